/*
 * Phone verification screen opened for a result: it prefills the number, sends an SMS code through
 * CommonUtil.sendMessagePhone and verifies it with CommonUtil.checkCode, then finishes with a
 * result code for the caller. The number is read again from the field at both send and submit, so
 * the user can edit it in between, and the number returned is the one verified.
 */
package com.fentador.qcdzhapp.base;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
 * 手机号校验：向传入的手机号（extra "phone"，可修改）发送短信验证码并校验。
 * 校验通过返回 203（带 "phone"），短信发不出返回 202（带 "msg"），返回键取消为 201。
 */
public class CheckPhoneActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;

    @Override
    protected int setViewId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        String phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone == null ? "" : phone);
        Button btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> send());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    private void send() {
        String phone = etPhone.getText().toString().trim();
        // Sending is gated on BaseUtil.isPhone, but submit does no such check and passes whatever
        // is in the field to checkCode.
        if (!BaseUtil.getInstance().isPhone(phone)) {
            ToastUtil.getInstance().showMsg("请输入正确的手机号");
            return;
        }
        CommonUtil.getInstance().sendMessagePhone(phone, "", "", "", "", new MessageCallback<String, String>() {
            @Override
            public void success(String msg) {
                // substring(7) keeps everything after the first seven characters; for an 11-digit
                // number such as 13800001234 that is the last four digits, 1234.
                ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");
            }

            @Override
            public void fail(String msg) {
                // A failed send ends the screen at once with the server message instead of letting
                // the user retry here.
                setResult(Constant.PHONE_CHECK_FAIL, new Intent().putExtra("msg", msg));
                finish();
            }
        });
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Only emptiness of the code is checked locally; its format is left to checkCode.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showMsg("请输入验证码");
            return;
        }
        CommonUtil.getInstance().checkCode(phone, code, new MessageCallback<String, String>() {
            @Override
            public void success(String msg) {
                // Returns the trimmed number exactly as verified, which may differ from the one
                // the caller passed in.
                setResult(Constant.PHONE_CHECK_SUCCESS, new Intent().putExtra("phone", phone));
                finish();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.getInstance().showMsg(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cancel result carries no Intent, so callers get no phone or msg extra.
        setResult(Constant.PHONE_CHECK_CANCEL);
        finish();
    }
}
