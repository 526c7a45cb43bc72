/*
 * setZoom clamps the value and notifies only on an actual change, while commit notifies every
 * listener unconditionally; listeners are called in the order they were added and are never
 * removed.
 */
package com.sydanor.pdf.viewer.zoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's zoom factor (1 = page width fits the view), kept between 1 and 10, with the
 * listeners that relayout the pages.
 */
public class SPZoomModel {
    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 10.0f;
    private float mZoom = 1.0f;
    private final List<SPZoomListener> mListeners = new ArrayList<SPZoomListener>();

    public float getZoom() {
        return mZoom;
    }

    public void setZoom(float zoom) {
        // Out-of-range requests are clamped, not refused: 12 becomes 10, and if the zoom is
        // already 10, no listener is called.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (zoom != mZoom) {
            float old = mZoom;
            mZoom = zoom;
            for (SPZoomListener l : mListeners) l.zoomChanged(zoom, old);
        }
    }

    public void commit() {
        for (SPZoomListener l : mListeners) l.commitZoom();
    }

    public void addEventListener(SPZoomListener listener) {
        mListeners.add(listener);
    }
}
