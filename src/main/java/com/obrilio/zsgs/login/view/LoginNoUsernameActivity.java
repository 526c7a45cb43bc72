/*
 * Runs a login screen where the user enters a phone or ID-card number, requests a verification
 * code and logs in with it, with further entry points for registration, an Alipay authorization
 * login and two other login screens. initView reads shared preferences to decide which options are
 * visible and wires a keyboard listener that scrolls the form, and every button goes through
 * onViewClicked. A code-request reply can supply a username, which login() then sends instead of
 * the typed text. The Alipay path runs aliPayLogin, then the SDK call on a worker thread, then
 * mHandler, then login(authCode). From there it either goes to register, returning through
 * onActivityResult, or to selecterLogin and userLogin, which store the session in shared
 * preferences before loginSuccess closes the screen.
 */
package com.obrilio.zsgs.login.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.bean.UserBeans;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.login.dao.LoginModelHeNan;
import com.fentador.qcdzhapp.login.util.AuthResult;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.login.util.LoginUtil;
import com.obrilio.zsgs.main.view.MainActivity;
import com.obrilio.zsgs.regist.view.RegisterActivity;
import com.fentador.qcdzhapp.regist.view.RegisterNoCertActivity;
import com.fentador.qcdzhapp.regist.view.RegisterPhoneActivity;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;
import com.fentador.qcdzhapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 无用户名登录（手机号或者证件号获取验证码登录）
 */

