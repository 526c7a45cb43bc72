/*
 * Collects the end date of a real-name certification and an optional offline-push end date, then
 * saves the certification and, when a preference enables it, pushes the offline setting to the app
 * server. initData reads the person's details from the intent and the two ID photos from shared
 * preferences, then getDateInfo asks the server for stored dates to prefill the form. The switch
 * listener, the date pickers and the submit button all read and write endDate and the offline-date
 * text, which submit checks before saveCertInfo and then sendCertOffline run in turn. The screen
 * finishes with result -1 (success, with phone), 1 (failure, with "msg") or 0 (user cancelled).
 */
package com.fentador.qcdzhapp.certification.tencent;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentCerEndDateActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cerNo)
    EditText etCerNo;
    @BindView(R.id.tv_cert_end)
    TextView tvCertEnd;
    @BindView(R.id.switcher)
    Switch switcher;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    @BindView(R.id.ll_end_date)
    LinearLayout llEndDate;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.tv_cert_msg)
    TextView tvCertMsg;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Loading dialog for the network calls; closeDialog dismisses only this one, not the
     * NotifyDialog instances created as locals.
     */
    private LoadingDialog dialog;

    private String name;
    private String cerNo;
    private String phone;
    private String frontPicBase64;
    private String backPicBase64;
    private String data;
    private String validEndTime;
    private String offlineDate;
    /**
     * Certification end in epoch milliseconds; 0 means no date is known, and submit,
     * chooseOfflineEndDate and saveCertInfo each handle that case separately.
     */
    private long endDate = 0;

    private static final String TRUE_STR = "true";
    private static final String FALSE_STR = "false";
    private static final String SUCCESS_STR = "success";

    private static final String OFFLINE_FLAG = "1";//1	线下推送；0	禁用推送

    private boolean systemFlag = true;//为true时，由系统切换开关不弹窗

    @Override
    protected int setViewId() {
        return R.layout.activity_tencent_end_date;
    }

    @Override
    protected void initView() {
        tvTitle.setText("有效期选择");
        String cxm = SystemUtil.getSharedString("cert_data_msg");
        // The notice is shown only when the preference is on and the stored text is non-empty.
        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            if (!TextUtils.isEmpty(cxm)) {
                tvCertMsg.setVisibility(View.VISIBLE);
                tvCertMsg.setText(cxm);
            }
        }

        // The listener is attached only here, so with the preference off, setChecked calls
        // elsewhere change the switch without any dialog.
        if (SystemUtil.getSharedBoolean("cert_and_send_offline", false)) {
            llOffline.setVisibility(View.VISIBLE);
            switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Swallows one change event; systemFlag is cleared either here or when the
                    // server reply arrives, so only later toggles reach the dialog.
                    if (systemFlag) {
                        //由系统切换的不弹窗
                        systemFlag = false;
                        return;
                    }
                    if (isChecked) {
                        showNotify();
                    } else {
                        // INVISIBLE keeps the row's space in the layout; clearing the text means
                        // submit sees an empty offline date.
                        tvEndData.setText(null);
                        llEnd.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            llOffline.setVisibility(View.GONE);
        }
    }

    /**
     * Prefills dates from the server; any exception while reading the reply is caught, and
     * systemFlag is cleared after both success and failure, so later toggles by the user open the
     * dialog.
     */
    private void getDateInfo() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        AppUtils.getInstance().getValidTerm(GsConfig.AREA, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean data) {
                closeDialog();
                try {
                    String t1 = data.getData().getValidEndTime();
                    if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
                        llEndDate.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(t1)) {
                            Long t2 = Long.valueOf(t1);
                            // A stored end time counts for one extra day of 86,400,000 ms, so a
                            // date whose day has begun is still shown until that day has passed;
                            // older dates leave the field and endDate unchanged.
                            if ((t2 + (1000 * 60 * 60 * 24)) > System.currentTimeMillis()) {
                                tvCertEnd.setText(BaseUtil.getInstance().getDate(Long.valueOf(t1), "yyyy.MM.dd"));
                                endDate = Long.valueOf(t1);
                            }
                        }
                    } else {
                        llEndDate.setVisibility(View.GONE);
                    }

                    String t3 = data.getData().getGoongTag();
                    String t4 = data.getData().getGoongEndDate();
                    // Only offline tag "1" with a still-valid date turns the switch on; if that
                    // fires the listener, the event is consumed through systemFlag instead of
                    // opening the dialog.
                    if (TextUtils.equals(OFFLINE_FLAG, t3)) {
                        if (t4 != null && (Long.valueOf(t4) + (1000 * 60 * 60 * 24)) > System.currentTimeMillis()) {
                            switcher.setChecked(true);
                            llEnd.setVisibility(View.VISIBLE);
                            tvEndData.setText(BaseUtil.getInstance().getDate(Long.valueOf(t4), "yyyy.MM.dd"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                systemFlag = false;
            }

            @Override
            public void fail(String msg) {
                closeDialog();
                systemFlag = false;
            }
        });
    }

    /**
     * Confirming shows the end-date row and opens its picker; cancelling turns the switch back
     * off, which the listener handles by clearing the offline date.
     */
    private void showNotify() {
        NotifyDialog dialog = new NotifyDialog(this, false, getResources().getString(R.string.certToOffline));
        dialog.show();
        dialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void affirm() {
                llEnd.setVisibility(View.VISIBLE);
                chooseOfflineEndDate();
            }

            @Override
            public void cancel() {
                switcher.setChecked(false);
            }
        });
    }

    /**
     * The photos are removed from shared preferences right after being copied into fields, so
     * later reads of those keys no longer find them; a missing name or ID number ends the screen
     * with a failure result before any server call.
     */
    @Override
    protected void initData() {
        name = getIntent().getStringExtra("userName");
        cerNo = getIntent().getStringExtra("cerNo");
        phone = getIntent().getStringExtra("phone");

        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setEnabled(false);
        }
        if (!TextUtils.isEmpty(cerNo)) {
            etCerNo.setText(cerNo);
            etCerNo.setEnabled(false);
        }

        data = getIntent().getStringExtra("data");
        if (data == null) {
            data = "";
        }
        frontPicBase64 = SystemUtil.getSharedString("frontPic");
        backPicBase64 = SystemUtil.getSharedString("backPic");

        SystemUtil.setSharedString("frontPic", null);
        SystemUtil.setSharedString("backPic", null);

        validEndTime = getIntent().getStringExtra("validEndTime");

        // The end-date row is hidden only when there is no intent date and the show_cert_date
        // preference is off.
        if (TextUtils.isEmpty(validEndTime) && !SystemUtil.getSharedBoolean("show_cert_date", false)) {
            llEndDate.setVisibility(View.GONE);
        } else {
            llEndDate.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(validEndTime)) {
            // The intent value is in yyyyMMdd form and is shown read-only; it also sets endDate,
            // which the server response or the picker may later replace.
            tvCertEnd.setText(AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy.MM.dd"));
            endDate = BaseUtil.getInstance().getTime(validEndTime, "yyyyMMdd");
            tvCertEnd.setEnabled(false);
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo)) {
            saveFail("认证数据丢失");
            return;
        }

        getDateInfo();

    }

    /**
     * Click routing for the four bound views; the back arrow behaves like the hardware back key.
     */
    @OnClick({R.id.iv_back, R.id.tv_cert_end, R.id.tv_end_data, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                saveCancel();
                break;
            case R.id.tv_cert_end:
                CommonUtil.getInstance().timeChoose2(TencentCerEndDateActivity.this, new TimeCallback() {
                    @Override
                    public void getTime(String date) {
                        endDate = BaseUtil.getInstance().getTime(date, "yyyy年MM月dd日");
                        tvCertEnd.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                    }
                });
                break;
            case R.id.tv_end_data:
                // When the switch is off, checking it lets the listener show the confirmation
                // dialog, which then opens the picker; otherwise the picker opens directly.
                if (!switcher.isChecked()) {
                    switcher.setChecked(true);
                } else {
                    chooseOfflineEndDate();
                }

                break;
            case R.id.btn_submit:
                // Checks run in order: a required certification date, then an offline date when
                // the switch is on, then the offline date must not be later than endDate.
                offlineDate = tvEndData.getText().toString();
                if (SystemUtil.getSharedBoolean("show_cert_date", false) && endDate == 0) {
                    ToastUtil.getInstance().showMsg("请选择实名认证有效期");
                } else if (TextUtils.isEmpty(offlineDate) && switcher.isChecked()) {
                    ToastUtil.getInstance().showMsg("请选择线下授权有效期");
                } else {
                    long offlineTime = 0;
                    if (!TextUtils.isEmpty(offlineDate)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                        try {
                            // If parsing fails, offlineTime stays 0 and the date comparison below passes.
                            offlineTime = sdf.parse(offlineDate).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Both values are milliseconds; an offline date parsed as the midnight
                        // after an end date stored at the previous midnight is rejected, while the
                        // same day passes. The break leaves the switch without saving.
                        if (endDate != 0 && offlineTime > endDate) {
                            ToastUtil.getInstance().showMsg("线下授权时间不能超过实名认证有效期");
                            break;
                        }
                    }

                    saveCertInfo();

                }
                break;
            default:
                break;
        }
    }

    /**
     * With a known endDate the picker variant that also receives endDate is used; either way the
     * choice is stored as yyyy.MM.dd text, the form submit parses.
     */
    private void chooseOfflineEndDate() {
        if (endDate == 0) {
            CommonUtil.getInstance().timeChoose2(TencentCerEndDateActivity.this, new TimeCallback() {
                @Override
                public void getTime(String date) {
                    tvEndData.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                }
            });
        } else {
            CommonUtil.getInstance().timeChooseWithEnd2(TencentCerEndDateActivity.this, endDate, new TimeCallback() {
                @Override
                public void getTime(String date) {
                    tvEndData.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                }
            });
        }
    }

    /**
     * Sends the photos, personal data and optional end date to the certification service; on
     * success the offline push runs only when cert_and_send_offline is on, otherwise the screen
     * ends successfully.
     */
    private void saveCertInfo() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        HashMap<String, String> map = new HashMap<>(2);
        map.put("frontPic", frontPicBase64);
        map.put("backPic", backPicBase64);

        // With endDate 0 (no date chosen, and the preference does not require one) no end date is sent.
        String date = endDate == 0 ? null : BaseUtil.getInstance().getDate(endDate, "yyyy年MM月dd日");
        CommonUtil.getInstance().saveRealCert(GsConfig.AREA, name, cerNo, phone, data, date, map, CertRealType.BANK_CERT, new CertCallBack() {
            @Override
            public void success(CertResultBean data) {
                if (SystemUtil.getSharedBoolean("cert_and_send_offline", false)) {
                    sendCertOffline();
                } else {
                    saveSuccess();
                }
            }

            @Override
            public void fail(String msg) {
                saveFail(msg);
            }
        });
    }

    /**
     * Runs only after the certification has been saved, so its failure messages state that the
     * certification succeeded; goongTag mirrors the switch and goongEndDate converts the
     * yyyy.MM.dd text back into the picker's format.
     */
    private void sendCertOffline() {
        String url = AppUtils.getInstance().getAppserver(GsConfig.AREA) + Api.SEND_OFFLINE;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("certNo", cerNo);
        map.put("goongTag", switcher.isChecked() ? "1" : "0");
        map.put("goongEndDate", AppUtils.getInstance().getNewStyleDate(offlineDate, "yyyy.MM.dd", "yyyy年MM月dd日"));
        LogUtil.e(String.format("提交地址：%s，参数：%s", url, map.toString()));
        AppUtils.getInstance().doVolley(url, map, new Handler(msg -> {
            String result = msg.getData().getString("value");
            LogUtil.e("提交结果：" + result);
            // what 1 is parsed as a JSON reply whose success field may be the boolean true or the
            // string "true"; what 2 puts the returned text into the failure message; any other
            // value is reported as an unknown error.
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optBoolean(SUCCESS_STR, false) || TextUtils.equals(jsonObject.optString(SUCCESS_STR, FALSE_STR), TRUE_STR)) {
                            saveSuccess();
                        } else {
                            saveFail(jsonObject.optString("msg", "提交失败，请稍后再试"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveFail("实名认证成功，线下推送异常");
                    }
                    break;

                case 2:
                    saveFail("实名认证成功，" + result);
                    break;
                default:
                    saveFail("实名认证成功，线下推送未知错误");
                    break;
            }

            // Returning true marks the message as handled by this callback.
            return true;
        }));
    }

    /**
     * The back key is consumed and routed through the exit confirmation instead of closing the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 1 (Activity.RESULT_FIRST_USER) with the message under "msg" tells the caller the
     * flow failed.
     */
    private void saveFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(1, intent);
        finish();
    }

    /**
     * The loading dialog is closed first; confirming returns RESULT_CANCELED (0), while dismissing
     * the dialog keeps the user on the screen.
     */
    private void saveCancel() {
        closeDialog();
        NotifyDialog dialog = new NotifyDialog(this, false, "退出保存步骤，您之前的认证数据将不会保存，请确认是否要退出保存？");
        dialog.show();
        dialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void affirm() {
                closeDialog();
                setResult(0);
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * -1 is Activity.RESULT_OK; the phone number is handed back to the caller.
     */
    private void saveSuccess() {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(-1, intent);
        finish();
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Dismissing before destruction keeps the dialog's window from outliving the activity.
     */
    @Override
    protected void onDestroy() {
        closeDialog();
        dialog = null;
        super.onDestroy();
    }
}
