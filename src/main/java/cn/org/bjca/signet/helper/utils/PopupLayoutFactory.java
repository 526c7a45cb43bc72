/*
 * Builds a white vertical layout holding, from top to bottom, a title, a 120 by 120 pixel icon, a
 * message and a button. Each child gets a fixed id so the popup can find it. Padding and icon size
 * are raw pixels, not density units, and the button gets no click listener here.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the content of the detail popup (DetailPopup): a title, an icon, a message and one
 * button, with the ids DetailPopup looks up.
 */
public final class PopupLayoutFactory {

    public static LinearLayout createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(40, 30, 40, 30);

        TextView title = new TextView(context);
        // These ids must stay equal to the ones DetailPopup looks up, or that lookup will not find
        // the view.
        title.setId(1610612737);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        layout.addView(title);

        ImageView icon = new ImageView(context);
        icon.setId(1610612738);
        layout.addView(icon, new LinearLayout.LayoutParams(120, 120));

        TextView message = new TextView(context);
        message.setId(1610612740);
        message.setTextColor(Color.DKGRAY);
        layout.addView(message);

        Button button = new Button(context);
        button.setId(1610612741);
        button.setText("确定");
        layout.addView(button);
        return layout;
    }
}
