/*
 * Turns two-finger gestures into zoom changes on an SPZoomModel. The second finger down starts a
 * pinch, each move scales the zoom by how much the finger distance changed, and the first finger
 * lifted, or a cancel, ends the pinch, commits the zoom and raises the reset flag. The flag stays
 * raised until the caller clears it through setResetLastPointAfterZoom.
 */
package com.sydanor.pdf.viewer.zoom;

import android.view.MotionEvent;

/**
 * Two-finger pinch: the zoom follows the ratio of the finger distance to the distance at the
 * start of the pinch; lifting a finger commits it.
 */
public class SPMultiTouchZoomImpl implements SPMultiTouchZoom {
    private final SPZoomModel mZoomModel;
    private boolean mResetLastPoint;
    private float mLastDistance;
    private boolean mMultiTouch;

    public SPMultiTouchZoomImpl(SPZoomModel zoomModel) {
        mZoomModel = zoomModel;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer-index bits, so a pointer going down or up matches the
        // constants whichever finger it is.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2) {
            mLastDistance = distance(ev);
            mMultiTouch = true;
            return true;
        }
        if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) && mMultiTouch) {
            mMultiTouch = false;
            mZoomModel.commit();
            mResetLastPoint = true;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && mMultiTouch && ev.getPointerCount() >= 2) {
            float d = distance(ev);
            if (mLastDistance > 0 && d > 0) {
                // Scales by the step since the last move, so the steps multiply: 200 to 300 pixels
                // gives ×1.5, then 300 to 240 gives ×0.8, 1.2 in all; zero distances are skipped
                // so there is never a division by zero.
                mZoomModel.setZoom(mZoomModel.getZoom() * d / mLastDistance);
                mLastDistance = d;
            }
            return true;
        }
        // While a pinch runs, every other event is reported as handled, so single-finger handling
        // does not see it.
        return mMultiTouch;
    }

    private static float distance(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public boolean isResetLastPointAfterZoom() {
        return mResetLastPoint;
    }

    public void setResetLastPointAfterZoom(boolean reset) {
        mResetLastPoint = reset;
    }
}
