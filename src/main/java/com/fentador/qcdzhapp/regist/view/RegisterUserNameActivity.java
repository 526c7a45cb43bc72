/*
 * Runs the second registration step: it collects a user name and a password typed twice, checks
 * them locally, asks the server whether the name is free, then posts the registration with the
 * name, ID number, phone and code handed over by the previous screen. On success a shared setting
 * decides whether to go straight to login or to offer a cloud certificate from one of two
 * providers. The BJCA path finishes through SignetCallBack methods, which sync the certificate and
 * then go to login. The LoadingDialog field is shared by the submit step and the sync step.
 */
package com.fentador.qcdzhapp.regist.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.bjca.signet.helper.bean.OCRInfoBean;
import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.OfflineSignResultEntity;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;
import cn.org.bjca.signet.sdk.UserEntity;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

/**
 * 注册 设置用户名
 */
@SuppressWarnings("FieldCanBeLocal")
public class RegisterUserNameActivity extends BaseActivity implements SignetCallBack {
    /**
     * Values of the "registApply" setting read after a successful registration: "0" skips the
     * certificate offer, while "1" and "2" pick the provider in applyCerCa.
     */
    private static final String APPLY_NO = "0";
    private static final String APPLY_XINAN = "1";
    private static final String APPLY_BJCA = "2";
    /**
     * Password pattern chosen in initView from the "complex_pwd" setting and used by the submit
     * check.
     */
    private String rexStr;

