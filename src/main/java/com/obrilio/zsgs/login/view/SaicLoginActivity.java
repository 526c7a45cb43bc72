/*
 * Drives a login screen that signs a user in with a phone number or ID card number plus an SMS
 * verification code. A click on the send-code button stores the trimmed account in user and calls
 * sendMsg, which posts it to the SMS endpoint. A click on the login button reads the code and
 * calls login, which posts both and, on a success flag, writes the token and user details to
 * shared preferences before closing. Both requests share the single dialog field, which
 * closeDialog and onPause dismiss. A layout listener measures the card's gap above the screen
 * bottom so the keyboard listener can scroll just far enough to keep the card visible.
 */
package com.obrilio.zsgs.login.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.UserBean;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.login.view.LoginActivity;

/**
 * 工商登录页面
 */
public class SaicLoginActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ver)
    EditText etVer;
    private LoadingDialog dialog;
    /**
     * Set only in the send-code branch, so the login branch checks and sends the account last used
     * to request a code, not the current text of etName.
     */
    private String user;
    private String verCode;

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Free space in pixels between the card's bottom edge and the screen bottom; it stays 0 until
     * the first layout pass runs.
     */
    private int bottomy = 0;
    private static final String SUCCESS_STR = "success";

    @Override
    protected int setViewId() {
        return R.layout.activity_saic_login;
    }

    @Override
    protected void initView() {
        //给布局设置监听，获取控件初始的底部位置和父布局底部位置的差值，用于键盘弹起后滚动的差值计算
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                cardView.getLocationInWindow(location);
                int h = BaseUtil.getInstance().getScreenHeight(SaicLoginActivity.this);
                int y = location[1];
                // Example: screen height 1920 with the card's top at 1100 and a height of 500
                // gives cardy 1600 and bottomy 320.
                int cardy = y + cardView.getHeight();
                bottomy = h - cardy;
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                // Treats i as the keyboard height and scrolls only by the part not covered by the
                // free space: with i 800 and bottomy 320 it scrolls 480 pixels, and a smaller i
                // gives a negative value that scrolls up.
                scrollView.scrollBy(0, i - bottomy);
            }

            @Override
            public void keyBoardHide(int i) {
            }
        });
    }

    @OnClick({R.id.btn_msg, R.id.btn_login, R.id.iv_original})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg://发送验证码
                user = etName.getText().toString().trim();
                // The input passes if either the phone check or the ID card check accepts it; only
                // then is a code requested.
                if (!BaseUtil.getInstance().isPhone(user) && !BaseUtil.getInstance().isIdCard(user)) {
                    ToastUtil.getInstance().showMsg(R.string.phone_idcard_error);
                } else {
                    sendMsg();
                }
                break;
            case R.id.btn_login://登录
                verCode = etVer.getText().toString().trim();
                // Checks user, the account saved when a code was requested, rather than re-reading
                // etName.
                if (!BaseUtil.getInstance().isPhone(user) && !BaseUtil.getInstance().isIdCard(user)) {
                    ToastUtil.getInstance().showMsg(R.string.phone_idcard_error);
                    return;
                }
                // The code is trimmed first, so input made only of spaces counts as empty here.
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtil.getInstance().showMsg(R.string.vercode_error);
                    return;
                }

                login();
                break;
            case R.id.iv_original://进入原登录界面

                Intent intent = new Intent();
                // The noUserName preference picks which original login screen opens; it defaults
                // to false, which gives LoginActivity.
                boolean nouser = SystemUtil.getSharedBoolean("noUserName", false);
                if (nouser) {
                    intent.setClass(SaicLoginActivity.this, LoginNoUsernameActivity.class);
                } else {
                    intent.setClass(SaicLoginActivity.this, LoginActivity.class);
                }
                startActivity(intent);

                // Finishing here removes this screen, so back from the chosen login screen does
                // not return to it.
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void login() {
        // Each call stores a new dialog in the shared field; closeDialog dismisses only the one
        // stored last.
        dialog = new LoadingDialog(this, getString(R.string.loading));
        dialog.show();

        String url = AppUtils.getInstance().getUrl("yhdl");
        HashMap<String, String> map = new HashMap<>(5);
        map.put("username", user);
        map.put("phoneCode", verCode);
        // Fixed flags sent with every request from this screen; password always goes as an empty
        // string.
        map.put("isTelOrNumber", "1");
        map.put("isSaicAppLogin", "1");
        map.put("password", "");

        LogUtil.e("访问url：" + url);
        // Logs only the parameter names, never the account or the code.
        LogUtil.e("政务登录参数：" + map.keySet());

        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String value = bundle.getString("value");

                // A what of 1 marks a received response; any other value is reported as a network
                // error.
                if (msg.what != 1) {
                    loginFail("网络异常，请稍后再试");
                } else {
                    try {
                        JSONObject json = new JSONObject(value);
                        // A missing or non-boolean success field counts as a failed login and
                        // shows the server's msg, or a default text.
                        if (json.optBoolean("success", false)) {
                            String entUser = json.optString("entUser");
                            // The entUser value is stored as its raw JSON string and parsed again
                            // below for the individual fields.
                            SystemUtil.setSharedString("user", entUser);
                            UserBean bean = new Gson().fromJson(value, UserBean.class);
                            SystemUtil.setSharedString("token", bean.getToken());
                            SystemUtil.setSharedString("name", bean.getEntName());

                            SystemUtil.setSharedBoolean("isLogin", true);

                            UserBean.EntUserBean beanUser = new Gson().fromJson(entUser, UserBean.EntUserBean.class);
                            String eleName = beanUser.getElename();
                            String eleNum = beanUser.getElepapernumber();
                            String userId = beanUser.getId();
                            SystemUtil.setSharedString("userName", eleName);
                            SystemUtil.setSharedString("userNumber", eleNum);
                            SystemUtil.setSharedString("userId", userId);
                            SystemUtil.setSharedString("flowTypeSign", bean.getFlowTypeSign());

                            loginSuccess();
                        } else {
                            loginFail(json.optString("msg", "登录失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON is reported as a data error and ends the
                        // attempt like any other failure.
                        loginFail("数据异常，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * Both outcomes close the dialog and call finish(), so a failed attempt also leaves this
     * screen.
     */
    private void loginSuccess() {
        closeDialog();
        ToastUtil.getInstance().showMsg("登录成功");
        finish();
    }

    private void loginFail(String str) {
        closeDialog();
        ToastUtil.getInstance().showMsg(str);
        finish();
    }

    /**
     * 发送短信
     */
    private void sendMsg() {
        dialog = new LoadingDialog(SaicLoginActivity.this, getString(R.string.sendMsg));
        dialog.show();
        // The base address depends on the configured area; the SMS path is appended to it.
        String url = AppUtils.getInstance().getAppserver(GsConfig.AREA) + Api.SAIC_SEND_MSG;

        HashMap<String, String> map = new HashMap<>(1);
        map.put("username", user);

        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is closed before any branch, so every outcome of the SMS request
                // dismisses it.
                closeDialog();
                Bundle bundle = msg.getData();
                String value = bundle.getString("value");

                LogUtil.e("发送短信返回值：" + value);

                if (msg.what != 1) {
                    // On a failed request the value from the bundle is shown as it is.
                    ToastUtil.getInstance().showMsg(value);
                } else {
                    try {
                        JSONObject json = new JSONObject(value);
                        if (json.optBoolean(SUCCESS_STR, false)) {
                            ToastUtil.getInstance().showMsg(R.string.msg_success);
                        } else {
                            ToastUtil.getInstance().showMsg(json.optString("msg", getString(R.string.msg_error)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg(R.string.msg_json_error);
                    }
                }
                // Returning true marks the message as handled by this callback.
                return true;
            }
        }));
    }

    /**
     * The null check covers a pause before any request has created a dialog.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog when the screen leaves the foreground; a reply that arrives
        // later still runs its handler.
        closeDialog();

    }
}
