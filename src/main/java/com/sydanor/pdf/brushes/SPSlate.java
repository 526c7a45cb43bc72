/*
 * Collects each touch stroke twice: as an Android Path for drawing and as a raw point list for
 * bounds and PDF output. Each stroke keeps the pen colour and size that were current at
 * touch-down, so later setter calls affect only new strokes. getPDFVectorData offsets every point
 * by the left and bottom of getUsedRange, so the output fits a box of that range's size with y
 * flipped to point upward. copyBitmap and onDraw both paint through drawStrokes.
 */
package com.sydanor.pdf.brushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.sydanor.pdf.handwriting.SPTimedPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The signature pad: strokes drawn with the finger, given back as a bitmap or as a PDF content
 * stream (getPDFVectorData) in a box the size of the used range (getUsedRange), y upward.
 */
public class SPSlate extends View {
    /**
     * One stroke; its path and points receive the same coordinates in the same order.
     */
    private static final class Stroke {
        final List<PointF> points = new ArrayList<PointF>();
        final Path path = new Path();
        int color;
        float width;
    }

    private final List<Stroke> mStrokes = new ArrayList<Stroke>();
    private Stroke mCurrent;
    private int mPenColor = Color.BLACK;
    private float mPenSize = 10;
    private final Paint mPaint = new Paint();

    public SPSlate(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Pen width range; strokes are drawn with the larger value. */
    public void setPenSize(float min, float max) {
        // A min of 2 and a max of 8 give a fixed width of 8.
        mPenSize = Math.max(min, max);
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public boolean isEmpty() {
        return mStrokes.isEmpty();
    }

    public void clear() {
        // Repaints at once; only the stroke data is cleared, and the pen settings stay.
        mStrokes.clear();
        invalidate();
    }

    /** The area the strokes cover, widened by half the pen width on each side. */
    public RectF getUsedRange() {
        RectF range = null;
        for (Stroke s : mStrokes) {
            for (PointF p : s.points) {
                // Each point counts as a square the size of the stroke's width: point (100, 50) at
                // width 10 covers 95 to 105 by 45 to 55.
                RectF r = new RectF(p.x - s.width / 2, p.y - s.width / 2, p.x + s.width / 2, p.y + s.width / 2);
                if (range == null) range = r;
                else range.union(r);
            }
        }
        // With no strokes the result is the all-zero rectangle.
        return range == null ? new RectF() : range;
    }

    /** The strokes as PDF path operators, relative to the used range's lower-left corner. */
    public String getPDFVectorData() {
        RectF range = getUsedRange();
        // q and Q save and restore the graphics state; 1 j and 1 J select round joins and caps to
        // match the on-screen paint.
        StringBuilder s = new StringBuilder("q\n1 j 1 J\n");
        for (Stroke stroke : mStrokes) {
            // Scales each channel from 0..255 to 0..1; alpha is not written.
            float r = Color.red(stroke.color) / 255f, g = Color.green(stroke.color) / 255f, b = Color.blue(stroke.color) / 255f;
            s.append(SPTimedPoint.fastFormat(r, 2)).append(' ').append(SPTimedPoint.fastFormat(g, 2)).append(' ')
                    .append(SPTimedPoint.fastFormat(b, 2)).append(" RG\n");
            s.append(SPTimedPoint.fastFormat(stroke.width, 2)).append(" w\n");
            for (int i = 0; i < stroke.points.size(); i++) {
                PointF p = stroke.points.get(i);
                s.append(SPTimedPoint.fastFormat(p.x - range.left, 2)).append(' ')
                        .append(SPTimedPoint.fastFormat(range.bottom - p.y, 2)).append(i == 0 ? " m\n" : " l\n");
            }
            // A tap records only one point; repeating it as a line lets the round cap paint a dot.
            if (stroke.points.size() == 1) {
                PointF p = stroke.points.get(0);
                s.append(SPTimedPoint.fastFormat(p.x - range.left, 2)).append(' ')
                        .append(SPTimedPoint.fastFormat(range.bottom - p.y, 2)).append(" l\n");
            }
            s.append("S\n");
        }
        s.append("Q");
        return s.toString();
    }

    /** A copy of the drawing; with background, on the slate's white, else on transparent. */
    public Bitmap copyBitmap(boolean withBackground) {
        // Returns null before layout, while the view has no size.
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without a background, the bitmap stays transparent wherever nothing was drawn.
        if (withBackground) canvas.drawColor(Color.WHITE);
        drawStrokes(canvas);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's coordinates are read, so extra fingers do not add strokes.
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Stroke();
                mCurrent.color = mPenColor;
                mCurrent.width = mPenSize;
                mCurrent.path.moveTo(x, y);
                mCurrent.points.add(new PointF(x, y));
                // Added at touch-down so the stroke is drawn while it is still in progress.
                mStrokes.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                    mCurrent.points.add(new PointF(x, y));
                }
                // After the finger lifts, move events are ignored until the next touch-down.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) mCurrent = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke s : mStrokes) {
            mPaint.setColor(s.color);
            mPaint.setStrokeWidth(s.width);
            canvas.drawPath(s.path, mPaint);
        }
    }
}
