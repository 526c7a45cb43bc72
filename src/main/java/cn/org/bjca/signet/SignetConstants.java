/*
 * Gathers shared constants: storage key names, algorithm identifiers, request parameter names,
 * numeric result codes and a few derived strings. Most values are literals. OFFLINE_CACHE_DIR is
 * computed by calling StringUtils.base64Encode when the interface is initialized. SDK_NAME is a
 * compile-time join of "SIGNET_SDK" and SDK_VERSION, giving "SIGNET_SDK2.1".
 */
package cn.org.bjca.signet;

import cn.org.bjca.signet.helper.utils.StringUtils;

/**
 * 类描述：常量定义
 */
public interface SignetConstants {

    // 版本号
    String SDK_VERSION = "2.1";

    // SDK 名称
    String SDK_NAME = "SIGNET_SDK" + SDK_VERSION;

    String KEY_USER_LIST = "KEY_USER_LIST";

    /**
     * ALG_RSA_ALT holds the same "rsa" and ALG_SM2_ALT the same "sm2", so a comparison against
     * either constant gives the same result.
     */
    String ALG_RSA = "rsa";

    String ALG_SM2 = "sm2";

    /**
     * Eight key names, one for each pairing of use (sign or login), algorithm (RSA or SM2) and
     * online or offline form.
     */
    String KEY_SIGN_RSA = "KEY_SIGN_RSA";
    String KEY_SIGN_SM2 = "KEY_SIGN_SM2";
    String KEY_LOGIN_RSA = "KEY_LOGIN_RSA";
    String KEY_LOGIN_SM2 = "KEY_LOGIN_SM2";
    String KEY_OFFLINE_SIGN_RSA = "KEY_OFFLINE_SIGN_RSA";
    String KEY_OFFLINE_LOGIN_RSA = "KEY_OFFLINE_LOGIN_RSA";
    String KEY_OFFLINE_SIGN_SM2 = "KEY_OFFLINE_SIGN_SM2";
    String KEY_OFFLINE_LOGIN_SM2 = "KEY_OFFLINE_LOGIN_SM2";

    /**
     * Two path segments made of the first 4 and first 6 characters of the base64 form of two fixed
     * ASCII words, with a leading slash. Because the input is ASCII, getBytes gives the same bytes
     * under any platform charset.
     */
    String OFFLINE_CACHE_DIR = "/" + StringUtils.base64Encode("BJCA".getBytes()).substring(0, 4) + "/"
            + StringUtils.base64Encode("offlineSignCache".getBytes()).substring(0, 6);

    String APP_POLICY = "APP_POLICY";

    String KEY_POS_FILE_ID = "KEY_POS_FILE_ID";
    String KEY_NEG_FILE_ID = "KEY_NEG_FILE_ID";
    String TAG_ID_FRAG_INFO = "TAG_ID_FRAG_INFO";

    String OPAQUE_PAYLOAD = "MDAxMDE1bm9kZXZpY2Vjd2F1dGhvcml6ZZ/n5+Xl5+bq3+bg5efm5Of+5uXl4Obg5Yjm" +
            "5uvl5ubrkeXm5uvl5uai6+Xm5uvl5uTm6+Xm5uDm6uvn6+fr5+DV5+vn6+fr5/Xn5ubm5uc=";

    /**
     * Parameter names for OCR results: name, card number, request id and period.
     */
    String OCR_NAME_PARAM = "ocrName";
    String OCR_CARD_NUMBER_PARAM = "ocrCardNumber";
    String OCR_REQUEST_ID_PARAM = "ocrRequestId";
    String OCR_PERIOD_PARAM = "ocrPeriod";

    String KEY_LIVE_CHECK_BEST_IMG = "KEY_LIVE_CHECK_BEST_IMG";

