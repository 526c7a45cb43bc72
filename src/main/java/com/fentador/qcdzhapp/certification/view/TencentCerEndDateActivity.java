/*
 * Lets the user confirm the end date of a real-name certification and, when configured, an end
 * date for pushing that certification offline, then submits both. initData reads the person's
 * details from the launching intent and takes the ID photos out of shared preferences. initView
 * wires the offline switch and getDateInfo loads any saved term from the server. onViewClicked
 * checks the chosen dates, and on submit the flow runs saveCertInfo, then sendCertOffline when
 * configured. Every outcome ends in saveSuccess, saveFail or saveCancel, each closing the loading
 * dialog and finishing with its own result code. The field endDate is shared by the date pickers,
 * the validation and the upload.
 */
package com.fentador.qcdzhapp.certification.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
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
    private String name;
    private String cerNo;
    private String phone;
    /**
     * Opaque payload from the intent, passed unchanged to saveRealCert and defaulted to an empty
     * string when absent.
     */
    private String data;
    private String frontPicBase64;
    private String backPicBase64;
    private LoadingDialog dialog;
    /**
     * Certification end date in epoch milliseconds, where 0 means none is known. It bounds the
     * offline picker, drives the submit checks and decides whether an end date is uploaded.
     */
    private long endDate = 0;
    /**
     * While true, the switch listener ignores one change, so restoring the switch from server data
     * does not pop the confirmation dialog.
     */
    private boolean originFlag = true;
    /**
     * End date supplied by the caller as yyyyMMdd. When set, it locks the date field and, if
     * already read when initView runs, hides the offline section.
     */
    private String validEndTime;
    /**
     * Offline end date as displayed (yyyy.MM.dd), captured at submit, or an empty string when none
     * was picked.
     */
    private String offlineDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.ll_end_date)
    LinearLayout llEndDate;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.tv_cert_msg)
    TextView tvCertMsg;

    @Override
    protected int setViewId() {
        return R.layout.activity_tencent_end_date;
    }

    @Override
    protected void initView() {
        tvTitle.setText("有效期选择");
        // An optional configured notice is shown above the form only when it is non-empty.
        String certMsg = SystemUtil.getSharedString("cert_data_msg");
        if (!TextUtils.isEmpty(certMsg)) {
            tvCertMsg.setVisibility(View.VISIBLE);
            tvCertMsg.setText(certMsg);
        }
        boolean sharedBoolean = SystemUtil.getSharedBoolean("cert_and_send_offline", false);
        // The offline section appears only when the cert_and_send_offline setting is on and no
        // caller-supplied end date has been read.
        if (sharedBoolean && validEndTime == null) {
            llOffline.setVisibility(View.VISIBLE);
            //是否同步线下推送选择
            switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Consumes the first change and clears the flag, so any later toggle is handled
                // normally.
                if (originFlag) {
                    originFlag = false;
                    return;

                }
                // Turning the switch on asks for confirmation first. Turning it off clears the
                // chosen offline date and hides its row while keeping its layout space.
                if (isChecked) {
                    showNotify();
                } else {
                    tvEndData.setText(null);
                    llEnd.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            llOffline.setVisibility(View.GONE);
        }
        getDateInfo();
    }

    /**
     * Shows a loading dialog and asks the server for the stored validity term of cerNo in
     * Config.AREA. Both callbacks close the dialog and clear originFlag.
     */
    private void getDateInfo() {
        dialog = new LoadingDialog(TencentCerEndDateActivity.this, "加载中");
        dialog.show();
        AppUtils.getInstance().getValidTerm(Config.AREA, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean bean) {
                closeDialog();
                String endDate = bean.getData().getValidEndTime();
                boolean sharedBoolean = SystemUtil.getSharedBoolean("show_cert_date", false);
                // The server's end date, an epoch-millisecond string, is shown only when
                // show_cert_date is on and the date is still in the future. It then replaces
                // endDate.
                if (sharedBoolean && !TextUtils.isEmpty(endDate) && Long.valueOf(endDate) > System.currentTimeMillis()) {
                    llEndDate.setVisibility(View.VISIBLE);
                    tvCertEnd.setText(BaseUtil.getInstance().getDate(Long.valueOf(endDate), "yyyy.MM.dd"));
                    // The local endDate shadows the field, so the field is reached through the
                    // outer instance.
                    TencentCerEndDateActivity.this.endDate = Long.valueOf(endDate);
                } else {
                    llEndDate.setVisibility(View.GONE);
                }
                String tag = bean.getData().getGoongTag();
                String goongEndDate = bean.getData().getGoongEndDate();
                // A goongTag of "1" plus a date means an offline push already exists. The switch
                // is restored as checked and its date is shown.
                if (TextUtils.equals("1", tag) && !TextUtils.isEmpty(goongEndDate)) {
                    switcher.setChecked(true);
                    llEnd.setVisibility(View.VISIBLE);
                    tvEndData.setText(BaseUtil.getInstance().getDate(Long.valueOf(goongEndDate), "yyyy.MM.dd"));
                }
                // Cleared after a successful load, so that from now on only user toggles reach the
                // listener.
                originFlag = false;
            }

            @Override
            public void fail(String error) {
                closeDialog();
                originFlag = false;
            }
        });

    }

    /**
     * Cancelling unchecks the switch, which in turn clears the offline date through the listener.
     * Confirming reveals the date row and opens the picker.
     */
    private void showNotify() {
        NotifyDialog notifyDialog = new NotifyDialog(this, false, getResources().getString(R.string.certToOffline));
        notifyDialog.show();
        notifyDialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void cancel() {
                switcher.setChecked(false);
            }

            @Override
            public void affirm() {
                llEnd.setVisibility(View.VISIBLE);
                chooseOfflineEndDate();
            }
        });
    }

    @Override
    protected void initData() {
        // The name is read from the "userName" extra.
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
        // The ID photos are handed over through shared preferences and cleared right after
        // reading, so a later start of this screen finds none.
        frontPicBase64 = SystemUtil.getSharedString("frontPic");
        backPicBase64 = SystemUtil.getSharedString("backPic");
        SystemUtil.setSharedString("frontPic", null);
        SystemUtil.setSharedString("backPic", null);
        //获取有效期信息，若为空且未配置显示则隐藏有效期
        validEndTime = getIntent().getStringExtra("validEndTime");
        if (TextUtils.isEmpty(validEndTime) && !SystemUtil.getSharedBoolean("show_cert_date", false)) {
            llEndDate.setVisibility(View.GONE);
        } else {
            llEndDate.setVisibility(View.VISIBLE);
        }
        // A date handed in by the caller arrives as yyyyMMdd and locks the field. endDate is
        // set from it here.
        if (!TextUtils.isEmpty(validEndTime)) {
            endDate = BaseUtil.getInstance().getTime(validEndTime, "yyyyMMdd");
            tvCertEnd.setText(AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy.MM.dd"));
            tvCertEnd.setEnabled(false);
        }
        // Without a name or ID number nothing can be submitted, so the screen finishes at once
        // with the failure result.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo)) {
            saveFail("认证数据丢失");
            return;
        }


    }

    @OnClick({R.id.iv_back, R.id.tv_cert_end, R.id.tv_end_data, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                saveCancel();
                break;
            case R.id.tv_cert_end:
                // The picker reports dates as yyyy年MM月dd日. The date is stored as epoch
                // milliseconds in endDate and displayed as yyyy.MM.dd.
                CommonUtil.getInstance().timeChoose2(this, new TimeCallback() {
                    @Override
                    public void getTime(String date) {
                        endDate = BaseUtil.getInstance().getTime(date, "yyyy年MM月dd日");
                        tvCertEnd.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                    }
                });
                break;
            case R.id.tv_end_data:
                if (!switcher.isChecked()) {
                    //未开启同步时，先打开开关（会弹出确认提示）
                    switcher.setChecked(true);
                    return;
                }
                chooseOfflineEndDate();
                break;
            case R.id.btn_submit:
                // The offline date is taken from the label text, which chooseOfflineEndDate fills
                // and the switch listener clears.
                offlineDate = tvEndData.getText().toString();
                boolean sharedBoolean = SystemUtil.getSharedBoolean("show_cert_date", false);
                // When show_cert_date is on, a certification end date is required before
                // submitting.
                if (sharedBoolean && endDate == 0) {
                    ToastUtil.getInstance().showMsg("请选择实名认证有效期");
                    return;
                }
                // An enabled offline push needs its own end date.
                if (TextUtils.isEmpty(offlineDate) && switcher.isChecked()) {
                    ToastUtil.getInstance().showMsg("请选择线下授权有效期");
                    return;
                }
                if (!TextUtils.isEmpty(offlineDate)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                    // If parsing fails, offlineTime stays 0 and the upper-bound check below
                    // passes.
                    long offlineTime = 0;
                    try {
                        offlineTime = simpleDateFormat.parse(offlineDate).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The offline date may not fall after the certification end date. For example,
                    // 2030.01.02 is rejected against an end date of 2030.01.01 00:00. When endDate
                    // is 0, no upper bound applies.
                    if (endDate != 0 && offlineTime > endDate) {
                        ToastUtil.getInstance().showMsg("线下授权时间不能超过实名认证有效期");
                        return;
                    }
                }
                saveCertInfo();
                break;
        }
    }

    /**
     * With a known endDate, the picker is capped at that date. Otherwise it is unbounded. Either
     * way the choice is written to the label as yyyy.MM.dd.
     */
    private void chooseOfflineEndDate() {
        if (endDate == 0) {
            CommonUtil.getInstance().timeChoose2(this, new TimeCallback() {
                @Override
                public void getTime(String date) {
                    tvEndData.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                }
            });
        } else {
            CommonUtil.getInstance().timeChooseWithEnd2(this, endDate, new TimeCallback() {
                @Override
                public void getTime(String date) {
                    tvEndData.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                }
            });
        }
    }

    /**
     * Shows a loading dialog and uploads the person's details, the photos and the optional end
     * date as a TENCENT_CERT certification.
     */
    private void saveCertInfo() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        HashMap<String, String> certInfo = new HashMap<>(2);
        certInfo.put("frontPic", frontPicBase64);
        certInfo.put("backPic", backPicBase64);
        // The server expects the yyyy年MM月dd日 form. When endDate is 0 no end date is sent.
        String serverEndDate = endDate == 0 ? null : BaseUtil.getInstance().getDate(endDate, "yyyy年MM月dd日");
        CommonUtil.getInstance().saveRealCert(Config.AREA, name, cerNo, phone, data,
                serverEndDate, certInfo, CertRealType.TENCENT_CERT, new CertCallBack() {
                    @Override
                    public void success(CertResultBean certInfo) {
                        // After a successful save, the offline push runs only when
                        // cert_and_send_offline is on. It also runs when the switch is off, then
                        // with goongTag "0".
                        boolean sharedBoolean = SystemUtil.getSharedBoolean("cert_and_send_offline", false);
                        if (sharedBoolean) {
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
     * Posts the ID number, the switch state and the offline end date to the app server's offline
     * endpoint for Config.AREA. The result arrives on a Handler.
     */
    private void sendCertOffline() {
        String serverUrl = AppUtils.getInstance().getAppserver(Config.AREA);
        String url = serverUrl + Api.SEND_OFFLINE;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("certNo", cerNo);
        map.put("goongTag", switcher.isChecked() ? "1" : "0");
        // The displayed date is converted back to the server's form. For example, 2030.01.02
        // becomes 2030年01月02日.
        String endDate = AppUtils.getInstance().getNewStyleDate(offlineDate, "yyyy.MM.dd", "yyyy年MM月dd日");
        map.put("goongEndDate", endDate);
        LogUtil.e(String.format("提交地址：%s，参数：%s", url, map.toString()));
        AppUtils.getInstance().doVolley(url, map, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("提交结果：" + value);
                // A what of 1 carries the response body in "value" and 2 carries an error text.
                // The certification is already saved at this point, so failure messages say so.
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // Success is accepted either as a JSON boolean true or as the string
                            // "true".
                            if (jsonObject.optBoolean("success", false) || TextUtils.equals(jsonObject.optString("success", "false"), "true")) {
                                saveSuccess();
                            } else {
                                String message = jsonObject.optString("msg", "提交失败，请稍后再试");
                                saveFail(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            saveFail("实名认证成功，线下推送异常");
                        }
                        break;
                    case 2:
                        saveFail("实名认证成功，" + value);
                        break;
                    default:
                        saveFail("实名认证成功，线下推送未知错误");
                        break;
                }
                return true;
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit confirmation as the back icon instead of closing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes with result code 1 and the reason in the "msg" extra.
     */
    private void saveFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(1, intent);
        finish();
    }

    /**
     * Asks before leaving, since unsaved certification data is discarded. Declining keeps the
     * screen, and confirming finishes with result code 0.
     */
    private void saveCancel() {
        closeDialog();
        NotifyDialog notifyDialog = new NotifyDialog(this, false, "退出保存步骤，您之前的认证数据将不会保存，请确认是否要退出保存？");
        notifyDialog.show();
        notifyDialog.setLister(new NotifyDialog.onLister() {
            @Override
            public void cancel() {

            }

            @Override
            public void affirm() {
                closeDialog();
                setResult(0);
                finish();
            }
        });
    }

    /**
     * Finishes with RESULT_OK and returns the phone number to the caller.
     */
    private void saveSuccess() {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Safe to call repeatedly or before any dialog exists. It dismisses only a dialog that is
     * showing.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open loading dialog and drops the reference before the activity is torn
        // down.
        closeDialog();
        dialog = null;
        super.onDestroy();
    }
}
