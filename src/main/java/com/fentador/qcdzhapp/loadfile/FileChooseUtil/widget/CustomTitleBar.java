/*
 * Title bar built entirely in code: a white back label on the left that finishes the hosting
 * Activity, and a title that fills the rest of the width and is set through setTitle.
 */
package com.fentador.qcdzhapp.loadfile.FileChooseUtil.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;

/**
 * 文件选择页的标题栏：返回键（关闭所在页面）与标题
 */
public class CustomTitleBar extends LinearLayout {

    private final TextView title;

    /**
     * The two-argument constructor is what XML inflation calls; title is final and is assigned
     * only here.
     */
    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.btn_blue_bg);
        TextView back = new TextView(context);
        back.setText(R.string.shell_back);
        back.setTextColor(Color.WHITE);
        // Padding values are raw pixels, not dp.
        back.setPadding(36, 0, 36, 0);
        back.setOnClickListener(v -> {
            // When the view's context is not an Activity, tapping back does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes the title take the space left after the back label, so it
        // is centered in that space rather than across the whole bar.
        addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
