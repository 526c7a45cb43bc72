/*
 * Builds and shows the six-box PIN keyboard as a PopupWindow for an online and an offline signing
 * flow, and provides small factories for its keys, separator line and key rows. Each show method
 * returns early for a finishing Activity, clears pinComplete, reshuffles KeyMapping's digit map,
 * builds the layout, shows the popup and dims the window. It then wires listeners that share one
 * StringBuffer and the six display boxes. The offline digit listener sets pinComplete once six
 * digits are in, and the dismiss handlers read it to decide whether to report E0006, so the flag
 * must be cleared before each show.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * 键盘工具类，
 * 提供自定义键盘UI构建和PIN码输入窗口管理功能。
 * 支持在线签名和离线签名两种场景，包含数字键盘渲染、
 * 背景透明度控制等功能。
 */
public class KeyBoardUtils {

    /** PIN码提交完成标志 */
    public static boolean pinComplete;

    /**
     * 创建键盘区域蓝色分隔线控件。
     *
     * @param context Android上下文
     * @return 配置好蓝色背景的TextView
     */
    public static TextView getBlueLine(Context context) {
        // Only the background colour is set, so the size and placement come from the parent the
        // caller adds this line to.
        TextView line = new TextView(context);
        line.setBackgroundColor(-16747576);
        return line;
    }

    /**
     * 创建键盘普通按键按钮（白色背景、蓝色文字）。
     *
     * @param context Android上下文
     * @param buttonId 按钮控件ID
     * @return 配置好默认样式的Button实例
     */
    public static Button getButton(Context context, int buttonId) {
        // The standard key differs from the first-row and second-row keys only in its background
        // and text colour values; gravity, text size and visibility are the same.
        Button button = new Button(context);
        button.setId(buttonId);
        button.setBackgroundColor(-1);
        button.setGravity(17);
        button.setTextColor(-16747576);
        button.setTextSize(2, 20.0f);
        button.setVisibility(0);
        return button;
    }

    /**
     * 创建键盘第一行按键按钮（浅灰背景样式）。
     *
     * @param context Android上下文
     * @param buttonId 按钮控件ID
     * @return 配置好第一行样式的Button实例
     */
    public static Button getFirstRowButton(Context context, int buttonId) {
        // This differs from getSecondRowButton only in the background colour value; both use the
        // same grey text colour.
        Button button = new Button(context);
        button.setId(buttonId);
        button.setBackgroundColor(-657931);
        button.setGravity(17);
        button.setTextColor(-6710887);
        button.setTextSize(2, 20.0f);
        button.setVisibility(0);
        return button;
    }

    /**
     * 创建按键区域水平布局容器。
     *
     * @param context Android上下文
     * @return 配置好白色背景的水平LinearLayout
     */
    public static LinearLayout getKeyArea(Context context) {
        // The row is returned empty, so callers add the keys themselves.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(-1);
        linearLayout.setGravity(17);
        linearLayout.setOrientation(0);
        return linearLayout;
    }

    /**
     * 创建键盘第二行按键按钮（浅灰背景样式）。
     *
     * @param context Android上下文
     * @param buttonId 按钮控件ID
     * @return 配置好第二行样式的Button实例
     */
    public static Button getSecondRowButton(Context context, int buttonId) {
        Button button = new Button(context);
        button.setId(buttonId);
        button.setBackgroundColor(-1381654);
        button.setGravity(17);
        button.setTextColor(-6710887);
        button.setTextSize(2, 20.0f);
        button.setVisibility(0);
        return button;
    }

