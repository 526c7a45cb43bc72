/*
 * Runs a real-name verification screen. It takes a person's name, ID number, phone, document
 * validity dates, area code and verification mode from the launching intent, and lets the user
 * fill in or confirm the dates, phone and an SMS code. Pressing start checks these inputs and
 * verifies the code with the server. It then hands off to SilentCertUtil in one of two modes, and
 * on success saves the certification through CommonUtil.saveRealCert. It may first visit an
 * ID-photo upload screen and an offline-certificate screen. Every exit finishes the activity with
 * result code 197 (cancel), 198 (failure, with "msg") or 199 (success, with "phone").
 */
package com.fentador.qcdzhapp.silentlive.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obrilio.common_silent.util.ActivityCall;
import com.obrilio.common_silent.util.SilentCertUtil;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.ValidDateBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.enums.SilentCertType;
import com.fentador.qcdzhapp.silentlive.callback.TimeCallback;
import com.fentador.qcdzhapp.user.view.SendCertOffLineActivity;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.SoftKeyBoardListener;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.web.view.IDCardUploadActivity2;
import com.fentador.qcdzhapp.weigt.CustomButton;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 无感认证首页
 *
 */
public class SilentLiveStartActivity extends BaseActivity {
    private String facePath = Constant.SDPATH+"face.jpg";
    @BindView(R.id.btn_msg)
    CustomButton btnMsg;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cerNo)
    TextView tvCerNo;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.et_ver)
    EditText etVer;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_cert_end_date)
    LinearLayout llCertEndDate;
    @BindView(R.id.tv_end_data)
    TextView tvEndData;
    /**
     * Distance in pixels from the bottom edge of btnStart to the bottom of the screen. It is kept
     * current by the layout listener in initView and used to decide how far to scroll when the
     * soft keyboard opens.
     */
    private int bottomY = 0;
    private String phone;
    private String startDate;
    private String endDate;
    /**
     * Server region selector passed to the validity lookup, code check, app-server lookup and
     * saveRealCert. It falls back to Config.AREA when the intent gives none.
     */
    private String areaCode;
    private String name;
    private String cerNo;
    /**
     * Extra payload from the intent, forwarded unchanged to saveRealCert. It is normalised to ""
     * when absent so null is never sent.
     */
    private String data;
    private String validEndTime;//证件信息 证件有效期限
    private String certEndDate;//证件信息 证件有效期限
    private LoadingDialog dialog;
    /**
     * Chooses the verification mode. MIDDLE requests storage and camera permissions and calls
     * SilentCertUtil with mode 0; any other value uses mode 1. It defaults to MIDDLE when the
     * intent omits it.
     */
    private SilentCertType type;
    private static final int PHOTO_REQUEST = 29;
    /**
     * Base64 images of the ID card's two sides, filled only after IDCardUploadActivity2 returns
     * OK. silentCertSuccess sends them only when both are non-empty.
     */
    private String frontBase64, backBase64;
    @BindView(R.id.tv_cert_msg)
    TextView tvCertMsg;

    @Override
    protected int setViewId() {
        return R.layout.activity_silent;
    }

    @Override
    protected void initView() {
        tvTitle.setText("国家政务认证");
        // This listener is never removed, so bottomY is recalculated on every layout pass and
        // stays correct after the view hierarchy changes.
        btnStart.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] lo = new int[2];
                        btnStart.getLocationOnScreen(lo);
                        int screenHeight = BaseUtil.getInstance().getScreenHeight(SilentLiveStartActivity.this);
                        // Example: on a 2000 px screen, a button whose top is at 1700 and whose
                        // height is 100 gives bottomY = 2000 - 1800 = 200.
                        bottomY = screenHeight - (lo[1] + btnStart.getHeight());
                    }
                }
        );
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls by just enough for the keyboard to clear the button. With an 800
                        // px keyboard and bottomY 200, the view scrolls 600 px. If bottomY exceeds
                        // the keyboard height, the delta is negative and the view scrolls back up.
                        scrollView.smoothScrollBy(0, height - bottomY);
                    }
                }, 300);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        cerNo = intent.getStringExtra("idCardNumber");
        phone = intent.getStringExtra("phone");
        startDate = intent.getStringExtra("effDate");
        endDate = intent.getStringExtra("expDate");
        areaCode = intent.getStringExtra("areaCode");
        type = (SilentCertType) intent.getSerializableExtra("type");
        // Name and ID number are required. Without either, nothing is shown and the activity fails
        // at once with result 198.
        if (null != name && null != cerNo) {
            data = intent.getStringExtra("data");
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            validEndTime = intent.getStringExtra("validEndTime");
            //如果没这个开关并且没证件信息有效期限就把证件有效期隐藏
            if (!SystemUtil.getSharedBoolean("show_cert_date", false)
                    && TextUtils.isEmpty(validEndTime)) {
                llCertEndDate.setVisibility(View.GONE);
            } else {
                // The validity row is shown either because the "show_cert_date" preference is on
                // or because the intent supplied validEndTime.
                llCertEndDate.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(validEndTime)) {
                    // The intent value is yyyyMMdd, so "20301231" is shown as "2030.12.31".
                    String newDate = AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy.MM.dd");
                    tvEndData.setText(newDate);
                    //不可修改
                    tvEndData.setEnabled(false);
                } else {
                    // No value from the intent, so the server is asked for one. The field stays
                    // editable so the user can still choose a date.
                    getValidDate();
                }
                // This local variable shadows the field data, so the intent payload kept in the
                // field is not affected.
                String data = SystemUtil.getSharedString("cert_data_msg");
                if (!TextUtils.isEmpty(data)) {
                    tvCertMsg.setVisibility(View.VISIBLE);
                    tvCertMsg.setText(data);
                }
            }
            tvName.setText(name);
            tvCerNo.setText(cerNo);
            if (!TextUtils.isEmpty(phone) && BaseUtil.getInstance().isPhone(phone)) {
                etPhone.setText(phone);
                // The keyboard is raised on the phone field only when a start date was supplied.
                // The 200 ms delay runs the request after initData returns rather than during
                // setup.
                if (!TextUtils.isEmpty(startDate)) {
                    etPhone.setSelection(phone.length());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.showSoftInput(etPhone, InputMethodManager.SHOW_IMPLICIT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }
            }
            // Fills the document validity fields from the intent dates and locks the ones that
            // were given.
            setUsefulData(startDate, endDate);
            if (TextUtils.isEmpty(areaCode)) {
                areaCode = Config.AREA;
            }
            if (type == null) {
                //防止出现问题，给个中版的默认参数
                type = SilentCertType.MIDDLE;
            }
            //中版所需要的权限
            if (type == SilentCertType.MIDDLE) {
                //动态申请权限
                Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        certFail("没有相关权限，请在程序管理中开启权限后再进行下一步操作");
                    }
                });
            }
            // When the "get_id_photo" preference is set, the ID-card photo screen is launched
            // first. Its result arrives in onActivityResult under PHOTO_REQUEST.
            boolean getIdPhoto = SystemUtil.getSharedBoolean("get_id_photo", false);
            if (getIdPhoto) {
                Intent uploadIntent = new Intent(this, IDCardUploadActivity2.class);
                uploadIntent.putExtra("flag", "getPhoto");
                uploadIntent.putExtra("name", name);//姓名
                uploadIntent.putExtra("cerNo", cerNo);//身份证号
                if (BaseUtil.getInstance().isPhone(phone)) {
                    uploadIntent.putExtra("phone", phone);//手机号
                }
                startActivityForResult(uploadIntent, PHOTO_REQUEST);
            }
            // Ticking the box marks the document as long-term by writing "长期" into tvEnd.
            // btn_start later turns this text into the "00000000" end date.
            checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    tvEnd.setText("长期");
                } else {
                    tvEnd.setText("");
                }
            });
        } else {
            certFail("认证数据缺失");
        }
    }

    /**
     * 获取认证有效期
     */
    private void getValidDate() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        // The server's validEndTime is read as epoch milliseconds. It is shown only when it is
        // later than now; a past or empty value leaves the field for the user to pick.
        AppUtils.getInstance().getValidTerm(areaCode, cerNo, new MessageCallback<ValidDateBean, String>() {
            @Override
            public void success(ValidDateBean result) {
                closeDialog();
                String validEndTime = result.getData().getValidEndTime();
                if (!TextUtils.isEmpty(validEndTime) && Long.valueOf(validEndTime) > System.currentTimeMillis()) {
                    //时间戳不为空同比当前时间更大，不然还是得自己选
                    tvEndData.setText(BaseUtil.getInstance().getDate(Long.valueOf(validEndTime), "yyyy.MM.dd"));
                }
            }

            @Override
            public void fail(String msg) {
                closeDialog();
            }
        });
    }

    @OnClick({R.id.tv_start, R.id.tv_end, R.id.btn_msg, R.id.btn_start, R.id.iv_back,R.id.tv_end_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_end_data:
                //返回格式：2019年11月21日
                String hour = tvEnd.getText().toString();
                // The document end date currently in tvEnd is converted to milliseconds and handed
                // to the end-limited picker.
                long time = BaseUtil.getInstance().getTime(hour, "yyyy.MM.dd");
                CommonUtil.getInstance().timeChooseWithEnd2(this, time, new TimeCallback() {
                    @Override
                    public void getTime(String time) {
                        // The picker's "yyyy年MM月dd日" result is turned into the dotted style the
                        // rest of the screen strips and compares.
                        String newDate = AppUtils.getInstance().getNewStyleDate(time, "yyyy年MM月dd日", "yyyy.MM.dd");
                        tvEndData.setText(newDate);
                    }
                });
                break;
            case R.id.tv_start:
                //返回格式：2019.12.01
                CommonUtil.getInstance().timeChoose(this, false, new TimeCallback() {
                    @Override
                    public void getTime(String time) {
                        tvStart.setText(time);
                    }
                });
                break;
            case R.id.tv_end:
                //返回格式：2019.12.01
                CommonUtil.getInstance().timeChoose(this, true, new TimeCallback() {
                    @Override
                    public void getTime(String time) {
                        // The box is unticked before the text is set because its listener clears
                        // tvEnd on uncheck. In the reverse order the chosen date would be wiped.
                        checkbox.setChecked(false);
                        tvEnd.setText(time);
                    }
                });
                break;
            case R.id.btn_msg:
                // The trimmed number is stored in the phone field, so the toast below reflects
                // exactly what was sent.
                phone = etPhone.getText().toString().trim();
                if (BaseUtil.getInstance().isPhone(phone)) {
                    dialog = new LoadingDialog(this, "短信发送中");
                    dialog.show();
                    //发送短信
                    CommonUtil.getInstance().sendMessagePhone(phone, "relAuth", "1", null, null, new MessageCallback<String, String>() {
                        @Override
                        public void success(String r) {
                            closeDialog();
                            // For an 11-digit number, substring(7) keeps the last four digits,
                            // e.g. "13800001234" gives "1234".
                            ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");
                            //成功后开始倒计时
                            btnMsg.startCountDown();
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog();
                            ToastUtil.getInstance().showMsg(msg);
                        }
                    });
                } else {
                    ToastUtil.getInstance().showMsg("请输入正确的手机号");
                }
                break;
            case R.id.btn_start:
                //去认证
                startDate = tvStart.getText().toString().trim();
                startDate = startDate.replace(".", "").replace("-", "");
                endDate = tvEnd.getText().toString().trim();
                endDate = endDate.replace(".", "").replace("-", "");
                certEndDate = tvEndData.getText().toString().replace(".", "").replace("-", "");
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                    ToastUtil.getInstance().showMsg("请先选择证件有效期");
                    return;
                }
                if ("长期".equals(endDate)) {
                    // "00000000" stands for a long-term document throughout this class. It also
                    // matches the intent value that setUsefulData displays as "长期".
                    endDate = "00000000";
                }
                if (!TextUtils.equals("00000000", endDate)) {
                    // yyyyMMdd strings compare chronologically as numbers. So 20200115 against
                    // 20300115 passes, and a start later than the end is rejected.
                    if (Long.valueOf(startDate) > Long.valueOf(endDate)) {
                        ToastUtil.getInstance().showMsg("证件有效期截止日期不能晚于起始有效期");
                        return;
                    }
                }
                phone = etPhone.getText().toString();
                if (!BaseUtil.getInstance().isPhone(phone)) {
                    ToastUtil.getInstance().showMsg("手机号不能为空");
                    return;
                }
                String ver = etVer.getText().toString().trim();
                if (TextUtils.isEmpty(ver)) {
                    ToastUtil.getInstance().showMsg("请输入验证码");
                    return;
                }
                // The certification end date is checked only when its row is visible. A hidden row
                // means no such date is required.
                if (llCertEndDate.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(certEndDate)) {
                        ToastUtil.getInstance().showMsg("请选择认证有效期限后再提交");
                        return;
                    }
                    // The certification must not outlast the document, e.g. 20350101 against an
                    // end of 20300101 is refused. This check is skipped for a long-term document.
                    if (Long.valueOf(certEndDate) > Long.valueOf(endDate) && !TextUtils.equals("00000000", endDate)) {
                        ToastUtil.getInstance().showMsg("认证有效期不能晚于证件有效期");
                        return;
                    }
                }
                //发送验证码给后台验证
                dialog = new LoadingDialog(this, "验证中");
                dialog.show();
                // Code verification comes before any biometric step. A failure only shows the
                // server message and leaves the user on this screen to retry.
                CommonUtil.getInstance().checkCode(areaCode, phone, ver, new MessageCallback<String, String>() {
                    @Override
                    public void success(String r) {
                        closeDialog();
                        if (type == SilentCertType.MIDDLE) {
                            //中版
                            String appserver = AppUtils.getInstance().getAppserver(areaCode);
                            appserver += Api.SILENT_LIVE_MIDDLE;
                            SilentCertUtil.Companion.getInstance().startToCert(SilentLiveStartActivity.this, name, cerNo,
                                    phone, startDate, endDate, appserver, 0, new ActivityCall() {
                                        @Override
                                        public void callBack(@Nullable Intent intent) {
                                            // A null intent, or one without success=true, counts
                                            // as a failure. Its "msg" is used when present,
                                            // otherwise a generic message.
                                            if (intent != null) {
                                                if (intent.getBooleanExtra("success", false)) {
                                                    silentCertSuccess();
                                                } else {
                                                    String msg = intent.getStringExtra("msg");
                                                    if (msg == null) {
                                                        msg = "认证失败";
                                                    }
                                                    certFail(msg);
                                                }
                                            } else {
                                                certFail("认证失败");
                                            }
                                        }
                                    });
                        } else {
                            //易版
                            String appserver = AppUtils.getInstance().getAppserver(areaCode);
                            // The other mode uses the SILENT_LIVE_EASY path and mode 1. Result
                            // handling is identical to the MIDDLE branch.
                            appserver += Api.SILENT_LIVE_EASY;
                            SilentCertUtil.Companion.getInstance().startToCert(SilentLiveStartActivity.this, name, cerNo,
                                    phone, startDate, endDate, appserver, 1, new ActivityCall() {
                                        @Override
                                        public void callBack(@Nullable Intent intent) {
                                            if (intent != null) {
                                                if (intent.getBooleanExtra("success", false)) {
                                                    silentCertSuccess();
                                                } else {
                                                    String msg = intent.getStringExtra("msg");
                                                    if (msg == null) {
                                                        msg = "认证失败";
                                                    }
                                                    certFail(msg);
                                                }
                                            } else {
                                                certFail("认证失败");
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        closeDialog();
                        ToastUtil.getInstance().showMsg(msg);
                    }
                });
                break;
            case R.id.iv_back:
                certCancel();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭弹窗
        closeDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST) {
            switch (resultCode) {
                // -1 is Activity.RESULT_OK. The returned front and back file paths are converted
                // to Base64 and held for silentCertSuccess.
                case -1:
                    String data1 = data.getStringExtra("frontPath");
                    String data2 = data.getStringExtra("backPath");
                    frontBase64 = AppUtils.getInstance().imageToBase64(data1);
                    backBase64 = AppUtils.getInstance().imageToBase64(data2);
                    return;
                case 8:
                    // Result 8 from the upload screen is treated as a user cancel and ends this
                    // activity with 197. Any other result ends it as a failure.
                    certCancel();
                    return;
            }
            certFail("认证失败");
        } else if (requestCode == 69) {
            // Returning from the offline-certificate screen always completes with success,
            // whatever its result code. It reports the phone stored from the saveRealCert
            // response.
            certSucc(phone);
        }

    }

    /**
     * 返回键直接取消认证
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and ends the activity as cancelled (197) without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            certCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void silentCertSuccess() {
        // Photos are attached only when both sides were captured; otherwise null is passed and
        // saveRealCert gets no picture map.
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(frontBase64) && !TextUtils.isEmpty(backBase64)) {
            map = new HashMap<>(2);
            map.put("frontPic", frontBase64);
            map.put("backPic", backBase64);
        }
        if (!TextUtils.isEmpty(certEndDate)) {
            // Converts the stored yyyyMMdd value to the long form, e.g. "20301231" becomes
            // "2030年12月31日", before saving. The field itself is overwritten.
            certEndDate = AppUtils.getInstance().getNewStyleDate(certEndDate, "yyyyMMdd", "yyyy年MM月dd日");
        }
        CommonUtil.getInstance().saveRealCert(areaCode, this.name, this.cerNo, phone, data, certEndDate, map,
                CertRealType.SILENT_LIVE_CERT, new CertCallBack() {
                    @Override
                    public void success(CertResultBean r) {
                        // The offline-certificate step runs only when the "cert_and_send_offline"
                        // preference is on and the intent supplied no validEndTime. Otherwise the
                        // activity succeeds straight away.
                        if (SystemUtil.getSharedBoolean("cert_and_send_offline", false) && validEndTime == null) {
                            //先清除离线信息，再跳转到离线证书发送界面
                            phone = r.getPhone();
                            // This local variable shadows the field. It holds the document end
                            // date as milliseconds parsed from yyyyMMdd, and stays 0 when endDate
                            // is empty or fails to parse.
                            long certEndDate = 0;
                            if (!TextUtils.isEmpty(endDate)) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                                try {
                                    Date parse = format.parse(endDate);
                                    certEndDate = parse.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            long finalCertEndDate = certEndDate;
                            // Offline data is cleared first. The offline screen is opened whether
                            // clearing succeeds or fails, and its return is handled as request
                            // code 69 in onActivityResult.
                            CommonUtil.getInstance().clearOfflineInfo(SilentLiveStartActivity.this.cerNo, new MessageCallback<String, String>() {
                                @Override
                                public void success(String r) {
                                    closeDialog();
                                    Intent intent = new Intent(SilentLiveStartActivity.this, SendCertOffLineActivity.class);
                                    intent.putExtra("userName", SilentLiveStartActivity.this.name);
                                    intent.putExtra("cerNo", SilentLiveStartActivity.this.cerNo);
                                    intent.putExtra("certEndDate", finalCertEndDate);
                                    startActivityForResult(intent, 69);
                                }

                                @Override
                                public void fail(String error) {
                                    closeDialog();
                                    Intent intent = new Intent(SilentLiveStartActivity.this, SendCertOffLineActivity.class);
                                    intent.putExtra("userName", SilentLiveStartActivity.this.name);
                                    intent.putExtra("cerNo", SilentLiveStartActivity.this.cerNo);
                                    intent.putExtra("certEndDate", finalCertEndDate);
                                    startActivityForResult(intent, 69);
                                }
                            });
                        } else {
                            certSucc(r.getPhone());
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        certFail(msg);
                    }
                });
    }


    private void closeDialog() {
        // Only the most recently created dialog is tracked, because each action replaces the
        // field. The null and showing checks make repeated calls harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        //拦截返回键
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            certCancel();
        }
    }

    private void certCancel() {
        // 197 is the cancel result; no data intent is attached.
        setResult(197);
        finish();
    }

    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        // 198 marks failure. The reason travels in the "msg" extra for the caller to show.
        setResult(198, intent);
        finish();
    }

    private void certSucc(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        // 199 marks success and returns the phone number in the "phone" extra.
        setResult(199, intent);
        finish();
    }

    /**
     * 根据传递过来的日期设置默认的证件有效期
     */
    private void setUsefulData(String startDate, String endDate) {
        //先判断是否是空，如果是空可以选择时间  yyyy.MM.dd
        if (!TextUtils.isEmpty(startDate)) {
            // A yyyyMMdd start date is shown as yyyy.MM.dd and the field is locked, so supplied
            // dates cannot be edited.
            String newStyleDate = AppUtils.getInstance().getNewStyleDate(startDate, "yyyyMMdd", "yyyy.MM.dd");
            if (TextUtils.isEmpty(newStyleDate)) {
                tvStart.setEnabled(false);
            } else {
                tvStart.setText(newStyleDate);
                tvStart.setEnabled(false);
            }
        } else {
            // With no start date, the field is left editable and the date picker opens straight
            // away.
            tvStart.setEnabled(true);
            CommonUtil.getInstance().timeChoose(this, false, new TimeCallback() {
                @Override
                public void getTime(String time) {
                    tvStart.setText(time);
                }
            });
        }
        if (!TextUtils.isEmpty(endDate)) {
            //是长期
            if (TextUtils.equals(endDate, "00000000") || TextUtils.equals(endDate, "0000-00-00")) {
                tvEnd.setText("长期");
                checkbox.setChecked(true);
                tvEnd.setEnabled(false);
                checkbox.setEnabled(false);
            } else {
                String newStyleDate = AppUtils.getInstance().getNewStyleDate(endDate, "yyyyMMdd", "yyyy.MM.dd");
                // An end date that cannot be reformatted leaves the end field and checkbox
                // editable so the user can supply one.
                if (TextUtils.isEmpty(newStyleDate)) {
                    tvEnd.setEnabled(true);
                    checkbox.setEnabled(true);
                } else {
                    tvEnd.setText(newStyleDate);
                    tvEnd.setEnabled(false);
                    checkbox.setEnabled(false);
                }
            }
        } else {
            tvEnd.setEnabled(true);
            checkbox.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
