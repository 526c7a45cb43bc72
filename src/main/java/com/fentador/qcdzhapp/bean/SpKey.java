/*
 * Collects named string constants whose text serves as lookup keys for settings, flags, URLs and
 * account values. The class holds no state and has no methods. Each constant is a static final
 * String set from a literal, so Java inlines its text into every class that references it, and a
 * changed value reaches those classes only after they are recompiled. Entries are matched by the
 * constant's text, not its name, so two constants with the same value would address the same
 * entry.
 */
package com.fentador.qcdzhapp.bean;

/**
 * There is no instance state, so the constants are read through the class name and no object is
 * ever needed.
 */
public class SpKey {

    public static final String ALIPAY_LOGIN = "zfbLogin";//支付宝
    public static final String APP_VERSION = "app_version";//版本号
    /**
     * The value "forwordIndex" is what gets matched, not the constant name. Renaming the constant
     * changes nothing at run time, while editing the value turns it into a different key.
     */
    public static final String FOWWORD_INDEX = "forwordIndex";
    public static final String FLOW_TYPE = "flowType";
    public static final String FLOW_TYPE_SIGN = "flowTypeSign";
    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String USER = "user";
    public static final String USER_NUMBER = "userNumber";
    public static final String SERVER_URL = "serverUrl";
    public static final String SERVER_URL_GO = "goServerUrl";
    public static final String CONFIG = "config";
    public static final String KEY = "detailInfoPassKey";
    public static final String INITDB = "initBaseDataBase";
    public static final String ISLOGIN = "isLogin";
    public static final String SIGN_URL = "signUrl";
    /**
     * The value is just "name", unlike the constant name ENT_NAME. When tracing uses of this
     * entry, search for the constant and for the literal.
     */
    public static final String ENT_NAME = "name";
    /**
     * This key is separate from APP_VERSION: "versionCode" and "app_version" are different texts,
     * so they address different entries.
     */
    public static final String VERSION_CODE = "versionCode";
    public static final String USER_NAME = "userName";
    public static final String NN_PWD = "nnpwd";
    public static final String REPLACE = "replace";
    /**
     * The value reverses the word order of the constant name ("appTxId"), so a search for only one
     * spelling can miss uses.
     */
    public static final String TX_APPID="appTxId";
    public static final String AD_URL = "ad_server_url";//广告地址
    public static final String OPEN_BUSITYPE = "open_busiType";

    public static final String WEIXIN_SIGN = "weiXin_sign";//微信识别
    public static final String ZONGJU_LOGIN = "zongju_login";//总局网登陆标识
    public static final String NEWXINAN = "newXinAn";
    public static final String ONE_CERT_XINAN = "one_xinAn";//一证一码新安平台链接


    public static final String SIGNONETOMORE = "signOneToMore";//是否一对多签名
    public static final String SELECOMPANY_REPLACE = "selfCompany_replace";
    public static final String PRE_AUDIT = "isPreAudit";//预审证明

    public static final String SIGN_APPLY = "sign_apply";//授权签名
    public static final String REGIST_APPLY = "registApply";//授权登记

    public static final String REGISTER_DISCERN = "register_discern";//身份识别委托登记默认签锁

    public static final String XINAN_FREEZE_OLD = "xinAn_freeze_old";//安徽新安签名注销冻结跳入旧版
    public static final String PRE_AUDIT_BG = "isPreAuditBG";//预审证明(变更)
    public static final String PRE_AUDIT_ZX = "isPreAuditZX";//预审证明(注销)
    /**
     * SIGN_CERT and VIDEO_CERT both have values ending in "_before_sign", but they are distinct
     * keys, each with its own entry.
     */
    public static final String SIGN_CERT = "cert_before_sign";//是否签名前认证
    public static final String CERT_WAY = "cert_way";//签名前认证的方式
    public static final String FORBID_CHANGE_PASSWORD = "forbid_change_password";//禁止修改密码
    /**
     * FORBID_REGISTER and REGISTER_ENABLE are independent keys. Nothing here links them, so
     * reading one never yields the other's value.
     */
    public static final String FORBID_REGISTER = "forbid_register";//禁止注册
    public static final String REGISTER_ENABLE = "register_enable";//是否可以注册

