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

/**
 * Process-wide singleton that runs the certificate flows. The Context, the secure store and the
 * activity manager are static, so every caller shares them.
 */
public class CertServiceImpl implements CertService {
    public static CertServiceImpl certServiceImpl;

    // 保护的构造器  不允许外部调用
    private CertServiceImpl(){
        LogHelper.e("----三个开关--->>",netSwitch+":"+viewSwitch+":"+sdkSwitch);

        serviceFactory = ServiceFactoryImpl.getInstance();
        LogHelper.e("----工厂--->>",":" + serviceFactory + ":");
        // Each switch chooses which implementation the factory returns. The services are fixed
        // here, once per process, because the instance is built only once.
        externalITFService = serviceFactory.getExternalITFService(netSwitch);
        securitySDKService = serviceFactory.getSecuritySDKService(sdkSwitch);
        viewService = serviceFactory.getViewService(viewSwitch);
        LogHelper.e("----externalITFService--->>",":"+externalITFService+":");
        LogHelper.e("----securitySDKService--->>",":"+securitySDKService+":");
        LogHelper.e("----viewService--->>",":"+viewService+":");

        netResult = new NetResultVo();

    }

    // 获取单例，同时保存上下文并初始化存储和界面管理
    public static CertServiceImpl getInstance(Context con) {
        // The context is replaced on every call, even when the instance already exists. The
        // cast-based init methods and the dialogs always use the Context from the most recent
        // call.
        CertServiceImpl.context = con;
        if (certServiceImpl == null) {
            certServiceImpl = new CertServiceImpl();
        }
        // The secure store is created only once, from the first Context passed in. applyCert
        // builds a new one from the current context.
        if (securePreOperate == null) {
            securePreOperate = new SecurePreOperate(con);
        }
        if (activtyManager == null) {
            activtyManager = ActivtyManager.getInstance();
        }
        return certServiceImpl;
    }

    /**
     * This overload never sets context. If it runs before getInstance(Context), static context
     * stays null for the dialogs and the init casts.
     */
    public static CertService getInstance() {
        if (certServiceImpl == null) {
            certServiceImpl = new CertServiceImpl();
            return certServiceImpl;
        }
        return certServiceImpl;
    }

    public void showRoundProcessDialog(Context con) {
        roundProcessDialogloding.showRoundProcessDialog(con);
    }

    public void showNonTextRoundProcessDialog(Context con){
        roundProcessDialogloding.showRoundProcessDialogloading(con);
    }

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
     * The current context must implement ApplyCertByAuthVo, otherwise this cast throws
     * ClassCastException. The other init methods follow the same rule with their own interfaces.
     */
    private void initApplyCertByAuthVo() {
        applyCertByAuthVo = (ApplyCertByAuthVo) this.context;
    }

    public void applyCertResultByAuth(NetResultVo netResultVo) {
        String businessUserID = "";
        // The business user ID is always passed as an empty string on this path.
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

        queryCertResultVo = (QueryCertResultVo) this.context;
    }

    //在这里实现返回结果

    public void queryCertResult(NetResultVo netResultVo) {

        returnResultForQuery(netResultVo.getResultDesc(), netResultVo.getResultCode());
    }
    //这里回调

