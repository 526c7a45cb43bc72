/*
 * Callbacks for each clamped zoom change during a gesture and for the end of that gesture.
 */
package com.sydanor.pdf.viewer.zoom;

/**
 * Told by SPZoomModel when the zoom changes (while pinching) and when the change is committed.
 */
public interface SPZoomListener {
    void zoomChanged(float newZoom, float oldZoom);

    void commitZoom();
}
