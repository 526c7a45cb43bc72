/*
 * Holds each stroke as an SPStrokeTimedPoint: a view-space Path and bounds for drawing, plus timed
 * points converted through the listener for PDF output. A stroke joins mStrokes only at touch-up,
 * and only if it kept at least one converted point. mStrokes and mUndone act as the undo and redo
 * stacks, and a new stroke empties the redo stack. Every finished stroke, undo, redo or clear
 * reports onSigned or onClear, depending on whether any strokes remain.
 */
package com.sydanor.pdf.handwriting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * Transparent drawing layer over the viewer: records strokes as view paths and, through the
 * listener's cvtCoor, as PDF user-space points; undo/redo move whole strokes.
 */
public class SPHandwritingView extends View {
    public interface OnSignedListener {
        void onSigned();

        void onClear();

        boolean cvtCoor(PointF pt);
    }

    private final LinkedList<SPStrokeTimedPoint> mStrokes = new LinkedList<SPStrokeTimedPoint>();
    /**
     * Undone strokes with the most recently undone first; redo takes from the front.
     */
    private final LinkedList<SPStrokeTimedPoint> mUndone = new LinkedList<SPStrokeTimedPoint>();
    private SPStrokeTimedPoint mCurrent;
    private OnSignedListener mListener;
    private int mPenColor = Color.BLACK;
    private float mPenWidth = 3;
    private float mViewZoom = 1;
    private final RectF mDirtyRect = new RectF();
    private final Paint mPaint = new Paint();

    public SPHandwritingView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mListener = listener;
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public int getPenColor() {
        return mPenColor;
    }

    public void setPenWidth(float width) {
        mPenWidth = width;
    }

    public float getPenWidth() {
        return mPenWidth;
    }

    public void setViewZoom(float zoom) {
        mViewZoom = zoom;
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the listener.
     */
    public LinkedList<SPStrokeTimedPoint> getStrokes() {
        return mStrokes;
    }

    /** The view area covered by the strokes. */
    public RectF getDirtyRect() {
        // Reuses one rectangle, so the returned object changes on the next call; with no strokes
        // it is empty.
        mDirtyRect.setEmpty();
        boolean first = true;
        for (SPStrokeTimedPoint s : mStrokes) {
            if (first) mDirtyRect.set(s.mBounds);
            mDirtyRect.union(s.mBounds.left, s.mBounds.top);
            mDirtyRect.union(s.mBounds.right, s.mBounds.bottom);
            first = false;
        }
        return mDirtyRect;
    }

    public void undo() {
        // Undoing strokes A and B in turn leaves mUndone as A, B; redo then restores A first, in
        // drawing order.
        if (!mStrokes.isEmpty()) mUndone.addFirst(mStrokes.removeLast());
        changed();
    }

    public void redo() {
        if (!mUndone.isEmpty()) mStrokes.addLast(mUndone.removeFirst());
        changed();
    }

    public void clear() {
        mStrokes.clear();
        mUndone.clear();
        changed();
    }

    private void changed() {
        if (mListener != null) {
            // Fires even when nothing changed, such as an undo with no strokes.
            if (mStrokes.isEmpty()) mListener.onClear();
            else mListener.onSigned();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new SPStrokeTimedPoint(mPenColor, mPenWidth);
                mCurrent.mPath.moveTo(x, y);
                // The second argument is the continuesStroke flag: 0 starts a stroke and 1
                // continues it.
                addPoint(event, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent == null) break;
                mCurrent.mPath.lineTo(x, y);
                addPoint(event, 1);
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrent == null) break;
                mCurrent.mPath.lineTo(x, y);
                addPoint(event, 1);
                // Drops strokes whose points were all rejected by cvtCoor, even though their path
                // was shown while drawing.
                if (!mCurrent.getTimedPoints().isEmpty()) {
                    mStrokes.add(mCurrent);
                    mUndone.clear();
                }
                mCurrent = null;
                changed();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(MotionEvent event, int continuesStroke) {
        PointF pt = new PointF(event.getX(), event.getY());
        // Bounds stay in view coordinates and grow with every point, including points that cvtCoor
        // later rejects.
        if (mCurrent.getTimedPoints().isEmpty()) mCurrent.mBounds.set(pt.x, pt.y, pt.x, pt.y);
        else mCurrent.mBounds.union(pt.x, pt.y);
        // cvtCoor is given pt to rewrite in place, and the values stored below come from it
        // afterward; a false return skips the point. Without a listener, points stay in view
        // coordinates.
        if (mListener != null && !mListener.cvtCoor(pt)) return;
        SPTimedPoint p = new SPTimedPoint(pt.x, pt.y, event.getPressure(), continuesStroke, event.getToolType(0));
        // If the touch-down point was rejected, the first stored point still starts the stroke.
        if (mCurrent.getTimedPoints().isEmpty()) p.continuesStroke = 0;
        p.scoor = SPTimedPoint.fastFormat(pt.x, 2) + " " + SPTimedPoint.fastFormat(pt.y, 2);
        // Converts the pen width to page units: width 3 at zoom 1.5 gives 2.
        p.sp = SPTimedPoint.fastFormat(mPenWidth / mViewZoom, 2);
        mCurrent.getTimedPoints().add(p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SPStrokeTimedPoint s : mStrokes) drawStroke(canvas, s);
        // The stroke in progress is drawn before touch-up decides whether to keep it.
        if (mCurrent != null) drawStroke(canvas, mCurrent);
    }

    private void drawStroke(Canvas canvas, SPStrokeTimedPoint s) {
        mPaint.setColor(s.mColor);
        mPaint.setStrokeWidth(s.mWidth);
        canvas.drawPath(s.mPath, mPaint);
    }
}