    public void returnResultForQuery(String resultDesc, String resultCode) {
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
        // cardNum falls back to "" when user or its card number is null, so the length checks
        // below never see null.
        String cardNum = "";
        if (user != null && user.getCardNum() != null) {
            cardNum = user.getCardNum();
        }
        // 身份证号须为15位或18位
        boolean invalidIdCardNum = "".equals(cardNum) || (cardNum.length() != 15 && cardNum.length() != 18);
        NetResultVo vo = new NetResultVo();
        vo.setResultCode("-3");
        // businessUserID and businessCode are dereferenced without a null check, so they must be
        // non-null.
        if (businessUserID.length() <= 32 && businessUserID.length() != 0) {
            if (businessCode.length() <= 10 && businessCode.length() != 0) {
                if (user != null && !user.equals("")) {
                    if (user.getUserName().length() <= 32 && user.getUserName().length() != 0) {
                        if (user.getCardType().length() <= 2 && user.getCardType().length() != 0) {
                            if (cardNum.length() <= 20 && cardNum.length() != 0) {
                                // Per-type maximum lengths: "02" and "06" allow 12, "03" allows 9,
                                // "04" allows 11, and "05" and "99" allow 20. Any other
                                // two-character type needs only the general 1–20 length.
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
                                    // The dialog is shown only after validation passes, so early
                                    // rejections never need processFinish.
                                    showNonTextRoundProcessDialog(context);
                                    // These values are stored on the singleton before the
                                    // asynchronous chain starts, because later steps read FLAG and
                                    // the user from fields rather than from these parameters.
                                    this.businessCode = businessCode;
                                    this.businessUserID = businessUserID;
                                    this.user = user;
                                    FLAG = flag;
                                    LogHelper.e("----save-->>", user.getUserName());
                                    LogHelper.e("----save-->>", user.getCardType());
                                    LogHelper.e("----save-->>", user.getCardNum());
                                    // The user's name, card type and number are written to the
                                    // secure store before any network call. They stay there even
                                    // if a later step fails.
                                    securePreOperate = new SecurePreOperate(context);
                                    securePreOperate.setInfoOfCustomer("userNameForIntent", user.getUserName());
                                    securePreOperate.setInfoOfCustomer("cardTypeForIntent", user.getCardType());
                                    securePreOperate.setInfoOfCustomer("cardNumForIntent", user.getCardNum());
                                    String infoOfCustomer = securePreOperate.getInfoOfCustomer("userNameForIntent");
                                    LogHelper.e("----save1-->>", String.valueOf(infoOfCustomer));
                                    // The steps run strictly in sequence: SDK version, then SDK
                                    // init, then platform-code check, then login, then certificate
                                    // lookup, then queryBusiness. Each failure reports that step's
                                    // result to the caller and then calls processFinish, which
                                    // ends the whole UI flow.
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
                                                            CertServiceImpl.this.externalITFService.userLogin(businessUserID,
                                                                    businessCode,
                                                                    new ExternalITFServiceNormalImpl.NetResult() {
                                                                @Override
                                                                public void getSuccessResult(NetResultVo loginResult) {
                                                                    LogHelper.e("----->>", "userLogin");
                                                                    // The certificate lookup uses the app ID from
                                                                    // Variables, not businessCode.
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
                                                            // The device IMEI and the cipher equipment ID are
                                                            // sent together to the registration call.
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
     * This is static, so the PIN is shared by every use of the singleton.
     */
    private static String pin;

    // 证书申请相关变量
    private ApplyCertSynResultVo applyCertSynResultVo;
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
    private String FLAG;
    private String startDate;
    private String endDate;
    private int month;

    private String csr;
    private String csralgorithm;
    private int synAlgorithm;
    private int certType;
    /**
     * This is static and shared, so any caller's dismiss closes whatever dialog is showing.
     */
    private static RoundProcessDialog roundProcessDialogloding = new RoundProcessDialog();

    private ReApplyCertResultVo certReissueResult;
    private static CertResultVo certResultVo = new CertResultVo();
    private User user;
    private String phone;
    private static Context context;
    private ResultVo resultVo;
    private Enterprise enterprise;

    public static SecurePreOperate securePreOperate;
    private static ActivtyManager activtyManager;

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
    private ExternalITFService externalITFService;
    private SecuritySDKService securitySDKService;
    private ViewService viewService;

    private ServiceFactory serviceFactory;
    private String sign_alg;
    //网络请求返回结果
    private NetResultVo netResultVo;
    /**
     * This must be assigned before the handler receives message 1000 or 1001, because both
     * branches call it directly.
     */
    ResultForShieldInterface rInterface;

    // 导入证书结果：1000 成功，1001 失败
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // On success, the caller gets code "0" and a success log entry is recorded that
            // includes the signature certificate.
            if (1000 == what) {
                CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("操作成功", "0");
                CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "0", "", CertServiceImpl.this.signatureCert, "0",
                        "导入证书成功");
            } else if (1001 == what) {
                // On failure, the caller gets code "-1" and a failure entry is recorded. Any other
                // `what` value is ignored.
                CertServiceImpl.this.netResultVo = CertServiceImpl.this.returnResult("失败", "-1");
                CertServiceImpl.this.rInterface.callback(CertServiceImpl.this.netResultVo);
                ExternalITFServiceNormalImpl.recordUserLog(Variables.BusinessCode, Variables.businessUserID,
                        Variables.processName, "1", "", "signatureCert", "", "导入证书失败");
            }
        }
    };

    // 开关
    private String netSwitch = ConstantPartOfURL.net_switch;
    private String viewSwitch = ConstantPartOfURL.view_switch;
    private String sdkSwitch = ConstantPartOfURL.sdk_switch;
    private NetResultVo netResult;


    private String encryptKeyType;

    private String systemTime;
}
