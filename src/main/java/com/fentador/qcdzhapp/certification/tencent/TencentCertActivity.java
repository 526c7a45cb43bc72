/*
 * Runs a real-name identity check and reports the outcome to the caller as an activity result. It
 * first checks the intent extras, then fetches a signature from the app server and opens the auth
 * SDK page. If the SDK reports success, its token is posted back to the server, and the encrypted
 * comparison result is decoded and checked. The certification is then saved, either directly or
 * after TencentCerEndDateActivity collects an ID end date. Every path ends in certSuccess (199),
 * certFail (198) or cancel (197), and each of these closes the loading dialog and finishes. Fields
 * carry state across the async callbacks, and phone and the picture fields are overwritten along
 * the way.
 */
package com.fentador.qcdzhapp.certification.tencent;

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
import com.fentador.qcdzhapp.config.GsConfig;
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

public class TencentCertActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * This value is compared against the comparestatus field of the decoded result, and "0" is the
     * only value that counts as a passed comparison.
     */
    private static final String CERT_SUCCESS_STR = "0";
    private static final String COMPARESTATUS = "comparestatus";
    private static final String SUCCESS_STR = "success";
    private static final String TRUE_STR = "true";


    /**
     * Each network step replaces this with a new dialog, so closeDialog only ever dismisses the
     * most recent one.
     */
    private LoadingDialog dialog;
    private AuthConfig.Builder configBuilder;
    private String name;
    private String cerNo;
    private String phone;
    private String appId;
    private String data;
    private String validEndTime;
    private String frontPic;
    private String backPic;


    private String areaCode;
    private boolean backFlag = false;
    /**
     * This is set once the SDK reports back, and from then on onRestart no longer treats coming
     * back to this screen as a cancel.
     */
    boolean certFlag = false;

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
        // A missing name or ID number ends the flow with 198 before any network call; the return
        // stops the rest of initData from running after finish.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cerNo)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("msg", "认证信息不全");
            setResult(198, resultIntent);
            finish();
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("msg", "当前地区appId为空");
            setResult(198, resultIntent);
            finish();
            return;
        }
        // areaCode selects the app server used by every request below, so an empty value falls
        // back to the default area.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = GsConfig.AREA;
        }

        // data is normalised to an empty string so that later intents and saveRealCert never
        // receive null.
        data = intent.getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        // validEndTime may stay null, and saveRealCertifyInfo uses exactly that emptiness to
        // decide whether the end-date screen is needed.
        validEndTime = intent.getStringExtra("validEndTime");

        dialog = new LoadingDialog(this, "加载中");
        // Cancelling the loading dialog aborts the whole flow with 197, not just the current
        // request.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel();
            }
        });


        // The builder gets its signature and scene only when the server replies in initTencent, so
        // build() is called only inside that callback.
        configBuilder = new AuthConfig.Builder("https://iauth.wecity.qq.com/new/cgi-bin/", appId, R.class.getPackage().getName());
        initTencent();
    }

    private void initTencent() {
        dialog = new LoadingDialog(this, "加载中");
        dialog.show();
        LogUtil.e("启用的appId：" + appId);
        String certUrl = AppUtils.getInstance().getAppserver(areaCode) + Api.GET_SIGNATURE;
        HashMap<String, String> map = new HashMap<>(1);
        // doVolley reports through the Handler: what == 1 means a response body under "value", and
        // anything else means "value" holds error text or null.
        AppUtils.getInstance().doVolley(certUrl, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                String info = msg.getData().getString("value");
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        if (jsonObject.optBoolean(SUCCESS_STR)) {
                            String signature = jsonObject.getString("signature");

                            // The scene ID differs only in letter case, depending on whether appId
                            // equals "4596".
                            if (appId.equals("4596")) {
                                configBuilder.signature(signature)
                                        .sceneID("SMRZ");
                            } else {
                                configBuilder.signature(signature)
                                        .sceneID("smrz");
                            }

                            AuthSDKApi.startMainPage(TencentCertActivity.this, configBuilder.build(), new IdentityCallback() {
                                @Override
                                public void onIdentityResult(Intent intent) {
                                    // The flag is set before branching, so a later onRestart
                                    // cancels nothing whether the SDK outcome is a pass or a fail.
                                    certFlag = true;
                                    String token = intent.getStringExtra("extra_token");
                                    // A missing status extra defaults to false and fails the flow
                                    // with an empty message.
                                    boolean identityStatus = intent.getBooleanExtra("extra_identity_status", false);
                                    if (identityStatus) {
                                        getDetectInfo(token);
                                    } else {
                                        certFail("");
                                    }
                                }
                            });
                        } else {
                            String msg1 = jsonObject.optString("msg", "认证失败");
                            certFail(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        certFail("数据异常");
                    }
                } else {
                    certFail(info == null ? "网络异常，请稍后再试" : info);
                }
            }
        });
    }

    /**
     * Sends the SDK token together with the expected name and ID number, then decides between
     * saving and failing from the decoded comparison.
     */
    private void getDetectInfo(String token) {//获取认证信息
        dialog = new LoadingDialog(this, "认证信息生成中");
        dialog.show();
        String certUrl = AppUtils.getInstance().getAppserver(areaCode) + Api.TENCETN_CER_INFO;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("name", name);
        map.put("idCardNumber", cerNo);
        map.put("token", token);
        AppUtils.getInstance().doVolley(certUrl, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                String info = msg.getData().getString("value");
                if (msg.what == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // Here success must be the string "true"; a missing field gives an empty
                        // string and the server's msg is shown.
                        if (TRUE_STR.equals(jsonObject.optString(SUCCESS_STR))) {
                            String secretKey = jsonObject.optString("secretKey");
                            String msg1 = jsonObject.optString("data");
                            // The payload is decoded with a key taken from the same response. Any
                            // exception from parsing it, or from the getString calls below on a
                            // missing field, lands in the inner catch.
                            String compareInfo = EncodeUtil.aesDecode(secretKey, msg1);
                            try {
                                JSONObject jsonObject1 = new JSONObject(compareInfo);
                                if (CERT_SUCCESS_STR.equals(jsonObject1.optString(COMPARESTATUS))) {
                                    frontPic = jsonObject1.getString("frontpic");
                                    backPic = jsonObject1.getString("backpic");
                                    String ID = jsonObject1.getString("ID");
                                    String name1 = jsonObject1.getString("name");
                                    // From here on the phone number comes from the comparison
                                    // result, not from the intent.
                                    phone = jsonObject1.getString("phone");
                                    // A name or ID mismatch is still saved when the stored
                                    // areaCode equals GsConfig.AREA. For example, a matching name
                                    // with a different ID fails only when the stored area is some
                                    // other code.
                                    if (!name1.equals(name) || !ID.equals(cerNo)) {
                                        if (GsConfig.AREA.equals(SystemUtil.getSharedString("areaCode"))) {
                                            saveRealCertifyInfo();
                                        } else {
                                            certFail("认证失败，签名人信息与认证人信息不符合");
                                        }
                                    } else {
                                        saveRealCertifyInfo();
                                    }
                                } else {
                                    String msg2 = jsonObject1.optString("comparemsg", "认证失败");
                                    certFail(msg2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                certFail("解析认证结果失败");
                            }
                        } else {
                            String certMsg = jsonObject.optString("msg", "腾讯认证失败");
                            certFail(certMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        certFail("数据异常");
                    }
                } else {
                    certFail(info == null ? "获取实名认证详细信息失败请稍后重试" : info);
                }
            }
        });
    }

    /**
     * The pictures are persisted before branching. The end-date screen opens only when either
     * preference flag is on and no end date was passed in; for example, show_cert_date true with a
     * null validEndTime starts request 79, while any non-empty validEndTime goes straight to
     * saveCertInfo.
     */
    private void saveRealCertifyInfo() {
        boolean showCertDate = SystemUtil.getSharedBoolean("show_cert_date", false);
        boolean certAndSend = SystemUtil.getSharedBoolean("cert_and_send_offline", false);
        SystemUtil.setSharedString("frontPic", frontPic);
        SystemUtil.setSharedString("backPic", backPic);
        if ((showCertDate || certAndSend) && TextUtils.isEmpty(validEndTime)) {
            Intent intent = new Intent(this, TencentCerEndDateActivity.class);
            intent.putExtra("userName", name);
            intent.putExtra("cerNo", cerNo);
            intent.putExtra("phone", phone);
            intent.putExtra("data", data);
            startActivityForResult(intent, 79);
        } else {
            saveCertInfo();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity before the SDK has reported is treated as the user
        // abandoning the check, which returns 197.
        if (!certFlag) {
            cancel();
        }
    }

    /**
     * Uploads the collected identity fields and pictures with the TENCENT_CERT type, and maps the
     * callback onto certSuccess or certFail.
     */
    private void saveCertInfo() {
        dialog = new LoadingDialog(this, "实名信息保存中");
        dialog.show();
        HashMap<String, String> imageMap = new HashMap<>(2);
        imageMap.put("frontPic", frontPic);
        imageMap.put("backPic", backPic);
        // An eight-digit yyyyMMdd value is rewritten into the yyyy年MM月dd日 pattern, while an empty
        // value is passed on unchanged.
        if (!TextUtils.isEmpty(validEndTime)) {
            validEndTime = AppUtils.getInstance().getNewStyleDate(validEndTime, "yyyyMMdd", "yyyy年MM月dd日");
        }
        CommonUtil.getInstance().saveRealCert(areaCode, name, cerNo, phone, data, validEndTime, imageMap, CertRealType.TENCENT_CERT, new CertCallBack() {
            @Override
            public void success(CertResultBean bean) {
                // On success the phone number comes from the server's bean, not from the phone
                // field.
                certSuccess(bean.getPhone());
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
        if (requestCode == 79) {
            switch (resultCode) {
                case RESULT_OK:
                    // If the end-date screen returns no intent, the phone from the decoded
                    // comparison result is reported instead.
                    if (data != null) {
                        phone = data.getStringExtra("phone");
                    }
                    certSuccess(phone);
                    break;
                // RESULT_FIRST_USER signals a save failure on the end-date screen, and it falls
                // back to a generic message when none is returned.
                case RESULT_FIRST_USER:
                    String msg = null;
                    if (data != null) {
                        msg = data.getStringExtra("msg");
                    }
                    certFail(msg == null ? "认证信息保存失败" : msg);
                    break;
                // Backing out of the end-date screen cancels this flow as well.
                case RESULT_CANCELED:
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

    private void certSuccess(String phone) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        // 199 together with the phone extra is the success result the caller receives.
        setResult(199, intent);
        finish();
    }

    private void certFail(String msg) {
        closeDialog();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        // 198 together with a msg extra is the failure result, and it is also used for input
        // checks in initData.
        setResult(198, intent);
        finish();
    }

    private void cancel() {
        closeDialog();
        // A cancel sets 197 and attaches no intent data.
        setResult(197);
        finish();
    }

    @Override
    public void onBackPressed() {
        closeDialog();
        cancel();
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
