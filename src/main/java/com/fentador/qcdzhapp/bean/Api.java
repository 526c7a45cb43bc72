/*
 * Collects the request targets the app uses as string constants, in two shapes: paths built by
 * joining PROJECT_NAME to a server path, and short codes or method names with no prefix, such as
 * "yhdl" or "appUpdate". PROJECT_NAME is worked out once, through getName from Config.AREA, and
 * every prefixed path is then built from it. No constant holds a scheme or host, so callers must
 * supply the base address. The class keeps no state beyond these final fields.
 */
package com.fentador.qcdzhapp.bean;

import android.text.TextUtils;

import com.fentador.qcdzhapp.config.Config;

/**
 * Api URL
 */
public class Api {
    /**
     * Kept as a string so it can be sent as text; nothing in this class reads it.
     */
    public static final String API_VERSION = "1";

    /**
     * This is not a compile-time constant because it comes from a method call, so it and every
     * path built from it are set when Api is first initialized, from whatever Config.AREA holds at
     * that moment. It must stay above every field that uses it, because a forward reference by
     * simple name in a field initializer does not compile.
     */
    public static final String PROJECT_NAME =  getName();
    /**
     * URL
     */
    public static final String URL = PROJECT_NAME + "/wechat/index.action";

    /**
     * 发送短信验证码
     */
    public static final String SAIC_SEND_MSG = PROJECT_NAME + "/login/saicAppLoginPhoVerCode.action";
    /**
     * 初级实名认证
     */
    public static final String SILENT_LIVE_EASY = PROJECT_NAME + "/saic/primaryAuthCheck.action";
    /**
     * 中级实名认证
     */
    public static final String SILENT_LIVE_MIDDLE = PROJECT_NAME + "/saic/middleAuthCheck.action";
    /**
     * Unlike the entries around it, this path has no folder such as /wechat or /login between the
     * prefix and the action name, so it sits directly under the prefix.
     */
    public static final String SIGNER_HAS_REGISRER_URL = PROJECT_NAME + "/checkSignerHaveUser.action";

    /**
     * 获取服务器时间
     */
    public static final String CLIENT_TIME = PROJECT_NAME + "/wechat/getCurrentTime.action";

    /**
     * 离线电子签章
     */
    public static final String SEND_OFFLINE = PROJECT_NAME + "/login/saveOfflineRegAutReqFromApp.action";

    /**
     * 离线有效期
     */
    public static final String VALID_DATE = "getOfflineRegAuth";

    /**
     * 实名认证结果回调
     */
    public static final String APPLY_CER_CALLBACK = PROJECT_NAME + "/login/realNameAuthUpdate.action";

    /**
     * 证件实名核验
     */
    public static final String CER_REAL_NAME = PROJECT_NAME + "/wechat/realCertifyCheck.action";

    /**
     * 获取authSign
     */
    public static final String GET_SIGNATURE = PROJECT_NAME + "/wechat/getTencentRealCertifyLoginSignature.action";

    /**
     * 获取腾讯实名信息
     */
    public static final String TENCETN_CER_INFO = PROJECT_NAME + "/wechat/getTencentRealCertifyDetailInfo.action";

    /**
     * 证件识别
     */
    public static final String CER_DISCERN = PROJECT_NAME + "/ocr/uploadFileBase64.action";

    /**
     * Shares the /ocr folder with CER_DISCERN but names a different action; OCR further down uses
     * a third path, under /app/plugin.
     */
    public static final String OCR_ACTION = PROJECT_NAME + "/ocr/appSMOCR.action";

    /**
     * 生成签名图片
     */
    public static final String GET_SIGN_PIC = PROJECT_NAME + "/wechat/genSignPic.action";

    /**
     * 签名
     */
    public static final String SIGN_SHARE_URL = PROJECT_NAME + "/wechat/toQmtz.action";

    /**
     * MC.html 地址
     */
    public static final String MC_URL = PROJECT_NAME + "/template/app/appStrategyList/appStrategyListMC.html";

    /**
     * This constant and HZTZS_ACTION below share the /wechat folder and differ only in the action
     * name.
     */
    public static final String NORMAL_ACTION = PROJECT_NAME + "/wechat/uploadPdf.action";

