/*
 * The contract between SPView and a pinch handler: touch events go in, and a flag reports that a
 * pinch has just ended.
 */
package com.sydanor.pdf.viewer.zoom;

import android.view.MotionEvent;

/**
 * Pinch zoom for SPView; SPView loads the implementation (SPMultiTouchZoomImpl) by name.
 */
public interface SPMultiTouchZoom {
    boolean onTouchEvent(MotionEvent event);

    boolean isResetLastPointAfterZoom();

    void setResetLastPointAfterZoom(boolean reset);
}
