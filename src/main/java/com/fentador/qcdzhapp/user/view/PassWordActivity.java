/*
 * Changes the logged-in user's password. initView picks one of two password rules from the
 * "complex_pwd" preference and shows a matching hint. Submit requires all three fields, checks the
 * new password against the rule, and checks that the confirmation matches. It then sends the
 * stored username with the old and new passwords through UserModel.changePassword while a loading
 * dialog is shown.
 */
package com.fentador.qcdzhapp.user.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

public class PassWordActivity extends BaseActivity {

    @BindView(R.id.et_old_pw)
    EditText etOldPw;
    @BindView(R.id.et_pw1)
    EditText etPw1;
    @BindView(R.id.et_pw2)
    EditText etPw2;
    @BindView(R.id.tv_pwd_notify)
    TextView tvPwdNotify;
    /**
     * Pattern set in initView and used on submit to validate the new password.
     */
    private String rexStr;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int setViewId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initView() {
        tvTitle.setText("密码修改");

        if (SystemUtil.getSharedBoolean("complex_pwd", false)) {
            tvPwdNotify.setText("提示：" + getString(R.string.pwd_complex_msg));
            // Requires at least one digit, one letter and one character that is neither, in 8 to
            // 20 characters; for example "Abc!2345" meets all three lookaheads.
            rexStr = "(^(?=.*\\d)(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{8,20})";
        } else {
            tvPwdNotify.setText("提示：" + getString(R.string.pwd_msg));
            // Allows 6 to 20 letters, digits or underscores, but rejects a value made only of
            // digits or only of letters and underscores. For example, "abc123" passes and "123456"
            // fails.
            rexStr = "(^(?![0-9]+$)(?![_a-zA-Z]+$)[_0-9A-Za-z]{6,20}$)";
        }

    }


    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                String oldPw = etOldPw.getText().toString();
                String pw1 = etPw1.getText().toString();
                String pw2 = etPw2.getText().toString();
                // Each of the three fields must be non-empty before any rule is checked.
                if (TextUtils.isEmpty(oldPw) || TextUtils.isEmpty(pw1) || TextUtils.isEmpty(pw2)) {
                    ToastUtil.getInstance().showMsg("请填写完毕后再提交");
                    return;
                }

                // Only the first new-password field is tested against the rule; the confirmation
                // just has to equal it.
                if (!BaseUtil.getInstance().checkRule(pw1, rexStr)) {
                    ToastUtil.getInstance().showMsg("密码不符合规则");
                    return;
                }

                if (TextUtils.isEmpty(pw2)) {
                    ToastUtil.getInstance().showMsg("请确认密码");
                    return;
                }
                if (!pw1.equals(pw2)) {
                    ToastUtil.getInstance().showMsg("两次密码不一致");
                    return;
                }

                // The dialog is cancelled in both callbacks, so it never stays open after a reply.
                final LoadingDialog dialog = new LoadingDialog(PassWordActivity.this, "提交中...");
                dialog.show();

                // The username comes from the user record kept in shared preferences as JSON.
                String userJson = SystemUtil.getSharedString("user");
                UserBean.EntUserBean entUserBean = new Gson().fromJson(userJson, UserBean.EntUserBean.class);


                UserModel mode = new UserModel();
                // The old password is trimmed, while the new one is sent exactly as typed.
                mode.changePassword(entUserBean.getUsername(), etOldPw.getText().toString().trim(), etPw1.getText().toString(), new MessageCallback<String, String>() {
                    @Override
                    public void success(String s) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        ToastUtil.getInstance().showMsg(s);
                        // The screen closes only on success; after a failure the user stays here
                        // and can try again.
                        finish();
                    }

                    @Override
                    public void fail(String s) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        ToastUtil.getInstance().showMsg(s);
                    }
                });
                break;
        }
    }
}
