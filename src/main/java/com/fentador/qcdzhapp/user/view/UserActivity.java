/*
 * Shows the stored user record for editing and submits the email and, optionally, a new phone
 * number. initView parses the "user" JSON from shared storage and fills the fields, with the
 * username shown masked. When the certFlag extra is true, it also masks the certificate number and
 * locks the name and certificate fields. onViewClicked handles going back, sending an SMS code,
 * switching whether the phone and code are checked and sent, and submitting. Submit validates the
 * fields in order and calls UserModel.changeUserInfo; on success the new values go back into the
 * stored JSON and the screen closes. Both requests share the dialog field, which closeDialog
 * closes, including from onPause.
 */
package com.fentador.qcdzhapp.user.view;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.UserBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.user.dao.UserModel;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

public class UserActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cerNo)
    EditText etCerNo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.btn_code)
    Button btnCode;

    /**
     * Recreated on each SMS or submit request; closeDialog and the submit fail callback act on
     * whichever instance is current.
     */
    private LoadingDialog dialog;
    /**
     * Starts true, so by default submit skips the phone and code checks and sends a null phone;
     * each btn_code click flips it.
     */
    private boolean verCodeFlag = true;//图形验证码是否按钮
    /**
     * Set from the certFlag extra; true masks the certificate number, disables the name and
     * certificate fields, and skips their checks on submit.
     */
    private boolean nameFlag = false;
    private String phone;
    /**
     * Unmasked stored username passed to changeUserInfo; stays empty when the stored record has
     * none.
     */
    private String username = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_user;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        tvTitle.setText("用户信息维护");
        nameFlag = getIntent().getBooleanExtra("certFlag", false);
        String info = SystemUtil.getSharedString("user");
        // Parses the JSON saved under "user"; every field filled below reads from this bean.
        UserBean.EntUserBean userBean = new Gson().fromJson(info, UserBean.EntUserBean.class);
        phone = userBean.getTel();

        if (userBean.getUsername() != null) {
            username = userBean.getUsername();
            // Names longer than three characters show the first two, three asterisks and the last
            // one, e.g. abcdef becomes ab***f; names of three characters or fewer are shown in
            // full.
            if (username.length() > 3) {
                int len = username.length();
                etUsername.setText(username.substring(0, 2) + "***" + username.substring(len - 1, len));
            } else {
                etUsername.setText(userBean.getUsername());
            }
        }
        if (userBean.getElename() != null) {
            etName.setText(userBean.getElename());
        }
        if (userBean.getTel() != null) {
            etPhone.setText(userBean.getTel());
        }
        if (userBean.getEmail() != null) {
            etEmail.setText(userBean.getEmail());
        }
        if (!nameFlag) {
            etCerNo.setText(userBean.getElepapernumber());
        } else {
            // Keeps the first six characters, puts eight asterisks in place of indexes 6 to 13 and
            // keeps everything from index 14, so an 18-character number shows 6 + 8 + 4
            // characters.
            etCerNo.setText(userBean.getElepapernumber().substring(0, 6) + "********" + userBean.getElepapernumber().substring(14));
        }

        etCerNo.setEnabled(!nameFlag);
        etName.setEnabled(!nameFlag);

        etName.addTextChangedListener(new TextWatcher() {
            String tmp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs the whole current text through stringFilter and replaces it, moving the cursor
            // to the end, only when the filter changed something. The equals check matters because
            // setText fires this listener again; rewriting stops once the text passes the filter
            // unchanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String digits = etName.getText().toString();
                tmp = BaseUtil.getInstance().stringFilter(digits.toString());
                if (!digits.equals(tmp)) {
                    etName.setText(tmp);
                    etName.setSelection(tmp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One handler for all four bound click targets; the binding class forwards each click here and
     * the view id selects the branch.
     */
    @OnClick({R.id.iv_back, R.id.btn_msg, R.id.btn, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_msg://获取验证码
                btnMsg.startCountDown();
                // Reads the number currently typed, not the stored tel; this local shadows the
                // phone field.
                String phone = etPhone.getText().toString();
                //校验手机号码
                if (!BaseUtil.getInstance().isPhone(phone)) {
                    ToastUtil.getInstance().showMsg("请输入正确格式的手机号");
                    return;
                }

                dialog = new LoadingDialog(this, "短信发送中...");
                dialog.show();
                // The result is only reported by toast; the code the user types into etCode is
                // sent later with the submit request.
                CommonUtil.getInstance().sendMessagePhone(phone, "login", "1", null, null, new MessageCallback<String, String>() {
                    @Override
                    public void success(String s) {
                        closeDialog();
                        ToastUtil.getInstance().showMsg("短信已发送成功");
                    }

                    @Override
                    public void fail(String msg) {
                        closeDialog();
                        ToastUtil.getInstance().showMsg(msg);
                    }
                });
                break;
            case R.id.btn_code:
                // Flips whether submit checks and sends the phone number and SMS code.
                verCodeFlag = !verCodeFlag;
                break;
            case R.id.btn:
                // Holds the phone to send; stays null unless verCodeFlag is false, and newPhone
                // copies it for the callback.
                String msg = null;
                if (!verCodeFlag) {
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        ToastUtil.getInstance().showMsg("手机号码不能为空");
                        return;
                    }
                    if (!BaseUtil.getInstance().isPhone(etPhone.getText().toString().trim())) {
                        ToastUtil.getInstance().showMsg("请输入正确的手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(etCode.getText().toString())) {
                        ToastUtil.getInstance().showMsg("验证码为能为空");
                        return;
                    }
                    msg = etPhone.getText().toString();
                }

                // Email is required in both modes; the checks run in order, and the first failure
                // shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    ToastUtil.getInstance().showMsg("邮箱不能为空");
                    return;
                }
                if (!BaseUtil.getInstance().isEmail(etEmail.getText().toString())) {
                    ToastUtil.getInstance().showMsg("邮箱格式不正确");
                    return;
                }

                // The name and ID-card checks apply only when those fields are editable, that is
                // when nameFlag is false.
                if (!nameFlag) {
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        ToastUtil.getInstance().showMsg("请先输入您的姓名");
                        return;
                    }
                }

                if (!nameFlag) {
                    if (!BaseUtil.getInstance().isIdCard(etCerNo.getText().toString().trim())) {
                        ToastUtil.getInstance().showMsg("请输入正确的证件号码");
                        return;
                    }
                }

                dialog = new LoadingDialog(this, "提交中...");
                dialog.show();

                // The username passed here is the stored value loaded in initView, not the
                // masked form shown in etUsername.
                final String newPhone = msg;
                new UserModel().changeUserInfo(username, msg, etCode.getText().toString().trim(), etEmail.getText().toString(), new MessageCallback<Boolean, String>() {
                    @Override
                    public void success(Boolean b) {
                        ToastUtil.getInstance().showMsg("信息修改成功");
                        // Re-reads the stored JSON instead of reusing initView's bean, so only the
                        // email and phone change and every other stored field is written back as
                        // it was.
                        String sharedString = SystemUtil.getSharedString("user");
                        UserBean.EntUserBean userBean = new Gson().fromJson(sharedString, UserBean.EntUserBean.class);
                        userBean.setEmail(etEmail.getText().toString());
                        if (newPhone != null) {
                            userBean.setTel(newPhone);
                        }
                        // Email is written back from its field; the phone only when it was sent.
                        SystemUtil.setSharedString("user", new Gson().toJson(userBean, UserBean.EntUserBean.class));
                        // The loading dialog is left open here and closed by onPause as the
                        // activity finishes.
                        finish();
                    }

                    @Override
                    public void fail(String msg) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        ToastUtil.getInstance().showMsg(msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The null check is needed because dialog is only created on the first SMS or submit click.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closing before super.onPause keeps a pending request's dialog from staying up after the user
     * leaves or the activity finishes.
     */
    @Override
    protected void onPause() {
        closeDialog();
        super.onPause();
    }
}
