/*
 * Runs real-name verification through the Tencent AuthSDK and returns the outcome to the caller as
 * a result code. initData checks the intent extras, initTencent fetches a signature and opens the
 * SDK page, and getDetectInfo exchanges the SDK token for identity details and checks them against
 * the given name and ID. saveRealCertifyInfo then either opens TencentCerEndDateActivity or saves
 * directly through saveCertInfo. Each path ends in certSuccess (199), certFail (198) or cancel
 * (197), and each of these closes the dialog and finishes; fields carry state between these
 * asynchronous steps.
 */
package com.fentador.qcdzhapp.certification.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.authsdk.AuthConfig;
import com.tencent.authsdk.AuthSDKApi;
import com.tencent.authsdk.callback.IdentityCallback;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.CertResultBean;
import com.fentador.qcdzhapp.certification.callback.CertCallBack;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertRealType;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.EncodeUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.weigt.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用腾讯的身份证件识别API进行实名认证
 */
public class TencentCertActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Selects the server base through AppUtils.getAppserver in every request, and falls back to
     * Config.AREA when the extra is missing.
     */
    private String areaCode;
    private String appId;
    private String name;
    private String cerNo;
    private String phone;
    private String frontPic;
    private String backPic;
    private String validEndTime;
    /**
     * Passed through unchanged to the end-date screen and to saveRealCert, and replaced by an
     * empty string when absent so those calls never get null.
     */
    private String data;
    /**
     * Replaced by a new LoadingDialog at each network step, so closeDialog and onBackPressed only
     * ever act on the latest one.
     */
    private LoadingDialog dialog;
    /**
     * Holds appId and R's package name from initData; the signature and scene ID are added only
     * after the server responds in initTencent.
     */
    private AuthConfig.Builder configBuilder;

    @Override
    protected int setViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        tvTitle.setText("腾讯认证");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        cerNo = intent.getStringExtra("idCardNumber");
        phone = intent.getStringExtra("phone");
        areaCode = intent.getStringExtra("areaCode");
        appId = SystemUtil.getSharedString("appTxId");
        // Both values are sent to the server and compared with the verified identity later, so
        // missing either ends with 198 before any request is made.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("msg", "认证信息不全");
            setResult(198, resultIntent);
            finish();
            return;
        }
        // appId comes from shared preferences rather than the intent, and without it the SDK
        // config cannot be built.
        if (TextUtils.isEmpty(appId)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("msg", "当前地区appId为空");
            setResult(198, resultIntent);
            finish();
            return;
        }
        if (TextUtils.isEmpty(areaCode))
            areaCode = Config.AREA;
        data = intent.getStringExtra("data");
        if (TextUtils.isEmpty(data))
            data = "";
        validEndTime = intent.getStringExtra("validEndTime");
        dialog = new LoadingDialog(this, "加载中");
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancel();
            }
        });
        configBuilder = new AuthConfig.Builder("https://iauth.wecity.qq.com/new/cgi-bin/", appId, R.class.getPackage().getName());
        initTencent();
    }

    @SuppressLint("HandlerLeak")
    private void initTencent() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        LogUtil.e("启用的appId：" + appId);
        // The endpoint path is appended to the area-specific base, which is why areaCode must
        // already be non-empty here.
        String server = Api.GET_SIGNATURE;
        server = AppUtils.getInstance().getAppserver(areaCode) + server;
        HashMap<String, String> map = new HashMap<String, String>();
        // The code treats what == 1 as a successful response with its body under "value"; any
        // other what is a failure whose "value" may hold a message or be null.
        AppUtils.getInstance().doVolley(server, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Closing first means that no branch below, including the SDK launch, leaves a
                // spinner on screen.
                closeDialog();
                String result = msg.getData().getString("value");
                if (msg.what == 1) {//交易成功
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optBoolean("success")) {
                            String signature = jsonObject.getString("signature");
                            LogUtil.e("获取到的验证：" + signature);
                            // Only this appId gets the uppercase scene ID; every other appId gets
                            // the lowercase one.
                            if (appId.equals("4596"))
                                configBuilder.signature(signature).sceneID("SMRZ");
                            else
                                configBuilder.signature(signature).sceneID("smrz");
                            AuthSDKApi.startMainPage(TencentCertActivity.this, configBuilder.build(), new IdentityCallback() {
                                @Override
                                public void onIdentityResult(Intent data) {
                                    // Setting this before anything else stops onRestart from
                                    // reading the return from the SDK page as a user cancel.
                                    certFlag = true;
                                    String extra_token = data.getStringExtra("extra_token");
                                    boolean identityStatus = data.getBooleanExtra("extra_identity_status", false);
                                    // A passed check still needs the server-side details, which
                                    // are fetched with the token; a failed check ends with an
                                    // empty message.
                                    if (identityStatus) {
                                        getDetectInfo(extra_token);
                                    } else {
                                        certFail("");
                                    }
                                }
                            });
                        } else {
                            String errMsg = jsonObject.optString("msg", "认证失败");
                            certFail(errMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        certFail("数据异常");
                    }
                } else {
                    // A null failure body is replaced with a generic network message, so the
                    // caller always receives some text.
                    if (result == null)
                        result = "网络异常，请稍后再试";
                    certFail(result);
                }
            }

        });
    }

    /**
     * Stays false until the SDK callback delivers a result, whether that result passed or failed.
     */
    boolean certFlag = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // When this activity comes back to the foreground and the SDK gave no result, the user is
        // taken to have backed out, and the flow ends with 197.
        if (!certFlag)
            cancel();
    }

    @SuppressLint("HandlerLeak")
    private void getDetectInfo(String token) {
        dialog = new LoadingDialog(this, "认证信息生成中");
        dialog.show();
        String server = Api.TENCETN_CER_INFO;
        server = AppUtils.getInstance().getAppserver(areaCode) + server;
        // The SDK token identifies the verification session, and the server needs name and ID
        // alongside it.
        HashMap<String, String> map = new HashMap<String, String>(3);
        map.put("name", name);
        map.put("idCardNumber", cerNo);
        map.put("token", token);
        AppUtils.getInstance().doVolley(server, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                String optString = msg.getData().getString("value");
                if (msg.what == 1) {//交易成功
                    LogUtil.e("获取认证结果：" + optString);
                    try {
                        JSONObject jsonObject = new JSONObject(optString);
                        // Because success is compared as a string, both a JSON true and the text
                        // "true" are accepted.
                        if ("true".equals(jsonObject.optString("success"))) {
                            String decode = jsonObject.optString("data");
                            // The data payload is AES-decoded with the secretKey that comes in the
                            // same response, and only then parsed as JSON.
                            decode = EncodeUtil.aesDecode(jsonObject.optString("secretKey"), decode);
                            LogUtil.e("认证结果解析后的内容：" + decode);
                            try {
                                JSONObject jsonObject1 = new JSONObject(decode);
                                // Only "0" counts as a match; any other status fails with
                                // comparemsg, or with a default text when that is absent.
                                if ("0".equals(jsonObject1.optString("comparestatus"))) {
                                    frontPic = jsonObject1.getString("frontpic");
                                    backPic = jsonObject1.getString("backpic");
                                    String idCardNumber = jsonObject1.getString("ID");
                                    String userName = jsonObject1.getString("name");
                                    // The phone from the verified result replaces the one from the
                                    // intent, and this is the value that is saved or forwarded.
                                    phone = jsonObject1.getString("phone");
                                    // The returned name and ID must still equal the ones passed
                                    // in; for example, a matching name with a different ID number
                                    // fails.
                                    if (userName.equals(name) && idCardNumber.equals(cerNo))
                                        saveRealCertifyInfo();
                                    else
                                        certFail("认证失败，签名人信息与认证人信息不符合");
                                } else {
                                    String compareMsg = jsonObject1.optString("comparemsg", "认证失败");
                                    certFail(compareMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                certFail("解析认证结果失败");
                            }
                        } else {
                            String msg1 = jsonObject.optString("msg", "腾讯认证失败");
                            certFail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        certFail("数据异常");
                    }
                } else {
                    if (optString == null)
                        optString = "获取实名认证详细信息失败请稍后重试";
                    certFail(optString);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void saveRealCertifyInfo() {
        // These two stored flags decide whether an expiry date has to be collected.
        boolean sharedBoolean = SystemUtil.getSharedBoolean("show_cert_date", false);
        boolean cert_send = SystemUtil.getSharedBoolean("cert_and_send_offline", false);
        // The picture strings are stored on both branches, before the choice between the end-date
        // screen and a direct save.
        SystemUtil.setSharedString("frontPic", frontPic);
        SystemUtil.setSharedString("backPic", backPic);
        // The end-date screen opens only when a flag is set and no validEndTime came in the
        // intent; in every other case the info is saved here.
        if ((sharedBoolean || cert_send) && TextUtils.isEmpty(validEndTime)) {
            Intent endIntent = new Intent(this, TencentCerEndDateActivity.class);
            endIntent.putExtra("userName", name);
            endIntent.putExtra("cerNo", cerNo);
            endIntent.putExtra("phone", phone);
            endIntent.putExtra("data", data);
            if (!TextUtils.isEmpty(validEndTime))
                endIntent.putExtra("validEndTime", validEndTime);
            // Request code 79 is the one matched in onActivityResult.
            startActivityForResult(endIntent, 79);
        } else
            saveCertInfo();
    }


    private void saveCertInfo() {
        dialog = new LoadingDialog(this, "实名信息保存中");
        dialog.show();
        HashMap<String, String> picData = new HashMap<>(2);
        picData.put("frontPic", frontPic);
        picData.put("backPic", backPic);
        // Reformats the date, for example 20301231 becomes 2030年12月31日, before it is sent to the
        // server.
        if (!TextUtils.isEmpty(validEndTime))
            validEndTime = AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy年MM月dd日");
        CommonUtil.getInstance().saveRealCert(areaCode, name, cerNo, phone, data, validEndTime, picData, CertRealType.TENCENT_CERT, new CertCallBack() {
            @Override
            public void success(CertResultBean dataBean) {
                // The phone in the saved record, not the local field, becomes the phone in the
                // result.
                certSuccess(dataBean.getPhone());
            }

            @Override
            public void fail(String msg) {
                certFail(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the end-date screen are handled; that screen did the saving itself.
        if (requestCode == 79) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // With no returned intent, the phone from the verification result is kept.
                    if (data != null)
                        phone = data.getStringExtra("phone");
                    certSuccess(phone);
                    break;
                case Activity.RESULT_FIRST_USER:
                    String error = null;
                    if (data != null) {
                        error = data.getStringExtra("msg");
                    }
                    // A failure with no msg extra still reports a default text.
                    certFail(error != null ? error : "认证信息保存失败");
                    break;
                case Activity.RESULT_CANCELED:
                    // Backing out of the end-date screen ends the whole flow as a cancel, not as a
                    // failure.
                    cancel();
                    break;
                default:
                    certFail("未知异常，保存实名信息失败");
                    break;
            }
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        cancel();
    }

    @Override
    public void onBackPressed() {
        // While a dialog is visible, back only dismisses it and the request keeps running; its
        // callback still finishes the activity.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        else
            cancel();
    }

    /**
     * Reports 199 with the phone as an extra; every successful path ends here.
     */
    private void certSuccess(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        setResult(199, intent);
        finish();
    }

    /**
     * Reports 198 with msg as an extra; msg can be empty, as it is after a failed SDK check.
     */
    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        setResult(198, intent);
        finish();
    }

    /**
     * Reports 197 with no intent data.
     */
    private void cancel() {
        closeDialog();
        setResult(197);
        finish();
    }

    /**
     * Only a dialog that is still showing is dismissed, so this can run on every exit path.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