    /**
     * Inclusive bounds for the trimmed user name, so a name of 2 to 15 characters passes.
     */
    private static final int MAX_ACCOUNT = 15;
    private static final int MIN_ACCOUNT = 2;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_pwd_notify)
    TextView tvPwdNotify;
    @BindView(R.id.tv_acount_notify)
    TextView tvAcountNotify;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled from the launching intent in initView and sent with the registration and certificate
     * requests.
     */
    private String name, cerNo, phone, code, certType;
    private LoadingDialog dialog;
    /**
     * Created only the first time the BJCA path is taken; onActivityResult forwards results to the
     * SDK only when this is non-null.
     */
    private SignetSDKInstance bjSdkInstance;

    @Override
    protected int setViewId() {
        return R.layout.activity_register3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("补充信息");
        name = getIntent().getStringExtra("name");
        cerNo = getIntent().getStringExtra("cerNo");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        certType = getIntent().getStringExtra("certType");
        // Certificate type falls back to "10" when the previous screen passes none or an empty
        // value.
        if (TextUtils.isEmpty(certType)) certType = "10";

        if (SystemUtil.getSharedBoolean("complex_pwd", false)) {
            tvPwdNotify.setText(R.string.pwd_complex_msg);
            // Complex rule: lookaheads require at least one digit, one letter and one character
            // that is neither, within 8 to 20 characters. For example "abc123!x" passes, but
            // "abc12345" fails because it has no symbol.
            rexStr = "(^(?=.*\\d)(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{8,20})";
        } else {
            tvPwdNotify.setText(R.string.pwd_msg);
            // Plain rule: 6 to 20 characters drawn only from letters, digits and underscore, and
            // rejected if it is all digits or all letters and underscores. For example "abc123"
            // passes, while "123456" and "abc_de" fail.
            rexStr = "(^(?![0-9]+$)(?![_a-zA-Z]+$)[_0-9A-Za-z]{6,20}$)";
        }

        if (SystemUtil.getSharedBoolean("register_zw", false)) {
            tvAcountNotify.setText(R.string.acount_incloudeZW_notify);
        } else {
            tvAcountNotify.setText(R.string.acount_notify);
        }


        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field rather than the changed range, then runs it through the
                // filter picked by the "register_zw" setting.
                String chars = etName.getText().toString();
                String acount;
                //是否包含中文
                if (SystemUtil.getSharedBoolean("register_zw", false)) {
                    acount = BaseUtil.getInstance().zwAcountFilter(chars);
                } else {
                    acount = BaseUtil.getInstance().acountFilter(chars);
                }
                // setText re-enters this watcher. On that second pass the text is already
                // filtered, so as long as filtering it again changes nothing, no further rewrite
                // happens and the loop ends.
                if (!chars.equals(acount)) {
                    etName.setText(acount);
                    //光标移动到末尾
                    etName.setSelection(acount.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only the name is trimmed; passwords are checked and compared exactly as typed,
                // spaces included.
                final String username = etName.getText().toString().trim();
                final String password1 = etPassword1.getText().toString();
                String password2 = etPassword2.getText().toString();
                if (TextUtils.isEmpty(username) || username.length() < MIN_ACCOUNT || username.length() > MAX_ACCOUNT) {
                    ToastUtil.getInstance().showMsg("用户名长度应该在2~20位之间");
                    return;
                }
                if (TextUtils.isEmpty(password1)) {
                    ToastUtil.getInstance().showMsg("密码不可为空");
                    return;
                }
                // The rule is checked before the confirmation, so a bad first password is reported
                // even when the second field is empty.
                if (!BaseUtil.getInstance().checkRule(password1, rexStr)) {
                    ToastUtil.getInstance().showMsg("密码不符合规则");
                    return;
                }
                if (TextUtils.isEmpty(password2)) {
                    ToastUtil.getInstance().showMsg("请确认密码");
                    return;
                }
                if (!password1.equals(password2)) {
                    ToastUtil.getInstance().showMsg("两次密码不一致");
                    return;
                }

                // The dialog stays up across both the name check and the registration request. It
                // is closed by the fail branch below or by the response handler in register.
                dialog = new LoadingDialog(this, "提交注册中");
                dialog.show();

                // register runs only after the server accepts the name, so a name that is refused
                // never reaches the registration request.
                CommonUtil.getInstance().checkName(username, new MessageCallback<String, String>() {
                    @Override
                    public void success(String success) {
                        register(username, password1);
                    }

                    @Override
                    public void fail(String error) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        ToastUtil.getInstance().showMsg(error);
                    }
                });

                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void register(String username, final String password) {

        // Posts the form to the URL for the "yhzc" key. cerNo must be present here because it is
        // upper-cased, and email is always sent empty.
        final String registUrl = AppUtils.getInstance().getUrl("yhzc");
        HashMap<String, String> mapParam = new HashMap<>(7);
        mapParam.put("username", username);
        mapParam.put("password", password);
        mapParam.put("agentName", name);
        mapParam.put("agentCerNo", cerNo.toUpperCase());
        mapParam.put("agentCerType", certType);
        mapParam.put("phone", phone);
        mapParam.put("email", "");
        mapParam.put("phoneCode", code);
        mapParam.put("nocheckMsg", "1"); // 是否检查短信,1不验证
        // The reply arrives as a Message: what 1 carries the JSON body under "value", and any
        // other code is shown as a network failure.
        AppUtils.getInstance().doVolley(registUrl, mapParam, new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Closed first, before the result is read, so the loading dialog never outlives
                // the request whatever the outcome.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                switch (msg.what) {
                    case 1:
                        Bundle b = msg.getData();
                        String str = b.getString("value");
                        Gson gson = new Gson();
                        BaseInfo info = gson.fromJson(str, BaseInfo.class);
                        if (info.isSuccess()) {
                            ToastUtil.getInstance().showMsg("注册成功");
                            // The setting decides the follow-up: "0" goes straight to login, and
                            // any other value offers a certificate first.
                            final String applyType = SystemUtil.getSharedString("registApply");
                            if (TextUtils.equals(APPLY_NO, applyType)) {
                                goToLogin();
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterUserNameActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setTitle("提示")
                                    .setMessage("您已经注册成功，是否马上申请电子云证书")
                                    .setPositiveButton("暂不申请", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.cancel();
                                            goToLogin();
                                        }
                                    })
                                    .setNegativeButton("马上申请", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.cancel();
                                            applyCerCa(name, cerNo, phone, applyType);
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            ToastUtil.getInstance().showMsg(info.getMsg());
                        }
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("网络异常，请稍后再试");
                        break;
                }
            }
        });
    }

    /**
     * 电子云证书申请
     */
    private void applyCerCa(String agentName, String agentCerNo, String agentPhone, String applyType) {
        // Every provider branch ends in goToLogin, and an unknown type goes there at once.
        switch (applyType) {
            case APPLY_XINAN:
                CommonUtil.getInstance().applyXinAnCA(this, agentName, agentCerNo, agentPhone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String success) {
                        // Success or failure of the certificate application does not affect the
                        // finished registration; both outcomes end at login.
                        ToastUtil.getInstance().showMsg(success);
                        goToLogin();
                    }

                    @Override
                    public void fail(String error) {
                        ToastUtil.getInstance().showMsg(error + "，您可以再稍后办理业务时重新申请");
                        goToLogin();
                    }
                });

                break;

            case APPLY_BJCA:
                // Kept in a field so the instance that starts the application is also the one that
                // makes onActivityResult forward results.
                if (bjSdkInstance == null) {
                    bjSdkInstance = SignetSDKInstance.getInstance(Constant.BJCA_APPID);
                }
                // The success callback has an empty body here. This path continues through
                // registerCallBack or findBackUserCallBack, which call applyCallback on status
                // "0000".
                CommonUtil.getInstance().applyBJCA(this, agentName, agentCerNo, agentPhone, bjSdkInstance, new MessageCallback<String, String>() {
                    @Override
                    public void success(String success) {

                    }

                    @Override
                    public void fail(String error) {
                        ToastUtil.getInstance().showMsg(error + "，您可以再稍后办理业务时重新申请");
                        goToLogin();
                    }
                });
                break;
            default:
                goToLogin();
                break;
        }

    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP brings an existing LoginActivity forward and removes the activities above it,
        // and finish then also closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the SDK only after the BJCA path has created its instance;
        // otherwise they are ignored here.
        if (bjSdkInstance != null) {
            MessageControler.messageHandle(this, data);
        }
    }

    /**
     * 北京CA云证书同步
     */
    private void applyCallback() {

        // Reuses the shared dialog field. Both outcomes close it, show a toast and go to login.
        dialog = new LoadingDialog(this, "证书同步中");
        dialog.show();
        CommonUtil.getInstance().applyCallback(cerNo, new MessageCallback<String, String>() {
            @Override
            public void success(String success) {
                dialog.cancel();
                ToastUtil.getInstance().showMsg("证书申请同步成功");
                goToLogin();
            }

            @Override
            public void fail(String error) {
                dialog.cancel();
                ToastUtil.getInstance().showMsg(error + "，您可以再稍后办理业务时重新申请");
                goToLogin();
            }
        });
    }

    @Override
    public void registerCallBack(ResultEntity resultEntity) {
        // Only status "0000" moves on to the sync step. Any other status shows a toast and leaves
        // the user on this screen.
        if (resultEntity.getStatus().equals("0000")) {
            applyCallback();
        } else {
            ToastUtil.getInstance().showMsg("证书申请失败：" + resultEntity.getMsg());

        }
    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {
        if (resultEntity.getStatus().equals("0000")) {
            // Logs the recovered msspID, then runs the same sync as a new registration.
            LogUtil.e("找回的msspID：" + resultEntity.getMsspID());

            applyCallback();
        } else {
            String msg = resultEntity.getMsg();
            ToastUtil.getInstance().showMsg("找回证书失败：" + msg);

        }
    }

    /**
     * This and the remaining SignetCallBack methods have empty bodies; only registration and
     * recovery results affect this screen.
     */
    @Override
    public void selfRegInfoCallBack(UserEntity userEntity) {

    }

    @Override
    public void selfRegisterCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void loginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void getDocuInfoCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealSingleCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setFingerCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void offlineSignCallBack(OfflineSignResultEntity offlineSignResultEntity) {

    }

    @Override
    public void reqOfflineCertCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrRegisterCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void selfRegGetOcrCallBack(OCRInfoBean ocrInfoBean) {

    }

    @Override
    public void qrSignDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealImageSingleCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setHandWritingCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity resultEntity) {

    }
}