    public static final String HZTZS_ACTION = PROJECT_NAME + "/wechat/uploadHztzsPdf.action";

    /**
     * 登录
     */
    public static final String LOGIN = "yhdl";

    /**
     * 获取登录tokenId
     */
    public static final String GET_LOGIN_INFO = "hqtoken";

    /**
     * 名称校验
     */
    public static final String CHECK_NAME = "yhmcc";

    /**
     * 获取用户业务信息数量和列表
     */
    public static final String COMPANYLIST = "zbybinfo";

    /**
     * 注册
     */
    public static final String REGISTER = "yhzc";

    /**
     * 短信验证
     */
    public static final String CHECK_CODE = "qmdxjy";

    /**
     * 校验注册信息
     */
    public static final String CHECK_REGISTER_INFO = "checkCerNo";

    /**
     * 发送短信验证码
     */
    public static final String PHONE_CODE = "fsdx";

    /**
     * 实名认证信息查询
     */
    public static final String REAL_NAME = "smrzcx";

    /**
     * 保存实名认证信息
     */
    public static final String SAVE_REAL_INFO = "smrzbc";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = "forgetPWD";

    /**
     * 修改密码
     */
    public static final String CHANGE_PWD = "resetPWD";

    /**
     * 修改用户基本信息
     */
    public static final String CHANGE_USER_INFO = "yhxxwh";

    /**
     * 检测新版本
     */
    public static final String CHECK_VERSION = "appUpdate";

    /**
     * 获取登记法规内容
     */
    public static final String LAW = "flfgqy";

    /**
     * 判断登记法规查看状态 icon
     */
    public static final String LAW_ICON = "flfgtb";

    /**
     * 查看登记法规
     */
    public static final String LAW_CHILD = "flfgcl";


    /**
     * 拉取pdf列表,判断是否有预览数据
     */
    public static final String PDF_LIST = "hqqmblywxx";

    /**
     * 获取pdf最新版本号
     */
    public static final String PDF_VERSION = "hqpdfbbh";

    /**
     * Upper case, unlike the lower-case codes around it; String comparison is case-sensitive, so
     * the case must be kept. ZZFL_PDF and HQ_PDF below hold the same string, so those two names
     * are interchangeable.
     */
    public static final String HQPZX = "HQPZX";
    /**
     * 获取pdf材料
     */
    public static final String ZZFL_PDF = "hqpdfcl";

    /**
     * 获取pdf材料
     */
    public static final String HQ_PDF = "hqpdfcl";
    /**
     * Starts with a slash but is not joined to PROJECT_NAME, so it carries no area prefix;
     * HZTZS_URL further down is built the same way.
     */
    public static final String PDF_URL = "/getPdfView.action";

    /**
     * 获取提示信息
     */
    public static final String GET_TIPS = "getTagtips";
    /**
     * 保存签名信息
     */
    public static final String SAVE_SIGN = "bcqmxx";

    /**
     * 校验执照号码延期
     */
    public static final String CHECK_DELAY = "checkZzhmDelay";

    /**
     * 获取延期信息
     */
    public static final String GET_DELAY_INFO = "dealWithZzhmForNameDelay";

    /**
     * 提交名称延期申请
     */
    public static final String NAME_DELAY_SUBMIT = "applyNameDelaySave";

    /**
     * 获取代理人信息
     */
    public static final String PROXY = "getagentinfo";

    /**
     * 获取北京CA信息
     */
    public static final String BJCA = "getBeiJinCA";

    /**
     * 获取北京CA的设备信息
     */
    public static final String GET_BJCA_CLOUD_DEVICEID = "sbxx";

    /**
     * 根据手机号查询用户名
     */
    public static final String GET_USER_BY_PHONE = "selectUsername";

    /**
     * 修改手机号
     */
    public static final String BJCA_PHONE_CHANGE = "xgsjhm_bj";

    /**
     * 校验北京CA设备
     */
    public static final String CHECK_BJCA_DEVICEID = "checkBjca";

    /**
     * 提交签名数据
     */
    public static final String BJCA_DATA = "qmjk_bj";