    /**
     * 正面
     */
    String TMP_POSPIC_RANDOM = "TMP_POSPIC_RANDOM";
    /**
     * 反面
     */
    String TMP_NEGPIC_RANDOM = "TMP_NEGPIC_RANDOM";
    /**
     * 头像
     */
    String TMP_HEAD_RANDOM = "TMP_HEAD_RANDOM";

    String KEY_IDCARD_HEAD_CODE = "KEY_IDCARD_HEAD_CODE";

    /**
     * If used with String.split, this separator must be quoted, because "|" and "*" are regex
     * metacharacters.
     */
    String FIELD_SEPARATOR = "|*|";

    String KEY_USER_PERIOD_INFO = "KEY_USER_PERIOD_INFO";

    String FINGER_SET_CALLBACK = "FingerSetCallBack";
    String FINGER_CANCEL_CALLBACK = "FingerCancelCallBack";

    String KEY_FINGER_IV = "KEY_FINGER_IV";
    String KEY_FINGER_ENC_RESULT = "KEY_FINGER_ENC_RESULT";

    /**
     * Each name carries the decimal form of its hex value; for example, 0x60000001 is 1610612737.
     * The high hex digit (6, 4, 2 or 5) groups the codes.
     */
    int CODE_1610612737 = 0x60000001;
    int CODE_1610612738 = 0x60000002;
    int CODE_1610612740 = 0x60000004;
    int CODE_1610612741 = 0x60000005;
    int CODE_1073741825 = 0x40000001;
    int CODE_1073741826 = 0x40000002;
    int CODE_1073741827 = 0x40000003;
    int CODE_1073741828 = 0x40000004;
    int CODE_1073741829 = 0x40000005;
    int CODE_536870913 = 0x20000001;
    int CODE_536870914 = 0x20000002;
    int CODE_536870915 = 0x20000003;
    int CODE_536870916 = 0x20000004;
    int CODE_1342177281 = 0x50000001;
    int CODE_1342177282 = 0x50000002;
    int CODE_1342177283 = 0x50000003;
    int CODE_1342177284 = 0x50000004;
    int CODE_1342177285 = 0x50000005;

    String TEMP_KEY_LOGIN_RSA = "TEMP_KEY_LOGIN_RSA";
    String TEMP_KEY_LOGIN_SM2 = "TEMP_KEY_LOGIN_SM2";
    String RSA_SIGN_CERT = "RSA_SIGN_CERT";
    String SM2_SIGN_CERT = "SM2_SIGN_CERT";
    String RSA_LOGIN_CERT = "RSA_LOGIN_CERT";
    String SM2_LOGIN_CERT = "SM2_LOGIN_CERT";
    String APP_ID = "APP_ID";
    String DOCU_ID = "DOCU_ID";
    String DOCU_IMAGE = "DOCU_IMAGE";
    String SIGN_JOB_ID = "SIGN_JOB_ID";
    String CERT_PARAM = "cert";
    String RESULT_CODE_PARAM = "resultCode";
    String SIGN_DATA_PARAM = "signData";
    String SIGN_DATAS_PARAM = "signDatas";
    String SIGN_ID_PARAM = "signId";
    String MSSP_ID_PARAM = "mssp_id";
    String USER_NAME = "USER_NAME";
    String ID_CARD_TYPE = "ID_CARD_TYPE";
    String ID_CARD_NUMBER = "ID_CARD_NUMBER";
    String ENTERPRISE_NUMBER = "ENTERPRISE_NUMBER";
    String SIGN_GROUP_POLICY = "SIGN_GROUP_POLICY";
    String SIGN_GROUP_MEMO = "SIGN_GROUP_MEMO";
    String SIGN_ADD_SIGN_INFOS = "SIGN_ADD_SIGN_INFOS";
    String SIGN_GROUP_TYPE_DATA = "SIGN_GROUP_TYPE_DATA";
    String SIGN_GROUP_TYPE_SIGN = "SIGN_GROUP_TYPE_SIGN";
    String ACTIVE_CODE = "ACTIVE_CODE";
    String KEY_LOGIN_RANDOM = "KEY_LOGIN_RANDOM";