    /**
     * 设置Activity窗口背景透明度，实现键盘弹出时背景变暗效果。
     *
     * @param activity 宿主Activity
     * @param alpha 透明度值，范围0.0~1.0（0.7表示30%透明，1.0表示不透明）
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // The attributes object is changed and then written back with setAttributes, which is what
        // applies the new alpha. The keyboards call it with 0.7 to dim the window, and the reset
        // runnables call it with 1.0 to restore it.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 显示在线签名数字键盘。
     *
     * @param fingerprintResult 系统原生指纹解锁结果
     * @param userId 用户ID
     * @param anchorView 弹窗锚点视图
     * @param activity 宿主Activity
     * @param signDataResponse 签名数据响应
     * @param signDataId 签名数据ID
     * @param requestCode 上报使用的请求码
     * @param method PIN输入完成后执行的操作
     * @param signJobId 签名作业ID
     * @param userSignInitResponse 签章初始化响应
     * @param addSignDataJobResponse 添加签名作业响应
     */
    public static void showNumKeyBoard(FingerprintManager.AuthenticationResult fingerprintResult, String userId,
                                       View anchorView, final Activity activity,
                                       UserGetSignDataResponse signDataResponse,
                                       final String signDataId, final int requestCode,
                                       String method, String signJobId,
                                       UserSignInitResponse userSignInitResponse,
                                       AddSignDataJobResponse addSignDataJobResponse) {
        AssetManager assets = activity.getAssets();
        // This returns before pinComplete or the shared key map are touched, so a finishing
        // Activity gets no popup and therefore no dismiss report.
        if (activity.isFinishing()) {
            return;
        }
        // Cleared for every new keyboard; a true value left by an earlier completed entry would
        // otherwise stop the E0006 report when this one is cancelled.
        pinComplete = false;
        // If custom_img.jpg cannot be opened, the exception is swallowed and the null stream is
        // still passed to Drawable.createFromStream.
        InputStream is = null;
        // 从assets加载PIN码键盘背景图片
        try {
            is = assets.open("custom_img.jpg");
        } catch (IOException e) {
            // 忽略加载失败
        }

        // 创建Drawable对象
        Drawable backgroundDrawable = Drawable.createFromStream(is, null);

        // This must run before the digit loop below: it reshuffles digitKeyChars, which that loop
        // reads for each key's label, so each opening gets a new digit order.
        KeyMapping.initKeyMaps();
        // Both flows use this layout, and the literal IDs looked up below are the values named in
        // KeyMapping: for example, 537067527 is R_ID_SIGNET_CLOSE_AREA and 536879104 is
        // R_ID_SIGNET_USE_HARDWARE.
        View keyboardLayout = KeyboardLayoutFactory.buildKeyboardLayout(activity);

        // 创建PopupWindow实例
        final PopupWindow popupWindow = new PopupWindow(keyboardLayout, -2, -2, true);

        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);

        // 设置获取焦点
        popupWindow.setFocusable(true);

        // 设置PopupWindow背景图片
        popupWindow.setBackgroundDrawable(backgroundDrawable);

        // 设置点击Popup外自动消失
        popupWindow.setOutsideTouchable(true);

        // 设置触摸拦截
        popupWindow.setTouchInterceptor(new OutsideTouchDismissListener());

        // 在锚点视图底部显示
        popupWindow.showAtLocation(anchorView, 80, 0, 0);

        // The anchor is the anchorView passed by the caller.
        popupWindow.showAsDropDown(anchorView);

        // Dimming is posted after the popup is shown; PopupDismissHandler later posts
        // ResetBackgroundAlphaRunnable to bring the alpha back to 1.0.
        activity.runOnUiThread(new BackgroundDimRunnable(activity));
        // The close-area container and the close button both cancel and report with requestCode.
        LinearLayout keyAreaLayout = (LinearLayout) keyboardLayout.findViewById(537067527);
        keyAreaLayout.setOnClickListener(new PopupDismissCancelListener(popupWindow, activity, requestCode));

        // 点击关闭按钮关闭键盘
        Button cancelButton = (Button) keyboardLayout.findViewById(536879104);
        cancelButton.setOnClickListener(new PopupDismissCloseListener(popupWindow, activity, requestCode));

        // 密码缓存区
        StringBuffer pinBuffer = new StringBuffer();

