/*
 * Drives a registration screen in which the user picks a certificate type and enters a name, ID
 * number, phone and SMS code, then runs a chain of CommonUtil checks before starting real-name
 * verification. The verification result arrives in onActivityResult. There the shared "noUserName"
 * flag chooses between two paths: submitting a registration request from this screen, or handing
 * the collected data to RegisterUserNameActivity. After a successful registration, the shared
 * "registApply" value decides whether to offer a certificate application. The SignetCallBack
 * methods take the signing SDK's outcome and sync it through applyCallback. Later steps read the
 * phone, name, cerNo and certType fields rather than the views, so those fields must be filled
 * before verification returns.
 */
package com.obrilio.zsgs.regist.view;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.obrilio.zsgs.R;
import com.obrilio.zsgs.R2;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.obrilio.zsgs.login.view.LoginNoUsernameActivity;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EditTextUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;
import com.fentador.qcdzhapp.regist.view.RegisterUserNameActivity;

/**
 * Implements SignetCallBack so the activity can take signing SDK results; only registerCallBack
 * and findBackUserCallBack do anything, and the other methods are empty.
 */
public class RegisterActivity extends BaseActivity implements SignetCallBack{


    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_card)
    EditText etCard;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_ver)
    EditText etVer;
    @BindView(R2.id.btn_msg)
    CustomButton btnMsg;

    /**
     * One loading dialog slot shared by every step: each step replaces it with a new instance, so
     * a callback dismisses whichever dialog is current.
     */
    private LoadingDialog dialog;
    @BindView(R2.id.btn_checkReal)
    Button btnCheckReal;
    //证件类型
    private String certType;
    //认证成功传递到下一个页面
    private String phone;
    private String name;
    private String cerNo;
    //证件类型
    @BindView(R2.id.sp_card_type)
    Spinner spCardType;
    @BindView(R2.id.ll_card_type)
    LinearLayout llCardType;

    /**
     * Created only when the user applies for a certificate of type "2"; while it is null,
     * onActivityResult skips MessageControler handling.
     */
    private SignetSDKInstance bjSdkInstance;

    /**
     * The "registApply" value meaning "go straight to login after registering"; any other value
     * shows the apply dialog and is passed to applyCerCa as the certificate type.
     */
    private static final String NOT_APPLY_CODE = "0";

    @Override
    protected int setViewId() {
        return R.layout.activity_register2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onViewClicked to the four clickable views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("用户注册");


        // The shared "noUserName" flag sets the button label here and the follow-up in
        // onActivityResult: true registers directly, false continues to RegisterUserNameActivity.
        if (SystemUtil.getSharedBoolean("noUserName", false)) {
            btnCheckReal.setText("认证并注册");
        } else {
            btnCheckReal.setText("认证并补充");
        }

        llCardType.setVisibility(View.VISIBLE);
        // Options come from the card_type1 array. Each selection is mapped to a certificate code
        // by getCardCodeByName and stored in certType, which is used by ID validation and by every
        // later request.
        String[] card1 = getResources().getStringArray(R.array.card_type1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_view, card1);
        spCardType.setAdapter(adapter);
        spCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type1 = parent.getItemAtPosition(position).toString();
                certType = CommonUtil.getInstance().getCardCodeByName(type1);
                LogUtil.e("type:" + certType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Changes only how the ID number is displayed; the text itself is unchanged, and
        // certRealInfo upper-cases it when reading.
        etCard.setTransformationMethod(new EditTextUtil());

        etName.addTextChangedListener(new TextWatcher() {
            String str;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is filtered only when the certificate code is "10". The whole text goes
                // through stringFilter, and if anything changed, the filtered text is written back
                // with the cursor moved to its end.
                if (TextUtils.equals("10", certType)) {
                    String input = etName.getText().toString();
                    str = BaseUtil.getInstance().stringFilter(input);
                    if (!input.equals(str)) {
                        etName.setText(str);
                        //设置新的光标所在位置
                        etName.setSelection(str.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * One handler for four views; back and the login link both just close this screen.
     */
    @OnClick({R2.id.iv_back, R2.id.btn_msg, R2.id.btn_checkReal, R2.id.btn_login})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn_msg) {
            // 发送短信
            phone = etPhone.getText().toString().trim();
            // Sending the SMS takes two steps. checkInfo with only the phone must succeed before
            // sendMessagePhone runs, and the button countdown starts when sending begins, not when
            // it succeeds.
            if (BaseUtil.getInstance().isPhone(phone)) {
                dialog = new LoadingDialog(RegisterActivity.this, "加载中");
                dialog.show();
                CommonUtil.getInstance().checkInfo(phone, "", "", new MessageCallback<String, String>() {

                    @Override
                    public void success(String data) {
                        // The checking dialog is cancelled and replaced by a sending dialog, which
                        // both send callbacks dismiss.
                        dialog.cancel();
                        dialog = new LoadingDialog(RegisterActivity.this, "短信发送中");
                        dialog.show();
                        btnMsg.startCountDown();
                        CommonUtil.getInstance().sendMessagePhone(GsConfig.AREA, phone, new MessageCallback<String, String>() {
                            @Override
                            public void success(String data) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showMsg("短信发送成功");
                            }

                            @Override
                            public void fail(String errormsg) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showMsg(errormsg);
                            }
                        });

                    }

                    @Override
                    public void fail(String errormsg) {
                        dialog.dismiss();
                        ToastUtil.getInstance().showMsg(errormsg);
                    }
                });
            } else {
                ToastUtil.getInstance().showMsg("请输入正确的手机号");
            }

        } else if (i == R.id.btn_checkReal) {

            certRealInfo();
        } else if (i == R.id.btn_login) {
            finish();
        }
    }

    /**
     * 实名认证并且注册
     */

    private void certRealInfo() {
        // Copies the inputs into fields before validating. Checks then run in a fixed order (name,
        // ID number against certType, phone, code), and the first failure shows a toast and stops.
        // For example, an empty name together with a bad phone reports only the name.
        final String verCode = etVer.getText().toString().trim();
        // Upper-cased so a trailing lowercase x in an ID becomes X; this same cerNo value goes to
        // verification and to registration.
        cerNo = etCard.getText().toString().trim().toUpperCase();
        name = etName.getText().toString();
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.getInstance().showMsg("姓名不能为空");
            return;
        }
        if (!BaseUtil.getInstance().isIdCard(cerNo, certType)) {
            ToastUtil.getInstance().showMsg("证件号格式不正确");
            return;
        }

        if (!BaseUtil.getInstance().isPhone(etPhone.getText().toString())) {
            ToastUtil.getInstance().showMsg("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(etVer.getText().toString())) {
            ToastUtil.getInstance().showMsg("验证码不能为空");
            return;
        }
        dialog = new LoadingDialog(RegisterActivity.this, "短信验证中");
        dialog.show();
        // Order of checks: the SMS code is checked first, then checkInfo runs with the phone and
        // ID number, and only then is the real-name verification screen started.
        CommonUtil.getInstance().checkCode(GsConfig.AREA, phone, verCode, new MessageCallback<String, String>() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                CommonUtil.getInstance().checkInfo(phone, cerNo, "", new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        // On this path the checking dialog was already dismissed by the outer
                        // success callback before checkInfo ran.
                        CommonUtil.getInstance().startToRealCertifyCheck(RegisterActivity.this, cerNo, name, phone, GsConfig.AREA, certType, 0);
                    }

                    @Override
                    public void fail(String errormsg) {
                        dialog.dismiss();
                        ToastUtil.getInstance().showMsg(errormsg);

                    }
                });
            }

            @Override
            public void fail(String errormsg) {
                dialog.dismiss();
                ToastUtil.getInstance().showMsg("短信验证失败");
            }
        });

    }

    /**
     * 实名认证的回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards the result to the SDK's MessageControler only once an SDK instance exists,
        // which happens only after a type "2" certificate application.
        if (bjSdkInstance != null) {
            MessageControler.messageHandle(RegisterActivity.this, intent);
        }
        // Only request code 0 is handled here. Result 199 shows the success toast and continues,
        // 197 shows a cancel toast, and any other code shows the intent's "msg" extra, falling
        // back to a default failure text when it is missing or empty.
        if (requestCode == 0) {
            if (resultCode == 199) {
                ToastUtil.getInstance().showMsg("实名认证成功");
                if (SystemUtil.getSharedBoolean("noUserName", false)) {
                    //认证注册账号
                    dialog = new LoadingDialog(RegisterActivity.this, "提交注册中");
                    dialog.show();
                    // The registration URL comes from AppUtils under the "yhzc" key; the dialog
                    // created just above is dismissed in submitRegister's handler.
                    String url = AppUtils.getInstance().getUrl("yhzc");
                    submitRegister(url);
                } else {
                    //认证补充账号的用户信息 跳转到完善用户信息页面
                    Intent intent1 = new Intent(RegisterActivity.this, RegisterUserNameActivity.class);
                    intent1.putExtra("phone", phone);
                    intent1.putExtra("name", name);
                    intent1.putExtra("cerNo", cerNo);
                    intent1.putExtra("code", etVer.getText().toString().trim());
                    intent1.putExtra("certType", certType);
                    startActivity(intent1);
                    finish();

                }


            } else if (resultCode == 197) {
                ToastUtil.getInstance().showMsg("认证取消");
            } else {
                String msg = null;
                if (intent != null) {
                    msg = intent.getStringExtra("msg");

                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "认证失败";
                }
                ToastUtil.getInstance().showMsg(msg);
            }
        }


    }

    /**
     * 提交注册
     *
     * @param url
     */
    @SuppressLint("HandlerLeak")
    private void submitRegister(String url) {

        // Username, password and email are sent empty. Identity comes from the fields set during
        // certRealInfo, phoneCode is read again from the code input, and nocheckMsg is "1".
        HashMap<String, String> param = new HashMap<>(7);
        param.put("username", "");
        param.put("password", "");
        param.put("agentName", name);
        param.put("agentCerNo", cerNo);
        param.put("agentCerType", certType);
        param.put("phone", phone);
        param.put("email", "");
        param.put("phoneCode", etVer.getText().toString().trim());

        param.put("nocheckMsg", "1");
        // doVolley reports through this Handler: what == 1 carries the response JSON under
        // "value", and any other value is shown as a network error. In both cases the loading
        // dialog is dismissed first, if it is showing.
        AppUtils.getInstance().doVolley(url, param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (msg.what != 1) {
                    ToastUtil.getInstance().showMsg("网络异常，请稍后再试");
                } else {
                    String value = msg.getData().getString("value");
                    BaseInfo info = new Gson().fromJson(value, BaseInfo.class);


                    // On success the stored "registApply" value decides the next step: "0" goes
                    // straight to login, and anything else asks whether to apply for a certificate
                    // now. A failed response shows the server message and stays here.
                    if (info.isSuccess()) {
                        ToastUtil.getInstance().showMsg("注册成功");

                        final String applyType = SystemUtil.getSharedString("registApply");
                        if (TextUtils.equals(NOT_APPLY_CODE, applyType)) {
                            goToLogin();
                        } else {
                            new AlertDialog.Builder(RegisterActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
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
                                            // The stored apply type is passed on as the
                                            // certificate type, so it selects the branch in
                                            // applyCerCa.
                                            applyCerCa(name, cerNo, phone, applyType);
                                        }
                                    })
                                    .create()
                                    .show();
                        }

                    } else {
                        ToastUtil.getInstance().showMsg(info.getMsg());
                    }

                }
            }
        });
    }

    /**
     * Dispatches on the apply type, and unknown types go straight to login. For "1" both outcomes
     * toast and return to login. For "2" the success callback is empty and only failure returns to
     * login.
     */
    private void applyCerCa(String name, String cerNo, String phone, String type) {
        switch (type) {
            //信安
            case "1":
                CommonUtil.getInstance().applyXinAnCa(RegisterActivity.this, name, cerNo, phone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        ToastUtil.getInstance().showMsg(data);
                        goToLogin();
                    }

                    @Override
                    public void fail(String errormsg) {
                        ToastUtil.getInstance().showMsg(errormsg + "，您可以再稍后办理业务时重新申请");
                        goToLogin();
                    }
                });
                break;
            //北京CA
            case "2":
                if (bjSdkInstance == null) {
                    // Kept in a field so later onActivityResult calls forward results to
                    // MessageControler.
                    bjSdkInstance = SignetSDKInstance.getInstance(Constant.BJCA_APPID);
                }
                CommonUtil.getInstance().applyBjca(RegisterActivity.this, name, cerNo, phone, bjSdkInstance, new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {

                    }

                    @Override
                    public void fail(String errormsg) {
                        ToastUtil.getInstance().showMsg(errormsg + "，您可以再稍后办理业务时重新申请");
                        goToLogin();
                    }
                });
                break;
            default:
                goToLogin();
                break;
        }
    }

    /**
     * Opens the login screen with FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an
     * existing login instance in the task, then finishes this one.
     */
    private void goToLogin() {
        Intent intent = new Intent(RegisterActivity.this, LoginNoUsernameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //sdk的同步回调

    private void applyCallback() {
        // Syncs the SDK certificate request for cerNo through CommonUtil.applyCallback; both
        // outcomes cancel the dialog, show a toast and go to login.
        dialog = new LoadingDialog(RegisterActivity.this, "证书同步中");
        dialog.show();
        CommonUtil.getInstance().applyCallback(cerNo, new MessageCallback<String, String>() {
            @Override
            public void success(String data) {
                dialog.cancel();
                ToastUtil.getInstance().showMsg("证书申请同步成功");
                goToLogin();
            }

            @Override
            public void fail(String errormsg) {
                dialog.cancel();
                ToastUtil.getInstance().showMsg(errormsg + "，您可以再稍后办理业务时重新申请");
                goToLogin();
            }
        });
    }

    @Override
    public void registerCallBack(ResultEntity resultEntity) {
        // Status "0000" is treated as success and starts the sync; any other status only shows the
        // SDK message and stays on this screen.
        String status = resultEntity.getStatus();
        if(status.equals("0000")){
            applyCallback();
        }else{
            String msg = resultEntity.getMsg();
            ToastUtil.getInstance().showMsg("证书申请失败："+msg);
        }
    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {
        String status = resultEntity.getStatus();
        if(status.equals("0000")){
            // Handled like registerCallBack, except that the returned msspID is logged first.
            String msspID = resultEntity.getMsspID();
            LogUtil.e("找回的msspID："+msspID);
            applyCallback();
        }else{
            String msg = resultEntity.getMsg();
            ToastUtil.getInstance().showMsg("找回证书失败："+msg);
        }
    }


    /**
     * The remaining SignetCallBack methods are required by the interface and left empty, so those
     * SDK results are ignored here.
     */
    @Override
    public void loginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void selfRegInfoCallBack(UserEntity userEntity) {

    }

    @Override
    public void selfRegGetOcrCallBack(OCRInfoBean ocrInfoBean) {

    }

    @Override
    public void selfRegisterCallBack(ResultEntity resultEntity) {

    }


    @Override
    public void setHandWritingCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setFingerCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealSingleCallBack(ResultEntity entity) {

    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void getDocuInfoCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void enterPriseSealImageSingleCallBack(ResultEntity entity) {

    }

    @Override
    public void qrRegisterCallBack(ResultEntity arg0) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity arg0) {

    }

    @Override
    public void qrSignDataCallBack(ResultEntity arg0) {

    }

    @Override
    public void reqOfflineCertCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void offlineSignCallBack(OfflineSignResultEntity resultEntity) {

    }
}
