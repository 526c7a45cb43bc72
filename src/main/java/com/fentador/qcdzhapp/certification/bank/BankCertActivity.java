/*
 * Collects a name, ID-card number, bank-card number, phone and SMS code for bank-card real-name
 * verification, and reports the outcome to the caller through setResult codes. initData prefills
 * fields from intent extras and, when the shared "show_cert_date" flag is on, loads the stored
 * validity end date. On submit, the inputs are validated in onViewClicked; checkCode then verifies
 * the SMS code and calls certSubmit only on success, and certSubmit posts the form. A successful
 * reply goes to pullToOffline, which either opens SendCertOffLineActivity and waits in
 * onActivityResult or finishes with success right away. The single dialog field is replaced at
 * each step and closed before any result is set.
 */
package com.fentador.qcdzhapp.certification.bank;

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
import com.fentador.qcdzhapp.R2;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.enums.CertRealType;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCertActivity extends BaseActivity {
    /**
     * These fields are filled from intent extras in initData and overwritten from the inputs on
     * submit. The later callback steps read these fields, not the views.
     */
    private String name;
    private String cerNo;
    private String phone;
    private String areaCode;
    /**
     * Holds the last loading dialog shown. Each step assigns a new one, so closeDialog only ever
     * closes the latest.
     */
    private LoadingDialog dialog;

    private String code;
    private String bankNumber;
    private String endDate;
    private boolean sendMsgFlag;

    private static final String SUCCESS_STR = "success";
    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000. The long literal 24L widens the
     * last multiplication before the value is boxed.
     */
    private static final Long   ONE_DAY_MIL = 1000 * 60 * 60 * 24L;

    @BindView(R2.id.tv_title)
    TextView     tvTitle;
    @BindView(R2.id.et_name)
    EditText     etName;
    @BindView(R2.id.et_cerNo)
    EditText     etCerNo;
    @BindView(R2.id.et_bank_number)
    EditText     etBankNumber;
    @BindView(R2.id.et_phone)
    EditText     etPhone;
    @BindView(R2.id.et_code)
    EditText     etCode;
    @BindView(R2.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R2.id.tv_end_data)
    TextView     tvEndData;
    @BindView(R2.id.ll_cert_end_date)
    LinearLayout llCertEndDate;
    @BindView(R2.id.tv_cert_msg)
    TextView     tvCertMsg;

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

        name = intent.getStringExtra("userName");
        etName.setText(name);
        // A non-empty name from the caller locks the field. An absent extra leaves it empty and
        // editable.
        if (!TextUtils.isEmpty(name)) {
            etName.setEnabled(false);
        }

        cerNo = intent.getStringExtra("idCardNumber");
        etCerNo.setText(cerNo);
        if (!TextUtils.isEmpty(cerNo)) {
            etCerNo.setEnabled(false);
        }

        phone = intent.getStringExtra("phone");
        etPhone.setText(phone);
        etPhone.requestFocus();
        // The cursor moves to the end only when isPhone accepts the prefilled value.
        if (BaseUtil.getInstance().isPhone(phone)) {
            etPhone.setSelection(phone.length());
        }

        areaCode = intent.getStringExtra("areaCode");
        // Without an areaCode extra, GsConfig.AREA is used, so every later server call has an area
        // code.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = GsConfig.AREA;
        }

        // The "show_cert_date" flag turns on the whole validity-date feature: loading the existing
        // date here and the date checks in onViewClicked and checkCode. When the flag is off, the
        // date row is hidden and those checks are skipped.
        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            // Only a number that isIdCard accepts is sent to getValidTerm.
            if (BaseUtil.getInstance().isIdCard(cerNo)) {
                getOriginValidDate();
            }
            String msg = SystemUtil.getSharedString("cert_data_msg");
            if (!TextUtils.isEmpty(msg)) {
                tvCertMsg.setVisibility(View.VISIBLE);
                tvCertMsg.setText(msg);
            }
        } else {
            llCertEndDate.setVisibility(View.GONE);
        }
    }

    private void getOriginValidDate() {
        dialog = new LoadingDialog(BankCertActivity.this, "加载中");
        dialog.show();
        AppUtils.getInstance().getValidTerm(areaCode, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean object) {
                closeDialog();
                // validEndTime stays 0 if the data, the field or the number parse fails, because
                // any exception is caught. The check below treats 0 as no date.
                long validEndTime = Long.valueOf("0");
                try {
                    validEndTime = Long.valueOf(object.getData().getValidEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A future end time is formatted as yyyy.MM.dd and shown. A zero or past time
                // leaves tvEndData unchanged, so the user has to pick a date.
                if (validEndTime != 0 && validEndTime > System.currentTimeMillis()) {
                    String date = BaseUtil.getInstance().getDate(validEndTime, "yyyy.MM.dd");
                    tvEndData.setText(date);
                }
            }

            @Override
            public void fail(String throwable) {
                closeDialog();
            }
        });
    }

    @OnClick({R2.id.iv_back, R2.id.tv_end_data, R2.id.btn_msg, R2.id.btn_submit})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            cancel();
        } else if (viewId == R.id.tv_end_data) {
            // The picker returns a yyyy年MM月dd日 string. It is turned into yyyy.MM.dd, the form that
            // checkCode parses and certSubmit sends.
            CommonUtil.getInstance().timeChoose2(this, new TimeCallback() {
                @Override
                public void getTime(String yyyyMMdd) {
                    String newStyleDate = AppUtils.getInstance()
                            .getNewStyleDate(yyyyMMdd, "yyyy年MM月dd日", "yyyy.MM.dd");
                    tvEndData.setText(newStyleDate);
                }
            });
        } else if (viewId == R.id.btn_msg) {
            // The phone is re-read and trimmed from the field, so the code goes to the number
            // currently typed, not the prefilled one.
            phone = etPhone.getText().toString().trim();
            if (BaseUtil.getInstance().isPhone(phone)) {
                dialog = new LoadingDialog(BankCertActivity.this, "短信发送中");
                dialog.show();
                CommonUtil.getInstance().sendMessagePhone(phone, null, null, null, null, new MessageCallback<String, String>() {
                    @Override
                    public void success(String object) {
                        // Any non-empty reply text is shown as a toast, then the button's
                        // countdown starts. A failure only shows its message.
                        closeDialog(object);
                        btnMsg.startCountDown();
                        sendMsgFlag = true;
                    }

                    @Override
                    public void fail(String throwable) {
                        closeDialog(throwable);
                    }
                });
            } else {
                ToastUtil.getInstance().showMsg("请你输入正确的手机号码");
            }
        } else if (viewId == R.id.btn_submit) {
            // Every input is copied into a field here because checkCode, certSubmit and
            // pullToOffline run later inside callbacks and read the fields.
            code = etCode.getText().toString().trim();
            bankNumber = etBankNumber.getText().toString().trim();
            name = etName.getText().toString().trim();
            cerNo = etCerNo.getText().toString().trim();
            endDate = tvEndData.getText().toString();

            // The checks run in order, and each failure shows a toast and returns, so only the
            // first problem is reported.
            if (TextUtils.isEmpty(bankNumber)) {
                ToastUtil.getInstance().showMsg("请输入银行卡号");
                return;
            }
            phone = etPhone.getText().toString();
            if (!BaseUtil.getInstance().isPhone(phone)) {
                ToastUtil.getInstance().showMsg("手机号不能为空");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtil.getInstance().showMsg("请输入您收到的短信验证码后再提交");
                return;
            }
            // The end date is required only when the date feature is on.
            if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
                if (TextUtils.isEmpty(endDate)) {
                    ToastUtil.getInstance().showMsg("请选择认证有效期后再提交");
                    return;
                }
            }

            // No request is made unless every check above passed.
            checkCode();
        }
    }

    private void checkCode() {
        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            // Adding ONE_DAY_MIL lets a parsed end time up to a day before now still pass. For
            // example, a time 10 hours in the past plus 86,400,000 ms is still in the future.
            if (BaseUtil.getInstance()
                    .getTime(endDate, "yyyy.MM.dd") + ONE_DAY_MIL < System.currentTimeMillis()) {
                ToastUtil.getInstance().showMsg("认证有效期不能晚天当前日期");
                return;
            }
        }
        dialog = new LoadingDialog(BankCertActivity.this, "校验中");
        dialog.show();
        CommonUtil.getInstance().checkCode(areaCode, phone, code, new MessageCallback<String, String>() {
            @Override
            public void success(String object) {
                // The verification dialog stays open here; the handler in certSubmit closes it
                // when the reply arrives.
                certSubmit();
            }

            @Override
            public void fail(String throwable) {
                closeDialog(throwable);
            }
        });
    }

    private void certSubmit() {
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.CER_REAL_NAME;
        Map<String, String> params = new HashMap<>(9);
        params.put("name", name);
        params.put("idCardNum", cerNo);
        params.put("bankNum", bankNumber);
        params.put("phone", phone);
        // validEndTime is sent only when a date is present, in the yyyy.MM.dd form shown in
        // tvEndData.
        if (!TextUtils.isEmpty(endDate)) {
            params.put("validEndTime", endDate);
        }
        params.put("realCertifyModel", "1");
        params.put("areaCode", areaCode);
        // Only the parameter names are logged, not their values.
        LogUtil.e("银行卡认证地址：" + url + "，参数：" + params.keySet().toString());

        // A Handler built with no arguments binds to the current thread's Looper, so handleMessage
        // runs on that thread.
        AppUtils.getInstance().doVolley(url, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");

                // what == 1 is handled as a reply body to parse as JSON. Its "success" boolean
                // chooses between pullToOffline and certFail, which gets the server's msg or a
                // default. Any other what is treated as an error, and a null value is replaced by
                // a default text before certFail.
                switch (msg.what) {
                    case 1:
                        LogUtil.e("认证返回值: " + value);
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            if (jsonObject.optBoolean(SUCCESS_STR, false)) {
                                pullToOffline();
                            } else {
                                String errorMsg = jsonObject.optString("msg", "认证失败");
                                certFail(errorMsg);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON also ends in certFail instead of
                            // crashing the handler.
                            e.printStackTrace();
                            certFail("银行卡认证数据异常");
                        }
                        break;
                    default:
                        if (null == value) {
                            value = "网络异常,请稍后再试";
                        }
                        certFail(value);
                        break;
                }
            }
        });

    }

    private void saveRealInfo() {
        dialog = new LoadingDialog(BankCertActivity.this, "数据保存中");
        dialog.show();

        if (!TextUtils.isEmpty(endDate)) {
            endDate = AppUtils.getInstance().getNewStyleDate(endDate, "yyyy.MM.dd", "yyyy年MM月dd日");
        }

        CommonUtil.getInstance()
                .saveRealCert(areaCode, name, cerNo, phone, "", endDate, null, CertRealType.BANK_CERT,
                        new CertCallBack() {
                            @Override
                            public void success(CertResultBean certResultBean) {
                                pullToOffline();
                            }

                            @Override
                            public void fail(String throwable) {
                                certFail(throwable);
                            }
                        });
    }

    private void pullToOffline() {
        // Both outcomes of clearOfflineInfo launch the offline screen with request code 0x45.
        // Without the "cert_and_send_offline" flag the activity finishes with success at once.
        if (SystemUtil.getSharedBoolean("cert_and_send_offline", false)) {  //需要拉取离线证书
            long endTimeLong = 0L;
            // endDate is parsed as "yyyy.MM.dd" or "yyyy年MM月dd日"; if parsing fails,
            // certEndDate stays 0.
            if (!TextUtils.isEmpty(endDate)) {
                // The time is parsed with Locale.CHINA in the device's default time zone, which
                // gives midnight of that day in milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat(endDate.contains(".") ? "yyyy.MM.dd" : "yyyy年MM月dd日", Locale.CHINA);
                try {
                    endTimeLong = sdf.parse(endDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // endTimeLong is reassigned above, so it is copied into a final local that the
            // anonymous callback can capture.
            long finalCertEndDate = endTimeLong;
            CommonUtil.getInstance().clearOfflineInfo(cerNo, new MessageCallback<String, String>() {
                @Override
                public void success(String object) {
                    // A failed clear does not stop the flow: both branches close the dialog and
                    // pass the same extras.
                    closeDialog();
                    Intent intent = new Intent(BankCertActivity.this, SendCertOffLineActivity.class);
                    intent.putExtra("userName", name);
                    intent.putExtra("cerNo", cerNo);
                    intent.putExtra("certEndDate", finalCertEndDate);
                    startActivityForResult(intent, 0x45);
                }

                @Override
                public void fail(String msg) {
                    closeDialog();
                    Intent intent = new Intent(BankCertActivity.this, SendCertOffLineActivity.class);
                    intent.putExtra("userName", name);
                    intent.putExtra("cerNo", cerNo);
                    intent.putExtra("certEndDate", finalCertEndDate);
                    startActivityForResult(intent, 0x45);
                }
            });
        } else {
            certSuccess(phone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x45 is handled. RESULT_OK from the offline screen counts as success,
        // and any other result, including backing out, finishes as a failure.
        if (requestCode == 0x45) {
            if (resultCode == Activity.RESULT_OK) {
                certSuccess(phone);
            } else {
                certFail("认证取消");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and routed to cancel, so the caller gets result 0xc5 instead of the
            // default cancellation a plain finish would give.
            case KeyEvent.KEYCODE_BACK:
                cancel();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Three result codes go back to the caller: 0xc7 with the phone on success, 0xc6 with msg on
     * failure, and 0xc5 with no data on cancel. The caller must check these codes, not RESULT_OK.
     */
    private void certSuccess(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(0xc7, intent);
        finish();
    }

    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(0xc6, intent);
        finish();
    }

    private void cancel() {
        closeDialog();
        setResult(0xc5);
        finish();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so each exit path can call it
     * unconditionally.
     */
    private void closeDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Shows a non-empty message as a toast before closing. An empty or null message closes the
     * dialog silently.
     */
    private void closeDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().showMsg(msg);
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and attaches the @OnClick handler. Until it runs,
        // those fields are null.
        ButterKnife.bind(this);
    }
}
