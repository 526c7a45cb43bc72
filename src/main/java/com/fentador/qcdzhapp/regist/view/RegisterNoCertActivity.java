/*
 * Collects account details for a registration without real-name certification, checks them on the
 * device, then calls the server in two steps. checkName confirms the user name, and only if it
 * succeeds does registerAccount post the form to the "yhzc" URL. An SMS code must be requested
 * first through the btn_msg branch, which stores phone and sets sendMsgFlag; the submit branch
 * requires both. After registration succeeds, the stored "registApply" setting decides whether to
 * go straight to LoginActivity or to offer a certificate application first, and every end path
 * goes through goToLogin.
 */
package com.fentador.qcdzhapp.regist.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.BaseInfo;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.login.view.LoginActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EditTextUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

/**
 * 非实名注册页面
 **/
public class RegisterNoCertActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.et_password2)
    EditText etPassword2;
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

    /**
     * Trimmed snapshots of the inputs, taken on submit. The asynchronous callbacks in
     * registerAccount and the certificate dialog read them later.
     */
    private String userName;
    private String pword1;
    private String pword2;
    private String name;
    private String cerNo;
    /**
     * Assigned only in the btn_msg branch, so the number sent at registration is the one entered
     * when the code was requested, even if the box was edited afterwards.
     */
    private String phone;
    private String verCode;

    /**
     * Set to true only after an SMS send succeeds, and never reset in this class. The submit
     * branch refuses to go on while it is false.
     */
    private boolean sendMsgFlag = false;  //未获取到验证码
    /**
     * Shared by the SMS and submit flows. Each flow replaces it with a new LoadingDialog, and
     * closeDialog dismisses whichever one is current.
     */
    private LoadingDialog dialog;

    @Override
    protected int setViewId() {
        return R.layout.activity_register_no_cert;
    }


    @Override
    protected void initView() {
        tvTitle.setText("用户注册");//设置标题
        etCard.setTransformationMethod(new EditTextUtil());//英文显示样式

        //过滤特殊字符
        etName.addTextChangedListener(new TextWatcher() {
            String str;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and rewrites it only when the filter changed
                // something. The equality check stops setText from triggering this listener again
                // and again. setSelection moves the cursor back to the end after the rewrite.
                String text = etName.getText().toString();
                str = BaseUtil.getInstance().stringFilter(text);
                if (!text.equals(str)) {
                    etName.setText(str);
                    etName.setSelection(str.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.btn_msg, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the back icon and the login link just close this screen, returning to whatever
            // started it.
            case R.id.iv_back:
            case R.id.btn_login:
                finish();
                break;
            case R.id.btn_msg:
                phone = etPhone.getText().toString().trim();
                // An invalid number returns before any network call, so no code is sent and
                // sendMsgFlag is left unchanged.
                if (!BaseUtil.getInstance().isPhone(phone)) {
                    ToastUtil.getInstance().showMsg("请输入正确的手机号");
                    return;
                }
                dialog = new LoadingDialog(this, "短信发送中");
                // On success the button starts its countdown and sendMsgFlag unlocks submission.
                // On failure only the server message is shown, and the flag keeps its previous
                // value.
                CommonUtil.getInstance().sendMessagePhone(phone, "login", "0", null,
                        null, new MessageCallback<String, String>() {
                            @Override
                            public void success(String data) {
                                closeDialog();
                                ToastUtil.getInstance().showMsg(data);
                                btnMsg.startCountDown();
                                sendMsgFlag = true;
                            }

                            @Override
                            public void fail(String msg) {
                                closeDialog();
                                ToastUtil.getInstance().showMsg(msg);
                            }
                        });

                break;
            case R.id.btn_submit:
                userName = etUsername.getText().toString().trim();
                pword1 = etPassword1.getText().toString().trim();
                pword2 = etPassword2.getText().toString().trim();
                name = etName.getText().toString().trim();
                cerNo = etCard.getText().toString().trim();
                verCode = etVer.getText().toString().trim();

                // Checks run in form order and stop at the first failure, so only one message
                // shows. For example, a 1-character user name is rejected here before the
                // passwords are examined. Lengths are counted after trimming: 2 to 15 for the user
                // name, 6 to 15 for the password.
                if (TextUtils.isEmpty(userName) || userName.length() < 2 || userName.length() > 15) {
                    ToastUtil.getInstance().showMsg("用户名长度应该在2~15位之间");
                    return;
                }
                if (TextUtils.isEmpty(pword1) || pword1.length() < 6 || pword1.length() > 15) {
                    ToastUtil.getInstance().showMsg("密码长度应该为6~15位");
                    return;
                }
                // Both values were trimmed, so "abc123 " and "abc123" count as equal.
                if (!pword1.equals(pword2)) {
                    ToastUtil.getInstance().showMsg("两次密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.getInstance().showMsg("姓名不能为空");
                    return;
                }
                if (!BaseUtil.getInstance().isIdCard(cerNo)) {
                    ToastUtil.getInstance().showMsg("身份证号格式不正确");
                    return;
                }

                // The request for a code is checked before the code itself, so a user who never
                // pressed btn_msg sees the request prompt even if something is typed in the code
                // box.
                if (!sendMsgFlag) {
                    ToastUtil.getInstance().showMsg("请先获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtil.getInstance().showMsg("请先输入验证码");
                    return;
                }


                // The dialog stays open across both requests. It is closed in checkName's fail
                // callback or in registerAccount's handler.
                dialog = new LoadingDialog(this, "提交注册中");
                dialog.show();

                // registerAccount runs only if the server accepts the user name. A rejection shows
                // the server's message and leaves the form as it is.
                CommonUtil.getInstance().checkName(userName, new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        registerAccount();
                    }

                    @Override
                    public void fail(String msg) {
                        closeDialog();
                        ToastUtil.getInstance().showMsg(msg);
                    }
                });

                break;
        }
    }

    /**
     * These values are compared with the "registApply" shared setting. Any other value reaches
     * applyCerCA, whose default case just goes to login.
     */
    private static final String APPLY_NO = "0"; //不申请CA证书
    private static final String APPLY_XINAN = "1"; //新安数字证书

    /**
     * 注册用户
     */
    @SuppressLint("HandlerLeak")
    private void registerAccount() {
        // Lower-case letters in the ID number, such as a final x, are sent upper-case. Email is
        // always sent empty.
        String uri = AppUtils.getInstance().getUrl("yhzc");
        HashMap<String, String> hashMap = new HashMap<>(7);
        hashMap.put("username", userName);
        hashMap.put("password", pword1);
        hashMap.put("agentName", name);
        hashMap.put("agentCerNo", cerNo.toUpperCase());
        hashMap.put("phone", phone);
        hashMap.put("email", "");
        hashMap.put("phoneCode", verCode);
        hashMap.put("nocheckMsg", "0"); //是否不验证验证码
        AppUtils.getInstance().doVolley(uri, hashMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is closed before the result is read, so it disappears on success, on
                // a server refusal and on a network error alike.
                closeDialog();
                String result = msg.getData().getString("value");
                switch (msg.what) {
                    // A what of 1 means a response arrived and is parsed. Any other value is
                    // reported as a network error.
                    case 1:
                        BaseInfo baseInfo = new Gson().fromJson(result, BaseInfo.class);
                        if (baseInfo.isSuccess()) {
                            ToastUtil.getInstance().showMsg("注册成功");
                            //判断是否申请证书 0 不申请、1 新安
                            String applyType = SystemUtil.getSharedString("registApply");
                            // Only the exact value "0" skips the question. A missing setting or
                            // any other value shows the dialog.
                            if (TextUtils.equals(APPLY_NO, applyType)) { //不申请
                                goToLogin();
                            } else {
                                //提醒用户是否申请CA证书
                                new AlertDialog.Builder(RegisterNoCertActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("提示").setMessage("您已经注册成功，是否马上申请电子云证书")
                                        .setPositiveButton("暂不申请", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                goToLogin();
                                            }
                                        }).setNegativeButton("马上申请", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // Passes the name, ID number and phone captured at submit,
                                        // not the current contents of the boxes.
                                        applyCerCA(name, cerNo, phone, applyType);
                                    }
                                }).create().show();
                            }
                        } else {
                            // A server refusal shows the server's own msg and keeps the user on
                            // this screen to correct the form.
                            ToastUtil.getInstance().showMsg(baseInfo.getMsg());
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
     * 申请证书
     *
     * @param agentName 用户姓名
     * @param agentCerNo 证件号
     * @param agentPhone 手机号
     * @param type 申请类型
     */
    private void applyCerCA(String agentName, String agentCerNo, String agentPhone, String type) {
        // Only APPLY_XINAN starts an application. Whether it succeeds or fails, the user still
        // ends at login, and a failure adds a note that they can apply later.
        switch (type) {
            case APPLY_XINAN:
                CommonUtil.getInstance().applyXinAnCA(this, agentName, agentCerNo, agentPhone,
                        new MessageCallback<String, String>() {
                            @Override
                            public void success(String data) {
                                ToastUtil.getInstance().showMsg(data);
                                goToLogin();
                            }

                            @Override
                            public void fail(String msg) {
                                ToastUtil.getInstance().showMsg(msg + "，您可以再稍后办理业务时重新申请");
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
        // CLEAR_TOP reuses a LoginActivity already in the task and removes the screens above it.
        // finish closes this screen either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private void closeDialog() {
        // The null and isShowing checks let every callback call this unconditionally, including
        // when the current dialog was never shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