public class LoginNoUsernameActivity extends BaseActivity {
    /**
     * Compared with the Alipay result status in mHandler; the auth code is used only when this and
     * AUTH_SUCESS_CODE both match.
     */
    private static final String REQUEST_SUCCESS_CODE = "9000";
    private static final String AUTH_SUCESS_CODE = "200";
    private static final String FLAG_STR = "flag";
    /**
     * Value of the FLAG_STR extra that turns tvChange into an enabled link to the account login
     * screen.
     */
    private static final String USERNAME_STR = "username";
    /**
     * Text searched for in a failed Alipay login reply's msg; finding it means several users match
     * and one must be picked.
     */
    private static final String MULTIPLE_STR = "请选择";
    /**
     * Used both to detect and read the first-time registration fields in the Alipay login reply,
     * and as extra keys passed on to RegisterPhoneActivity.
     */
    private static final String CERNO_STR = "cerno";
    private static final String NAME_STR = "name";

    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.tv_alipay)
    TextView tvAliPay;
    @BindView(R.id.tv_zongju)
    TextView tvZongJu;
    @BindView(R.id.ll_thirdlogin)
    LinearLayout llThirdLogin;

    /**
     * Shared by every request path: each request replaces it with a new dialog, and the callbacks
     * cancel whichever one is current at that moment.
     */
    private LoadingDialog dialog;
    private String busiType;
    private String web;
    /**
     * Set only when a code-request reply carries both a phone and a non-empty msg; once set,
     * login() sends it with login type "2" in place of the typed text.
     */
    private String username;
    /**
     * Pixels from the card's bottom edge to the screen bottom, recomputed on each global layout
     * and read when the keyboard opens.
     */
    private int bottomy = 0;
    /**
     * name and cerno are filled from a first-time Alipay login reply and forwarded by register to
     * the registration screen.
     */
    private String name;
    private String cerno;

    @Override
    protected int setViewId() {
        return R.layout.activity_login_henan;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The flag extra decides whether the switch link is live; any other value, including a
        // missing extra, leaves it grey and disabled.
        String flag = intent.getStringExtra(FLAG_STR);
        if (USERNAME_STR.equals(flag)) {
            tvChange.setText("账号登录");
            tvChange.setTextColor(Color.parseColor("#3A80DE"));
            tvChange.setEnabled(true);
        } else {
            tvChange.setText("没有账号?");
            tvChange.setTextColor(Color.GRAY);
            tvChange.setEnabled(false);
        }
        web = intent.getStringExtra("web");
        busiType = intent.getStringExtra("busiType");

        // When these preferences were never written, registration defaults to shown and both
        // third-party logins default to hidden.
        boolean registerEnable = SystemUtil.getSharedBoolean("register_enable", true);
        if (registerEnable) {
            llRegister.setVisibility(View.VISIBLE);
        } else {
            llRegister.setVisibility(View.GONE);
        }
        boolean zfbLogin = SystemUtil.getSharedBoolean("zfbLogin", false);
        boolean zongjuLogin = SystemUtil.getSharedBoolean("zongju_login", false);
        // The third-party row appears if at least one option is on, and each option is then shown
        // or hidden on its own.
        if (zfbLogin || zongjuLogin) {
            llThirdLogin.setVisibility(View.VISIBLE);
            if (zfbLogin) {
                tvAliPay.setVisibility(View.VISIBLE);
            } else {
                tvAliPay.setVisibility(View.GONE);
            }
            if (zongjuLogin) {
                tvZongJu.setVisibility(View.VISIBLE);
            } else {
                tvZongJu.setVisibility(View.GONE);
            }
        } else {
            llThirdLogin.setVisibility(View.GONE);
        }

        // The listener is never removed in this class, so bottomy follows the latest layout pass
        // rather than only the first one.
        cardView.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int[] location = new int[2];
                                //获取在当前窗口内的绝对坐标
                                cardView.getLocationInWindow(location);
                                //获得屏幕高度
                                int screenHeight = BaseUtil.getInstance().getScreenHeight(LoginNoUsernameActivity.this);
                                //得到cardView距离底部的距离
                                bottomy = screenHeight - (location[1] + cardView.getHeight());
                            }
                        }
                );
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Scrolls just enough to lift the card above the keyboard: with a 700px keyboard
                // and bottomy of 500, y is 200 and the view scrolls 200px; if the card already
                // clears the keyboard, y is negative and the scroll goes the other way.
                int y = height - bottomy;
                scrollView.scrollBy(0, y);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    /**
     * ButterKnife routes all six views to this one handler, which dispatches on the view id.
     */
    @OnClick({R.id.btn_login, R.id.btn_msg, R.id.btn_register, R.id.tv_change, R.id.tv_alipay,
            R.id.tv_zongju})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg:
                sendMsg(etName.getText().toString().trim());
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_register:
                // A non-empty forbid_register string blocks registration and becomes the notice
                // text; otherwise register_discern picks one of the two registration screens,
                // defaulting to RegisterActivity.
                String forbid = SystemUtil.getSharedString("forbid_register");
                if (TextUtils.isEmpty(forbid)) {
                    boolean regDisc = SystemUtil.getSharedBoolean("register_discern", true);
                    if (regDisc) {
                        startActivity(new Intent(this, RegisterActivity.class));
                    } else {
                        startActivity(new Intent(this, RegisterNoCertActivity.class));
                    }
                } else {
                    showNotify(forbid);
                }
                break;
            case R.id.tv_alipay:
                aliPayLogin();
                break;
            case R.id.tv_zongju:
                // Both switch cases finish this screen after starting the next one, so pressing
                // back there does not return here.
                startActivity(new Intent(this, SaicLoginActivity.class));
                this.finish();
                break;
            case R.id.tv_change:
                // The original intent's extras are copied, so flag, web and busiType reach the
                // account login screen.
                startActivity(new Intent(this, LoginActivity.class).putExtras(getIntent()));
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Gives anonymous classes and lambdas a reference to this activity.
     */
    private LoginNoUsernameActivity getActivity() {
        return LoginNoUsernameActivity.this;
    }

    /**
     * 登录逻辑
     */
    private void login() {
        String account;
        String loginCert;
        // A server-supplied username from sendMsg takes priority over the field, so text typed
        // after requesting a code does not change the account sent: if the reply gave "abc",
        // account is "abc" and loginCert is "2".
        if (username != null) {
            account = this.username;
            loginCert = "2";
        } else {
            account = etName.getText().toString();
            loginCert = "1";
        }
        String code = etVer.getText().toString();
        // Both values are required; if either is empty, nothing is shown beyond the toast and no
        // request is made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showMsg("请填写完整信息");
            return;
        }

        dialog = new LoadingDialog(this, "登录中...");
        dialog.show();

        // Both outcomes cancel the loading dialog first; on failure the callback's message is
        // shown unchanged.
        LoginModelHeNan.login(loginCert, account, code, new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                loginSuccess();
            }

            @Override
            public void fail(String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                ToastUtil.getInstance().showMsg(s);
            }
        });
    }

    /**
     * 验证码获取
     *
     * @param str 手机号或者身份证号
     */
    private void sendMsg(String str) {
        // The input must pass either the phone or the ID-card check; the request type sent is "1"
        // whichever check matched.
        boolean isPhone = BaseUtil.getInstance().isPhone(str);
        boolean isIdCard = BaseUtil.getInstance().isIdCard(str);
        if (!isPhone && !isIdCard) {
            ToastUtil.getInstance().showMsg("请输入正确格式的手机号或者证件号");
            return;
        }
        dialog = new LoadingDialog(this, "发送中...");
        dialog.show();

        LoginModelHeNan.sendMsg(this, "1", str, new MessageCallback<BaseInfo, String>() {
            @Override
            public void success(BaseInfo baseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                String username = baseInfo.getMsg();
                String phone = baseInfo.getPhone();
                // A msg with no phone is shown to the user as the server reply.
                if (!TextUtils.isEmpty(username) && TextUtils.isEmpty(phone)) {
                    ToastUtil.getInstance().showMsg(username);
                }
                // A phone in the reply means the code was sent: the button countdown starts and
                // the toast shows the phone from index 7 on, so "12345678901" is shown as "8901".
                if (!TextUtils.isEmpty(phone)) {
                    btnMsg.startCountDown();
                    ToastUtil.getInstance().showMsg("短信已发送至尾号为："
                            + phone.substring(7)
                            + "的手机上");
                    // The reply's msg is kept as the username for the later login only when it
                    // arrives together with a phone.
                    if (!TextUtils.isEmpty(username)) {
                        LoginNoUsernameActivity.this.username = username;
                    }
                }
            }

            @Override
            public void fail(String fail) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                ToastUtil.getInstance().showMsg(fail);
            }
        });
    }

    /**
     * 禁止注册时提示对话框
     *
     * @param str 提示内容
     */
    private void showNotify(String str) {
        // The confirm button opens forbid_register_url in whatever app handles the link, if one is
        // configured, and does nothing otherwise; cancel does nothing.
        NotifyDialog dialog = new NotifyDialog(getActivity(), true, str);
        dialog.show();
        dialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void affirm() {
                String url = SystemUtil.getSharedString("forbid_register_url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 登录成功处理
     */
    private void loginSuccess() {
        ToastUtil.getInstance().showMsg("登录成功");
        // Both the code login and the Alipay userLogin end here, so both write the isLogin flag
        // and the login marker.
        SystemUtil.setSharedBoolean("isLogin", true);
        SystemUtil.setSharedString("login", "login");
        // busiType from the launching intent is saved only when non-empty, so an empty or missing
        // extra keeps any earlier stored value.
        if (!TextUtils.isEmpty(busiType)) {
            SystemUtil.setSharedString("busiType", busiType);
        }
        // MainActivity is started whenever the web extra exists, even if it is empty; without it
        // the screen simply finishes back to its caller.
        if (web != null) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        getActivity().finish();
    }

    /**
     * 支付宝登录
     */
    private void aliPayLogin() {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();

        // The first request fetches signed order info; this Handler is created during a click on
        // the main thread, so its callback runs there.
        String url = AppUtils.getInstance().getUrl("alipayLogin");
        LogUtil.e("支付宝信息访问url：" + url);
        AppUtils.getInstance().doVolley(url, null, new Handler((Message msg) -> {
            String value = msg.getData().getString("value");
            dialog.cancel();
            // what == 1 marks a successful request, and value holds the response body.
            if (msg.what != 1) {
                ToastUtil.getInstance().showMsg("网络异常");
            } else {
                try {
                    JSONObject json = new JSONObject(value);
                    boolean success = json.optBoolean("success", false);
                    if (success) {
                        String orderInfo = json.optString("orderInfo");
                        if (orderInfo != null) {
                            // The SDK call runs on a separate thread, and its result map is sent
                            // back through mHandler, whose callback runs on the main thread where
                            // it was created.
                            Runnable runnable = () -> {
                                AuthTask authTask = new AuthTask(getActivity());
                                Map<String, String> map = authTask.authV2(orderInfo, true);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = map;
                                mHandler.sendMessage(message);
                            };
                            Thread thread = new Thread(runnable);
                            thread.start();
                        }
                    } else {
                        String msg1 = json.optString("msg", "获取签名信息失败");
                        ToastUtil.getInstance().showMsg(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showMsg("签名信息数据异常");
                }
            }
            return true;
        }));
    }

    /**
     * 支付宝登录回调处理
     */
    private Handler mHandler = new Handler(message -> {
        AuthResult authResult = new AuthResult((Map<String, String>) message.obj, true);
        String resultStatus = authResult.getResultStatus();
        if (TextUtils.equals(resultStatus, REQUEST_SUCCESS_CODE)
                && TextUtils.equals(authResult.getResultCode(), AUTH_SUCESS_CODE)) {
            String authCode = authResult.getAuthCode();
            login(authCode);
        } else {
            Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
        }
        return true;
    });

    /**
     * 向服务端发送authCode
     *
     * @param authCode （支付宝授权后返回的authCode）
     */
    private void login(String authCode) {
        dialog = new LoadingDialog(this, "登录中");
        dialog.show();

        // Reached both from mHandler and from onActivityResult, which calls it again with the auth
        // code that registration returns.
        String url = AppUtils.getInstance().getUrl("zfbdl");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("auth_code", authCode);
        LogUtil.e("访问url：" + url);
        AppUtils.getInstance().doVolley(url, map, new Handler(msg -> {
            dialog.cancel();
            String value = msg.getData().getString("value");
            LogUtil.e("支付宝登录返回值：" + value);
            if (msg.what != 1) {
                ToastUtil.getInstance().showMsg("网络异常");
            } else {
                try {
                    JSONObject json = new JSONObject(value);
                    boolean success = json.optBoolean("success", false);
                    // The reply has four shapes. A success that contains cerno and name leads to
                    // registration. Any other success carries a single entUser object, which is
                    // wrapped in a one-element list. A failure whose msg contains MULTIPLE_STR
                    // carries a user list to choose from. Any other failure shows its msg.
                    if (value != null && success) { //1、还没有登录过本网上交易系统，需补充信息完成注册；2、登录成功，直接跳转首页
                        // This checks the raw reply text, so the key names anywhere in the body
                        // choose this branch, even outside the top-level object.
                        if (value.contains(CERNO_STR) && value.contains(NAME_STR)) {//首次以支付宝方式登录，需先完善信息完成注册
                            cerno = json.optString(CERNO_STR);
                            name = json.optString(NAME_STR);
                            register(authCode);
                        } else {//已经以支付宝方式登录过，直接登录
                            String entUser = json.optString("entUser");
                            UserBeans.EntuserListBean entuserListBean = new Gson().fromJson(entUser, UserBeans.EntuserListBean.class);
                            List<UserBeans.EntuserListBean> userList = new ArrayList<>();
                            userList.add(entuserListBean);
                            selecterLogin(userList);
                        }
                    } else {
                        String msg1 = json.optString("msg", "获取授权信息失败");
                        if (msg1.contains(MULTIPLE_STR)) {//多个用户时，弹出选择用户对话框
                            String entUser = json.optString("entUser");
                            UserBeans userBeans = new Gson().fromJson(entUser, UserBeans.class);
                            selecterLogin(userBeans.getEntuserList());
                        } else {
                            ToastUtil.getInstance().showMsg(msg1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showMsg("数据异常");
                }
            }
            return true;
        }));
    }

    /**
     * 选择用户登录
     *
     * @param list 用户列表
     */
    private void selecterLogin(List<UserBeans.EntuserListBean> list) {
        // With zero users a toast is shown; with one the user is logged in without being asked;
        // with more the usernames are listed in order and the choice goes to userLogin.
        if (list.size() == 0) {
            ToastUtil.getInstance().showMsg("获取用户失败");
        } else if (list.size() == 1) {
            userLogin(list.get(0).getUsername());
        } else {
            List<String> userList = new ArrayList<>();
            for (UserBeans.EntuserListBean listBean : list) {
                userList.add(listBean.getUsername());
            }
            LoginUtil.getInstance().selectUser(this, userList, new MessageCallback<String, String>() {
                @Override
                public void success(String name) {
                    userLogin(name);
                }

                @Override
                public void fail(String error) {
                    ToastUtil.getInstance().showMsg(error);
                }
            });
        }
    }

    /**
     * 以某一用户登录
     *
     * @param userName 用户名
     */
    private void userLogin(String userName) {
        dialog = new LoadingDialog(this, "登录中");
        dialog.show();

        // Asks hqtoken for the chosen username's session; a reply with what other than 1 only
        // dismisses the dialog and shows nothing.
        String url = AppUtils.getInstance().getUrl("hqtoken");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("userName", userName);
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                String value = msg.getData().getString("value");
                LogUtil.e("支付宝登录获取token");
                if (msg.what == 1) {
                    try {
                        JSONObject json = new JSONObject(value);
                        boolean success = json.optBoolean("success", false);
                        if (success) {
                            // The raw entUser JSON is stored under "user" and also parsed for
                            // name, paper number and id, while the full reply is parsed as
                            // UserBean for token, entName and flowTypeSign.
                            String entUser = json.optString("entUser");
                            SystemUtil.setSharedString("user", entUser);
                            UserBean userBean = new Gson().fromJson(value, UserBean.class);
                            SystemUtil.setSharedString("token", userBean.getToken());
                            SystemUtil.setSharedString("name", userBean.getEntName());
                            SystemUtil.setSharedBoolean("isLogin", true);
                            UserBean.EntUserBean entUserBean = new Gson().fromJson(entUser, UserBean.EntUserBean.class);
                            String elename = entUserBean.getElename();
                            String elepapernumber = entUserBean.getElepapernumber();
                            String id = entUserBean.getId();
                            SystemUtil.setSharedString("userName", elename);
                            SystemUtil.setSharedString("userNumber", elepapernumber);
                            SystemUtil.setSharedString("userId", id);
                            String flowTypeSign = userBean.getFlowTypeSign();
                            SystemUtil.setSharedString("flowTypeSign", flowTypeSign);
                            loginSuccess();
                        } else {
                            String msg1 = json.optString("msg", "登录失败,请稍后再试");
                            ToastUtil.getInstance().showMsg(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showMsg("数据异常");
                    }
                }
                return true;
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes only from register: result 1 carries a fresh authCode that is run
        // through login(authCode) again, 2 carries a message to show, and any other result, such
        // as a cancel, shows an unknown-error toast.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1: //补充信息完成注册后登录
                    String authcode = data.getStringExtra("authCode");
                    login(authcode);
                    break;
                case 2:
                    String msg = data.getStringExtra("msg");
                    ToastUtil.getInstance().showMsg(msg);
                    break;
                default:
                    ToastUtil.getInstance().showMsg("未知错误");
                    break;
            }
        }
    }


    /**
     * 支付宝首次登录
     *
     * @param authCode 支付宝authCode
     */
    private void register(String authCode) {
        // All three values are required. The dialog cannot be closed by touching outside it and
        // has only a confirm button, which opens RegisterPhoneActivity with request code 0.
        if (!TextUtils.isEmpty(cerno) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(authCode)) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您还没有注册过本系统，马上补充信息，完成注册")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Intent intent = new Intent(LoginNoUsernameActivity.this, RegisterPhoneActivity.class);
                            intent.putExtra(CERNO_STR, cerno);
                            intent.putExtra(NAME_STR, name);
                            intent.putExtra("authcode", authCode);
                            startActivityForResult(intent, 0);
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            ToastUtil.getInstance().showMsg("身份信息丢失，请稍后再试");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and closes this screen, however it was reached.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
