/*
 * Runs the QR-code-triggered certificate application, digital signing and handwritten-signature
 * flows for two certificate back-ends (the XinAn path and the bjca/SignetSDKInstance path) from
 * one shared singleton. A scan payload is parsed into a map, and its fields are copied into
 * instance fields such as userName, cerNo, busiId, areaCode, signId and signName. Each
 * asynchronous callback then starts the next step: configuration or real-name lookup, local
 * certificate query, application when no certificate exists, SMS verification, signature image,
 * upload, hash polling, SDK signing and final submission. All state lives in fields and the static
 * context, so every flow depends on getInstance having been called with the current Activity, and
 * starting a new flow overwrites the previous one's values. Every terminal path ends in
 * sendMessageToClient, which shows a toast and leaves the current screen.
 */
package com.obrilio.zsgs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.signet.sdk.SignetSDKInstance;

import com.google.gson.Gson;
import com.seldebex.hnxacasdk.ClientSDKBase;
import com.seldebex.hnxacasdk.ClientSDKFactory;
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers;
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback;
import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BJCARegistBean;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.PersonInfo;
import com.fentador.qcdzhapp.bean.XinAnHashBean;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.obrilio.zsgs.config.GsConfig;
import com.fentador.qcdzhapp.enums.CertResult;
import com.fentador.qcdzhapp.enums.CertType;
import com.obrilio.zsgs.main.view.MainActivity;
import com.fentador.qcdzhapp.certification.HandSignActivity;
import com.fentador.qcdzhapp.pdfsign.view.HandWriteActivity;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.fentador.qcdzhapp.old.SignUtils;
import com.fentador.qcdzhapp.utils.ApplyCertUtil;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.BjcaUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

/**
 * Singleton that holds the state of whichever scan flow is currently running; callbacks from
 * CommonUtil, XinAnUtil, AppUtils and the SDKs write back into these fields instead of passing
 * values along.
 */
public class QrCodeUtil {
    /**
     * Failure text from checkPhoneCode that means the user backed out of verification;
     * handSignImpl finishes the Activity only when the text matches exactly.
     */
    private static final String AUTH_CANCEL_STR = "取消检验";
    /**
     * returnCode values from the getBeiJinCA request: this one leads to SDK registration, and the
     * two repeat codes below lead to the "already applied, retrieve it?" dialog.
     */
    private static final String BJCA_APPLY_SUCCESS_CODE = "200";
    private static final String BJCA_APPLY_REPEAT1 = "700";
    private static final String BJCA_APPLY_REPEAT2 = "705";
    private static final String PERSON_TYPE = "0";
    private static final String GET_HASH_SUCCESS_STR = "已获取hash值";
    /**
     * signInfoType value under which the scanned user signs personally; any other value, including
     * the default "1", makes the code fetch the real signer from the server.
     */
    private static final String PERSON_CODE = "0";
    private static final String NET_ERROR_STR = "网络异常";
    private static final String FORBID_CODE = "3014";
    /**
     * resultCode that signDataWithPageByte reports on success; it is compared ignoring case.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";
    private static final String BIR_CODE = "8242";
    private static final String SUCCESS_STR = "success";
    /**
     * Polled result_code that, together with GET_HASH_SUCCESS_STR, marks the hash as ready; both
     * are compared ignoring case.
     */
    private static final String SUCCESS_CODE = "0X00000000";
    /**
     * "msg" value that the recCertAndPicOrSign endpoint returns when it accepts an upload; both
     * the image upload and the signature submission test for it.
     */
    private static final String UPLOAD_SUCCESS_STR = "已接收并存储";
    /**
     * Request codes passed to startActivityForResult or startToRealCertifyCheck; the hosting
     * Activity gets them back in onActivityResult and decides how to resume.
     */
    public static final int HAND_SIGN_CERT = 179;
    public static final int SIGN_CER_CODE = 366;
    public static final int XINAN_HAND_WRITE_REQUEST = 1;
    public static final int BJCA_HAND_WRITE_REQUEST = 2;
    private static final String TAG = "QrCodeUtil";
    /**
     * True while a certificate application should continue straight into signing; applyCallback
     * reads and clears it, qrCodeForCaSign, apply and noBjcaCert set it, and xinAnSignNewImpl and
     * signBjca clear it.
     */
    public boolean applyAndSignFlag;
    /**
     * Local user list from bjsdk.getUserList; each key is used as msspId and each value is
     * compared with the user name; queryBjca waits until it is non-null.
     */
    private HashMap<String, String> userList = null;
    /**
     * Tick counter shared by pollHash and queryBjca; each poll gives up on the tick where count
     * first exceeds maxCount, so 10 allows ten attempts and fails on the eleventh.
     */
    private int count = 0;
    private int maxCount = 10;
    /**
     * Static and replaced by every getInstance call; dialogs, toasts and Activity casts all use
     * whatever context was passed last, and release sets it to null.
     */
    private static Context context;
    private static QrCodeUtil qrCodeUtil;
    private String pdfVersion;
    private String pdfCode;
    private String pdfFlag;
    /**
     * URL notified after a successful XinAn application; xinAnCodeApplycett sets it, applyCallback
     * fills in a default when it is null, and it is nulled after each use.
     */
    private String xinAnCallback;
    /**
     * The "id" field of the scan payload, sent as cert_id in the upload and as hash_id when
     * polling.
     */
    private String id_2;
    private String busiId;
    /**
     * Handler holding the pending poll runnable, if any; release removes its callbacks so no poll
     * fires after teardown.
     */
    private Handler mHandler;
    private ClientSDKBase sdkInstance;
    /**
     * Back-end that apply() routes to; set just before realUseful so that, once an external
     * real-name check comes back, apply knows which application to run.
     */
    private CertType certType;
    /**
     * Data that signBjca receives; signData and signDocuInit sign it later.
     */
    private String data;
    private String signName;
    private String signId;
    private String userName;
    private String cerNo;
    private String hztzs;
    private String msspId;
    private String areaCode;
    private String phone;
    private String cerInfo;
    private String paper;
    /**
     * Last non-success message from the hash poll; it is shown when polling gives up and falls
     * back to a generic text while null.
     */
    private String message;
    private HashMap<String, String> map;
    /**
     * Raw scan payload kept so applyCallback can restart qrCodeForCaSign after a certificate is
     * issued.
     */
    private String contentInfo;
    /**
     * Set by xinAnCodeApplycett; applyCallback reports it once to CER_REAL_NAME and then clears
     * it.
     */
    private String uId;
    /**
     * The single loading dialog shared by every step; each step replaces it with a new one, and
     * closeDialog dismisses only the current one.
     */
    public LoadingDialog dialog;
    /**
     * Legal-entity phone from getSendMsgPhone, or "1" when that lookup fails; xinanSign uses it
     * only if isPhone accepts it.
     */
    private String basePhone;

    /**
     * Lazily creates the singleton under the class lock, but always overwrites the static context,
     * even when the instance already exists. Callers should pass an Activity, because many paths
     * cast context to Activity, and the bjca paths cast it to UpLoadWebView.
     */
    public static synchronized QrCodeUtil getInstance(Context context1) {
        context = context1;
        if (qrCodeUtil == null) {
            qrCodeUtil = new QrCodeUtil();
        }
        return qrCodeUtil;
    }

