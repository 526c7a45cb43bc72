/*
 * Draws a ring-shaped progress indicator. onMeasure sizes the view as a square and works out the
 * ring radius from the space left after padding and the thicker stroke. onDraw then paints a full
 * background ring, an arc for the completed share and the raw progress number centred inside. Both
 * methods use the paint, colours and stroke widths inherited from PercentProgressBar, and onDraw
 * relies on the radius and maxStrokeWidth stored by the latest measure pass.
 */
package cn.org.bjca.ocr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 功能描述：圆形进度条
 */
public final class CircleProgressBar extends PercentProgressBar {
    // 半径
    private int radius;
    /**
     * Larger of the two stroke widths, set in onMeasure. Half of a stroke lies outside the
     * circle's path, so onDraw moves the ring inward by half of this value to keep it inside the
     * view.
     */
    private int maxStrokeWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    private CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, null);
        radius = dpToPx(30);
        // The completed arc is 2.5 times as thick as the background ring, truncated to int; at
        // density 1.5 a 2dp stroke is 3px, so this gives 7px.
        reachedBarHeight = (int) (unreachedBarHeight*2.5f);
        // Starting radius in pixels, used until onMeasure replaces it.
        radius = 60;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Round caps give the progress arc rounded ends; onDraw switches the style to FILL for the
        // text and back to STROKE at the start of each frame.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected final synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "";
        float textWidth = paint.measureText(text);
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        canvas.save();
        canvas.translate(getPaddingLeft() + maxStrokeWidth / 2, getPaddingTop() + maxStrokeWidth / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedBarColor);
        paint.setStrokeWidth(unreachedBarHeight);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(reachedBarColor);
        paint.setStrokeWidth(reachedBarHeight);
        // Maps the share of max to degrees: progress 25 of max 100 gives 90. The arc starts at 0
        // degrees (three o'clock) and sweeps clockwise.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(new RectF(0, 0, radius << 1, radius << 1), 0, sweepAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // textHeight is negative because ascent outweighs descent, so subtracting it moves the
        // baseline down and centres the digits on the ring's centre.
        canvas.drawText(text, radius - textWidth / 2, radius - textHeight, paint);
        canvas.restore();
    }

    @Override
    protected final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxStrokeWidth = Math.max(reachedBarHeight, unreachedBarHeight);
        // Desired side is the diameter plus one full stroke plus horizontal padding; the same
        // value is offered for both axes.
        int exceptWidth = (radius << 1) + maxStrokeWidth + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(exceptWidth, widthMeasureSpec);
        int height = resolveSize(exceptWidth, heightMeasureSpec);
        int min = Math.min(width, height);
        // Radius is recomputed from the smaller side: min 140, padding 10 on each side and stroke
        // 6 give (140 - 20 - 6) / 2 = 57.
        radius = (min - getPaddingLeft() - getPaddingRight() - maxStrokeWidth) / 2;
        setMeasuredDimension(min, min);
    }
}
