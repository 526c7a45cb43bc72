/*
 * Lets the user run bank-card real-name verification and returns the outcome to the calling screen
 * through result codes. initData fills fields from intent extras and, when the shared flag
 * "show_cert_date" is on, shows a validity date row that may be prefilled from the server.
 * Submission runs as a chain of callbacks: input checks, SMS code check in checkCode, server
 * verification in certSubmit, then persistence in saveRealInfo. When "cert_and_send_offline" is
 * set, it opens SendCertOffLineActivity with request code 69 and finishes from onActivityResult.
 * It finishes with 199 plus "phone" on success, 198 plus "msg" on failure, or 197 on cancel.
 */
package com.fentador.qcdzhapp.certification.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.user.view.SendCertOffLineActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCertActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cerNo)
    EditText etCerNo;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    @BindView(R.id.ll_cert_end_date)
    LinearLayout llCertEndDate;
    @BindView(R.id.tv_cert_msg)
    TextView tvCertMsg;
    /**
     * Holds only the latest loading dialog; each step replaces it, so closeDialog and
     * onBackPressed act on whichever one was created last.
     */
    private LoadingDialog dialog;
    private String name;
    private String cerNo;
    private String bankNumber;
    private String phone;
    /**
     * Picks the app server in certSubmit and is also passed to the validity lookup and to
     * saveRealCert.
     */
    private String areaCode;
    /**
     * Read from tvEndData as "yyyy.MM.dd", then rewritten to "yyyy年MM月dd日" in saveRealInfo before
     * it is saved and parsed.
     */
    private String endDate;
    private String code;
    private boolean sendMsgFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_bank_certify;
    }

    @Override
    protected void initView() {
        tvTitle.setText("银行卡实名认证");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A non-empty name or ID number disables its field, so the value read back on submit is
        // the one passed in.
        name = intent.getStringExtra("userName");
        etName.setText(name);
        if (!TextUtils.isEmpty(name)) etName.setEnabled(false);
        cerNo = intent.getStringExtra("idCardNumber");
        etCerNo.setText(cerNo);
        if (!TextUtils.isEmpty(cerNo)) etCerNo.setEnabled(false);
        phone = intent.getStringExtra("phone");
        etPhone.setText(phone);
        etPhone.requestFocus();
        // The null check guards length(); the cursor is placed after any prefilled phone.
        if (phone != null) etPhone.setSelection(phone.length());
        areaCode = intent.getStringExtra("areaCode");
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = Config.AREA;
        }
        // The same flag is checked again on submit and in checkCode, so the date is required and
        // validated only while this row is shown.
        if (SystemUtil.getSharedBoolean("show_cert_date",false)){
            llCertEndDate.setVisibility(View.VISIBLE);
            // The stored validity term is looked up only when cerNo passes the ID card check.
            if (BaseUtil.getInstance().isIdCard(cerNo)){
                getOriginValidDate();
            }
            String msg = SystemUtil.getSharedString("cert_data_msg");
            if (!TextUtils.isEmpty(msg)){
                tvCertMsg.setVisibility(View.VISIBLE);
                tvCertMsg.setText(msg);
            }
        }else llCertEndDate.setVisibility(View.GONE);
    }

    /**
     * Fetches the stored validity end time for cerNo and fills tvEndData only when that time is a
     * number later than now; otherwise the user picks a date.
     */
    private void getOriginValidDate() {
        dialog = new LoadingDialog(this,"加载中");
        dialog.show();
        AppUtils.getInstance().getValidTerm(areaCode, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean bean) {
                closeDialog();
                // endTime stays 0 when the value is missing or not a number, and 0 is treated as
                // no date.
                long endTime = 0;
                try {
                    endTime = Long.valueOf(bean.getData().getValidEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (endTime!=0&&endTime>System.currentTimeMillis()){
                    String validEndTime = BaseUtil.getInstance().getDate(endTime,"yyyy.MM.dd");
                    tvEndData.setText(validEndTime);
                }
            }

            @Override
            public void fail(String msg) {
                closeDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_end_data,R.id.btn_msg, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancel();
                break;
            case R.id.tv_end_data:
                //选择有效期
                CommonUtil.getInstance().timeChoose2(BankCertActivity.this, new TimeCallback() {
                    @Override
                    public void getTime(String endTime) {
                        // The picker reports "yyyy年MM月dd日"; it is reformatted to "yyyy.MM.dd", the
                        // pattern checkCode parses.
                        tvEndData.setText(AppUtils.getInstance().getNewStyleDate(endTime,"yyyy年MM月dd日","yyyy.MM.dd"));
                    }
                });
                break;
            case R.id.btn_msg:
                phone = etPhone.getText().toString().trim();
                // The code is sent only to a number that passes isPhone; an invalid number just
                // shows a toast.
                if (BaseUtil.getInstance().isPhone(phone)) {
                    //发送验证码
                    dialog = new LoadingDialog(this, "短信发送中");
                    dialog.show();
                    CommonUtil.getInstance().sendMessagePhone(phone, "relAuth", "1", null, null, new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            // Shows the returned text, starts the button's countdown and marks the
                            // code as sent.
                            closeDialog(result);
                            btnMsg.startCountDown();
                            sendMsgFlag = true;
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog(msg);
                        }
                    });
                } else {
                    ToastUtil.getInstance().showMsg("请你输入正确的手机号码");
                }
                break;
            case R.id.btn_submit:
                //提交
                code = etCode.getText().toString().trim();
                bankNumber = etBankNumber.getText().toString().trim();
                name = etName.getText().toString().trim();
                cerNo = etCerNo.getText().toString().trim();
                endDate = tvEndData.getText().toString();
                if (TextUtils.isEmpty(bankNumber)) {
                    ToastUtil.getInstance().showMsg("请输入银行卡号");
                    return;
                }
                phone = etPhone.getText().toString();
                if (!BaseUtil.getInstance().isPhone(phone)) {
                    ToastUtil.getInstance().showMsg("手机号不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showMsg("请输入您收到的短信验证码后再提交");
                } else if (SystemUtil.getSharedBoolean("show_cert_date",false)&&TextUtils.isEmpty(endDate)){
                    ToastUtil.getInstance().showMsg("请选择认证有效期后再提交");
                }
                else {
                    checkCode();
                }
                break;
        }
    }

    private void checkCode() {
        if (SystemUtil.getSharedBoolean("show_cert_date",false)) {
            // Rejects an end date more than one day in the past: a date equal to today parses to
            // midnight, and adding 86,400,000 ms puts it after now, so it passes, while yesterday
            // plus one day equals today's midnight, which is before now, so it is rejected.
            long dateLong = BaseUtil.getInstance().getTime(endDate, "yyyy.MM.dd");
            if (dateLong + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
                ToastUtil.getInstance().showMsg("认证有效期不能晚天当前日期");
                return;
            }
        }
        dialog = new LoadingDialog(this, "校验中");
        dialog.show();
        // On success the "校验中" dialog stays open while certSubmit runs; that request's handler
        // closes it.
        CommonUtil.getInstance().checkCode(phone, code, new MessageCallback<String, String>() {
            @SuppressLint("HandlerLeak")
            @Override
            public void success(String result) {
                certSubmit();
            }

            @Override
            public void fail(String msg) {
                closeDialog(msg);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void certSubmit() {
        // Posts name, ID number, bank number and phone with realCertifyModel "1" to the server
        // chosen by areaCode.
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.CER_REAL_NAME;
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("idCardNum", cerNo);
        map.put("bankNum", bankNumber);
        map.put("phone", phone);
        map.put("realCertifyModel", "1");
        map.put("areaCode", areaCode);
        LogUtil.e("银行卡认证地址：" + url + "，参数：" + map.toString());
        // A Handler built with no Looper uses the current thread's Looper, here the UI thread, so
        // handleMessage can touch views and finish the activity.
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                // what == 1 carries the response body in "value"; "success" true leads to
                // saveRealInfo, false fails with the server "msg" or a default, and unparsable
                // JSON fails with a fixed message.
                if (msg.what == 1) {
                    LogUtil.e("认证返回值: " + value);
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        if (success) {
                            saveRealInfo();
                        }else {
                            String msg1 = jsonObject.optString("msg","认证失败");
                            certFail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        certFail("银行卡认证数据异常");
                    }
                } else {
                    // Any other what fails with the supplied value, or with a network message when
                    // it is null.
                    certFail(value==null ? "网络异常,请稍后再试" : value);
                }
            }
        });
    }

    /**
     * Saves the verified identity as a BANK_CERT record; on success it either finishes at once or
     * goes through the offline certificate screen first.
     */
    private void saveRealInfo() {
        dialog = new LoadingDialog(this, "数据保存中");
        dialog.show();
        if (!TextUtils.isEmpty(endDate)){
            endDate = AppUtils.getInstance().getNewStyleDate(endDate,"yyyy.MM.dd","yyyy年MM月dd日");
        }
        CommonUtil.getInstance().saveRealCert(areaCode, name, cerNo, phone, "", endDate,null, CertRealType.BANK_CERT, new CertCallBack() {
            @Override
            public void success(CertResultBean bean) {
                //判断是否离线认证并开启电子证书认证
                if (SystemUtil.getSharedBoolean("cert_and_send_offline", false)) {
                    // Keeps the saved phone in the field so onActivityResult can return it after
                    // the offline screen.
                    phone = bean.getPhone();
                    // Stays 0 when endDate is empty or fails to parse, so the offline screen then
                    // gets 0 as the end date.
                    long mEndTime = 0;
                    if (!TextUtils.isEmpty(endDate)) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                        try {
                            Date date = simpleDateFormat.parse(endDate);
                            mEndTime = date.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // A separate local is needed because the anonymous callback below can only
                    // capture effectively final variables.
                    long finalMEndTime = mEndTime;
                    // The outcome of clearing offline data does not change the flow: both branches
                    // open the offline screen with the same extras and request code 69.
                    CommonUtil.getInstance().clearOfflineInfo(cerNo, new MessageCallback<String, String>() {
                        @Override
                        public void success(String msg) {
                            closeDialog();
                            Intent intent = new Intent(BankCertActivity.this, SendCertOffLineActivity.class);
                            intent.putExtra("userName", name);
                            intent.putExtra("cerNo", cerNo);
                            intent.putExtra("certEndDate", finalMEndTime);
                            startActivityForResult(intent, 69);
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog();
                            Intent intent = new Intent(BankCertActivity.this, SendCertOffLineActivity.class);
                            intent.putExtra("userName", name);
                            intent.putExtra("cerNo", cerNo);
                            intent.putExtra("certEndDate", finalMEndTime);
                            startActivityForResult(intent, 69);
                        }
                    });
                } else certSuccess(bean.getPhone());
            }

            @Override
            public void fail(String msg) {
                certFail(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 69 is handled: RESULT_OK finishes as success with the saved phone, and any
        // other result finishes as failure with "认证取消".
        if (requestCode == 69) {
            //离线证书界面返回
            if (resultCode == Activity.RESULT_OK) certSuccess(phone);
            else certFail("认证取消");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through cancel and returns true, so the default back handling does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 199 with "phone" is the success result the calling screen receives.
     */
    private void certSuccess(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(199, intent);
        finish();
    }

    /**
     * Result code 198 with "msg" is the failure result.
     */
    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(198, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While a loading dialog shows, back only dismisses it; the request behind it keeps
        // running and its callback can still finish the screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        else cancel();
    }

    /**
     * Result code 197 with no data marks a user cancel.
     */
    private void cancel() {
        closeDialog();
        setResult(197);
        finish();
    }

    private void closeDialog() {
        // Cancelling only a showing dialog lets this be called repeatedly along the callback
        // chain.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void closeDialog(String msg) {
        // The non-empty message is shown as a toast before the dialog closes.
        if (!TextUtils.isEmpty(msg)) ToastUtil.getInstance().showMsg(msg);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

}