    private QrCodeUtil() {

    }

    /**
     * Entry point for applying a certificate from scanned user data. When the stored "areaCode"
     * already equals the requested one, configuration is reused; otherwise initConfig loads it
     * before applyXinAnCert runs. paperNumber becomes the cerNo passed on.
     */
    public void qrCodeForCaApplyCert(final String areaCode, final String userName, final String paperNumber, final String paper, final String phone) {
        this.areaCode = areaCode;
        this.paper = paper;
        if (TextUtils.equals(SystemUtil.getSharedString("areaCode"), areaCode)) {
            applyXinAnCert(areaCode, userName, paperNumber, phone);
        } else {
            dialog = new LoadingDialog(context, "配置获取中");
            dialog.show();
            CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer integer) {
                    closeDialog();
                    try {
                        // Any exception thrown while starting the application after a fresh config
                        // load is turned into a configuration-data error and ends the flow.
                        applyXinAnCert(areaCode, userName, paperNumber, phone);
                    } catch (Exception e) {
                        sendMessageToClient("配置项目数据异常");
                    }

                }

                @Override
                public void fail(String result) {
                    // No explicit closeDialog is needed on failure, because sendMessageToClient
                    // dismisses the loading dialog itself.
                    sendMessageToClient("获取配置项失败");
                }
            });

        }
    }

    /**
     * Resolves a phone number before showing the PIN dialog. When the given phone is blank,
     * isCheckReal supplies the registered phone; if that lookup fails the flow still continues
     * with an empty phone, which applyLoad replaces. phone must not be null, since it is trimmed
     * first.
     */
    public void applyXinAnCert(String areaCode, String userName, String cerNo, String phone) {
        if (TextUtils.isEmpty(phone.trim())) {
            dialog = new LoadingDialog(context, "实名信息获取中");
            dialog.show();
            CommonUtil.getInstance().isCheckReal(areaCode, userName, cerNo, new CheckRealCallBack() {
                @Override
                public void success(String phone, long time) {
                    closeDialog();
                    applyLoad(userName, cerNo, phone);
                }

                @Override
                public void fail(String result) {
                    closeDialog();
                    // An empty phone is passed on purpose here; applyLoad's isPhone check will
                    // substitute a generated value.
                    applyLoad(userName, cerNo, "");
                }
            });
        } else {
            applyLoad(userName, cerNo, phone);
        }
    }

    /**
     * Shows the PIN-entry dialog with the applicant's name and ID, and on a valid submit calls
     * XinAnUtil.applyCerNoPage; success continues in applyCallback. The local dialog shadows the
     * field, which is why the loading dialog is reached through this.dialog and
     * QrCodeUtil.this.dialog.
     */
    private void applyLoad(final String userName, final String cerNo, String phone) {
        View view = View.inflate(context, R.layout.item_apply_cer, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.show();
        int screenWidth = BaseUtil.getInstance().getScreenWidth(context);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Dialog width is four fifths of the screen width in integer pixels; for example, 1080 * 4
        // / 5 = 864.
        params.width = screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(params);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_cer = view.findViewById(R.id.tv_cer);
        tv_name.setText(userName);
        tv_cer.setText(cerNo);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        final EditText et_pin1 = view.findViewById(R.id.et_pin1);
        final EditText et_pin2 = view.findViewById(R.id.et_pin2);
        // When the phone fails isPhone, a value is built from "13" followed by getRandomInt(9), so
        // the application request never goes out without a phone.
        if (!BaseUtil.getInstance().isPhone(phone)) {
            phone = "13" + BaseUtil.getInstance().getRandomInt(9);
        }
        final String finalPhone = phone;
        btn_submit.setOnClickListener(v -> {
            // Both PIN fields must be exactly 6 characters after trimming; for example, "12345" is
            // rejected for length, while "123456" against "123457" passes the length check and
            // fails the equality check below.
            boolean pinIrregularity = et_pin1.getText().toString().trim().length() == 6 && et_pin2.getText().toString().trim().length() == 6 ? false : true;

            if (pinIrregularity) {
                ToastUtil.getInstance().showMsg("密码长度只能为6位");
            } else if (!et_pin1.getText().toString().trim().equals(et_pin2.getText().toString().trim())) {
                ToastUtil.getInstance().showMsg("对不起，您两次输入的密码不一致");
            } else {
                // The PIN dialog is cancelled before the field dialog is replaced, so only the
                // loading dialog stays on screen during the request.
                dialog.cancel();
                this.dialog = new LoadingDialog(context, "证书申请中");
                this.dialog.show();
                // The PIN from the second field is sent; by this point it has been checked to
                // equal the first.
                XinAnUtil.getInstance().applyCerNoPage(context, userName, cerNo, finalPhone, et_pin2.getText().toString().trim(), new MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        QrCodeUtil.this.dialog.dismiss();
                        applyCallback(cerNo);
                    }

                    @Override
                    public void fail(String result) {
                        QrCodeUtil.this.dialog.dismiss();
                        QrCodeUtil.this.sendMessageToClient(result);
                    }
                });
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private void applyCallback(final String cerNo) {
        if (xinAnCallback == null) {
            xinAnCallback = AppUtils.getInstance().getAppserver(areaCode) + Api.APPLY_CER_CALLBACK;
        }
        if (uId != null) {
            String url = AppUtils.getInstance().getUrl(areaCode) + Api.CER_REAL_NAME;
            // The reply is ignored; an empty Handler receives it, and uId is cleared so it is
            // reported only once.
            AppUtils.getInstance().doVolley(url + "?uId=" + uId, null, new Handler());
            uId = null;
        }
        if (applyAndSignFlag) {
            // The flag is cleared before signing is re-entered; qrCodeForCaSign sets it again
            // right away.
            applyAndSignFlag = false;
            qrCodeForCaSign(contentInfo);
        } else {
            sendMessageToClient("证书申请成功！");
        }
        HashMap<String, String> map = new HashMap<>(3);
        map.put("paperNumber", cerNo);
        map.put("applySign", "1");
        map.put("applyType", "1");
        LogUtil.e("信安证书同步url：" + xinAnCallback + "，参数：" + map.toString());
        AppUtils.getInstance().doVolley(xinAnCallback, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.e("证书同步的返回值：" + msg.getData().getString("value"));
            }
        });
        // Reset so that the next application builds its default URL again, unless
        // xinAnCodeApplycett supplies one.
        xinAnCallback = null;
    }

    //扫码签名
    public void qrCodeForCaSign(String contentInfo) {
        // Parses the payload into fields. busiId, userName and cerNo are required and checked in
        // that order, so only the first missing one is reported. basePhone is cleared so the
        // legal-entity phone is looked up fresh for each scan.
        this.contentInfo = contentInfo;
        map = AppUtils.getInstance().contentToMap(contentInfo);
        LogUtil.e(String.format("转化后的map:%s", map.toString()));
        userName = map.get("userName");
        cerNo = map.get("cerNo");
        busiId = map.get("busiId");
        id_2 = map.get("id");
        areaCode = map.get("area");
        basePhone = null;
        if (TextUtils.isEmpty(busiId)) {
            sendMessageToClient("业务编号为空");
            return;
        } else if (TextUtils.isEmpty(userName)) {
            sendMessageToClient("用户名为空");
            return;
        } else if (TextUtils.isEmpty(cerNo)) {
            sendMessageToClient("用户证件号为空");
            return;
        }

        // Set before any certificate lookup so that, if queryXinAn has to apply for a certificate,
        // applyCallback continues into signing.
        applyAndSignFlag = true;
        //检验签名人员类型
        String signType;
        if (map.get("signInfoType") == null) {
            // A missing signInfoType defaults to "1", which is not PERSON_CODE, so the signer is
            // fetched from the server.
            signType = "1";
        } else {
            signType = map.get("signInfoType");
        }
        boolean frCompanyPhone = SystemUtil.getSharedBoolean("fr_company_phone", false);
        // basePhone was just reset to null, so in practice this condition depends only on the
        // fr_company_phone setting.
        if (TextUtils.isEmpty(basePhone) && frCompanyPhone) {
            String finalSignType = signType;
            CommonUtil.getInstance().getSendMsgPhone(cerNo, busiId, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    basePhone = result;
                    getXinAnSignInfo(finalSignType);
                }

                @Override
                public void fail(String result) {
                    // A non-empty placeholder stands in for the phone when the lookup fails;
                    // xinanSign still requires isPhone to accept basePhone before using it.
                    basePhone = "1";
                    getXinAnSignInfo(finalSignType);
                }
            });
        } else {
            getXinAnSignInfo(signType);
        }
    }

    /**
     * Decides who signs. For PERSON_CODE the scanned user's cerNo and name are used directly.
     * Otherwise getRealSignInfo supplies the signer's ID, name and phone, and both ID and name
     * must be non-empty before queryXinAn runs.
     */
    private void getXinAnSignInfo(String signType) {
        if (TextUtils.equals(PERSON_CODE, signType)) {
            signId = cerNo;
            signName = userName;
            queryXinAn();
        } else {
            dialog = new LoadingDialog(context, "签名人员信息获取中");
            dialog.show();
            CommonUtil.getInstance().getRealSignInfo(areaCode, cerNo, busiId, "", new MessageCallback<PersonInfo, String>() {
                @Override
                public void success(PersonInfo result) {
                    closeDialog();
                    signId = result.getCerNo();
                    signName = result.getName();
                    phone = result.getPhone();
                    if (!TextUtils.isEmpty(signId) && !TextUtils.isEmpty(signName)) {
                        queryXinAn();
                    } else {
                        sendMessageToClient("获取签名人员信息失败");
                    }
                }

                @Override
                public void fail(String result) {
                    sendMessageToClient(result);
                }
            });
        }
    }

    /**
     * Looks for a local XinAn certificate for signName/signId. If one is found, an optional
     * validity check (show_cert_date) runs and then xinanSign; an expired certificate offers
     * reapplication through the real-name check with SIGN_CER_CODE. If none is found and
     * "sign_apply" allows it, realUseful decides between applying directly and starting the
     * external real-name check.
     */
    private void queryXinAn() {
        dialog = new LoadingDialog(context, "证书查询中");
        dialog.show();
        XinAnUtil.getInstance().queryXinAnCer(context, signName, signId, new MessageCallback<String, String>() {
            @Override
            public void success(String certInfo) {
                if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
                    // The validity check always uses GsConfig.AREA rather than the scanned
                    // areaCode.
                    AppUtils.getInstance().certIsTerm(GsConfig.AREA, signId, new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            closeDialog();
                            xinanSign(certInfo);
                        }

                        @Override
                        public void fail(String result) {
                            closeDialog();
                            AppUtils.getInstance().showDialog(context, context.getResources().getString(R.string.reapply),
                                    false, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String result) {
                                            //重新申请证书
                                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                                                    signId, signName, phone, areaCode, "", SIGN_CER_CODE);
                                        }

                                        @Override
                                        public void fail(String result) {
                                            sendMessageToClient("签名取消");
                                        }
                                    });
                        }
                    });
                } else {
                    closeDialog();
                    xinanSign(certInfo);
                }
            }

            @Override
            public void fail(String result) {
                if (!SystemUtil.getSharedBoolean("sign_apply", true)) {
                    sendMessageToClient("本地没有相应证书");
                } else {
                    // certType is recorded so that apply() can resume this same back-end after the
                    // external real-name check returns.
                    certType = CertType.XINAN_CERT;
                    ApplyCertUtil.getInstance().realUseful(areaCode, signName, signId, new MessageCallback<CertResult, CertResult>() {
                        @Override
                        public void success(CertResult result) {
                            closeDialog();
                            // applyAndSignFlag is still true from qrCodeForCaSign, so
                            // applyCallback continues into signing once this application succeeds.
                            applyXinAnCert(areaCode, signName, signId, result.getPhone());
                        }

                        @Override
                        public void fail(CertResult result) {
                            phone = result.getPhone();
                            closeDialog();
                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                                    signId, signName, phone, areaCode, paper, SIGN_CER_CODE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the certificate for submitSignInfo, then runs SMS verification if "xinAn_msg" is on.
     * The code goes to the legal-entity phone when fr_company_phone is set and basePhone passes
     * isPhone, and otherwise it is matched by signer name and ID. Every successful branch ends in
     * xinAnSignNewImpl.
     */
    private void xinanSign(String cerData) {
        this.cerInfo = cerData;
        //进行短信验证
        if (SystemUtil.getSharedBoolean("xinAn_msg", false)) {
            //如果是法人单位，则发送至法人手机
            if (SystemUtil.getSharedBoolean("fr_company_phone", false) && BaseUtil.getInstance().isPhone(basePhone)) {
                CommonUtil.getInstance().checkPhone(areaCode, context, "", "",
                        basePhone, "sign", "1", "sqs", busiId, new MessageCallback<String, String>() {
                            @Override
                            public void success(String result) {
                                xinAnSignNewImpl();
                            }

                            @Override
                            public void fail(String result) {
                                sendMessageToClient(result);
                            }
                        });
            } else {
                CommonUtil.getInstance().checkPhone(areaCode, context, signName, signId,
                        "", "sign", "1", "sqs", busiId, new MessageCallback<String, String>() {
                            @Override
                            public void success(String result) {
                                xinAnSignNewImpl();
                            }

                            @Override
                            public void fail(String result) {
                                sendMessageToClient(result);
                            }
                        });
            }
        } else {
            xinAnSignNewImpl();
        }
    }

    /**
     * The certificate now exists, so the apply-then-sign flag is cleared. The "handWrite" setting
     * chooses between drawing on HandWriteActivity, whose result returns to the host under
     * XINAN_HAND_WRITE_REQUEST, and a server-generated picture. The server picture's callback
     * result is the file name under Constant.SDPATH that submitSignInfo reads.
     */
    private void xinAnSignNewImpl() {
        applyAndSignFlag = false;
        //进行手写签名还是跳出弹窗
        boolean handWrite = SystemUtil.getSharedBoolean("handWrite", false);
        if (handWrite) {
            //手写签名
            Intent intent = new Intent(context, HandWriteActivity.class);
            ((Activity) context).startActivityForResult(intent, XINAN_HAND_WRITE_REQUEST);
        } else {
            //服务器生成签名图片
            dialog = new LoadingDialog(context, "签名图片获取中");
            dialog.show();
            String appserver = AppUtils.getInstance().getAppserver(areaCode);
            SignUtils.getInstance(context).createSignPic(appserver, Constant.SDPATH, signId, signName, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    closeDialog();
                    submitSignInfo(result);
                    LogUtil.e("获取签名图片成功");
                }

                @Override
                public void fail(String result) {
                    closeDialog();
                    sendMessageToClient(result);
                    LogUtil.e("获取签名图片失败：" + result);
                }
            });
        }
    }

    /**
     * Resumes a certificate application once the external real-name check has produced a phone. It
     * dispatches on the certType recorded earlier and sets applyAndSignFlag so signing follows.
     * The bjca branch uses userName/cerNo/paper, while the XinAn branch uses signName/signId.
     */
    public void apply(String phone, SignetSDKInstance bjSdkInstance) {
        applyAndSignFlag = true;
        switch (certType) {
            case XINAN_CERT:
                applyXinAnCert(areaCode, signName, signId, phone);
                break;
            case BJCA_CERT:
                applyBeiJinCa(areaCode, userName, cerNo, paper, phone, bjSdkInstance);
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public void submitSignInfo(String id_md5) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("type", "1");
        String pic_base64 = replaceBlank(AppUtils.getInstance().imageToBase64(Constant.SDPATH + "/" + id_md5));
        map.put("pic_base64", pic_base64);
        map.put("cert_id", id_2);
        map.put("cert_base64", cerInfo);
        LogUtil.e("上传的签名信息:" + map.toString());
        dialog = new LoadingDialog(context, "加载中");
        dialog.show();
        // All three steps (upload, poll, submit) use the same "xinAn_newSign_url" base, with
        // different endpoint suffixes and "type" values.
        String url = SystemUtil.getSharedString("xinAn_newSign_url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.getInstance().showMsg("签名服务器地址为空");
            CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                    "扫码签名，签名服务器地址为空");
            return;
        }
        AppUtils.getInstance().doVolley(url + "/recCertAndPicOrSign", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                LogUtil.e("上传签名信息的返回值：" + value);
                // doVolley signals success with what == 1; any other value is treated as a network
                // failure.
                if (msg.what != 1) {
                    closeDialog();
                    sendMessageToClient(NET_ERROR_STR);
                    CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                            "扫码签名，上传签名图片网络异常");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String resultMsg = jsonObject.optString("msg", "获取上传信息出错");
                    if (UPLOAD_SUCCESS_STR.equals(resultMsg)) {
                        pollHash(id_2, busiId);
                    } else {
                        closeDialog();
                        sendMessageToClient(resultMsg);
                        CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                                "扫码签名，" + resultMsg);
                    }
                } catch (JSONException e) {
                    closeDialog();
                    e.printStackTrace();
                    sendMessageToClient("数据异常");
                    CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                            "扫码签名，上传签名图片返回值数据异常");
                }
            }
        });
    }

    /**
     * Asks the server for the hash to sign (type "3", hash_id = id) every 2 s. Each non-ready
     * answer schedules the next tick by calling pollHash again, which replaces mHandler. Trace:
     * the tenth tick fails with count == maxCount, so message becomes the timeout text; on the
     * eleventh tick count is 11 > 10, so count resets and that message is shown. A network error
     * stops polling at once.
     */
    private void pollHash(final String id, final String busiId1) {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                count++;
                LogUtil.e("count:" + count);
                if (count > maxCount) {
                    count = 0;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                    closeDialog();
                    sendMessageToClient(message == null ? "签名信息提交失败" : message);
                } else {
                    HashMap<String, String> map1 = new HashMap<>(2);
                    map1.put("type", "3");
                    map1.put("hash_id", id);
                    String url = SystemUtil.getSharedString("xinAn_newSign_url");
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.getInstance().showMsg("签名服务器地址为空");
                        return;
                    }
                    LogUtil.e("轮询地址：" + url + "/getCertAndPicOrSign");
                    AppUtils.getInstance().doVolley(url + "/getCertAndPicOrSign", map1, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                String data1 = msg.getData().getString("value");
                                LogUtil.e("轮询返回值：" + data1);

                                // The reply is mapped onto XinAnHashBean; only result_code, msg
                                // and the data block's hash and hash_id are read.
                                XinAnHashBean xinAnHashBean = new Gson().fromJson(data1, XinAnHashBean.class);
                                String resultCode = xinAnHashBean.getResult_code();
                                String msg1 = xinAnHashBean.getMsg();
                                if (SUCCESS_CODE.equalsIgnoreCase(resultCode) && GET_HASH_SUCCESS_STR.equalsIgnoreCase(msg1)) {
                                    XinAnHashBean.DataBean dataBean = xinAnHashBean.getData();
                                    String hash = dataBean.getHash();
                                    String hashId = dataBean.getHash_id();
                                    closeDialog();
                                    mHandler = null;
                                    count = 0;
                                    // count is reset here so that a later queryBjca or pollHash
                                    // starts from zero; the returned hash is passed on as the
                                    // Base64 data to sign.
                                    initSignValue(hashId, hash, busiId1);
                                } else {
                                    if (count == maxCount) {
                                        message = "签名超时,请稍后再试";
                                    } else {
                                        message = xinAnHashBean.getMsg();
                                    }
                                    pollHash(id, busiId1);
                                }
                            } else {
                                count = 0;
                                mHandler = null;
                                sendMessageToClient(NET_ERROR_STR);
                            }
                        }
                    });


                }
            }
        }, 2000);

    }

    /**
     * Signs the polled hash with the client SDK. The SDK user ID is the device ID when "one_xinAn"
     * is on and the stored "xinAn_yet" does not equal cerNo; otherwise it is cerNo. The hash is
     * Base64-decoded and signed against busiId1. Success releases the SDK and submits the
     * signature, BIR_CODE offers reapplication, and any other code is reported and logged.
     */
    private void initSignValue(final String hashId, final String cerInfo, String busiId1) {
        String xinAn_yet = SystemUtil.getSharedString("xinAn_yet");
        boolean one = !TextUtils.isEmpty(xinAn_yet) && TextUtils.equals(xinAn_yet, cerNo);
        boolean xinAn_one = SystemUtil.getSharedBoolean("one_xinAn", false);
        if (xinAn_one && !one) {
            String id = BaseUtil.getInstance().getDeviceId();
            this.sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, id, SoftKeySuppliers.ZY);
        } else {
            this.sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context, Constant.XINAN_APPKEY, cerNo, SoftKeySuppliers.ZY);
        }
        // Flag 0 is Base64.DEFAULT, which decodes standard Base64, line breaks included.
        byte[] decode = Base64.decode(cerInfo, 0);
        this.sdkInstance.signDataWithPageByte(busiId1, decode, new ClientCertSignCallback() {
            @Override
            @SuppressLint("HandlerLeak")
            public void resultCallback(String token, String userSN, String resultCode, String msg, String extData, String
                    signatureValue, String stamp) {
                if (REQUEST_SUCCESS_CODE.equalsIgnoreCase(resultCode)) {
                    // The instance is released only on success; on failure it stays in sdkInstance
                    // until release() runs.
                    sdkInstance.release();
                    xinAnSignSubmit(hashId, signatureValue);
                } else {
                    if (BIR_CODE.equals(resultCode)) {
                        //密码输入错误次数过多，证书被锁定
                        CommonUtil.getInstance().addSignErrorInfo(busiId1, "3", userName, cerNo,
                                "扫码签名，密码输入错误次数过多，证书被锁定");
                        NotifyDialog dialog = new NotifyDialog(context, false,
                                context.getString(R.string.zombieCertMsg));
                        dialog.setCancelText("取消");
                        dialog.setOkText("重新申请");
                        dialog.show();
                        dialog.setLister(new NotifyDialog.onLister() {
                            @Override
                            public void cancel() {
                                sendMessageToClient("签名失败：证书被锁定，请24小时后再试！");
                            }

                            @Override
                            public void affirm() {
                                CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, phone,
                                        areaCode, paper, SIGN_CER_CODE);
                            }
                        });
                    } else {
                        sendMessageToClient(msg);
                        CommonUtil.getInstance().addSignErrorInfo(busiId1, "3", userName, cerNo,
                                "扫码签名，" + msg);
                    }
                }
            }
        });

    }

    /**
     * 信安提交签名
     */
    @SuppressLint("HandlerLeak")
    private void xinAnSignSubmit(String id_md5, String content) {
        closeDialog();
        dialog = new LoadingDialog(context, "签名上传中");
        dialog.show();
        HashMap<String, String> map = new HashMap<>(3);
        map.put("type", "2");
        map.put("sign_id", id_md5);
        map.put("sign_base64", content);
        LogUtil.e("提交签名参数：" + map.toString());
        String url = SystemUtil.getSharedString("xinAn_newSign_url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.getInstance().showMsg("签名服务器地址为空");
            CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                    "扫码签名，签名服务器地址为空");
            return;
        }
        AppUtils.getInstance().doVolley(url + "/recCertAndPicOrSign", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismisses the "签名上传中" dialog created above, whether or not the request
                // succeeded.
                dialog.cancel();
                if (msg.what == 1) {
                    String value = msg.getData().getString("value");
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        String resultMsg = jsonObject.optString("msg", "提交失败");
                        if (UPLOAD_SUCCESS_STR.equals(resultMsg)) {
                            sendMessageToClient("签名成功");
                        } else {
                            sendMessageToClient(resultMsg);
                            CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                                    "扫码签名，" + resultMsg);
                        }
                    } catch (JSONException e) {
                        sendMessageToClient("数据异常");
                        CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                                "扫码签名，提交签名信息数据异常");
                        e.printStackTrace();
                    }
                } else {
                    sendMessageToClient("网络异常");
                    CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                            "扫码签名，提交签名信息网络异常");
                }
            }
        });
    }

    /**
     * 手签
     */
    public void qrCodeForHandSign(String content) {
        // Entry point for handwritten signing. It parses the payload, including the PDF fields
        // that startToHandSign forwards. For a personal sign type it first tries isCheckReal; a
        // failure that is not a network error falls back to getRealSignInfo. For other sign types
        // it goes straight to getRealSignInfo.
        HashMap<String, String> map = AppUtils.getInstance().contentToMap(content);
        areaCode = map.get("area");
        cerNo = map.get("cerNo");
        userName = map.get("userName");
        busiId = map.get("busiId");
        hztzs = map.get("hztzs");
        pdfFlag = map.get("pdfFlag");
        pdfCode = map.get("pdfCode");
        pdfVersion = map.get("pdfVersion");
        String signType;
        if (map.get("signInfoType") == null) {
            signType = "1";
        } else {
            signType = map.get("signInfoType");
        }
        dialog = new LoadingDialog(context, "处理中");
        dialog.show();
        if (TextUtils.equals(PERSON_CODE, signType)) {
            signName = userName;
            signId = cerNo;
            CommonUtil.getInstance().isCheckReal(areaCode, userName, cerNo, new CheckRealCallBack() {
                @Override
                public void success(String phone, long time) {
                    closeDialog();
                    handSign(phone, R.string.out_cert);
                }

                @Override
                public void fail(String result) {
                    closeDialog();
                    // Network failures are told apart by looking for the text "网络异常" inside the
                    // failure message; they end the flow instead of falling back.
                    if (result.contains("网络异常")) {
                        sendMessageToClient(result);
                    } else {
                        CommonUtil.getInstance().getRealSignInfo(areaCode, cerNo, busiId, pdfFlag, new MessageCallback<PersonInfo, String>() {
                            @Override
                            public void success(PersonInfo result) {
                                closeDialog();
                                getRealSignPersion(result);
                            }

                            @Override
                            public void fail(String result) {
                                sendMessageToClient(result);
                            }
                        });
                    }
                }
            });

        } else {
            CommonUtil.getInstance().getRealSignInfo(areaCode, cerNo, busiId, pdfFlag, new MessageCallback<PersonInfo, String>() {
                @Override
                public void success(PersonInfo result) {
                    closeDialog();
                    getRealSignPersion(result);
                }

                @Override
                public void fail(String result) {
                    sendMessageToClient(result);
                }
            });
        }
    }

    /**
     * When "show_cert_date" is on, an optional validity check runs before handSignImpl. An expired
     * certificate shows a dialog titled with titleRes, and confirming starts the real-name check
     * under HAND_SIGN_CERT; cancelling does nothing more.
     */
    private void handSign(final String phone, final int titleRes) {
        if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
            AppUtils.getInstance().certIsTerm(GsConfig.AREA, signId, new MessageCallback<String, String>() {
                @Override
                public void success(String result) {
                    closeDialog();
                    handSignImpl(phone);
                }

                @Override
                public void fail(String result) {
                    closeDialog();
                    AppUtils.getInstance().showDialog(context, context.getString(titleRes), false, new MessageCallback<String, String>() {
                        @Override
                        public void success(String result) {
                            //重新申请证书
                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                                    signId, signName, "", GsConfig.AREA, paper, HAND_SIGN_CERT);
                        }

                        @Override
                        public void fail(String result) {
                        }
                    });
                }
            });
        } else {
            closeDialog();
            handSignImpl(phone);
        }
    }

    /**
     * Copies the signer returned by the server, including the certificate type into paper. ID and
     * name must both be present. isCheckReal then supplies the phone for handSign; a failure that
     * is not a network error sends the user to the real-name check with HAND_SIGN_CERT.
     */
    private void getRealSignPersion(PersonInfo result) {
        signId = result.getCerNo();
        signName = result.getName();
        paper = result.getCertType();
        phone = result.getPhone();
        if (!TextUtils.isEmpty(signId) && !TextUtils.isEmpty(signName)) {
            CommonUtil.getInstance().isCheckReal(areaCode, signName, signId, new CheckRealCallBack() {
                @Override
                public void success(String phone, long time) {
                    closeDialog();
                    handSign(phone, R.string.out_cert);
                }

                @Override
                public void fail(String result) {
                    closeDialog();
                    if (result.contains("网络异常")) {
                        sendMessageToClient(result);
                    } else {
                        CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                                signId, signName, phone, GsConfig.AREA, paper, HAND_SIGN_CERT);
                    }
                }
            });
        } else {
            sendMessageToClient("获取签名人员信息失败");
        }
    }

    /**
     * 手签
     */
    public void handSignImpl(String phone) {
        dialog = new LoadingDialog(context, "短信发送中");
        dialog.show();
        CommonUtil.getInstance().sendMessagePhone(areaCode, phone, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                closeDialog();
                ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");
                CommonUtil.getInstance().checkPhoneCode(areaCode, context, phone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        // cerNo is passed as the userId extra.
                        startToHandSign(cerNo, userName, busiId, hztzs, pdfFlag, pdfCode, pdfVersion);

                    }

                    @Override
                    public void fail(String result) {
                        ToastUtil.getInstance().showMsg(result);
                        if (AUTH_CANCEL_STR.equals(result)) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }

            @Override
            public void fail(String result) {
                sendMessageToClient(result);
            }
        });

    }

    /**
     * Opens HandSignActivity with the app server for areaCode and the scan fields. signFromFlag
     * "qrCode" marks where the request came from, and the result comes back under
     * Constant.HAND_SIGN_CODE.
     */
    private void startToHandSign(String userId, String userName, String busiId, String hztzs, String pdfFlag, String pdfCode, String pdfVersion) {
        Intent handSignIntent = new Intent(context, HandSignActivity.class);
        String appserver = AppUtils.getInstance().getAppserver(areaCode);
        handSignIntent.putExtra("appServer", appserver);
        handSignIntent.putExtra("userId", userId);
        handSignIntent.putExtra("userName", userName);
        handSignIntent.putExtra("busiId", busiId);
        handSignIntent.putExtra("hztzs", hztzs);
        handSignIntent.putExtra("pdfFlag", pdfFlag);
        handSignIntent.putExtra("pdfCode", pdfCode);
        handSignIntent.putExtra("signFromFlag", "qrCode");
        handSignIntent.putExtra("pdfVersion", pdfVersion);
        ((Activity) context).startActivityForResult(handSignIntent, Constant.HAND_SIGN_CODE);


    }

    /***********************************************************************************************
     * ***********************************北京CA**************************************************
     * ***********************************************************************************************/
    /**
     * 北京CA证书申请
     */
    @SuppressLint("HandlerLeak")
    public void applyBeiJinCa(String areaCode, final String userName, final String cerNo, String paper, String phone, final SignetSDKInstance bjsdk) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("name", userName);
        map.put("paperNumber", cerNo);
        map.put("phone", phone);
        map.put("paper", paper);
        this.paper = TextUtils.isEmpty(paper) ? "10" : paper;
        final String url = AppUtils.getInstance().getUrl(areaCode, "getBeiJinCA");
        dialog = new LoadingDialog(context, "获取注册码");
        dialog.show();
        LogUtil.e("访问地址：" + url);
        LogUtil.e("参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                switch (msg.what) {
                    case 1:
                        String value = msg.getData().getString("value");
                        LogUtil.e("获取注册码返回值：" + value);
                        BJCARegistBean bjcaRegistBean = new Gson().fromJson(value, BJCARegistBean.class);
                        String returnCode = bjcaRegistBean.getReturnCode();
                        // The status-code table is loaded for every successful reply, even though
                        // only the last branch reads it.
                        String res = BaseUtil.getInstance().getAssetResourceStr("bjca_status_code.json");

                        if (TextUtils.equals(BJCA_APPLY_SUCCESS_CODE, returnCode)) {
                            String userQrCode = bjcaRegistBean.getUserQRCode();
                            bjsdk.register(QrCodeUtil.context, userQrCode);
                        } else if (TextUtils.equals(BJCA_APPLY_REPEAT1, returnCode) || TextUtils.equals(BJCA_APPLY_REPEAT2, returnCode)) {
                            NotifyDialog dialog = new NotifyDialog(QrCodeUtil.context, false, "您已经申请过证书，是否马上找回？");
                            dialog.show();
                            dialog.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void cancel() {
                                    sendMessageToClient("用户取消找回");
                                }

                                @Override
                                public void affirm() {
                                    findBackBjca(bjsdk, userName, cerNo, phone);
                                }
                            });


                        } else {
                            String msg1;
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                // Codes that are missing from the table fall back to a generic
                                // failure text instead of showing the raw code.
                                msg1 = jsonObject.optString(returnCode, "未定义错误，证书申请失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg1 = "数据异常，证书申请失败";

                            }
                            sendMessageToClient(msg1);
                        }
                        break;
                    case 2:
                        String data1 = msg.getData().getString("value");
                        sendMessageToClient(data1);
                        break;
                    default:
                        sendMessageToClient(NET_ERROR_STR);
                        LogUtil.e("获取注册码失败");
                        break;
                }
            }
        });
    }

    /**
     * Updates the mobile number through the "xgsjhm_bj" endpoint. When the reply has success true,
     * the SDK's findBackUser recovers the existing certificate. A false success only shows a toast
     * and leaves the screen open, unlike the error paths.
     */
    @SuppressLint("HandlerLeak")
    private void findBackBjca(final SignetSDKInstance bjsdk, String userName, String cerNo, String phone) {
        dialog = new LoadingDialog(context, "加载中");
        dialog.show();
        String url = AppUtils.getInstance().getUrl("xgsjhm_bj");
        HashMap<String, String> map = new HashMap<>(3);
        map.put("name", userName);
        map.put("mobile", phone);
        map.put("paperNumber", cerNo);
        LogUtil.e("请求ur：:" + url);
        LogUtil.e("请求参数：" + map.toString());
        String finalCerNo = cerNo;
        String finalUserName = userName;
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("value");
                dialog.cancel();
                LogUtil.e("修改手机号的返回值：" + value);
                if (msg.what != 1) {
                    sendMessageToClient(value == null ? "网络异常" : value);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(value);
                        boolean success = jsonObject.optBoolean("success", false);
                        if (success) {
                            //找回
                            bjsdk.findBackUser(QrCodeUtil.context, finalUserName, finalCerNo);
                        } else {
                            ToastUtil.getInstance().showMsg(jsonObject.optString("msg", "数据异常，请稍后再试"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessageToClient("数据异常");
                    }
                }
            }
        });
    }

    /**
     * Dismisses the current loading dialog only if it exists and is showing, so it may be called
     * repeatedly along a flow.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Common end of every flow. It closes the dialog and shows msg unless it is null or empty
     * (queryBjcaFail passes null to leave quietly). In app mode it brings MainActivity back with
     * FLAG_ACTIVITY_CLEAR_TOP; otherwise it finishes the current Activity.
     */
    private void sendMessageToClient(String msg) {
        closeDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        //返回
        if (GsConfig.isApp) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            ((Activity) context).finish();
        }


    }

    private String replaceBlank(String str) {
        return BaseUtil.getInstance().replaceBlank(str);
    }

    /**
     * Tears down the shared state: pending polls are removed, the static context is dropped, the
     * XinAn SDK instance is released and the dialog is closed. Any exception is printed rather
     * than thrown. getInstance must be called again before another flow, because most paths need
     * context.
     */
    public void release() {
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (context != null) {
                context = null;
            }
            if (sdkInstance != null) {
                sdkInstance.release();
            }
            closeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a SignetSDKInstance signature. It loads the local user list, stores data and the
     * signer fields, and waits through queryBjca. The entry whose value equals userName (ignoring
     * case) gives msspId, and no match leads to noBjcaCert. A match is checked with
     * checkBjcaDeviceId and the optional validity check before bjcaSignImpl; a device-check
     * failure goes to queryBjcaFail.
     */
    public void signBjca(final String userName, final String cerNo, String data, String areaCode, SignetSDKInstance bjsdk, BjcaUtil bjcaUtil) {
        userList = bjsdk.getUserList(context);
        this.data = data;
        this.areaCode = areaCode;
        signName = userName;
        this.userName = userName;
        signId = cerNo;
        this.cerNo = cerNo;
        applyAndSignFlag = false;
        dialog = new LoadingDialog(context, "证书查询中");
        dialog.show();
        queryBjca(new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                //获取本地证书列表
                if (userList == null || userList.size() <= 0) {
                    noBjcaCert();
                } else {
                    // Reset so that an msspId left over from an earlier scan can never be used for
                    // this user.
                    msspId = null;
                    for (Map.Entry<String, String> entry : userList.entrySet()) {
                        LogUtil.e("key：" + entry.getKey() + "，value：" + entry.getValue());
                        if (userName.equalsIgnoreCase(entry.getValue())) {
                            msspId = entry.getKey();
                            break;
                        }
                    }
                    if (msspId == null) {
                        noBjcaCert();
                    } else {
                        bjcaUtil.checkBjcaDeviceId(areaCode, bjsdk, msspId, new MessageCallback<String, Integer>() {
                            @Override
                            public void success(String result) {
                                if (SystemUtil.getSharedBoolean("show_cert_date", false)) {
                                    AppUtils.getInstance().certIsTerm(GsConfig.AREA, cerNo, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String result) {
                                            closeDialog();
                                            bjcaSignImpl(bjsdk, userName, msspId);
                                        }

                                        @Override
                                        public void fail(String result) {
                                            closeDialog();
                                            AppUtils.getInstance().showDialog(context, context.getString(R.string.reapply),
                                                    false, new MessageCallback<String, String>() {
                                                        @Override
                                                        public void success(String result) {
                                                            //重新申请证书
                                                            noBjcaCert();
                                                        }

                                                        @Override
                                                        public void fail(String result) {
                                                            sendMessageToClient("签名取消");
                                                        }
                                                    });
                                        }
                                    });
                                } else {
                                    closeDialog();
                                    bjcaSignImpl(bjsdk, userName, msspId);
                                }
                            }

                            @Override
                            public void fail(Integer result) {
                                queryBjcaFail(areaCode, cerNo);

                            }
                        });
                    }

                }
            }

            @Override
            public void fail(String result) {
                //没有对应证书
                noBjcaCert();
            }
        });
    }

    /**
     * Handles a local bjca certificate that failed the device check. If "sign_apply" is off the
     * flow ends. Otherwise a dialog offers reapplication: cancel leaves without a toast, and
     * affirm records certType and uses realUseful to choose between applying directly and the
     * real-name check.
     */
    private void queryBjcaFail(String areaCode, String cerNo1) {
        if (!SystemUtil.getSharedBoolean("sign_apply", true)) {
            sendMessageToClient("本地证书已失效，请重新申请证书再进行签名操作");
        } else {
            NotifyDialog notifyDialog = new NotifyDialog(context, false, context.getString(R.string.bjca_cert_lost_efficacy));
            notifyDialog.show();
            notifyDialog.setLister(new NotifyDialog.onLister() {
                @Override
                public void cancel() {
                    sendMessageToClient(null);
                }

                @Override
                public void affirm() {
                    certType = CertType.BJCA_CERT;
                    ApplyCertUtil.getInstance().realUseful(areaCode, userName, cerNo1, new MessageCallback<CertResult, CertResult>() {
                        @Override
                        public void success(CertResult result) {
                            // paper is null here, so applyBeiJinCa falls back to "10"; the SDK
                            // instance comes from the UpLoadWebView host.
                            applyBeiJinCa(areaCode, userName, cerNo1, null, result.getPhone(),
                                    ((UpLoadWebView) context).getBjcaInstance());
                        }

                        @Override
                        public void fail(CertResult result) {
                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                                    cerNo1, userName, result.getPhone(), areaCode, paper, SIGN_CER_CODE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Optional SMS verification before bjsdk.signData. With "fr_company_phone" on, the
     * legal-entity phone is tried first, and a failed phone lookup falls back to verifying by
     * signer name and ID. The signing result is delivered by the SDK rather than to this class.
     */
    private void bjcaSignImpl(SignetSDKInstance bjsdk, String userName, String msspId) {
        //短信验证
        if (SystemUtil.getSharedBoolean("bj_msg", false)) {
            if (SystemUtil.getSharedBoolean("fr_company_phone", false)) {
                CommonUtil.getInstance().getSendMsgPhone(cerNo, busiId, new MessageCallback<String, String>() {
                    @Override
                    public void success(String result) {
                        CommonUtil.getInstance().checkPhone(areaCode, context, "", "",
                                result, "sign", "2", "gzs", busiId, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String result) {
                                        bjsdk.signData(context, msspId, data);
                                    }

                                    @Override
                                    public void fail(String result) {
                                        sendMessageToClient(result);
                                    }
                                });
                    }

                    @Override
                    public void fail(String result) {
                        CommonUtil.getInstance().checkPhone(areaCode, context, userName, signId,
                                "", "sign", "2", "gzs", busiId, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String result) {
                                        bjsdk.signData(context, msspId, data);
                                    }

                                    @Override
                                    public void fail(String result) {
                                        sendMessageToClient(result);
                                    }
                                });
                    }
                });
            } else {
                CommonUtil.getInstance().checkPhone(areaCode, context, userName, signId,
                        "", "sign", "2", "gzs", busiId, new MessageCallback<String, String>() {
                            @Override
                            public void success(String result) {
                                bjsdk.signData(context, msspId, data);
                            }

                            @Override
                            public void fail(String result) {
                                sendMessageToClient(result);
                            }
                        });
            }
        } else {
            bjsdk.signData(context, msspId, data);
        }
    }

    /**
     * 无北京CA证书
     */
    private void noBjcaCert() {
        // Handles a missing or expired bjca certificate. Unless "sign_apply" is off, the flag is
        // set so signing follows and certType is recorded. shouldVerificationPhone gates
        // applyBeiJinCa. A failed verification offers the real-name check, and a failed realUseful
        // goes there directly.
        closeDialog();
        if (!SystemUtil.getSharedBoolean("sign_apply", true)) {
            sendMessageToClient(context.getString(R.string.no_cert));
        } else {
            applyAndSignFlag = true;
            certType = CertType.BJCA_CERT;
            ApplyCertUtil.getInstance().realUseful(areaCode, signName, signId, new MessageCallback<CertResult, CertResult>() {
                @Override
                public void success(CertResult result) {
                    CommonUtil.getInstance().shouldVerificationPhone(areaCode, context, result.getTime(),
                            result.getPhone(), new MessageCallback<String, String>() {
                                @Override
                                public void success(String s) {
                                    applyBeiJinCa(areaCode, signName, signId, null, result.getPhone(),
                                            ((UpLoadWebView) context).getBjcaInstance());
                                }

                                @Override
                                public void fail(String obj) {
                                    NotifyDialog dialog = new NotifyDialog(context, false,
                                            context.getString(R.string.sms_verification_fail));
                                    dialog.show();
                                    dialog.setLister(new NotifyDialog.onLister() {
                                        @Override
                                        public void cancel() {
                                            sendMessageToClient(obj);
                                        }

                                        @Override
                                        public void affirm() {
                                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                                                    signId, signName, result.getPhone(), GsConfig.AREA, paper, SIGN_CER_CODE);
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void fail(CertResult result) {
                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context,
                            signId, signName, result.getPhone(), areaCode, paper, SIGN_CER_CODE);
                }
            });

        }
    }

    /**
     * Makes sure configuration exists before producing a signature picture. initConfig runs when
     * no "config" string is stored or when areaCode differs from GsConfig.AREA, ignoring case;
     * otherwise getSignPhoto runs directly.
     */
    private void planBjca(SignetSDKInstance bjSdkInstance, String userName, String areaCode) {
        if (SystemUtil.getSharedString("config") == null || !areaCode.equalsIgnoreCase(GsConfig.AREA)) {
            CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer integer) {
                    getSignPhoto(bjSdkInstance, userName, areaCode);
                }

                @Override
                public void fail(String result) {
                    sendMessageToClient("获取服务器配置失败");
                }
            });
        } else {
            getSignPhoto(bjSdkInstance, userName, areaCode);
        }
    }

    /**
     * Same "handWrite" switch as the XinAn path: either HandWriteActivity under
     * BJCA_HAND_WRITE_REQUEST, or a picture generated by the server.
     */
    private void getSignPhoto(SignetSDKInstance bjSdkInstance, String userName, String areaCode) {
        //判断是否是手写签名还是服务器生成签名
        boolean handWrite = SystemUtil.getSharedBoolean("handWrite", false);
        LogUtil.e("是否手写生成签名图片：" + handWrite);
        if (handWrite) {
            bjcaHandWriteSign();
        } else {
            bjcaServerCreateSign(bjSdkInstance, userName, areaCode);
        }
    }

    private void bjcaServerCreateSign(SignetSDKInstance bjSdkInstance, String userName, String areaCode) {
        String appserver = AppUtils.getInstance().getAppserver(areaCode);
        // An empty ID is passed, so only the user name goes into the generated picture; the
        // callback result is the file name under Constant.SDPATH.
        SignUtils.getInstance(context).createSignPic(appserver, Constant.SDPATH, "", userName, new MessageCallback<String, String>() {
            @Override
            public void success(String result) {
                LogUtil.e("bm", "系统生成签名图片：" + result);
                submitBjca(bjSdkInstance, result);
            }

            @Override
            public void fail(String result) {
                sendMessageToClient("生成签名图片失败");
            }
        });
    }

    /**
     * Public so a handwritten result can also be submitted. It Base64-encodes the picture file
     * with whitespace removed and starts document signing with the msspId and data stored by
     * signBjca, so it only works after signBjca has found a matching user.
     */
    public void submitBjca(SignetSDKInstance bjSdkInstance, String result) {
        String base64 = replaceBlank(AppUtils.getInstance().imageToBase64(Constant.SDPATH + "/" + result));
        LogUtil.e("签名图片的base64：" + base64);
        LogUtil.e("提交签名：msspId = " + msspId + "，data = " + data);
        bjSdkInstance.signDocuInit(context, msspId, data, base64);
    }

    private void bjcaHandWriteSign() {
        Intent intent = new Intent(context, HandWriteActivity.class);
        ((Activity) context).startActivityForResult(intent, BJCA_HAND_WRITE_REQUEST);
    }

    /**
     * Each tick creates a new Handler in mHandler. Success calls back once userList is non-null
     * and resets count. After ten null ticks, the eleventh (about 5.5 s after the start) reports
     * failure. Because signBjca fills userList first, the first tick normally succeeds unless
     * getUserList returned null.
     */
    private void queryBjca(final MessageCallback<String, String> callback) {
        //每0.5s轮询一次本地证书列表，最多maxCount次
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                count++;
                LogUtil.e("count:" + count);
                if (count > maxCount) {
                    count = 0;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                    closeDialog();
                    callback.fail("查询失败");
                } else {
                    if (userList == null) {
                        queryBjca(callback);
                    } else {
                        callback.success("查询成功");
                        count = 0;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                    }
                }
            }
        }, 500);
    }

    //信按二维码认证信息查询
    @SuppressLint("HandlerLeak")
    public void xinAnCodeApplycett(String jsonSuid, String idNumber, String uId) {
        this.uId = uId;
        xinAnCallback = jsonSuid;
        String rk_zs = AppUtils.getInstance().getUrl("zqtsqzs");
        HashMap<String, String> map = new HashMap<>(2);
        map.put("url", jsonSuid);
        //证件号
        map.put("idNumber", idNumber);
        LogUtil.e("请求地址：" + rk_zs + "，请求参数：" + map.toString());
        dialog = new LoadingDialog(context, "查询中");
        dialog.show();
        AppUtils.getInstance().doVolley(rk_zs, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String data = msg.getData().getString("value");
                LogUtil.e("扫信安二维码，获取认证信息返回值：" + data);
                // The reply is handled only after the "查询中" dialog is gone; on failure, a server
                // text is shown in preference to the generic network message.
                dialog.cancel();
                if (msg.what != 1) {
                    sendMessageToClient(data == null ? "网络异常，请稍后再试" : data);
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    boolean success = jsonObject.optBoolean("success", false);
                    if (success) {
                        String name = jsonObject.optString("name");
                        String phone = jsonObject.optString("phone");
                        if (name == null || TextUtils.isEmpty(name) || phone == null || TextUtils.isEmpty(phone)) {
                            sendMessageToClient("用户信息缺失");
                        } else {
                            //扫码申请证书
                            qrCodeForCaApplyCert(GsConfig.AREA, name, idNumber, "10", phone);
                        }
                    } else {
                        String resultMsg = jsonObject.optString("msg", "服务器错误，请稍后再试");
                        sendMessageToClient(resultMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessageToClient("数据异常");
                }


            }
        });
    }
}