        // 获取6个PIN码显示框
        EditText[] pinBoxes = new EditText[6];
        // IDs 553648128 to 553648133 are the six placeholder boxes. They are disabled so that they
        // only mirror what the keys write into them.
        for (int i = 0; i < 6; i++) {
            int id = 553648128 + i;
            pinBoxes[i] = (EditText) keyboardLayout.findViewById(id);
            pinBoxes[i].setEnabled(false);
        }

        // 设置数字键监听
        Button[] btnDigitKeys = new Button[10];
        // Key IDs run from 536875008 to 536875017. Each key's label comes from the shuffled map
        // under its own ID, and all ten keys share pinBuffer and pinBoxes with the delete and
        // backspace listeners.
        for (int i = 0; i < 10; i++) {
            int id = 536875008 + i;
            btnDigitKeys[i] = (Button) keyboardLayout.findViewById(id);
            btnDigitKeys[i].setText(String.valueOf(KeyMapping.digitKeyChars.get(id).charValue()));
            //设置随机数字键盘按键监听
            btnDigitKeys[i].setOnClickListener(new PinDigitClickListener2(pinBuffer, pinBoxes, popupWindow, method, userId, anchorView,
                    activity, signDataResponse, signDataId, requestCode, signJobId, userSignInitResponse, addSignDataJobResponse, fingerprintResult));
        }

        // 删除按钮
        LinearLayout backspaceLayout = (LinearLayout) keyboardLayout.findViewById(537067526);
        // 设置删除数字监听
        backspaceLayout.setOnClickListener(new PinDeleteClickListener2(pinBuffer, pinBoxes));

        // 退格按钮
        Button deleteButton = (Button) keyboardLayout.findViewById(536879106);
        // 设置退格监听
        deleteButton.setOnClickListener(new PinBackspaceClickListener2(pinBuffer, pinBoxes));

        // 忘记口令按钮
        Button deleteCertButton = (Button) keyboardLayout.findViewById(536870916);
        // 设置忘记口令监听
        deleteCertButton.setOnClickListener(new DeleteCertClickListener(activity, popupWindow, userId, anchorView));

