/*
 * Runs the login screen. At start-up it reads stored preferences to pick either an SMS code or a
 * locally generated image code, and to decide which third-party, register and password-reset
 * entries to show. Password logins go through LoginPresenter, which calls back into sendMsg,
 * loginFail and loginSuccess. The Alipay path fetches an order string, runs AuthTask on a worker
 * thread, and hands the result to mHandler on the main thread. It then posts the auth code and
 * either opens phone registration or picks an enterprise user and fetches its token. Every request
 * replaces the one shared dialog field, and each callback cancels the current dialog.
 */
package com.fentador.qcdzhapp.login.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.bean.UserBeans;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.login.dao.LoginPresenter;
import com.fentador.qcdzhapp.login.util.AuthResult;
import com.fentador.qcdzhapp.login.util.LoginUtil;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.regist.view.RegisterActivity;
import com.fentador.qcdzhapp.regist.view.RegisterNoCertActivity;
import com.fentador.qcdzhapp.regist.view.RegisterPhoneActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.switcher_view)
    ViewSwitcher switcher;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.btn_forget_password)
    Button btnChangePassword;
    @BindView(R.id.ll_thirdLogin)
    LinearLayout llThirdLogin;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_zongju)
    TextView tvZongJu;
    @BindView(R.id.tv_alipay)
    TextView tvAliPay;
    /**
     * Created in initView with this activity, so it can call back into the public methods below.
     * It is destroyed in onDestroy.
     */
    private LoginPresenter presenter;
    /**
     * Each request builds a new LoadingDialog here, so callbacks cancel whichever dialog was
     * created last. showProgress and sendMsg use it without a null check, so it must already be
     * assigned when they run.
     */
    private LoadingDialog dialog;
    /**
     * Filled from the zfbdl response when the Alipay user has no account. register() checks it and
     * passes it to RegisterPhoneActivity.
     */
    private String cerno;
    /**
     * Set together with cerno from the same response and used the same way.
     */
    private String name;
    /**
     * Recomputed on every global layout pass by the listener in initView, and read when the soft
     * keyboard appears.
     */
    private int bottomY = 0; // 控件距离底部的距离
    /**
     * Only tested for null. When the caller passed "web", loginSuccess opens MainActivity before
     * finishing. Otherwise the screen just closes back to whoever started it.
     */
    private String web;
    /**
     * Taken from the launching intent and written to preferences on success only when it is
     * non-empty, so an earlier stored value is kept otherwise.
     */
    private String busiType;
    /**
     * True only when the stored login_code_model is exactly "2". In that case the code is checked
     * on the device and never sent to the server.
     */
    private boolean imageCodeFlag; // 图形验证码
    private String imageCode; // 图形验证码
    /**
     * Regenerated by every showCodeImage call. Input is upper-cased before comparison, so a match
     * needs this string to be upper case as well.
     */
    private String randomStr; // 验证码随机字符串

    @Override
    protected int setViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        presenter = new LoginPresenter(this);
        if (TextUtils.equals(Config.AREA, "341600")) { // 亳州
            tvLoginTitle.setText(getResources().getString(R.string.bzhou_login_title));
        } else {
            tvLoginTitle.setText(getResources().getString(R.string.login_title));
        }
        Intent intent = getIntent();
        web = intent.getStringExtra("web");
        busiType = intent.getStringExtra("busiType");

        // 图形验证码
        imageCodeFlag = TextUtils.equals("2", SystemUtil.getSharedString("login_code_model"));
        // showNext moves the switcher to its second child, the image code view. The input switches
        // to plain text because the code is no longer numeric-only.
        if (imageCodeFlag) {
            switcher.showNext();
            etVer.setInputType(InputType.TYPE_CLASS_TEXT);
            showCodeImage();
        } else {
            etVer.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // 是否禁止修改密码
        if (SystemUtil.getSharedBoolean("forbid_change_password", false)) {
            // Turns the reset button into a disabled black label, so onViewClicked never receives
            // btn_forget_password while this flag is set.
            btnChangePassword.setText("没有账号？");
            btnChangePassword.setTextColor(getResources().getColor(R.color.black));
            btnChangePassword.setEnabled(false);
        }

        // 第三方登录
        if (!SystemUtil.getSharedBoolean("zfbLogin", false) && !SystemUtil.getSharedBoolean("zongju_login", false)) {
            llThirdLogin.setVisibility(View.GONE);
        } else {
            llThirdLogin.setVisibility(View.VISIBLE);
            if (SystemUtil.getSharedBoolean("zfbLogin", false)) {
                tvAliPay.setVisibility(View.VISIBLE);
            } else {
                tvAliPay.setVisibility(View.GONE);
            }
            if (SystemUtil.getSharedBoolean("zongju_login", false)) {
                tvZongJu.setVisibility(View.VISIBLE);
            } else {
                tvZongJu.setVisibility(View.GONE);
            }
        }

        // The preference defaults to true, so the register row shows when the key has never been
        // stored.
        if (SystemUtil.getSharedBoolean("register_enable", true)) { // 允许注册
            llRegister.setVisibility(View.VISIBLE);
        } else {
            llRegister.setVisibility(View.GONE);
        }

        // 获取界面底部到CardView控件底部的距离
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] ints = new int[2];
                cardView.getLocationInWindow(ints);
                int screenHeight = BaseUtil.getInstance().getScreenHeight(LoginActivity.this);
                bottomY = screenHeight - (ints[1] + cardView.getHeight());
            }
        });

        // 输入框获取焦点时，界面向上滚动
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 键盘弹出时，界面向上滚动输入框地步与键盘的距离
                scrollView.scrollBy(0, height - bottomY);
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    /**
     * 显示图形验证码
     */
    private void showCodeImage() {
        // A fresh 4-character string for each call means a refresh invalidates the previous image.
        // The login check compares against this new value.
        randomStr = BaseUtil.getInstance().randomStr(4);
        // randomStr is appended directly after Api.CREATE_IMAGE_CODE. The extra r parameter makes
        // every URL distinct, so Glide and HTTP caches never reuse an older image.
        String codeUrl = AppUtils.getInstance().getAppserver(Config.AREA) + Api.CREATE_IMAGE_CODE + randomStr + "&r=" + Math.random(); // 图形验证码地址
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_restart); // 加载失败时的图片
        LogUtil.e("图形验证码地址：" + codeUrl);
        Glide.with(this).load(codeUrl).apply(options).into(ivCode);
    }

    public void showProgress() {
        dialog.show();
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTvUnfocused() {

    }

    /**
     * Presenter callback after sendMessage. It cancels the dialog and starts the countdown on
     * btnMsg only when the server reports success, which blocks repeated sends.
     */
    public void sendMsg(BaseInfo info) {
        String msg;
        dialog.cancel();
        if (info.isSuccess()) {
            String phone = info.getPhone();
            if (BaseUtil.getInstance().isPhone(phone)) {
                // substring(7) keeps the characters after the seventh. For an 11-digit number such
                // as 12345678901 the toast shows 8901.
                msg = "短信已发送至尾号为：" + phone.substring(7) + "的手机上";
            } else {
                msg = "短信发送成功";
            }
            btnMsg.startCountDown();
        } else {
            msg = info.getMsg();
        }
        ToastUtil.getInstance().showMsg(msg);
    }

    /**
     * Also reached from onActivityResult when phone registration reports failure. It clears the
     * stored isLogin flag in both cases.
     */
    public void loginFail(String msg) {
        dialog.cancel();
        SystemUtil.setSharedBoolean("isLogin", false);
        ToastUtil.getInstance().showMsg(msg);
    }

    /**
     * Shared end point for presenter logins and userLogin. The dialog check guards calls made
     * after the dialog has already been dismissed.
     */
    public void loginSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        ToastUtil.getInstance().showMsg("登录成功!");
        SystemUtil.setSharedBoolean("isLogin", true);
        SystemUtil.setSharedString("login", "login");
        if (!TextUtils.isEmpty(busiType)) {
            SystemUtil.setSharedString("busiType", busiType);
        }
        if (web != null) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }
        finish();
    }

    @OnClick({R.id.btn_msg, R.id.btn_forget_password, R.id.btn_register, R.id.btn_login, R.id.iv_code, R.id.tv_alipay, R.id.tv_zongju})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            // The fields are checked in order: username, then password, then code. Only the first
            // empty one is reported, and the request is never sent while any is empty.
            case R.id.btn_login:
                BaseUtil.getInstance().hideInput(this);
                String userName = etName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String code = etVer.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.getInstance().showMsg("请输入用户名");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.getInstance().showMsg("请输入密码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showMsg("请输入验证码");
                } else {
                    if (imageCodeFlag) {
                        // A wrong image code is rejected locally, and a new image replaces the old
                        // one. Setting code to null on a match makes the presenter receive no
                        // verification code.
                        if (!TextUtils.equals(code.toUpperCase(), randomStr)) {
                            ToastUtil.getInstance().showMsg("验证码输入错误");
                            showCodeImage();
                            etVer.setText("");
                            return;
                        } else {
                            code = null;
                        }
                    }
                    // A new dialog for each attempt. The presenter callbacks loginFail and
                    // loginSuccess cancel it.
                    dialog = new LoadingDialog(this, "登录中...");
                    dialog.show();
                    presenter.login(this, userName, password, code);
                }
                break;
            case R.id.btn_msg:
                // Unlike the login branch, these values are not trimmed, so input made only of
                // spaces passes the check and is sent as typed.
                if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtil.getInstance().showMsg("用户名或密码不可为空");
                } else {
                    dialog = new LoadingDialog(this, "发送中...");
                    dialog.show();
                    presenter.sendMessage(etName.getText().toString(), etPassword.getText().toString());
                }
                break;
            case R.id.btn_register:
                // Any non-empty forbid_register text blocks registration and is shown as the
                // notice message instead.
                String forbidRegister = SystemUtil.getSharedString("forbid_register");
                if (!TextUtils.isEmpty(forbidRegister)) {
                    showNotify(forbidRegister);
                } else {
                    // The flag defaults to true, so the identity-check registration opens unless
                    // it was explicitly stored as false.
                    if (SystemUtil.getSharedBoolean("register_discern", true)) { // 已开启身份识别
                        startActivity(new Intent(this, RegisterActivity.class));
                    } else {
                        startActivity(new Intent(this, RegisterNoCertActivity.class));
                    }
                }
                break;
            case R.id.iv_code:
                showCodeImage();
                break;
            case R.id.tv_alipay:
                aliPayLogin();
                break;
            case R.id.tv_zongju:
                // This screen finishes after opening SaicLoginActivity, so going back from there
                // does not return here.
                startActivity(new Intent(this, SaicLoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Without a stored URL, the dialog is built with true and default button text. With a URL, it
     * gets labelled buttons, and confirming opens the URL in an external viewer through
     * ACTION_VIEW.
     */
    private void showNotify(String notifyMsg) {
        NotifyDialog notifyDialog;
        final String registerUrl = SystemUtil.getSharedString("forbid_register_url");
        if (TextUtils.isEmpty(registerUrl)) { // 没有链接
            notifyDialog = new NotifyDialog(this, true, notifyMsg);
        } else {
            notifyDialog = new NotifyDialog(this, false, notifyMsg);
            notifyDialog.setOkText("马上注册");
            notifyDialog.setCancelText("取消");
        }
        notifyDialog.show();
        notifyDialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void affirm() {
                if (!TextUtils.isEmpty(registerUrl)) { // 有链接，跳转到外部浏览器
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(registerUrl));
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 支付宝登录
     */
    private void aliPayLogin() {
        // First Alipay step: request signed order info from the alipayLogin URL. The dialog is
        // cancelled in the callback whatever the outcome.
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("alipayLogin");
        LogUtil.e("支付宝信息访问url：" + url);
        // doVolley reports through this Handler. message.what equal to 1 means the request
        // completed, and the body arrives under the bundle key "value".
        AppUtils.getInstance().doVolley(url, null, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String value = message.getData().getString("value");
                dialog.cancel();
                if (message.what != 1) {
                    ToastUtil.getInstance().showMsg("网络异常");
                    return true;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        if (!success) {
                            String msg = jsonObject.optString("msg", "获取签名信息失败");
                            ToastUtil.getInstance().showMsg(msg);
                            return true;
                        }
                        final String orderInfo = jsonObject.optString("orderInfo");
                        if (orderInfo != null) {
                            // authV2 blocks until the user finishes, so it runs on a new thread.
                            // The result map goes back to the main thread through mHandler.
                            Runnable authRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    AuthTask authTask = new AuthTask(LoginActivity.this);
                                    Map<String, String> result = authTask.authV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("签名信息数据异常");
                        return true;
                    }
                }
                return true;
            }
        }));
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted from the
     * auth thread are handled on the main looper. Every message is treated as an AuthResult map.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            // Authorization counts as successful only when both the result status and the result
            // code match these exact strings. Anything else shows 授权失败.
            if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(),
                    "200")) {
                String authCode = authResult.getAuthCode();
                login(authCode);
            } else {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }
    );

    /**
     * @description 授权
     */
    private void login(String authCode) {
        // Second Alipay step: exchange the auth code at zfbdl. The response decides between
        // registration, a direct login and a user choice.
        dialog = new LoadingDialog(this, "登录中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("zfbdl");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("auth_code", authCode);
        LogUtil.e("访问url：" + url);
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                dialog.cancel();
                String value = message.getData().getString("value");
                LogUtil.e("支付宝登录返回值：" + value);
                if (message.what != 1) {
                    ToastUtil.getInstance().showMsg("网络异常");
                    return true;
                } else {
                    String entUser;
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        // A failure whose message contains 请选择 carries several accounts. The key
                        // is rewritten to entuserList before parsing into UserBeans, whose list is
                        // read with getEntuserList.
                        if (value == null || !success) {
                            String msg = jsonObject.optString("msg", "获取授权信息失败");
                            if (value != null && msg.contains("请选择")) {
                                value = value.replace("entUserList", "entuserList");
                                UserBeans userBeans = new Gson().fromJson(value, UserBeans.class);
                                selecterLogin(userBeans.getEntuserList());
                            } else {
                                ToastUtil.getInstance().showMsg(msg);
                            }
                            return true;
                        }
                        // This is a substring test on the raw response text, not a key lookup.
                        // When both words appear, the account is treated as unregistered and cerno
                        // and name are kept for register.
                        if (value.contains("cerno") && value.contains("name")) { // 未注册，跳转到注册页面
                            cerno = jsonObject.optString("cerno");
                            name = jsonObject.optString("name");
                            register(authCode);
                        } else {
                            // A single entUser object is wrapped in a one-item list, so
                            // selecterLogin logs it in directly without asking.
                            entUser = jsonObject.optString("entUser");
                            UserBeans.EntuserListBean userListBean = new Gson().fromJson(entUser, UserBeans
                                    .EntuserListBean.class);
                            List<UserBeans.EntuserListBean> mList = new ArrayList<>();
                            mList.add(userListBean);
                            selecterLogin(mList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("数据异常");
                        return true;
                    }
                }
                return true;
            }
        }));
    }

    /**
     * 选择用户登录
     */
    private void selecterLogin(List<UserBeans.EntuserListBean> mList) {
        // An empty list stops with a toast, and one entry logs in at once. Several entries offer
        // their usernames through LoginUtil.selectUser, and the chosen name goes to userLogin.
        if (mList.size() == 0) {
            ToastUtil.getInstance().showMsg("获取用户失败");
            return;
        }
        if (mList.size() == 1) { // 登录
            userLogin(mList.get(0).getUsername());
        } else { // 选择注册用户
            List<String> list = new ArrayList<>();
            for (UserBeans.EntuserListBean userList : mList) {
                list.add(userList.getUsername());
            }
            LoginUtil.getInstance().selectUser(this, list, new MessageCallback<String, String>() {
                @Override
                public void success(String userName) {
                    userLogin(userName);
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.getInstance().showMsg(msg);
                }
            });
        }
    }

    /**
     * 用户登录
     */
    private void userLogin(String userName) {
        // Final step of every Alipay path: fetch a token for the chosen username from hqtoken,
        // then store the session.
        dialog = new LoadingDialog(this, "登录中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("hqtoken");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("userName", userName);

        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                String value = message.getData().getString("value");
                // Any result other than 1 only closes the dialog, with no message to the user.
                if (message.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        if (!success) {
                            String msg = jsonObject.optString("msg", "登录失败,请稍后再试");
                            ToastUtil.getInstance().showMsg(msg);
                            return true;
                        }
                        // The raw entUser JSON is stored as "user". The full body is parsed as
                        // UserBean for token, entName and flowTypeSign, and entUser as EntUserBean
                        // for elename, elepapernumber and id.
                        String entUser = jsonObject.optString("entUser");
                        SystemUtil.setSharedString("user", entUser);
                        UserBean userBean = new Gson().fromJson(value, UserBean.class);
                        SystemUtil.setSharedString("token", userBean.getToken());
                        SystemUtil.setSharedString("name", userBean.getEntName());
                        SystemUtil.setSharedBoolean("isLogin", true);
                        UserBean.EntUserBean entUserBean = new Gson().fromJson(entUser, UserBean.EntUserBean.class);
                        String empName = entUserBean.getElename();
                        String elePaperNumber = entUserBean.getElepapernumber();
                        String userId = entUserBean.getId();
                        SystemUtil.setSharedString("userName", empName);
                        SystemUtil.setSharedString("userNumber", elePaperNumber);
                        SystemUtil.setSharedString("userId", userId);
                        String flowTypeSign = userBean.getFlowTypeSign();
                        SystemUtil.setSharedString("flowTypeSign", flowTypeSign);
                        loginSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("数据异常");
                    }
                }
                return true;
            }
        }));

    }

    /**
     * @description 支付宝用户身份信息注册
     */
    private void register(String authCode) {
        // All three values must be non-empty before asking the user to register. Otherwise the
        // flow stops with a toast.
        if (TextUtils.isEmpty(cerno) || TextUtils.isEmpty(name) || TextUtils.isEmpty(authCode)) {
            ToastUtil.getInstance().showMsg("身份信息丢失，请稍后再试");
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您还没有注册过本系统，马上补充信息，完成注册")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
                        intent.putExtra("cerno", cerno);
                        intent.putExtra("name", name);
                        intent.putExtra("authCode", authCode);
                        // Request code 0 is the only one handled in onActivityResult. The authCode
                        // passed here is expected back on success.
                        startActivityForResult(intent, 0);
                    }
                })
                .create();
        // Touching outside the dialog does not dismiss it, so the confirm button is the intended
        // way out.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 retries the Alipay login with the returned authCode, and result 2 reports the
        // returned msg through loginFail. Any other code, including RESULT_CANCELED (0) when the
        // user backs out, shows 未知错误.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1: // 注册完成
                    String authCode = data.getStringExtra("authCode");
                    login(authCode);
                    break;
                case 2: // 注册失败
                    String message = data.getStringExtra("msg");
                    loginFail(message);
                    break;
                default:
                    ToastUtil.getInstance().showMsg("未知错误");
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back always opens MainActivity and closes this screen, instead of returning to the
            // previous activity.
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity. It may be null
        // if initView never ran.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
