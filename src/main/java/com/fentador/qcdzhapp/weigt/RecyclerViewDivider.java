/*
 * Draws divider lines between RecyclerView items in a chosen direction and color, configured
 * through the nested Builder. getItemOffsets reserves thickness pixels to the right of each child,
 * below it, or both. onDraw then paints rectangles into exactly that reserved space for every
 * attached child. Modes other than 0, 1 or 2 reserve and draw nothing.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：mode 0 只画横线，1 只画竖线，2 横竖都画（网格）
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mode;
    private final int thickness;
    private final Paint paint = new Paint();

    private RecyclerViewDivider(int mode, int color, int thickness) {
        this.mode = mode;
        this.thickness = thickness;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean horizontal() {
        return mode == 0 || mode == 2;
    }

    private boolean vertical() {
        return mode == 1 || mode == 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The right inset is for vertical lines and the bottom inset for horizontal ones. Example:
        // mode 2 with thickness 1 gives (0, 0, 1, 1), and the last item gets the same offsets as
        // the others.
        outRect.set(0, 0, vertical() ? thickness : 0, horizontal() ? thickness : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal()) {
                // In grid mode the horizontal line extends by thickness so it also covers the
                // corner square where it meets the vertical line.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (vertical() ? thickness : 0),
                        child.getBottom() + thickness, paint);
            }
            if (vertical()) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + thickness, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private int mode;
        /**
         * These defaults apply when the setters are not called: mode 0 (horizontal lines), light
         * gray, 1 pixel.
         */
        private int color = Color.LTGRAY;
        private int thickness = 1;

        public Builder(Context context) {
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder color(String color) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
            // hex value missing its leading #.
            this.color = Color.parseColor(color);
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public RecyclerViewDivider create() {
            return new RecyclerViewDivider(mode, color, thickness);
        }
    }
}
