/*
 * Runs a real-name check for the signer and reports one of three results to its caller: 197 for
 * cancel, 198 with a "msg" extra for failure, or 199 with a "phone" extra for success. initView
 * reads the signer's details from the launching intent. initData then opens CheckPhoneActivity
 * with request 200, and its 203 result starts NNAuthUtil authentication. The id that
 * authentication returns is used to fetch identity info, which compareInfo matches against the
 * intent's name and ID number. On a match, postRealCertifyInfo converts the card photos to Base64.
 * They are then saved either directly by saveSingle or after TencentCerEndDateActivity (request
 * 79) collects a validity end date.
 */
package com.fentador.qcdzhapp.certification.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungle.authlibrary.util.JSONUtils;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.base.CheckPhoneActivity;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.certification.util.NNAuthUtil;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 南宁实人认证--腾讯云人像比对
 */
public class TencentNNActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String name;
    private String cerNo;
    private String phone;
    private String password;
    private String areaCode;
    /**
     * Base64 forms of the card photos; if no front photo reference comes back, these are never
     * filled and are passed on to the save step as they are.
     */
    private String frontPicBase64;
    private String backPicBase64;
    /**
     * Photo references read from the identity info and converted by postRealCertifyInfo.
     */
    private String frontPic;
    private String backPic;
    /**
     * Holds only the most recent loading dialog; later steps replace it, so closeDialog and
     * onBackPressed act on the latest instance only.
     */
    private LoadingDialog dialog;
    /**
     * Payload passed through unchanged to the save step; set to "" in initView when missing.
     */
    private String data;
    /**
     * Card validity end date; when it is empty and a shared flag asks for it, saveInfo collects it
     * on another screen.
     */
    private String validEndTime;

    @Override
    protected int setViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        tvTitle.setText("南宁实人认证");
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        cerNo = intent.getStringExtra("idCardNumber");
        phone = intent.getStringExtra("phone");
        areaCode = intent.getStringExtra("areaCode");
        password = intent.getStringExtra("password");
        data = intent.getStringExtra("data");
        validEndTime = intent.getStringExtra("validEndTime");
        // Name, ID number and password must be present; phone may be absent here because the phone
        // check screen supplies it later.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo) || TextUtils.isEmpty(password)) {
            certFail("认证信息不全");
        }
        if (TextUtils.isEmpty(areaCode)) {
            // A missing area code falls back to the configured default area.
            areaCode = Config.AREA;
        }
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        dialog = new LoadingDialog(this, "加载中");
        // Cancelling the loading dialog ends the whole check as cancelled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                certCancel();
            }
        });
    }

    @Override
    protected void initData() {
        // Phone confirmation comes first; its result arrives in onActivityResult under request
        // code 200.
        Intent intent = new Intent(this, CheckPhoneActivity.class);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            switch (resultCode) {
                case 203://更换手机号
                    // The confirmed phone replaces the one from the intent and is used for
                    // authentication and saving.
                    phone = data.getStringExtra("phone");
                    try {
                        // Two asynchronous steps: startToAuth yields an id, and getAuthInfo turns
                        // that id into a JSON string of identity fields that compareInfo checks.
                        NNAuthUtil.Companion.getInstance().startToAuth(TencentNNActivity.this, name, cerNo, phone,
                                new MessageCallback<String, String>() {
                                    @Override
                                    public void fail(String msg) {
                                        certFail(msg);
                                    }

                                    @Override
                                    public void success(final String result) {
                                        LogUtil.e("获取到tid:" + result);
                                        // This processing dialog stays up through photo conversion
                                        // and saving, and is closed by certFail, certSucc or
                                        // saveInfo.
                                        dialog = new LoadingDialog(TencentNNActivity.this, "处理中");
                                        dialog.show();
                                        NNAuthUtil.Companion.getInstance().getAuthInfo(result, new MessageCallback<String, String>() {
                                            @Override
                                            public void fail(String msg) {
                                                closeDialog();
                                                certFail(msg);
                                            }

                                            @Override
                                            public void success(String result) {
                                                LogUtil.e("result:" + result);
                                                compareInfo(result);
                                            }
                                        });
                                    }
                                });
                    } catch (Exception e) {
                        // A synchronous throw while starting authentication is reported as a
                        // failure.
                        e.printStackTrace();
                        certFail("南宁认证失败");
                    }
                    break;
                case 201://认证取消
                    certCancel();
                    break;
                default:
                    certFail("未知错误");
                    break;
            }
        } else if (requestCode == 79) {
            // Request 79 is the validity-date screen started by saveInfo; its result codes 0, -1
            // and 1 map to cancel, success and failure.
            switch (resultCode) {
                case 0://认证取消
                    certCancel();
                    break;
                case -1://保存个人信息
                    // A missing result intent keeps the current phone.
                    if (data != null) {
                        phone = data.getStringExtra("phone");
                    }
                    certSucc(phone);
                    break;
                case 1://保存失败
                    String msg = "认证信息保存失败";
                    if (data != null) {
                        String from = data.getStringExtra("msg");
                        // The screen's own message replaces the default only when one is provided.
                        msg = from != null ? from : msg;
                    }
                    certFail(msg);
                    break;
                default:
                    certFail("未知异常，保存实名信息失败");
                    break;
            }
        }
    }

    /**
     * describe: 比对数据
     */
    private void compareInfo(String result) {
        try {
            // Expects the keys NAME, ID, FRONTPIC and BACKPIC; optString returns "" for a missing
            // key, so a missing NAME or ID fails the match against a non-empty expected value.
            JSONObject object = new JSONObject(result);
            String getName = object.optString("NAME");
            String getCertNo = object.optString("ID");
            frontPic = object.optString("FRONTPIC");
            backPic = object.optString("BACKPIC");
            // Name and ID number must both match exactly; for example, the same name with one
            // differing ID digit fails.
            if (TextUtils.equals(name, getName) && TextUtils.equals(cerNo, getCertNo)) {
                postRealCertifyInfo();
            } else {
                certFail("认证失败，签名人信息与认证人信息不符合");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            certFail("认证数据异常，认证失败");
        }
    }

    /**
     * describe: 解析认证结果
     */
    private void parseCertresult(String rusult) {
        dialog = new LoadingDialog(this, "处理中");
        dialog.show();
        // Expects JSON with State, Msg and Content, where Content is itself JSON; a missing State
        // defaults to -1 and leads to the Msg failure branch.
        Integer state = (Integer) JSONUtils.get(rusult, "State", -1);
        if (state == 0) {
            String dataInfo = (String) JSONUtils.get(rusult, "Content", "");
            if (!TextUtils.isEmpty(dataInfo)) {
                String sFlag = (String) JSONUtils.get(dataInfo, "LZZT", "2");//人脸识别是否成功(1成功)
                if (TextUtils.equals("1", sFlag)) {
                    // Same exact name and ID match as compareInfo, but it reads the lowercase keys
                    // name, frontpic and backpic.
                    String getName = (String) JSONUtils.get(dataInfo, "name", "");
                    String getcertNo = (String) JSONUtils.get(dataInfo, "ID", "");
                    frontPic = (String) JSONUtils.get(dataInfo, "frontpic", "");
                    backPic = (String) JSONUtils.get(dataInfo, "backpic", "");
                    if (TextUtils.equals(name, getName) && TextUtils.equals(cerNo, getcertNo)) {
                        postRealCertifyInfo();
                    } else {
                        certFail("认证失败，签名人信息与认证人信息不符合");
                    }
                } else {
                    certFail("认证失败");
                }
            } else {
                certFail("认证数据为空");
            }
        } else {
            String msg = (String) JSONUtils.get(rusult, "Msg", "认证失败");
            certFail(msg);
        }
    }

    /**
     * describe: 保存实名认证信息
     */
    private void postRealCertifyInfo() {
        // An empty front reference, or the literal text "null", skips both conversions, so saving
        // goes on with the Base64 fields as they are.
        if (TextUtils.isEmpty(frontPic) || TextUtils.equals("null", frontPic)) {
            saveInfo();
            return;
        }
        try {
            // The conversions are chained: the back photo is converted only after the front
            // succeeds, so a front failure stops the flow before the back is touched.
            AppUtils.getInstance().getImageToBase64(this, frontPic, new MessageCallback<String, String>() {
                @Override
                public void fail(String msg) {
                    certFail(msg);
                }

                @Override
                public void success(String result) {
                    frontPicBase64 = result;
                    AppUtils.getInstance().getImageToBase64(TencentNNActivity.this, backPic, new MessageCallback<String, String>() {
                        @Override
                        public void fail(String msg) {
                            certFail(msg);
                        }

                        @Override
                        public void success(String result) {
                            backPicBase64 = result;
                            saveInfo();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Synchronous errors while starting conversion end the check as a failure.
            e.printStackTrace();
            certFail("认证信息获取失败");
        }
    }

    /**
     * describe: 保存证件照片，需要时先填写证件有效期
     */
    private void saveInfo() {
        // Either of these two shared flags makes a validity date required.
        boolean showDate = SystemUtil.getSharedBoolean("show_cert_date", false);
        boolean isCertAndsend = SystemUtil.getSharedBoolean("cert_and_send_offline", false);
        // Photos are stored in shared preferences before the branch, so they are stored on both
        // paths.
        SystemUtil.setSharedString("frontPic", frontPicBase64);
        SystemUtil.setSharedString("backPic", backPicBase64);
        // Example: with showDate true and validEndTime empty, the date screen opens; if
        // validEndTime is already set, both flags are ignored and saveSingle runs.
        if ((showDate || isCertAndsend) && TextUtils.isEmpty(validEndTime)) {
            // The dialog is closed because another screen takes over and reports back under
            // request 79.
            closeDialog();
            Intent intent = new Intent(this, TencentCerEndDateActivity.class);
            intent.putExtra("userName", name);
            intent.putExtra("cerNo", cerNo);
            intent.putExtra("phone", phone);
            intent.putExtra("data", data);
            if (!TextUtils.isEmpty(validEndTime)) {
                intent.putExtra("validEndTime", validEndTime);
            }
            startActivityForResult(intent, 79);
        } else {
            saveSingle();
        }
    }

    private void saveSingle() {
        // The photos travel as a two-entry map alongside the signer fields and a fixed Tencent
        // certification type.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("frontPic", frontPicBase64);
        map.put("backPic", backPicBase64);
        CommonUtil.getInstance().saveRealCert(areaCode, name, cerNo, phone, data, validEndTime, map,
                CertRealType.TENCENT_CERT, new CertCallBack() {
                    @Override
                    public void fail(String msg) {
                        certFail(msg);
                    }

                    @Override
                    public void success(CertResultBean resultBean) {
                        // Success reports the phone from the save result, not the local field.
                        certSucc(resultBean.getPhone());
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        certCancel();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a showing dialog; dismiss does not fire the cancel listener, so
        // only a later back press with no dialog showing cancels the check.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            certCancel();
        }
    }

    /**
     * describe: 关闭处理中对话框
     */
    private void closeDialog() {
        // Checks isShowing so that repeated calls from the result methods have no further effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * describe: 实名认证取消
     */
    private void certCancel() {
        closeDialog();
        // A cancel result carries no data intent.
        setResult(197);
        finish();
    }

    /**
     * describe: 实名认证成功
     */
    private void certSucc(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        // Success returns the confirmed or saved phone to the caller.
        setResult(199, intent);
        finish();
    }

    /**
     * describe: 实名认证失败
     *
     * @param msg 错误信息
     */
    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        // A failure always carries a message, so the caller can display why it failed.
        setResult(198, intent);
        finish();
    }


}
