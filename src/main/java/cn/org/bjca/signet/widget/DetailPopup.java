/*
 * Builds and shows a focusable popup whose content view comes from PopupLayoutFactory. Builder
 * collects an icon, a title and a message. build() then creates the window, sets a background
 * loaded from the app assets and shows it centered. After that it looks up the title, message,
 * action and icon views by fixed ids and fills them from the stored values. Once build() has run,
 * the setters also update those live views. Tapping the action button goes to GoHomeClickListener,
 * and touches are filtered by OutsideTouchListener.
 */
package cn.org.bjca.signet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.helper.utils.PopupLayoutFactory;

import java.io.IOException;
import java.io.InputStream;

public final class DetailPopup extends PopupWindow {

    /**
     * Creates an empty popup; Builder.build() supplies the content view, background and listeners.
     */
    public DetailPopup(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
	public static class Builder {
        private static int VIEW_ID_0 = 536879616;
        private static int VIEW_ID_1 = 536879617;
        private static int VIEW_ID_2 = 536879618;
        private static int VIEW_ID_3 = 536879619;
        private static int VIEW_ID_4 = 536879620;
        private static int VIEW_ID_5 = 536879621;
        private static int VIEW_ID_6 = 536879622;
        private static int VIEW_ID_7 = 536879623;
        private static int VIEW_ID_8 = 536879624;
        private static int LAYOUT_ID = 33554953;

        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Package-private so that GoHomeClickListener can read it when it reports a result.
         */
        Context context;
        private Drawable iconDrawable;

        /**
         * The view references stay null until build() looks them up; until then the setters only
         * store values.
         */
        private TextView titleView;
        private String titleText;

        private TextView messageView;
        private String messageText;

        private ImageView iconView;

        private Button actionButton;

        @SuppressLint("NewApi")
		public final Builder setIcon(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            if (iconView != null) {
                iconView.setBackground(this.iconDrawable);
            }
            return this;
        }

        /**
         * Follows the same pattern as setIcon: the text is kept for build() and, if build()
         * already ran, pushed to the live title view too.
         */
        public final Builder setTitle(String titleText) {
            this.titleText = titleText;
            if (this.titleView != null) {
                this.titleView.setText(this.titleText);
            }
            return this;
        }

        /**
         * Kept for build(); it goes to the live message view only after build() has assigned
         * messageView.
         */
        public final Builder setMessage(String messageText) {
            this.messageText = messageText;
            if (this.messageView != null) {
                this.messageView.setText(this.messageText);
            }
            return this;
        }

		/**
		 * Requires a non-null context. The views are found after the window is shown, so every
		 * value set before build() is applied from the stored fields at that point.
		 */
		public final DetailPopup build() {
            DetailPopup popup = new DetailPopup(context);
            View contentView = PopupLayoutFactory.createView(context);
            popup.setContentView(contentView);
            popup.setFocusable(true);

            // Installed before the popup is shown. OutsideTouchListener returns true for points
            // outside the content view's bounds, which consumes those touches.
            popup.setTouchInterceptor(new OutsideTouchListener(this, contentView));

            AssetManager am = context.getAssets();

            InputStream in = null;
            try {
                in = am.open("button_details_gohome.png");
            } catch (IOException e) {

            }
            Drawable background = Drawable.createFromStream(in, null);
            popup.setBackgroundDrawable(background);

            popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            popup.showAsDropDown(contentView);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = wm.getDefaultDisplay().getHeight();
            int screenWidth = wm.getDefaultDisplay().getWidth();

            // These ids must match the ids that PopupLayoutFactory.createView assigns; if one does
            // not, findViewById returns null and the following setText throws
            // NullPointerException.
            titleView = (TextView) contentView.findViewById(1610612737);
            titleView.setText(titleText);
            messageView = (TextView) contentView.findViewById(1610612740);
            messageView.setText(messageText);

            actionButton = (Button) contentView.findViewById(1610612741);

            // The listener dismisses this popup and then reports a result using this builder's
            // context.
            actionButton.setOnClickListener(new GoHomeClickListener(this, popup));

            iconView = (ImageView) contentView.findViewById(1610612738);
            iconView.setBackground(iconDrawable);

            return popup;
        }
    }
}
