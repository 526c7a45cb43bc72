/*
 * Lets a user reset a forgotten password using an ID number and a phone number. The send-code
 * button requests an SMS code and starts the button's countdown. Submit checks the three inputs
 * locally, verifies the code remotely, then asks the server for usernames that match the phone and
 * ID number. If more than one matches, the user picks one, and then the reset endpoint is called.
 * On success a notice is shown whose buttons close the screen. The phone and cerNo fields carry
 * values between these asynchronous steps. Each step replaces dialog with a new loading dialog,
 * which closeDialog dismisses.
 */
package com.obrilio.zsgs.login.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.ResetPasswordUsers;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.fentador.qcdzhapp.login.util.LoginUtil;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.obrilio.zsgs.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;
import com.fentador.qcdzhapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity{

    /**
     * SUCCESS_STR is the key read from the reset response. FALSE_STR is the fallback text, so a
     * missing key parses to false.
     */
    private static final String SUCCESS_STR = "success";
    private static final String FALSE_STR = "false";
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
     * cerNo, phone and code are read from the inputs on submit. getUserInfo and resetPassword
     * reuse them after their callbacks arrive.
     */
    private String cerNo;
    private String phone;
    private String code;
    /**
     * Holds the most recently shown loading dialog. closeDialog and onDestroy act only on this
     * one.
     */
    private LoadingDialog dialog;

    private HashMap<String, String> userMap = new HashMap<>();

    @Override
    protected int setViewId() {
        return com.obrilio.zsgs.R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        tvTitle.setText("忘记密码");
    }

    /**
     * One handler serves back, send-code and submit; ids are compared against com.obrilio.zsgs.R
     * while the annotation uses the app's R, so both must resolve to the same ids.
     */
    @OnClick({R.id.iv_back, R.id.btn_msg, R.id.btn_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.obrilio.zsgs.R.id.iv_back) {
            finish();
        } else if (id == com.obrilio.zsgs.R.id.btn_msg) {
            //获取手机验证码
            phone = etPhone.getText().toString();
            // The SMS request is sent only if isPhone accepts the text. Otherwise the user gets a
            // toast and no request is made.
            if(BaseUtil.getInstance().isPhone(phone)){
                dialog = new LoadingDialog(this, "短信发送中");
                dialog.show();
                CommonUtil.getInstance().sendMessagePhone(GsConfig.AREA, phone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        closeDialog();

                        // The countdown starts only after the server confirms the send, so a
                        // failed send leaves the button ready for another try.
                        btnMsg.startCountDown();
                        ToastUtil.getInstance().showMsg("短信发送成功");
                    }

                    @Override
                    public void fail(String msg) {
                        closeDialog();
                        ToastUtil.getInstance().showMsg(msg);
                    }
                });
            }else{
                ToastUtil.getInstance().showMsg("请输入正确的手机号");
            }
        } else if (id == com.obrilio.zsgs.R.id.btn_submit) {
            //验证信息的正确性
            cerNo = etCerId.getText().toString();
            // All three inputs are read fresh on submit. They are checked in order (ID, then
            // phone, then code), and the first failure shows its toast and returns.
            code = etCode.getText().toString();
            phone = etPhone.getText().toString();
            if(!BaseUtil.getInstance().isIdCard(cerNo)){
                ToastUtil.getInstance().showMsg("证件号码格式不正确！");
                return;
            }
            if(!BaseUtil.getInstance().isPhone(phone)){
                ToastUtil.getInstance().showMsg("手机号格式不正确！");
                return;
            }
            if(TextUtils.isEmpty(code)){
                ToastUtil.getInstance().showMsg("验证码不能为空！");
                return;
            }
            dialog = new LoadingDialog(this, "验证码校验中");
            dialog.show();
            // The first dialog is closed before getUserInfo opens the next one, so at most one
            // loading dialog is on screen at a time.
            CommonUtil.getInstance().checkCode(GsConfig.AREA, phone, code, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    closeDialog();
                    getUserInfo();
                }

                @Override
                public void fail(String msg) {
                    closeDialog();
                    ToastUtil.getInstance().showMsg(msg);
                }
            });
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Sends the phone and ID number to the selectUsername endpoint to list the accounts that
        // match both.
        String url = AppUtils.getInstance().getUrl("selectUsername");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("mobilePhone", phone);
        map.put("elepapernumber", cerNo);
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        // doVolley reports back through this Handler. A what of 1 means success with the body
        // under "value", 2 means failure with text under "value", and any other value counts as
        // unknown. The Handler is created here on the main thread, so handleMessage runs there and
        // may touch views.
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String result = msg.getData().getString("value");
                LogUtil.e("获取到的用户信息：" + result);
                switch (msg.what) {
                    case 1:
                        try {
                            Gson gson = new Gson();
                            // If Gson cannot parse the body, or the username list is null, the
                            // resulting exception lands in the catch below. That shows the same
                            // message as an empty list.
                            ResetPasswordUsers passwordUsers = gson.fromJson(result, ResetPasswordUsers.class);
                            List<ResetPasswordUsers.UsernameListBean> usernameList = passwordUsers.getUsernameList();
                            if (passwordUsers.isSuccess()) {
                                if (usernameList.size() > 0) {
                                    selectUser(usernameList);
                                } else {
                                    ToastUtil.getInstance().showMsg("用户验证失败，请确认后再次重置密码!");
                                }
                            } else {
                                ToastUtil.getInstance().showMsg(passwordUsers.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("用户验证失败，请确认后再次重置密码!");
                        }
                        break;
                    case 2:
                        ToastUtil.getInstance().showMsg(result);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知异常，获取用户信息失败");
                        break;
                }
                // Returning true marks the message as handled.
                return true;
            }
        }));
    }


    /**
     * 选择用户
     */
    private void selectUser(final List<ResetPasswordUsers.UsernameListBean> usernameList) {
        // A single match skips the picker and resets that account directly.
        if (usernameList.size() == 1) {
            //只有一个用户
            resetPassword(usernameList.get(0));
        } else {
            List<String> souList = new ArrayList<>();
            for (ResetPasswordUsers.UsernameListBean bean : usernameList) {
                souList.add(bean.getUsername());
            }
            // The picker returns the chosen username as a string. The first bean with an equal
            // username is reset. If no bean matches, nothing happens.
            LoginUtil.getInstance().selectUser(this, souList, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    for (ResetPasswordUsers.UsernameListBean bean : usernameList) {
                        if (TextUtils.equals(result, bean.getUsername())) {
                            //选择用户操作
                            resetPassword(bean);
                            break;
                        }
                    }
                }

                @Override
                public void fail(String msg) {
                    ToastUtil.getInstance().showMsg(msg);
                }
            });
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword(ResetPasswordUsers.UsernameListBean bean) {
        dialog = new LoadingDialog(this, "密码重置中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("forgetPWD");
        HashMap<String,String> map = new HashMap<>(3);
        map.put("mobilePhone", phone);
        map.put("elepapernumber", cerNo);
        // The server's "username" parameter is filled with the bean's id, not its display
        // username.
        map.put("username", bean.getId());
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String result = msg.getData().getString("value");
                LogUtil.e("重置密码的返回值：" + result);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject object = new JSONObject(result);
                            // If the response has no "msg", this default failure text is used for
                            // both the notice and the toast.
                            String msgStr = object.optString("msg", "密码重置失败，请稍后再试");
                            // Success counts whether "success" is a JSON boolean or text that
                            // parseBoolean reads as true. For example, {"success":"true"} passes,
                            // while {"msg":"x"} fails and shows the toast "x".
                            if (object.optBoolean(SUCCESS_STR,false)||Boolean.parseBoolean(object.optString(SUCCESS_STR, FALSE_STR))) {
                                NotifyDialog notifyDialog = new NotifyDialog(ResetPasswordActivity.this, true,
                                        msgStr + "新密码将会以短信的形式发送到你尾号为" + phone.substring(7) + "的手机上，请注意查收!");
                                notifyDialog.show();
                                // Both the cancel and affirm buttons close the screen, since the
                                // reset has already happened.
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
                                ToastUtil.getInstance().showMsg(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("数据异常，密码重置失败");
                        }
                        break;
                    case 2:
                        ToastUtil.getInstance().showMsg(result);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知异常，密码重置失败");
                        break;
                }
                return true;
            }
        }));
    }

    /**
     * 关闭进度条
     */
    private void closeDialog() {
        // dialog is null until the first request. The isShowing check avoids dismissing a dialog
        // that has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it doesn't outlive the activity's
        // window.
        closeDialog();
        super.onDestroy();
    }
}
