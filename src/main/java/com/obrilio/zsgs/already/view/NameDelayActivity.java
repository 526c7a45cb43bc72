/*
 * Loads an existing name-extension record for the busiId and nameId passed in the launching
 * Intent. It shows the record's serial number and old and new keep-end dates read-only, then lets
 * the user add a reason and remark and submit the extension. initData starts the fetch, and its
 * Handler callback fills the fields and stores oldDate, newDate and qxspFlag; submit later sends
 * newDate and qxspFlag from that stored state, so the submit button is enabled only when the fetch
 * produced a serial number and both dates. The one dialog field holds the current loading dialog,
 * and closeDialog dismisses it from both callbacks, the back button and onDestroy.
 */
package com.obrilio.zsgs.already.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.NameDelay;
import com.obrilio.zsgs.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//名称延期
public class NameDelayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_old_date)
    EditText etOldDate;
    @BindView(R.id.et_new_date)
    EditText etNewDate;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read from Intent extras in initView; getStringExtra gives null when an extra is absent, and
     * that null is then put into both request maps.
     */
    private String busiId;
    private String nameId;
    /**
     * oldDate and newDate keep the raw yyyy-MM-dd text from the server; only the on-screen copies
     * are reformatted.
     */
    private String oldDate;
    private String newDate;
    /**
     * Replaced on every request, so closeDialog can only reach the most recently created loading
     * dialog.
     */
    private LoadingDialog dialog;
    /**
     * Taken from the fetch response and echoed back to the server as "true" or "false" on submit.
     */
    private boolean qxspFlag;
    /**
     * Used by submit to read the response's success field.
     */
    private static final String SUCCESS_STR = "success";
    private static final String TRUE_STR = "true";
    private static final String FALSE_STR = "false";

    @Override
    protected int setViewId() {
        return R.layout.activity_name_delay;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        busiId = intent.getStringExtra("busiId");
        nameId = intent.getStringExtra("nameId");
        tvTitle.setText("名称延期");
    }

    @Override
    protected void initData() {
        // The fetch runs once here; until its callback sets it, the submit button keeps whatever
        // enabled state the layout gives it.
        getDelayInfo();
    }

    private void getDelayInfo() {
        dialog = new LoadingDialog(NameDelayActivity.this, "处理中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("dealWithZzhmForNameDelay");
        HashMap<String, String> paramMap = new HashMap<>(3);
        paramMap.put("busiId", busiId);
        paramMap.put("nameId", nameId);
        paramMap.put("token", SystemUtil.getSharedString("token"));
        // The Handler binds to the looper of the calling thread, and handleMessage touches views,
        // so this relies on initData running on the UI thread; msg.what 1 means a response body
        // arrived, 2 means an error whose text is the value.
        AppUtils.getInstance().doVolley(url, paramMap, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Dismissed before branching so every outcome, the exception path included, clears
                // the loading dialog.
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("延期信息：" + value);
                switch (msg.what) {
                    case 1://成功
                        try {
                            Gson gson = new Gson();
                            // If value is empty or lacks prepareApp or nameDelay, a getter returns
                            // null and the next call throws, which lands in the catch below.
                            NameDelay result = gson.fromJson(value, NameDelay.class);
                            NameDelay.PrepareAppBean prepareApp = result.getPrepareApp();
                            NameDelay.NameDelayBean nameDelay = result.getNameDelay();
                            result.getNameStore();
                            qxspFlag = result.isQxspFlag();
                            String serialNum = prepareApp.getSerialNum();
                            oldDate = nameDelay.getKeepEndDateOld();//旧日期
                            newDate = nameDelay.getKeepEndDateNew();//对应新日期
                            LogUtil.e(String.format("旧日期：%s，新日期：%s", oldDate, newDate));
                            etNumber.setText(serialNum);
                            // Only the display format changes, yyyy-MM-dd becoming yyyy年MM月dd日;
                            // the stored fields stay in the server format.
                            etOldDate.setText(AppUtils.getInstance().getNewStyleDate(oldDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
                            etNewDate.setText(AppUtils.getInstance().getNewStyleDate(newDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
                            // Locked because submit sends the stored newDate, not whatever these
                            // fields show.
                            etNumber.setEnabled(false);
                            etOldDate.setEnabled(false);
                            etNewDate.setEnabled(false);
                            // Any one of the three values being null or empty blocks submission,
                            // since submit would otherwise send an empty keepEndDateNew.
                            if (TextUtils.isEmpty(serialNum) || TextUtils.isEmpty(oldDate) || TextUtils.isEmpty(newDate)) {
                                ToastUtil.getInstance().showMsg("数据丢失，获取延期失败");
                                btnSubmit.setEnabled(false);
                            } else {
                                btnSubmit.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("数据异常，获取延期失败");
                            btnSubmit.setEnabled(false);
                        }
                        break;
                    case 2://失败
                        ToastUtil.getInstance().showMsg(value);
                        btnSubmit.setEnabled(false);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知异常，获取延期失败");
                        btnSubmit.setEnabled(false);
                        break;
                }
                // Returning true tells the Handler the message is fully handled.
                return true;
            }
        }));
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Dismissed first so a pending loading dialog is not left behind when the activity
                // finishes mid-request.
                closeDialog();
                finish();
                break;
            case R.id.btn_submit://提交
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        dialog = new LoadingDialog(NameDelayActivity.this, "提交中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("applyNameDelaySave");
        HashMap<String, String> paramMap = new HashMap<>(7);
        paramMap.put("token", SystemUtil.getSharedString("token"));
        // Reason and remark are sent as typed, empty strings included; nothing here requires them.
        paramMap.put("reason", "" + etReason.getText().toString());//延期原因
        paramMap.put("remark", "" + etRemark.getText().toString());//备注
        paramMap.put("nameId", nameId);
        // The raw yyyy-MM-dd value from the fetch, not the reformatted text in etNewDate.
        paramMap.put("keepEndDateNew", newDate);//新日期
        paramMap.put("userId", SystemUtil.getSharedString("userId"));
        paramMap.put("qxspFlag", String.valueOf(qxspFlag));
        // token stays out of the log
        HashMap<String, String> logMap = new HashMap<>(paramMap);
        logMap.remove("token");
        LogUtil.e("延期url：" + url + "，延期参数：" + logMap.toString());
        AppUtils.getInstance().doVolley(url, paramMap, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                closeDialog();
                String value = msg.getData().getString("value");
                LogUtil.e("名称延期提交返回值：" + value);
                switch (msg.what) {
                    case 1://成功
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            boolean success = jsonObject.optBoolean(SUCCESS_STR, false);
                            // Success is either a JSON boolean true or the string "true"; a
                            // missing field or any other value falls to the error branch.
                            if (success || TextUtils.equals(TRUE_STR, jsonObject.optString(SUCCESS_STR, FALSE_STR))) {
                                NotifyDialog dialogInfo = new NotifyDialog(NameDelayActivity.this, true, "名称延期成功");
                                dialogInfo.show();
                                // Both callbacks finish the activity, so confirming or cancelling
                                // the notice leaves this screen.
                                dialogInfo.setLister(new NotifyDialog.onLister() {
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
                                // Shows the server's msg when present, otherwise a generic failure
                                // text.
                                String errorMsg = jsonObject.optString("msg", "名称延期失败，请稍后再试");
                                ToastUtil.getInstance().showMsg(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showMsg("数据异常，名称延期数据提交失败");
                        }
                        break;
                    case 2://失败
                        ToastUtil.getInstance().showMsg(value);
                        break;
                    default:
                        ToastUtil.getInstance().showMsg("未知异常，名称延期数据提交失败");
                        break;
                }
                return true;
            }
        }));

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a still-showing loading dialog is not left attached
        // to the destroyed activity.
        closeDialog();
        super.onDestroy();
    }

    private void closeDialog() {
        // The null check covers the case where no request has started; isShowing skips a dialog
        // that is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String getNewStyleDate(String oldDateStr) {
        String rs = oldDateStr;
        try {
            long time = BaseUtil.getInstance().getTime(oldDateStr, "yyyy-MM-dd");
            rs = BaseUtil.getInstance().getDate(time, "yyyy年MM月dd日");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("名称延期，日期格式转换失败");
        }
        return rs;
    }
}
