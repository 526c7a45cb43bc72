/*
 * Runs the scanned-QR certificate flows as one shared singleton: applying for a certificate,
 * signing a business record with an XINAN_CERT key through ClientSDKBase, hand-signing a document,
 * and signing with a BJCA_CERT key through SignetSDKInstance. Each public entry point stores its
 * scan data in instance fields such as area, signer, business number and certificate info. It then
 * chains asynchronous callbacks (configuration, real-name lookup, certificate query, SMS check,
 * signature picture, upload, hash polling, SDK signing), and each step starts the next from its
 * success branch. Every failure path ends in sendMessageToClient, which shows a toast and returns
 * to MainActivity. Later steps read fields written by earlier ones and cast the stored context to
 * Activity or UpLoadWebView, so getInstance must receive the hosting screen before a flow starts,
 * and release must run when that screen is destroyed.
 */
package com.fentador.qcdzhapp.old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Api;
import com.fentador.qcdzhapp.bean.BJCARegistBean;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.PersonInfo;
import com.fentador.qcdzhapp.bean.XinAnHashBean;
import com.fentador.qcdzhapp.callback.CheckRealCallBack;
import com.fentador.qcdzhapp.callback.MessageCallback;
import com.fentador.qcdzhapp.certification.HandSignActivity;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.enums.CertResult;
import com.fentador.qcdzhapp.enums.CertType;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.pdfsign.view.HandWriteActivity;
import com.fentador.qcdzhapp.sign.util.ApplyCertUtil;
import com.fentador.qcdzhapp.utils.AppUtils;
import com.fentador.qcdzhapp.utils.BaseUtil;
import com.fentador.qcdzhapp.utils.BjcaUtil;
import com.fentador.qcdzhapp.utils.CommonUtil;
import com.fentador.qcdzhapp.utils.LogUtil;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;
import com.fentador.qcdzhapp.web.view.UpLoadWebView;
import com.fentador.qcdzhapp.weigt.LoadingDialog;
import com.fentador.qcdzhapp.weigt.NotifyDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All flow state lives in instance fields of one shared object. A second scan started before the
 * first flow finishes overwrites the signer, area and business fields that the first flow's
 * pending callbacks still read.
 */
public class QrCodeUtil {
    /**
     * True while a certificate application should be followed by signing. It is set by
     * qrCodeForCASign, apply and noBjcaCert, and cleared by xinAnSignNewImpl, signBJCA and
     * applyCallback. applyCallback reads it to choose between restarting qrCodeForCASign and
     * ending the flow.
     */
    public boolean applyAndSignFlag;
    /**
     * Content to be signed on the BJCA_CERT path. signBJCA stores it, and bjcaSignImpl and
     * submitBJCA pass it to the SDK.
     */
    private String data;
    /**
     * Chooses which application method apply() runs. qrCodeForCASign sets it to XINAN_CERT, and
     * the BJCA paths set it to BJCA_CERT before they start an application.
     */
    private CertType certType;
    private String areaCode;
    private String userName;
    private String cerNo;
    /**
     * The QR content's id entry. submitSignInfo sends it as cert_id, and pollHash later polls with
     * the same value as hash_id.
     */
    private String id;
    /**
     * Identity of the person who actually signs. It equals cerNo and userName only when
     * signInfoType is "0"; otherwise the server supplies it. Certificate query, application and
     * SDK signing all use this pair.
     */
    private String signId;
    private String signName;
    /**
     * Key of the SignetSDKInstance user-list entry whose value matched signName. signData and
     * signDocuInit sign under this key.
     */
    private String msspId;
    /**
     * Snapshot of bjSDKInstance.getUserList taken at the start of signBJCA. queryBJCA waits for it
     * to be non-null, and the match loop searches its values for signName.
     */
    private HashMap<String, String> userList = null;
    private HashMap<String, String> map;
    public static final int XINAN_HAND_WRITE_REQUEST = 1;
    public static final int BJCA_HAND_WRITE_REQUEST = 2;
    /**
     * Handler that schedules the delayed retries of pollHash and queryBJCA. release removes its
     * pending callbacks so no retry runs after the screen is gone.
     */
    private Handler mHandler;
    /**
     * Attempt counter shared by pollHash and queryBJCA and reset to 0 when either one finishes or
     * gives up. With maxCount at 10, a poll gives up on its eleventh scheduled run.
     */
    private int count = 0;
    private int maxCount = 10;
    /**
     * Static and replaced on every getInstance call. Dialogs, toasts and startActivityForResult
     * all use it, and several paths cast it to Activity, or to UpLoadWebView for a BJCA
     * application. release sets it to null.
     */
    private static Context context;
    private static QrCodeUtil qrCodeUtil;
    /**
     * Holds only the most recently created loading dialog. Each step that creates a new
     * LoadingDialog replaces this reference, and closeDialog dismisses only the dialog referenced
     * here.
     */
    public LoadingDialog dialog;
    /**
     * Raw signing QR content, kept so that applyCallback can restart qrCodeForCASign once a
     * certificate has been issued.
     */
    private String contentInfo;
    //新安签名过程中的错误提示信息
    private String message;
    /**
     * Reserved company phone for the current signing flow. qrCodeForCASign resets it to null on
     * every scan, and xinanSign reads it to decide which SMS-verification route to take.
     */
    private String basePhone;
    private static final String TAG = "QrCodeUtil";
    /**
     * Request code passed to startToRealCertifyCheck from the signing flows, so the hosting
     * activity receives the real-name result under it.
     */
    public static final int SIGN_CER_CODE = 366;

    //新安单独签名
    private ClientSDKBase sdkInstance;
    /**
     * Business number of the record being signed. qrCodeForCASign requires it, and it is passed to
     * SMS checks, error logging, hash polling and SDK signing.
     */
    private String busiId;
    /**
     * Certificate info returned by queryXinAnCer. submitSignInfo uploads it as cert_base64, so
     * xinanSign must have stored it before any upload.
     */
    private String cerInfo;
    /**
     * Signer's phone, filled from getRealSignInfo or from a failed realUseful result. It is passed
     * to startToRealCertifyCheck when the signer must re-certify.
     */
    private String phone;
    private String pdfFlag;

    //手写签名
    private String hztzs;
    private String pdfCode;
    private String pdfVersion;
    /**
     * Request code for real-name certification started from the hand-sign flow, kept distinct from
     * SIGN_CER_CODE so the two results can be told apart.
     */
    public static final int HAND_SIGN_CERT = 179;
    /**
     * One-shot certificate-sync URL set by xinAnCodeApplycett. applyCallback uses it once and
     * clears it; when it is null, the URL is built from the area's app server and
     * Api.APPLY_CER_CALLBACK.
     */
    private String xinAnCallback;
    /**
     * One-shot identifier set by xinAnCodeApplycett. applyCallback sends it to Api.CER_REAL_NAME
     * once and then clears it.
     */
    private String uId;

    /**
     * Synchronized lazy singleton. The context argument replaces the stored one even when the
     * instance already exists, so the latest caller's screen receives all later dialogs, toasts
     * and activity results.
     */
    public static synchronized QrCodeUtil getInstance(Context context) {
        QrCodeUtil.context = context;
        if (qrCodeUtil == null) {
            qrCodeUtil = new QrCodeUtil();
        }
        return qrCodeUtil;
    }

    /**
     * The private constructor forces all use through getInstance, so every flow shares the same
     * fields.
     */
    private QrCodeUtil() {
    }

