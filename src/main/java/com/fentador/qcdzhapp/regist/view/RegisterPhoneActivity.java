/*
 * Completes registration for a user who arrives with a name, ID number and authCode from the
 * launching screen. The user enters a phone number, requests an SMS code, then submits. Submission
 * posts to the "yhzc" URL with an empty user name and password and regType aliPay; on success
 * saveRealInfo stores the real-name record as ALIPAY_CERT. Only after that second call succeeds
 * does the screen finish with result 1, carrying authCode and phone. The back icon and the back
 * key both finish with result 2 and a cancel message.
 */
package com.fentador.qcdzhapp.regist.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

/**
 * 注册手机号补充信息
 **/
public class RegisterPhoneActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    /**
     * name, cerno and authCode are read from the launching Intent in initView and passed on
     * unchanged. authCode is only returned in the success result.
     */
    private String name;
    private LoadingDialog dialog;
    /**
     * Assigned only when the SMS button is pressed, from etName, the box this screen uses for the
     * phone number. Submit checks this stored value, not what the box currently holds.
     */
    private String phone;
    private String cerno;
    private String authCode;

    @Override
    protected int setViewId() {
        return R.layout.activity_register_phone;
    }

    @Override
    protected void initView() {
        tvTitle.setText("注册信息补充");//设置标题
        cerno = getIntent().getStringExtra("cerno");
        name = getIntent().getStringExtra("name");
        authCode = getIntent().getStringExtra("authCode");
    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.btn_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Result 2 with a msg extra tells the caller that the user cancelled. onKeyDown
                // sends the same result for the hardware back key.
                Intent intentB = new Intent();
                intentB.putExtra("msg", "用户取消注册");
                setResult(2, intentB);
                finish();
                break;
            case R.id.btn_login:
                String code = etVer.getText().toString().trim();
                // Submit needs both a valid stored phone and a non-empty code. If either is
                // missing, one general prompt covers both cases.
                if (BaseUtil.getInstance().isPhone(phone) && !TextUtils.isEmpty(code)) {
                    register(code);
                } else {
                    ToastUtil.getInstance().showMsg("请补充信息，再提交");
                }
                break;
            case R.id.btn_msg:
                phone = etName.getText().toString();
                if (BaseUtil.getInstance().isPhone(phone)) {
                    dialog = new LoadingDialog(this, "短信发送中");
                    dialog.show();
                    // Success starts the button countdown. Failure only shows the message, so the
                    // user can try again.
                    CommonUtil.getInstance().sendMessagePhone(phone, "login", "0", null,
                            null, new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.cancel();
                                    }
                                    ToastUtil.getInstance().showMsg(data);
                                    btnMsg.startCountDown();
                                }

                                @Override
                                public void fail(String msg) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.cancel();
                                    }
                                    ToastUtil.getInstance().showMsg(msg);
                                }
                            });
                } else {
                    ToastUtil.getInstance().showMsg("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * 注册
     *
     * @param code 验证码
     */
    private void register(String code) {
        dialog = new LoadingDialog(this, "注册中");
        dialog.show();
        String uri = AppUtils.getInstance().getUrl("yhzc");
        // Only name, ID number, phone and code carry values; username, password and email are sent
        // empty.
        HashMap<String, String> hashMap = new HashMap<>(7);
        hashMap.put("username", "");
        hashMap.put("password", "");
        hashMap.put("agentName", name);
        hashMap.put("agentCerNo", cerno); //证件号码
        hashMap.put("phone", phone); //手机号
        hashMap.put("email", "");
        hashMap.put("phoneCode", code);
        hashMap.put("nocheckMsg", "0");
        hashMap.put("regType", "aliPay"); //支付宝用户注册
        AppUtils.getInstance().doVolley(uri, hashMap, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The registration dialog is cancelled first because saveRealInfo puts a new
                // dialog in the same field.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                String strObj = msg.getData().getString("value");
                LogUtil.e("支付宝用户注册返回值：" + strObj);
                // A what of 1 means a response arrived and is parsed. Any other value is shown as
                // a network error.
                switch (msg.what) {
                    case 1:
                        BaseInfo baseInfo = new Gson().fromJson(strObj, BaseInfo.class);
                        if (baseInfo.isSuccess()) {
                            // Registration alone does not end the screen; the real-name record
                            // must also be saved.
                            saveRealInfo();
                        } else {
                            ToastUtil.getInstance().showMsg(baseInfo.getMsg());
                        }
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("网络异常，请稍后再试");
                        break;
                }
                return true;
            }
        }));
    }


    private void saveRealInfo() {
        dialog = new LoadingDialog(this, "信息保存中");
        dialog.show();
        CommonUtil.getInstance().saveRealCert(Config.AREA, name, cerno, phone,
                "", null, null,
                CertRealType.ALIPAY_CERT, new CertCallBack() {
                    @Override
                    public void success(CertResultBean resultBean) {
                        // On success the caller receives RESULT_CODE_SUCCESS with authCode and
                        // phone. On failure the screen stays open with the server message, even
                        // though the registration call has already succeeded.
                        dialog.cancel();
                        ToastUtil.getInstance().showMsg("注册成功");
                        Intent intent = new Intent();
                        intent.putExtra("authCode", authCode);
                        intent.putExtra("phone", phone);
                        setResult(RESULT_CODE_SUCCESS, intent);
                        finish();
                    }

                    @Override
                    public void fail(String msg) {
                        dialog.cancel();
                        ToastUtil.getInstance().showMsg(msg);
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the caller gets result 2 with the cancel
        // message instead of the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intentK = new Intent();
            intentK.putExtra("msg", "用户取消注册");
            setResult(2, intentK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Result 1 marks success, distinct from the 2 used for cancellation.
     */
    private static final int RESULT_CODE_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views once the base
        // onCreate has run.
        ButterKnife.bind(this);
    }

}