    /**
     * 提交签名pdf
     */
    public static final String BJCA_SUBMIT = "bcpdf_bj";

    /**
     * 支付宝登录
     */
    public static final String ALIPAY_LOGIN = "zfbdl";

    /**
     * This constant and SM_LOGIN are plain names in the same form as the short codes, not paths,
     * since neither is joined to PROJECT_NAME.
     */
    public static final String ALIPAY_SIGN_INFO = "alipayLogin";

    public static final String SM_LOGIN = "smLogin";

    /**
     * 业务办件数量
     */
    public static final String BUSI_COUNT = "zbsl";

    public static final String ZQTSQZS = "zqtsqzs";

    /**
     * 保存签名失败数据
     */
    public static final String SIGN_ERROR = "saveSignFailLog";

    /**
     * 预提交
     */
    public static final String PRE_SUBMIT = "preSubmit";

    /**
     * OCR
     */
    public static final String OCR = PROJECT_NAME + "/app/plugin/uploadImgApp.action";

    public static final String BCDQR = "bcdqr";
    public static final String GZS_STATE = "czzzflpdf";
    // 用户业务信息--签名列表
    public static final String SIGN_LIST = "qmryxx";
    // 签名坐标
    public static final String SIGN_COORD = "hqqmwz";
    public static final String GTKSKY_SUBMIT = "gthksbl";
    // 签名模式
    public static final String SIGN_MODEL = "hqywqmfs";

    /**
     * 签名方式
     */
    public static final String SIGN_WAY = "getSingConfig";
    /**
     * 获取随机码
     */
    public static final String GET_RANDOM_CODE = PROJECT_NAME + "/wechat/getRandomCode.action";


    /**
     * 图片验证码
     */
    public static final String CREATE_IMAGE_CODE = PROJECT_NAME + "/wechat/codeImg.action?picCode=";

    public static final String PASSWORD = "&obrilio";

    /**
     * 退回修改
     */
    public static final String MODIFY = "returnToModify";

    /**
     * Chooses the path prefix from the area code. The three listed codes give the root "/", and
     * every other value gives "/ICPSP/". TextUtils.equals is null-safe, so a null Config.AREA
     * matches none of the codes and returns "/ICPSP/". Example: AREA "230200" fails the first two
     * tests and matches the third, so the method returns "/". The prefix always ends in a slash,
     * so a suffix with no leading slash, as in UPDATE_TOKEN, gives
     * "/ICPSP/wechat/updateToken.action" for any other area.
     */
    private static String getName() {
       if (TextUtils.equals(Config.AREA, "410000")||TextUtils.equals(Config.AREA, "230000")||TextUtils.equals(Config.AREA, "230200")) {
           return "/";
       } else {
           return"/ICPSP/";
       }
    }
    /**
     * 获取业务数据
     */
    public static final String YW_INFO = "hqywsjjh";

    /**
     * 确认提交
     */
    public static final String SUBMIT = "qrtj";

    // 办事指南页面
    public static final String BG_URL = PROJECT_NAME + "/template/app/appStrategyList/appStrategyList.html";
    /**
     * The strategy pages differ only in the suffix after appStrategyList (none, MC, SL, ZX). All
     * four sit in the same template folder behind the prefix.
     */
    public static final String SL_URL = PROJECT_NAME + "/template/app/appStrategyList/appStrategyListSL.html";
    public static final String ZX_URL = PROJECT_NAME + "/template/app/appStrategyList/appStrategyListZX.html";
    public static final String HZTZS_URL = "/signatureArea/apppdf.action";

    /**
     * 获取签名方式及实名认证方式
     */
    public static final String QMFS = "qmfsAndSmrzfs";
    /**
     * 校验签名顺序
     */
    public static final String SIGN_ORDER = "jyqmsx";
    /**
     * 获取认证人信息
     */
    public static final String SIGN_INFO = "hqrzrxx";
    public static final String BUSITYPES = "getBusiTypeIsEnable";
    public static final String UPLOAD_ENABLE = "pdsftj";
    public static final String HAVE_HZTZS = "hasHztzs";

    /**
     * 更新token
     */
    public static final String UPDATE_TOKEN = PROJECT_NAME + "wechat/updateToken.action";

}