    /**
     * 行政审批扫描申请签名证书的二维码
     */
    public void qrCodeForCAApplyCert(String areaCode, String userName, String cerId, String phone) {
        // Stored before branching because the real-name lookup in applyXinAnCert and the URLs
        // built in applyCallback read this field, not the parameter.
        this.areaCode = areaCode;
        String savaAreaCode = SystemUtil.getSharedString("areaCode");
        // 二维码自带的区域和当前选择的区域一致，不需要调用配置项
        if (TextUtils.equals(savaAreaCode, areaCode)) {
            applyXinAnCert(userName, cerId, phone);
        } else {//二维码自带的区域和当前选择的区域不一致，需要先请求配置项，然后再申请证书
            // Otherwise the area's configuration is loaded first, behind a loading dialog, so that
            // later URL lookups resolve against the QR's area.
            dialog = new LoadingDialog(context, "配置获取中");
            dialog.show();
            CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer data) {
                    // The dialog closes before the application starts. An exception thrown while
                    // starting the application is reported to the user as bad configuration data.
                    closeDialog();
                    try {
                        applyXinAnCert(userName, cerId, phone);
                    } catch (Exception ignored) {
                        sendMessageToClient("配置项数据异常");
                    }
                }

                @Override
                public void fail(String msg) {
                    // sendMessageToClient also dismisses the configuration dialog before returning
                    // to MainActivity.
                    sendMessageToClient("获取配置项失败");
                }
            });
        }
    }

    /**
     * 执行申请证书的流程
     * 手机号为空时，先获取实名认证预留的手机号，获取失败则以空手机号继续，然后进入证书申请
     */
    public void applyXinAnCert(final String userName, final String cerId, String phone) {
        // phone must be non-null because trim() is called on it. A blank phone triggers a
        // real-name lookup for the phone registered with the real-name record.
        if (TextUtils.isEmpty(phone.trim())) {
            dialog = new LoadingDialog(context, "实名信息获取中");
            dialog.show();
            CommonUtil.getInstance().isCheckReal(areaCode, userName, cerId, new CheckRealCallBack() {
                @Override
                public void success(String realPhone, long faceTime) {
                    closeDialog();
                    // The phone returned by the real-name check replaces the blank one. faceTime
                    // is not used here.
                    applyLoad(userName, cerId, realPhone);
                }

                @Override
                public void fail(String msg) {
                    closeDialog();
                    // A failed lookup does not end the flow; applyLoad receives an empty phone and
                    // applies its own isPhone fallback.
                    applyLoad(userName, cerId, "");
                }
            });
        } else {
            applyLoad(userName, cerId, phone);
        }
    }

    /**
     * 默认不在填写手机号和姓名，只输入证书密码
     *
     * @param userName
     * @param cerId
     * @param phone
     */
    private void applyLoad(String userName, String cerId, String phone) {
        // Builds a PIN-entry dialog that shows the name and ID read-only. The user chooses only
        // the certificate PIN.
        View viewRegex = View.inflate(context, R.layout.item_apply_cer, null);
        final AlertDialog builder = new AlertDialog.Builder(context).setView(viewRegex).create();
        builder.show();
        int screenWidth = BaseUtil.getInstance().getScreenWidth(context);
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        // Integer arithmetic multiplies before dividing, so a 1080-pixel screen gives a dialog
        // width of 1080 * 4 / 5 = 864.
        params.width = screenWidth * 4 / 5;
        builder.getWindow().setAttributes(params);
        TextView tvName = viewRegex.findViewById(R.id.tv_name);
        TextView tvCer = viewRegex.findViewById(R.id.tv_cer);
        tvName.setText(userName);
        tvCer.setText(cerId);
        Button btnRegex = viewRegex.findViewById(R.id.btn_submit);
        final EditText etPin1 = viewRegex.findViewById(R.id.et_pin1);
        final EditText etPin2 = viewRegex.findViewById(R.id.et_pin2);
        // A phone that passes isPhone is used as is. Otherwise the number sent is "13" followed by
        // the result of getRandomInt(9).
        final String phoneNumber = BaseUtil.getInstance().isPhone(phone) ? phone : "13" + BaseUtil.getInstance().getRandomInt(9);
        btnRegex.setOnClickListener(view -> {
            // Because the equality test follows, reaching the application means both entries are
            // equal and six characters long after trimming. For example, "123456" and "123456"
            // pass, while "12345" twice fails with the length toast.
            if (etPin1.getText().toString().trim().length() == 6 || etPin2.getText().toString().trim().length() == 6) {
                if (etPin1.getText().toString().trim().equals(etPin2.getText().toString().trim())) {
                    // dismiss() does not fire the OnCancelListener below, so a submitted dialog
                    // does not report "证书申请取消".
                    builder.dismiss();
                    dialog = new LoadingDialog(context, "证书申请中");
                    dialog.show();
                    // The second PIN is sent; it equals the first at this point.
                    XinAnUtil.getInstance().applyCerNoPage(context, userName, cerId, phoneNumber,
                            etPin2.getText().toString().trim(), new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    dialog.dismiss();
                                    // The ID number shown in the dialog becomes cerNo for the sync
                                    // request in applyCallback.
                                    applyCallback(cerId);
                                }

                                @Override
                                public void fail(String msg) {
                                    dialog.dismiss();
                                    sendMessageToClient(msg);
                                }
                            });
                } else {
                    ToastUtil.getInstance().showMsg("对不起，您两次输入的密码不一致");
                }
            } else {
                ToastUtil.getInstance().showMsg("密码长度只能为6位");
            }
        });
        //设置对话框取消监听事件
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sendMessageToClient("证书申请取消");
            }
        });
    }

    /**
     * 证书申请成功后的处理：通知实名认证信息，继续签名或结束流程，并同步证书信息
     */
    @SuppressLint("HandlerLeak")
    private void applyCallback(String cerNo) {
        // The sync URL is read into a local and the field is cleared at once, so a later
        // application without a new xinAnCodeApplycett call uses the default URL.
        if (xinAnCallback == null) {
            xinAnCallback = AppUtils.getInstance().getAppserver(areaCode) + Api.APPLY_CER_CALLBACK;
        }
        final String callbackUrl = xinAnCallback;
        xinAnCallback = null;
        // The real-name notice is sent only when xinAnCodeApplycett stored a uId. The plain
        // Handler ignores the response, and the uId is cleared so it is sent only once.
        if (uId != null) {//将实名认证信息通知业务服务器
            String realNameUrl = AppUtils.getInstance().getUrl(areaCode) + Api.CER_REAL_NAME;
            String url = realNameUrl + "?uId=" + uId;
            AppUtils.getInstance().doVolley(url, null, new Handler());
            uId = null;
        }
        // The restarted qrCodeForCASign sets the flag to true again, and xinAnSignNewImpl clears
        // it once signing starts. Clearing it here matters when the restart stops early on a
        // missing QR field.
        if (applyAndSignFlag) {//证书申请和签名，在证书申请成功之后需要进行签名操作
            applyAndSignFlag = false;
            qrCodeForCASign(contentInfo);
        } else {//单独证书申请，证书申请成功，结束流程
            // A standalone application ends with a toast and a return to MainActivity.
            sendMessageToClient("证书申请成功！");
        }
        //将证书信息通知业务服务器
        HashMap<String, String> applyParam = new HashMap<>();
        applyParam.put("paperNumber", cerNo);
        applyParam.put("applySign", "1");
        applyParam.put("applyType", "1");
        LogUtil.e("信安证书同步url：" + callbackUrl + "，参数：" + applyParam.toString());
        AppUtils.getInstance().doVolley(callbackUrl, applyParam, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("value");
                LogUtil.e("证书同步的返回值：" + result);
            }
        });
    }

    /**
     * 刷扫业务系统签名二维码,信安开放证书处理
     */
    public void qrCodeForCASign(String contentInfo) {
        // The raw content is kept for a possible restart from applyCallback, and basePhone is
        // reset so that a previous scan's reserved phone is never reused.
        this.contentInfo = contentInfo;
        basePhone = null;
        // The QR content becomes a key-value map. The entries userName, cerNo, busiId, id, area
        // and pdfFlag fill the shared fields, and a missing key yields null.
        map = AppUtils.getInstance().contentToMap(contentInfo);
        LogUtil.e(String.format("转化后的map:%s", map.toString()));
        userName = map.get("userName");
        cerNo = map.get("cerNo");
        busiId = map.get("busiId");
        id = map.get("id");
        areaCode = map.get("area");
        pdfFlag = map.get("pdfFlag");
        // Required entries are checked in this order: busiId, userName, cerNo. The first empty one
        // ends the flow with its message.
        if (TextUtils.isEmpty(busiId)) {
            sendMessageToClient("业务编号为空");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            sendMessageToClient("用户名为空");
            return;
        }
        if (TextUtils.isEmpty(cerNo)) {
            sendMessageToClient("用户证件号为空");
            return;
        }
        // Marks this as an XINAN_CERT flow and sets the flag, so that an application triggered by
        // a missing certificate continues into signing.
        certType = CertType.XINAN_CERT;
        applyAndSignFlag = true;
        // 0：签名人是证书人员 1：签名人是经办人员
        final String signInfoTypeFinal = map.get("signInfoType") == null ? "1" : map.get("signInfoType");
        boolean companyPhone = SystemUtil.getSharedBoolean("fr_company_phone", false);
        //如果是法人单位且使用单位预留手机号才去执行查询
        if (TextUtils.isEmpty(basePhone) && companyPhone) {//获取预留手机号
            CommonUtil.getInstance().getSendMsgPhone(cerNo, busiId, new MessageCallback<String, String>() {
                @Override
                public void success(String data) {
                    basePhone = data;
                    getXinAnSignInfo(signInfoTypeFinal);
                }

                @Override
                public void fail(String msg) {
                    basePhone = "1";//预留手机号异常，提供一个默认值，不让流程终止
                    getXinAnSignInfo(signInfoTypeFinal);
                }
            });
        } else {
            getXinAnSignInfo(signInfoTypeFinal);
        }
    }

    /**
     * 获取新安签名人员信息
     *
     * @param signInfoType
     */
    private void getXinAnSignInfo(String signInfoType) {
        // With type "0", the person named in the QR signs, and no server lookup is made.
        if (TextUtils.equals("0", signInfoType)) {//等于0的情况
            signId = cerNo;
            signName = userName;
            queryXinAn();
        } else {
            dialog = new LoadingDialog(context, "签名人员信息获取中");
            dialog.show();
            // Otherwise the signer for this business record is fetched. Empty name or ID in the
            // response ends the flow. This branch is the only one that fills phone.
            CommonUtil.getInstance().getRealSignInfo(areaCode, cerNo, busiId, "", new MessageCallback<PersonInfo, String>() {
                @Override
                public void success(PersonInfo data) {
                    closeDialog();
                    signId = data.getCerNo();
                    signName = data.getName();
                    phone = data.getPhone();
                    if (TextUtils.isEmpty(signId) || TextUtils.isEmpty(signName)) {
                        sendMessageToClient("获取签名人员信息失败");
                    } else {
                        queryXinAn();
                    }
                }

                @Override
                public void fail(String msg) {
                    sendMessageToClient(msg);
                }
            });
        }
    }

    /**
     * 信安证书查询,包含实名认证
     */
    private void queryXinAn() {
        // Looks for a locally held XINAN_CERT certificate for signName and signId. Success leads
        // to signing; failure leads to an application or a real-name certification.
        dialog = new LoadingDialog(context, "证书查询中");
        dialog.show();
        XinAnUtil.getInstance().queryXinAnCer(context, signName, signId, new MessageCallback<String, String>() {
            @Override
            public void success(final String certInfo) {
                // With show_cert_date on, certificate validity is checked against Config.AREA
                // before signing.
                boolean certTime = SystemUtil.getSharedBoolean("show_cert_date", false);
                if (certTime) {
                    AppUtils.getInstance().certIsTerm(Config.AREA, signId, new MessageCallback<String, String>() {
                        @Override
                        public void success(String data) {
                            closeDialog();
                            xinanSign(certInfo);
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog();
                            // When the validity check fails, the user is asked to re-apply.
                            // Accepting starts real-name certification with SIGN_CER_CODE;
                            // declining ends the flow.
                            AppUtils.getInstance().showDialog(context, context.getString(R.string.reapply), false, new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, phone, areaCode, "", SIGN_CER_CODE);
                                }

                                @Override
                                public void fail(String msg) {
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
            public void fail(String msg) {
                //查询失败
                Boolean signApply = SystemUtil.getSharedBoolean("sign_apply", true);
                if (!signApply) {
                    sendMessageToClient("本地没有相应证书");
                } else {
                    // realUseful decides the route. On success, shouldVerificationPhone decides
                    // whether the application can start with the returned phone or an SMS check
                    // must pass first.
                    ApplyCertUtil.getInstance().realUseful(areaCode, signName, signId, new MessageCallback<CertResult, CertResult>() {
                        @Override
                        public void success(CertResult result) {
                            closeDialog();
                            CommonUtil.getInstance().shouldVerificationPhone(context, result.getTime(), result.getPhone(), new MessageCallback<String, String>() {
                                @Override
                                public void success(String data) {
                                    applyXinAnCert(signName, signId, result.getPhone());
                                }

                                @Override
                                public void fail(String reason) {
                                    // After a failed SMS verification, the user may end the flow,
                                    // which shows the failure reason, or switch to full real-name
                                    // certification.
                                    NotifyDialog smsFailDialog = new NotifyDialog(context, false, context.getString(R.string.sms_verification_fail));
                                    smsFailDialog.show();
                                    smsFailDialog.setLister(new NotifyDialog.onLister() {
                                        @Override
                                        public void cancel() {
                                            sendMessageToClient(reason);
                                        }

                                        @Override
                                        public void affirm() {
                                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, result.getPhone(),
                                                    Config.AREA, "", SIGN_CER_CODE);
                                        }
                                    });
                                }
                            });

                        }

                        @Override
                        public void fail(CertResult result) {
                            // On failure, the phone carried in the result is kept for the
                            // real-name certification screen.
                            phone = result.getPhone();
                            closeDialog();
                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, phone, areaCode, "", SIGN_CER_CODE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 信安签名且实名认证
     * 是否需要信安短信验证
     * 是否一照一码认证
     */
    private void xinanSign(String certInfo) {
        // The certificate info is stored first because submitSignInfo uploads it later as
        // cert_base64.
        this.cerInfo = certInfo;
        boolean isMsg = SystemUtil.getSharedBoolean("xinAn_msg", false);
        //需要短信验证
        if (isMsg) {
            //一照一码:true且需要预留手机号
            boolean companyPhone = SystemUtil.getSharedBoolean("fr_company_phone", false);
            // The reserved company phone is used only when fr_company_phone is on and basePhone
            // passes isPhone. Otherwise verification goes by the signer's name and ID number.
            if (companyPhone && BaseUtil.getInstance().isPhone(basePhone)) {//使用预留手机号方式
                CommonUtil.getInstance().checkPhone(areaCode, context, "", "", basePhone, "sign", "1", "sqs", busiId, new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        xinAnSignNewImpl();
                    }

                    @Override
                    public void fail(String msg) {
                        sendMessageToClient(msg);
                    }
                });
            } else {//使用身份证号方式
                CommonUtil.getInstance().checkPhone(areaCode, context, signName, signId, "", "sign",
                        "1", "sqs", busiId, new MessageCallback<String, String>() {
                            @Override
                            public void success(String data) {
                                xinAnSignNewImpl();
                            }

                            @Override
                            public void fail(String msg) {
                                sendMessageToClient(msg);
                            }
                        });
            }
        } else {
            //不需要短信验证
            xinAnSignNewImpl();
        }
    }

    /**
     * 信安签名的实现
     * 是否需要手写签名
     */
    private void xinAnSignNewImpl() {
        // The flag is cleared once signing starts, so a later applyCallback ends the flow instead
        // of restarting signing.
        applyAndSignFlag = false;
        boolean handWrite = SystemUtil.getSharedBoolean("handWrite", false);
        // With handWrite on, the user draws the signature. The hosting activity receives the
        // result under XINAN_HAND_WRITE_REQUEST.
        if (handWrite) {//手写签名，跳转到手写界面,并拿到签名图片
            Intent intent = new Intent(context, HandWriteActivity.class);
            ((Activity) context).startActivityForResult(intent, XINAN_HAND_WRITE_REQUEST);
        } else {//服务器生成签名,从服务器获取签名图片
            dialog = new LoadingDialog(context, "签名图片获取中");
            dialog.show();
            // Otherwise the server renders a signature picture for signId and signName. The
            // success value is a file name under Constant.SDPATH, which submitSignInfo reads.
            String appServer = AppUtils.getInstance().getAppserver(areaCode);
            SignUtils.getInstance(context).createSignPic(appServer, Constant.SDPATH, signId,
                    signName, new MessageCallback<String, String>() {
                        @Override
                        public void success(String data) {
                            closeDialog();
                            submitSignInfo(data);
                            LogUtil.e("获取签名图片成功");
                        }

                        @Override
                        public void fail(String msg) {
                            closeDialog();
                            sendMessageToClient(msg);
                            LogUtil.e("获取签名图片失败：" + msg);
                        }
                    });
        }
    }

    /**
     * 按当前证书类型重新申请证书，申请完成后继续签名
     */
    public void apply(String phone, SignetSDKInstance bjSdkInstance) {
        // Re-runs the application for whichever provider certType names and sets the flag so that
        // signing follows. certType must already have been set by an earlier flow.
        this.applyAndSignFlag = true;
        switch (certType) {
            case XINAN_CERT: {//申请信安证书
                applyXinAnCert(signName, signId, phone);
                break;
            }
            case BJCA_CERT: {//申请北京CA证书
                applyBeiJinCA(areaCode, signName, signId, phone, bjSdkInstance);
                break;
            }
        }
    }

    /**
     * 提交签名信息
     *
     * @param name
     */
    @SuppressLint("HandlerLeak")
    public void submitSignInfo(String name) {
        // First upload, type "1": the signature picture, the certificate and the QR id, together
        // under one record.
        HashMap<String, String> uploadInfo = new HashMap(4);
        uploadInfo.put("type", "1");
        // The file is read from SDPATH plus "/" plus the name, for example SDPATH/sig.png for
        // "sig.png". Whitespace and line breaks in the Base64 text are removed before upload.
        String base64 = replaceBlank(AppUtils.getInstance().imageToBase64(Constant.SDPATH + "/" + name));
        uploadInfo.put("pic_base64", base64);
        uploadInfo.put("cert_id", id);
        uploadInfo.put("cert_base64", cerInfo);
        LogUtil.e("上传的签名信息:" + uploadInfo.toString());
        dialog = new LoadingDialog(context, "加载中");
        dialog.show();
        // The signing server's base URL comes from shared settings. When it is empty, only a toast
        // is shown.
        String signServerUrl = SystemUtil.getSharedString("xinAn_newSign_url");
        if (!TextUtils.isEmpty(signServerUrl)) {
            String url = signServerUrl + "/recCertAndPicOrSign";
            AppUtils.getInstance().doVolley(url, uploadInfo, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle data = msg.getData();
                    String result = data.getString("value");
                    LogUtil.e("上传签名信息的返回值：" + result);
                    // what 1 is handled as a successful response, with the body under "value". Any
                    // other value counts as a network failure and is also recorded through
                    // addSignErrorInfo.
                    switch (msg.what) {
                        case 1: {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.optString("msg", "获取上传信息出错");
                                // Only this exact acknowledgement text starts hash polling, and
                                // the loading dialog stays open while polling runs. Any other msg
                                // ends the flow with that text and is recorded.
                                if ("已接收并存储".equals(message)) {
                                    //获取第一步生成唯一编号hash_id
                                    pollHash(id, busiId);
                                } else {
                                    closeDialog();
                                    sendMessageToClient(message);
                                    CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo, "扫码签名，" + message);
                                }
                            } catch (JSONException e) {
                                closeDialog();
                                e.printStackTrace();
                                sendMessageToClient("数据异常");
                                CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo, "扫码签名，上传签名图片返回值数据异常");
                            }
                            break;
                        }
                        default: {
                            closeDialog();
                            sendMessageToClient("网络异常");
                            CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo, "扫码签名，上传签名图片网络异常");
                            break;
                        }
                    }
                }
            });
        } else {
            ToastUtil.getInstance().showMsg("签名服务器地址为空");
        }
    }

    /**
     * 轮询
     *
     * @param id
     */
    private void pollHash(String id, final String busiId) {
        // Each call creates a fresh Handler and schedules one attempt 2000 ms later. A failed
        // attempt calls pollHash again, so attempts are spaced by the delay plus the request time.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                // Trace: runs 1 to 10 each send a request. If run 10 still has no hash, run 11
                // finds count 11 > 10, resets the counter and ends the flow with the stored
                // message.
                count++;
                LogUtil.e("count:" + count);
                if (count > maxCount) {
                    count = 0;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                    closeDialog();
                    // message holds the last server msg, or the timeout text set on run 10. The
                    // generic text is used only when no message was ever stored.
                    sendMessageToClient(message == null ? "签名信息提交失败" : message);
                } else {
                    // Type "3" asks whether the hash for the uploaded record is ready, keyed by
                    // the same id that was sent as cert_id.
                    HashMap<String, String> uploadInfo = new HashMap<>();
                    uploadInfo.put("type", "3");
                    uploadInfo.put("hash_id", id);
                    String signServerUrl = SystemUtil.getSharedString("xinAn_newSign_url");
                    if (!TextUtils.isEmpty(signServerUrl)) {
                        String url = signServerUrl + "/getCertAndPicOrSign";
                        LogUtil.e("轮询地址：" + url);
                        AppUtils.getInstance().doVolley(url, uploadInfo, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 1: {
                                        Bundle data = msg.getData();
                                        String result = data.getString("value");
                                        LogUtil.e("轮询返回值：" + result);
                                        XinAnHashBean xinAnHashBean = new Gson().fromJson(result, XinAnHashBean.class);
                                        // Both result_code and msg must match (case-insensitive)
                                        // before the hash counts as ready. Any other combination
                                        // schedules another attempt.
                                        if ("0X00000000".equalsIgnoreCase(xinAnHashBean.getResult_code()) &&
                                                "已获取hash值".equalsIgnoreCase(xinAnHashBean.getMsg())) {
                                            XinAnHashBean.DataBean dataBean = xinAnHashBean.getData();
                                            String hashId = dataBean.getHash_id();
                                            String hash = dataBean.getHash();
                                            closeDialog();
                                            // Polling state is reset before signing starts, so a
                                            // later pollHash or queryBJCA begins counting from 0.
                                            mHandler = null;
                                            count = 0;
                                            initSignValue(hashId, hash, busiId);//开始签名
                                        } else {
                                            // On the tenth attempt the message becomes the timeout
                                            // text, which run 11 shows. Earlier failures keep the
                                            // server's msg.
                                            if (count == maxCount) {
                                                message = "签名超时,请稍后再试";
                                            } else {
                                                message = xinAnHashBean.getMsg();
                                            }
                                            pollHash(id, busiId);
                                        }
                                        break;
                                    }
                                    default: {
                                        // A failed request stops polling at once, with no retry,
                                        // and returns to MainActivity.
                                        mHandler = null;
                                        count = 0;
                                        closeDialog();
                                        sendMessageToClient("网络异常");
                                        break;
                                    }
                                }

                            }
                        });
                    } else {
                        ToastUtil.getInstance().showMsg("签名服务器地址为空");
                    }
                }
            }
        }, 2000);
    }

    /**
     * 新安的签名过程
     */
    private void initSignValue(String hashId, String hash, String busiId) {
        String deviceId;
        //是否一键异机
        boolean isOneKey = SystemUtil.getSharedBoolean("one_xinAn", false);
        String yet = SystemUtil.getSharedString("xinAn_yet");
        boolean certKeyedByCerNo = false;
        if (!TextUtils.isEmpty(yet) && TextUtils.equals(yet, cerNo)) {
            certKeyedByCerNo = true;
        }
        if (isOneKey && !certKeyedByCerNo) {
            deviceId = BaseUtil.getInstance().getDeviceId();
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context,
                    Constant.AX_APPKEY, deviceId, SoftKeySuppliers.ZY);
        } else {
            sdkInstance = ClientSDKFactory.INSTANCE.createClientSDKInstance(context,
                    Constant.AX_APPKEY, cerNo, SoftKeySuppliers.ZY);
        }
        // The server's hash arrives as Base64 and is decoded to raw bytes, which are signed under
        // the business number.
        sdkInstance.signDataWithPageByte(busiId, Base64.decode(hash, Base64.DEFAULT), new ClientCertSignCallback() {
            @SuppressLint("HandlerLeak")
            @Override
            public void resultCallback(String flag, String businessNo, String errorCode, String msg, String signCert, String signBase64, String signContent) {
                // Error code "0" means signed. The SDK instance is released before the signature
                // value is uploaded.
                if ("0".equalsIgnoreCase(errorCode)) {
                    sdkInstance.release();
                    closeDialog();
                    dialog = new LoadingDialog(context, "签名上传中");
                    dialog.show();
                    // Second upload, type "2": the signature value under the hash_id returned by
                    // polling, which completes the record.
                    HashMap<String, String> signValue = new HashMap<>();
                    signValue.put("type", "2");
                    signValue.put("sign_id", hashId);
                    signValue.put("sign_base64", signBase64);
                    LogUtil.e("提交签名参数：" + signValue.toString());
                    String signServerUrl = SystemUtil.getSharedString("xinAn_newSign_url");
                    if (!TextUtils.isEmpty(signServerUrl)) {
                        String url = signServerUrl + "/recCertAndPicOrSign";
                        AppUtils.getInstance().doVolley(url, signValue, new Handler() {
                            @Override
                            public void handleMessage(Message signMsg) {
                                // The upload dialog is cancelled before any outcome is handled, so
                                // every branch below runs without it.
                                dialog.cancel();
                                switch (signMsg.what) {
                                    case 1: {
                                        Bundle data = signMsg.getData();
                                        String result = data.getString("value");
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            String message = jsonObject.optString("msg", "提交失败");
                                            // The same acknowledgement text as the first upload
                                            // means success. Any other msg is shown and recorded.
                                            if ("已接收并存储".equals(message)) {
                                                sendMessageToClient("签名成功");
                                            } else {
                                                sendMessageToClient(message);
                                                CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo, "扫码签名，" + message);
                                            }
                                        } catch (JSONException e) {
                                            sendMessageToClient("数据异常");
                                            CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                                                    "扫码签名，提交签名信息数据异常");
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                    default: {
                                        sendMessageToClient("网络异常");
                                        CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                                                "扫码签名，提交签名信息网络异常");
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        ToastUtil.getInstance().showMsg("签名服务器地址为空");
                        CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                                "扫码签名，签名服务器地址为空");
                    }
                } else if ("8242".equals(errorCode)) {
                    // For this error code the failure is recorded as a locked certificate. The
                    // user may leave with a retry-later message or re-apply through real-name
                    // certification.
                    CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                            "扫码签名，密码输入错误次数过多，证书被锁定");
                    NotifyDialog dialog = new NotifyDialog(context, false, context.getString(R.string.zombieCertMsg));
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
                            CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, phone, areaCode, "", SIGN_CER_CODE);
                        }
                    });
                } else {//其他errorCode错误,直接提示给用户
                    // Any other SDK error code ends the flow with the SDK's message, which is also
                    // recorded.
                    sendMessageToClient(msg);
                    CommonUtil.getInstance().addSignErrorInfo(busiId, "3", userName, cerNo,
                            "扫码签名，" + msg);
                }
            }
        });
    }

    /**
     * 手写签名的证书认证
     */
    public void qrCodeForHandSign(String contentInfo) {
        // Parses the hand-sign QR into the shared fields, including hztzs, pdfCode and pdfVersion,
        // which are passed later to HandSignActivity.
        HashMap<String, String> stringMap = AppUtils.getInstance().contentToMap(contentInfo);
        areaCode = stringMap.get("area");
        cerNo = stringMap.get("cerNo");
        userName = stringMap.get("userName");
        busiId = stringMap.get("busiId");
        hztzs = stringMap.get("hztzs");
        pdfFlag = stringMap.get("pdfFlag");
        pdfCode = stringMap.get("pdfCode");
        pdfVersion = stringMap.get("pdfVersion");
        // 0：签名人是证书人员 1：签名人是经办人员
        String signInfoType = stringMap.get("signInfoType") == null ? "1" : stringMap.get("signInfoType");
        dialog = new LoadingDialog(context, "处理中");
        dialog.show();
        // With type "0", the QR's own person is the signer, and only a real-name check is needed.
        if (TextUtils.equals("0", signInfoType)) {
            signName = userName;
            signId = cerNo;
            CommonUtil.getInstance().isCheckReal(areaCode, userName, cerNo, new CheckRealCallBack() {
                @Override
                public void success(final String phone, long faceTime) {
                    closeDialog();
                    // The optional validity check repeats the one in queryXinAn but uses
                    // HAND_SIGN_CERT for re-certification.
                    boolean certTime = SystemUtil.getSharedBoolean("show_cert_date", false);
                    if (certTime) {
                        AppUtils.getInstance().certIsTerm(Config.AREA, signId, new MessageCallback<String, String>() {
                            @Override
                            public void success(String data) {
                                closeDialog();
                                handSignImpl(phone);
                            }

                            @Override
                            public void fail(String msg) {
                                closeDialog();
                                // Declining re-certification does nothing; the fail callback is
                                // empty, so no message is shown and no navigation happens.
                                AppUtils.getInstance().showDialog(context, context.getString(R.string.out_cert), false, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String data) {
                                        CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, "", Config.AREA, "", HAND_SIGN_CERT);
                                    }

                                    @Override
                                    public void fail(String msg) {

                                    }
                                });
                            }
                        });
                    } else {
                        closeDialog();
                        handSignImpl(phone);
                    }
                }

                @Override
                public void fail(String msg) {
                    closeDialog();
                    // A failure message containing "网络异常" ends the flow. Any other failure sends
                    // the signer to real-name certification under HAND_SIGN_CERT.
                    if (msg.contains("网络异常")) {
                        sendMessageToClient(msg);
                    } else {
                        CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName, "", Config.AREA, "", HAND_SIGN_CERT);
                    }
                }
            });
        } else {
            // The signer is fetched with this QR's pdfFlag. The real-name check then runs on the
            // returned signer, not on the QR's person.
            CommonUtil.getInstance().getRealSignInfo(areaCode, cerNo, busiId, pdfFlag, new MessageCallback<PersonInfo, String>() {
                @Override
                public void success(PersonInfo data) {
                    closeDialog();
                    signId = data.getCerNo();
                    signName = data.getName();
                    if (TextUtils.isEmpty(signId) || TextUtils.isEmpty(signName)) {
                        sendMessageToClient("获取签名人员信息失败");
                    } else {
                        CommonUtil.getInstance().isCheckReal(areaCode, signName, signId, new CheckRealCallBack() {
                            @Override
                            public void success(final String phone, long faceTime) {
                                closeDialog();
                                boolean certTime = SystemUtil.getSharedBoolean("show_cert_date", false);
                                if (certTime) {
                                    AppUtils.getInstance().certIsTerm(Config.AREA, signId, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String data) {
                                            closeDialog();
                                            handSignImpl(phone);
                                        }

                                        @Override
                                        public void fail(String msg) {
                                            closeDialog();
                                            AppUtils.getInstance().showDialog(context, context.getString(R.string.out_cert), false, new MessageCallback<String, String>() {
                                                @Override
                                                public void success(String data) {
                                                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName,
                                                            "", Config.AREA, "", HAND_SIGN_CERT);
                                                }

                                                @Override
                                                public void fail(String msg) {

                                                }
                                            });
                                        }
                                    });
                                } else {
                                    closeDialog();
                                    handSignImpl(phone);
                                }
                            }

                            @Override
                            public void fail(String msg) {
                                closeDialog();
                                if (msg.contains("网络异常")) {
                                    sendMessageToClient(msg);
                                } else {
                                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName,
                                            "", Config.AREA, "", HAND_SIGN_CERT);
                                }
                            }
                        });
                    }
                }

                @Override
                public void fail(String msg) {
                    sendMessageToClient(msg);
                }
            });
        }
    }

    /**
     * 手写签名前获取手机号并进行短信验证
     */
    public void handSignImpl(final String phone) {
        // With fr_company_phone on, the reserved company phone is tried first. If that lookup
        // fails, the phone from the real-name check is used.
        boolean companyPhone = SystemUtil.getSharedBoolean("fr_company_phone", false);
        if (companyPhone) {
            CommonUtil.getInstance().getSendMsgPhone(cerNo, busiId, new MessageCallback<String, String>() {
                @Override
                public void success(String data) {
                    handSignCheckPhone(data);
                }

                @Override
                public void fail(String msg) {
                    handSignCheckPhone(phone);
                }
            });
        } else {
            handSignCheckPhone(phone);
        }
    }


    private void handSignCheckPhone(final String phone) {
        dialog = new LoadingDialog(context, "短信发送中");
        dialog.show();
        // The code is sent first, then checkPhoneCode asks the user to enter it. Only a matching
        // code opens the hand-sign screen.
        CommonUtil.getInstance().sendMessagePhone(phone, "sign", "0", "sqs", busiId, new MessageCallback<String, String>() {
            @Override
            public void success(String data) {
                closeDialog();
                // The toast shows the phone from index 7 on, so an 11-digit number shows its last
                // four digits.
                ToastUtil.getInstance().showMsg("短信已发送至尾号为：" + phone.substring(7) + "的手机上");
                CommonUtil.getInstance().checkPhoneCode(context, phone, new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        // The hand-sign screen receives the QR's cerNo and userName, not the
                        // resolved signer.
                        startToHandSign(cerNo, userName, busiId, hztzs, pdfFlag, pdfCode, pdfVersion);
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.getInstance().showMsg(msg);
                        // The message "取消检验" also finishes the hosting activity. Any other failure
                        // only shows a toast.
                        if ("取消检验".equals(msg)) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }

            @Override
            public void fail(String msg) {
                sendMessageToClient(msg);
            }
        });
    }

    private void startToHandSign(String cerNo, String userName, String busiId, String hztzs, String pdfFlag, String pdfCode, String pdfVersion) {
        // Everything HandSignActivity needs is passed as extras, including the app server for the
        // QR's area.
        Intent intent = new Intent(context, HandSignActivity.class);
        intent.putExtra("appServer", AppUtils.getInstance().getAppserver(areaCode));
        intent.putExtra("userId", cerNo);
        intent.putExtra("userName", userName);
        intent.putExtra("busiId", busiId);
        intent.putExtra("hztzs", hztzs);
        intent.putExtra("pdfFlag", pdfFlag);
        intent.putExtra("pdfCode", pdfCode);
        intent.putExtra("signFromFlag", "qrCode");
        // signFromFlag "qrCode" marks the launch as coming from a scan. The result returns to the
        // hosting activity under request code 899.
        intent.putExtra("pdfVersion", pdfVersion);
        ((Activity) context).startActivityForResult(intent, 899);
    }



    /**
     * 北京CA执行申请操作
     */
    @SuppressLint("HandlerLeak")
    public void applyBeiJinCA(String areaCode, final String userName, final String cerId, final String phone, final SignetSDKInstance bjsdkInstance) {
        // Requests a registration code for name, ID number and phone from the area's getBeiJinCA
        // endpoint, then hands the code to the SDK.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("name", userName);
        map.put("paperNumber", cerId);
        map.put("phone", phone);
        String url = AppUtils.getInstance().getUrl(areaCode, "getBeiJinCA");
        dialog = new LoadingDialog(context, "获取注册码");
        dialog.show();
        LogUtil.e("访问地址：" + url);
        LogUtil.e("参数：" + map.toString());
        AppUtils.getInstance().doVolley(url, map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeDialog();
                switch (msg.what) {
                    case 1: {
                        Bundle data = msg.getData();
                        String result = data.getString("value");
                        LogUtil.e("获取注册码返回值：" + result);
                        Gson gson = new Gson();
                        // The response is parsed with Gson; its returnCode selects the branch
                        // below.
                        BJCARegistBean registBean = gson.fromJson(result, BJCARegistBean.class);
                        String returnCode = registBean.getReturnCode();
                        String stringData = BaseUtil.getInstance().getAssetResourceStr("bjca_status_code.json");
                        // "200" carries userQRCode, which the SDK registers. The flow continues in
                        // the SDK's own callbacks.
                        if (TextUtils.equals("200", returnCode)) {
                            String userQRCode = registBean.getUserQRCode();
                            bjsdkInstance.register(context, userQRCode);
                        } else if (TextUtils.equals("700", returnCode) || TextUtils.equals("705", returnCode)) {
                            // "700" and "705" are treated as an already existing certificate, and
                            // the user is offered findBackBJCA to recover it.
                            NotifyDialog dialog = new NotifyDialog(context, false, "您已经申请过证书，是否马上找回？");
                            dialog.show();
                            dialog.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void cancel() {
                                    sendMessageToClient("用户取消找回");
                                }

                                @Override
                                public void affirm() {
                                    findBackBJCA(bjsdkInstance, userName, cerId, phone);
                                }
                            });
                        } else {
                            String message;
                            try {
                                // Any other returnCode is looked up as a key in
                                // bjca_status_code.json. A code with no entry yields the default
                                // text, and an unreadable asset yields the data-error text.
                                JSONObject json = new JSONObject(stringData);
                                message = json.optString(returnCode, "未定义错误，证书申请失败");
                            } catch (JSONException e) {
                                message = "数据异常，证书申请失败";
                                e.printStackTrace();
                            }
                            sendMessageToClient(message);
                        }
                        break;
                    }
                    // For what 2, the body under "value" is shown as the error message.
                    case 2: {
                        Bundle data = msg.getData();
                        String result = data.getString("value");
                        sendMessageToClient(result);
                        break;
                    }
                    default: {
                        sendMessageToClient("网络异常");
                        LogUtil.e("获取注册码失败");
                        break;
                    }
                }
            }
        });
    }

    /**
     * 找回证书
     *
     * @param bjsdkInstance
     * @param userName
     * @param cerId
     * @param phone
     */
    @SuppressLint("HandlerLeak")
    private void findBackBJCA(final SignetSDKInstance bjsdkInstance, final String userName, final String cerId, String phone) {
        dialog = new LoadingDialog(context, "加载中");
        dialog.show();
        // The URL key "xgsjhm_bj" is used without an area, and the user's phone is sent as mobile.
        String url = AppUtils.getInstance().getUrl("xgsjhm_bj");
        HashMap<String, String> paramMap = new HashMap<>(3);
        paramMap.put("name", userName);
        paramMap.put("mobile", phone);
        paramMap.put("paperNumber", cerId);
        LogUtil.e("请求ur：:" + url);
        LogUtil.e("请求参数：" + paramMap.toString());
        AppUtils.getInstance().doVolley(url, paramMap, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("value");
                dialog.cancel();
                LogUtil.e("修改手机号的返回值：" + result);
                switch (msg.what) {
                    case 1: {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A response with success true lets the SDK start recovery for the
                            // name and ID.
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success) {
                                bjsdkInstance.findBackUser(context, userName, cerId);
                            } else {
                                // When success is false, only a toast is shown; the flow does not
                                // return to MainActivity.
                                ToastUtil.getInstance().showMsg(jsonObject.optString("msg", "数据异常，请稍后再试"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendMessageToClient("数据异常");
                        }
                        break;
                    }
                    default: {
                        // On a failed request, the response body is shown when present, otherwise
                        // the network message.
                        sendMessageToClient(result == null ? "网络异常" : result);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 关闭加载框
     */
    private void closeDialog() {
        // Dismisses only the dialog currently referenced by the field, and only if it is showing,
        // so repeated calls do no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 出现错误之后，提示给用户错误信息，流程终止，返回首页
     *
     * @param msg 错误信息
     */
    private void sendMessageToClient(String msg) {
        // Every terminal path comes here. A null or empty msg skips the toast but still returns to
        // MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        closeDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 过滤字符串中的回车，换行，空格等
     *
     * @param str
     * @return
     */
    private String replaceBlank(String str) {
        // Null input gives "". Otherwise the pattern removes every whitespace run, so "ab c\r\n"
        // becomes "abc"; empty matches of \s* are replaced by nothing.
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 二维码界面销毁，回收资源
     */
    public void release() {
        // Stops pending poll retries, drops the static context, releases the signing SDK instance
        // and closes the dialog. Any exception is printed and swallowed, and getInstance must be
        // called again before the next flow.
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            context = null;
            if (sdkInstance != null) {
                sdkInstance.release();
            }
            closeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码调用北京CA签名的入口
     */
    public void signBJCA(String busiId, String cerNo, String signName, String signId,
                         String data, String areaCode, SignetSDKInstance bjSDKInstance, BjcaUtil bjcaUtil) {
        // The user list is read once, synchronously, before the query starts. The remaining
        // parameters are stored because the nested callbacks read the fields.
        userList = bjSDKInstance.getUserList(context);
        this.data = data;
        this.areaCode = areaCode;
        this.signName = signName;
        this.signId = signId;
        this.cerNo = cerNo;
        this.busiId = busiId;
        // This flow never applies first, so the flag is cleared. noBjcaCert sets it again if an
        // application becomes necessary.
        applyAndSignFlag = false;
        dialog = new LoadingDialog(context, "证书查询中");
        dialog.show();
        queryBJCA(new MessageCallback<String, String>() {
            @Override
            public void success(String data) {
                // The SDK user whose value equals signName (case-insensitive) supplies msspId. The
                // loop stops at the first match, and no match leads to noBjcaCert.
                if (userList != null && userList.size() > 0) {
                    msspId = null;
                    for (Map.Entry<String, String> entry : userList.entrySet()) {
                        LogUtil.e("key：" + entry.getKey() + "，value：" + entry.getValue());
                        if (QrCodeUtil.this.signName.equalsIgnoreCase(entry.getValue())) {
                            msspId = entry.getKey();
                            break;
                        }
                    }
                    if (msspId == null) {
                        noBjcaCert();
                    } else {
                        // The device check decides whether the matched certificate is still usable
                        // on this device before signing.
                        bjcaUtil.checkBjcaDeviceId(areaCode, bjSDKInstance, msspId, new MessageCallback<String, Integer>() {
                            @Override
                            public void success(String t) {
                                // The optional validity check mirrors the XINAN_CERT one.
                                // Accepting re-application goes through noBjcaCert.
                                boolean certTime = SystemUtil.getSharedBoolean("show_cert_date", false);
                                if (certTime) {
                                    AppUtils.getInstance().certIsTerm(Config.AREA, QrCodeUtil.this.signId, new MessageCallback<String, String>() {
                                        @Override
                                        public void success(String data) {
                                            closeDialog();
                                            bjcaSignImpl(bjSDKInstance, QrCodeUtil.this.signName, msspId);
                                        }

                                        @Override
                                        public void fail(String msg) {
                                            closeDialog();
                                            AppUtils.getInstance().showDialog(context, context.getString(R.string.reapply), false, new MessageCallback<String, String>() {
                                                @Override
                                                public void success(String data) {
                                                    noBjcaCert();
                                                }

                                                @Override
                                                public void fail(String msg) {
                                                    sendMessageToClient("签名取消");
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    closeDialog();
                                    bjcaSignImpl(bjSDKInstance, QrCodeUtil.this.signName, msspId);
                                }
                            }

                            @Override
                            public void fail(Integer code) {
                                // With sign_apply false, an unusable certificate ends the flow.
                                // Otherwise the user is asked whether to apply again.
                                Boolean signApply = SystemUtil.getSharedBoolean("sign_apply", true);
                                if (!signApply) {
                                    sendMessageToClient("本地证书已失效，请重新申请证书再进行签名操作");
                                } else {
                                    NotifyDialog dialog = new NotifyDialog(context, false, context.getString(R.string.bjca_cert_lost_efficacy));
                                    dialog.show();
                                    dialog.setLister(new NotifyDialog.onLister() {
                                        @Override
                                        public void cancel() {
                                            // Declining returns to MainActivity without a toast,
                                            // because the message is null.
                                            sendMessageToClient(null);
                                        }

                                        @Override
                                        public void affirm() {
                                            // certType is switched before realUseful so that a
                                            // later apply() call re-applies for BJCA_CERT.
                                            certType = CertType.BJCA_CERT;
                                            ApplyCertUtil.getInstance().realUseful(areaCode, QrCodeUtil.this.signName, QrCodeUtil.this.signId, new MessageCallback<CertResult, CertResult>() {
                                                @Override
                                                public void success(CertResult result) {
                                                    CommonUtil.getInstance().shouldVerificationPhone(context, result.getTime(), result.getPhone(), new MessageCallback<String, String>() {
                                                        @Override
                                                        public void success(String data) {
                                                            // The context must be an UpLoadWebView here, since
                                                            // its SDK instance is used for the application.
                                                            applyBeiJinCA(areaCode, QrCodeUtil.this.signName, QrCodeUtil.this.signId, result.getPhone(), ((UpLoadWebView) context).getBjcaInstance());
                                                        }

                                                        @Override
                                                        public void fail(String reason) {
                                                            NotifyDialog smsFailDialog = new NotifyDialog(context, false,
                                                                    context.getString(R.string.sms_verification_fail));
                                                            smsFailDialog.show();
                                                            smsFailDialog.setLister(new NotifyDialog.onLister() {
                                                                @Override
                                                                public void cancel() {
                                                                    sendMessageToClient(reason);
                                                                }

                                                                @Override
                                                                public void affirm() {
                                                                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, QrCodeUtil.this.signId, QrCodeUtil.this.signName,
                                                                            result.getPhone(), Config.AREA, "", SIGN_CER_CODE);

                                                                }
                                                            });

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void fail(CertResult result) {
                                                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, QrCodeUtil.this.signId, QrCodeUtil.this.signName,
                                                            result.getPhone(), areaCode, "", SIGN_CER_CODE);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    noBjcaCert();
                }
            }

            @Override
            public void fail(String msg) {
                noBjcaCert();
            }
        });
    }

    /**
     * Signs under msspId, optionally after SMS verification. The verification route is chosen the
     * same way as in xinanSign.
     */
    private void bjcaSignImpl(final SignetSDKInstance bjSDKInstance, final String name, final String msspId) {
        //是否需要北京CA短信验证
        boolean isBjMsg = SystemUtil.getSharedBoolean("bj_msg", false);
        if (isBjMsg) {
            boolean companyPhone = SystemUtil.getSharedBoolean("fr_company_phone", false);
            //一照一码:使用预留手机号
            if (companyPhone) {
                // The reserved company phone is looked up first. If it is found, the code is sent
                // to it; if the lookup fails, verification falls back to name and ID number.
                CommonUtil.getInstance().getSendMsgPhone(cerNo, busiId, new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        CommonUtil.getInstance().checkPhone(areaCode, context, "", "", data, "sign",
                                "2", "gzs", busiId, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String data) {
                                        bjSDKInstance.signData(context, msspId, QrCodeUtil.this.data);
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        sendMessageToClient(msg);
                                    }
                                });
                    }

                    @Override
                    public void fail(String msg) {//预留手机号异常，则使用本方式，进行验证
                        CommonUtil.getInstance().checkPhone(areaCode, context, name, signId, "", "sign",
                                "2", "gzs", busiId, new MessageCallback<String, String>() {
                                    @Override
                                    public void success(String data) {
                                        bjSDKInstance.signData(context, msspId, QrCodeUtil.this.data);
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        sendMessageToClient(msg);
                                    }
                                });
                    }
                });
            } else {
                CommonUtil.getInstance().checkPhone(areaCode, context, name, signId, "", "sign",
                        "2", "gzs", busiId, new MessageCallback<String, String>() {
                            @Override
                            public void success(String data) {
                                bjSDKInstance.signData(context, msspId, QrCodeUtil.this.data);
                            }

                            @Override
                            public void fail(String msg) {
                                sendMessageToClient(msg);
                            }
                        });
            }
        } else {
            // Without bj_msg, the data is signed at once with no verification.
            bjSDKInstance.signData(context, msspId, this.data);
        }
    }

    /**
     * Shared exit for every no-certificate case. It ends the flow or starts a BJCA_CERT
     * application whose success continues into signing.
     */
    private void noBjcaCert() {
        closeDialog();
        Boolean signApply = SystemUtil.getSharedBoolean("sign_apply", true);
        if (!signApply) {
            sendMessageToClient(context.getString(R.string.no_cert));
        } else {
            // The flag and certType are set before realUseful, so both the direct application and
            // a later apply() after re-certification continue into signing.
            applyAndSignFlag = true;
            certType = CertType.BJCA_CERT;
            ApplyCertUtil.getInstance().realUseful(areaCode, signName, signId, new MessageCallback<CertResult, CertResult>() {
                @Override
                public void success(CertResult result) {
                    CommonUtil.getInstance().shouldVerificationPhone(context, result.getTime(), result.getPhone(), new MessageCallback<String, String>() {
                        @Override
                        public void success(String data) {
                            // The context must be an UpLoadWebView, which supplies the SDK
                            // instance for the application.
                            applyBeiJinCA(areaCode, signName, signId, result.getPhone(), ((UpLoadWebView) context).getBjcaInstance());
                        }

                        @Override
                        public void fail(String reason) {
                            NotifyDialog smsFailDialog = new NotifyDialog(context, false,
                                    context.getString(R.string.sms_verification_fail));
                            smsFailDialog.show();
                            smsFailDialog.setLister(new NotifyDialog.onLister() {
                                @Override
                                public void cancel() {
                                    sendMessageToClient(reason);
                                }

                                @Override
                                public void affirm() {
                                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName,
                                            result.getPhone(), Config.AREA, "", SIGN_CER_CODE);
                                }
                            });

                        }
                    });
                }

                @Override
                public void fail(CertResult result) {
                    CommonUtil.getInstance().startToRealCertifyCheck((Activity) context, signId, signName,
                            result.getPhone(), areaCode, "", SIGN_CER_CODE);
                }
            });
        }
    }

    /**
     * The saved configuration is reused only when it exists and areaCode matches Config.AREA,
     * ignoring case. Any other area loads its configuration before the signature picture is made.
     */
    private void planBJCA(final SignetSDKInstance bjsdkInstance, final String name, final String areaCode) {
        String config = SystemUtil.getSharedString("config");
        if (config != null && areaCode.equalsIgnoreCase(Config.AREA)) {
            getSignPhoto(bjsdkInstance, name, areaCode);
        } else {//区域不同的情况，需要配置项请求一下
            CommonUtil.getInstance().initConfig(areaCode, new MessageCallback<Integer, String>() {
                @Override
                public void success(Integer data) {
                    getSignPhoto(bjsdkInstance, name, areaCode);
                }

                @Override
                public void fail(String msg) {
                    sendMessageToClient("获取服务器配置失败");
                }
            });
        }
    }

    /**
     * 获取签名图片，获取成功之后，提交北京CA签名功能
     */
    private void getSignPhoto(SignetSDKInstance bjsdkInstance, final String name, final String areaCode) {
        // The handWrite setting chooses between a drawn signature and a server-rendered picture,
        // as in the XINAN_CERT flow.
        boolean handWrite = SystemUtil.getSharedBoolean("handWrite", false);
        LogUtil.e("是否手写生成签名图片：" + handWrite);
        if (handWrite) {//手写生成签名
            bJCAHandWriteSign();
        } else {//服务器生成签名
            bJCAServerCreateSign(bjsdkInstance, name, areaCode);
        }
    }

    /**
     * 北京CA，从服务器生成签名后
     *
     * @param bjsdkInstance
     * @param name
     * @param areaCode
     */
    private void bJCAServerCreateSign(SignetSDKInstance bjsdkInstance, String name, String areaCode) {
        // The picture is requested with an empty ID and the given name. The returned file name is
        // passed on to submitBJCA.
        String appServer = AppUtils.getInstance().getAppserver(areaCode);
        SignUtils.getInstance(context).createSignPic(appServer, Constant.SDPATH, "", name,
                new MessageCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        LogUtil.e("bm", "系统生成签名图片：" + data);
                        submitBJCA(bjsdkInstance, data);
                    }

                    @Override
                    public void fail(String msg) {
                        sendMessageToClient("生成签名图片失败");
                    }
                });
    }

    /**
     * 提交签名的签名
     *
     * @param bjsdkInstance
     * @param name          签名图片的名称
     */
    public void submitBJCA(SignetSDKInstance bjsdkInstance, String name) {
        // Reads msspId and data from the fields set by signBJCA, so signBJCA must have run first.
        // The picture is Base64 with whitespace removed, like the XINAN_CERT upload.
        String base64 = replaceBlank(AppUtils.getInstance().imageToBase64(Constant.SDPATH + "/" + name));
        LogUtil.e("签名图片的base64：" + base64);
        LogUtil.e("提交签名：msspId = " + msspId + "，data = " + data);
        bjsdkInstance.signDocuInit(context, msspId, data, base64);
    }

    /**
     * 北京CA，手写签名
     */
    private void bJCAHandWriteSign() {
        // The result returns to the hosting activity under BJCA_HAND_WRITE_REQUEST.
        Intent intent = new Intent(context, HandWriteActivity.class);
        ((Activity) context).startActivityForResult(intent, BJCA_HAND_WRITE_REQUEST);
    }

    /**
     * 查询是否有北京证书
     */
    private void queryBJCA(final MessageCallback<String, String> callback) {
        // Checks userList every 500 ms. Trace: runs 1 to 10 reschedule while it is null, and run
        // 11 fails with "查询失败", about 5.5 s after the first call.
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
                    // userList is assigned in signBJCA before this query starts, so each retry
                    // checks that same field again.
                    if (userList == null) {
                        queryBJCA(callback);
                    } else {
                        // Success is reported before the counter is reset and the handler cleared,
                        // so the callback runs while count still holds the attempt number.
                        callback.success("查询成功");
                        count = 0;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler = null;
                    }
                }
            }
        }, 500);
    }

    /**
     * 信安开放证书申请：安卓提用的二维码申请证书
     *
     * @param idNumber
     */
    @SuppressLint("HandlerLeak")
    public void xinAnCodeApplycett(String url, String idNumber, String uId) {
        // uId and the sync URL are stored as one-shot values that applyCallback consumes after the
        // application succeeds.
        this.uId = uId;
        this.xinAnCallback = url;
        // Sends the scanned url and the ID number to the "zqtsqzs" endpoint, which returns the
        // applicant's name and phone.
        String qrCodeApplyUrl = AppUtils.getInstance().getUrl("zqtsqzs");
        HashMap<String, String> param = new HashMap<>(2);
        param.put("url", url);
        param.put("idNumber", idNumber);
        LogUtil.e("请求地址：" + qrCodeApplyUrl + "，请求参数：" + param.toString());
        dialog = new LoadingDialog(context, "查询中");
        dialog.show();
        AppUtils.getInstance().doVolley(qrCodeApplyUrl, param, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("value");
                LogUtil.e("扫信安二维码，获取认证信息返回值：" + result);
                // The dialog is cancelled before the response is examined, so every branch below
                // runs without it.
                dialog.cancel();
                switch (msg.what) {
                    case 1: {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.optBoolean("success", false);
                            if (success) {
                                String signName = jsonObject.optString("name");
                                String signPhone = jsonObject.optString("phone");
                                // Both name and phone must be present. optString returns "" for a
                                // missing key, so the TextUtils checks catch absent fields.
                                if (signName == null || TextUtils.isEmpty(signName) || signPhone == null || TextUtils.isEmpty(signPhone)) {
                                    sendMessageToClient("用户信息缺失");
                                    return;
                                }
                                // The application runs for Config.AREA, so no configuration is
                                // fetched when the saved area matches it.
                                qrCodeForCAApplyCert(Config.AREA, signName, idNumber, signPhone);
                            } else {
                                sendMessageToClient(jsonObject.optString("msg", "服务器错误，请稍后再试"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendMessageToClient("数据异常");
                        }
                        break;
                    }
                    default: {
                        sendMessageToClient(result == null ? "网络异常，请稍后再试" : result);
                        break;
                    }
                }
            }
        });

    }
}
