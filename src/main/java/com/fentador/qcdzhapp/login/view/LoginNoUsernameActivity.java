/*
 * Runs a login screen that accepts a phone number or ID-card number with an SMS code, and offers
 * registration, Alipay authorization and two alternate login screens. The SMS reply can supply a
 * stored username, which switches the login button from the typed text with mode "1" to that
 * username with mode "2". The Alipay path runs in this order: aliPayLogin fetches signed order
 * info, an AuthTask runs on a worker thread, mHandler receives the result, and login(authCode)
 * asks the server about the account. The server's reply then leads either to register, which opens
 * RegisterPhoneActivity for a result and retries login in onActivityResult, or to selecterLogin,
 * userLogin and loginSuccess. Every network step shares the single dialog field for its loading
 * indicator.
 */
package com.fentador.qcdzhapp.login.view;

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
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.bean.UserBeans;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.login.dao.LoginModelHeNan;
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
 * Screen fields are injected through Butter Knife BindView annotations against the layout returned
 * by setViewId; the click handler is bound through OnClick.
 */
public class LoginNoUsernameActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_alipay)
    TextView tvAliPay;
    @BindView(R.id.ll_thirdLogin)
    LinearLayout llThirdLogin;
    @BindView(R.id.tv_zongju)
    TextView tvZongJu;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Shared loading indicator; each request replaces it with a new instance, and callbacks cancel
     * whichever instance the field holds at the moment they run.
     */
    private LoadingDialog dialog;
    /**
     * Filled only when the SMS reply carries both a non-empty phone and a non-empty msg; it is not
     * cleared anywhere in this class, so every later login press sends it with mode "2" and
     * ignores the typed text.
     */
    private String username;
    /**
     * Gap in pixels between the card's bottom edge and the screen bottom, used to scroll just
     * enough to lift the card above the keyboard.
     */
    private int bottomY = 0;
    /**
     * cerno and name come from a login reply for an account that is not yet registered; register()
     * checks them and passes them to RegisterPhoneActivity.
     */
    private String cerno;
    private String name;
    /**
     * A non-null value makes loginSuccess open MainActivity before finishing; when null, finishing
     * simply returns to the previous screen.
     */
    private String web;
    /**
     * Written to shared storage on login success only when non-empty, so an absent extra keeps the
     * previously stored value.
     */
    private String busiType;
    @Override
    protected int setViewId() {
        return R.layout.activity_login_henan;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The switch link is enabled only for flag "username"; any other value, including a
        // missing extra, shows it greyed and unclickable.
        String flag = intent.getStringExtra("flag");
        // When enabled, a click on tv_change opens account login with this screen's extras.
        if("username".equals(flag)){
            tvChange.setText("账号登录");
            tvChange.setTextColor(Color.parseColor("#3A80DE"));
            tvChange.setEnabled(true);
        }else {
            tvChange.setText("没有账号?");
            tvChange.setTextColor(Color.GRAY);
            tvChange.setEnabled(false);
        }
        web = intent.getStringExtra("web");
        busiType = intent.getStringExtra("busiType");
        //获取是否支持注册，并显示
        if(SystemUtil.getSharedBoolean("register_enable",true))
            llRegister.setVisibility(View.VISIBLE);
        else
            llRegister.setVisibility(View.GONE);

        //显示第三方登录
        if(SystemUtil.getSharedBoolean("zfbLogin",false) || SystemUtil.getSharedBoolean("zongju_login",false)){
            llThirdLogin.setVisibility(View.VISIBLE);
            if( SystemUtil.getSharedBoolean("zfbLogin",false))
                tvAliPay.setVisibility(View.VISIBLE);
            else
                tvAliPay.setVisibility(View.GONE);

            if( SystemUtil.getSharedBoolean("zongju_login",false))
                tvZongJu.setVisibility(View.VISIBLE);
            else
                tvZongJu.setVisibility(View.GONE);
        }else
            llThirdLogin.setVisibility(View.GONE);

        //输入框显示
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                cardView.getLocationInWindow(location);	//获取在当前窗口内的绝对坐标
                int screenHeight = BaseUtil.getInstance().getScreenHeight(LoginNoUsernameActivity.this);
                // Example: screen height 1920, card top at 900 and card height 600 give bottomY =
                // 1920 - 1500 = 420.
                bottomY = screenHeight-(location[1]+cardView.getHeight());
            }
        });

        SoftKeyBoardListener.setListener(LoginNoUsernameActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        // With bottomY 420 and a keyboard 800 high, the view scrolls by 380, which
                        // is exactly the overlap; a keyboard shorter than the gap gives a negative
                        // delta, scrolling toward the top, where ScrollView stops at zero.
                        scrollView.scrollBy(0, height - bottomY);
                    }

                    @Override
                    public void keyBoardHide(int height) {

                    }
                });
    }

    @OnClick({R.id.btn_login, R.id.btn_msg, R.id.btn_register,R.id.tv_alipay,R.id.tv_zongju,R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_msg://获取验证码
                String phone = etName.getText().toString().trim();
                // Input passes if either BaseUtil check accepts it; only input that fails both
                // checks is rejected before any request is sent.
                if(!BaseUtil.getInstance().isPhone(phone) && !BaseUtil.getInstance().isIdCard(phone)){
                    ToastUtil.getInstance().showMsg("请输入正确格式的手机号或者证件号");
                    return;
                }

                dialog = new LoadingDialog(this,"发送中...");
                dialog.show();
                // The type argument "1" is passed as is; the callback runs once with either a
                // parsed BaseInfo or an error message.
                LoginModelHeNan.sendMsg(this, "1", phone, new MessageCallback<BaseInfo, String>() {
                    @Override
                    public void success(BaseInfo base) {
                        //隐藏掉之前的等待框
                        if(dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }

                        String msg = base.getMsg();
                        String phone = base.getPhone();
                        // A non-empty msg with an empty phone is shown to the user as the server
                        // reply.
                        if(!TextUtils.isEmpty(msg) && TextUtils.isEmpty(phone)){
                            ToastUtil.getInstance().showMsg(msg);
                        }
                        // A returned phone starts the button countdown and shows only the digits
                        // from index 7 onward; for an 11-digit number such as 13800001234, the
                        // toast shows 1234.
                        if(!TextUtils.isEmpty(phone)) {
                            btnMsg.startCountDown();
                            ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");

                            if(!TextUtils.isEmpty(msg)){
                                // In this branch msg is kept as the username that later logins
                                // send, rather than being shown to the user.
                                username = msg;
                            }

                        }
                    }

                    @Override
                    public void fail(String msg) {
                        //隐藏掉之前的等待框
                        if(dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }

                        ToastUtil.getInstance().showMsg(msg);
                    }
                });

                break;
            case R.id.btn_login:
                // Mode selection: with no stored username the field text is sent with mode "1";
                // otherwise the stored username is sent with mode "2".
                String phonenumber = this.username;
                String code = "1";
                if(username == null){
                    phonenumber = etName.getText().toString();
                    code = "1";
                }else
                    code = "2";

                String ver = etVer.getText().toString();
                // Both the account value and the code must be non-empty; otherwise only a toast is
                // shown and no request is made.
                if(!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(ver)){
                    dialog = new LoadingDialog(this,"登录中...");
                    dialog.show();
                    LoginModelHeNan.login(code,phonenumber, ver, new MessageCallback<String, String>() {
                        @Override
                        public void success(String res) {
                            //隐藏掉之前的等待框
                            if(dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }

                            // The response string is not inspected; reaching success is enough to
                            // mark the user logged in.
                            loginSuccess();
                        }

                        @Override
                        public void fail(String msg) {
                            //隐藏掉之前的等待框
                            if(dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }

                            ToastUtil.getInstance().showMsg(msg);
                        }
                    });
                }else
                    ToastUtil.getInstance().showMsg("请填写完整信息");
                break;
            case R.id.btn_register://注册
                //是否暂停跳转
                if(!TextUtils.isEmpty(SystemUtil.getSharedString("forbid_register"))){
                    String msg = SystemUtil.getSharedString("forbid_register");
                    showNotify(msg);
                    return;
                }

                //判断注册是否需要验证
                if(SystemUtil.getSharedBoolean("register_discern",true)){//需要验证
                    Intent intent = new Intent(this, RegisterActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, RegisterNoCertActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_alipay://支付宝登录
                aliPayLogin();
                break;
            case R.id.tv_zongju://总局登录
                // Both this case and tv_change finish the current screen, so returning from the
                // opened screen does not come back here.
                Intent intent = new Intent(this,SaicLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_change:
                // putExtras copies every extra of this screen's intent, including flag, web and
                // busiType, so the account login screen starts with the same context.
                startActivity(new Intent(this, LoginActivity.class).putExtras(getIntent()));
                finish();
                break;
        }
    }

    /**
     * 提示框
     * @param msg
     */
    private void showNotify(String msg ){
        NotifyDialog dialog = new NotifyDialog(this,true,msg);
        dialog.show();
        dialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void affirm() {
                String url =  SystemUtil.getSharedString("forbid_register_url");
                if(!TextUtils.isEmpty(url)){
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
     * 登录成功
     */
    private void loginSuccess(  ) {
        //保存登录状态，跳转到主页面
        ToastUtil.getInstance().showMsg("登录成功");
        // Both the isLogin flag and the "login" string are written; the SMS login path stores no
        // token here, unlike userLogin, which stores its session data before calling this method.
        SystemUtil.setSharedBoolean("isLogin", true);
        SystemUtil.setSharedString("login", "login");

        if(!TextUtils.isEmpty(busiType)){
            SystemUtil.setSharedString("busiType",busiType );
        }

        if(web != null){
            Intent intent2 = new Intent(LoginNoUsernameActivity.this,MainActivity.class);
            startActivity(intent2);
        }
        finish();
    }

    /**
     * 支付宝登录
     */
    private void aliPayLogin(){
        dialog = new LoadingDialog(this,"处理中");
        dialog.show();
        // The "alipayLogin" endpoint returns the signed orderInfo string that AuthTask needs;
        // doVolley reports through the Handler, and what == 1 means the request succeeded.
        String url = AppUtils.getInstance().getUrl("alipayLogin");
        LogUtil.e("支付宝信息访问url："+url);
        AppUtils.getInstance().doVolley(url, null, new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");

                // The dialog is cancelled before the status is checked, so it closes on network
                // failure as well as on success.
                dialog.cancel();
                if(msg.what != 1){
                    ToastUtil.getInstance().showMsg("网络异常");
                    return true;
                }

                try {
                    JSONObject object = new JSONObject(value);
                    if(object.optBoolean("success",false)){
                        String str = object.optString("orderInfo");

                        // optString returns an empty string rather than null for a missing key, so
                        // the worker thread is started whenever success is true.
                        if(str != null){
                            Runnable authRunnable = () -> {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(LoginNoUsernameActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(str, true);

                                android.os.Message message = new android.os.Message();
                                message.what = 0;
                                message.obj = result;
                                mHandler.sendMessage(message);
                            };

                            // 必须异步调用
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        }
                    }else{
                        String msg2 = object.optString("msg","获取签名信息失败");
                        ToastUtil.getInstance().showMsg(msg2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showMsg("签名信息数据异常");
                }
                return true;
            }
        }));
    }

    /**
     * 支付宝登录，传递authcode
     */
    private void login(String auth_code){
        dialog = new LoadingDialog(this,"登录中");
        dialog.show();
        // Sends the auth code to the "zfbdl" endpoint, whose reply decides between registration, a
        // single account, or a choice among several accounts.
        String url = AppUtils.getInstance().getUrl("zfbdl");
        Map<String,String> infos = new HashMap<String,String>(1);
        infos.put("auth_code",auth_code);
        LogUtil.e("访问url："+url);
        AppUtils.getInstance().doVolley(url,infos, new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dialog.cancel();
                String value = msg.getData().getString("value");
                LogUtil.e("支付宝登录返回值："+value);
                if(msg.what != 1){
                    ToastUtil.getInstance().showMsg("网络异常");
                    return true;
                }

                try {
                    JSONObject object = new JSONObject(value);
                    boolean success = object.optBoolean("success",false);

                    if(value != null && success){//支付宝授权成功后，判断当前用户是否是注册用户，然后再看是否是有多个主体，有主体就返回用户名，没有就是注册，前去注册
                        // The test checks the raw reply text for the words cerno and name anywhere
                        // in it, not only as keys; a match leads to registration, and anything
                        // else is treated as one existing account read from entUser.
                        if(value.contains("cerno") && value.contains("name")){//注册
                            cerno = object.optString("cerno");
                            name = object.optString("name");
                            register(auth_code);
                        }else{//登录
                            String entUser = object.optString("entUser");
                            UserBeans.EntuserListBean bean = new Gson().fromJson(entUser, UserBeans.EntuserListBean.class);
                            List<UserBeans.EntuserListBean> userBeans = new ArrayList<>();
                            // A single account is wrapped in a one-item list so that selecterLogin
                            // logs it in directly, without a choice dialog.
                            userBeans.add(bean);
                            selecterLogin(userBeans);
                        }
                    }else{
                        String msg2 = object.optString("msg","获取授权信息失败");
                        // A failed reply whose msg contains "请选择" carries an entUser object with
                        // an entuserList of accounts, and the user must pick one of them.
                        if(msg2.contains("请选择")){
                            String entUser = object.optString("entUser");
                            UserBeans userBeans = new Gson().fromJson(entUser, UserBeans.class);
                            List<UserBeans.EntuserListBean> entuserList = userBeans.getEntuserList();
                            selecterLogin(entuserList);
                        }else{//授权信息失败
                            ToastUtil.getInstance().showMsg(msg2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showMsg("数据异常");
                }
                return true;
            }
        }));
    }

    /**
     *弹框选择用户
     * @param userBeans
     */
    private void selecterLogin(List<UserBeans.EntuserListBean> userBeans ){
        // Zero accounts shows an error toast, one account logs in directly, and more than one
        // opens LoginUtil's selection dialog built from the usernames in list order.
        if(userBeans.size() == 0){
            ToastUtil.getInstance().showMsg("获取用户失败");
        }else{
            if(userBeans.size() == 1){
                String username = userBeans.get(0).getUsername();
                userLogin(username);
            }else{
                List<String> strs = new ArrayList<>();
                for( UserBeans.EntuserListBean item : userBeans ){
                    strs.add(item.getUsername());
                }

                LoginUtil.getInstance().selectUser(this, strs, new MessageCallback<String, String>() {
                    @Override
                    public void success(String s) {
                        userLogin(s);
                    }

                    @Override
                    public void fail(String fail) {
                        ToastUtil.getInstance().showMsg(fail);
                    }
                });
            }
        }
    }

    /**
     * 用户登录获取token
     * @param username 用户名
     */
    private void userLogin(String username){
        dialog = new LoadingDialog(this,"登录中");
        dialog.show();
        // Asks the "hqtoken" endpoint for a session token for the chosen username; only a reply
        // with success true stores any session data.
        String url = AppUtils.getInstance().getUrl("hqtoken");
        HashMap<String,String> hashMap = new HashMap<String,String>(1);
        hashMap.put("userName",username);
        AppUtils.getInstance().doVolley(url,hashMap,new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(dialog != null && dialog.isShowing()){
                    dialog.cancel();
                }
                String str = msg.getData().getString("value");
                LogUtil.e("支付宝登录获取token");
                // When the request itself fails, no toast is shown; the dialog is dismissed and
                // the user stays on this screen.
                if(msg.what == 1){
                    try {
                        JSONObject object = new JSONObject(str);
                        if(object.optBoolean("success",false)){
                            String entUser = object.optString("entUser");
                            // The whole reply is parsed as UserBean for the token, entity name and
                            // flowTypeSign, while the entUser part is stored raw and also parsed
                            // separately for the person's name, paper number and id.
                            SystemUtil.setSharedString("user",entUser);
                            UserBean userBean = new Gson().fromJson(str,UserBean.class);
                            SystemUtil.setSharedString("token",userBean.getToken());
                            SystemUtil.setSharedString("name",userBean.getEntName());
                            SystemUtil.setSharedBoolean("isLogin", true);

                            UserBean.EntUserBean entUserBean = new Gson().fromJson(entUser, UserBean.EntUserBean.class);
                            String elename = entUserBean.getElename();
                            String elepapernumber = entUserBean.getElepapernumber();
                            String id = entUserBean.getId();
                            SystemUtil.setSharedString("userName",elename);
                            SystemUtil.setSharedString("userNumber",elepapernumber);
                            SystemUtil.setSharedString("userId",id);
                            SystemUtil.setSharedString("flowTypeSign",userBean.getFlowTypeSign());

                            // loginSuccess runs only after every value above is saved, so the next
                            // screen can read the complete session.
                            loginSuccess();

                        }else{
                            String msg2 = object.optString("msg","登录失败,请稍后再试");
                            ToastUtil.getInstance().showMsg(msg2);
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

    /**
     * 接受授权登录
     */
    private android.os.Handler mHandler = new android.os.Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj is always the authV2 result map, since the auth thread is the only sender to
            // this handler.
            AuthResult authResult = new AuthResult((Map<String,String>)msg.obj,true);
            String resultStatus = authResult.getResultStatus();

            // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功，具体状态码代表含义可参考授权接口api 文档
            if(TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {//授权成功
                String authCode = authResult.getAuthCode();
                login(authCode);
            } else {//授权失败
                Toast.makeText(LoginNoUsernameActivity.this,"授权失败",Toast.LENGTH_SHORT).show();
            }

            return true;
        }
    });

    /**
     * 从第三方注册返回的接口
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one register() uses for RegisterPhoneActivity; results from other
        // requests are ignored here.
        if(requestCode == 0){
            switch (resultCode){
                // Result 1 returns an auth code, and login is run again with it, so the server is
                // asked about the account once more after registration.
                case 1://返回授权码，重新登录
                    String authCode = data.getStringExtra("authCode");
                    login(authCode);
                    break;
                case 2:
                    String msg = data.getStringExtra("msg");
                    ToastUtil.getInstance().showMsg(msg);
                    break;
                // A plain back press returns RESULT_CANCELED, which is 0, and therefore lands here
                // with the unknown-error toast.
                default:
                    ToastUtil.getInstance().showMsg("未知错误");
                    break;
            }
        }
    }

    /**
     * 注册
     * @param authCode
     */
    private void register(String authCode){
        // All three values must be non-empty before registration can start; a reply without them
        // only shows a toast.
        if(TextUtils.isEmpty(cerno) || TextUtils.isEmpty(name) || TextUtils.isEmpty(authCode)){
            ToastUtil.getInstance().showMsg("身份信息丢失，请稍后再试");
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您还没有注册过本系统，马上补充信息，完成注册")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.cancel();
                        Intent intent = new Intent(LoginNoUsernameActivity.this, RegisterPhoneActivity.class);
                        intent.putExtra("cerno",cerno);
                        intent.putExtra("name",name);
                        intent.putExtra("authcode",authCode);
                        startActivityForResult(intent,0);
                    }
                }).create();
        // The dialog offers a single confirm button, and outside touches do not close it, so the
        // user can leave it only by confirming or pressing back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes, whatever the web extra held, replacing the
        // default back behavior.
        Intent intent2 = new Intent(LoginNoUsernameActivity.this,MainActivity.class);
        startActivity(intent2);
        finish();
    }
}
