/*
 * Runs a login screen where the user enters a phone or ID-card number, requests an SMS
 * verification code for it, then logs in with that code. Both server calls go through
 * AppUtils.doVolley and reply through a Handler on the main thread; each shows the one shared
 * LoadingDialog, which closeDialog hides when the reply arrives or when the screen pauses. A
 * successful login stores the token and user fields in shared preferences through SystemUtil and
 * closes the screen. Layout and keyboard listeners work together to scroll the form so the input
 * card stays above the soft keyboard.
 */
package com.fentador.qcdzhapp.login.view;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SaicLoginActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.card_view)
    CardView cardView;

    private LoadingDialog dialog;

    //用户名，验证码
    private String user, verCode;
    //输入框底部Y轴坐标
    private int bottomY = 0;

    @Override
    protected int setViewId() {
        return R.layout.activity_saic_login;
    }

    @Override
    protected void initView() {
        //获取输入框底部坐标位置
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                cardView.getLocationInWindow(location);
                int height = BaseUtil.getInstance().getScreenHeight(SaicLoginActivity.this);
                // Example: screen height 1920, card top at 1200, card height 400 gives bottomY =
                // 1920 - 1600 = 320.
                bottomY = height - (location[1] + cardView.getHeight());
            }
        });
        //获取软键盘高度
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyBoardHeight) {
                // With bottomY 320 and an 800 pixel keyboard the view scrolls by 480; a keyboard
                // shorter than the gap gives a negative y, which scrolls toward the top.
                int y = keyBoardHeight - bottomY;
                //输入框下移到顶部后，再移动就是ScrollView上移了
                scrollView.scrollBy(0, y);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    @OnClick({R.id.btn_msg, R.id.btn_login, R.id.iv_original})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg:
                // This is the only place user is assigned, so a login tap validates and sends the
                // number captured when the code was last requested, not the field's current text.
                user = etName.getText().toString().trim();
                if (!BaseUtil.getInstance().isPhone(user) && !BaseUtil.getInstance().isIdCard(user)) {
                    ToastUtil.getInstance().showMsg(R.string.phone_idcard_error);
                    return;
                }
                sendMsg();
                break;
            case R.id.btn_login:
                verCode = etVer.getText().toString().trim();
                // user is still null if no code was requested yet, and then this check shows the
                // error toast.
                if (!BaseUtil.getInstance().isPhone(user) && !BaseUtil.getInstance().isIdCard(user)) {
                    ToastUtil.getInstance().showMsg(R.string.phone_idcard_error);
                    return;
                }
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtil.getInstance().showMsg(R.string.vercode_error);
                    return;
                }
                login();
                break;
            case R.id.iv_original:
                Intent intent = new Intent();
                // Chooses between the two other login screens by a stored flag that defaults to
                // false; finish removes this screen from the back stack.
                if (SystemUtil.getSharedBoolean("noUserName", false)) {
                    intent.setClass(SaicLoginActivity.this, LoginNoUsernameActivity.class);
                } else {
                    intent.setClass(SaicLoginActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 登录
     */
    @SuppressLint("HandlerLeak")
    private void login() {
        // Replaces the shared dialog field, so closeDialog always acts on the dialog of the most
        // recent request.
        dialog = new LoadingDialog(this, getString(R.string.loading));
        dialog.show();
        String url = AppUtils.getInstance().getUrl("yhdl");
        HashMap<String, String> map = new HashMap<>(5);
        map.put("username", user);
        map.put("phoneCode", verCode);
        map.put("isTelOrNumber", "1");
        map.put("isSaicAppLogin", "1");
        map.put("password", "");
        LogUtil.e("访问url：" + url);
        LogUtil.e("政务登录参数：" + map.toString());
        // The Handler has no explicit Looper, so it binds to the calling thread, the UI thread of
        // the click. A reply with what other than 1 is treated as a network failure.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                if (msg.what != 1) {
                    loginFail("网络异常，请稍后再试");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        LogUtil.e("登录返回值：" + value);
                        if (jsonObject.optBoolean("success", false)) {
                            //返回的结果
                            String entUserJson = jsonObject.optString("entUser");
                            // The raw entUser JSON is kept as a string before it is parsed, so the
                            // stored copy keeps every field the server sent.
                            SystemUtil.setSharedString("user", entUserJson);

                            //解析用户数据
                            UserBean userBean = new Gson().fromJson(value, UserBean.class);
                            SystemUtil.setSharedString("token", userBean.getToken());
                            SystemUtil.setSharedString("name", userBean.getEntName());
                            SystemUtil.setSharedBoolean("isLogin", true);

                            //解析企业用户数据
                            UserBean.EntUserBean bean = new Gson().fromJson(entUserJson, UserBean.EntUserBean.class);
                            String elename = bean.getElename();
                            String elepapernumber = bean.getElepapernumber();
                            String id = bean.getId();
                            SystemUtil.setSharedString("userName", elename);
                            SystemUtil.setSharedString("userNumber", elepapernumber);
                            SystemUtil.setSharedString("userId", id);
                            SystemUtil.setSharedString("flowTypeSign", userBean.getFlowTypeSign());

                            loginSuccess();
                        } else {
                            // A server refusal shows the server's msg text and falls back to a
                            // fixed message when that key is absent.
                            loginFail(jsonObject.optString("msg", "登录失败"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginFail("数据异常，请稍后再试");
                    }
                }
            }
        });
    }

    private void loginSuccess() {
        closeDialog();
        ToastUtil.getInstance().showMsg("登录成功");
        finish();
    }

    private void loginFail(String msg) {
        closeDialog();
        ToastUtil.getInstance().showMsg(msg);
        // The screen stays open on failure, so the user can correct the code and try again.
    }

    /**
     * 发送验证码
     */
    private void sendMsg() {
        // The message endpoint is the area server from Config.AREA plus a fixed API path, unlike
        // login, which takes its URL from getUrl.
        dialog = new LoadingDialog(this, getString(R.string.sendMsg));
        dialog.show();
        String baseUrl = AppUtils.getInstance().getAppserver(Config.AREA);
        String url = baseUrl + Api.SAIC_SEND_MSG;
        HashMap<String, String> map = new HashMap<>(1);
        map.put("username", user);
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is closed first, so it disappears on every outcome, including the
                // error branches.
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("发送短信返回值：" + value);
                if (msg.what != 1) {
                    // On a failed request the value text itself is shown as the toast.
                    ToastUtil.getInstance().showMsg(value);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        if (jsonObject.optBoolean("success", false)) {
                            ToastUtil.getInstance().showMsg(R.string.msg_success);
                        } else {
                            ToastUtil.getInstance().showMsg(jsonObject.optString("msg", getString(R.string.msg_error)));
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

    private void closeDialog() {
        // dialog is null before any request is made, and the isShowing check makes repeated calls
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A reply that arrives after the pause still runs its handler, but closeDialog then finds
        // nothing showing.
        closeDialog();
    }
}
