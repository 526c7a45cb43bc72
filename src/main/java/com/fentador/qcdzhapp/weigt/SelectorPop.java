/*
 * Builds a full-width popup in code. It stacks one centered text row per item in a white vertical
 * LinearLayout, followed by a gray cancel row. Row clicks go to the OnClick given through
 * setClick, which receives either the row's item text or a cancel call. The rows themselves never
 * dismiss the popup, so the receiver must.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择框：每项一行，最后一行为取消
 */
public class SelectorPop extends PopupWindow {

    private OnClick click;

    public interface OnClick {
        void cancel();

        void selector(String data);
    }

    public SelectorPop(Context context, List<String> items) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (final String item : items) {
            TextView tv = row(context, item);
            // click is read when the row is tapped, so setClick may be called after construction.
            // With no listener set, taps do nothing.
            tv.setOnClickListener(v -> {
                if (click != null) {
                    click.selector(item);
                }
            });
            root.addView(tv);
        }
        TextView cancel = row(context, "取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setOnClickListener(v -> {
            if (click != null) {
                click.cancel();
            }
        });
        root.addView(cancel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as back. The transparent background lets
        // the rows' own white show.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(17);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels; at density 3.0 that is 42 px of padding above and below the
        // text.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setClick(OnClick click) {
        this.click = click;
    }
}
