/*
 * Implements the SDK's certificate service as a process-wide singleton that chains asynchronous
 * calls across three services: a network interface service, a local security SDK service and a
 * view service that opens the SDK's screens. Most public operations follow the same pattern. They
 * validate their arguments and show a progress dialog. They then walk a nested callback chain,
 * typically SDK version check, SDK init check, platform-code check or registration, login and
 * business query, before the operation-specific request. Every failure branch hands that step's
 * NetResultVo to the caller's ResultForShieldInterface and usually calls processFinish. Operation
 * state lives in instance fields, static fields, the static Variables globals and SecurePreOperate
 * storage, so each call overwrites what the previous flow left. A context must be supplied through
 * getInstance(Context) before a flow runs, because dialogs, screens, IMEI lookup and storage all
 * use that static context.
 */
package com.renlelio.www.mobileshieldsdk.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.renlelio.www.mobileshieldsdk.common.factory.ServiceFactory;
import com.renlelio.www.mobileshieldsdk.common.factory.impl.ServiceFactoryImpl;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.common.service.ViewService;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl;
import com.renlelio.www.mobileshieldsdk.constant.ErrorCodeConstants;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.DownLoadCerResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ExtendCertDateResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.QueryCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ReApplyCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ResultForShieldInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertStatusResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.UpdateCertUserInfoResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CommonResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;
import com.renlelio.www.mobileshieldsdk.service.CertService;
import com.renlelio.www.mobileshieldsdk.util.ActivtyManager;
import com.renlelio.www.mobileshieldsdk.util.ConstantPartOfURL;
import com.renlelio.www.mobileshieldsdk.util.LogHelper;
import com.renlelio.www.mobileshieldsdk.util.RoundProcessDialog;
import com.renlelio.www.mobileshieldsdk.util.SecurePreOperate;
import com.renlelio.www.mobileshieldsdk.util.SystemInfoUtil;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.www.mobileshieldsdk.interfaces.IdentityAuditActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputActivationCodeVo;
import com.renlelio.www.mobileshieldsdk.interfaces.ReviewActivityInterface;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinByAuthVo;
import com.renlelio.www.mobileshieldsdk.interfaces.SetPinDialogActivityResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.InputPinActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.InputPinActivityCallBackResultVo;
import com.renlelio.www.mobileshieldsdk.common.service.impl.ExternalITFServiceNormalImpl.NetResult;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.net.URLDecoder;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CertServiceImpl implements CertService {
    /**
     * Single shared instance, created lazily by whichever getInstance overload is called first and
     * returned unchanged afterwards.
     */
    public static CertServiceImpl certServiceImpl;

    // 保护的构造器  不允许外部调用
    private CertServiceImpl(){
        LogHelper.e("----三个开关--->>",netSwitch+":"+viewSwitch+":"+sdkSwitch);

        serviceFactory = ServiceFactoryImpl.getInstance();
        LogHelper.e("----工厂--->>",":" + serviceFactory + ":");
        // Each switch string selects which implementation the factory returns for the network, SDK
        // and view services. Every flow in this class calls through these three fields, so the
        // implementations are fixed for the life of the singleton once this constructor has run.
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        LogHelper.e("----externalITFService--->>",":"+externalITFService+":");
        LogHelper.e("----securitySDKService--->>",":"+securitySDKService+":");
        LogHelper.e("----viewService--->>",":"+viewService+":");

        // This one NetResultVo is reused by the parameter errors of applyCertByPhone and by
        // createCSR and createCSRNEW. Fields set by an earlier call stay on it unless a later call
        // overwrites them.
        netResult = new NetResultVo();

    }

    // 获取单例，同时保存上下文并初始化存储和界面管理
    public static CertServiceImpl getInstance(Context con) {
        // The context is static and replaced on every call, even when the instance already exists.
        // The most recent caller's context is therefore the one that later dialogs, screens,
        // storage and IMEI reads use.
        CertServiceImpl.context = con;
        if (certServiceImpl == null) {
            certServiceImpl = new CertServiceImpl();
        }
        // Storage and the activity manager are created only once, bound to the first context
        // passed in. Several flows later replace securePreOperate with a new SecurePreOperate
        // built on the current context.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(con);
        }
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return certServiceImpl;
    }

    /**
     * Returns the singleton without setting the context. If this overload creates the instance
     * first, context, securePreOperate and activtyManager stay null until getInstance(Context) is
     * called. Flows that show dialogs or read storage use those values.
     */
    public static CertService getInstance() {
        if (certServiceImpl == null) {
            certServiceImpl = new CertServiceImpl();
            return certServiceImpl;
        }
        return certServiceImpl;
    }

    /**
     * Delegates to RoundProcessDialog.showRoundProcessDialog. DownLoadCert uses this variant,
     * while most other flows use the non-text variant below. Both act on the same static dialog
     * object.
     */
    public void showRoundProcessDialog(Context con) {
        roundProcessDialogloding.showRoundProcessDialog(con);
    }

    public void showNonTextRoundProcessDialog(Context con){
        roundProcessDialogloding.showRoundProcessDialogloading(con);
    }

    /**
     * Static so that any callback can dismiss the shared dialog without an instance reference. It
     * only hides the dialog and leaves the SDK screens open, which is why flows call it before
     * handing control to a screen.
     */
    public static void dismissRoundProcessDialog(Context con) {
        roundProcessDialogloding.dissmissProcessDialog(con);
    }


    //信息处理完毕，关闭加载动画并关闭所有界面
    private void processFinish(Context context){
        roundProcessDialogloding.dissmissProcessDialog(context);
        activtyManager.finishAllActivity();
    }



    private ApplyCertByAuthVo applyCertByAuthVo;

    /**
     * The static context is cast to the callback interface. The context must implement
     * ApplyCertByAuthVo, otherwise the cast throws ClassCastException.
     */
    private void initApplyCertByAuthVo() {
        applyCertByAuthVo = (ApplyCertByAuthVo) this.context;
    }

    public void applyCertResultByAuth(NetResultVo netResultVo) {
        String businessUserID = "";
        returnResult(netResultVo.getResultDesc(), netResultVo.getResultCode(), businessUserID);
    }
    //在这个里面要new一个结果

    private NetResultVo returnResult(String resultDesc, String resultCode,String businessUserID) {
        NetResultVo resultVo = new NetResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(resultCode);
        resultVo.setBusinessUserID(businessUserID);
        return resultVo;
    }

    //下载证书
    private DownLoadCerResultVo downLoadCerResultVo;
    //在这个初始化
    private void initApplyCertByDownLoad() {
        // Same cast pattern: the static context must implement DownLoadCerResultVo.
        downLoadCerResultVo = (DownLoadCerResultVo) this.context;
    }

    public void ResultForDownLoad(NetResultVo netResultVo) {

        returnResultForDownLoadCer(netResultVo.getResultDesc(), netResultVo.getResultCode());

    }

    @Override
    public void returnResultForDownLoadCer(String resultDesc, String resultCode) {
         resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(resultCode);

        downLoadCerResultVo.downLoadCerCallBack(resultVo);

    }

    private void initApplyCertByPhone() {
        applyCertByAuthVo = (ApplyCertByAuthVo) this.context;
    }


    /**
     * 证书展期
     */

    private ExtendCertDateResultVo extendCertDateResultVo;
    //在这里初始化调用extendCertDateCallback函数的那个对象
    private void initExtendCert() {
        // Same cast pattern: the static context must implement ExtendCertDateResultVo.
        extendCertDateResultVo = (ExtendCertDateResultVo) this.context;
    }
    //在这里实现获取NetResult去调callback

    public void extendResult(NetResultVo netResultVo) {
        returnResultForExtend(netResultVo.getResultDesc(), netResultVo.getResultCode(), netResultVo.getSignCert(), netResultVo.getEncCert());

    }
    //在这里返回结果去回调

    public void returnResultForExtend(String resultDesc, String resultCode, String signCert, String encCert) {
        CommonResultVo resultVo = new CommonResultVo();
        resultVo.setResultDesc(resultDesc);
        resultVo.setResultCode(resultCode);
        resultVo.setEnCert(encCert);
        resultVo.setSignCert(signCert);
        extendCertDateResultVo.extendCertDateCallback(this.resultVo);

    }

    /**
     * 证书信息查询
     */
    private QueryCertResultVo queryCertResultVo;
    //在这里实现对象初始化
    private void initQueryCert() {

        // Same cast pattern: the static context must implement QueryCertResultVo before
        // returnResultForQuery can call back.
        queryCertResultVo = (QueryCertResultVo) this.context;
    }

    //在这里实现返回结果

    public void queryCertResult(NetResultVo netResultVo) {

        returnResultForQuery(netResultVo.getResultDesc(), netResultVo.getResultCode());
    }
    //这里回调

    public void returnResultForQuery(String resultDesc, String resultCode) {
        // Reuses the static certResultVo shared by every call. Only the description and code are
        // overwritten, so any other field keeps its earlier value when queryCertCallBack receives
        // the object.
        certResultVo.setResultDesc(resultDesc);
        certResultVo.setResultCode(resultCode);
        queryCertResultVo.queryCertCallBack(certResultVo);

    }

    /**
     * 更新证书
     */
    private UpdateCertResultVo updateCertResultVo;

    public void updateCertResult(NetResultVo netResultVo) {
        returnResultForUpdate(netResultVo.getResultDesc(), netResultVo.getResultCode());
    }

    @Override
    public void returnResultForUpdate(String resultDesc, String resultCode) {
        resultVo.setResultCode(resultCode);
        resultVo.setResultDesc(resultDesc);
        updateCertResultVo.updateCertCallBack(resultVo);
    }

    // 更新证书状态
    private UpdateCertStatusResultVo updateCertStatusResultVo;

    private void initupdateCertStatus() {
        // Same cast pattern: the static context must implement UpdateCertStatusResultVo.
        updateCertStatusResultVo = (UpdateCertStatusResultVo) this.context;
    }

    public void updateCertStatusResult(NetResultVo netResultVo) {
        returnResultForUpdateCertStatus(netResultVo.getResultDesc(), netResultVo.getResultCode());
    }

    public void returnResultForUpdateCertStatus(String resultDesc, String resultCode) {
        resultVo.setResultCode(resultCode);
        resultVo.setResultDesc(resultDesc);
        updateCertStatusResultVo.updateCertStatusCallBack(resultVo);
    }

    // 更新证书用户信息
    private UpdateCertUserInfoResultVo updateCertUserInfoResultVo;

    private void initUpdateCertUserInfo() {
        // Same cast pattern: the static context must implement UpdateCertUserInfoResultVo.
        updateCertUserInfoResultVo = (UpdateCertUserInfoResultVo) this.context;
    }

    // 调用结果
    public void updateCertUserInfoResult(NetResultVo netResultVo) {
        returnResultForUpdateCertUserInfo(netResultVo.getResultDesc(), netResultVo.getResultCode());
    }

    // 返回给用户
    public void returnResultForUpdateCertUserInfo(String resultDesc, String resultCode) {
        resultVo.setResultCode(resultCode);
        resultVo.setResultDesc(resultDesc);
        updateCertUserInfoResultVo.UpdateCertUserInfoCallBack(resultVo);
    }

    // 申请证书：先校验参数，再依次检查SDK版本、初始化、平台码，登录（或注册）后查询业务
    @Override
    public void applyCert(User user, String businessUserID, String businessCode, String flag, String pin,
            ResultForShieldInterface certServiceImplInterface) {
        // cardNum falls back to an empty string when the user or its number is null. The length
        // checks below can then run without dereferencing a null number, and an empty number fails
        // the 1 to 20 length rule.
        String cardNum = "";
        if (user != null && user.getCardNum() != null) {
            cardNum = user.getCardNum();
        }
        // 身份证号须为15位或18位
        boolean invalidIdCardNum = "".equals(cardNum) || (cardNum.length() != 15 && cardNum.length() != 18);
        // One result object is prepared with PARAM_ERROR up front. Each failing check below only
        // sets its own description before calling back, so every validation failure carries the
        // same code and no dialog is involved.
        NetResultVo vo = new NetResultVo();
        vo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        // Checks run from the outside in: businessUserID 1 to 32 characters, businessCode 1 to 10,
        // a non-null user, user name 1 to 32, card type 1 to 2 and card number 1 to 20, then the
        // per-type limits. The first failing rule is reported, from the matching else branch at
        // the bottom of the method.
        if (businessUserID.length() <= 32 && businessUserID.length() != 0) {
            if (businessCode.length() <= 10 && businessCode.length() != 0) {
                if (user != null && !user.equals("")) {
                    if (user.getUserName().length() <= 32 && user.getUserName().length() != 0) {
                        if (user.getCardType().length() <= 2 && user.getCardType().length() != 0) {
                            if (cardNum.length() <= 20 && cardNum.length() != 0) {
                                // Per-type limits on the card number. Type 01 must be exactly 15
                                // or 18 characters, 02 and 06 at most 12, 03 at most 9 and 04 at
                                // most 11, while 05 and 99 allow up to 20. Any other two-character
                                // type passes with only the general 1 to 20 rule. Example: type 03
                                // with a 10-character number is rejected.
                                if ("01".equals(user.getCardType()) && invalidIdCardNum) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else if ("02".equals(user.getCardType()) && cardNum.length() > 12) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else if ("03".equals(user.getCardType()) && cardNum.length() > 9) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else if ("04".equals(user.getCardType()) && cardNum.length() > 11) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else if ("05".equals(user.getCardType()) && cardNum.length() > 20) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else if ("06".equals(user.getCardType()) && cardNum.length() > 12) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else if ("99".equals(user.getCardType()) && cardNum.length() > 20) {
                                    vo.setResultDesc("证件号码字段不正确");
                                    certServiceImplInterface.callback(vo);
                                } else {
                                    LogHelper.e("----->>", "验证参数完成");
                                    // The dialog appears only after validation has passed, so
                                    // parameter errors call back without any dialog to dismiss.
                                    showNonTextRoundProcessDialog(context);
                                    // queryBusiness and its nested callbacks read these fields
                                    // rather than the parameters, so they must be set before the
                                    // network chain starts. FLAG is also read by getCertByID
                                    // below.
                                    this.businessCode = businessCode;
                                    this.businessUserID = businessUserID;
                                    this.user = user;
                                    FLAG = flag;
                                    LogHelper.e("----save-->>", user.getUserName());
                                    LogHelper.e("----save-->>", user.getCardType());
                                    LogHelper.e("----save-->>", user.getCardNum());
                                    // A new SecurePreOperate is bound to the current context, and
                                    // the user's name, card type and number are stored under the
                                    // userNameForIntent, cardTypeForIntent and cardNumForIntent
                                    // keys. Reading the name back only feeds the log line.
                                    securePreOperate = new SecurePreOperate(context);
                                    securePreOperate.setInfoOfCustomer("userNameForIntent", user.getUserName());
                                    securePreOperate.setInfoOfCustomer("cardTypeForIntent", user.getCardType());
                                    securePreOperate.setInfoOfCustomer("cardNumForIntent", user.getCardNum());
                                    String infoOfCustomer = securePreOperate.getInfoOfCustomer("userNameForIntent");
                                    LogHelper.e("----save1-->>", String.valueOf(infoOfCustomer));
                                    // Start of the asynchronous chain. The SDK version check runs
                                    // first, then the SDK init check, then the platform-code check
                                    // for this user. Each step runs inside the previous step's
                                    // success callback. Every failure callback passes that step's
                                    // own result object to the caller and ends the flow with
                                    // processFinish.
                                    externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getFailResult(NetResultVo versionResult) {
                                            certServiceImplInterface.callback(versionResult);
                                            CertServiceImpl.this.processFinish(CertServiceImpl.context);
                                        }

                                        @Override
                                        public void getSuccessResult(NetResultVo versionResult) {
                                            LogHelper.e("----->>", "checkSdkVersion");
                                            CertServiceImpl.this.externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo initResult) {
                                                    LogHelper.e("----->>", "cheakInitSDK");
                                                    CertServiceImpl.this.externalITFService.checkPlatCodeForApplyCert(businessUserID,
                                                            new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo platCodeResult) {
                                                            LogHelper.e("----->>", "checkPlatCodeForApplyCert");
                                                            // Platform code found: the user logs in with the
                                                            // business user id and business code. A login
                                                            // failure is reported like the other failures.
                                                            CertServiceImpl.this.externalITFService.userLogin(businessUserID,
                                                                    businessCode,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo loginResult) {
                                                                    LogHelper.e("----->>", "userLogin");
                                                                    // After login, getCertByID is called with the app
                                                                    // id, the user id and the FLAG field set above. Its
                                                                    // success continues into queryBusiness with the
                                                                    // caller's pin, and its failure ends the flow with
                                                                    // that result.
                                                                    CertServiceImpl.this.externalITFService.getCertByID(Variables.appId,
                                                                            businessUserID, CertServiceImpl.this.FLAG,
                                                                            new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo certResult) {
                                                                            CertServiceImpl.this.queryBusiness(certServiceImplInterface,
                                                                                    pin);
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo certResult) {
                                                                            certServiceImplInterface.callback(certResult);
                                                                            CertServiceImpl.this.processFinish(CertServiceImpl.context);
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo loginResult) {
                                                                    LogHelper.e("------->", "鉴权失败");
                                                                    certServiceImplInterface.callback(loginResult);
                                                                    CertServiceImpl.this.processFinish(CertServiceImpl.context);
                                                                }
                                                            });
                                                        }

                                                        // 平台码校验失败时先注册
                                                        @Override
                                                        public void getFailResult(NetResultVo platCodeResult) {
                                                            // A failed platform-code check is treated as an
                                                            // unregistered user. The device IMEI and
                                                            // Variables.CipherEquipmentID are sent to register
                                                            // along with the system flag code. A successful
                                                            // registration skips login and getCertByID and goes
                                                            // straight to queryBusiness.
                                                            String imei = new SystemInfoUtil(CertServiceImpl.context)
                                                                    .getIMEI();
                                                            LogHelper.e("---注册入参-->>",
                                                                    "." + Variables.CipherEquipmentID);
                                                            CertServiceImpl.this.externalITFService.register(businessUserID,
                                                                    imei, Variables.CipherEquipmentID,
                                                                    ConstantPartOfURL.sysflag_code,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo registerResult) {
                                                                    LogHelper.e("----->>", "userLogin");
                                                                    CertServiceImpl.this.queryBusiness(certServiceImplInterface,
                                                                            pin);
                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo registerResult) {
                                                                    certServiceImplInterface.callback(registerResult);
                                                                    CertServiceImpl.this.processFinish(CertServiceImpl.context);
                                                                    LogHelper.e("----->>", "userLogin");
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo initResult) {
                                                    certServiceImplInterface.callback(initResult);
                                                    CertServiceImpl.this.processFinish(CertServiceImpl.context);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                vo.setResultDesc("证件号码字段不正确");
                                certServiceImplInterface.callback(vo);
                            }
                        } else {
                            vo.setResultDesc("证件类型字段不正确");
                            certServiceImplInterface.callback(vo);
                        }
                    } else {
                        vo.setResultDesc("用户名字段不正确");
                        certServiceImplInterface.callback(vo);
                    }
                } else {
                    vo.setResultDesc("用户信息字段不正确");
                    certServiceImplInterface.callback(vo);
                }
            } else {
                vo.setResultDesc("业务编号字段不正确");
                certServiceImplInterface.callback(vo);
            }
        } else {
            vo.setResultDesc("业务用户标识字段不正确");
            certServiceImplInterface.callback(vo);
        }
    }


    /**
     * Static, so a PIN set by one flow (a CSR generator, a set-PIN screen or the first
     * importCertInfo) is what createCSR, createCSRNEW and the second importCertInfo read later.
     * Nothing here resets it after use.
     */
    private static String pin;

    // 证书申请相关变量
    private ApplyCertSynResultVo applyCertSynResultVo;
    /**
     * Per-operation values written by each public entry point and read later by its callback
     * chain. A new call overwrites them, so only the most recent flow's values are visible.
     */
    private String businessCode;
    private String businessUserID;
    private String serialNo;
    private String signatureCert;
    private String containerId;
    private String signatureAlg;
    private String encryptedPrivateKey;
    private String encryptCert;
    private String pubkey;
    private int algorithm;
    private String equipmentID;
    /**
     * Mode flag stored by applyCert, applyCertByPhone, reApplyCert and the enterprise applyCert.
     * checkCertReissue compares it with 1001 to choose between saving the reissued certificate
     * locally and showing the review screen.
     */
    private String FLAG;
    private String startDate;
    private String endDate;
    private int month;

    /**
     * csr holds the request produced by createCSRNEW until csrUserCreate returns. csralgorithm
     * holds either the algorithm flag from initinalCheck or the caller's algorithm string,
     * depending on the flow.
     */
    private String csr;
    private String csralgorithm;
    private int synAlgorithm;
    private int certType;
    /**
     * Static dialog shared by all calls. Every show and dismiss acts on this one object, whatever
     * context is passed to it.
     */
    private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

    private ReApplyCertResultVo certReissueResult;
    /**
     * Static result object reused by returnResultForQuery across calls.
     */
    private static CertResultVo certResultVo = new CertResultVo();
    private User user;
    private String phone;
    /**
     * Static context set by getInstance(Context). Dialogs, screens, storage and IMEI lookups in
     * the flows use it unless a screen callback hands over its own context, which then shadows
     * this field inside that callback.
     */
    private static Context context;
    private ResultVo resultVo;
    private Enterprise enterprise;

    /**
     * Public static storage handle. It is created in getInstance(Context) and replaced by several
     * flows with one bound to the current context. Apply numbers, cert flags, PIN counters and
     * platform codes are all read and written through it.
     */
    public static SecurePreOperate securePreOperate;
    private static ActivtyManager activtyManager;

    /**
     * issuerDN and subject are built with +=. queryCert clears issuerDN right after using it, and
     * the CSR flows clear subject after a request is generated, so the next build starts from an
     * empty string.
     */
    private String issuerDN = "";
    private String subjectDN;
    private String subject = "";
    private String SignCertSn;
    private String issueroucn;

    private String issuerou;
    private String AlgFlag;
    private String notBefore;
    private String notAfter;
    private String user_mult;
    private String userc;
    private String usercn;
    private String userl;
    private String usero;
    private String userou;
    private String users;
    private String issuerc;
    private String issuerl;
    private String issuero;
    private String issuers;
    private String SignCertCn;
    private String platformId;
    private String encCertPin;
    private String issuer;
    /**
     * Implementations chosen by the factory in the constructor from the three switch strings. All
     * remote calls, local SDK calls and screens go through these fields.
     */
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;

    private ServiceFactory serviceFactory;
    private String sign_alg;
    //网络请求返回结果
    private NetResultVo netResultVo;
    /**
     * Callback stored by the first importCertInfo so that the handler below can report the outcome
     * of the background import, which finishes after that method has returned.
     */
    ResultForShieldInterface rInterface;

    // 导入证书结果：1000 成功，1001 失败
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (1000 == what) {
                // Success is reported with ErrorCodeConstants.SUCCESS and logged with the
                // signatureCert field stored by importCertInfo.
                CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("操作成功", ErrorCodeConstants.SUCCESS);
                CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "0", "", CertServiceImpl.this.signatureCert, "0",
                        "导入证书成功");
            } else if (1001 == what) {
                // Failure uses the literal code -1, the same value the synchronous import path
                // uses.
                CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("失败", "-1");
                CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "1", "", "signatureCert", "", "导入证书失败");
            }
        }
    };

    // 开关
    private String netSwitch = ConstantPartOfURL.net_switch;
    /**
     * These values are copied from ConstantPartOfURL when the instance is built. The constructor
     * passes them to the factory once, so changing ConstantPartOfURL afterwards does not change
     * the implementations already chosen.
     */
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    private NetResultVo netResult;


    private String encryptKeyType;

    /**
     * Set from the login result in updateCertStatus.
     */
    private String systemTime;

    /**
     * 业务查询后启动身份审核，再（按需设置PIN后）申请证书
     */
    private void queryBusiness(final ResultForShieldInterface certServiceImplInterface, final String pin) {
        // Queries the business by the businessCode field. On success the dialog is dismissed
        // because the identity audit screen takes over. The AlgFlag, CAFlag and PubKeyType of this
        // query result later feed applyCertForActivity.
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                certServiceImplInterface.callback(netResultVo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("---queryBusiness-->", businessCode+"666");
                dismissRoundProcessDialog(context);
                // The identity audit screen runs first, and only its callback continues the flow.
                // The callback receives the audit screen's context, which the supplied-PIN branch
                // uses for the dialog and processFinish.
                viewService.showIdentityAuditActivity(context, new IdentityAuditActivityResultVo() {
                    @Override
                    public void indentutyAuditActivityCallBack(final Context contextFroIdenAudit) {
                        //识别成功,启动输入pin码页面
                        if ("".equals(pin)){
                            viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                @Override
                                public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String pinResult) {
                                    // A null PIN from the set-PIN screen ends the flow at this
                                    // point without any callback to the caller.
                                    if (pinResult!=null){
                                        LogHelper.e("-----businessCode-->>","-->"+businessCode);
                                        LogHelper.e("-----businessUserID-->>","-->"+businessUserID);
                                        LogHelper.e("-----pinResult-->>","-->***");
                                        LogHelper.e("-----getUserName-->>","-->"+user.getUserName());
                                        LogHelper.e("-----getCardType-->>","-->"+user.getCardType());
                                        LogHelper.e("-----getCardNum-->>","-->"+user.getCardNum());
                                        LogHelper.e("-----getCity-->>","-->"+user.getCity());
                                        LogHelper.e("-----getProvince-->>","-->"+user.getProvince());
                                        LogHelper.e("-----getEmail-->>","-->"+businessCode);
                                        LogHelper.e("-----getMobilePhone-->>","-->"+user.getMobilePhone());
                                        LogHelper.e("-----getUnitName-->>","-->"+user.getUnitName());
                                        LogHelper.e("-----getUserOrg-->>","-->"+user.getUserOrg());
                                        LogHelper.e("-----getGender-->>","-->"+user.getGender());
                                        LogHelper.e("-----getPostalCode-->>","-->"+user.getPostalCode());
                                        LogHelper.e("-----getAddress-->>","-->"+user.getAddress());
                                        LogHelper.e("-----getCountryName-->>","-->"+user.getCountryName());
                                        LogHelper.e("-----getAlgFlag-->>","-->"+netResultVo.getAlgFlag());
                                        LogHelper.e("-----getCAFlag-->>","-->"+netResultVo.getCAFlag());
                                        LogHelper.e("-----getPubKeyType-->>","-->"+netResultVo.getPubKeyType());
                                        LogHelper.e("-----FLAG-->>","-->"+FLAG);

                                        // The dialog is shown on the set-PIN screen's context,
                                        // which is also the context this branch later passes to
                                        // processFinish.
                                        showNonTextRoundProcessDialog(contextFromSetPin);

                                        // The user's details, the business query's algorithm, CA
                                        // and public-key-type flags and the FLAG mode are all sent
                                        // in one request.
                                        externalITFService.applyCertForActivity(user,
                                                businessCode,
                                                businessUserID,
                                                pinResult,
                                                user.getUserName(),
                                                user.getCardType(),
                                                user.getCardNum(),
                                                user.getCity(),
                                                user.getProvince(),
                                                user.getEmail(),
                                                user.getMobilePhone(),
                                                user.getUnitName(),
                                                user.getUserOrg(),
                                                user.getGender(),
                                                user.getPostalCode(),
                                                user.getAddress(),
                                                user.getCountryName(),
                                                netResultVo.getAlgFlag(),
                                                netResultVo.getCAFlag(),
                                                netResultVo.getPubKeyType(),
                                                FLAG,
                                                new ExternalITFServiceNormalImpl.NetResult() {
                                                    @Override
                                                    public void getSuccessResult(final NetResultVo netResultVo) {
                                                        // Result code 0 is treated as issued: the flow ends,
                                                        // the caller is told, and the certificate is saved
                                                        // locally afterwards. Code 1 means the request
                                                        // awaits review, so the review screen opens and the
                                                        // caller is told only when it returns. Any other
                                                        // code is reported as is.
                                                        if ("0".equals(netResultVo.getResultCode())){
                                                            LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                            LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                            LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                            LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                            LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                            LogHelper.e("-----主流程开始6-->>","***");
                                                            LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                            processFinish(contextFromSetPin);
                                                            certServiceImplInterface.callback(netResultVo);
                                                            // savePfxCert runs after the caller's callback, and
                                                            // both of its outcomes are ignored. A failed local
                                                            // save is therefore not reported to the caller.
                                                            externalITFService.savePfxCert(netResultVo.getCertID(),
                                                                    netResultVo.getSignCert(),
                                                                    netResultVo.getEncCert(),
                                                                    netResultVo.getPfxCertPin(),
                                                                    businessUserID,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                        }
                                                                    });
                                                        }else if ("1".equals(netResultVo.getResultCode())){
                                                            viewService.showReviewActivity(contextFromSetPin, new ReviewActivityInterface() {
                                                                @Override
                                                                public void reviewActivityCallBack() {
                                                                    certServiceImplInterface.callback(netResultVo);
                                                                    processFinish(contextFromSetPin);
                                                                }
                                                            });
                                                        }
                                                        else {
                                                            certServiceImplInterface.callback(netResultVo);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    }

                                                    @Override
                                                    public void getFailResult(NetResultVo netResultVo) {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish(contextFromSetPin);
                                                    }
                                                });
                                    }
                                }
                            });
                        }else {
                            // With a pin supplied, the dialog is shown on the audit screen's
                            // context and the same request and three-way result handling follow.
                            showNonTextRoundProcessDialog(contextFroIdenAudit);
                            LogHelper.e("---传pin模式-->",""+String.valueOf(context));
                            externalITFService.applyCertForActivity(user,
                                    businessCode,
                                    businessUserID,
                                    pin,
                                    user.getUserName(),
                                    user.getCardType(),
                                    user.getCardNum(),
                                    user.getCity(),
                                    user.getProvince(),
                                    user.getEmail(),
                                    user.getMobilePhone(),
                                    user.getUnitName(),
                                    user.getUserOrg(),
                                    user.getGender(),
                                    user.getPostalCode(),
                                    user.getAddress(),
                                    user.getCountryName(),
                                    netResultVo.getAlgFlag(),
                                    netResultVo.getCAFlag(),
                                    netResultVo.getPubKeyType(),
                                    FLAG,
                                    new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(final NetResultVo netResultVo) {
                                            if ("0".equals(netResultVo.getResultCode())){
                                                LogHelper.e("-----主流程开始1-->>","savePfxCert");
                                                LogHelper.e("-----主流程开始2-->>",netResultVo.getResultDesc());
                                                LogHelper.e("-----主流程开始3-->>",netResultVo.getCertID());
                                                LogHelper.e("-----主流程开始4-->>",netResultVo.getSignCert());
                                                LogHelper.e("-----主流程开始5-->>",netResultVo.getEncCert());
                                                LogHelper.e("-----主流程开始6-->>","***");
                                                LogHelper.e("-----主流程开始7-->>",businessUserID);
                                                // In this branch the caller is notified before
                                                // processFinish, the reverse of the set-PIN branch.
                                                // Screens may still be open when the callback runs.
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish(contextFroIdenAudit);
                                                externalITFService.savePfxCert(netResultVo.getCertID(),
                                                        netResultVo.getSignCert(),
                                                        netResultVo.getEncCert(),
                                                        netResultVo.getPfxCertPin(),
                                                        businessUserID,
                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo netResultVo) {

                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo netResultVo) {

                                                            }
                                                        });
                                            }else if ("1".equals(netResultVo.getResultCode())){
                                                viewService.showReviewActivity(contextFroIdenAudit, new ReviewActivityInterface() {
                                                    @Override
                                                    public void reviewActivityCallBack() {
                                                        certServiceImplInterface.callback(netResultVo);
                                                        processFinish(contextFroIdenAudit);
                                                    }
                                                });
                                            }
                                            else {
                                                certServiceImplInterface.callback(netResultVo);
                                                processFinish(contextFroIdenAudit);
                                            }
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo netResultVo) {
                                            certServiceImplInterface.callback(netResultVo);
                                            processFinish(contextFroIdenAudit);
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * 分析证书的公钥信息
     */
    @Override
    public String analysisCert(String cert) {
        // The certificate string is converted to bytes with the platform default charset and
        // parsed by the SDK. A certificate that does not parse gives an empty string rather than
        // null.
        CertInfo temp =  securitySDKService.analysisCert(cert.getBytes());
        if (temp == null){
            return "";
        }
        return temp.getPubkey();
    }

    /**
     * 以激活码授权方式申请证书的服务接口
     * <br/>
     * 1.校验SDK并注册
     * 2.业务查询，并输入、验证激活码
     * 3.未传入PIN时启动设置PIN界面，然后申请证书
     */
    @Override
    public void applyCertByAuth(final String serialNo, final String businessCode, final String pin, final ResultForShieldInterface resultForShield) {


        // Parameter errors return at once with PARAM_ERROR and no dialog. serialNo must be 1 to 32
        // characters and businessCode 1 to 10. For example, an 11-character businessCode is
        // rejected before anything is stored.
        NetResultVo paramErrorResult = new NetResultVo();
        paramErrorResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);

        if (serialNo.length()>32||serialNo.length()==0){
            //参数错误
            paramErrorResult.setResultDesc("业务用户标识字段不正确");
            resultForShield.callback(paramErrorResult);
            return;
        }

        if(businessCode.length()>10||businessCode.length()==0){
            paramErrorResult.setResultDesc("业务编号字段不正确");
            resultForShield.callback(paramErrorResult);
            return;
        }
        // The values are written to the fields and also to the Variables globals. The chain below
        // reads Variables.businessUserID, not only these fields.
        this.businessCode = businessCode;
        this.serialNo = serialNo;
        Variables.BusinessCode = businessCode;
        Variables.serialNo= serialNo;
        showNonTextRoundProcessDialog(context);

        // Chain order: SDK version check, SDK init check, platform-code check for authorization,
        // registration with the device IMEI, business query for authorization, then the
        // activation-code screen. The activation code is verified next, and the authorized
        // application follows. Each failure reports that step's result and calls processFinish.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getFailResult(NetResultVo netResultVo) {
                resultForShield.callback(netResultVo);
                processFinish(context);
            }

            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                LogHelper.e("------>>","checkSdkVersion");
                //SDK初始化核验
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        LogHelper.e("------>>","checkInitSDK");
                        // Here the platform-code check takes businessCode, while applyCert checks
                        // by businessUserID.
                        externalITFService.checkPlatCodeForAuth(businessCode,new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("------>>","checkPlatCodeForAuth");
                                //第三步：获得IMEI
                                SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
                                String IMEI = systemInfoUtil.getIMEI();
                                // Registration uses Variables.businessUserID as it stands before
                                // the activation code is verified. The verified id replaces that
                                // global only afterwards.
                                externalITFService.register(Variables.businessUserID,IMEI,
                                        Variables.CipherEquipmentID,
                                        ConstantPartOfURL.sysflag_code,
                                        new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                LogHelper.e("------>>","register");
                                                LogHelper.e("----平台账号-->>",netResultVo.getPlatFormId());
                                                //第四步：业务查询
                                                externalITFService.bussQueryForAuth(businessCode,
                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo netResultVo) {
                                                                LogHelper.e("------>>","bussQueryForAuth");

                                                                //结束等待
                                                                dismissRoundProcessDialog(context);
                                                                // The dialog is dismissed before the activation-code
                                                                // screen so the user can type. The screen receives
                                                                // serialNo and businessCode and hands the entered
                                                                // key to the callback.
                                                                viewService.showInputActivationCodeActivity(context,
                                                                        serialNo,
                                                                        businessCode,
                                                                        new InputActivationCodeVo() {
                                                                            @Override
                                                                            public void inputActivationCodeCallBack(final String key) {
                                                                                LogHelper.e("------>>","showInputActivationCodeActivity"+businessCode);
                                                                                //第五步：验证应用激活码
                                                                                externalITFService.verifyActionCode(key,
                                                                                        new ExternalITFServiceNormalImpl.NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                                LogHelper.e("----激活码--》》","验证成功");
                                                                                                LogHelper.e("----businessUserId激活码-->>",result.getBusinessUserID());
                                                                                                // The business user id returned by verification
                                                                                                // becomes the global id used by the application
                                                                                                // request and by savePfxCert below.
                                                                                                Variables.businessUserID = result.getBusinessUserID();
                                                                                                // Empty pin: the set-PIN screen opens. Its callback
                                                                                                // supplies the PIN under the same parameter name,
                                                                                                // which shadows the outer pin, together with its own
                                                                                                // context, which then drives the dialog and
                                                                                                // processFinish.
                                                                                                if ("".equals(pin)){
                                                                                                    //需要输入pin
                                                                                                    viewService.showSetPinDialogByAuthActivity(context, new SetPinByAuthVo() {
                                                                                                        @Override
                                                                                                        public void setPinByAuthCallBack(final Context context_fromPin, String pin) {
                                                                                                            showNonTextRoundProcessDialog(context_fromPin);
                                                                                                            //第六步：调用授权方式申请证书
                                                                                                            LogHelper.e("----ByAuth-1-businessCode->>", businessCode);
                                                                                                            LogHelper.e("----ByAuth-2-businessUserID->>", Variables.businessUserID);
                                                                                                            LogHelper.e("----ByAuth-3-key->>", "***");
                                                                                                            LogHelper.e("----ByAuth-4-pin->>", "***");
                                                                                                            LogHelper.e("----ByAuth-5-alg->>", result.getAlgFlag());
                                                                                                            LogHelper.e("----ByAuth-6-keytype->>", result.getPubKeyType());
                                                                                                            // The algorithm and public-key type come from the
                                                                                                            // verification result rather than the business
                                                                                                            // query. The activation key, the chosen PIN and the
                                                                                                            // literal 1001 are passed as well.
                                                                                                            externalITFService.applyCertByAuthForActivity(businessCode,
                                                                                                                    Variables.businessUserID, key, pin,
                                                                                                                    result.getAlgFlag(), result.getPubKeyType(),
                                                                                                                    "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                        @Override
                                                                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                                                                            resultForShield.callback(netResultVo);
                                                                                                                            processFinish(context_fromPin);
                                                                                                                            // The local save reads Variables.CertId, SignCert,
                                                                                                                            // EncrptCert and PfxCertPin rather than the result
                                                                                                                            // object, so those globals must hold the new
                                                                                                                            // certificate by the time this runs. The outcome of
                                                                                                                            // the save is ignored.
                                                                                                                            externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID,
                                                                                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                                        @Override
                                                                                                                                        public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void getFailResult(NetResultVo netResultVo) {

                                                                                                                                        }
                                                                                                                                    });
                                                                                                                        }

                                                                                                                        @Override
                                                                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                                                                            resultForShield.callback(netResultVo);
                                                                                                                            processFinish(context_fromPin);
                                                                                                                        }
                                                                                                                    });
                                                                                                        }
                                                                                                    });
                                                                                                }else {
                                                                                                    //无需输入pin
                                                                                                    externalITFService.applyCertByAuthForActivity(businessCode,
                                                                                                            Variables.businessUserID, key, pin,
                                                                                                            result.getAlgFlag(), result.getPubKeyType(),
                                                                                                            "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                @Override
                                                                                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                                                                                    resultForShield.callback(netResultVo);
                                                                                                                    processFinish(context);
                                                                                                                    externalITFService.savePfxCert(Variables.CertId, Variables.SignCert, Variables.EncrptCert, Variables.PfxCertPin, Variables.businessUserID,
                                                                                                                            new ExternalITFServiceNormalImpl.NetResult() {
                                                                                                                                @Override
                                                                                                                                public void getSuccessResult(NetResultVo netResultVo) {

                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void getFailResult(NetResultVo netResultVo) {

                                                                                                                                }
                                                                                                                            });
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void getFailResult(NetResultVo netResultVo) {
                                                                                                                    resultForShield.callback(netResultVo);
                                                                                                                    processFinish(context);
                                                                                                                }
                                                                                                            });
                                                                                                }
                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                                                LogHelper.e("----激活码--》》","验证失败");
                                                                                                resultForShield.callback(netResultVo);
                                                                                                processFinish(context);
                                                                                            }
                                                                                        });
                                                                            }
                                                                        });

                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo netResultVo) {
                                                                resultForShield.callback(netResultVo);
                                                                processFinish(context);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo netResultVo) {
                                                resultForShield.callback(netResultVo);
                                                processFinish(context);
                                            }
                                        });

                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                resultForShield.callback(netResultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        resultForShield.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }
        });
    }


    /**获取证书的服务接口*/
    @Override
    public String getCert(String userCode) {
        // Type 1 is the value queryCert uses to fetch the encryption certificate. Type 0 fetches
        // the signature certificate there.
        return securitySDKService.getCert(Variables.appId, 1, userCode);
    }

	/**
	 * 手机申请证书：校验SDK版本、SDK初始化及平台码后登录（平台码校验失败则先注册），
	 * 再查询业务并申请证书
	 */
	@Override
	public void applyCertByPhone(final String businessUserID,final String businessCode,final String flag,final String pin,
								 final ResultForShieldInterface certServiceImplInterface) {
		// Parameter errors reuse the shared netResult object. Only null or empty values are
		// rejected here, with no length limits, unlike applyCert.
		netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
		if (businessUserID == null || businessUserID.equals("")) {
			netResult.setResultDesc("业务用户标识字段不正确");
			certServiceImplInterface.callback(netResult);
			return;
		}
		if (businessCode == null || businessCode.equals("")) {
			netResult.setResultDesc("业务编号字段不正确");
			certServiceImplInterface.callback(netResult);
			return;
		}

		// The static context hosts the dialog. Fields, Variables and FLAG are set before the chain
		// so that queryBusinessByPhone can read them.
		showNonTextRoundProcessDialog(CertServiceImpl.context);
		this.businessCode = businessCode;
		this.businessUserID = businessUserID;
		Variables.BusinessCode = businessCode;
		Variables.businessUserID = businessUserID;
		this.FLAG = flag;
		// Same opening as applyCert. The version check, init check and platform-code check run in
		// turn. On success the user logs in, and on failure the device registers with its IMEI.
		// Both paths continue into queryBusinessByPhone.
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getSuccessResult(NetResultVo result) {
				LogHelper.e("----->>", "checkSdkVersion");
				externalITFService
						.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

							@Override
							public void getSuccessResult(
									NetResultVo result) {
								LogHelper.e("----->>", "checkInitSDK");
								externalITFService.checkPlatCodeForApplyCert(
										businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

											@Override
											public void getSuccessResult(
													NetResultVo result) {
												LogHelper.e("----->>", "checkPlatCodeForApplyCert");
												externalITFService.userLogin(
														businessUserID, businessCode,
														new ExternalITFServiceNormalImpl.NetResult() {

															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																LogHelper.e("----->>", "userLogin");
																queryBusinessByPhone(
																		certServiceImplInterface,
																		pin);
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																certServiceImplInterface.callback(result);
																processFinish(CertServiceImpl.context);
															}
														});
											}

											@Override
											public void getFailResult(NetResultVo result) {
												// Unregistered path: registration sends the device
												// IMEI, Variables.CipherEquipmentID and the system
												// flag code.
												String imei = new SystemInfoUtil(
														CertServiceImpl.context).getIMEI();
												externalITFService.register(
														businessUserID,
														imei,
														Variables.CipherEquipmentID,
														ConstantPartOfURL.sysflag_code,
														new ExternalITFServiceNormalImpl.NetResult() {

															@Override
															public void getSuccessResult(
																	NetResultVo result) {
																LogHelper.e("----->>", "register");
																queryBusinessByPhone(
																		certServiceImplInterface,
																		pin);
																processFinish(CertServiceImpl.context);
															}

															@Override
															public void getFailResult(
																	NetResultVo result) {
																certServiceImplInterface.callback(result);
																processFinish(CertServiceImpl.context);
															}
														});
											}
										});
							}

							@Override
							public void getFailResult(NetResultVo result) {
								certServiceImplInterface.callback(result);
								processFinish(CertServiceImpl.context);
							}
						});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				certServiceImplInterface.callback(result);
				processFinish(CertServiceImpl.context);
			}
		});

	}


	private void queryBusinessByPhone(final ResultForShieldInterface certServiceImplInterface, final String pin) {
		// Uses the authorization business query. Its result supplies AlgFlag and PubKeyType for
		// the phone application, captured as a final for the nested callbacks.
		externalITFService.bussQueryForAuth(this.businessCode,
				new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						certServiceImplInterface.callback(result);
						processFinish(CertServiceImpl.context);
					}

					@Override
					public void getSuccessResult(final NetResultVo result) {
						// The dialog is dismissed so the activation-code-by-phone screen can take
						// input. That screen receives businessUserID and businessCode.
						dismissRoundProcessDialog(CertServiceImpl.context);
						viewService.showInputActivationCodeByPhoneActivity(
								CertServiceImpl.context, businessUserID,
								businessCode, new IdentityAuditActivityResultVo() {

							@Override
							public void indentutyAuditActivityCallBack(
									final Context contextInputActivationCode) {
								// An empty pin opens the set-PIN screen. The newPin from its
								// callback is used, and the callback's context drives the dialog
								// and processFinish.
								if ("".equals(pin)) {
									viewService.showSetPinDialogByAuthActivity(
											CertServiceImpl.context,
											new SetPinByAuthVo() {

												@Override
												public void setPinByAuthCallBack(
														final Context contextFromSetPinByAuth,
														String newPin) {
													showNonTextRoundProcessDialog(contextFromSetPinByAuth);
													// The activation code is read from
													// Variables.activationCode at the moment of the call
													// rather than passed through the callbacks. 1001 is
													// a fixed literal argument.
													externalITFService
															.applyCertByPhoneForActivity(
																	businessCode,
																	businessUserID,
																	com.renlelio.www.mobileshieldsdk.constant.Variables.activationCode,
																	newPin,
																	result.getAlgFlag(),
																	result.getPubKeyType(),
																	"1001",
																	new ExternalITFServiceNormalImpl.NetResult() {

																		@Override
																		public void getSuccessResult(
																				NetResultVo result) {
																			// The caller hears about every application result.
																			// Only code 0 goes on to save the certificate
																			// locally.
																			certServiceImplInterface
																					.callback(result);
																			processFinish(contextFromSetPinByAuth);
																			if ("0".equals(result
																					.getResultCode())) {
																				externalITFService
																						.savePfxCert(
																								result.getCertID(),
																								result.getSignCert(),
																								result.getEncCert(),
																								result.getPfxCertPin(),
																								businessUserID,
																								new ExternalITFServiceNormalImpl.NetResult() {

																									// In this branch a failed save is reported to the
																									// caller with the save's own result, and
																									// processFinish runs again on the set-PIN context.
																									@Override
																									public void getFailResult(
																											NetResultVo result) {
																										certServiceImplInterface
																												.callback(result);
																										processFinish(contextFromSetPinByAuth);
																									}

																									@Override
																									public void getSuccessResult(
																											NetResultVo result) {

																									}
																								});
																			}
																		}

																		@Override
																		public void getFailResult(
																				NetResultVo result) {
																			certServiceImplInterface
																					.callback(result);
																			processFinish(contextFromSetPinByAuth);
																		}
																	});

												}
											});
								} else {
									// Supplied pin: the application runs directly, with the
									// activation-code screen's context driving the dialog.
									showNonTextRoundProcessDialog(contextInputActivationCode);
									externalITFService
											.applyCertByPhoneForActivity(
													businessCode,
													businessUserID,
													com.renlelio.www.mobileshieldsdk.constant.Variables.activationCode,
													pin,
													result.getAlgFlag(),
													result.getPubKeyType(),
													"1001",
													new ExternalITFServiceNormalImpl.NetResult() {

														@Override
														public void getSuccessResult(
																NetResultVo result) {
															certServiceImplInterface
																	.callback(result);
															processFinish(contextInputActivationCode);
															if ("0".equals(result
																	.getResultCode())) {
																externalITFService
																		.savePfxCert(
																				result.getCertID(),
																				result.getSignCert(),
																				result.getEncCert(),
																				result.getPfxCertPin(),
																				businessUserID,
																				new ExternalITFServiceNormalImpl.NetResult() {

																					@Override
																					public void getFailResult(
																							NetResultVo result) {

																					}

																					@Override
																					public void getSuccessResult(
																							NetResultVo result) {

																					}
																				});
															}
														}

														@Override
														public void getFailResult(
																NetResultVo result) {
															certServiceImplInterface
																	.callback(result);
															processFinish(contextInputActivationCode);
														}
													});
								}
							}
						});
					}
				});
	}

	/**
	 * 下载证书：校验SDK版本、SDK初始化、平台码并登录，查询业务后按本地保存的申请号下载证书并保存
	 */
	@Override
	public void DownLoadCert(final String businessUserID, final String businessCode,
			final String pin,
			final ResultForShieldInterface rInterface) {
		// Validation uses the two-argument returnResult. businessUserID must be 1 to 32 characters
		// and businessCode 1 to 10.
		if (businessUserID.length() > 32 || businessUserID.length() == 0) {
			rInterface.callback(returnResult("业务用户标识不正确", ErrorCodeConstants.PARAM_ERROR));
			return;
		}
		if (businessCode.length() > 10 || businessCode.length() == 0) {
			rInterface.callback(returnResult("业务编号不正确", ErrorCodeConstants.PARAM_ERROR));
			return;
		}
		// This flow uses the text variant of the progress dialog.
		showRoundProcessDialog(CertServiceImpl.context);
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		// Chain: version check, init check, checkPlatCode (this flow has no registration
		// fallback), login, authorization business query, then the local checks that decide
		// whether to download.
		externalITFService
				.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

					@Override
					public void getFailResult(NetResultVo result) {
						rInterface.callback(result);
						processFinish(CertServiceImpl.context);
					}

					@Override
					public void getSuccessResult(NetResultVo result) {
						externalITFService
								.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {

									@Override
									public void getFailResult(NetResultVo result) {
										rInterface.callback(result);
										processFinish(CertServiceImpl.context);
									}

									@Override
									public void getSuccessResult(NetResultVo result) {
										externalITFService.checkPlatCode(businessUserID,
												new ExternalITFServiceNormalImpl.NetResult() {

													@Override
													public void getFailResult(NetResultVo result) {
														rInterface.callback(result);
														processFinish(CertServiceImpl.context);
													}

													@Override
													public void getSuccessResult(NetResultVo result) {
														externalITFService.userLogin(businessUserID, businessCode,
																new ExternalITFServiceNormalImpl.NetResult() {

																	@Override
																	public void getFailResult(NetResultVo result) {
																		rInterface.callback(result);
																		processFinish(CertServiceImpl.context);
																	}

																	@Override
																	public void getSuccessResult(NetResultVo result) {
																		externalITFService.bussQueryForAuth(businessCode,
																				new ExternalITFServiceNormalImpl.NetResult() {

																					@Override
																					public void getFailResult(NetResultVo result) {
																						rInterface.callback(result);
																						processFinish(CertServiceImpl.context);
																					}

																					@Override
																					public void getSuccessResult(final NetResultVo result) {
																						// Looks up the signature certificate (type 0) for
																						// Variables.businessUserID. This method does not
																						// update that global, so its value may differ from
																						// the businessUserID parameter.
																						String cert = securitySDKService
																								.getCert(Variables.appId, 0, Variables.businessUserID);
																						LogHelper.e("---取出的证书-->>",cert+"....");
																						// Two stored application numbers are read: the
																						// primary one under the key <id>ApplyNum and a
																						// fallback under <id>ApplyNumUpdate.
																						String applyNum = securePreOperate
																								.getApplyNum(businessUserID + "ApplyNum");
																						String storedApplyNum = securePreOperate
																								.getApplyNum(businessUserID + "ApplyNumUpdate");
																						LogHelper.e("---非实时更新applyNum", storedApplyNum+"----用户id--->>"+businessUserID);

																						// flag stays 0 when an application number is
																						// available and becomes 1 when neither key holds
																						// one. Example: ApplyNum empty and ApplyNumUpdate
																						// holding A7 gives applyNum A7 and flag 0. Both
																						// empty gives flag 1.
																						int flag = 0;
																						if (applyNum.isEmpty()) {
																							if (!storedApplyNum.isEmpty()) {
																								applyNum = storedApplyNum;
																							} else {

																								flag = 1;
																							}
																						}

																						// 本地已有证书且没有申请号时不再下载
																						if (cert != null && !cert.equals("")
																								&& !"outtime".equals(securePreOperate
																										.getInfoOfCustomer(businessUserID
																												+ "OUTTIMECERT"))
																								&& flag != 0) {
																							// Reached only with flag 1, a local certificate
																							// present and no outtime marker under
																							// <id>OUTTIMECERT. Code 2 tells the caller the
																							// certificate already exists.
																							LogHelper.e("---取出的证书1-->>","1");
																							rInterface
																									.callback(returnResult("证书已存在", "2"));
																							processFinish(CertServiceImpl.context);
																						} else {
																							LogHelper.e("---取出的证书1-->>","2");
																							LogHelper.e("---取出的证书1-->>","4");
																							// No application number and no usable local
																							// certificate, meaning none exists or it is marked
																							// outtime, is reported as SYSTEM_EXCEPTION because
																							// there is nothing to download.
																							if (flag != 0) {
																								LogHelper.e("---取出的证书1-->>","5");
																								rInterface.callback(
																										returnResult("系统异常(未申请证书)", ErrorCodeConstants.SYSTEM_EXCEPTION));
																								processFinish(CertServiceImpl.context);
																							} else {
																								LogHelper.e("---取出的证书1-->>","6");
																								// The user id is stored under businessUserIDIntent
																								// before any PIN screen opens.
																								securePreOperate.setInfoOfCustomer(
																										("businessUserIDIntent"), businessUserID);

																								// Empty pin: the dialog is dismissed and the PIN
																								// input screen supplies the PIN. A non-empty pin is
																								// checked locally with checkPin first.
																								if("".equals(pin)){
																									//判断pin为空弹出输入pin码界面
																									dismissRoundProcessDialog(CertServiceImpl.context);
																									// applyNum is reassigned above, so it is not
																									// effectively final. This final copy lets the
																									// anonymous PIN callback capture it.
																									final String applyNumForDl =applyNum;
																									viewService.showInputPinActivity(CertServiceImpl.context, new InputPinActivityInterface() {
																										@Override
																										public void callBackSucess(final Context context, InputPinActivityCallBackResultVo userChoiceVo) {
																											// The PIN screen's context shadows the static field
																											// inside this callback. It drives the dialog and
																											// processFinish for the rest of this branch.
																											showRoundProcessDialog(context);
																											externalITFService.downLoadCert(businessCode,
																													businessUserID, applyNumForDl,
																													result.getAlgFlag(),
																													result.getCAFlag(),
																													result.getPubKeyType(),
																													userChoiceVo.getPin(),
																													new ExternalITFServiceNormalImpl.NetResult() {

																														@Override
																														public void getSuccessResult(
																																final NetResultVo result) {
																															// processFinish runs before the result is examined.
																															// The code-0 and other branches therefore only call
																															// back, while code 1 still opens the review screen
																															// on the static context.
																															processFinish(context);
																															if ("0".equals(result
																																	.getResultCode())) {
																																rInterface.callback(result);
																																externalITFService
																																		.savePfxCert(
																																				result.getCertID(),
																																				result.getSignCert(),
																																				result.getEncCert(),
																																				result.getPfxCertPin(),
																																				businessUserID,
																																				new ExternalITFServiceNormalImpl.NetResult() {

																																					@Override
																																					public void getSuccessResult(
																																							NetResultVo result) {
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultCode());
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultDesc());
																																					}

																																					@Override
																																					public void getFailResult(
																																							NetResultVo result) {
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultCode());
																																						LogHelper.e("-------证书下载-->>",
																																								result.getResultDesc());
																																					}
																																				});
																															} else if ("1"
																																	.equals(result
																																			.getResultCode())) {
																																viewService.showReviewActivity(CertServiceImpl.context, new ReviewActivityInterface() {
																																	@Override
																																	public void reviewActivityCallBack() {
																																		rInterface.callback(result);
																																		processFinish(context);
																																	}
																																});
																															} else {
																																rInterface.callback(result);
																															}
																														}

																														@Override
																														public void getFailResult(
																																NetResultVo result) {
																															rInterface.callback(result);
																															processFinish(context);
																														}
																													});

																										}

																										/**
																										 * 取消或失败时销毁自己
																										 * */
																										@Override
																										public void callBackFail(Context context, InputPinActivityCallBackResultVo userChoiceVo) {
																											rInterface.callback(result);
																											processFinish(context);
																										}
																									});
																								}else{
																									// A supplied PIN must pass checkPin before the
																									// download. On any other code, the checkPin result
																									// (wrong PIN, locked or system error) goes straight
																									// to the caller.
																									NetResultVo tempNetResult = checkPin(pin);
																									if ("0".equals(tempNetResult
																											.getResultCode())) {
																										externalITFService.downLoadCert(businessCode,
																												businessUserID, applyNum,
																												result.getAlgFlag(),//签名算法
																												result.getCAFlag(),//ca标识
																												result.getPubKeyType(),//证书存储介质
																												pin,
																												new ExternalITFServiceNormalImpl.NetResult() {

																													@Override
																													public void getSuccessResult(final NetResultVo result) {
																														// Same handling as the PIN-screen branch: the flow
																														// ends first, code 0 calls back and saves locally
																														// with logged outcomes, code 1 waits on the review
																														// screen, and other codes call back.
																														processFinish(CertServiceImpl.context);

																														if ("0".equals(result
																																.getResultCode())) {
																															rInterface.callback(result);
																															externalITFService.savePfxCert(
																																	result.getCertID(),
																																	result.getSignCert(), result.getEncCert(),
																																	result.getPfxCertPin(), businessUserID,
																																	new ExternalITFServiceNormalImpl.NetResult() {

																																		@Override
																																		public void getSuccessResult(
																																				NetResultVo result) {
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultCode());
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultDesc());
																																		}

																																		@Override
																																		public void getFailResult(NetResultVo result) {
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultCode());
																																			LogHelper.e("-------证书下载-->>",
																																					result.getResultDesc());
																																		}
																																	});
																														} else if ("1"
																																.equals(result
																																		.getResultCode())) {
																															viewService.showReviewActivity(CertServiceImpl.context, new ReviewActivityInterface() {
																																@Override
																																public void reviewActivityCallBack() {
																																	rInterface.callback(result);
																																	processFinish(CertServiceImpl.context);
																																}
																															});
																														} else {
																															rInterface.callback(result);
																														}
																													}

																													@Override
																													public void getFailResult(NetResultVo result) {
																														rInterface.callback(result);
																														processFinish(CertServiceImpl.context);
																													}
																												});
																									}else {
																										rInterface.callback(tempNetResult);
																										processFinish(CertServiceImpl.context);
																									}
																								}
																							}
																						}
																					}
																				});
																	}
																});
													}
												});
									}
								});
					}
				});
	}

	/**
	 * 证书延期：依次校验SDK版本、初始化、平台编码、用户登录和业务信息，
	 * 取出本地证书后按是否传入PIN码调用延期接口
	 */
	@Override
	public void extendCertDate(final String businessUserID,final String businessCode, final String startDate, final String endDate,final String pin, final ResultForShieldInterface rInterface) {
		// Only null or empty ids are rejected here, with descriptions that carry a parameter-error
		// prefix.
		if(businessUserID==null||"".equals(businessUserID)){
			NetResultVo vo=returnResult("参数错误：业务用户标识字段不正确",ErrorCodeConstants.PARAM_ERROR);
			rInterface.callback(vo);
			return;
		}
		if(businessCode==null||"".equals(businessCode)){
			NetResultVo vo=returnResult("参数错误：业务编号字段不正确",ErrorCodeConstants.PARAM_ERROR);
			rInterface.callback(vo);
			return;
		}
		// The dates and ids are stored before the chain. startDate and endDate are also captured
		// from the parameters by the extension callbacks.
		showNonTextRoundProcessDialog(context);
		this.businessUserID=businessUserID;
		this.businessCode=businessCode;
		this.startDate=startDate;
		this.endDate=endDate;

		// Chain: version check, init check, checkPlatCode, login, authorization business query,
		// then local certificate checks and the extension request.
		externalITFService.checkSdkVersion(new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo vo) {
				LogHelper.e("---checkSdkVersion---->>", "2");
				externalITFService.checkInitSDK(new NetResult() {

					@Override
					public void getSuccessResult(NetResultVo vo) {
						LogHelper.e("---checkInitSDK---->>", "2");
						externalITFService.checkPlatCode(businessUserID, new NetResult() {

							@Override
							public void getSuccessResult(NetResultVo vo) {
								LogHelper.e("----checkPlatCodeForApplyCert--->>", "2");
								externalITFService.userLogin(businessUserID, businessCode, new NetResult() {

									@Override
									public void getSuccessResult(NetResultVo vo) {
										externalITFService.bussQueryForAuth(businessCode, new NetResult() {

											@Override
											public void getSuccessResult(NetResultVo vo) {

												// The algorithm and CA flags from the business query
												// are captured as finals for the extension
												// callbacks.
												final String algFlag=vo.getAlgFlag();
												final String CAFlag=vo.getCAFlag();
												LogHelper.e("---取出的证书-入参1->>",Variables.appId+"....");
												LogHelper.e("---取出的证书-入参2->>",businessUserID+"....");
												String cert = securitySDKService.getCert(Variables.appId, 0, businessUserID);
												LogHelper.e("---取出的证书-->>",cert+"....");
												// The application-number keys here are built from
												// Variables.businessUserID, while the certificate
												// and CertFlag lookups use the businessUserID
												// parameter.
												String enrollCert=securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNum");
												String enrollCertTemp=securePreOperate.getApplyNum(Variables.businessUserID+"ApplyNumUpdate");
												final String certFlag=securePreOperate.getCertFlag(businessUserID+"CertFlag");
												// A missing local signature certificate ends the
												// flow with CERT_NOTEXIST.
												if(cert==null||"".equals(cert)){
													NetResultVo vo1=returnResult("证书不存在",ErrorCodeConstants.CERT_NOTEXIST);
													rInterface.callback(vo1);
													processFinish(context);
													return;
												}
												
												// CertFlag 1002 together with any stored application
												// number is also answered with CERT_NOTEXIST. For
												// example, flag 1002 with ApplyNumUpdate holding a
												// value stops here even though a certificate was
												// found.
												if("1002".equals(certFlag)&&((enrollCert!=null&&!"".equals(enrollCert))||(enrollCertTemp!=null&&!"".equals(enrollCertTemp)))){
													NetResultVo vo2=returnResult("证书不存在",ErrorCodeConstants.CERT_NOTEXIST);
													rInterface.callback(vo2);
													processFinish(context);
													return ;
												}
												// The certificate must parse; a null CertInfo is
												// reported as SYSTEM_EXCEPTION. Its serial number is
												// kept in SignCertCn.
												CertInfo certInfo = securitySDKService.analysisCert(cert.getBytes());
												if (certInfo==null) {
													NetResultVo vo3=returnResult("系统异常",ErrorCodeConstants.SYSTEM_EXCEPTION);
													rInterface.callback(vo3);
													processFinish(context);
													return;
												}
												SignCertCn=certInfo.getCertSN();
												if("".equals(pin)){
													securePreOperate.setInfoOfCustomer("businessUserIDIntent",businessUserID);;
													// Maps the algorithm flag to an SDK type: 01 gives
													// 101, 02 gives 103 and anything else 0. The
													// supplied-PIN branch and updateCertStatus use the
													// same mapping.
													final int algorithmType;
														if("01".equals(algFlag)){
															algorithmType=101;
														}
														else if("02".equals(algFlag)){
															algorithmType=103;
														}
														else{
															algorithmType=0;
														}
													// Empty pin: an empty string is sent as the PIN to
													// extendCertMethod, together with the dates, the
													// stored CertFlag, the mapped algorithm and the CA
													// flag.
													externalITFService.extendCertMethod(businessCode, businessUserID, "", startDate, endDate, certFlag, algorithmType, CAFlag, new NetResult() {

														@Override
														public void getSuccessResult(final NetResultVo vo) {
															//实时认证：直接保存证书并返回结果
															if("1001".equals(certFlag)){
																// CertFlag 1001: the new certificate is saved
																// locally, then the certificate id and both
																// certificates are cleared from the result before
																// the caller sees it. savePfxCert has already
																// received those values as arguments, so clearing
																// them does not affect the save. Any other flag
																// opens the review screen and calls back when it
																// returns.
																dismissRoundProcessDialog(context);

																externalITFService.savePfxCert(vo.getCertID(), vo.getSignCert(), vo.getEncCert(), vo.getPfxCertPin(), businessUserID, new NetResult() {

																	@Override
																	public void getSuccessResult(NetResultVo result) {}

																	@Override
																	public void getFailResult(NetResultVo vo1) {
																	}
																});
																vo.setCertID(null);
																vo.setSignCert(null);
																vo.setEncCert(null);
																rInterface.callback(vo);
																return;
															}
															viewService.showReviewActivity(context, new ReviewActivityInterface() {

																@Override
																public void reviewActivityCallBack() {
																	rInterface.callback(vo);
																	dismissRoundProcessDialog(context);
																}
															});
														}

														@Override
														public void getFailResult(NetResultVo vo6) {
															rInterface.callback(vo6);
															dismissRoundProcessDialog(context);
														}
													});
												}
												else{
													// Supplied pin: checkPin must return 0 first;
													// otherwise its result is returned to the caller as
													// is.
													final NetResultVo vo4 = checkPin(pin);

													if("0".equals(vo4.getResultCode())){
														final int algorithmType;
														if("01".equals(algFlag)){
															algorithmType=101;
														}
														else if("02".equals(algFlag)){
															algorithmType=103;
														}
														else{
															algorithmType=0;
														}
														externalITFService.extendCertMethod(businessCode, businessUserID, pin, startDate, endDate, certFlag, algorithmType, CAFlag, new NetResult() {

															@Override
															public void getSuccessResult(final NetResultVo vo) {
																// Same 1001 handling as above, but without
																// dismissing the dialog before the callback. The
																// review branch here ends with processFinish rather
																// than only a dismiss.
																if("1001".equals(certFlag)){
																	externalITFService.savePfxCert(vo.getCertID(), vo.getSignCert(), vo.getEncCert(), vo.getPfxCertPin(), businessUserID, new NetResult() {

																		@Override
																		public void getSuccessResult(NetResultVo result) {}

																		@Override
																		public void getFailResult(NetResultVo vo1) {
																		}
																	});
																	vo.setCertID(null);
																	vo.setSignCert(null);
																	vo.setEncCert(null);
																	rInterface.callback(vo);
																	return;
																}
																viewService.showReviewActivity(context, new ReviewActivityInterface() {

																	@Override
																	public void reviewActivityCallBack() {
																		rInterface.callback(vo);
																		processFinish(context);
																	}
																});
															}

															@Override
															public void getFailResult(NetResultVo vo6) {
																rInterface.callback(vo6);
																processFinish(context);
															}
														});
													}
													else{
														rInterface.callback(vo4);
														processFinish(context);
														return ;
													}
												}

											}

											@Override
											public void getFailResult(NetResultVo vo) {
												rInterface.callback(vo);
												processFinish(context);
											}
										});
									}

									@Override
									public void getFailResult(NetResultVo vo) {
										rInterface.callback(vo);
										processFinish(context);
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo vo) {
								LogHelper.e("-----checkPlatCodeForApplyCert-->>", "1");
								rInterface.callback(vo);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo vo) {
						LogHelper.e("---checkInitSDK---->>", "1");
						rInterface.callback(vo);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo vo) {
				LogHelper.e("---checkSdkVersion---->>", "1");
				rInterface.callback(vo);
				processFinish(context);
			}
		});

	}

    /**
     * Certificate service: certificate query and certificate reissue. Both flows
     * check the SDK version and initialisation, then report the result back
     * through a callback.
     */
	@Override
	public void queryCert(final String businessUserID,String businessCode,
			final ResultForShieldInterface rInterface) {

		
		// Only null or empty ids are rejected, each with a parameter-error description.
		if( businessUserID==null||businessUserID.equals("")){
			NetResultVo fail=returnResult("参数错误：业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR);
			rInterface.callback(fail);
			return;
		}
		
		if(businessCode==null||businessCode.equals("")){
			NetResultVo fail=returnResult("参数错误：业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR);
			rInterface.callback(fail);
			return;
		}
		// The fields and Variables are set before the chain. The certificate lookup below reads
		// Variables.businessUserID.
		showNonTextRoundProcessDialog(context);
		// ------------------------存变量--------------begin 
		this.businessUserID = businessUserID;
		this.businessCode=businessCode;
		Variables.BusinessCode=businessCode;
		Variables.businessUserID=businessUserID;
		// ------------------------存变量--------------end
		// 检测sdk 版本号
		externalITFService.checkSdkVersion(new NetResult() {

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				rInterface.callback(netResultVo);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {

				// 初始化sdk
				externalITFService.checkInitSDK(new NetResult() {
					@Override
					public void getFailResult(NetResultVo netResultVo) {
						rInterface.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {
						// 报平台
						externalITFService.checkPlatCode(businessUserID,
								new NetResult() {
									@Override
									public void getFailResult(
											NetResultVo netResultVo) {
										rInterface.callback(netResultVo);
										processFinish(context);
									}

									@Override
									public void getSuccessResult(
											NetResultVo netResultVo) {
										// ============================
										// 实时取出签名证书===========================================
										String cert = securitySDKService
												.getCert(Variables.appId, 0,
														Variables.businessUserID);
										// A non-empty signature certificate (type 0) drives the
										// query. A null or empty one ends with CERT_NOTEXIST in
										// the else branch.
										LogHelper.e("----取签名证书---_--->>", cert);

										if (cert != null && !"".equals(cert)) {
											// The parse goes through a fresh factory lookup with
											// ConstantPartOfURL.sdk_switch rather than the
											// securitySDKService field. A null parse result ends
											// with SYSTEM_EXCEPTION.
											CertInfo certInfo = serviceFactory
													.getSecuritySDKService(
															ConstantPartOfURL.sdk_switch)
													.analysisCert(
															cert.getBytes());
											LogHelper.e("证书查询结果", certInfo+"");
											if (certInfo == null) {
												NetResultVo fail = returnResult(
														"系统异常", ErrorCodeConstants.SYSTEM_EXCEPTION);
												rInterface.callback(fail);
												processFinish(context);

												return;
											}

											// 签名证书 byte[] 证书字符串
											LogHelper.e("---实时取出的签名证书-->>",cert + "....");
											// ==============================
											// 实时取出加密证书==================
											String cert_encry = serviceFactory
													.getSecuritySDKService(
															ConstantPartOfURL.sdk_switch)
													.getCert(Variables.appId,
															1, businessUserID);
											// The encryption certificate (type 1) is optional. Its
											// serial number stays empty when it is missing or does
											// not parse.
											LogHelper.e("---实时取出的加密证书-->>",cert_encry + "....");
											CertInfo certInfo_sign = serviceFactory
													.getSecuritySDKService(
															ConstantPartOfURL.sdk_switch)
													.analysisCert(
															cert.getBytes());
											CertInfo certInfo_encry = null;
											if (cert_encry != null
													&& !cert_encry.equals("")) {
												certInfo_encry = serviceFactory
														.getSecuritySDKService(
																ConstantPartOfURL.sdk_switch)
														.analysisCert(
																cert_encry
																		.getBytes());
											}

											// The signature serial and algorithm come from a
											// second parse of the same signature certificate.
											String cert_sign_serialnumber = certInfo_sign
													.getCertSN();
											String cert_encry_serialnumber = "";
											if (certInfo_encry != null
													&& !certInfo_encry
															.equals("")) {
												cert_encry_serialnumber = certInfo_encry
														.getCertSN();
											}

											String signatureAlg = certInfo_sign
													.getSignatureAlg();
											// 过期时间字符串：notAfter 证书起始有效日期 :notBefore
											// 颁发者：issuer 使用者：subjectDN
											notAfter = certInfo.getNotAfter();
											// Validity dates, issuer parts, phone, signature
											// algorithm, subject parts and public key are copied
											// into fields. The issuer parts then build issuerDN,
											// and the semicolon-separated subject string becomes
											// subjectDN.
											notBefore = certInfo.getNotBefore();

											issuer = certInfo.getIssuer();
											issueroucn = certInfo.getSubjectDN();
											phone = certInfo.getPhone();
											sign_alg = certInfo.getSign_alg();
											issuerou = certInfo.getIssuerou();
											issuero = certInfo.getIssuero();
											issuerl = certInfo.getIssuerl();
											issuers = certInfo.getIssuers();
											issuerc = certInfo.getIssuerc();
											String issuercn = certInfo
													.getIssuerDN();

											LogHelper.e("---颁发者-->>",issuercn + "....");
											LogHelper.e("---issueroucn-->>",issueroucn + "....");
											LogHelper.e("---issuerou-->>",issuerou + "....");
											LogHelper.e("---issuero-->>",issuero + "....");
											LogHelper.e("---issuerl-->>",issuerl + "....");
											LogHelper.e("---issuers-->>",issuers + "....");
											LogHelper.e("---issuerc-->>",issuerc + "....");

											usercn = certInfo.getUsercn();
											userou = certInfo.getUserou();
											usero = certInfo.getUsero();
											userl = certInfo.getUserl();
											users = certInfo.getUsers();
											userc = certInfo.getUserc();

											user_mult = certInfo.getUser();
											pubkey = certInfo.getPubkey();

											// issuerDN is built as lines CN, OU, O, L, S and C in
											// that order, skipping null or empty parts. Example:
											// issuer name A and organization B with the rest empty
											// give CN=A, a newline, O=B and a newline.
											if (issuercn != null
													&& !issuercn.equals("")) {
												issuerDN += "CN=" + issuercn
														+ "\n";
											}
											if (issuerou != null
													&& !issuerou.equals("")) {
												issuerDN += "OU=" + issuerou
														+ "\n";
											}
											if (issuero != null
													&& !issuero.equals("")) {
												issuerDN += "O=" + issuero
														+ "\n";
											}
											if (issuerl != null
													&& !issuerl.equals("")) {
												issuerDN += "L=" + issuerl
														+ "\n";
											}

											if (issuers != null
													&& !issuers.equals("")) {
												issuerDN += "S=" + issuers
														+ "\n";
											}
											if (issuerc != null
													&& !issuerc.equals("")) {
												issuerDN += "C=" + issuerc
														+ "\n";
											}

											// Each semicolon in the subject string becomes a
											// newline, so a;b becomes two lines.
											if (user_mult != null
													&& !user_mult.equals("")) {
												subjectDN = user_mult
														.replace(";", "\n");
											}
											NetResultVo certQueryResult = new NetResultVo();
											certQueryResult.setPhone(phone);
											certQueryResult.setSign_alg(sign_alg);
											certQueryResult.setPubkey(pubkey);
											// 起始日期：yyyyMMddHHmmss
											String startDate = "";
											String startDateStr = "";
											// A date needs at least 14 characters. The first 14,
											// which the comment above calls yyyyMMddHHmmss, go
											// through Util.changeTime. A shorter value or a
											// conversion exception leaves the date empty.
											if (notBefore.length() >= 14) {
												startDateStr = notBefore
														.substring(0, 14);
												try {
													startDate = Util
															.changeTime(startDateStr);
													LogHelper.e("---开始时间-->>",startDate
															+ "....");
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

											String endDate = "";
											String endDateStr = "";
											if (notAfter.length() >= 14) {
												endDateStr = notAfter.substring(
														0, 14);
												try {
													endDate = Util
															.changeTime(endDateStr);
													LogHelper.e("---结束时间-->>",endDate
															+ "....");
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
											certQueryResult.setStartDate(startDate);
											certQueryResult.setEndDate(endDate);
											certQueryResult.setSubjectDN(subjectDN);
											
											// The algorithm is set only when the signature
											// certificate reports one.
											if(signatureAlg != null && !"".equals(signatureAlg)){
												certQueryResult.setAlgorithm(signatureAlg);
											}
											
											// issuerDN is cleared right after use, because the
											// next query appends to it with +=.
											certQueryResult.setIssuerDN(issuerDN);
											certQueryResult.setIssuer(issuercn);
											issuerDN = "";
											certQueryResult.setCertStatus("");

											certQueryResult.setSignCertSerial(cert_sign_serialnumber);// 签名证书序列号
											certQueryResult.setEncCertSerial(cert_encry_serialnumber);// 加密证书序列号
											certQueryResult.setVersion(certInfo.getVersion());

											// The query is logged with the encryption certificate
											// text before the SUCCESS result is returned and the
											// flow ends.
											ExternalITFServiceNormalImpl.recordUserLog(
													Variables.BusinessCode,
													Variables.businessUserID,
													Variables.processName, "0",
													"", Variables.appId + "1"
															+ businessUserID,
													cert_encry, "证书查询成功");
											certQueryResult.setResultCode(ErrorCodeConstants.SUCCESS);
											certQueryResult.setResultDesc("成功");
											rInterface.callback(certQueryResult);
											processFinish(context);
										} else {
											NetResultVo fail = returnResult(
													"证书不存在", ErrorCodeConstants.CERT_NOTEXIST);
											rInterface.callback(fail);
											processFinish(context);

											return;
										}
									}

								});
					}

				});
			}
		});
	}

	@Override
	public void reApplyCert(final String businessUserID,final String businessCode,
			final String Flag, final String pin,
			final ResultForShieldInterface resultForShield) {
		// A new result object replaces the netResultVo field. Parameter errors set only its
		// description on top of PARAM_ERROR.
		netResultVo = new NetResultVo();
		netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);
		if( businessUserID==null||businessUserID.equals("")){
			netResultVo.setResultDesc("参数错误：业务用户标识字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		
		if(businessCode==null||businessCode.equals("")){
			netResultVo.setResultDesc("参数错误：业务编号字段不正确");
			resultForShield.callback(netResultVo);
			return;
		}
		showNonTextRoundProcessDialog(context);
		// ------------------------存变量--------------begin 
		this.businessCode=businessCode;
		this.businessUserID = businessUserID;
		// The flag goes to FLAG, which checkCertReissue reads, and also to Variables.FLAG.
		FLAG = Flag;
		Variables.BusinessCode=businessCode;
		Variables.businessUserID=businessUserID;
		// 导入标识存到全局变量
		Variables.FLAG = Flag;
		// ------------------------存变量--------------end 
		LogHelper.e("开始检测版本", "--->>");

		// 1 检测sdk 版本号
		externalITFService.checkSdkVersion(new NetResult() {

			@Override
			public void getSuccessResult(NetResultVo netResultVo) {
				// Chain: version check, init check and platform-code check for application. A
				// registered user then logs in, and an unregistered one registers. Both paths end
				// in checkCertReissue unless a certificate is already present.
				LogHelper.e("---checkSdkVersion--success->>", "补办");
				// 2 初始化sdk
				externalITFService.checkInitSDK(new NetResult() {

					@Override
					public void getFailResult(NetResultVo netResultVo) {
						resultForShield.callback(netResultVo);
						processFinish(context);
					}

					@Override
					public void getSuccessResult(NetResultVo netResultVo) {

						externalITFService.checkPlatCodeForApplyCert(
								businessUserID, new NetResult() {

									@Override
									public void getSuccessResult(
											NetResultVo netResultVo) {

										LogHelper.e("---checkPlatCodeForApplyCert--success->>", "补办");

										externalITFService.userLogin(
												businessUserID,businessCode,
												new NetResult() {

													@Override
													public void getSuccessResult(
															NetResultVo netResultVo) {
														LogHelper.e("---userLogin--success->>", "补办");
														// 登陆成功后判断证书在不在，如果在另一个返回，如果不在补办证书
														LogHelper.e("---1--success->>", "补办" + Variables.appId);
														LogHelper.e("---2--success->>", "补办" + Variables.businessUserID);
														LogHelper.e("---3--success->>", "补办" + Flag);
														// After login, an existing signature certificate
														// stops the reissue. The netResultVo field, reached
														// through CertServiceImpl.this because the callback
														// parameter shadows it, gets code 2, and the event
														// is logged.
														String cert = securitySDKService
																.getCert(Variables.appId, 0,Variables.businessUserID);
														LogHelper.e("---4--success->>", "补办" + cert);

														if (cert != null
																&& !"".equals(cert)) {
															LogHelper.e("---4--success->>", "补办返回证书已经存在");
															CertServiceImpl.this.netResultVo
																	.setResultCode("2");
															CertServiceImpl.this.netResultVo
																	.setResultDesc("证书已存在");
															resultForShield
																	.callback(CertServiceImpl.this.netResultVo);
															processFinish(context);
															

															ExternalITFServiceNormalImpl
																	.recordUserLog(
																			Variables.BusinessCode,
																			Variables.businessUserID,
																			Variables.processName,
																			"1",
																			"",
																			Variables.appId
																					+ 0
																					+ Variables.businessUserID,
																			cert,
																			"证书补办验证--证书存在");
															return;
														} else {
															// 走补办流程
															checkCertReissue(pin,
																	resultForShield);
														}

													}

													@Override
													public void getFailResult(
															NetResultVo netResultVo) {
														resultForShield
																.callback(netResultVo);
														processFinish(context);
													}
												});
									}

									@Override
									public void getFailResult(
											NetResultVo netResultVo) {
										
										LogHelper.e("----->>", "证书补办，，，注册流程");
										// Failed platform-code check: the device registers with
										// its IMEI and goes straight to checkCertReissue, skipping
										// the local certificate check.
										SystemInfoUtil systemInfoUtil = new SystemInfoUtil(context);
										String imei=systemInfoUtil.getIMEI();
										//注册
										externalITFService.register(businessUserID,imei,Variables.CipherEquipmentID,ConstantPartOfURL.sysflag_code,
												new NetResult(){
													@Override
													public void getSuccessResult(NetResultVo netResultVo) {
														checkCertReissue(pin,resultForShield);
													}

													@Override
													public void getFailResult(NetResultVo netResultVo) {
														resultForShield.callback(netResultVo);
														processFinish(context);
								                    }
												});
										
									}
								});
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo netResultVo) {
				resultForShield.callback(netResultVo);
				processFinish(context);
			}
		});

	}

    /**
     * Reissue step that reads the businessCode, businessUserID and FLAG fields, so reApplyCert
     * must have stored them first. It asks the server whether a reissue is allowed for this device
     * IMEI, then queries the business and sends the reissue request.
     */
    public void checkCertReissue(final String pin, final ResultForShieldInterface resultForShield) {
        LogHelper.e("--进入-checkCertReissue--success->>", "补办");
        String imei = new SystemInfoUtil(context).getIMEI();
        externalITFService.checkCertReissue(businessCode, businessUserID, imei, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo vo) {
                // Only result code 0 continues. Any other code from the check is reported to the
                // caller as is.
                if ("0".equals(vo.getResultCode())) {
                    LogHelper.e("---checkCertReissue--success->>", "补办");
                    // store the user information returned by the server
                    Variables.city = vo.getCity();
                    // The user data returned by the server is copied into the Variables globals.
                    // Province, user name, unit, organization and address are URL-decoded with the
                    // single-argument URLDecoder.decode, which uses the platform default encoding.
                    Variables.Province = URLDecoder.decode(vo.getProvince());
                    Variables.UserEmail = vo.getUserEmail();
                    Variables.UserMobile = vo.getUserMobile();
                    Variables.UserName = URLDecoder.decode(vo.getUserName());
                    Variables.unitname = URLDecoder.decode(vo.getUnit());
                    Variables.userorg = URLDecoder.decode(vo.getOrg());
                    Variables.Sex = vo.getSex();
                    Variables.CountryName = vo.getCountryName();
                    Variables.Zip = vo.getZip();
                    Variables.Adress = URLDecoder.decode(vo.getAdress());
                    Variables.SignCertSn = vo.getSignCertSn();
                    Variables.EncCertSn = vo.getEncCertSn();
                    Variables.Extend1 = vo.getExtend1();
                    Variables.Extend2 = vo.getExtend2();
                    Variables.Extend3 = vo.getExtend3();
                    Variables.Extend4 = vo.getExtend4();
                    Variables.Extend5 = vo.getExtend5();
                    // The authorization business query supplies the public-key type, certificate
                    // number and certificate type for certReissue. The algorithm comes from
                    // Variables.AlgFlag.
                    externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(final NetResultVo result) {
                            LogHelper.e("---bussQueryForAuth--success->>", "补办");
                            // Empty pin: the set-PIN screen opens and the new PIN from its
                            // callback is used. Otherwise the given pin goes straight to
                            // certReissue without a local check.
                            if ("".equals(pin)) {
                                dismissRoundProcessDialog(context);
                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                    @Override
                                    public void SetPinDialogActivityCallBack(final Context contextFromSetPin, String newPin) {
                                        showNonTextRoundProcessDialog(contextFromSetPin);
                                        externalITFService.certReissue(newPin, Variables.AlgFlag, result.getPubKeyType(), result.getCertificateNum(), result.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(final NetResultVo certResult) {
                                                processFinish(contextFromSetPin);
                                                // FLAG 1001: the certificate is saved locally, then
                                                // the certificate id, both certificates and the PFX
                                                // PIN are stripped from the result before calling
                                                // back. Other values open the review screen and call
                                                // back when it returns. processFinish has already
                                                // run before this choice.
                                                if ("1001".equals(FLAG)) {
                                                    externalITFService.savePfxCert(certResult.getCertID(), certResult.getSignCert(), certResult.getEncCert(), certResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                        @Override
                                                        public void getSuccessResult(NetResultVo saveResult) {
                                                        }

                                                        @Override
                                                        public void getFailResult(NetResultVo saveResult) {
                                                        }
                                                    });
                                                    // the certificate material is not handed back to the caller
                                                    certResult.setSignCert(null);
                                                    certResult.setEncCert(null);
                                                    certResult.setPfxCertPin(null);
                                                    certResult.setCertID(null);
                                                    resultForShield.callback(certResult);
                                                } else {
                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                        @Override
                                                        public void reviewActivityCallBack() {
                                                            resultForShield.callback(certResult);
                                                            processFinish(contextFromSetPin);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo certResult) {
                                                resultForShield.callback(certResult);
                                                processFinish(contextFromSetPin);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Supplied pin: the same handling follows, with the static context
                                // driving processFinish.
                                externalITFService.certReissue(pin, Variables.AlgFlag, result.getPubKeyType(), result.getCertificateNum(), result.getCertificateType(), businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(final NetResultVo certResult) {
                                        processFinish(context);
                                        if ("1001".equals(FLAG)) {
                                            externalITFService.savePfxCert(certResult.getCertID(), certResult.getSignCert(), certResult.getEncCert(), certResult.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo saveResult) {
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo saveResult) {
                                                }
                                            });
                                            // the certificate material is not handed back to the caller
                                            certResult.setSignCert(null);
                                            certResult.setEncCert(null);
                                            certResult.setPfxCertPin(null);
                                            certResult.setCertID(null);
                                            resultForShield.callback(certResult);
                                        } else {
                                            viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                @Override
                                                public void reviewActivityCallBack() {
                                                    resultForShield.callback(certResult);
                                                    processFinish(context);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo certResult) {
                                        resultForShield.callback(certResult);
                                        processFinish(context);
                                    }
                                });
                            }
                        }

                        @Override
                        public void getFailResult(NetResultVo result) {
                            resultForShield.callback(result);
                            processFinish(context);
                        }
                    });
                } else {
                    resultForShield.callback(vo);
                    processFinish(context);
                }
            }

            @Override
            public void getFailResult(NetResultVo vo) {
                resultForShield.callback(vo);
                processFinish(context);
            }
        });
    }

    @Override
    public void updateCert(String businessUserID, String businessCode, int month, String startDate, final String pin, final ResultForShieldInterface rInterface) {
        // Only null or empty ids are rejected here.
        if (businessUserID == null || businessUserID.equals("")) {
            rInterface.callback(returnResult("参数错误：业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR));
            return;
        }
        if (businessCode == null || businessCode.equals("")) {
            rInterface.callback(returnResult("参数错误：业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR));
            return;
        }
        showNonTextRoundProcessDialog(context);
        this.businessUserID = businessUserID;
        this.businessCode = businessCode;

        // The callbacks below read month and startDate from the method parameters, which shadow
        // these fields.
        this.month = month;

        this.startDate = startDate;
        // Final copy of the id, used for the platform-code check and the businessUserIDIntent key.
        final String businessUserIDIntent = businessUserID;
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo result) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo result) {

                        externalITFService.checkPlatCode(businessUserIDIntent, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo result) {
                                // Besides the failure callback, a success result whose code is not
                                // 0 also ends the flow with that result.
                                if (!"0".equals(result.getResultCode())) {
                                    rInterface.callback(result);
                                    processFinish(context);
                                } else {
                                    externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                        @Override
                                        public void getSuccessResult(final NetResultVo result) {

                                            externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                                @Override
                                                public void getSuccessResult(NetResultVo result) {
                                                    // Any exception during the local checks or the
                                                    // request setup is caught below and reported as
                                                    // SYSTEM_EXCEPTION.
                                                    try {
                                                        final String queryCertResult = securitySDKService.getCert(Variables.appId, 0, businessUserID);
                                                        LogHelper.e("----取签名证书---_--->>", queryCertResult);
                                                        final String flag = securePreOperate.getCertFlag(businessUserID + "CertFlag");
                                                        String applyNumCert = securePreOperate.getApplyNum(businessUserID + "ApplyNum");
                                                        String ApplyNumUpdate = securePreOperate.getApplyNum(businessUserID + "ApplyNumUpdate");

                                                        // A missing certificate, or CertFlag 1002 with a
                                                        // stored application number, is answered with
                                                        // CERT_NOTEXIST. In this flow processFinish runs
                                                        // before the callback.
                                                        if (queryCertResult == null || "".equals(queryCertResult)) {
                                                            LogHelper.e("-------_--->>", "111111");
                                                            NetResultVo netResultVo = returnResult("证书不存在", ErrorCodeConstants.CERT_NOTEXIST);
                                                            processFinish(context);
                                                            rInterface.callback(netResultVo);
                                                        } else if ("1002".equals(flag) && ((applyNumCert != null && !"".equals(applyNumCert)) || (ApplyNumUpdate != null && !"".equals(ApplyNumUpdate)))) {
                                                            NetResultVo netResultVo = returnResult("证书不存在", ErrorCodeConstants.CERT_NOTEXIST);
                                                            processFinish(context);
                                                            rInterface.callback(netResultVo);
                                                        } else {
                                                            // Empty pin: the id is stored under
                                                            // businessUserIDIntent and the PIN input screen
                                                            // opens. Its success callback supplies the PIN and
                                                            // its own context.
                                                            if ("".equals(pin)) {
                                                                dismissRoundProcessDialog(context);
                                                                securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserIDIntent);
                                                                viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                    @Override
                                                                    public void callBackSucess(final Context contextFromInputPin, InputPinActivityCallBackResultVo resultVo) {
                                                                        showNonTextRoundProcessDialog(contextFromInputPin);
                                                                        // The month is sent as a string. Location,
                                                                        // organization, unit, algorithm, CA and key-type
                                                                        // flags and the user name come from the business
                                                                        // query result, together with the stored CertFlag.
                                                                        externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, resultVo.getPin(), result.getCountryName(), result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), flag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                            @Override
                                                                            public void getSuccessResult(NetResultVo result) {
                                                                                processFinish(contextFromInputPin);
                                                                                // Flag 1001 calls back with the full result, then
                                                                                // saves it locally and ignores the save outcome.
                                                                                // Other flags go through the review screen.
                                                                                if ("1001".equals(flag)) {
                                                                                    rInterface.callback(result);
                                                                                    externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo result) {
                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo result) {
                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                        @Override
                                                                                        public void reviewActivityCallBack() {
                                                                                            rInterface.callback(result);
                                                                                            processFinish(contextFromInputPin);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void getFailResult(NetResultVo result) {
                                                                                rInterface.callback(result);
                                                                                processFinish(contextFromInputPin);
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void callBackFail(Context context, InputPinActivityCallBackResultVo resultVo) {
                                                                        // A failed or cancelled PIN entry is turned into a
                                                                        // NetResultVo from the screen's code and
                                                                        // description.
                                                                        rInterface.callback(returnResult(resultVo.getResultDesc(), resultVo.getResultCode()));
                                                                        processFinish(context);
                                                                    }
                                                                });

                                                            } else {
                                                                // Supplied pin: checkPin must return 0 before
                                                                // updateCert is called. Otherwise the checkPin
                                                                // result is returned.
                                                                NetResultVo netResultVo = checkPin(pin);
                                                                if ("0".equals(netResultVo.getResultCode())) {
                                                                    externalITFService.updateCert(businessCode, businessUserID, String.valueOf(month), startDate, pin, result.getCountryName(), result.getProvince(), result.getCity(), result.getOrg(), result.getUnit(), result.getAlgFlag(), result.getCAFlag(), result.getPubKeyType(), flag, result.getUserName(), new ExternalITFServiceNormalImpl.NetResult() {
                                                                        @Override
                                                                        public void getSuccessResult(NetResultVo result) {
                                                                            processFinish(context);
                                                                            if ("1001".equals(flag)) {
                                                                                rInterface.callback(result);
                                                                                externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                                    @Override
                                                                                    public void getSuccessResult(NetResultVo result) {
                                                                                    }

                                                                                    @Override
                                                                                    public void getFailResult(NetResultVo result) {
                                                                                    }
                                                                                });
                                                                            } else {
                                                                                viewService.showReviewActivity(context, new ReviewActivityInterface() {
                                                                                    @Override
                                                                                    public void reviewActivityCallBack() {
                                                                                        rInterface.callback(result);
                                                                                        processFinish(context);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void getFailResult(NetResultVo result) {
                                                                            rInterface.callback(result);
                                                                            processFinish(context);
                                                                        }
                                                                    });
                                                                } else {
                                                                    rInterface.callback(netResultVo);
                                                                    processFinish(context);
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        LogHelper.e("-----证书解析失败--->>", e.toString());
                                                        NetResultVo netResultVo = returnResult("系统异常", ErrorCodeConstants.SYSTEM_EXCEPTION);
                                                        rInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    }
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo result) {
                                                    rInterface.callback(result);
                                                    processFinish(context);
                                                }
                                            });
                                        }

                                        @Override
                                        public void getFailResult(NetResultVo result) {
                                            rInterface.callback(result);
                                            processFinish(context);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getFailResult(NetResultVo result) {
                                rInterface.callback(result);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo result) {
                        rInterface.callback(result);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo result) {
                rInterface.callback(result);
                processFinish(context);
            }
        });
    } // 签名证书SN号

    /**
     * @ 更新证书状态
     * @param_1 businessUserID 业务用户标识
     * @param_2 businessCode 业务编号
     * @param_3 certType 证书操作类型
     * @param_4 ResultForShieldInterface
     */
	@Override
	public void updateCertStatus(final String businessUserID, final String businessCode, final int certType, final ResultForShieldInterface resultForShieldInterface) {
		if (businessUserID == null || businessUserID.equals("")) {
            resultForShieldInterface.callback(returnResult("参数错误：业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR));
             return;
		} else if (businessCode == null || businessCode.equals("")) {
			resultForShieldInterface.callback(returnResult("参数错误：业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR));
		     return;
		} else if (certType != 10 && certType != 20 && certType != 30) {
			// certType must be 10, 20 or 30; any other value is a parameter error. For example, 15
			// is rejected.
			resultForShieldInterface.callback(returnResult("参数错误：证书操作类型字段不正确", ErrorCodeConstants.PARAM_ERROR));
		     return;
		}
		// The dialog is shown and the id, code and certType are stored. Variables.businessUserID
		// is also updated for this flow.
		this.showNonTextRoundProcessDialog(context);
		this.businessUserID = businessUserID;
        Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;
        // 验证SDK 版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				// 初始化SDK
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						// 检查平台标识
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo result) {
								// A success result whose code is not 0 also ends the flow.
								if (!"0".equals(result.getResultCode())) {
									resultForShieldInterface.callback(result);
									processFinish(context);
								} else {
									// 用户登录
									externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
										@Override
										public void getSuccessResult(NetResultVo result) {
											// 用户登录成功获取系统时间
											systemTime = result.getSystemTime();
									        // The login result's system time is kept in systemTime
									        // before the business query.
									        externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
												@Override
												public void getSuccessResult(NetResultVo result) {
													try {
														String signCert = securitySDKService.getCert(Variables.appId,
																0, businessUserID);
														LogHelper.e("----取签名证书---_--->>", signCert);
														String applyNum = securePreOperate.getApplyNum(businessUserID
																+ "ApplyNum");
														String updateApplyNum = securePreOperate.getApplyNum(businessUserID
																+ "ApplyNumUpdate");
                                                        String certFlag = securePreOperate.getCertFlag(businessUserID
                                                                + "CertFlag");
                                                        // A missing certificate, or CertFlag 1002 with any
                                                        // stored application number, gives CERT_NOTEXIST.
                                                        if (signCert == null || "".equals(signCert)) {
                                                            NetResultVo netResultVo = returnResult("证书不存在", ErrorCodeConstants.CERT_NOTEXIST);
                                                            resultForShieldInterface.callback(netResultVo);
                                                            processFinish(context);
                                                       } else if ("1002".equals(certFlag) && (((applyNum != null)
                                                                && !"".equals(applyNum))
                                                                || (updateApplyNum != null && !"".equals(updateApplyNum)))) {
                                                            // 标识为1002且存在申请编号时按证书不存在处理
                                                            NetResultVo netResultVo = returnResult("证书不存在",ErrorCodeConstants.CERT_NOTEXIST);
                                                            resultForShieldInterface.callback(netResultVo);
                                                            processFinish(context);
                                                       } else {
                                                        	// 解析证书获取证书SN号
        													CertInfo certInfos = securitySDKService
																	.analysisCert(signCert.getBytes());
        											        // The signature certificate must parse; a null
        											        // result is SYSTEM_EXCEPTION.
        											        if (certInfos == null){
        											        	NetResultVo netResultVo = returnResult("系统异常", ErrorCodeConstants.SYSTEM_EXCEPTION);
        											        	resultForShieldInterface.callback(netResultVo);
        									                    processFinish(context);
        											        } else {
	                       										SignCertSn = certInfos.getCertSN();
	                       										certInfos.getNotAfter();
	                       										// 按算法标识取算法类型，未知时为0
	                       										int algFlag = 0;
	                       										// Algorithm flag 01 maps to 101 and 02 to 103. Any
	                       										// other value keeps 0.
	                       										if ("01".equals(result.getAlgFlag())) {
	                       											algFlag = 101;
	                       										} else if ("02".equals(result.getAlgFlag()))  {
	                       											algFlag = 103;
	                       										}
	                       										// The status change request sends the mapped
	                       										// algorithm, certType and an empty last argument.
	                       										externalITFService.updateCertStatus(businessCode, businessUserID, algFlag, certType, "", new ExternalITFServiceNormalImpl.NetResult() {
																	@Override
																	public void getSuccessResult(NetResultVo result) {
																	     // For certType 10 only, the local certificate for
																	     // Variables.appId and this user is deleted and the
																	     // stored <id>platFormId entry is cleared, before the
																	     // caller is told.
																	     if(certType == 10){
																	    	 securitySDKService.delCertByCId(Variables.appId, businessUserID);
                                                                             securePreOperate.setInfoOfCustomer(businessUserID + "platFormId","");
																	     }
		                                                                 resultForShieldInterface.callback(result);
		         											               	 processFinish(context);
																	}

																	@Override
																	public void getFailResult(NetResultVo result) {
		                           												resultForShieldInterface.callback(result);
		         											                	processFinish(context);
																	}
																});
        											        }
                                                       }
	       										} catch (Exception ex) {
	       											LogHelper.e("-----证书解析失败--->>", ex.toString());
	       											NetResultVo netResultVo = returnResult("系统异常", ErrorCodeConstants.SYSTEM_EXCEPTION);
	       											resultForShieldInterface.callback(netResultVo);
	       											processFinish(context);
	       										}
											}

											@Override
											public void getFailResult(NetResultVo result) {
												resultForShieldInterface.callback(result);
												processFinish(context);
											}
								        });
											}

											@Override
											public void getFailResult(NetResultVo result) {
												resultForShieldInterface.callback(result);
												processFinish(context);
											}
										});
									}
								}

							@Override
							public void getFailResult(NetResultVo result) {
								resultForShieldInterface.callback(result);
								processFinish(context);
							}
						});
						}

						@Override
						public void getFailResult(NetResultVo result) {
							resultForShieldInterface.callback(result);
							processFinish(context);
						}
					});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				resultForShieldInterface.callback(result);
				processFinish(context);
			}
		});
	}
	/**
     * @ 更新证书用户信息
     * @param_1 user 用户信息
     * @param_2 businessUserID 业务用户标识
     * @param_3 businessCode 业务编号
     * @param_4 startDate 开始日期
     * @param_5 endDate 结束日期
     * @param_6 pin 证书PIN码
     * @param_7 ResultForShieldInterface
     */
	@Override
	public void updateCertUserInfo(final User user, final String businessUserID,
			final String businessCode, final String startDate, final String endDate, final String pin, final ResultForShieldInterface resultForShieldInterface) {
		// Checks run in order: user present, then user name, card type and card number non-empty,
		// then the ids. No length limits apply in this flow.
		if (user == null) {
    		 resultForShieldInterface.callback(returnResult("参数错误：用户信息字段不正确", ErrorCodeConstants.PARAM_ERROR));
             return;
		} else if (user.getUserName() == null || user.getUserName().equals("")) {
	         resultForShieldInterface.callback(returnResult("参数错误：用户信息-通用名字段不正确", ErrorCodeConstants.PARAM_ERROR));
	         return;
		} else if (user.getCardType() == null || user.getCardType().equals("")) {
        	 resultForShieldInterface.callback(returnResult("参数错误：用户信息-证件类型字段不正确", ErrorCodeConstants.PARAM_ERROR));
             return;
		} else if (user.getCardNum() == null || user.getCardNum().equals("")) {
			 resultForShieldInterface.callback(returnResult("参数错误：用户信息-证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR));
		     return;
		} else if (businessUserID == null || businessUserID.equals("")) {
	         resultForShieldInterface.callback(returnResult("参数错误：业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR));
	         return;
		} else if (businessCode == null || businessCode.equals("")) {
			resultForShieldInterface.callback(returnResult("参数错误：业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR));
		     return;
		}
		// The dialog is shown and the user, ids and dates are stored before the chain.
		this.showNonTextRoundProcessDialog(context);
		this.user = user;
		this.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.startDate = startDate;
		this.endDate = endDate;
		this.businessUserID = businessUserID;
        Variables.businessUserID = businessUserID;
		this.businessCode = businessCode;
		this.certType = certType;
        // 验证SDK 版本号
		externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
			@Override
			public void getSuccessResult(NetResultVo result) {
				// 初始化SDK
				externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
					@Override
					public void getSuccessResult(NetResultVo result) {
						// This flow acts only on the platform-code failure callback. The code
						// inside a success result is not checked here.
						externalITFService.checkPlatCode(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
							@Override
							public void getSuccessResult(NetResultVo result) {
								// 用户登录
								externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
									@Override
									public void getSuccessResult(NetResultVo result) {
										externalITFService.bussQueryForAuth(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
											@Override
											public void getSuccessResult(final NetResultVo result) {
												try {
													String signCert = securitySDKService.getCert(Variables.appId,
															0, businessUserID);
													LogHelper.e("----取签名证书---_--->>", signCert);
													String applyNum = securePreOperate.getApplyNum(businessUserID
															+ "ApplyNum");
													String updateApplyNum = securePreOperate.getApplyNum(businessUserID
															+ "ApplyNumUpdate");
                                                    String certFlag = securePreOperate.getCertFlag(businessUserID
                                                            + "CertFlag");
                                                    // A missing certificate, or CertFlag 1002 with any
                                                    // stored application number, gives CERT_NOTEXIST.
                                                    if (signCert == null || "".equals(signCert)) {
                                                        NetResultVo netResultVo = returnResult("证书不存在", ErrorCodeConstants.CERT_NOTEXIST);
                                                        resultForShieldInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    } else if ("1002".equals(certFlag) && (((applyNum != null)
                                                            && !"".equals(applyNum))
                                                            || (updateApplyNum != null && !"".equals(updateApplyNum)))) {
                                                        // 标识为1002且存在申请编号时按证书不存在处理
                                                        NetResultVo netResultVo = returnResult("证书不存在",ErrorCodeConstants.CERT_NOTEXIST);
                                                        resultForShieldInterface.callback(netResultVo);
                                                        processFinish(context);
                                                    } else {
                                                        // Empty pin: the PIN input screen opens, and its
                                                        // success sends updateCertUserInfo with the entered
                                                        // PIN plus the business query's flags and user name.
                                                        if ("".equals(pin)) {
                                                            LogHelper.e("用户信息变更弹pin", "-----进入用信息变更--->>>1");
                                                            dismissRoundProcessDialog(context);
                                                            securePreOperate.setInfoOfCustomer("businessUserIDIntent", businessUserID);
                                                            viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                                                //表明pin验证成功
                                                                @Override
                                                                public void callBackSucess(Context contextFromInputPin, InputPinActivityCallBackResultVo pinVo) {
                                                                     showNonTextRoundProcessDialog(contextFromInputPin);
                                                                     externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, pinVo.getPin(),result.getAlgFlag(),result.getCAFlag(),result.getPubKeyType(),certFlag,result.getUserName() ,new ExternalITFServiceNormalImpl.NetResult() {
                                                                          @Override
                                                                          public void getSuccessResult(NetResultVo result) {
                                                                               processFinish(contextFromInputPin);
                                                                               // CertFlag 1001: the certificate is saved locally,
                                                                               // then the certificate id, PFX PIN and both
                                                                               // certificates are cleared from the result before
                                                                               // calling back. Other flags go through the review
                                                                               // screen.
                                                                               if ("1001".equals(certFlag)) {
                                                                               // 保存pfx证书到本地
                                                                               externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                                                                               @Override
                                                                               public void getSuccessResult(NetResultVo result) {
                          														   }
                          														   @Override
                          														   public void getFailResult(NetResultVo result) {}
                          														   	});
		   													   					   result.setCertID(null);
		   													   					   result.setPfxCertPin(null);
		   													   					   result.setSignCert(null);
		   													   					   result.setEncCert(null);
		   													   					   resultForShieldInterface.callback(result);
	                                                                           } else {
	                                                                           viewService.showReviewActivity(context, new ReviewActivityInterface() {
		                                                                            @Override
		                                                                            public void reviewActivityCallBack() {
			                                                                         	resultForShieldInterface.callback(result);
			                                                                         	processFinish(contextFromInputPin);
		                                                                            }
	                                                                           });
                                                                            }
                                                                          }
                                                                          @Override
                                                                          public void getFailResult(NetResultVo result) {
		                                                                     resultForShieldInterface.callback(result);
		                                                                     processFinish(contextFromInputPin);
                                                                          }
                                                                   });
                                                                }
                                                                //表示pin验证失败
                                                                @Override
                                                                public void callBackFail(Context context,InputPinActivityCallBackResultVo resultVo) {
                                                                     resultForShieldInterface.callback(returnResult(resultVo.getResultDesc(), resultVo.getResultCode()));
                                                                     processFinish(context);
                                                                }
                                                            });
                                                        } else {
                                                            // Supplied pin: checkPin must return 0 before the
                                                            // update is sent.
                                                            NetResultVo netResultVo = checkPin(pin);
                                                            if ("0".equals(netResultVo.getResultCode())) {
                                                                LogHelper.e("用户信息变更传pin", "-----进入用信息变更--->>>2");
                                                                externalITFService.updateCertUserInfo(user, businessCode, businessUserID, startDate, endDate, pin,result.getAlgFlag(),result.getCAFlag(),result.getPubKeyType(),certFlag,result.getUserName() ,new ExternalITFServiceNormalImpl.NetResult() {
                                                                     @Override
                                                                     public void getSuccessResult(NetResultVo result) {
                                                                     processFinish(context);
                                                                     if ("1001".equals(certFlag)) {
                                                                     // 保存pfx证书到本地
                                                                     externalITFService.savePfxCert(result.getCertID(), result.getSignCert(), result.getEncCert(), result.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
				                                                     @Override
				                                                     public void getSuccessResult(NetResultVo result) {
			  														 }
			  														 @Override
			  														 public void getFailResult(NetResultVo result) {}
			  														 });
			  														 result.setCertID(null);
			  														 result.setPfxCertPin(null);
			  														 result.setSignCert(null);
			  														 result.setEncCert(null);
			  														 resultForShieldInterface.callback(result);
		                                                                     } else {
		                                                                      viewService.showReviewActivity(context, new ReviewActivityInterface() {
				                                                              @Override
				                                                              public void reviewActivityCallBack() {
					                                                          resultForShieldInterface.callback(result);
					                                                          processFinish(context);
				                                                              }
		                                                                      });
		                                                                      }
		                                                                      }
		                                                                

		                                                                      @Override
		                                                                      public void getFailResult(NetResultVo result) {
		                                                                        resultForShieldInterface.callback(result);
		                                                                        processFinish(context);
		                                                                      }
		                                                          		});
                                                            } else {
                                                                resultForShieldInterface.callback(netResultVo);
                                                                processFinish(context);
                                                            }
                                                        }
                                                    }
												} catch (Exception ex) {
													LogHelper.e("-----证书解析失败--->>", ex.toString());
													ex.printStackTrace();
													NetResultVo netResultVo = returnResult("系统异常", ErrorCodeConstants.SYSTEM_EXCEPTION);
													resultForShieldInterface.callback(netResultVo);
													processFinish(context);
												}
											}

											@Override
											public void getFailResult(NetResultVo result) {
												resultForShieldInterface.callback(result);
												processFinish(context);
											}
								        });
									}

									@Override
									public void getFailResult(NetResultVo result) {
										resultForShieldInterface.callback(result);
										processFinish(context);
									}
								});
							}

							@Override
							public void getFailResult(NetResultVo result) {
								resultForShieldInterface.callback(result);
								processFinish(context);
							}
						});
					}

					@Override
					public void getFailResult(NetResultVo result) {
						resultForShieldInterface.callback(result);
						processFinish(context);
					}
				});
			}

			@Override
			public void getFailResult(NetResultVo result) {
				resultForShieldInterface.callback(result);
				processFinish(context);
			}
		});
	}

	/**
	 * Two-argument result builder used by most flows. The three-argument version near the top also
	 * sets a business user id.
	 */
	public NetResultVo returnResult(String info, String code) {
		NetResultVo netResultVo = new NetResultVo();
		netResultVo.setResultCode(code);
		netResultVo.setResultDesc(info);
		return netResultVo;
	}

	/**
	 * 生成CSR
	 */
	@Override
	public void generateCSR(final User user, final String businessCode, String pin, final String pinype, final int algorithm, final String businessUserID,
			final ResultForShieldInterface rInterface) {
		// cardNum defaults to an empty string for a null user or number.
		String cardNum = "";
		if (user!=null) {
			if (user.getCardNum() != null) {
				cardNum = user.getCardNum();
			}
		}
		
		boolean cardNumEmpty = "".equals(cardNum);
		// 证件号码长度不是15或18位时为true
		boolean flag = true;
		// flag starts true and is cleared only for a 15- or 18-character number, so true means
		// invalid for card type 01. For example, 16 characters keeps it true.
		if (!cardNumEmpty) {
			if (cardNum.length() == 15 || cardNum.length() == 18) {
				flag = false;
			}
		} 
		// 验证业务用户标识
		if (businessUserID.length() <= 32 && businessUserID.length() != 0)// 业务用户标识 命名要求
		{
			// 验证业务编号
			if (businessCode.length() <= 10 && businessCode.length() != 0)// 业务
			{
				// The nested checks mirror applyCert. businessUserID must be 1 to 32 characters
				// and businessCode 1 to 10. A user must be present, with a name of 1 to 32
				// characters, a card type of 1 to 2 and a number of 1 to 20, followed by the
				// per-type limits. Failures store their result in netResultVo and call back.
				if (user != null && !user.equals("")) {
					// 用户名非空 验证用户名
					if (user.getUserName().length() <= 32 && user.getUserName().length() != 0)
					{
						// 验证证件类型
						if (user.getCardType().length() <= 2 && user.getCardType().length()!= 0) {
							// 验证证件号码
							if (cardNum.length() <= 20 && cardNum.length() != 0) {
								if("01".equals(user.getCardType()) && flag){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
									
								}else if("02".equals(user.getCardType()) && cardNum.length()>12){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
								
								}else if("03".equals(user.getCardType()) && cardNum.length()>9){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
									
								}else if("04".equals(user.getCardType()) && cardNum.length()>11){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
								
								}else if("05".equals(user.getCardType()) && cardNum.length()>20){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
								
								}else if("06".equals(user.getCardType()) && cardNum.length()>12){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
									
								}else if("99".equals(user.getCardType()) && cardNum.length()>20){
									netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
									rInterface.callback(netResultVo);
									
								}else{
									// Valid input: the fields, the static PIN and the algorithm
									// are stored, and the user's details are copied into
									// Variables, where queryBusinessForCreateCSR reads them for
									// the subject. The chain then runs version check, init check
									// and platform-code check, followed by login or registration,
									// without a progress dialog.
									this.businessCode = businessCode;
									this.businessUserID = businessUserID;
									this.user = user;
									CertServiceImpl.pin = pin;
									this.algorithm = algorithm;

									// 赋值
									Variables.UserName = user.getUserName();
									Variables.unitname = user.getUnitName();
									Variables.userorg = user.getUserOrg();
									Variables.city = user.getCity();
									Variables.Province = user.getProvince();
									Variables.Adress = user.getAddress();
									Variables.Zip = user.getPostalCode();
									Variables.Sex = user.getGender();
									Variables.CountryName = user.getCountryName();
									Variables.UserEmail = user.getEmail();
									Variables.UserMobile = user.getMobilePhone();

									// 验证版本信息
									externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {

										@Override
										public void getFailResult(NetResultVo netResult) {
											rInterface.callback(netResult);
											processFinish(context);
										}

										@Override
										public void getSuccessResult(NetResultVo netResult) {
											// 初始化SDK
											externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
												@Override
												public void getFailResult(NetResultVo netResult) {
													rInterface.callback(netResult);
													processFinish(context);
												}

												@Override
												public void getSuccessResult(NetResultVo netResult) {
													// 开通平台编码
													externalITFService.checkPlatCodeForApplyCert(businessUserID,
															new ExternalITFServiceNormalImpl.NetResult() {
																@Override
																public void getSuccessResult(NetResultVo netResult) {
																	// 鉴权处理
																	LogHelper.e("----->>", "checkPlatCodeForApplyCert");
																	externalITFService.userLogin(businessUserID, businessCode,
																			new ExternalITFServiceNormalImpl.NetResult() {
																				@Override
																				public void getSuccessResult(
																						NetResultVo netResult) {
																					// 根据businessCode获得所需要的创建csr的证书主题内容
																					LogHelper.e("----->>", "userLogin");
																					// Registered and newly registered users both
																					// continue to the subject build with the same pin
																					// and pinype.
																					queryBusinessForCreateCSR(rInterface,pin,pinype);
																				}

																				@Override
																				public void getFailResult(
																						NetResultVo netResult) {
																					LogHelper.e("------->", "鉴权失败");
																					rInterface.callback(netResult);
																					processFinish(context);
																				}
																			});
																}

																@Override
																public void getFailResult(NetResultVo netResult) {
																	// 平台编码未开通
																	// 注册
																	SystemInfoUtil sysInfoHelper = new SystemInfoUtil(context);
																	String mobileIMEI = sysInfoHelper.getIMEI();
																	LogHelper.e("---注册入参-->>","."+Variables.CipherEquipmentID);
																	externalITFService.register(businessUserID, mobileIMEI,Variables.CipherEquipmentID,
																			ConstantPartOfURL.sysflag_code,
																			new ExternalITFServiceNormalImpl.NetResult() {
																				@Override
																				public void getSuccessResult(
																						NetResultVo netResult) {
																					// 根据businessCode获得所需要的创建csr的证书主题内容
																					LogHelper.e("----->>", "userLogin");
																					queryBusinessForCreateCSR(rInterface,pin,pinype);

																				}

																				@Override
																				public void getFailResult(
																						NetResultVo netResult) {
																					rInterface.callback(netResult);
																					processFinish(context);
																					LogHelper.e("----->>", "userLogin");
																				}
																			});
																}
															});
												}
											});
										}
									});

								}

							} else {
								// 证件号码字段不正确
								netResultVo = returnResult("证件号码字段不正确",ErrorCodeConstants.PARAM_ERROR);
								rInterface.callback(netResultVo);

							}

						} else {
							// 证件类型字段不正确
							netResultVo = returnResult("证件类型字段不正确",ErrorCodeConstants.PARAM_ERROR);
							rInterface.callback(netResultVo);

						}

					} else {
						// 用户名字段不正确
						netResultVo = returnResult("用户名字段不正确",ErrorCodeConstants.PARAM_ERROR);
						rInterface.callback(netResultVo);

					}
				} else {
					// 用户信息字段不正确
					netResultVo = returnResult("用户信息字段不正确",ErrorCodeConstants.PARAM_ERROR);
					rInterface.callback(netResultVo);

				}

			} else {
				// 业务编号字段不正确
				netResultVo = returnResult("业务编号字段不正确",ErrorCodeConstants.PARAM_ERROR);
				rInterface.callback(netResultVo);

			}

		} else {
			// 业务用户标识字段不正确
			netResultVo = returnResult("业务用户标识字段不正确",ErrorCodeConstants.PARAM_ERROR);
			rInterface.callback(netResultVo);

		}

	}

	private void queryBusinessForCreateCSR(final ResultForShieldInterface rInterface, final String pin,
			final String pinype) {
		// Only busQuery is remote. The rest builds the subject from Variables and generates the
		// request locally.
		externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {

			@Override
			public void getFailResult(NetResultVo netResult) {
				rInterface.callback(netResult);
				processFinish(context);
			}

			@Override
			public void getSuccessResult(NetResultVo netResult) {

				// The subject is a list of name,value pairs separated by semicolons, starting with
				// commonName and ending with countryName, which is CN when unset. Example: name X
				// and city Y, with the other parts empty, give
				// commonName,X;localityName,Y;countryName,CN.
				subject += "commonName," + Variables.UserName + ";";
				// 单位名称不为空时 传入subject
				if (!("".equals(Variables.unitname)) && Variables.unitname != null) {
					subject += "organizationalUnitName," + Variables.unitname + ";";
				}
				// 组织 地市 省份 国家不为空时 传入subject
				// 国家代号为空时，默认为CN
				if (!("".equals(Variables.userorg)) && Variables.userorg != null) {
					subject += "organizationName," + Variables.userorg + ";";
				}

				if (!("".equals(Variables.city)) && Variables.city != null) {
					subject += "localityName," + Variables.city + ";";
				}
				if (!("".equals(Variables.Province)) && Variables.Province != null) {
					subject += "stateOrProvinceName," + Variables.Province + ";";
				}
				if (!("".equals(Variables.CountryName)) && Variables.CountryName != null) {
					subject += "countryName," + Variables.CountryName;
				} else {
					subject += "countryName," + "CN";
				}
				LogHelper.e("subject", subject);
				// pinype tanpin asks the user for a PIN first. chuanPin uses the given pin and
				// only shows a toast when it is empty. Any other pinype produces no callback.
				if (pinype.equals("tanpin")) {
					viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
						@Override
						public void SetPinDialogActivityCallBack(Context context, String newpin) {
							// processFinish runs before createCSR here, so the screens close
							// before the request is generated. The new PIN replaces the static one
							// that createCSR reads.
							processFinish(context);
							CertServiceImpl.pin = newpin;
							createCSR(subject, rInterface);
							// subject is cleared after each request so the next flow starts from
							// an empty string.
							subject = "";
						}
					});
				} else if (pinype.equals("chuanPin")) {
					if (!"".equals(pin) && pin != null) {
						createCSR(subject, rInterface);
						subject = "";
					} else {
						Toast.makeText(context, "请输入pin码", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	// 生成时间戳加4位随机数
	public String getFourRandom() {
		// 获取时间戳 yyyyMMddHH
		String timeStamp = new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis()));
		// 获取4位随机数
		Random random = new Random();
		// nextInt(10000) gives 0 to 9999. Shorter values are left-padded with zeros to four
		// digits, so 42 becomes 0042, and the result is the 10-character yyyyMMddHH stamp plus
		// those 4 digits, 14 characters in all.
		String result = "" + random.nextInt(10000);
		int randLength = result.length();
		if (randLength < 4) {
			for (int i = 1; i <= 4 - randLength; i++)
				result = "0" + result;
		}

		return timeStamp + result;
	}

	/**
	 * 创建CSR
	 * @param subject
	 * @param rInterface
	 */
	private void createCSR(String subject, final ResultForShieldInterface rInterface) {
		try {
			LogHelper.e("------csrinput--1-------》", Variables.appId);
			LogHelper.e("------csrinput--2-------》", algorithm + "...");
			LogHelper.e("------csrinput--3-------》", "******");
			LogHelper.e("------csrinput--4-------》", businessUserID);
			LogHelper.e("------csrinput--5-------》", subject);

			// The SDK call uses the algorithm field, the static PIN, businessUserID and the
			// subject, with a fixed 1 as the last argument.
			com.renlelio.SecureCredential.bean.ResultVo resultVo = securitySDKService.generateCSR(Variables.appId,
					algorithm, pin, businessUserID, subject, 1);
			LogHelper.e("resultVo", resultVo.getResultCode() + "");
			LogHelper.e("resultVo", resultVo.getPublicKey() + "");
			// SDK code 0 is success. The CSR text is returned in the pubkey field and equipmentID
			// is filled by getFourRandom, both on the shared netResult object, and the result is
			// logged.
			if (resultVo.getResultCode() == 0) {
				String publicKey = resultVo.getCsr();
				LogHelper.e("------------ publicKey---》", publicKey);
				netResult.setResultCode(ErrorCodeConstants.SUCCESS);
				netResult.setResultDesc("成功");
				netResult.setPubkey(publicKey);
				netResult.setEquipmentID(getFourRandom());
				rInterface.callback(netResult);
				// 记录日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "0", "", subject, publicKey, "生成CSR成功");
			} else {
				// Any other SDK code, or an exception in the catch below, yields code -13 and a
				// log entry describing the failure.
				LogHelper.e("生成CSR失败", null);
				netResult.setResultCode("-13");
				netResult.setResultDesc("生成CSR失败!");
				rInterface.callback(netResult);
				// 记录日志
				ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
						Variables.processName, "1", "", subject, resultVo.getResultCode() + "", "生成CSR失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			netResult.setResultCode("-13");
			netResult.setResultDesc("生成CSR失败");
			rInterface.callback(netResult);
			ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
					Variables.processName, "1", "", subject, "生成CSR失败(catch异常)", "生成CSR失败");
		}
	}

    @Override
    public void generateCompanyCSR(Enterprise enterprise,
                                   final String businessCode,
                                   final String pin,
                                   final int algorithm,
                                   final String businessUserID,
                                   final ResultForShieldInterface rInterface) {

        // Validation checks that the id is 1 to 32 characters, the code 1 to 10, the enterprise
        // present and its name 1 to 32. The credit code, contact name, contact card type and
        // contact number must be non-empty. Each failure returns at once.
        if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise == null || enterprise.equals("")) {
            netResultVo = returnResult("企业客户信息字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getEntName().length() > 32 || enterprise.getEntName().length() == 0) {
            netResultVo = returnResult("企业名称字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0) {
            netResultVo = returnResult("社会信用代码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getUserName() == null || enterprise.getUserName().length() == 0) {
            netResultVo = returnResult("联系人字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() == 0) {
            netResultVo = returnResult("联系人证件类型字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (enterprise.getUserCardNum() == null || enterprise.getUserCardNum().length() == 0) {
            netResultVo = returnResult("联系人证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        this.user = user;
        CertServiceImpl.pin = pin;
        this.algorithm = algorithm;
        // The enterprise name becomes Variables.UserName, the commonName of the subject, and city,
        // province, address, country and email are copied too. unitname and userorg are not set
        // here, so the subject uses whatever those globals already hold.
        Variables.UserName = enterprise.getEntName();//用户名
        Variables.city = enterprise.getCity();//市
        Variables.Province = enterprise.getProvince();//省份
        Variables.Adress = enterprise.getAddress();//地址
        Variables.CountryName = enterprise.getCountryName();
        Variables.UserEmail = enterprise.getEmail();//用户定义全局的邮箱信息
        // Same chain as generateCSR: version check, init check, platform-code check, then login or
        // IMEI registration, both ending in queryBusinessForCompanyCreateCSR.
        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        externalITFService.checkPlatCodeForApplyCert(businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {
                                LogHelper.e("----->>", "checkPlatCodeForApplyCert");
                                externalITFService.userLogin(businessUserID, businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        LogHelper.e("----->>", "userLogin");
                                        queryBusinessForCompanyCreateCSR(rInterface, pin);
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        LogHelper.e("------->", "鉴权失败");
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                    }
                                });
                            }

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                //自动注册
                                SystemInfoUtil infoUtil = new SystemInfoUtil(context);
                                String str_ei = infoUtil.getIMEI();
                                LogHelper.e("---注册入参-->>", "." + Variables.CipherEquipmentID);
                                externalITFService.register(businessUserID, str_ei, Variables.CipherEquipmentID, ConstantPartOfURL.sysflag_code, new ExternalITFServiceNormalImpl.NetResult() {
                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        LogHelper.e("----->>", "userLogin");
                                        queryBusinessForCompanyCreateCSR(rInterface, pin);
                                    }

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
                                        rInterface.callback(netResultVo);
                                        processFinish(context);
                                        LogHelper.e("----->>", "userLogin");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                rInterface.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * 查询业务后拼接subject并生成证书请求
     *
     * @param rInterface
     */
    private void queryBusinessForCompanyCreateCSR(final ResultForShieldInterface rInterface, final String pin) {

        // Uses the same subject format as queryBusinessForCreateCSR. An empty or null pin opens
        // the set-PIN screen; otherwise the request is made at once.
        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo resultVo) {
                //拼接subject
                subject += "commonName" + "," + Variables.UserName + ";";
                if (!"".equals(Variables.unitname) && Variables.unitname != null) {
                    subject += "organizationalUnitName" + "," + Variables.unitname + ";";
                }
                if (!"".equals(Variables.userorg) && Variables.userorg != null) {
                    subject += "organizationName" + "," + Variables.userorg + ";";
                }
                if (!"".equals(Variables.city) && Variables.city != null) {
                    subject += "localityName" + "," + Variables.city + ";";
                }
                if (!"".equals(Variables.Province) && Variables.Province != null) {
                    subject += "stateOrProvinceName" + "," + Variables.Province + ";";
                }
                if (!"".equals(Variables.CountryName) && Variables.CountryName != null) {
                    subject += "countryName" + "," + Variables.CountryName;
                } else {
                    subject += "countryName" + "," + "CN";
                }
                LogHelper.e("subject", subject);
                if ("".equals(pin) || pin == null) {
                    viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                        @Override
                        public void SetPinDialogActivityCallBack(Context context, String pin) {
                            processFinish(context);
                            // The PIN from the screen replaces the static one that createCSR
                            // reads. The screens have already been closed by processFinish at this
                            // point.
                            CertServiceImpl.pin = pin;
                            //生成PKCS10证书请求
                            createCSR(subject, rInterface);
                            subject = "";
                        }
                    });

                } else {
                    //生成PKCS10证书请求
                    createCSR(subject, rInterface);
                    subject = "";
                }

            }

            @Override
            public void getFailResult(NetResultVo resultVo) {
                rInterface.callback(resultVo);
                processFinish(context);
            }
        });

    }


    @Override
    public void importCertInfo(String businessCode,
                               final int algorithm,
                               String businessUserID,
                               final String pin,
                               final String signatureCert,
                               final String encryptCert,
                               final String encryptedPrivateKey,
                               int synAlgorithm,
                               String encryptKeyType,
                               String encCertPin,
                               final ResultForShieldInterface rInterface) {

        // Stored first because the background import reports through the handler, which reads this
        // field.
        this.rInterface = rInterface;
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        // The PIN must be 1 to 32 characters, the algorithm 101 or 103, and the signature
        // certificate non-empty.
        if (pin.length() > 32 || pin.length() == 0) {
            netResultVo = returnResult("密码位数不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (algorithm != 101 && algorithm != 103) {
            netResultVo = returnResult("证书算法不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }
        if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书错误", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }

        // The import inputs, the static PIN and the Variables ids are stored. No progress dialog
        // is shown in this flow.
        this.businessCode = businessCode;
        this.businessUserID = businessUserID;
        CertServiceImpl.pin = pin;
        this.algorithm = algorithm;
        this.signatureCert = signatureCert;
        this.encryptCert = encryptCert;
        this.encryptedPrivateKey = encryptedPrivateKey;
        this.synAlgorithm = synAlgorithm;
        this.encryptKeyType = encryptKeyType;
        this.encCertPin = encCertPin;
        Variables.businessUserID = businessUserID;
        Variables.BusinessCode = businessCode;

        externalITFService.checkSdkVersion(new ExternalITFServiceNormalImpl.NetResult() {
            @Override
            public void getSuccessResult(NetResultVo netResultVo) {
                externalITFService.checkInitSDK(new ExternalITFServiceNormalImpl.NetResult() {
                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        // The chain runs version check, init check and business query, and then
                        // Variables.CAFlag decides how the import runs.
                        externalITFService.busQuery(businessCode, new ExternalITFServiceNormalImpl.NetResult() {
                            @Override
                            public void getSuccessResult(NetResultVo resultVo) {
                                //根据CAFlag选择导入方式，SDCA00在子线程中导入
                                if (Variables.CAFlag.equals("CYCA00")) {
                                    // CYCA00 imports synchronously inside the callback. 0 is
                                    // reported as SUCCESS and any other value as -1, with the SDK
                                    // code logged.
                                    int importCertInfo = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID,
                                            Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);

                                    if (importCertInfo == 0) {
                                        //成功：0
                                        CertServiceImpl.this.netResultVo = returnResult("操作成功", ErrorCodeConstants.SUCCESS);
                                        rInterface.callback(CertServiceImpl.this.netResultVo);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert, "0", "导入证书成功");

                                    } else {
                                        //失败：-1
                                        CertServiceImpl.this.netResultVo = returnResult("失败", "-1");
                                        rInterface.callback(CertServiceImpl.this.netResultVo);
                                        ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert", importCertInfo + "", "导入证书失败");
                                    }
                                } else if (Variables.CAFlag.equals("SDCA00")) {
                                    //导入证书的这一步抽取到开启的线程中，需要在子线程中执行，然后在handle中进行处理
                                    LogHelper.e("******进入山东导入证书********Variables.appId", Variables.appId + "--------------");
                                    LogHelper.e("******进入山东导入证书********algorithm", algorithm + "--------------");
                                    LogHelper.e("******进入山东导入证书********Variables.CipherEquipmentID", Variables.CipherEquipmentID + "--------------");
                                    LogHelper.e("******进入山东导入证书********containerId", Variables.businessUserID + "--------------");
                                    LogHelper.e("******进入山东导入证书********pin", "******" + "--------------");
                                    LogHelper.e("******进入山东导入证书********signatureCert", signatureCert + "--------------");
                                    LogHelper.e("******进入山东导入证书********encryptCert", encryptCert + "--------------");
                                    LogHelper.e("******进入山东导入证书********encryptedPrivateKey", encryptedPrivateKey + "--------------");
                                    LogHelper.e("******进入山东导入证书********synAlgorithm", synAlgorithm + "--------------");
                                    // SDCA00 runs importCertInfo_SD on a new thread, without
                                    // encryptKeyType or encCertPin, and posts 1000 or 1001 to the
                                    // handler, which reports the result on the handler's thread.
                                    // Any other CAFlag ends without a callback.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int importResult = securitySDKService.importCertInfo_SD(Variables.appId, algorithm, Variables.CipherEquipmentID,
                                                    Variables.businessUserID, pin, signatureCert, encryptCert, encryptedPrivateKey, synAlgorithm);
                                            LogHelper.e("b", importResult + "");
                                            Message message = Message.obtain();
                                            if (importResult == 0) {
                                                message.what = 1000;
                                            } else {
                                                message.what = 1001;
                                            }
                                            handler.sendMessage(message);
                                        }
                                    }).start();

                                }

                            }

                            @Override
                            public void getFailResult(NetResultVo resultVo) {
                                rInterface.callback(resultVo);
                                processFinish(context);
                            }
                        });
                    }

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {
                        rInterface.callback(netResultVo);
                        processFinish(context);
                    }
                });
            }

            @Override
            public void getFailResult(NetResultVo netResultVo) {
                rInterface.callback(netResultVo);
                processFinish(context);
            }
        });
    }

    /**
     * 验证pin
     */
    private NetResultVo checkPin(String pin) {
        // The stored failure count under <id>pin is read before the PIN is verified.
        int inputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");
        NetResultVo netResult = new NetResultVo();
        com.renlelio.SecureCredential.bean.ResultVo resultVo = null;
        try {
            // An exception from the SDK leaves resultVo null, which falls through to the
            // SYSTEM_EXCEPTION branch below.
            resultVo = securitySDKService.checkPin(pin, businessUserID);
        } catch (Exception e) {
            e.printStackTrace();
            netResult.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
            netResult.setResultDesc("系统异常");
        }
        if (resultVo != null) {
            // SDK -50 maps to -23 (locked) and -13 to -20 (wrong PIN), each adding one to the
            // stored count. 0 resets the count and returns SUCCESS, and other codes return
            // SYSTEM_EXCEPTION. Example: a count of 2 and a wrong PIN store 3 and return -20.
            if (resultVo.getResultCode() == -50) {
                inputPinNum = inputPinNum + 1;
                securePreOperate.setInputPinNum(businessUserID + "pin", inputPinNum);
                netResult.setResultCode("-23");
                netResult.setResultDesc("证书密码已锁");
            } else if (resultVo.getResultCode() == 0) {
                securePreOperate.setInputPinNum(businessUserID + "pin", 0);
                netResult.setResultCode(ErrorCodeConstants.SUCCESS);
                netResult.setResultDesc("验pin成功");
            } else if (resultVo.getResultCode() == -13) {
                inputPinNum = securePreOperate.getInputPinNum(businessUserID + "pin");
                inputPinNum = inputPinNum + 1;
                securePreOperate.setInputPinNum(businessUserID + "pin", inputPinNum);
                netResult.setResultCode("-20");
                netResult.setResultDesc("证书密码错误");
            } else {
                netResult.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
                netResult.setResultDesc("系统异常");
            }
        } else {
            netResult.setResultCode(ErrorCodeConstants.SYSTEM_EXCEPTION);
            netResult.setResultDesc("系统异常");
        }
        return netResult;
    }

    @Override
    public void generateCSR(User user, String businessCode, String pin,
                            String containerIdArg, String algorithm, String businessUserID, String platformIdArg, ResultForShieldInterface rInterface) {

        String cardNum = "";
        if(user != null){
            if(user.getCardNum()!=null){
                cardNum = user.getCardNum();
            }
        }
        boolean isLengthPass = true;  //关键字段长度校验

        // isLengthPass stays true only for 15 or 18 characters. With 15 the first group is false,
        // and with 18 the second is false. A 16-character or empty number satisfies both groups
        // and sets it false.
        if (("".equals(cardNum) || (cardNum.length() != 15)) && (cardNum.length() != 18 )) {
            isLengthPass = false;
        }


        // Checks run as one else-if chain: id 1 to 32 characters, code 1 to 10, user present, name
        // 1 to 32, card type 1 to 2, number 1 to 20, then per-type limits and the algorithm.
        if (businessUserID.length() > 32 || (businessUserID.length() == 0)) {
            netResultVo = returnResult("业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }else if(businessCode.length() > 10 || (businessCode.length() == 0)){
            netResultVo = returnResult("业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }else if(user == null || user.equals("")){
            netResultVo = returnResult("用户信息字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }else if(user.getUserName().length() > 32 || (user.getUserName().length() == 0)){
            netResultVo = returnResult("用户姓名字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }else if(user.getCardType().length() > 2 || (user.getCardType().length() == 0)){
            netResultVo = returnResult("证件类型字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }else if(cardNum.length() > 20 || (cardNum.length() == 0)) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }else if (("01".equals(user.getCardType())) && (!isLengthPass)) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else if (("02".equals(user.getCardType())) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else if (("03".equals(user.getCardType())) && cardNum.length() > 9) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else if (("04".equals(user.getCardType())) && cardNum.length() > 11) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else if (("05".equals(user.getCardType())) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else if (("06".equals(user.getCardType())) && cardNum.length() > 12) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else if (("99".equals(user.getCardType())) && cardNum.length() > 20) {
            netResultVo = returnResult("证件号码字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        }  else if (!("101".equals(algorithm) || "102".equals(algorithm) || "103".equals(algorithm))) {
            netResultVo = returnResult("证书算法字段不正确", ErrorCodeConstants.PARAM_ERROR);
            rInterface.callback(netResultVo);
            return;
        } else {

            this.businessCode =  businessCode;
            this.businessUserID =  businessUserID;
            this.user =  user;
            CertServiceImpl.pin = pin;
            this.algorithm = Integer.parseInt(algorithm);
            showNonTextRoundProcessDialog(context);
            // A new SecurePreOperate is bound to the current context, and the user's name, card
            // type and number go under the ForIntent keys.
            securePreOperate = new SecurePreOperate(context);
            //用户相关信息存储到securePreOperate中
            securePreOperate.setInfoOfCustomer("userNameForIntent",user.getUserName());
            securePreOperate.setInfoOfCustomer("cardTypeForIntent",user.getCardType());
            securePreOperate.setInfoOfCustomer("cardNumForIntent",user.getCardNum());
            // Chain: local SDK init, device-id check for this user and algorithm, then an initial
            // check with an empty device id and 1001. The identity screen, set-PIN screen and CSR
            // generation follow, and csrUserCreate on the server comes last.
            externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                //初始化
                @Override
                public void getFailResult(NetResultVo netResultVo) {
                    rInterface.callback(netResultVo);
                    processFinish(context);

                }

                @Override
                public void getSuccessResult(final NetResultVo netResultVo) {

                    externalITFService.checkEquipmentID(businessUserID, Integer.parseInt(algorithm), new ExternalITFServiceNormalImpl.NetResult() {
                        //手机盾设备码校验
                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            rInterface.callback(netResultVo);
                            processFinish(context);

                        }

                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {

                            LogHelper.e("---手机盾设备id成功-->>",".");

                            externalITFService.initinalCheck(businessUserID,businessCode,"","1001", new ExternalITFServiceNormalImpl.NetResult() {
                                //业务初始化校验
                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    rInterface.callback(netResultVo);
                                    processFinish(context);

                                }

                                @Override
                                public void getSuccessResult(NetResultVo netResultVo) {
                                    // The initial check supplies the algorithm flag kept in
                                    // csralgorithm and the platform id later sent to
                                    // csrUserCreate.
                                    csralgorithm = netResultVo.getAlgFlag();
                                    platformId = netResultVo.getPlatFormId();
                                    LogHelper.e("platformId", platformId + "");
                                    dismissRoundProcessDialog(context);

                                    //显示录入用户资料组件
                                    viewService.showIdentityAuditActivity(context, new IdentityAuditActivityResultVo() {
                                        //录入用户资料组件回调
                                        @Override
                                        public void indentutyAuditActivityCallBack(Context c) {
                                            // The subject is built in the same commonName to
                                            // countryName format as the other CSR flows, from the
                                            // user's fields, with the country defaulting to CN.
                                            subject += "commonName,";
                                            subject += user.getUnitName();
                                            subject += ";";
                                            if (!"".equals(user.getUnitName()) && user.getUnitName() != null) {
                                                subject += "organizationalUnitName,";
                                                subject += user.getUnitName();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getUserOrg()) && user.getUserOrg() != null) {
                                                subject += "organizationName,";
                                                subject += user.getUserOrg();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getCity()) && user.getCity() != null) {
                                                subject += "localityName,";
                                                subject += user.getCity();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getProvince()) && user.getProvince() != null) {
                                                subject += "stateOrProvinceName,";
                                                subject += user.getProvince();
                                                subject += ";";
                                            }
                                            if (!"".equals(user.getCountryName()) && user.getCountryName() != null) {
                                                subject += "countryName,";
                                                subject += user.getCountryName();
                                            } else {
                                                subject += "countryName,";
                                                subject += "CN";
                                            }
                                            LogHelper.e("subject", subject);

                                    /*展示设置口令弹出框组建*/
                                            viewService.showSetPinDialogActivity(c, new SetPinDialogActivityResultVo() {


                                                @Override
                                                public void SetPinDialogActivityCallBack(Context context, String pin) {
                                                    // The PIN from the screen becomes the static PIN
                                                    // that createCSRNEW reads.
                                                    CertServiceImpl.pin = pin; //为用户重新设置密码

                                                    showNonTextRoundProcessDialog(context);
                                                    // createCSRNEW calls back synchronously, so
                                                    // containerId is already set from the SDK when
                                                    // csrUserCreate reads it, and subject can be cleared
                                                    // right after this call.
                                                    createCSRNEW(subject, new ExternalITFServiceNormalImpl.NetResult() {

                                                        @Override
                                                        public void getSuccessResult(
                                                                final NetResultVo netResultVo) {
                                                            csr = netResultVo.getPubkey();
                                                            //证书请求消息
                                                            externalITFService.csrUserCreate(user, platformId, businessUserID, businessCode, containerId, new ExternalITFServiceNormalImpl.NetResult() {
                                                                //用户信息提交包
                                                                @Override
                                                                public void getSuccessResult(
                                                                        NetResultVo netResultVo) {

                                                                    // The CSR is put back into the server's result
                                                                    // before that result reaches the caller.
                                                                    netResultVo.setPubkey(csr);
                                                                    // The keys combine the server's equipment id with
                                                                    // the user id. For equipment E, user U and algorithm
                                                                    // 101 the entries are EUCSRalgorithm=101,
                                                                    // U101EquipmentID=E, EUPlatformId, EUContainerId and
                                                                    // EUUserID. The second importCertInfo later reads
                                                                    // the CSRalgorithm entry.
                                                                    equipmentID = netResultVo.getEquipmentID();

                                                   /*此处进行，设备id与业务用户证书算法的映射关系，存入securePreOperate
                                                    *  equipmentID+businessUserId+CSRalgorithm  为key，签名算法的值为value
                                                    *  equipmentID+businessUserId+PlatformId   为key，平台的值为value
                                                    */
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm + "");
                                                                    LogHelper.e("=====保存设备ID的key=====>>", businessUserID + algorithm + "EquipmentID");
                                                                    securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                    securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResultVo.getUserTag());

                                                                    rInterface.callback(netResultVo);
                                                                    processFinish(context);

                                                                }

                                                                @Override
                                                                public void getFailResult(
                                                                        NetResultVo netResultVo) {
                                                                    rInterface.callback(netResultVo);
                                                                    processFinish(context);
                                                                }
                                                            });

                                                        }


                                                        @Override
                                                        public void getFailResult(NetResultVo netResultVo) {
                                                            rInterface.callback(netResultVo);
                                                            processFinish(context);
                                                        }
                                                    });
                                                    subject = "";

                                                }
                                            });

                                        }
                                    });

                                }

                            });

                        }
                    });

                }
            });




        }
    }  //提供页面展示的接口


    /**
     * 申请证书接口
     * @param enterprise 企业及联系人信息
     * @param businessUserID 业务用户标识
     * @param businessCode 业务编号
     * @param algorithm 证书算法
     * @param certType 证书类型
     * @param attachedInfo 附加信息（未使用）
     * @param FLAG 序列号生成方式
     * @param remark 备注（未使用）
     * @param resultCallback SDK证书申请操作回调接口
     */
    @Override
    public void applyCert(Enterprise enterprise, String businessUserID, String businessCode, String algorithm, String certType, String attachedInfo, String FLAG, String remark, ResultForShieldInterface resultCallback) {

        NetResultVo netResultVo;
        String userCardNum;// 证件号

        // userCardNum falls back to an empty string, so the length checks also work for a missing
        // contact number.
        if (enterprise == null || enterprise.getUserCardNum() == null) {

            userCardNum = "";

        } else {
            userCardNum = enterprise.getUserCardNum();

        }
        /**根据用户证件类型判断证件号码字段是否合理**/

        //身份证号码长度是否合理的标记，0为合理，1为不合理
        int cardNumStatus;
        // cardNumStatus 1 means the number is empty or not 15 or 18 characters long. Only card
        // type 01 uses it.
        if ("".equals(userCardNum) || (userCardNum.length() != 15 && userCardNum.length() != 18)) {

            cardNumStatus = 1;//不正确

        } else {

            cardNumStatus = 0;//判断通过

        }

        netResultVo = new NetResultVo();

        netResultVo.setResultCode(ErrorCodeConstants.PARAM_ERROR);

        // Checks run as one else-if chain, each reporting PARAM_ERROR with its own description.
        // The order is: id 1 to 32 characters, code 1 to 10, enterprise present, name 1 to 30,
        // contact name 1 to 32 and card type 1 to 2. The identifiers and card number 1 to 20
        // follow, then the per-type limits, the algorithm and the certificate type.
        if (businessUserID == null || businessUserID.length() > 32 || businessUserID.length() == 0) {

            netResultVo.setResultDesc("\u4e1a\u52a1\u4f01\u4e1a\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);

        } else if (businessCode == null || businessCode.length() > 10 || businessCode.length() == 0) {

            netResultVo.setResultDesc("\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);

        } else if (enterprise == null || enterprise.equals("")) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u4fe1\u606f\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if (enterprise.getEntName() == null || enterprise.getEntName().length() > 30
                || enterprise.getEntName().length() == 0) {

            netResultVo.setResultDesc("\u4f01\u4e1a\u540d\u79f0\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if (enterprise.getUserName() == null || enterprise.getUserName().length() > 32
                || enterprise.getUserName().length() == 0) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u59d3\u540d\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if (enterprise.getUserCardType() == null || enterprise.getUserCardType().length() > 2
                || enterprise.getUserCardType().length() == 0) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        } else if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0
                || enterprise.getSocialCreditCode().length() > 20)

                && (enterprise.getBusiRegNo() == null
                || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20

                || enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
                || enterprise.getEntOrgCode().length() > 20

                || enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
                || enterprise.getEntTaxRegNo().length() > 20)) {

            // Reached when the social credit code is missing or longer than 20 and at least one of
            // registration number, organization code and tax number is empty or over 20. A
            // non-empty credit code is reported first; otherwise the first bad identifier in that
            // order is. Example: no credit code, registration R, organization O and an empty tax
            // number report the tax number.
            if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {

                netResultVo.setResultDesc("\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
            } else if (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("")
                    || enterprise.getBusiRegNo().length() > 20) {

                netResultVo.setResultDesc("\u5de5\u5546\u6ce8\u518c\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            } else if (enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("")
                    || enterprise.getEntOrgCode().length() > 20) {

                netResultVo.setResultDesc("\u4f01\u4e1a\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
            } else if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
                    || enterprise.getEntTaxRegNo().length() > 20) {

                netResultVo.setResultDesc("\u4f01\u4e1a\u7a0e\u52a1\u767b\u8bb0\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
            }
            resultCallback.callback(netResultVo);


        } else if (userCardNum == null || userCardNum.length() > 20 || userCardNum.length() == 0) {

            netResultVo.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
            resultCallback.callback(netResultVo);


        }

          /*
        判断证件号码的合理性
          身份证号为15或18位
        */

        else {

            // Same per-type number limits as the personal applyCert: 01 must be 15 or 18
            // characters, 02 and 06 at most 12, 03 at most 9, 04 at most 11, and 05 and 99 at most
            // 20.
            if ("01".equals(enterprise.getUserCardType()) && cardNumStatus != 0) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("02".equals(enterprise.getUserCardType()) && userCardNum.length() > 12) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("03".equals(enterprise.getUserCardType()) && userCardNum.length() > 9) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("04".equals(enterprise.getUserCardType()) && userCardNum.length() > 11) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("05".equals(enterprise.getUserCardType()) && userCardNum.length() > 20) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("06".equals(enterprise.getUserCardType()) && userCardNum.length() > 12) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if ("99".equals(enterprise.getUserCardType()) && userCardNum.length() > 20) {

                netResultVo.setResultDesc("\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if (!"101".equals(algorithm) && !"102".equals(algorithm) && !"103".equals(algorithm)) {

                // The algorithm must be 101, 102 or 103, and after that certType must be 01 or 00.
                netResultVo.setResultDesc("\u8bc1\u4e66\u7b97\u6cd5\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);


            } else if (!"01".equals(certType) && !"00".equals(certType)) {

                netResultVo.setResultDesc("\u8bc1\u4e66\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
                resultCallback.callback(netResultVo);

            } else {
                LogHelper.e("----->>", "\u9a8c\u8bc1\u53c2\u6570\u5b8c\u6210");


				/*
                 保存参数，并写入全局变量
				 */
                this.businessCode = businessCode;
                // The FLAG parameter shadows the field, so this.FLAG receives it for use inside
                // the callbacks.
                this.businessUserID = businessUserID;
                this.enterprise = enterprise;
                this.FLAG = FLAG;

                this.algorithm = Integer.parseInt(algorithm);

                Variables.BusinessCode = businessCode;
                Variables.businessUserID = businessUserID;
                Variables.algorithm = algorithm;

                // Final copy of the parsed algorithm for the device-id check callback.
                final int slgorithmInt = this.algorithm;

                /**
                 * 保存证书算法;
                 */

                this.csralgorithm = algorithm;

            /*
            以下为输出联系人信息
             */
                LogHelper.e("----save-->>", enterprise.getUserName());
                LogHelper.e("----save-->>", enterprise.getUserCardType());
                LogHelper.e("----save-->>", enterprise.getUserCardNum());

                //TODO 第一接口开始/////////////////////////////////////////////////////////////////////



                //转圈圈开始；
                showNonTextRoundProcessDialog(context);


                // Chain: local SDK init, device-id check, then an initial check with an empty
                // device id and 1001. The enterprise identity screen and the set-PIN screen
                // follow, and the application request comes last.
                externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {

                    @Override
                    public void getFailResult(NetResultVo netResultVo) {

                        //返回错误信息到主页面；
                        resultCallback.callback(netResultVo);

                        //转圈圈结束；
                        processFinish(context);
                    }

                    @Override
                    public void getSuccessResult(NetResultVo netResultVo) {
                        /**
                         * 第一接口成功；
                         */


                        //TODO 第二接口(获取设备id)开始///////////////////////////////////////////////////////////////////////////////
                        externalITFService.checkEquipmentID(businessUserID, slgorithmInt, new ExternalITFServiceNormalImpl.NetResult() {

                            @Override
                            public void getFailResult(NetResultVo netResultVo) {
                                /**
                                 * 第二接口失败；
                                 */
                                resultCallback.callback(netResultVo);

                                //转圈圈结束；
                                processFinish(context);
                            }

                            @Override
                            public void getSuccessResult(NetResultVo netResultVo) {

                                //手机盾设备id成功返回；
                                LogHelper.e("---\u624b\u673a\u76fe\u8bbe\u5907id\u6210\u529f-->>", ".");


                                //TODO 第三接口FINAL///////////////////////////////////////////////////////////////////////////////////////////

                                externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new ExternalITFServiceNormalImpl.NetResult() {

                                    @Override
                                    public void getFailResult(NetResultVo netResultVo) {
									/*
									 * 错误信息返回
									 */

                                        //通知主页面；
                                        resultCallback.callback(netResultVo);

                                        //转圈圈停止；
                                        processFinish(context);

                                    }

                                    @Override
                                    public void getSuccessResult(NetResultVo netResultVo) {
                                        /**
                                         * 第三接口成功；
                                         */
                                        LogHelper.e("-----\u56db\u5408\u4e00\u63a5\u53e3\u6210\u529f-->>", "111111");

                                        // The platform id from the initial check is kept for the
                                        // application request and the stored PlatformId entry.
                                        platformId = netResultVo.getPlatFormId();//保存platformID

                                        //转圈圈取消；
                                        dismissRoundProcessDialog(context);

                                        // The identifiers are stored under the ForIntent keys,
                                        // with an empty string for any that is null or empty.
                                        securePreOperate = new SecurePreOperate(context);


                                        //entNameForIntent,busiRegNoForIntent,entOrgCodeForIntent,entTaxRegNoForIntent,socialCreditCodeForIntent
                                        securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                        if(enterprise.getBusiRegNo()!=null&&!enterprise.getBusiRegNo().equals("")){

                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                        }

                                        if(enterprise.getEntOrgCode()!=null&&!enterprise.getEntOrgCode().equals("")){

                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                        }

                                        if(enterprise.getEntTaxRegNo()!=null&&!enterprise.getEntTaxRegNo().equals("")){

                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                        }


                                        if(enterprise.getSocialCreditCode()!=null&&!enterprise.getSocialCreditCode().equals("")){

                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());


                                        }else{

                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                        }



                                        // The enterprise identity screen comes before the set-PIN
                                        // screen. applyCertForActivity reads the public-key type
                                        // and CA flag from the initial-check result captured by
                                        // these callbacks.
                                        viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {


                                            /**
                                             * 初始化检查成功与校验、修改联系人信息完成；
                                             * @param context
                                             */
                                            @Override
                                            public void indentutyAuditActivityCallBack(Context context) {

                                                //TODO 显示设置pin页面//////////////////////////////////////////////

                                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                                    /**
                                                     * pin码获取成功
                                                     */
                                                    @Override
                                                    public void SetPinDialogActivityCallBack(final Context contex, String pinCode) {

                                                        LogHelper.e("-----pin\u8bbe\u7f6e\u6210\u529f-->>", "111111");


                                                        // The PIN chosen on the screen replaces the static
                                                        // PIN.
                                                        pin = pinCode;//保存pin

                                                        //TODO 设置pin成功立即申请证书////////////////////////////////////////////////////////////////////

                                                        //转圈圈开始
                                                        showNonTextRoundProcessDialog(contex);
                                                        LogHelper.e("-----\u7533\u8bf7\u8bc1\u4e66\u524d\u4e1a\u52a1\u7528\u6237\u6807\u8bc6------>>", businessUserID);
                                                        externalITFService.applyCertForActivity(enterprise, businessCode, businessUserID, platformId,
                                                                netResultVo.getPubKeyType(), certType, CertServiceImpl.this.csralgorithm,
                                                                pinCode, CertServiceImpl.this.FLAG, netResultVo.getCAFlag(), new ExternalITFServiceNormalImpl.NetResult() {

                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo netResultVo) {

                                                                        // Code 0: the caller is told, the flow ends, and the
                                                                        // algorithm, equipment id, platform id, container id
                                                                        // and enterprise tag are stored under the same keys
                                                                        // as the personal CSR flow. The certificate is then
                                                                        // saved and the save outcome ignored. Code 1 waits
                                                                        // on the review screen, and any other code is
                                                                        // reported as is.
                                                                        if ("0".equals(netResultVo.getResultCode())) {
                                                                            /**
                                                                             * 保存certID,equipmentID以及容器id,联系人标识;
                                                                             */

                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb1-->>", "savePfxCert");
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb2-->>", netResultVo.getResultDesc());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb3-->>", netResultVo.getCertID());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb4-->>", netResultVo.getSignCert());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb5-->>", netResultVo.getEncCert());
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb6-->>", "***");
                                                                            LogHelper.e("-----\u4e3b\u6d41\u7a0b\u5f00\u59cb7-->>", businessUserID);

                                                                            //通知主页面；
                                                                            resultCallback.callback(netResultVo);

                                                                            //转圈圈结束；
                                                                            processFinish(contex);

                                                                            //保存证书信息到文件；
                                                                            equipmentID = netResultVo.getEquipmentID();
                                                                            containerId = netResultVo.getContainerId();

                                                                            LogHelper.e("containerId\u4fdd\u5b58", containerId + "\u4fdd\u5b58");
                                                                            /**
                                                                             * 保存文件内容；
                                                                             */
                                                                            //保存证书算法；
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", algorithm);
                                                                            //保存设备id；
                                                                            securePreOperate.setPlatCode(businessUserID + algorithm + "EquipmentID", equipmentID);
                                                                            //保存platformId
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);

                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-key\u2014\u2014\u4e1a\u52a1\u7528\u6237\u6807\u8bc6", "------>>" + businessUserID);
                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-key", "------>>" + equipmentID + businessUserID + "ContainerId");
                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-containerId", "------>>" + containerId);
                                                                            LogHelper.e("------->>\u4fdd\u5b58\u5bb9\u5668ID-csralgorithm", "------>>" + csralgorithm);

                                                                            //保存容器id
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);

                                                                            //保存联系人标识
                                                                            securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResultVo.getEntTag());


                                                                            //保存证书文件
                                                                            externalITFService.savePfxCert(netResultVo.getCertID(), netResultVo.getSignCert(),
                                                                                    netResultVo.getEncCert(), netResultVo.getPfxCertPin(), businessUserID, new ExternalITFServiceNormalImpl.NetResult() {

                                                                                        @Override
                                                                                        public void getSuccessResult(NetResultVo netResultVo) {
                                                                                        }

                                                                                        @Override
                                                                                        public void getFailResult(NetResultVo netResultVo) {
                                                                                        }
                                                                                    });


                                                                            /**
                                                                             * 弹出审核中页面；
                                                                             */

                                                                        } else if ("1".equals(netResultVo.getResultCode())) {

                                                                            viewService.showReviewActivity(contex, new ReviewActivityInterface() {

                                                                                /**
                                                                                 * 证书审核中页面点击返回主页；
                                                                                 */
                                                                                @Override
                                                                                public void reviewActivityCallBack() {

                                                                                    //通知主页面；
                                                                                    resultCallback.callback(netResultVo);

                                                                                    //转圈圈结束；
                                                                                    processFinish(contex);

                                                                                }
                                                                            });


                                                                        } else {
                                                                            //申请证书状态失败；
                                                                            //通知主页面；
                                                                            resultCallback.callback(netResultVo);

                                                                            //转圈圈结束；
                                                                            processFinish(contex);

                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void getFailResult(NetResultVo netResultVo) {
                                                                        /**
                                                                         * 证书申请错误返回；直接通知主页面；
                                                                         */
                                                                        //通知主页面；
                                                                        resultCallback.callback(netResultVo);

                                                                        //转圈圈结束；
                                                                        processFinish(contex);
                                                                    }
                                                                });

                                                        subject = "";
                                                    }
                                                });

                                            }
                                        });
                                    }
                                });


                            }
                        });

                    }
                });


            }
        }
    }

    /*****企业表单验证*****/
    @Override
    public void generateCompanyCSR(Enterprise enterprise, String businessCode, String businessUserID, String certAlgorithm, String reserved, ResultForShieldInterface rInterface) {
        String userCardNum = "";
        if (enterprise != null && enterprise.getUserCardNum() != null) {
            userCardNum = enterprise.getUserCardNum();
        }
        // True when the contact number is empty or not 15 or 18 characters long. Only card type 01
        // uses it.
        boolean userCardNumFlag = "".equals(userCardNum) || (userCardNum.length() != 15 && userCardNum.length() != 18);

        NetResultVo netResult = new NetResultVo();
        netResult.setResultCode(ErrorCodeConstants.PARAM_ERROR);
        // The enterprise name is checked first and must be 1 to 30 characters long.
        if (enterprise.getEntName() == null || enterprise.getEntName().equals("") || enterprise.getEntName().length() > 30) {
            netResult.setResultDesc("\u4f01\u4e1a\u540d\u79f0\u5b57\u6bb5\u4e0d\u6b63\u786e");
            rInterface.callback(netResult);
        } else {
            // Same identifier rule as applyCert, but the message is chosen differently. A
            // non-empty credit code is reported first; otherwise a bad registration number, then a
            // bad organization code, then a bad tax number. Example: no credit code, valid
            // registration and organization, and a 21-character tax number report the tax number.
            if ((enterprise.getSocialCreditCode() == null || enterprise.getSocialCreditCode().length() == 0 || enterprise.getSocialCreditCode().length() > 20)
                    && (enterprise.getBusiRegNo() == null || enterprise.getBusiRegNo().equals("") || enterprise.getBusiRegNo().length() > 20
                    || enterprise.getEntOrgCode() == null || enterprise.getEntOrgCode().equals("") || enterprise.getEntOrgCode().length() > 20
                    || enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("") || enterprise.getEntTaxRegNo().length() > 20)) {
                if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                    netResult.setResultDesc("\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                } else if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")
                        && enterprise.getBusiRegNo().length() <= 20) {
                    if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")
                            && enterprise.getEntOrgCode().length() <= 20) {
                        if (enterprise.getEntTaxRegNo() == null || enterprise.getEntTaxRegNo().equals("")
                                || enterprise.getEntTaxRegNo().length() > 20) {
                            netResult.setResultDesc("\u4f01\u4e1a\u7a0e\u52a1\u767b\u8bb0\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
                        }
                    } else {
                        netResult.setResultDesc("\u4f01\u4e1a\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                    }
                } else {
                    netResult.setResultDesc("\u5de5\u5546\u6ce8\u518c\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
                }
                rInterface.callback(netResult);
            } else {
                // Then come contact name 1 to 32 characters, card type 1 to 2, number 1 to 20, id
                // 1 to 32, code 1 to 10, algorithm 101 to 103, and finally the per-type number
                // limits.
                if (enterprise.getUserName().length() > 32 || enterprise.getUserName().length() == 0) {
                    netResult.setResultDesc("\u8054\u7cfb\u4eba\u59d3\u540d\u5b57\u6bb5\u4e0d\u6b63\u786e");
                    rInterface.callback(netResult);
                } else {
                    if (enterprise.getUserCardType().length() > 2 || enterprise.getUserCardType().length() == 0) {
                        netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u7c7b\u578b\u5b57\u6bb5\u4e0d\u6b63\u786e");
                        rInterface.callback(netResult);
                    } else {
                        if (userCardNum.length() > 20 || userCardNum.length() == 0) {
                            netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                            rInterface.callback(netResult);
                        } else {
                            if (businessUserID.length() > 32 || businessUserID.length() == 0) {
                                netResult.setResultDesc("\u4e1a\u52a1\u7528\u6237\u6807\u8bc6\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                rInterface.callback(netResult);
                            } else {
                                if (businessCode.length() > 10 || businessCode.length() == 0) {
                                    netResult.setResultDesc("\u4e1a\u52a1\u7f16\u53f7\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                    rInterface.callback(netResult);
                                } else {
                                    if (!"101".equals(certAlgorithm) && !"102".equals(certAlgorithm) && !"103".equals(certAlgorithm)) {
                                        netResult.setResultDesc("\u8bc1\u4e66\u7b97\u6cd5\u5b57\u6bb5\u4e0d\u6b63\u786e ");
                                        rInterface.callback(netResult);
                                    } else {
                                        if (enterprise == null || enterprise.equals("")) {
                                            netResult.setResultDesc("\u4f01\u4e1a\u4fe1\u606f\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                            rInterface.callback(netResult);
                                        } else {
                                            if ("01".equals(enterprise.getUserCardType())	//证件类型为01时须为15位或18位
                                                    && userCardNumFlag) {
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            }else if ("02".equals(enterprise.getUserCardType()) && userCardNum.length()>12) {	//证件类型02（最大12位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("03".equals(enterprise.getUserCardType()) && userCardNum.length()>9) {	//证件类型03（最大9位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("04".equals(enterprise.getUserCardType()) && userCardNum.length()>11) {	//证件类型04（最大11位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            }else if ("05".equals(enterprise.getUserCardType()) && userCardNum.length()>20) {	//证件类型05（最大20位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("06".equals(enterprise.getUserCardType()) && userCardNum.length()>12) {	//证件类型06（最大12位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else if ("99".equals(enterprise.getUserCardType()) && userCardNum.length()>20) {	//99其他证（最大20位）
                                                netResult.setResultDesc("\u8054\u7cfb\u4eba\u8bc1\u4ef6\u53f7\u7801\u5b57\u6bb5\u4e0d\u6b63\u786e");
                                                rInterface.callback(netResult);
                                            } else {
                                                this.businessCode = businessCode;
                                                this.businessUserID = businessUserID;
                                                // The algorithm field receives the parsed value, and
                                                // createCSRNEW reads it.
                                                algorithm = Integer.parseInt(certAlgorithm);
                                                final int algorithmInt = algorithm;
                                                showNonTextRoundProcessDialog(context);
                                                //初始化
                                                externalITFService.initSDKLocal(new NetResult() {
                                                    @Override
                                                    public void getFailResult(NetResultVo netResult) {
                                                        rInterface.callback(netResult);
                                                        processFinish(context);
                                                    }

                                                    @Override
                                                    public void getSuccessResult(NetResultVo netResult) {
                                                        externalITFService.checkEquipmentID(businessUserID, algorithmInt, new NetResult() {
                                                            @Override
                                                            public void getFailResult(NetResultVo netResult) {
                                                                rInterface.callback(netResult);
                                                                processFinish(context);
                                                            }

                                                            @Override
                                                            public void getSuccessResult(final NetResultVo netResult) {
                                                                LogHelper.e("---\u624b\u673a\u76fe\u8bbe\u5907id\u6210\u529f-->>", ".");
                                                                externalITFService.initinalCheck(businessUserID, businessCode, "", "1001", new NetResult() {
                                                                    @Override
                                                                    public void getFailResult(NetResultVo netResult) {
                                                                        rInterface.callback(netResult);
                                                                        processFinish(context);
                                                                    }

                                                                    @Override
                                                                    public void getSuccessResult(NetResultVo netResult) {
                                                                        // The initial check supplies the algorithm flag and
                                                                        // the platform id. The identifiers are then stored
                                                                        // under the ForIntent keys, with an empty string for
                                                                        // any missing one.
                                                                        csralgorithm = netResult.getAlgFlag();
                                                                        platformId = netResult.getPlatFormId();
                                                                        dismissRoundProcessDialog(context);
                                                                        securePreOperate = new SecurePreOperate(context);
                                                                        securePreOperate.setInfoOfCustomer("entNameForIntent", enterprise.getEntName());
                                                                        if (enterprise.getBusiRegNo() != null && !enterprise.getBusiRegNo().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", enterprise.getBusiRegNo());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("busiRegNoForIntent", "");
                                                                        }
                                                                        if (enterprise.getEntOrgCode() != null && !enterprise.getEntOrgCode().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", enterprise.getEntOrgCode());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("entOrgCodeForIntent", "");
                                                                        }
                                                                        if (enterprise.getEntTaxRegNo() != null && !enterprise.getEntTaxRegNo().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", enterprise.getEntTaxRegNo());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("entTaxRegNoForIntent", "");
                                                                        }
                                                                        if (enterprise.getSocialCreditCode() != null && !enterprise.getSocialCreditCode().equals("")) {
                                                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", enterprise.getSocialCreditCode());
                                                                        } else {
                                                                            securePreOperate.setInfoOfCustomer("socialCreditCodeForIntent", "");
                                                                        }

                                                                        //输入地址信息
                                                                        viewService.showIdentityEnterpriseActivity(context, new IdentityAuditActivityResultVo() {
                                                                            @Override
                                                                            public void indentutyAuditActivityCallBack(Context context) {
                                                                                // The subject is rebuilt from empty. commonName
                                                                                // comes from the social credit code, and there is
                                                                                // one organizationalUnitName for the city and one
                                                                                // more for each comma-separated address part.
                                                                                // organizationName comes from the province, and the
                                                                                // country, or CN, ends it. Example: address P,Q adds
                                                                                // organizationalUnitName,P;organizationalUnitName,Q;.
                                                                                subject = "";
                                                                                subject += "commonName,"+enterprise.getSocialCreditCode()+";";
                                                                                if (!"".equals(enterprise.getCity()) && enterprise.getCity() != null) {
                                                                                    subject += "organizationalUnitName,"+enterprise.getCity()+";";
                                                                                }

                                                                                String Unit = enterprise.getAddress();
                                                                                LogHelper.e("Unit", Unit);
                                                                                if (Unit != null && Unit.isEmpty() == false){
                                                                                    // The pattern [,] matches a single comma, so empty
                                                                                    // parts between adjacent commas are kept, while
                                                                                    // trailing empty parts are dropped by String.split.
                                                                                    String[] UnitSplit = Unit.split("[,]");
                                                                                    for (int i = 0;i < UnitSplit.length;i++){
                                                                                        subject += "organizationalUnitName,"+ UnitSplit[i] +";";
                                                                                    }
                                                                                }

                                                                                if (!"".equals(enterprise.getProvince()) && enterprise.getProvince() != null) {
                                                                                    subject += "organizationName,"+enterprise.getProvince()+";";
                                                                                }
                                                                                if (!"".equals(enterprise.getCountryName()) && enterprise.getCountryName() != null) {
                                                                                    subject += "countryName,"+enterprise.getCountryName();
                                                                                } else {
                                                                                    subject += "countryName,"+"CN";
                                                                                }
                                                                                LogHelper.e("subject", subject);

                                                                                //弹出设置证书密码对话框
                                                                                viewService.showSetPinDialogActivity(context, new SetPinDialogActivityResultVo() {
                                                                                    @Override
                                                                                    public void SetPinDialogActivityCallBack(final Context contexFromSetPin, String pinFromSetPinAcitvity) {
                                                                                        // The PIN from the screen becomes the static PIN
                                                                                        // that createCSRNEW reads.
                                                                                        pin = pinFromSetPinAcitvity;
                                                                                        showNonTextRoundProcessDialog(contexFromSetPin);
                                                                                        // createCSRNEW sets containerId before calling back,
                                                                                        // so createEnterprise sends the new container id.
                                                                                        createCSRNEW(subject, new NetResult() {
                                                                                            @Override
                                                                                            public void getSuccessResult(NetResultVo netResult) {
                                                                                                final String publicKey = netResult.getPubkey();
                                                                                                externalITFService.createEnterprise(enterprise, businessCode, businessUserID, platformId, containerId, new NetResult() {
                                                                                                    @Override
                                                                                                    public void getSuccessResult(NetResultVo netResult) {
                                                                                                        // The keys are stored with certAlgorithm, the
                                                                                                        // caller's algorithm string, and the enterprise tag
                                                                                                        // as UserID. The CSR is copied into the server's
                                                                                                        // result before it reaches the caller.
                                                                                                        equipmentID = netResult.getEquipmentID();
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "CSRalgorithm", certAlgorithm);
                                                                                                        securePreOperate.setPlatCode(businessUserID + certAlgorithm + "EquipmentID", equipmentID);
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "PlatformId", platformId);
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "ContainerId", containerId);
                                                                                                        securePreOperate.setPlatCode(equipmentID + businessUserID + "UserID", netResult.getEntTag());
                                                                                                        LogHelper.e("equipmentID", equipmentID+"");
                                                                                                        netResult.setPubkey(publicKey);
                                                                                                        processFinish(contexFromSetPin);
                                                                                                        rInterface.callback(netResult);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void getFailResult(NetResultVo netResult) {
                                                                                                        processFinish(contexFromSetPin);
                                                                                                        rInterface.callback(netResult);
                                                                                                    }
                                                                                                });
                                                                                            }

                                                                                            @Override
                                                                                            public void getFailResult(NetResultVo netResult) {
                                                                                                processFinish(contexFromSetPin);
                                                                                                rInterface.callback(netResult);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Generates a certificate request through the SDK with the algorithm field, the static PIN, an
     * empty container argument and the given subject. It reports to result synchronously on the
     * calling thread.
     */
    private void createCSRNEW(String Subject, final NetResult result) {
        com.renlelio.SecureCredential.bean.ResultVo resultVo = null;
        try {
            LogHelper.e("------csrinput--1-------\u300b", Variables.appId);
            LogHelper.e("------csrinput--2-------\u300b", algorithm+"...");
            LogHelper.e("------csrinput--3-------\u300b", pin == null ? null : "******");
            LogHelper.e("------csrinput--4-------\u300b", businessUserID);
            LogHelper.e("------csrinput--5-------\u300b", Subject);

            resultVo = securitySDKService.generateCSR(Variables.appId, algorithm, pin, "",
                    Subject, 1);
            // containerId is taken from the SDK result before the code is checked, so failure
            // codes update it too. A null SDK result throws here and lands in the catch.
            containerId = resultVo.getContainerId();
            LogHelper.e("resultVo", resultVo.getResultCode() + "");
            // Code 0 returns the CSR in the pubkey field of the shared netResult. Other codes and
            // exceptions return -13 and are logged.
            if (resultVo.getResultCode() == 0) {
                String publicKey = resultVo.getCsr();
                LogHelper.e("------------ publicKey---\u300b", publicKey);
                netResult.setResultCode(ErrorCodeConstants.SUCCESS);
                netResult.setResultDesc("\u6210\u529f");
                netResult.setPubkey(publicKey);
                result.getSuccessResult(netResult);
            } else {
                LogHelper.e("\u751f\u6210CSR\u5931\u8d25", null);
                netResult.setResultCode("-13");
                netResult.setResultDesc("\u751f\u6210CSR\u5931\u8d25!");
                result.getFailResult(netResult);
                //记录用户日志
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", Subject, resultVo.getResultCode()+"", "\u751f\u6210CSR\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResult.setResultCode("-13");
            netResult.setResultDesc("\u751f\u6210CSR\u5931\u8d25");
            result.getFailResult(netResult);
            //记录用户日志
            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", Subject, "\u751f\u6210CSR\u5931\u8d25(catch\u5f02\u5e38)", "\u751f\u6210CSR\u5931\u8d25");
        }

    }

    @Override
    public void importCertInfo(String businessCode, String businessUserID, String businessPwd, String signatureCert, String encryptCert, String encryptedPrivateKey, int synAlgorithm, String encryptKeyType, String encCertPin, String certType,
                               String operationMode, String equipmentId, String schemeType, final ResultForShieldInterface resultInterface) {
        if (businessUserID.length() > 32 || businessUserID.length() == 0) {
            netResultVo = returnResult("业务用户标识字段不正确", ErrorCodeConstants.PARAM_ERROR);
            resultInterface.callback(netResultVo);
            return;
        } else if (businessCode.length() > 10 || businessCode.length() == 0) {
            netResultVo = returnResult("业务编号字段不正确", ErrorCodeConstants.PARAM_ERROR);
            resultInterface.callback(netResultVo);
            return;
        } else if (equipmentId.length() != 32) {
            // The device id must be exactly 32 characters, and the signature certificate must be
            // non-empty.
            netResultVo = returnResult("手机盾设备ID字段不正确", ErrorCodeConstants.PARAM_ERROR);
            resultInterface.callback(netResultVo);
            return;
        } else if (signatureCert == null || signatureCert.equals("")) {
            netResultVo = returnResult("签名证书字段不正确 ", ErrorCodeConstants.PARAM_ERROR);
            resultInterface.callback(netResultVo);
            return;
        } else if ("1".endsWith(certType) && "2".endsWith(certType)) {
            netResultVo = returnResult("证书类型字段不正确", ErrorCodeConstants.PARAM_ERROR);
            resultInterface.callback(netResultVo);
            return;
        } else if ("1".endsWith(operationMode) && "2".endsWith(operationMode) && "3".endsWith(operationMode) && "4".endsWith(operationMode) && "5".endsWith(operationMode)
                && "6".endsWith(operationMode) && "7".endsWith(operationMode) && "8".endsWith(operationMode)) {
            netResultVo = returnResult("运算模式字段不正确", ErrorCodeConstants.PARAM_ERROR);
            resultInterface.callback(netResultVo);
            return;
        } else {
            // The import inputs and the Variables ids are stored. No progress dialog is shown in
            // this flow.
            this.businessCode = businessCode;
            this.businessUserID = businessUserID;
            this.signatureCert = signatureCert;
            this.encryptCert = encryptCert;
            this.encryptedPrivateKey = encryptedPrivateKey;
            this.synAlgorithm = synAlgorithm;
            this.encryptKeyType = encryptKeyType;
            this.encCertPin = encCertPin;

            Variables.businessUserID = businessUserID;
            Variables.BusinessCode = businessCode;
            // 读取该用户保存的算法类型
            Variables.algorithm = securePreOperate.getPlatCode(equipmentID+businessUserID+"CSRalgorithm");
            // Chain: container lookup by device id, local SDK init, then an initial check with
            // this device id and 1001. The import into the returned container comes last.
            externalITFService.getContainerIDByEquipmentID(equipmentId, businessUserID, new ExternalITFServiceNormalImpl.NetResult() {
                @Override
                public void getSuccessResult(NetResultVo resultVo) {

                    //获取容器ID
                    final String containerID = resultVo.getContainerId();
                    externalITFService.initSDKLocal(new ExternalITFServiceNormalImpl.NetResult() {
                        @Override
                        public void getSuccessResult(NetResultVo sdkResultVo) {
                            externalITFService.initinalCheck(businessUserID, businessCode, equipmentId, "1001", new ExternalITFServiceNormalImpl.NetResult() {
                                @Override
                                public void getSuccessResult(NetResultVo checkResultVo) {
                                    //如果pin为空或者为null,就弹出pin输入窗口
                                    if ("".equals(pin) || pin == null) {
                                        // Runs when the static PIN field is empty or null. The
                                        // container id is stored under businessUserIDIntent, and
                                        // the PIN screen supplies the PIN for the import.
                                        securePreOperate.setInfoOfCustomer("businessUserIDIntent", containerID);
                                        viewService.showInputPinActivity(context, new InputPinActivityInterface() {
                                            @Override
                                            public void callBackSucess(Context context, InputPinActivityCallBackResultVo callBackResultVo) {
                                                // The import uses the instance algorithm field and
                                                // the container id from the lookup. 0 is SUCCESS and
                                                // any other value -1, logged with the SDK code.
                                                int x = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, callBackResultVo.getPin(), signatureCert, encryptCert,
                                                        encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                                LogHelper.e("b", x + "");
                                                if (x == 0) {
                                                    netResultVo = returnResult("操作成功", ErrorCodeConstants.SUCCESS);
                                                    resultInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert,
                                                            "0", "导入证书成功");
                                                } else {
                                                    netResultVo = returnResult("失败", "-1");
                                                    resultInterface.callback(netResultVo);
                                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                                            x + "", "导入证书失败");
                                                }
                                                processFinish(context);

                                            }

                                            @Override
                                            public void callBackFail(Context context, InputPinActivityCallBackResultVo callBackResultVo) {

                                                // A failed or cancelled PIN entry passes the
                                                // screen's code and description to the caller and is
                                                // logged.
                                                NetResultVo netResultVo = new NetResultVo();
                                                netResultVo.setResultCode(callBackResultVo.getResultCode());
                                                netResultVo.setResultDesc(callBackResultVo.getResultDesc());
                                                resultInterface.callback(netResultVo);
                                                processFinish(context);
                                                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                                        netResultVo.getResultCode(), callBackResultVo.getResultDesc());
                                            }
                                        });
                                    } else {
                                        // A non-empty static PIN imports directly, with the same
                                        // result mapping.
                                        int x = securitySDKService.importCertInfo(Variables.appId, algorithm, Variables.CipherEquipmentID, containerID, pin, signatureCert, encryptCert,
                                                encryptedPrivateKey, synAlgorithm, encryptKeyType, encCertPin);
                                        LogHelper.e("b", x + "");
                                        if (x == 0) {
                                            netResultVo = returnResult("操作成功", ErrorCodeConstants.SUCCESS);
                                            resultInterface.callback(netResultVo);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "0", "", signatureCert,
                                                    "0", "导入证书成功");
                                        } else {
                                            netResultVo = returnResult("失败", "-1");
                                            resultInterface.callback(netResultVo);
                                            processFinish(context);
                                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                                    x + "", "导入证书失败");
                                        }
                                    }
                                }

                                @Override
                                public void getFailResult(NetResultVo netResultVo) {
                                    // Failures of the initial check and the SDK init are reported
                                    // with their own results and logged before the flow ends.
                                    resultInterface.callback(netResultVo);
                                    processFinish(context);
                                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                            netResultVo.getResultCode(), "手机盾SDK初始化失败");
                                }
                            });
                        }

                        @Override
                        public void getFailResult(NetResultVo netResultVo) {
                            resultInterface.callback(netResultVo);
                            processFinish(context);
                            ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                                    netResultVo.getResultCode(), "手机盾SO初始化失败");

                        }
                    });
                }

                @Override
                public void getFailResult(NetResultVo resultVo) {
                    // A failed container lookup is reported as -25 and logged, without calling
                    // processFinish.
                    netResultVo = returnResult("手机盾设备ID不存在", "-25");
                    resultInterface.callback(netResultVo);
                    ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID, Variables.processName, "1", "", "signatureCert",
                            resultVo.getResultCode(), "手机盾设备ID不存在");

                }
            });
        }
    }

    @Override
    public void SOF_Finalize() {

    }

    @Override
    public int SOF_Initialize(String appId, String CipherEquipmentID, User user, String os, String businessUserID) throws Exception {
        return 0;
    }

    @Override
    public String SOF_GetCertBase64(String certId) throws Exception {
        return null;
    }

    @Override
    public String SOF_GetCertSerialNo(int type) throws Exception {
        return null;
    }

    @Override
    public int SOF_DestoryData() throws Exception {
        return 0;
    }
}
