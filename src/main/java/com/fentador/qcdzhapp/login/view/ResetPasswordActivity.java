/*
 * Runs the forgot-password flow: the user enters an ID number, a phone number and an SMS code, and
 * the screen resets the password of the matching account. The send-code button checks the phone
 * number and requests an SMS. Submit checks all three inputs and verifies the code; getUserInfo
 * then looks up accounts by phone and ID number. selectUser picks one account, either
 * automatically or through a chooser, and resetPassword posts the reset. The steps share the phone
 * and cerNo fields read on submit, and a single dialog field that each request replaces and
 * closeDialog dismisses.
 */
package com.fentador.qcdzhapp.login.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.ResetPasswordUsers;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.login.util.LoginUtil;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_cerId)
    EditText etCerId;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    /**
     * Holds only the most recently created loading dialog; each request shows a new one, and its
     * callback dismisses it through closeDialog.
     */
    private LoadingDialog dialog;

    @Override
    protected int setViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        tvTitle.setText("忘记密码");
    }

    /**
     * One handler serves the back, send-code and submit views, dispatched on the view id.
     */
    @OnClick({R.id.iv_back, R.id.btn_msg, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_msg://短信验证码
                phone = etPhone.getText().toString();
                // An invalid number only shows a toast; no dialog appears and no request is sent.
                if (BaseUtil.getInstance().isPhone(phone)) {
                    dialog = new LoadingDialog(ResetPasswordActivity.this, "短信发送中");
                    dialog.show();
                    CommonUtil.getInstance().sendMessagePhone(phone, "login", "1", null, null,
                            new MessageCallback<String, String>() {
                                @Override
                                public void success(String result) {
                                    closeDialog();
                                    // The countdown starts only after a successful send; a failed
                                    // send just closes the dialog and shows the server's message.
                                    btnMsg.startCountDown();
                                    ToastUtil.getInstance().showMsg("短信发送成功");
                                }

                                @Override
                                public void fail(String result) {
                                    closeDialog();
                                    ToastUtil.getInstance().showMsg(result);
                                }
                            });
                } else {
                    ToastUtil.getInstance().showMsg("请输入正确的手机号");
                }
                break;
            case R.id.btn_submit://提交，重置密码
                // All three inputs are read again on submit, overwriting the fields that
                // getUserInfo and resetPassword later send.
                cerNo = etCerId.getText().toString();
                code = etCode.getText().toString();
                phone = etPhone.getText().toString();
                // Checks run in the order ID, phone, code; the first failure shows its own toast
                // and returns before any request.
                if (!BaseUtil.getInstance().isIdCard(cerNo)) {
                    ToastUtil.getInstance().showMsg("证件号码格式不正确！");
                    return;
                }
                if (!BaseUtil.getInstance().isPhone(phone)) {
                    ToastUtil.getInstance().showMsg("手机号格式不正确！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showMsg("验证码不能为空！");
                    return;
                }
                dialog = new LoadingDialog(ResetPasswordActivity.this, "验证码校验中");
                dialog.show();
                CommonUtil.getInstance().checkCode(
                        phone, code,
                        new MessageCallback<String, String>() {
                            @Override
                            public void success(String result) {
                                // The check dialog is closed before getUserInfo opens its own, so
                                // only one loading dialog shows at a time.
                                closeDialog();
                                getUserInfo();
                            }

                            @Override
                            public void fail(String result) {
                                closeDialog();
                                ToastUtil.getInstance().showMsg(result);

                            }
                        });
                break;
        }
    }

    /**
     * Filled from the inputs in onViewClicked; code is used only for the check, while phone and
     * cerNo are sent again by both later requests.
     */
    private String phone, code, cerNo;
    private HashMap<String, String> userMap = new HashMap<>();

    /**
     * 根据手机号和证件号查询用户信息
     */
    private void getUserInfo() {
        String url = AppUtils.getInstance().getUrl("selectUsername");
        // The initial capacity matches the two parameters put in.
        HashMap<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("mobilePhone", phone);
        paramsMap.put("elepapernumber", cerNo);
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        // The Handler binds to the looper of the thread that creates it; handleMessage gets the
        // response text under "value" and the outcome in what.
        AppUtils.getInstance().doVolley(url, paramsMap, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("获取到的用户信息：" + value);
                switch (msg.what) {
                    case 1://SUCCESS
                        try {
                            // Any failure here, such as malformed JSON or a missing list failing
                            // when its size is read, lands in the catch below and is reported as a
                            // failed user check.
                            ResetPasswordUsers resetPasswordUsers = new Gson().fromJson(
                                    value, ResetPasswordUsers.class);
                            List<ResetPasswordUsers.UsernameListBean> usernameList =
                                    resetPasswordUsers.getUsernameList();
                            // The server's success flag is checked first; an empty list on success
                            // means no account matched that phone and ID number.
                            if (resetPasswordUsers.isSuccess()) {
                                if (usernameList.size() > 0) {
                                    selectUser(usernameList);
                                } else {
                                    ToastUtil.getInstance().showMsg("用户验证失败，请确认后再次重置密码!");
                                }
                            } else {
                                ToastUtil.getInstance().showMsg(resetPasswordUsers.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("用户验证失败，请确认后再次重置密码!");
                        }
                        break;
                    case 2://ERROR
                        ToastUtil.getInstance().showMsg(value);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知异常，获取用户信息失败");
                        break;
                }
                // Returning true marks the message as fully handled by this callback.
                return true;
            }
        }));
    }

    /**
     * 需要将用户名对用selectUsername接口中的ID值
     */
    private void selectUser(final List<ResetPasswordUsers.UsernameListBean> usernameList) {
        // A single match skips the chooser; with three matches, for example, the chooser lists
        // three usernames.
        if (usernameList.size() == 1) {//只有一个用户时，自动选择
            resetPassword(usernameList.get(0));
        } else {
            List<String> names = new ArrayList<>();
            for (ResetPasswordUsers.UsernameListBean bean : usernameList) {
                names.add(bean.getUsername());
            }
            // The chooser returns the chosen username as a string, so it is mapped back to its
            // bean by name; with duplicate names the first match wins, and if nothing matches no
            // reset is sent.
            LoginUtil.getInstance().selectUser(this, names, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    for (ResetPasswordUsers.UsernameListBean bean : usernameList) {
                        if (TextUtils.equals(result, bean.getUsername())) {
                            resetPassword(bean);
                            break;
                        }
                    }
                }

                @Override
                public void fail(String result) {
                    ToastUtil.getInstance().showMsg(result);
                }
            });
        }

    }

    /**
     * 重置密码
     */
    private void resetPassword(ResetPasswordUsers.UsernameListBean bean) {
        // When the chooser was used, no dialog is open at this point, because getUserInfo closed
        // its own before selectUser ran.
        dialog = new LoadingDialog(this, "密码重置中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("forgetPWD");
        HashMap<String, String> paramsMap = new HashMap<>(3);
        paramsMap.put("mobilePhone", phone);
        paramsMap.put("elepapernumber", cerNo);
        // The server's username parameter takes the account ID returned by selectUsername, not the
        // displayed name.
        paramsMap.put("username", bean.getId());//ID
        AppUtils.getInstance().doVolley(url, paramsMap, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String data = msg.getData().getString("value");
                LogUtil.e("重置密码的返回值：" + data);
                switch (msg.what) {
                    case 1://SUCCESS
                        try {
                            JSONObject json = new JSONObject(data);
                            // The same msg text starts the success dialog and is the toast on
                            // failure; the fallback text is used when the key is absent.
                            final String resultMsg = json.optString("msg", "密码重置失败，请稍后再试");
                            // Success is accepted either as a JSON boolean or as the string
                            // "true".
                            if (json.optBoolean("success", false)
                                    || Boolean.parseBoolean(json.optString("success", "false"))) {
                                NotifyDialog notifyDialog = new NotifyDialog(
                                        ResetPasswordActivity.this, true,
                                        resultMsg + "新密码将会以短信的形式发送到你尾号为" + phone.substring(7) + "的手机上，请注意查收!");
                                notifyDialog.show();
                                // Either dialog button finishes the activity.
                                notifyDialog.setLister(new NotifyDialog.onLister() {
                                    @Override
                                    public void cancel() {
                                        finish();
                                    }

                                    @Override
                                    public void affirm() {
                                        finish();
                                    }
                                });
                            } else {
                                ToastUtil.getInstance().showMsg(resultMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("数据异常，密码重置失败");
                        }
                        break;
                    case 2://ERROR
                        // For the error outcome, the "value" text is shown unchanged.
                        ToastUtil.getInstance().showMsg(data);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知异常，密码重置失败");
                        break;
                }
                return true;
            }
        }));
    }

    private void closeDialog() {
        // Does nothing when no dialog has been created yet or the current one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a dialog from staying attached to a window that is
        // going away.
        closeDialog();
        super.onDestroy();
    }
}
