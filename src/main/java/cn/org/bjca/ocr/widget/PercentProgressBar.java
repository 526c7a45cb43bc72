/*
 * Draws a horizontal progress bar with an "N%" label that rides at the end of the completed part.
 * onMeasure takes the width from the spec and builds the height from padding plus the tallest of
 * the two strokes and the text; it then stores barLength. onDraw uses barLength to split one line
 * into a completed segment, the label and a remaining segment. The colours, stroke widths and the
 * shared Paint are protected so subclasses such as CircleProgressBar can reuse them with their own
 * drawing.
 */
package cn.org.bjca.ocr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class PercentProgressBar extends ProgressBar {

    private static final int DEFAULT_TEXT_SIZE_SP = 22;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_UNREACHED_COLOR = 0xFFD3D6DA;
    private static final int DEFAULT_REACHED_BAR_HEIGHT = 2;
    private static final int DEFAULT_UNREACHED_BAR_HEIGHT = 2;
    private static final int DEFAULT_TEXT_OFFSET = 10;
    private static final int DEFAULT_REACHED_COLOR = 0xFF9AC79C;

    private static int sCounter;
    /**
     * One Paint is shared by every draw step and by subclasses. Each step sets its own colour and
     * stroke width before drawing instead of relying on earlier state.
     */
    protected Paint paint = new Paint();
    /**
     * 文本颜色
     */
    protected int textColor = DEFAULT_TEXT_COLOR;
    /**
     * 文本大小
     */
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
            getResources().getDisplayMetrics());
    /**
     * 文本的padding
     */
    private int textPadding = dpToPx(DEFAULT_TEXT_OFFSET);
    /**
     * 已完成部分的高度
     */
    protected int reachedBarHeight = dpToPx(DEFAULT_REACHED_BAR_HEIGHT);
    /**
     * 已完成部分的颜色
     */
    protected int reachedBarColor = DEFAULT_REACHED_COLOR;
    /**
     * 未完成部分的颜色
     */
    protected int unreachedBarColor = DEFAULT_UNREACHED_COLOR;
    /**
     * 未完成部分的高度
     */
    protected int unreachedBarHeight =  dpToPx(DEFAULT_UNREACHED_BAR_HEIGHT);
    /**
     * 是否在进度条上绘制百分比
     */
    private boolean drawText = true;
    /**
     * 进度条的长度
     */
    private int barLength;

    public PercentProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PercentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        resetUnreachedColor();
        // Text size is applied once here; measureText, ascent and descent in both measuring and
        // drawing depend on it.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    private void resetUnreachedColor() {
        unreachedBarColor = DEFAULT_UNREACHED_COLOR;
    }

    /**
     * Uses the same height rule as onMeasure. EXACTLY takes the spec size. Otherwise the height is
     * padding plus the largest of the two stroke widths and the text's ascent-to-descent height,
     * capped by the spec size under AT_MOST.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            float textHeight = (paint.descent() - paint.ascent());
            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * Returns DEFAULT_TEXT_SIZE_SP converted to pixels with the current display metrics.
     */
    private int getDefaultTextSize(int defaultTextSize) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
    }

    /**
     * The result is truncated to int: 10dp at density 2.625 is 26.25 and becomes 26.
     */
    protected final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so y 0 is the bar's centre
        // line and x runs from 0 to barLength.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        boolean noNeedBg = false;
        /**
         * 整个进度条百分比
         */
        float radio = getProgress() * 1.0f / getMax();
        /**
         * 当前进度条完成的长度
         */
        float progressPosX = (int) (barLength * radio);
        /**
         * 文本的百分比
         */
        String text = getProgress() + "%";
        // The label's width sets how much of the bar the text occupies; the bar is split around
        // it.
        float textWidth = paint.measureText(text);
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        /**
         * 预留一定的空间给百分比
         */
        if (progressPosX + textWidth > barLength) {
            // A label that would run past the end is pinned flush right, and the remaining segment
            // is skipped. With barLength 300 and progress 95, the label would start at 285; a 40px
            // label is pinned at 260.
            progressPosX = barLength - textWidth;
            noNeedBg = true;
        }
        /**
         * 当前完成的进度条
         */
        float endX = progressPosX - textPadding / 2;
        // Half the text padding is left as a gap before the label. At low progress endX is zero or
        // negative, and no completed line is drawn.
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }
        if (drawText) {
            paint.setColor(textColor);
            // -textHeight is positive, so the baseline moves down and the text is centred on the
            // line.
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }
        if (!noNeedBg) {
            // The remaining line starts half a padding after the label's right edge and runs to
            // barLength.
            float start = progressPosX + textPadding / 2 + textWidth;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, barLength, 0, paint);
        }
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes straight from the spec size whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For AT_MOST and UNSPECIFIED the desired height is padding plus the tallest of the
        // strokes and the text; AT_MOST also caps it at the spec size.
        if (heightMode != MeasureSpec.EXACTLY) {
            float textHeight = (paint.descent() - paint.ascent());
            int desired = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(desired, heightSize);
            } else {
                heightSize = desired;
            }
        }
        setMeasuredDimension(width, heightSize);
        // barLength is computed after setMeasuredDimension so onDraw can use it; it stays 0 until
        // the first measure.
        barLength = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }
}
