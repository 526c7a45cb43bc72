/*
 * Shared code values for the SDK, in two kinds: string status and error codes, and int selectors
 * for certificate fields and certificate types. The device, application and application-id groups
 * use "1" normal, "2" halted, "3" cancelled and "5" not found, while certificate state starts at
 * "0" for normal. The same digit therefore means different things in different groups and must be
 * read against its group. The force-update flag uses "1" for not forced and "2" for forced, not 0
 * and 1. Error codes overlap: "1" is both ERR_SIG_PIN_TIMES and ERR_APP_VERIFY_FAILED, and "4" is
 * both COMPONENT_MALICE_MODIFY and ERR_SELF_VERIFY_FAILED, so a code alone does not say which
 * error is meant; codes that arrive as strings should be compared with equals, not ==.
 */
package com.renlelio.SecureCredential.util;

/**
 * <p>Title:Constant.java</p>
 */
public class Constant {
    /**设备状态正常**/
    public final static String DEVSTATUS_NORMAL="1";
    /**设备状态挂起**/
    public final static String DEVSTATUS_HALT="2";
    /**设备状态注销**/
    public final static String DEVSTATUS_DELETE="3";
    /**设备状态未找到**/
    public final static String DEVSTATUS_NOFIND="5";

    /**应用正常**/
    public final static String APPSTATU_NORMAL="1";
    /**应用状态挂起**/
    public final static String APPSTATU_HALT="2";
    /**应用状态注销**/
    public final static String APPSTATU_LOGOUT="3";
    /**应用状态未找到**/
    public final static String APPSTATU_NOFIND="5";


    /**应用编号正常**/
    public final static String APPIDSTATU_NORMAL="1";
    /**应用编号状态挂起**/
    public final static String APPIDSTATU_HALT="2";
    /**应用编号状态注销**/
    public final static String APPIDSTATU_LOGOUT="3";
    /**应用编号状态未找到**/
    public final static String APPIDSTATU_NOFIND="5";


    /**本地密码机种类相同，不升级**/
    public final static String CIPHEREQUIPMENT_NORMAL="1";
    /**API服务器异常**/
    public final static String CIPHEREQUIPMENT_HALT="2";
    /**本地密码机种类与获取的不同，不升级**/
    public final static String CIPHEREQUIPMENT_LOGOUT="3";
    /**清除数据**/
    public final static String CIPHEREQUIPMENT_CLEAR="4";
    /**密码机种类未找到**/
    public final static String CIPHEREQUIPMENT_NOFIND="5";

    /**未升级证书**/
    public final static String  UPDATECERT_FALSE="0";
    /**升级证书**/
    public final static String  UPDATECERT_TRUE="1";

    /**证书正常**/
    public final static String CERTSTATU_NORMAL="0";
    /**证书挂起**/
    public final static String CERTSTATU_HALT="1";
    /**证书注销**/
    public final static String CERTSTATU_LOGOUT="2";
    /**证书过期**/
    public final static String CERTSTATU_EXPIRE="3";
    /**证书未找到**/
    public final static String CERTSTATU_NOFIND="5";

    /**证书已经申请**/
    public final static String APPLY_CERT_NO="6";

    /**证书升级**/
    public final static String UPDATE_CERT_NO="9";
    /**证书注销**/
    public final static String DEACTIVATE_CERT_NO="10";

    /**不强制更新**/
    public static final String ISFORCEUPDATE_FALSE = "1";
    /**强制更新**/
    public static final String ISFORCEUPDATE_TRUE =  "2";

    /**密码组件被恶意篡改**/
    public static final String COMPONENT_MALICE_MODIFY="4";
    /**签名PIN码错误次数**/
    public static final String ERR_SIG_PIN_TIMES="1";
    /**解密PIN码错误次数**/
    public static final String ERR_DEC_PIN_TIMES="2";
    /**APP验签失败**/
    public static final String ERR_APP_VERIFY_FAILED="1";
    /**自验签失败**/
    public static final String ERR_SELF_VERIFY_FAILED="4";
    /**平台数据被篡改**/
    public static final String ERR_PLATFORM_DATA_DISTURBED="5";
    /**加密密钥调用频繁**/
    public static final String ENCRYKEY_INVOKE_FREQUENT="7";
    /**签名密钥调用频繁**/
    public static final String SIGKEY_INVOKE_FREQUENT="8";

    /**序列号**/
    public static final int CERT_SERIAL = 2 ;
    /**证书使用者**/
    public static final int CERT_SUBJECT = 3 ;
    /**证书颁发者**/
    public static final int CERT_ISSUER = 4 ;
    /**证书到期时间**/
    public static final int CERT_NOT_AFTER_TIME = 5 ;
    /**证书生效时间**/
    public static final int CERT_NOT_BEFORE_TIME = 6 ;
    /**证书公钥**/
    public static final int CERT_PUBKEY = 7 ;

    /**
     * Field selector 8, which continues the numbering after CERT_PUBKEY at 7.
     */
    public static final int SSIM_GET_CERT_PHONE = 8 ;

    /**
     * Field selector 9, followed by SSIM_GET_CERT_SIGN_ALG at 10.
     */
    public static final int SSIM_GET_CERT_USERCN = 9 ;
    /**
     * 签名算法
     */
    public static final int SSIM_GET_CERT_SIGN_ALG = 10 ;
    /**
     * 颁发者单位部门
     */
    public static final int SSIM_GET_CERT_ISSUEROU = 11 ;
    /**
     * 颁发者单位
     */
    public static final int SSIM_GET_CERT_ISSUERO = 12 ;
    /**
     * 颁发者城市
     */

    public static final int SSIM_GET_CERT_ISSUERL = 13 ;
    /**
     * 颁发者省份
     */
    public static final int SSIM_GET_CERT_ISSUERS = 14 ;
    /**
     * 颁发者国家
     */
    public static final int SSIM_GET_CERT_ISSUERC = 15 ;
    /**
     * 证书拥有者单位部门
     */
    public static final int SSIM_GET_CERT_USEROU = 16 ;
    /**
     * 证书拥有者单位
     */
    public static final int SSIM_GET_CERT_USERO = 17 ;
    /**
     * 证书拥有者城市
     */

    public static final int SSIM_GET_CERT_USERL = 18 ;
    /**
     * 证书拥有者省份
     */
    public static final int SSIM_GET_CERT_USERS = 19 ;
    /**
     * 证书拥有者国家
     */
    public static final int SSIM_GET_CERT_USERC = 20 ;

    /**
     * The last field selector, 21; together with the others, the int selectors cover 1 to 21 with
     * no gaps.
     */
    public static final int SSIM_GET_CERT_USER = 21 ;

    /**
     * CERT_VERSION is 1 and completes the selector range even though it is declared last.
     */
    public static final int CERT_VERSION = 1 ;

    /**
     * Certificate type numbering is separate from the field selectors, so CERT_TYPE_ENCRYPT and
     * CERT_VERSION share the value 1 but are not interchangeable.
     */
    public static final int CERT_TYPE_SIG = 0;
    public static final int CERT_TYPE_ENCRYPT = 1;
}
