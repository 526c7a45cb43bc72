/*
 * Collects a user's name, ID number, phone and SMS code, verifies the code with the server, then
 * runs three ID photo captures and uploads them with the form fields for real-name certification.
 * Control runs from the btn_photo checks to checkCode, then to TakeIDPhotoActivity under request
 * 399, then through onActivityResult to 499 and 599, then to submit and pullToOffline, and ends in
 * certSuccess or certFail. The fields name, cerNo, phone, code, endDate and fileList are filled
 * before the capture chain and read by submit, while a single dialog field is reused by every
 * request. The caller learns the outcome through result code 199 for success, 198 for failure and
 * 197 for cancel. The shared flag show_cert_date both shows the end-date row and makes that date
 * mandatory.
 */
package com.fentador.qcdzhapp.certification.police;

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

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.config.GsConfig;
import com.fentador.qcdzhapp.idcardcertify.TakeIDPhotoActivity;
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
    /**
     * Key read from the upload reply; true leads on to pullToOffline and anything else leads to
     * certFail.
     */
    private static final String SUCCESS_STR = "success";
    //一天
    private static final Long ONE_DAY_MIL = 1000 * 60 * 60 * 24L;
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
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    @BindView(R.id.ll_cert_end_date)
    LinearLayout llCertEndDate;
    @BindView(R.id.tv_cert_msg)
    TextView tvCertMsg;

    /**
     * Pixels from the bottom of btnPhoto to the bottom of the screen, recomputed on each layout
     * pass and used to size the keyboard scroll.
     */
    private int scrolly = 0;
    private boolean sendMsgFlag;
    /**
     * One dialog slot is shared by every request, and each new request replaces it, so closeDialog
     * only dismisses the latest one.
     */
    private LoadingDialog dialog;
    private String areaCode;
    private String name;
    private String cerNo;
    private String validEndTime;
    private String phone;
    private String code;
    /**
     * Caller-supplied string, forwarded unchanged as the data field of the upload; it is empty
     * when the extra is absent.
     */
    private String data;
    /**
     * Paths returned by the captures started with index 0, 1 and 2, in that order.
     */
    private String picturez, picturef, picturex;
    /**
     * Compressed photos gathered across the capture chain; a null compression result is skipped,
     * so submit may see fewer than three files.
     */
    private List<File> fileList = new ArrayList<>(3);
    private String endDate;

    @Override
    protected int setViewId() {
        return R.layout.activity_police;
    }

    @Override
    protected void initView() {
        tvTitle.setText("公安实名认证");
    }

    /**
     * Fills the form from launch extras; a supplied name, or an ID number that passes isIdCard, is
     * locked so the user cannot edit it.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setEnabled(false);
        }
        cerNo = intent.getStringExtra("idCardNumber");
        if (!TextUtils.isEmpty(cerNo) && BaseUtil.getInstance().isIdCard(cerNo)) {
            etCerNo.setText(cerNo);
            etCerNo.setEnabled(false);
        }
        validEndTime = intent.getStringExtra("validEndTime");
        phone = intent.getStringExtra("phone");
        etPhone.setText(phone);
        // The cursor moves to the end of the phone field only when isPhone accepts the passed
        // number.
        etPhone.requestFocus();
        if (BaseUtil.getInstance().isPhone(phone)) {
            etPhone.setSelection(phone.length());
        }
        areaCode = intent.getStringExtra("areaCode");
        if (TextUtils.isEmpty(areaCode)) {
            // areaCode chooses the upload server and is also sent with the validity lookup and the
            // SMS-code check.
            areaCode = GsConfig.AREA;
        }
        data = intent.getStringExtra("data");
        if (data == null) {
            data = "";
        }

        initKeyboard();

        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            llCertEndDate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(validEndTime)) {
                // A passed validEndTime arrives as yyyyMMdd and is shown as yyyy.MM.dd, the format
                // that checkCode and pullToOffline parse back, and the row is then disabled.
                tvEndData.setText(AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy.MM.dd"));
                tvEndData.setEnabled(false);
            } else if (BaseUtil.getInstance().isIdCard(cerNo)) { //有有效期，但是为空，那么从证件信息里面去拿
                // With no passed date, a valid ID number triggers a lookup that may fill the row
                // later.
                getOriginValidDate();
            }

            String cert_data_msg = SystemUtil.getSharedString("cert_data_msg");
            if (!TextUtils.isEmpty(cert_data_msg)) {
                tvCertMsg.setVisibility(View.VISIBLE);
                tvCertMsg.setText(cert_data_msg);
            }

        } else {
            llCertEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the submit button visible above the soft keyboard by scrolling when the keyboard
     * appears.
     */
    private void initKeyboard() {
        btnPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                btnPhoto.getLocationInWindow(location);
                //控件在当前屏幕显示的Y坐标,约整个控件的高度
                int screenHeight = BaseUtil.getInstance().getScreenHeight(PoliceCertActivity.this);
                // Example: a screen of 1920 px with the button's top at 1400 and height 100 gives
                // scrolly 420.
                scrolly = screenHeight - (location[1] + btnPhoto.getHeight()); //在以后，软键盘弹起的时候，记住此参数，控件隐藏后，重新显示控件
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(final int height) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: an 800 px keyboard with scrolly 420 scrolls by 380, so the
                        // button's bottom meets the keyboard's top. A keyboard shorter than
                        // scrolly gives a negative value and scrolls up.
                        scrollView.smoothScrollBy(0, height - scrolly);
                    }
                }, 300);
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    /**
     * 获取原证件有效期
     */
    private void getOriginValidDate() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        AppUtils.getInstance().getValidTerm(areaCode, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean validDateBean) {
                closeDialog();
                long date = 0L;
                try {
                    // The end time is read as epoch milliseconds held in a string; a missing or
                    // unparseable value leaves date at 0 and the row unchanged.
                    date = Long.valueOf(validDateBean.getData().getValidEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a date still in the future is shown; an expired stored date leaves the row
                // for the user to pick.
                if (date != 0L && date > System.currentTimeMillis() ) {
                    String date1 = BaseUtil.getInstance().getDate(date, "yyyy.MM.dd");
                    tvEndData.setText(date1);
                }
            }

            @Override
            public void fail(String error) {
                closeDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_end_data, R.id.btn_msg, R.id.btn_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                cancel();
            }
            break;
            case R.id.tv_end_data: {
                CommonUtil.getInstance().timeChoose2(this, new TimeCallback() {
                    @Override
                    public void getTime(String time) {
                        // The picker returns yyyy年MM月dd日 text, which is rewritten to yyyy.MM.dd so
                        // the later parsing in checkCode and pullToOffline matches it.
                        tvEndData.setText(AppUtils.getInstance().getNewStyleDate(time, "yyyy年MM月dd日", "yyyy.MM.dd"));
                    }
                });

            }
            break;
            case R.id.btn_msg: {
                phone = etPhone.getText().toString().trim();
                // On success the button starts its countdown and the server text is shown; on
                // failure only the error is shown and no countdown starts.
                if (BaseUtil.getInstance().isPhone(phone)) {
                    dialog = new LoadingDialog(this, "短信发送中");
                    dialog.show();
                    CommonUtil.getInstance().sendMessagePhone(phone, null, null, null, null, new MessageCallback<String, String>() {
                        @Override
                        public void success(String s) {
                            closeDialog();
                            btnMsg.startCountDown();
                            ToastUtil.getInstance().showMsg(s);
                            sendMsgFlag = true;
                        }

                        @Override
                        public void fail(String error) {
                            closeDialog();
                            ToastUtil.getInstance().showMsg(error);
                        }
                    });
                } else ToastUtil.getInstance().showMsg("请你输入正确的手机号码");

            }
            break;
            case R.id.btn_photo: {
                // Checks run in the order phone, SMS code, ID number, then end date when required,
                // and the first failure shows a toast and stops.
                code = etCode.getText().toString().trim();
                endDate = tvEndData.getText().toString();
                phone = etPhone.getText().toString();
                if (!BaseUtil.getInstance().isPhone(phone)){
                    ToastUtil.getInstance().showMsg("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showMsg("请输入您收到的短信验证码后再提交");
                    return;
                }
                // cerNo and name are read back from their fields, which hold the passed values
                // when locked.
                cerNo = etCerNo.getText().toString().trim();
                name = etName.getText().toString().trim();
                if (!BaseUtil.getInstance().isIdCard(cerNo)) {
                    ToastUtil.getInstance().showMsg("请输入正确的身份证号");
                    return;
                }

                if (SystemUtil.getSharedBoolean("show_cert_date", false) && TextUtils.isEmpty(endDate)) {
                    ToastUtil.getInstance().showMsg("请选择认证有效期限后再提交");
                    return;
                }

                // checkCode also compares the date with today before contacting the server.
                checkCode();
            }
            break;
        }
    }

    /**
     * 校验短信验证码，成功后拍摄证件照片
     */
    private void checkCode() {
        //如果当前设置中有服务管控指定必须输入有效期

        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            long currentTime = System.currentTimeMillis();
            // endDate is parsed as yyyy.MM.dd, the format that every writer of tvEndData uses.
            long serviceTime = BaseUtil.getInstance().getTime(endDate, "yyyy.MM.dd");
            //有效结束日期当日仍有效，所以加一天再与当前时间比较
            if ((serviceTime + ONE_DAY_MIL) < currentTime) {
                ToastUtil.getInstance().showMsg("认证有效期不能晚天当前日期");
                return;
            }
        }

        // The SMS code is verified against the same phone and areaCode that the upload will later
        // send.
        dialog = new LoadingDialog(this, "校验中");
        dialog.show();
        CommonUtil.getInstance().checkCode(areaCode, phone, code, new MessageCallback<String, String>() {
            @Override
            public void success(String s) {
                closeDialog();
                //校验成功，跳转到身份证识别页面
                Intent intent = new Intent(PoliceCertActivity.this, TakeIDPhotoActivity.class);
                // Index 0 starts the capture chain, and request 399 routes its result to the first
                // capture case below.
                intent.putExtra("index", 0);
                startActivityForResult(intent, 399);
            }

            @Override
            public void fail(String error) {
                closeDialog();
                ToastUtil.getInstance().showMsg(error);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 69 is the return from SendCertOffLineActivity and reports success whatever its
        // result code.
        if (requestCode == 69){
            certSuccess(phone);
        }

        Intent intent = getIntent();
        // A missing result intent, as from a backed-out capture, discards every collected photo,
        // so the next attempt starts with an empty list.
        if (intent == null || data == null) {
            fileList.clear();
            return;
        }
        switch (requestCode) {
            case 399: {
                // Each step stores its path, compresses it and starts the next capture: 399 leads
                // to index 1 under 499, 499 leads to index 2 under 599, and 599 submits; a null
                // path stops the chain without a message.
                picturez = data.getStringExtra("path");
                if (picturez == null) break;
                File file = CommonUtil.getInstance().compressFile(PoliceCertActivity.this, picturez);
                if (file != null) fileList.add(file);
                // The activity's own launch intent is reused for the next capture, so its original
                // extras go along with the new index.
                intent.setClass(PoliceCertActivity.this, TakeIDPhotoActivity.class);
                intent.putExtra("index", 1);
                startActivityForResult(intent, 499);
            }
            break;
            case 499: {
                picturef = data.getStringExtra("path");
                if (picturef == null) break;
                File file = CommonUtil.getInstance().compressFile(PoliceCertActivity.this, picturef);
                if (file != null) fileList.add(file);
                intent.setClass(PoliceCertActivity.this, TakeIDPhotoActivity.class);
                intent.putExtra("index", 2);
                startActivityForResult(intent, 599);

            }
            break;
            case 599: {
                picturex = data.getStringExtra("path");
                if (picturex == null) break;
                File file = CommonUtil.getInstance().compressFile(PoliceCertActivity.this, picturex);
                if (file != null) fileList.add(file);
                submit();
            }
            break;
            // Request 99 and any unlisted request code only show a cancel toast.
            case 99:
            default:
                ToastUtil.getInstance().showMsg("取消操作");
                break;
        }
    }

    /**
     * 上传证件照片去做认证
     */
    private void submit() {
        dialog = new LoadingDialog(this, "认证中");
        dialog.show();
        // Uploads fileList together with the form fields, using the name uploadIdCard for the
        // files.
        String url = AppUtils.getInstance().getAppserver(areaCode) + Api.CER_REAL_NAME;
        HashMap<String, String> body = new HashMap<>(6);
        body.put("name", name);
        body.put("idCardNum", cerNo);
        body.put("realCertifyModel", "2");
        body.put("phone", phone);
        body.put("imageType", "jpg");
        body.put("data", data);
        // validEndTime is sent only when tvEndData holds text, so it is absent when the row stayed
        // empty.
        if (!TextUtils.isEmpty(endDate)) body.put("validEndTime", endDate);
        body.put("areaCode", areaCode);
        AppUtils.getInstance().upLoadFile(PoliceCertActivity.this, url, fileList, body, "uploadIdCard", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String message = msg.getData().getString("value");
                // what 1 carries the server reply, what 2 carries a progress value, and any other
                // value is a failure whose text, when present, becomes the error.
                switch (msg.what) {
                    case 1:
                        if (dialog.isShowing()) dialog.cancel();
                        LogUtil.e("上传认证的成功回调：" + message);
                        try {
                            JSONObject json = new JSONObject(message);
                            // A reply of {"success":true} moves on to the offline step, and
                            // {"success":false,"msg":"x"} finishes with x, or with the default
                            // text when msg is missing; a reply that is not JSON finishes as a
                            // data error.
                            if (json.optBoolean(SUCCESS_STR)) {
                                closeDialog();
                                pullToOffline();
                            } else {
                                String errorMsg = json.optString("msg", "认证失败");
                                certFail(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            certFail("数据异常");
                        }
                        break;
                    case 2: //上传进度
                        LogUtil.e("上传进度：" + msg.getData().getFloat("progress"));
                        break;
                    default: {
                        certFail(message == null ? "认证失败" : message);
                    }
                    break;
                }
            }
        });
    }

    private void pullToOffline(){
        // The offline step runs only when the shared flag cert_and_send_offline is set and the
        // caller passed no validEndTime; otherwise success is reported at once.
        if (SystemUtil.getSharedBoolean("cert_and_send_offline", false) && validEndTime == null) {
            long certEndDate = 0L;
            if (!TextUtils.isEmpty(endDate)) {
                // The yyyy.MM.dd end date becomes epoch milliseconds, and an empty or unparseable
                // date sends 0 as certEndDate.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                try {
                    certEndDate = format.parse(endDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            final long finalCertEndDate = certEndDate;
            // Both outcomes of clearing the offline info open SendCertOffLineActivity with the
            // same extras, and its return under request 69 ends this screen with success.
            CommonUtil.getInstance().clearOfflineInfo(cerNo, new MessageCallback<String, String>() {
                @Override
                public void success(String s) {
                    closeDialog();
                    Intent intent = new Intent(PoliceCertActivity.this, SendCertOffLineActivity.class);
                    intent.putExtra("userName", name);
                    intent.putExtra("cerNo", cerNo);
                    intent.putExtra("certEndDate", finalCertEndDate);
                    startActivityForResult(intent,69);
                }

                @Override
                public void fail(String error) {
                    closeDialog();
                    Intent intent = new Intent(PoliceCertActivity.this, SendCertOffLineActivity.class);
                    intent.putExtra("userName", name);
                    intent.putExtra("cerNo", cerNo);
                    intent.putExtra("certEndDate", finalCertEndDate);
                    startActivityForResult(intent,69);
                }
            });

        } else {
            certSuccess(phone);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the back icon, so the caller receives 197 and
        // not a plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实名认证成功
     */
    private void certSuccess(String phone) {
        // Result 199 returns the certified phone number to the caller.
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(199, intent);
        finish();
    }

    /**
     * 实名认证失败
     */
    private void certFail(String msg) {
        // Result 198 returns the failure text in the msg extra.
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(198, intent);
        finish();
    }

    private void cancel() {
        // Result 197 carries no data and marks a cancel by the user.
        closeDialog();
        setResult(197);
        finish();
    }

    /**
     * Does nothing if no dialog was ever created or if the current one is already hidden.
     */
    public void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and click handler from the content view once super.onCreate
        // has returned.
        ButterKnife.bind(this);
    }


}
