/*
 * Collects a name, ID card number, phone and SMS code, verifies the code and the person's details
 * through CommonUtil, then starts a real-name check whose result comes back to onActivityResult
 * under requestCode 0. On success, the shared "noUserName" flag decides the next step. When it is
 * set, the screen posts a registration request and may offer a certificate application. When it is
 * not set, it forwards the entered data to RegisterUserNameActivity. The certificate branch is
 * chosen from the shared "registApply" string, and the SDK branch reports back through the
 * SignetCallBack methods, which call applyCallback to sync. Finished paths end in goToLogin.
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
import android.widget.Button;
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
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.login.view.LoginNoUsernameActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EditTextUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

/**
 * 用户注册2
 */
public class RegisterActivity extends BaseActivity implements SignetCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.btn_checkReal)
    Button btnCheckReal;

    /**
     * Holds the loading dialog shown last; each step replaces it, so every callback cancels
     * whichever dialog was created most recently.
     */
    private LoadingDialog dialog;
    /**
     * Set only on the registration path of onActivityResult and read later by applyCerCA through
     * its arguments, so the certificate steps use the values that were sent at registration.
     */
    private String name;
    /**
     * applyCallback reads this field, not the text box, so it must be set on the registration path
     * before any certificate sync; the local cerNo in onViewClicked shadows it and leaves it
     * untouched.
     */
    private String cerNo;
    //BJCA实例
    private SignetSDKInstance bjSdkInstance;

    @Override
    protected int setViewId() {
        return R.layout.activity_register2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views through
        // RegisterActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("用户注册");
        // The same shared "noUserName" flag is read again after a successful real-name check, so
        // the label set here matches what that step will do.
        if (SystemUtil.getSharedBoolean("noUserName", false)) {
            btnCheckReal.setText("认证并注册");
        } else {
            btnCheckReal.setText("认证并补充");
        }
        // A transformation method only changes how the card number is displayed; getText still
        // returns the typed characters that are validated and sent.
        etCard.setTransformationMethod(new EditTextUtil());
        etName.addTextChangedListener(new TextWatcher() {
            String filteredText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = etName.getText().toString();
                // When stringFilter removes characters, the field is rewritten and the cursor is
                // moved to the end; for example, a 4-character text filtered down to 3 characters
                // gets setSelection(3).
                filteredText = BaseUtil.getInstance().stringFilter(text.toString());
                if (!text.equals(filteredText)) {
                    // setText triggers this listener again, and the nested pass ends once
                    // stringFilter returns its input unchanged.
                    etName.setText(filteredText);
                    etName.setSelection(filteredText.length());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_checkReal, R.id.btn_login, R.id.btn_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // The back arrow and the login button both only close this screen.
            case R.id.btn_login:
                finish();
                break;
            case R.id.btn_msg: //获取短信验证码
                final String phone = etPhone.getText().toString().trim();
                // The phone number is checked locally first, so only a number that passes isPhone
                // reaches the server.
                if (BaseUtil.getInstance().isPhone(phone)) {
                    dialog = new LoadingDialog(this, "加载中");
                    dialog.show();
                    // checkInfo gets only the phone here; success goes on to send the SMS, while
                    // failure shows the server's message and sends nothing.
                    CommonUtil.getInstance().checkInfo(phone, "", "", new MessageCallback<String, String>() {
                        @Override
                        public void success(String s) {
                            dialog.cancel();
                            dialog = new LoadingDialog(RegisterActivity.this, "短信发送中");
                            dialog.show();
                            // The countdown starts before the send result is known, so the button
                            // counts down even if sending fails afterwards.
                            btnMsg.startCountDown();
                            CommonUtil.getInstance().sendMessagePhone(phone, "login", "0", null, null, new MessageCallback<String, String>() {
                                @Override
                                public void success(String s) {
                                    dialog.cancel();
                                    ToastUtil.getInstance().showMsg("短信发送成功");
                                }

                                @Override
                                public void fail(String s) {
                                    dialog.cancel();
                                    ToastUtil.getInstance().showMsg(s);
                                }
                            });
                        }

                        @Override
                        public void fail(String s) {
                            dialog.cancel();
                            ToastUtil.getInstance().showMsg(s);
                        }
                    });
                } else {
                    ToastUtil.getInstance().showMsg("请输入正确的手机号");
                }
                break;
            case R.id.btn_checkReal:
                final String phoneNum = etPhone.getText().toString().trim();
                final String code = etVer.getText().toString().trim();
                final String cerNo = etCard.getText().toString().trim();
                // Checks run in the order name, ID card, phone, code, and only the first failure
                // is shown; the name check looks only for an empty field, without trimming.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.getInstance().showMsg("姓名不能为空");
                } else if (!BaseUtil.getInstance().isIdCard(cerNo)) {
                    ToastUtil.getInstance().showMsg("身份证号格式不正确");
                } else if (!BaseUtil.getInstance().isPhone(etPhone.getText().toString())) {
                    ToastUtil.getInstance().showMsg("手机号格式不正确");
                } else if (TextUtils.isEmpty(etVer.getText().toString())) {
                    ToastUtil.getInstance().showMsg("验证码不能为空");
                } else {
                    dialog = new LoadingDialog(this, "短信验证中");
                    dialog.show();
                    // Each step starts only after the previous one succeeds: checkCode, then
                    // checkInfo with the phone and card number, then the real-name activity.
                    CommonUtil.getInstance().checkCode(phoneNum, code, new MessageCallback<String, String>() {
                        @Override
                        public void success(String s) {
                            dialog.cancel();
                            //先进行检测个人用户实名
                            CommonUtil.getInstance().checkInfo(phoneNum, cerNo, "", new MessageCallback<String, String>() {
                                @Override
                                public void success(String s) {
                                    // Its result is expected in onActivityResult, which acts only
                                    // on requestCode 0.
                                    CommonUtil.getInstance().startToRealCertifyCheck(RegisterActivity.this, cerNo, etName.getText().toString(), etPhone.getText().toString(), Config.AREA, "", 0);
                                }

                                @Override
                                public void fail(String s) {
                                    ToastUtil.getInstance().showMsg(s);
                                }
                            });
                        }

                        @Override
                        public void fail(String s) {
                            dialog.cancel();
                            ToastUtil.getInstance().showMsg("短信验证失败");
                        }
                    });
                }
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to MessageControler only after applyCerCA has created the SDK instance; the
        // request-code handling below runs either way.
        if (bjSdkInstance != null) {
            MessageControler.messageHandle(this, data);
        }
        if (requestCode == 0) {
            if (resultCode == 199) { //认证成功
                ToastUtil.getInstance().showMsg("实名认证成功");
                if (SystemUtil.getSharedBoolean("noUserName", false)) {
                    dialog = new LoadingDialog(this, "提交注册中");
                    dialog.show();
                    String url = AppUtils.getInstance().getUrl("yhzc");
                    // Saved into the fields for the certificate steps; the card number is
                    // upper-cased, so "12x" becomes "12X", matching agentCerNo in the request.
                    name = etName.getText().toString().trim();
                    cerNo = etCard.getText().toString().trim().toUpperCase();
                    final String phone = etPhone.getText().toString().trim();
                    HashMap<String, String> map = new HashMap<>(7);
                    // username, password and email are sent as empty strings, with nocheckMsg set
                    // to "1".
                    map.put("username", "");
                    map.put("password", "");
                    map.put("agentName", etName.getText().toString().trim());
                    map.put("agentCerNo", etCard.getText().toString().trim().toUpperCase());
                    map.put("phone", etPhone.getText().toString().trim());
                    map.put("email", "");
                    map.put("phoneCode", etVer.getText().toString().trim());
                    map.put("nocheckMsg", "1");  //指定免验证码无密码
                    AppUtils.getInstance().doVolley(url, map, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The dialog is dismissed whether the request succeeded or not.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // A what value of 1 means a body is present in the "value" extra; any
                            // other value is shown as a network error.
                            if (msg.what != 1) {
                                ToastUtil.getInstance().showMsg("网络异常，请稍后再试");
                            } else {
                                String value = msg.getData().getString("value");
                                Gson gson = new Gson();
                                // isSuccess on the parsed BaseInfo chooses between the success
                                // flow and showing the server's msg.
                                BaseInfo baseInfo = gson.fromJson(value, BaseInfo.class);
                                if (baseInfo.isSuccess()) {
                                    ToastUtil.getInstance().showMsg("注册成功");
                                    final String applyType = SystemUtil.getSharedString("registApply");
                                    // A "registApply" value of "0" skips the prompt; any other
                                    // value, including a missing one, opens the certificate
                                    // dialog.
                                    if (TextUtils.equals("0", applyType)) {
                                        goToLogin();
                                    } else {
                                        // The positive button declines and goes to login, while
                                        // the negative button applies with the saved name, cerNo
                                        // and phone.
                                        new AlertDialog.Builder(RegisterActivity.this, R.style
                                                .Theme_AppCompat_Light_Dialog_Alert)
                                                .setTitle("提示")
                                                .setMessage("您已经注册成功，是否马上申请电子云证书")
                                                .setPositiveButton("暂不申请", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        goToLogin();
                                                    }
                                                })
                                                .setNegativeButton("马上申请", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        applyCerCA(name, cerNo, phone, applyType);
                                                    }
                                                })
                                                .create().show();
                                    }
                                } else {
                                    ToastUtil.getInstance().showMsg(baseInfo.getMsg());
                                }
                            }
                        }
                    });
                } else {
                    // Without the noUserName flag, the verified data is handed to
                    // RegisterUserNameActivity and this screen closes.
                    Intent intent2 = new Intent(this, RegisterUserNameActivity.class);
                    intent2.putExtra("phone", etPhone.getText().toString().trim());
                    intent2.putExtra("name", etName.getText().toString().trim());
                    intent2.putExtra("cerNo", etCard.getText().toString().trim());
                    intent2.putExtra("code", etVer.getText().toString().trim());
                    startActivity(intent2);
                    finish();
                }
            } else if (resultCode == 197) { //认证取消
                ToastUtil.getInstance().showMsg("认证取消");
            } else { //认证失败
                // On the failure path, data may carry a "msg" extra. Missing data or a missing
                // extra falls back to a fixed text.
                String msg = data != null ? data.getStringExtra("msg") : null;
                if (msg == null) {
                    msg = "认证失败";
                }
                ToastUtil.getInstance().showMsg(msg);
            }
        }

    }

    /**
     * 证书申请
     */
    private void applyCerCA(String name, String cerNo, String phone, String applyType) {
        // "1" goes to login from its own callback whatever the outcome; "2" continues through the
        // SignetCallBack methods; any other value goes straight to login.
        switch (applyType) {
            case "1":
                CommonUtil.getInstance().applyXinAnCA(this, name, cerNo, phone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        ToastUtil.getInstance().showMsg(result);
                        goToLogin();
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtil.getInstance().showMsg(message + "，您可以再稍后办理业务时重新申请");
                        goToLogin();
                    }
                });
                break;
            case "2":
                // The instance is created on first use and kept, and from then on onActivityResult
                // also forwards results to MessageControler.
                if (bjSdkInstance == null) {
                    bjSdkInstance = SignetSDKInstance.getInstance(Constant.BJCA_APPID);
                }
                CommonUtil.getInstance().applyBJCA(this, name, cerNo, phone, bjSdkInstance, new MessageCallback<String, String>() {
                    // Success does nothing here; the follow-up sync starts from registerCallBack
                    // or findBackUserCallBack.
                    @Override
                    public void success(String result) {
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtil.getInstance().showMsg(message + "，您可以再稍后办理业务时重新申请");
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
        Intent intent = new Intent(this, LoginNoUsernameActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing login activity in the task and removes
        // the screens above it, and finish closes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * This and the other empty SignetCallBack methods are no-ops; only registerCallBack and
     * findBackUserCallBack act.
     */
    @Override
    public void offlineSignCallBack(OfflineSignResultEntity offlineSignResultEntity) {

    }

    @Override
    public void getDocuInfoCallBack(ResultEntity resultEntity) {

    }

    /**
     * 申请证书
     */
    @Override
    public void registerCallBack(ResultEntity resultEntity) {
        // A status of "0000" leads to the certificate sync; any other status shows the SDK message
        // and leaves the user on this screen.
        if (resultEntity.getStatus().equals("0000")) {
            applyCallback();
        } else {
            ToastUtil.getInstance().showMsg("证书申请失败：" + resultEntity.getMsg());
        }
    }

    /**
     * 证书申请同步
     */
    private void applyCallback() {
        dialog = new LoadingDialog(RegisterActivity.this, "证书同步中");
        dialog.show();
        // Both outcomes end in goToLogin; on failure the message adds a note that the user can
        // apply later.
        CommonUtil.getInstance().applyCallback(cerNo, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                dialog.cancel();
                ToastUtil.getInstance().showMsg("证书申请同步成功");
                goToLogin();
            }

            @Override
            public void fail(String message) {
                dialog.cancel();
                ToastUtil.getInstance().showMsg(message + "，您可以再稍后办理业务时重新申请");
                goToLogin();
            }
        });
    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void loginCallBack(ResultEntity resultEntity) {

    }

    /**
     * 找回证书
     */
    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {
        if (resultEntity.getStatus().equals("0000")) {
            // It follows the same split as registerCallBack: "0000" logs the msspID and starts the
            // sync, while any other status shows the SDK message.
            LogUtil.e("找回的msspID：" + resultEntity.getMsspID());
            applyCallback();
        } else {
            String message = resultEntity.getMsg();
            ToastUtil.getInstance().showMsg("找回证书失败：" + message);
        }
    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setHandWritingCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealSingleCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealImageSingleCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrRegisterCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrSignDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void reqOfflineCertCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setFingerCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void selfRegisterCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void selfRegGetOcrCallBack(OCRInfoBean ocrInfoBean) {

    }

    @Override
    public void selfRegInfoCallBack(UserEntity userEntity) {

    }

}
