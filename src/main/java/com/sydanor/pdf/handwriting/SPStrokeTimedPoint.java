/*
 * Holds one stroke: the timed points it was built from, the Path and view bounds used to draw it,
 * and the colour and width fixed when the stroke is created.
 */
package com.sydanor.pdf.handwriting;

import android.graphics.Path;

import java.util.LinkedList;

/**
 * One stroke of the handwriting view: its points (in PDF user space text) and the view path
 * that draws it, with the colour and width it was drawn with.
 */
public class SPStrokeTimedPoint {
    private final LinkedList<SPTimedPoint> mPoints = new LinkedList<SPTimedPoint>();
    final Path mPath = new Path();
    /** View area the stroke covers. */
    final android.graphics.RectF mBounds = new android.graphics.RectF();
    final int mColor;
    final float mWidth;

    SPStrokeTimedPoint(int color, float width) {
        mColor = color;
        mWidth = width;
    }

    /**
     * Returns the stroke's own list, not a copy, so points appended or edited through it change
     * this stroke for every holder of it.
     */
    public LinkedList<SPTimedPoint> getTimedPoints() {
        return mPoints;
    }
}
