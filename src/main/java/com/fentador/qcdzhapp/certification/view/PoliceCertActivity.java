/*
 * Collects a user's name, ID number and phone, checks an SMS code, then runs three ID photo
 * captures before uploading them for real-name certification. initData fills and locks fields from
 * intent extras. The btn_photo click validates the input, and checkCode starts the capture chain,
 * which onActivityResult drives through request codes 399, 499 and 599 while collecting compressed
 * files in fileList. submit uploads those files, saveRealInfo then stores the record with Base64
 * copies of the three photos, and the activity finishes with result 199 (success), 198 (failure)
 * or 197 (cancel). Each network step replaces the shared dialog field, and closeDialog dismisses
 * whichever dialog is current.
 */
package com.fentador.qcdzhapp.certification.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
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
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliceCertActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cerNo)
    EditText etCerNo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_photo)
    Button btnPhoto;
    /**
     * name and cerNo are prefilled from the launching intent. The edit fields are read back on
     * submit, so the submit step uses the field text.
     */
    private String name, cerNo, phone, code, endDate;
    /**
     * Comes from the intent extra. When it is set, the date row shows it and is locked, and
     * saveRealInfo skips the offline-send branch because that branch needs this to be null.
     */
    private String validEndTime;
    /**
     * Replaced by an empty string when the extra is missing, so submit never puts null into the
     * "data" param.
     */
    private String data;
    private String areaCode;
    /**
     * Paths returned by the three TakeIDPhotoActivity captures, in order index 0, 1 and 2.
     * saveRealInfo sends them as frontPic, backPic and handPic.
     */
    private String picture_z, picture_f, picture_x;
    private LoadingDialog dialog;
    /**
     * The gap between the bottom of btnPhoto and the bottom of the screen. For example, a screen
     * height of 1920 with the button ending at 1500 gives 420, and an 800-pixel keyboard then
     * scrolls the view by 380.
     */
    private int scrollY = 0;
    /**
     * Gets one compressed file per capture, appended in capture order. It is emptied whenever a
     * result arrives without data, so a restarted chain begins empty.
     */
    private List<File> fileList = new ArrayList<>(3);
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;

    @BindView(R.id.ll_cert_end_date)
    LinearLayout llCertEndDate;
    @BindView(R.id.tv_cert_msg)
    TextView tvCertMsg;
    private boolean sendMsgFlag;

    @Override
    protected int setViewId() {
        return R.layout.activity_police;
    }

    @Override
    protected void initView() {
        tvTitle.setText("公安实名认证");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setEnabled(false);
        }
        cerNo = intent.getStringExtra("idCardNumber");
        // The ID field is locked only when the extra passes isIdCard, so an invalid prefilled
        // number stays editable.
        if (!TextUtils.isEmpty(cerNo) && BaseUtil.getInstance().isIdCard(cerNo)) {
            etCerNo.setText(cerNo);
            etCerNo.setEnabled(false);
        }
        validEndTime = intent.getStringExtra("validEndTime");
        phone = intent.getStringExtra("phone");
        etPhone.setText(phone);
        etPhone.requestFocus();
        // phone.length() runs only after isPhone accepts the value. A missing phone extra leaves
        // the field empty and skips setSelection.
        if (BaseUtil.getInstance().isPhone(phone)) {
            etPhone.setSelection(phone.length());
        }
        areaCode = intent.getStringExtra("areaCode");
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = Config.AREA;
        }
        data = intent.getStringExtra("data");
        if (data == null) {
            data = "";
        }
        // This runs on every layout pass, so scrollY follows the button's current position rather
        // than its first one.
        btnPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] locations = new int[2];
                btnPhoto.getLocationInWindow(locations);
                int screenHeight = BaseUtil.getInstance().getScreenHeight(PoliceCertActivity.this);
                scrollY = screenHeight - (locations[1] + btnPhoto.getHeight());
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(final int height) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the keyboard is shorter than scrollY, height - scrollY is negative
                        // and the view scrolls up instead of down.
                        scrollView.smoothScrollBy(0, height - scrollY);
                    }
                }, 300);
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
        // The same "show_cert_date" flag also gates the empty-date check on btn_photo and the
        // expiry check in checkCode, so all three stay consistent.
        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            llCertEndDate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(validEndTime)) {
                // The intent value is read as yyyyMMdd and shown dotted, so 20301231 becomes
                // 2030.12.31. Locking the field keeps tv_end_data clicks from replacing it.
                tvEndData.setText(AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy.MM.dd"));
                tvEndData.setEnabled(false);
            } else {
                // The server is asked for a date only when the intent's cerNo is a valid ID,
                // because getOriginValidDate sends that value.
                if (BaseUtil.getInstance().isIdCard(cerNo)) {
                    getOriginValidDate();
                }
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

    /**
     * Treats the returned validEndTime as epoch milliseconds. If parsing fails, endDate stays 0
     * and the field is left unchanged. Past dates are not shown either. A failed request only
     * closes the dialog.
     */
    private void getOriginValidDate() {
        dialog = new LoadingDialog(PoliceCertActivity.this, "加载中");
        dialog.show();
        AppUtils.getInstance().getValidTerm(areaCode, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean result) {
                closeDialog();
                long endDate = 0;
                try {
                    endDate = Long.valueOf(result.getData().getValidEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (endDate != 0 && endDate > System.currentTimeMillis()) {
                    String date = BaseUtil.getInstance().getDate(endDate, "yyyy.MM.dd");
                    tvEndData.setText(date);
                }
            }

            @Override
            public void fail(String result) {
                closeDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_end_data, R.id.btn_msg, R.id.btn_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancel();
                break;
            case R.id.tv_end_data:
                CommonUtil.getInstance().timeChoose2(PoliceCertActivity.this, new TimeCallback() {
                    @Override
                    public void getTime(String date) {
                        // The picker returns yyyy年MM月dd日, which is stored in dotted form, for
                        // example 2030年12月31日 becomes 2030.12.31. checkCode and saveRealInfo
                        // expect that dotted form.
                        tvEndData.setText(AppUtils.getInstance().getNewStyleDate(date, "yyyy年MM月dd日", "yyyy.MM.dd"));
                    }
                });
                break;
            case R.id.btn_msg: {
                // The phone is read again from the field, so the code goes to whatever number is
                // on screen now. The countdown starts only when the send succeeds.
                phone = etPhone.getText().toString().trim();
                if (BaseUtil.getInstance().isPhone(phone)) {
                    dialog = new LoadingDialog(PoliceCertActivity.this, "短信发送中");
                    dialog.show();
                    CommonUtil.getInstance().sendMessagePhone(phone, "relAuth", "2", null, null, new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            closeDialog();
                            btnMsg.startCountDown();
                            ToastUtil.getInstance().showMsg(result);
                            sendMsgFlag=true;
                        }

                        @Override
                        public void fail(String result) {
                            closeDialog();
                            ToastUtil.getInstance().showMsg(result);
                        }
                    });
                } else {
                    ToastUtil.getInstance().showMsg("请你输入正确的手机号码");
                }
                break;
            }
            // Checks run in this order: phone, SMS code, ID number, then the date (only when the
            // date row is enabled). The first failure shows a toast and stops. The ID check uses
            // cerNo from the field text.
            case R.id.btn_photo:
                code = etCode.getText().toString().trim();
                name = etName.getText().toString().trim();
                cerNo = etCerNo.getText().toString().trim();
                // This is the displayed text in yyyy.MM.dd form, or empty if no date was picked or
                // fetched.
                endDate = tvEndData.getText().toString();
                phone = etPhone.getText().toString();
                if (!BaseUtil.getInstance().isPhone(phone)) {
                    ToastUtil.getInstance().showMsg("手机号不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showMsg("请输入您收到的短信验证码后再提交");

                } else if (!BaseUtil.getInstance().isIdCard(cerNo)) {
                    ToastUtil.getInstance().showMsg("请输入正确的身份证号");

                } else if (SystemUtil.getSharedBoolean("show_cert_date", false) && TextUtils.isEmpty(endDate)) {
                    ToastUtil.getInstance().showMsg("请选择认证有效期限后再提交");

                } else {
                    checkCode();
                }
                break;
        }
    }

    private void checkCode() {
        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            // One day in milliseconds (86,400,000) is added to selTime, so the chosen date is
            // rejected only after more than a day has passed since selTime.
            Long selTime = BaseUtil.getInstance().getTime(endDate, "yyyy.MM.dd");
            if (selTime + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
                ToastUtil.getInstance().showMsg("认证有效期不能晚天当前日期");
                return;
            }
        }
        dialog = new LoadingDialog(PoliceCertActivity.this, "校验中");
        dialog.show();
        // The server checks phone and code. Only a success opens the first capture, index 0 under
        // request 399, which starts the onActivityResult chain.
        CommonUtil.getInstance().checkCode(phone, code, new MessageCallback<String, String>() {
            @Override
            @SuppressLint("HandlerLeak")
            public void success(String result) {
                closeDialog();
                Intent intent = new Intent(PoliceCertActivity.this, TakeIDPhotoActivity.class);
                intent.putExtra("index", 0);
                startActivityForResult(intent, 399);
            }

            @Override
            public void fail(String result) {
                closeDialog();
                ToastUtil.getInstance().showMsg(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 69) {
            certSuccess(phone);
        }
        Intent intent = getIntent();
        // Any result without data, such as a backed-out capture, empties fileList and returns with
        // no toast, so the user must press btn_photo again to restart.
        if (intent == null || data == null) {
            fileList.clear();
            return;
        }
        switch (requestCode) {
            case 399:
                picture_z = data.getStringExtra("path");
                if (picture_z != null) {
                    File imageFile = CommonUtil.getInstance().compressFile(this, picture_z);
                    if (imageFile != null) {
                        fileList.add(imageFile);
                    }
                    // The activity's own launch intent is redirected with setClass and reused, so
                    // its original extras travel with the new index.
                    intent.setClass(PoliceCertActivity.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 1);
                    startActivityForResult(intent, 499);
                }
                break;
            case 499:
                picture_f = data.getStringExtra("path");
                if (picture_f != null) {
                    File imageFile = CommonUtil.getInstance().compressFile(this, picture_f);
                    if (imageFile != null) {
                        fileList.add(imageFile);
                    }
                    intent.setClass(PoliceCertActivity.this, TakeIDPhotoActivity.class);
                    intent.putExtra("index", 2);
                    startActivityForResult(intent, 599);
                }
                break;
            case 599:
                picture_x = data.getStringExtra("path");
                if (picture_x != null) {
                    File imageFile = CommonUtil.getInstance().compressFile(this, picture_x);
                    if (imageFile != null) {
                        fileList.add(imageFile);
                    }
                    // Upload starts only once the third path arrives. A capture whose compressFile
                    // returned null is skipped, so fileList can hold fewer than three files at
                    // this point.
                    submit();
                }
                break;
            case 99:
                ToastUtil.getInstance().showMsg("取消操作");
                break;
            default:
                ToastUtil.getInstance().showMsg("取消操作");
                break;
        }
    }

    /**
     * The params use the entered name and cerNo and the intent-supplied data and areaCode. The value "2" for
     * realCertifyModel matches the value passed as the SMS type.
     */
    @SuppressLint("HandlerLeak")
    private void submit() {
        dialog = new LoadingDialog(PoliceCertActivity.this, "认证中");
        dialog.show();
        // The endpoint is built from the server chosen for areaCode, the same code that
        // getOriginValidDate and saveRealInfo use.
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.CER_REAL_NAME;
        HashMap<String, String> params = new HashMap<>(6);
        params.put("name", name);
        params.put("idCardNum", cerNo);
        params.put("realCertifyModel", "2");
        params.put("phone", phone);
        params.put("imageType", "jpg");
        params.put("data", data);
        params.put("areaCode", areaCode);
        AppUtils.getInstance().upLoadFile(PoliceCertActivity.this, url,
                fileList, params, "uploadIdCard", new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        // what 1 means the upload finished with the response JSON in "value". what
                        // 2 reports progress in "progress". Any other code is a failure, and
                        // value, if present, becomes the failure message.
                        String value = message.getData().getString("value");
                        switch (message.what) {
                            case 1:
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                //上传成功
                                LogUtil.e("上传认证的成功回调：" + value);
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    // Only success true moves on to saveRealInfo. Otherwise the
                                    // server's "msg" is shown, with a default, and a body that is
                                    // not JSON fails with its own message.
                                    if (jsonObject.optBoolean("success")) {
                                        closeDialog();
                                        saveRealInfo();
                                    } else {
                                        String msg = jsonObject.optString("msg", "认证失败");
                                        certFail(msg);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    certFail("数据异常");
                                }
                                break;
                            case 2:
                                //上传进度
                                float progress = message.getData().getFloat("progress");
                                LogUtil.e("上传进度：" + progress);
                                break;
                            default:
                                certFail(value == null ? "认证失败" : value);
                                break;
                        }
                    }
                });
    }

    /**
     * Turns endDate back into yyyy年MM月dd日 for the save call, so 2030.12.31 becomes 2030年12月31日.
     * The Base64 images come from the original capture paths, not the compressed files.
     */
    private void saveRealInfo() {
        dialog = new LoadingDialog(PoliceCertActivity.this, "数据保存中");
        dialog.show();
        if (!TextUtils.isEmpty(endDate)) {
            endDate = AppUtils.getInstance().getNewStyleDate(endDate, "yyyy.MM.dd", "yyyy年MM月dd日");
        }
        HashMap<String, String> fileMap = new HashMap<>(3);
        String picZ = AppUtils.getInstance().imageToBase64(picture_z);
        String picF = AppUtils.getInstance().imageToBase64(picture_f);
        String picX = AppUtils.getInstance().imageToBase64(picture_x);
        fileMap.put("frontPic", picZ);
        fileMap.put("backPic", picF);
        fileMap.put("handPic", picX);
        CommonUtil.getInstance().saveRealCert(areaCode, name, cerNo, phone, "", endDate, fileMap,
                CertRealType.POLICE_CERT, new CertCallBack() {
                    @Override
                    public void success(CertResultBean bean) {
                        // The offline-send path needs both the shared flag and a null
                        // validEndTime. It takes the server's phone and converts endDate to
                        // milliseconds, using 0 when the date is empty or does not parse.
                        if (SystemUtil.getSharedBoolean("cert_and_send_offline", false) && validEndTime == null) {
                            phone = bean.getPhone();
                            long certEndDate = 0;
                            if (!TextUtils.isEmpty(endDate)) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                                try {
                                    certEndDate = format.parse(endDate).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            long finalCertEndDate = certEndDate;
                            // Both outcomes open SendCertOffLineActivity with request 69. Its
                            // result then reaches certSuccess in onActivityResult, so clearing the
                            // offline info never blocks the flow.
                            CommonUtil.getInstance().clearOfflineInfo(cerNo, new MessageCallback<String, String>() {
                                @Override
                                public void success(String result) {
                                    closeDialog();
                                    Intent intent = new Intent(PoliceCertActivity.this, SendCertOffLineActivity.class);
                                    intent.putExtra("userName", name);
                                    intent.putExtra("cerNo", cerNo);
                                    intent.putExtra("certEndDate", finalCertEndDate);
                                    startActivityForResult(intent, 69);
                                }

                                @Override
                                public void fail(String result) {
                                    closeDialog();
                                    Intent intent = new Intent(PoliceCertActivity.this, SendCertOffLineActivity.class);
                                    intent.putExtra("userName", name);
                                    intent.putExtra("cerNo", cerNo);
                                    intent.putExtra("certEndDate", finalCertEndDate);
                                    startActivityForResult(intent, 69);
                                }
                            });
                        } else {
                            certSuccess(bean.getPhone());
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        certFail(msg);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 认证成功处理
     *
     * @param phone
     */
    private void certSuccess(String phone) {
        // Finishes with result 199 and the phone the caller should record.
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        PoliceCertActivity.this.setResult(199, intent);
        PoliceCertActivity.this.finish();
    }

    /**
     * Finishes with result 198 and the message in the "msg" extra.
     */
    private void certFail(String errorMsg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", errorMsg);
        PoliceCertActivity.this.setResult(198, intent);
        PoliceCertActivity.this.finish();
    }

    /**
     * Finishes with result 197 and no data intent.
     */
    private void cancel() {
        closeDialog();
        PoliceCertActivity.this.setResult(197);
        PoliceCertActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // A visible dialog is dismissed first, so one back press closes the dialog and the next
        // one cancels.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            cancel();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every callback can call it.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, and that call fills the @BindView fields and attaches
        // the onViewClicked handler.
        ButterKnife.bind(this);
    }

}