    public static final String HAND_WRITE = "handWrite";//是否开启手写签
    public static final String FORBID_REGISTER_URL = "forbid_register_url";//禁止注册用户类型URL

    public static final String PDF_SUBMIT_NOTIFY = "pdf_submit_notify";//合并上传进行数据确认提示
    public static final String ID_FRONT_NOTIFY = "id_front_notify";//合并上传进行提示正面操作提示
    public static final String ID_BACK_NOTIFY = "id_back_notify";//合并上传进行提示反面操作提示
    public static final String SIGNER_MUST_REGIST = "signer_must_regist";//签字人员是否必须是注册的法人
    public static final String GET_ID_PHOTO = "get_id_photo";//获取身份证
    public static final String SILENT_GET_PHOTO = "silent_get_photo";//使用SDK的自动方式制作批量精灵入口

    public static final String FR_COMPANY_PHONE = "fr_company_phone";//设置咨询电话

    public static final String SMART_AGENT_URL = "smart_agent_url";
    public static final String AREA_CODE = "areaCode";
    public static final String HZTZS_SIGN_FLAG="hztzs_sign_flag";//区分云余皖兰签署新政签署入口

    public static final String LOGIN_CODE_MODEL = "login_code_model";//国通项目 手机号登陆后获取验证码跳转 bin	long_mail 长邮  regist注册 开关
    public static final String VIDEO_CERT = "record_before_sign";//审批界面录像签章
    public static final String NO_USERNAME = "noUserName";
    public static final String NO_TITLE_TYPE = "no_title_type";//北京登记入口区分
    public static final String VALIDATE_TIME = "validate_time";//验证码过期时长(单位:s)
    public static final String SMS_VER_TIME = "sms_verification_time";//短信验证码时长
    public static final String BJCA_MSG = "bj_msg";//北京CA证书账号和密码
    public static final String BJCA_APPID = "bjca_appId";//北京CA证书APPID
    public static final String REPLACE_CODE = "replace_code";//证件编码 为null则显示完整码
    /**
     * The seven NOTIFY_ keys have matching trailing comments but different suffixes in their
     * values, so each one addresses its own entry.
     */
    public static final String NOTIFY_BM = "notifyBm";//审核annotation
    public static final String NOTIFY_BG = "notifyBg";//审核annotation
    public static final String NOTIFY_ZX = "notifyZx";//审核annotation
    public static final String NOTIFY_MC = "notifyMc";//审核annotation
    public static final String NOTIFY_SL = "notifySl";//审核annotation
    public static final String NOTIFY_QSZ = "notifyQsz";//审核annotation
    public static final String NOTIFY_GTKSKY = "notifyGtksky";//审核annotation
    public static final String SHOW_CERT_DATE = "show_cert_date";//认证界面  签名日期  签名方式
    public static final String CREDIT_QUERY_URL = "credit_query_url";//区政务信用查询链接
    public static final String MAX_IMAGE_SIZE = "max_image_size";
    public static final String BUSI_IMAGE_SIZE = "busi_image_size";//业务办理上传凭证图片个数


    public static final String XINAN_URL = "xinAn_newSign_url";
    public static final String LOGIN_TYPE = "loginType";

    public static final String XINAN_MSG = "xinAn_msg";//用户是否需要选择签名方式，0为不需要，1为需要
    /**
     * The value is "sing_way", and lookups match this exact text. Changing it to match the
     * constant name would stop it matching entries keyed by the current text.
     */
    public static final String SIGN_WAY = "sing_way";
    public static final String XINAN_YET = "xinAn_yet";

    public static final String SIGN_FAIL_TAG = "sign_fail_tag"; //安微签名是否成功

    public static final String CERT_TEST = "cert_test";//是否开启本地测试
    public static final String CERT_DATA_MSG = "cert_data_msg";

    public static final String CERT_SEND_OFFLINE = "cert_send_offline";//是否使用离线方式发起认证
    public static final String CERT_AND_SEND_OFFLINE = "cert_and_send_offline";//是否使用离线方式发起认证 且出签名认证界面
}