        // 弹窗关闭时恢复背景，未完成输入则上报
        popupWindow.setOnDismissListener(new PopupDismissHandler(activity, requestCode));
    }

    /**
     * 显示离线签名数字键盘。
     *
     * @param activity 宿主Activity
     * @param userId 离线签名参数1
     * @param algoPolicy 离线签名参数2
     * @param hashPolicy 离线签名参数3
     * @param signUsage 离线签名参数4
     * @param dataType 离线签名参数5
     * @param signText 离线签名参数6
     */
    public static void showOfflineSignNumKeyBoard(final Activity activity, String userId, String algoPolicy,
                                                  String hashPolicy, String signUsage, String dataType,
                                                  String signText) {
        AssetManager assets = activity.getAssets();
        // This is the same early exit for a finishing Activity as in the online keyboard.
        if (activity.isFinishing()) {
            return;
        }
        // OfflineDismissHandler reports E0006 with code 1051 only while this flag is false, so it
        // must start false here.
        pinComplete = false;
        InputStream inputStream = null;

        // 从assets加载PIN码键盘背景图片
        try {
            inputStream = assets.open("custom_img.jpg");
        } catch (IOException e) {
            // 忽略加载失败
        }

        Drawable backgroundDrawable = Drawable.createFromStream(inputStream, null);

        // Reshuffled for each opening, before the key labels are read below.
        KeyMapping.initKeyMaps();

        // 构建离线签名键盘布局，并隐藏忘记口令按钮
        View keyboardLayout = KeyboardLayoutFactory.buildKeyboardLayout(activity);
        // 536870916 is R_ID_SIGNET_CONFIRM_BTN. INVISIBLE hides the button but keeps its space, so
        // the rows keep their positions; a listener is still attached to it further down.
        keyboardLayout.findViewById(536870916).setVisibility(View.INVISIBLE);

        // 创建PopupWindow实例
        final PopupWindow popupWindow = new PopupWindow(keyboardLayout, -2, -2, true);

        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);

        // 设置获取焦点
        popupWindow.setFocusable(true);

        // 设置触摸拦截
        popupWindow.setTouchInterceptor(new OutsideTouchListener());

        // 设置PopupWindow背景图片
        popupWindow.setBackgroundDrawable(backgroundDrawable);

        // 在DecorView底部显示
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), 80, 0, 0);

        // The offline popup anchors on the DecorView because no anchor view is passed in. Unlike
        // the online popup, setOutsideTouchable is not called here.
        popupWindow.showAsDropDown(activity.getWindow().getDecorView());

        // ResetOfflineBackgroundRunnable, posted by OfflineDismissHandler, restores this dim to
        // 1.0.
        activity.runOnUiThread(new DimBackgroundRunnable(activity));
        LinearLayout keyAreaLayout = (LinearLayout) keyboardLayout.findViewById(537067527);
        // Both the close area and the close button dismiss the popup and report E0006 with the
        // fixed code 1051, since this method has no request code parameter.
        keyAreaLayout.setOnClickListener(new CloseWindowReportClickListener(popupWindow, activity));

        // 点击关闭按钮关闭键盘
        Button closeButton = (Button) keyboardLayout.findViewById(536879104);
        closeButton.setOnClickListener(new CloseWindowReportClickListenerAlt(popupWindow, activity));

        // 密码缓存区
        StringBuffer pinBuffer = new StringBuffer();
        // 获取6个PIN码显示框
        EditText[] pinBoxes = new EditText[6];
        for (int i = 0; i < 6; i++) {
            int id = 553648128 + i;
            pinBoxes[i] = (EditText) keyboardLayout.findViewById(id);
            pinBoxes[i].setEnabled(false);
        }

        // 设置数字键监听
        Button[] btnDigitKeys = new Button[10];
        // The offline digit listener appends digitKeyChars.get(view ID), which is the same map
        // entry used for the label. For example, if the shuffle put '7' at slot 0, key 536875008
        // shows 7 and a tap appends '7'. On the sixth digit the listener sets pinComplete and,
        // after 100 ms, PinSubmitRunnable dismisses the popup and starts OfflineSignTask, so that
        // dismiss sends no E0006.
        for (int i = 0; i < 10; i++) {
            int id = 536875008 + i;

            btnDigitKeys[i] = (Button) keyboardLayout.findViewById(id);
            btnDigitKeys[i].setText(String.valueOf(KeyMapping.digitKeyChars.get(id).charValue()));

            // 设置随机数字键盘按键监听
            btnDigitKeys[i].setOnClickListener(new PinDigitClickListener(pinBuffer, pinBoxes, popupWindow, activity, userId, algoPolicy, hashPolicy,
                    signUsage, dataType, signText));
        }

        // 删除按钮
        LinearLayout backspaceLayout = (LinearLayout) keyboardLayout.findViewById(537067526);
        // 设置删除数字监听
        backspaceLayout.setOnClickListener(new PinDeleteClickListener(pinBuffer, pinBoxes));

        // 退格按钮
        Button deleteButton = (Button) keyboardLayout.findViewById(536879106);
        // 设置退格监听
        deleteButton.setOnClickListener(new PinBackspaceClickListener(pinBuffer, pinBoxes));

        // 忘记口令按钮
        Button deleteCertButton = (Button) keyboardLayout.findViewById(536870916);
        // 设置重新申请离线证书监听
        deleteCertButton.setOnClickListener(new ReapplyOfflineCertClickListener(activity, userId, activity));

        // 弹窗关闭时恢复背景，未完成输入则上报
        popupWindow.setOnDismissListener(new OfflineDismissHandler(activity, activity));
    }
}
