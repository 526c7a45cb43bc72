/*
 * Builds three kinds of centred dialog entirely in code, as nested LinearLayouts sized from the
 * shorter screen side, and shows each in a PopupWindow kept in a static field. Each field is
 * created lazily by its private getter and cleared only by its matching dismiss method, so a show
 * call made before that dismissal reuses the existing window. After showing, the methods find the
 * title, message and button views by the ids given at build time and attach text and listeners.
 * The sign confirmation popup hands its buttons to SignButtonClickListener and
 * CancelClickListener, which both call dismissPromptPopup first. Two helpers fill a
 * DetailPopup.Builder with fixed texts and an asset icon, and a pair of ProgressDialog helpers
 * shows and dismisses a spinner.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.widget.DetailPopup;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;

import java.io.IOException;
import java.io.InputStream;

import static android.content.Context.WINDOW_SERVICE;
import static android.view.View.VISIBLE;

public final class PopupUtils {
    /**
     * One slot per popup kind; because the slots are static, at most one window of each kind is
     * tracked per process, and a show call uses whatever window the slot already holds.
     */
    private static PopupWindow popupWithReturn;
    /**
     * Set by showLoginPopup through getLoginPopup and cleared by dismissLoginPopup.
     */
    private static PopupWindow popupWithOk;
    /**
     * Set by showSignConfirmPopup and cleared by dismissPromptPopup, which both button listeners
     * of that popup call before doing their work.
     */
    private static PopupWindow promptPopup;

    /**
     * Precondition: context must be an Activity, because it is cast before use. Returns null
     * without showing anything when the activity is finishing, and dismissProgressDialog accepts
     * that null.
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        Activity ctx = (Activity) context;
        if (ctx.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Cancelable, so the back key can close the dialog without any code from the caller.
        dialog.setCancelable(true);
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner rather than a bar.
        dialog.setProgressStyle(0);
        dialog.show();
        return dialog;
    }

    /**
     * Creates the window lazily with the given view as content, wrap-content size and focusable
     * true. Once the slot is set the argument is not used, so the earlier content view stays until
     * dismissReturnPopup clears the slot.
     */
    private static PopupWindow getReturnPopup(View anchorView) {
        if (popupWithReturn == null) {
            popupWithReturn = new PopupWindow(anchorView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        }
        return popupWithReturn;
    }

    /**
     * Null-safe; clearing the slot makes the next showLoginWithReturnPopup build a fresh window
     * around its new layout.
     */
    public static void dismissReturnPopup() {
        if (popupWithReturn != null) {
            popupWithReturn.dismiss();
            popupWithReturn = null;
        }
    }

    /**
     * Shows a one-button dialog built from a title row with a close X, a divider, the message, a
     * second divider and a button row holding okBtnStr wired to okListener. The close X gets an
     * ActivityMainClickListener for the activity.
     */
    public static void showLoginPopup(Activity activity, String title,
                                      String message, String okBtnStr,
                                      View.OnClickListener okListener) {

        LinearLayout dialog = new LinearLayout(activity);

        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        int screenHeight = wm.getDefaultDisplay().getHeight();
        int screenWidth = wm.getDefaultDisplay().getWidth();

        // Width is 80% of the shorter screen side so the dialog fits in either orientation; for
        // example, 1080x1920 gives (int)(1080*0.8)=864.
        int widthpx = (int) ((screenHeight <= screenWidth ? screenHeight
                : screenWidth) * 0.8);

        // Height is 0.618 of the width, so 864 gives (int)533.95=533. Every row height below is a
        // fraction of this value.
        int heightpx = (int) (0.618 * widthpx);

        dialog.setLayoutParams(new LinearLayout.LayoutParams(widthpx, heightpx));
        dialog.setGravity(Gravity.CENTER);
        dialog.setBackgroundColor(0xffebebeb);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setVisibility(View.VISIBLE);

        LinearLayout titleRow = new LinearLayout(activity);

        titleRow.setGravity(Gravity.CENTER);
        titleRow.setBackgroundColor(0xffebebeb);
        titleRow.setVisibility(View.VISIBLE);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        TextView titleTv = new TextView(activity);
        // Ids in the 0x2000000x range let the code find these views again after showing.
        // findViewById is called on this layout, so the ids only need to be unique within it.
        titleTv.setId(0x20000001);
        {
            titleTv.setBackgroundColor(0xffebebeb);
            titleTv.setPadding(20, 10, 0, 10);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextColor(0xff717171);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Placeholder title, replaced by the title argument once the popup is shown.
            titleTv.setText("登录");
            titleTv.setVisibility(View.VISIBLE);
        }

        // Title width is the full width minus the close column (heightpx*0.125), so title and X
        // together span widthpx: 864-66.625 gives 797.
        LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
                (int) (widthpx - heightpx * 0.25 * 0.5), (int) (heightpx * 0.25));

        titleRow.addView(titleTv, titleTvParams);

        LinearLayout xRow = new LinearLayout(activity);

        // TOP gravity keeps the square close view in the upper half of its column, which is twice
        // as tall as the X itself.
        xRow.setGravity(Gravity.TOP);
        xRow.setBackgroundColor(0xffebebeb);
        xRow.setOrientation(LinearLayout.VERTICAL);
        xRow.setVisibility(View.VISIBLE);
        TextView closeView = new TextView(activity);
        closeView.setId(0x20000004);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, 0, 0, 0);
        closeView.setText("X");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setBackgroundColor(0xffebebeb);
        closeView.setTextColor(0xff717171);

        // The X is a square with sides of heightpx*0.125, which is 66 px when heightpx is 533.
        LinearLayout.LayoutParams closeViewParams = new LinearLayout.LayoutParams(
                (int) (heightpx * 0.25 * 0.5), (int) (heightpx * 0.25 * 0.5));
        xRow.addView(closeView, closeViewParams);
        LinearLayout.LayoutParams xRowParams = new LinearLayout.LayoutParams(
                (int) (heightpx * 0.25 * 0.5), (int) (heightpx * 0.25));
        titleRow.addView(xRow, xRowParams);

        // Rows stack as 0.25 title, 1 px divider, 0.5 message, 1 px divider and 0.25 buttons; with
        // heightpx 533 that totals 133+1+266+1+133=534 px.
        dialog.addView(titleRow, new LinearLayout.LayoutParams(widthpx,
                (int) (heightpx * 0.25)));


        TextView divTopTv = new TextView(activity);
        divTopTv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 1));
        divTopTv.setBackgroundColor(0xffdddddd);
        dialog.addView(divTopTv, new LinearLayout.LayoutParams(widthpx, 1));

        LinearLayout contentRow = new LinearLayout(activity);
        contentRow.setGravity(Gravity.CENTER);
        contentRow.setBackgroundColor(0xffebebeb);
        contentRow.setVisibility(View.VISIBLE);
        TextView messageTv = new TextView(activity);
        messageTv.setId(0x20000002);
        {
            messageTv.setBackgroundColor(0xffebebeb);
            messageTv.setGravity(Gravity.CENTER);
            messageTv.setTextColor(0xff717171);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageTv.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams messageTvParameter = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentRow.addView(messageTv, messageTvParameter);

        dialog.addView(contentRow, new LinearLayout.LayoutParams(widthpx,
                (int) (heightpx * 0.5)));

        TextView divBottomTv = new TextView(activity);
        divBottomTv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 1));
        divBottomTv.setBackgroundColor(0xffdddddd);
        dialog.addView(divBottomTv, new LinearLayout.LayoutParams(widthpx, 1));

        LinearLayout btnRow = new LinearLayout(activity);
        btnRow.setGravity(Gravity.CENTER);
        btnRow.setBackgroundColor(0xffebebeb);
        btnRow.setVisibility(View.VISIBLE);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);

        Button okBtn = new Button(activity);
        okBtn.setId(0x20000003);
        {
            okBtn.setBackgroundColor(0xffebebeb);
            okBtn.setGravity(Gravity.CENTER);
            okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText("确认");
            okBtn.setTextColor(0xff717171);
        }

        // The single button takes half the width and is centred by the row's CENTER gravity.
        LinearLayout.LayoutParams okBtnParameter = new LinearLayout.LayoutParams(
                (int) (widthpx * 0.5), (int) (heightpx * 0.25));
        btnRow.addView(okBtn, okBtnParameter);

        dialog.addView(btnRow, new LinearLayout.LayoutParams(widthpx,
                (int) (heightpx * 0.25)));

        // Checked only after the layout is built, so a finishing activity gets no popup and the
        // views built above are simply dropped.
        if (activity.isFinishing()) {
            return;
        }
        // 获取popupwindow实例
        popupWithOk = getLoginPopup(dialog);
        // Touchable but not focusable, and outside touches are off, so the dialog handles taps on
        // its own views while key events keep going to the activity window.
        popupWithOk.setTouchable(true);
        popupWithOk.setFocusable(false);
        popupWithOk.setOutsideTouchable(false);

        popupWithOk.setTouchInterceptor(new ViewTouchListener(dialog));
        popupWithOk.setOnDismissListener(new PopupDismissListener2(activity));

        AssetManager mngr = activity.getAssets();

        InputStream is = null;

        try {
            is = mngr
                    .open("button_details_gohome.png");
        } catch (IOException e) {
        }
        Drawable bmp = Drawable.createFromStream(null, null);
        popupWithOk.setBackgroundDrawable(null);

        // 设置popupwindow显示位置
        popupWithOk.showAtLocation(dialog, Gravity.CENTER, 0, 0);
        popupWithOk.showAsDropDown(dialog);

        ((TextView) dialog.findViewById(0x20000001)).setText(title);
        ((TextView) dialog.findViewById(0x20000002)).setText(message);
        ((TextView) dialog.findViewById(0x20000004))
                .setOnClickListener(new ActivityMainClickListener(activity));

        Button left = (Button) dialog.findViewById(0x20000003);

        left.setText(okBtnStr);
        left.setOnClickListener(okListener);
    }

    /**
     * Same layout as showLoginPopup, except that the button row holds the ok button, a 1 px
     * vertical divider and a return button, each button half the width. Uses popupWithReturn and
     * the 0x5000000x ids, and the close X gets an ActivityClickListener for the activity.
     */
    public static void showLoginWithReturnPopup(Activity activity, String title, String message, String okBtnStr, View.OnClickListener okListener, String RetBtnStr, View.OnClickListener retListener) {
        LinearLayout dialog = new LinearLayout(activity);

        WindowManager wm = (WindowManager) activity.getSystemService(WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int widthpx = (int) ((screenHeight <= screenWidth ? screenHeight : screenWidth) * 0.8);
        int heightpx = (int) (0.618 * widthpx);

        //设置布局参数
        dialog.setLayoutParams(new LinearLayout.LayoutParams(widthpx, heightpx));
        dialog.setGravity(Gravity.CENTER);
        dialog.setBackgroundColor(0xffebebeb);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setVisibility(VISIBLE);

        //标题区分隔区域
        LinearLayout titleRow = new LinearLayout(activity);

        //添加标题分隔区
        titleRow.setGravity(Gravity.CENTER);
        titleRow.setBackgroundColor(0xffebebeb);
        titleRow.setVisibility(VISIBLE);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        //创建Title内容
        TextView titleTv = new TextView(activity);
        titleTv.setId(0x50000001);
        titleTv.setBackgroundColor(0xffebebeb);
        titleTv.setPadding(20, 10, 0, 10);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(0xff717171);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setText("登录");
        titleTv.setVisibility(VISIBLE);

        //添加Title内容
        LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams((int) (widthpx - heightpx * 0.25 * 0.5), (int) (heightpx * 0.25));
        titleRow.addView(titleTv, titleTvParams);

        //标题行X图标
        LinearLayout xRow = new LinearLayout(activity);
        xRow.setGravity(Gravity.TOP);
        xRow.setBackgroundColor(0xffebebeb);
        xRow.setOrientation(LinearLayout.VERTICAL);
        xRow.setVisibility(VISIBLE);

        TextView closeView = new TextView(activity);
        closeView.setId(0x50000005);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, 0, 0, 0);
        closeView.setText("X");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setBackgroundColor(0xffebebeb);
        closeView.setTextColor(0xff717171);
        LinearLayout.LayoutParams closeViewParams = new LinearLayout.LayoutParams((int) (heightpx * 0.25 * 0.5), (int) (heightpx * 0.25 * 0.5));
        xRow.addView(closeView, closeViewParams);

        //标题行添加X图标分隔区
        LinearLayout.LayoutParams xRowParams = new LinearLayout.LayoutParams((int) (heightpx * 0.25 * 0.5), (int) (heightpx * 0.25));
        titleRow.addView(xRow, xRowParams);

        //添加标题分隔区
        dialog.addView(titleRow, new LinearLayout.LayoutParams(widthpx, (int) (heightpx * 0.25)));

        //添加分割线
        TextView divTopTv = new TextView(activity);
        divTopTv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 1));
        divTopTv.setBackgroundColor(0xffdddddd);
        dialog.addView(divTopTv, new LinearLayout.LayoutParams(widthpx, 1));

        //添加中间提示行
        LinearLayout contentRow = new LinearLayout(activity);
        contentRow.setGravity(Gravity.CENTER);
        contentRow.setBackgroundColor(0xffebebeb);
        contentRow.setVisibility(VISIBLE);

        TextView messageTv = new TextView(activity);
        messageTv.setId(0x50000002);
        messageTv.setBackgroundColor(0xffebebeb);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextColor(0xff717171);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageTv.setVisibility(VISIBLE);

        LinearLayout.LayoutParams messageTvParameter = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        contentRow.addView(messageTv, messageTvParameter);
        dialog.addView(contentRow, new LinearLayout.LayoutParams(widthpx, (int) (heightpx * 0.5)));

        //添加分隔线
        TextView divBottomTv = new TextView(activity);
        divBottomTv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 1));
        divBottomTv.setBackgroundColor(0xffdddddd);
        dialog.addView(divBottomTv, new LinearLayout.LayoutParams(widthpx, 1));

        //底部button分隔区
        LinearLayout btnRow = new LinearLayout(activity);

        btnRow.setGravity(Gravity.CENTER);
        btnRow.setBackgroundColor(0xffebebeb);
        btnRow.setVisibility(VISIBLE);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);

        Button okBtn = new Button(activity);
        okBtn.setId(0x50000003);
        okBtn.setBackgroundColor(0xffebebeb);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        okBtn.setVisibility(VISIBLE);
        okBtn.setText("确认");
        okBtn.setTextColor(0xff717171);

        LinearLayout.LayoutParams okBtnParameter = new LinearLayout.LayoutParams((int) (widthpx * 0.5), (int) (heightpx * 0.25));
        btnRow.addView(okBtn, okBtnParameter);

        //添加button分隔线
        TextView divTv = new TextView(activity);

        divTv.setBackgroundColor(0xffdddddd);
        // The vertical divider is 1 px wide and as tall as the button row, for example 133 px when
        // heightpx is 533.
        LinearLayout.LayoutParams divTvParameter = new LinearLayout.LayoutParams(1,
                (int) (heightpx * 0.25));
        btnRow.addView(divTv, divTvParameter);

        //返回按钮
        Button retBtn = new Button(activity);
        retBtn.setId(0x50000004);
        retBtn.setBackgroundColor(0xffebebeb);
        retBtn.setGravity(Gravity.CENTER);
        retBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        retBtn.setVisibility(VISIBLE);
        retBtn.setText("返回");
        retBtn.setTextColor(0xff717171);

        LinearLayout.LayoutParams retBtnParameter = new LinearLayout.LayoutParams((int) (widthpx * 0.5), (int) (heightpx * 0.25));
        btnRow.addView(retBtn, retBtnParameter);

        //添加底部分割区
        dialog.addView(btnRow, new LinearLayout.LayoutParams(widthpx, (int) (heightpx * 0.25)));

        // As in showLoginPopup, the finishing check comes after building, so nothing is attached
        // to a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        //创建PopupWindow
        popupWithReturn = PopupUtils.getReturnPopup(dialog);
        //可点击，不获取焦点，不响应popup之外的触摸
        popupWithReturn.setTouchable(true);
        popupWithReturn.setFocusable(false);
        popupWithReturn.setOutsideTouchable(false);
        // OutsideTouchListener consumes touches that fall outside the dialog's width and height,
        // so they do nothing.
        popupWithReturn.setTouchInterceptor(new OutsideTouchListener(dialog));
        // When the window closes, PopupDismissListener posts a reset of the activity window alpha
        // to 1.0 on the UI thread.
        popupWithReturn.setOnDismissListener(new PopupDismissListener(activity));

        AssetManager mngr = activity.getAssets();
        InputStream is = null;
        try {
            is = mngr.open("button_details_gohome.png");
        } catch (IOException e) {
        }
        Drawable bmp = Drawable.createFromStream(null, null);
        popupWithReturn.setBackgroundDrawable(null);

        //显示popup
        popupWithReturn.showAtLocation(dialog, Gravity.CENTER, 0, 0);
        popupWithReturn.showAsDropDown(dialog);

        ((TextView) dialog.findViewById(0x50000002)).setText(message);
        ((TextView) dialog.findViewById(0x50000001)).setText(title);
        ((TextView) dialog.findViewById(0x50000005)).setOnClickListener(new ActivityClickListener(activity));

        Button left = (Button) dialog.findViewById(0x50000003);
        left.setText(okBtnStr);
        left.setOnClickListener(okListener);

        // The return button's default text is replaced by RetBtnStr, and a tap runs retListener.
        Button right = (Button) dialog.findViewById(0x50000004);
        right.setText(RetBtnStr);
        right.setOnClickListener(retListener);
    }

    /**
     * Accepts null or an already hidden dialog and swallows any exception thrown by dismiss.
     * Callers can therefore call it unconditionally, including with the null returned by
     * showProgressDialog.
     */
    public static void dismissProgressDialog(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets a fixed title and message on the builder and an icon decoded from the 1-42.png asset.
     * It only fills the builder; nothing is shown here.
     */
    public static void showFingerprintPrompt(Context ctx, DetailPopup.Builder builder) {
        builder.setTitle("验证指纹");
        builder.setMessage("使用指纹来验证身份");
        AssetManager mngr = ctx.getAssets();
        InputStream is = null;
        try {
            is = mngr.open("1-42.png");
        } catch (Exception e) {
        }
        Drawable bmp = null;
        // If open threw, is is still null here, because that exception is swallowed above.
        if (null != is) {
            bmp = Drawable.createFromStream(is, "");
        } else {
            bmp = Drawable.createFromStream(null, "");
        }
        builder.setIcon(bmp);
    }

    /**
     * Preconditions: anchorView must be a WebView, because the confirm button's listener casts it,
     * and the response matching type must be non-null, because its memo is read. The popup is
     * focusable, uses the asset image as background and is centred over anchorView. Unlike the
     * login popups it has no finishing check, and the title keeps its placeholder text.
     */
    @SuppressWarnings("deprecation")
    public static void showSignConfirmPopup(String userId, View anchorView, Activity activity, UserGetSignDataResponse getSignDataResponse, String signData, int type, String memo, UserSignInitResponse initResponse, AddSignDataJobResponse addSignResponse) {
        LinearLayout dialog = new LinearLayout(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Same sizing as the login popups: 80% of the shorter side for the width, and 0.618 of
        // that for the height.
        int widthpx = (int) ((screenHeight <= screenWidth ? screenHeight : screenWidth) * 0.8);
        int heightpx = (int) (0.618 * widthpx);
        dialog.setLayoutParams(new LinearLayout.LayoutParams(widthpx, heightpx));
        dialog.setGravity(Gravity.CENTER);
        dialog.setBackgroundColor(0xffebebeb);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setVisibility(VISIBLE);
        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.setBackgroundColor(0xffebebeb);
        titleRow.setVisibility(VISIBLE);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleTv = new TextView(activity);
        // Ids in the 0x4000000x range: 1 is the title, 2 the message, 3 confirm, 4 return and 5
        // the close X.
        titleTv.setId(0x40000001);
        titleTv.setBackgroundColor(0xffebebeb);
        titleTv.setPadding(20, 10, 0, 10);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(0xff717171);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setText("登录");
        titleTv.setVisibility(VISIBLE);
        LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams((int) (widthpx - heightpx * 0.25 * 0.5), (int) (heightpx * 0.25));
        titleRow.addView(titleTv, titleTvParams);
        LinearLayout xRow = new LinearLayout(activity);
        xRow.setGravity(Gravity.TOP);
        xRow.setBackgroundColor(0xffebebeb);
        xRow.setOrientation(LinearLayout.VERTICAL);
        xRow.setVisibility(VISIBLE);
        TextView closeView = new TextView(activity);
        closeView.setId(0x40000005);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, 0, 0, 0);
        closeView.setText("X");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setBackgroundColor(0xffebebeb);
        closeView.setTextColor(0xff717171);
        LinearLayout.LayoutParams closeViewParams = new LinearLayout.LayoutParams((int) (heightpx * 0.25 * 0.5), (int) (heightpx * 0.25 * 0.5));
        xRow.addView(closeView, closeViewParams);
        LinearLayout.LayoutParams xRowParams = new LinearLayout.LayoutParams((int) (heightpx * 0.25 * 0.5), (int) (heightpx * 0.25));
        titleRow.addView(xRow, xRowParams);
        dialog.addView(titleRow, new LinearLayout.LayoutParams(widthpx, (int) (heightpx * 0.25)));
        TextView divTopTv = new TextView(activity);
        divTopTv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 1));
        divTopTv.setBackgroundColor(0xffdddddd);
        dialog.addView(divTopTv, new LinearLayout.LayoutParams(widthpx, 1));
        LinearLayout contentRow = new LinearLayout(activity);
        contentRow.setGravity(Gravity.CENTER);
        contentRow.setBackgroundColor(0xffebebeb);
        contentRow.setVisibility(VISIBLE);
        TextView messageTv = new TextView(activity);
        messageTv.setId(0x40000002);
        messageTv.setBackgroundColor(0xffebebeb);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextColor(0xff717171);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageTv.setVisibility(VISIBLE);
        LinearLayout.LayoutParams messageTvParameter = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentRow.addView(messageTv, messageTvParameter);
        dialog.addView(contentRow, new LinearLayout.LayoutParams(widthpx, (int) (heightpx * 0.5)));
        TextView divBottomTv = new TextView(activity);
        divBottomTv.setLayoutParams(new LinearLayout.LayoutParams(widthpx, 1));
        divBottomTv.setBackgroundColor(0xffdddddd);
        dialog.addView(divBottomTv, new LinearLayout.LayoutParams(widthpx, 1));
        LinearLayout btnRow = new LinearLayout(activity);
        btnRow.setGravity(Gravity.CENTER);
        btnRow.setBackgroundColor(0xffebebeb);
        btnRow.setVisibility(VISIBLE);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);
        Button okBtn = new Button(activity);
        okBtn.setId(0x40000003);
        okBtn.setBackgroundColor(0xffebebeb);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        okBtn.setVisibility(VISIBLE);
        okBtn.setText("确认");
        okBtn.setTextColor(0xff717171);
        LinearLayout.LayoutParams okBtnParameter = new LinearLayout.LayoutParams((int) (widthpx * 0.5), (int) (heightpx * 0.25));
        btnRow.addView(okBtn, okBtnParameter);
        TextView divTv = new TextView(activity);
        divTv.setBackgroundColor(0xffdddddd);
        LinearLayout.LayoutParams divTvParameter = new LinearLayout.LayoutParams(1, (int) (heightpx * 0.25));
        btnRow.addView(divTv, divTvParameter);
        Button retBtn = new Button(activity);
        retBtn.setId(0x40000004);
        retBtn.setBackgroundColor(0xffebebeb);
        retBtn.setGravity(Gravity.CENTER);
        retBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        retBtn.setVisibility(VISIBLE);
        retBtn.setText("返回");
        retBtn.setTextColor(0xff717171);
        LinearLayout.LayoutParams retBtnParameter = new LinearLayout.LayoutParams((int) (widthpx * 0.5), (int) (heightpx * 0.25));
        btnRow.addView(retBtn, retBtnParameter);
        dialog.addView(btnRow, new LinearLayout.LayoutParams(widthpx, (int) (heightpx * 0.25)));
        promptPopup = getPromptPopup(dialog);
        promptPopup.setTouchable(true);
        // Focusable, unlike the two login popups, so this window takes key input while it is
        // shown.
        promptPopup.setFocusable(true);
        promptPopup.setTouchInterceptor(new PopupTouchListener(dialog));
        promptPopup.setOnDismissListener(new PopupDismissHandler(activity));
        AssetManager mngr = activity.getAssets();
        InputStream is = null;
        try {
            is = mngr.open("button_details_gohome.png");
        } catch (IOException e) {
        }
        Drawable bmp = Drawable.createFromStream(is, null);
        promptPopup.setBackgroundDrawable(bmp);
        promptPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        promptPopup.showAsDropDown(anchorView);
        TextView messageView = (TextView) dialog.findViewById(0x40000002);
        String promptMsg = null;
        // These six type codes are the same set that SignButtonClickListener sends to
        // UserSignTask. They read the memo from initResponse; every other type reads it from
        // addSignResponse.
        if (1009 == type || 1002 == type || 1001 == type || 1035 == type || 1004 == type || 1008 == type) {
            promptMsg = initResponse.getMemo();
        } else {
            promptMsg = addSignResponse.getMemo();
        }
        // An empty memo becomes "", so the message is just the confirmation line followed by a
        // newline.
        promptMsg = StringUtils.isEmpty(promptMsg) ? "" : promptMsg;
        messageView.setText("请确认为本人操作\n" + promptMsg);
        ((TextView) dialog.findViewById(0x40000005)).setOnClickListener(new ErrorCodeClickListener(activity, type));
        Button left = (Button) dialog.findViewById(0x40000003);
        // The per-user value stored under KEY_LOGIN_RANDOM plus userId is read now and captured in
        // the listener, so the sign task gets the value present when the popup was shown.
        String loginRandom = CertStore.getSecurePref(activity, "KEY_LOGIN_RANDOM" + userId);
        // Confirm dismisses this popup and starts one of three sign tasks chosen by type, as set
        // out in SignButtonClickListener.
        left.setOnClickListener(new SignButtonClickListener(type, activity, loginRandom, userId, signData, initResponse, anchorView, memo, addSignResponse, getSignDataResponse));
        Button right = (Button) dialog.findViewById(0x40000004);
        // Return dismisses this popup and then, on the UI thread, reports code E0006 together with
        // type through ErrorReporter via ErrorCodeRunnable.
        right.setOnClickListener(new CancelClickListener(activity, type));
    }
    /**
     * Same lazy pattern as getReturnPopup: the view argument is used only when popupWithOk is
     * null.
     */
    private static PopupWindow getLoginPopup(View anchorView) {
        if (popupWithOk == null) {
            popupWithOk = new PopupWindow(anchorView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        }
        return popupWithOk;
    }

    /**
     * Precondition: a login popup must be held, because popupWithOk is dereferenced without a null
     * check. Clearing the slot lets the next showLoginPopup create a fresh window.
     */
    public static void dismissLoginPopup() {
        popupWithOk.dismiss();
        popupWithOk = null;
    }
    /**
     * alpha is the window's opacity, from 0 for transparent to 1 for opaque. The attributes must
     * be written back with setAttributes for the change to apply; ResetAlphaRunnable calls this
     * with 1.0.
     */
    static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * Same as showFingerprintPrompt, but with the failure texts and the 1-422.png asset.
     */
    public static void showVerifyFailedPrompt(Context ctx, DetailPopup.Builder builder) {
        builder.setTitle("验证失败");
        builder.setMessage("验证失败,请重试");
        AssetManager mngr = ctx.getAssets();
        InputStream is = null;
        try {
            is = mngr.open("1-422.png");
        } catch (Exception e) {
        }
        Drawable bmp = null;
        if (null != is) {
            bmp = Drawable.createFromStream(is, "");
        } else {
            bmp = Drawable.createFromStream(null, "");
        }
        builder.setIcon(bmp);
    }
    /**
     * Creates the confirmation window lazily with the given layout; later calls made before
     * dismissPromptPopup return the existing window unchanged.
     */
    private static PopupWindow getPromptPopup(View anchorView) {
        if (promptPopup == null) {
            promptPopup = new PopupWindow(anchorView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        }

        return promptPopup;
    }

    /**
     * Null-safe. Both SignButtonClickListener and CancelClickListener call it before acting, and
     * clearing the slot makes the next showSignConfirmPopup build a new window around its new
     * layout.
     */
    public static void dismissPromptPopup() {
        if (promptPopup != null) {
            promptPopup.dismiss();
            promptPopup = null;
        }
    }
}