    /**
     * A String "16", not an int; parse it before any arithmetic.
     */
    String HASH_LENGTH_16 = "16";
    // sha1算法
    String ALG_SHA1 = "sha1";
    // sha256算法
    String ALG_SHA256 = "sha256";

    String ALG_RSA_ALT = "rsa";
    String ALG_SM3 = "sm3";
    String ALG_SM2_ALT = "sm2";
    String SIGN_TYPE_TEXT = "TEXT";
    String SIGN_TYPE_HASH = "HASH";
    String SIGN_TYPE_CLEAR_DATA = "CLEAR_DATA";
    String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    String KEY_SIGN_IMAGE = "KEY_SIGN_IMAGE";
    String KEY_USER_NAME = "KEY_USER_NAME";
    String KEY_USER_NAME_INFO = "KEY_USER_NAME_INFO";
    String KEY_USER_IDNUM_INFO = "KEY_USER_IDNUM_INFO";
    String KEY_USER_MOBILE = "KEY_USER_MOBILE";
    String KEY_OCR_CONFIG = "KEY_OCR_CONFIG";
    String KEY_OCR_CURRENT_TIME = "KEY_OCR_CURRENT_TIME";
    String KEY_APP_ID = "KEY_APP_ID";
    String KEY_SEED_RANDOM = "KEY_SEED_RANDOM";
    String KEY_MSSP_ID = "KEY_MSSP_ID";
    String KEY_TMP_PIN = "KEY_TMP_PIN";
    String KEY_NO_CERT_FLAG = "KEY_NO_CERT_FLAG";

    String TEMP_KEY_LOGIN_RANDOM = "TEMP_KEY_LOGIN_RANDOM";
    String TEMP_KEY_SIGN_RSA = "TEMP_KEY_SIGN_RSA";
    String TEMP_KEY_SIGN_SM2 = "TEMP_KEY_SIGN_SM2";
    /**
     * The value is "QR_ERR_TYPE" written twice, so match against this constant rather than against
     * the name.
     */
    String QR_ERR_TYPE = "QR_ERR_TYPEQR_ERR_TYPE";

    String SIGN_GROUP_ID = "SIGN_GROUP_ID";
    /**
     * The stored string "REQ_OFFLICE_CERT_SIGNID" differs from the constant's name, so code
     * reading existing data must use this exact value.
     */
    String REQ_OFFLINE_CERT_SIGN_ID = "REQ_OFFLICE_CERT_SIGNID";

    int VALUE_6 = 6;
    String AUTH_TYPE_AUTH = "AUTH";
    String AUTH_TYPE_SIGN = "SIGN";
    String REQUEST_CODE_PARAM = "requestCode";
    String ERR_MSG_PARAM = "errMsg";
    /**
     * Distinct numeric codes in the 300s, declared out of numeric order.
     */
    int CODE_301 = 301;
    int CODE_304 = 304;
    int CODE_302 = 302;
    int CODE_303 = 303;
    int CODE_307 = 307;
    int CODE_308 = 308;
    int CODE_314 = 314;
    int CODE_309 = 309;
    int CODE_330 = 330;
    int CODE_331 = 331;
    int CODE_311 = 311;
    int CODE_312 = 312;
    int CODE_313 = 313;

    String ID_CARD_PIC_POSITIVE = "ID_CARD_PIC_POSITIVE";
    /**
     * The value is "ID_CARD_PIC_NEGTIVE", which differs from the name; use the constant when
     * storing or looking up this key.
     */
    String ID_CARD_PIC_NEGATIVE = "ID_CARD_PIC_NEGTIVE";
    /**
     * 头像
     */
    String ID_CARD_PIC_HEAD = "ID_CARD_PIC_HEAD";
    int CODE_20000 = 20000;
    String IMAGE_ID = "IMAGE_ID";

}
