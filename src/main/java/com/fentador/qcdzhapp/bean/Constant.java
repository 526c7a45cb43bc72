/*
 * Holds the app's shared constants: request and result codes passed between screens,
 * signature-mode and business-type codes, card and certification types, storage paths, and server
 * addresses for each region. A few fields are computed by static methods while the class
 * initializes. These methods read Config.AREA and a saved preference, so their values are fixed
 * from the class's first use. Config.AREA decides PROTOCOL and BJCA_APPID, and an area code leads
 * through SERVER_URL_MAP to a table keyed by APP_SERVER or TEST_APP_SERVER. Static fields
 * initialize top to bottom, so a field built from other non-constant fields must stay below them.
 */
package com.fentador.qcdzhapp.bean;

import android.os.Environment;
import android.text.TextUtils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.XinAnUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All members are static apart from test. Fields assigned plain literals are compile-time
 * constants, so other classes get their values inlined when compiled. Reading one of them does not
 * run this class's static initializer.
 */
public class Constant {

    public final static String CONKEY="http://app.method";
    /**app服务器*/
    public final static String APP_SERVER="app_server";
    /**测试app服务器*/
    public final static String TEST_APP_SERVER="test_app_server";
    /**go服务器*/
    public final static String GO_SERVER="go_server";
    /**测试go服务器*/
    public final static String TEST_GO_SERVER="test_go_server";

    /**签名服务器*/
    public final static String SIGN_SERVER="sign_server";

    /**签名测试服务器*/
    public final static String TEST_SIGN_SERVER="test_sign_server";

    /**新建签名服务器*/
    public final static String SIGN_NEW_SERVER="sign_new_server";

    /**新建测试签名服务器*/
    public final static String TEST_SIGN_NEW_SERVER="test_sign_new_server";

    public final static String NO_USERNAME="isNoUserNameRegister";

    public final static String PHONE_LOGIN="isPhoneFlag";

    /**信安APPKEY*/
    public final static String XINAN_APPKEY=Config.XINAN_APPKEY;

    /**安信APPKEY*/
    public final static String AX_APPKEY=Config.XINAN_APPKEY;

    /**BJCAKEY*/
    public final static String BJCA_APPID=getBjcaAppId();

    /**获取离线签字图片和证书*/
    public final static String SIGN_GET="/getCertAndPicOrSign";

    /**上传离线签字图片和证书*/
    public final static String SIGN_LOAD="/recCertAndPicOrSign";

    /**
     * 外网企业开办首页地址
     */
    public final static String TEMP_URL="/template/app/appQygl/index.html";

    /** APP版本判断标识*/
    public final static String LAUCH="lauch";

    /** 手写签名*/
    public final static String HAND_SIGN="4";

    /**北京CA签名**/
    public final static String BJCA_SIGN="8";

    /**信安CA签名**/
    public final static String XACA_SIGN="3";

    /**
     * Xinjiang CA mode is a letter, unlike the digit codes 3, 4 and 8 of the other signature
     * modes, so mode values must be handled as strings, not parsed as numbers.
     */
    public final static String XJCA_SIGN="k";

    /** 手写签名名称*/
    public final static String HAND_STR="手写签名";

    /**北京CA签名**/
    public final static String BJCA_STR="北京CA签名";

    /**信安CA签名名称**/
    public final static String XACA_STR="信安CA签名";

    /**
     * Display label paired with XJCA_SIGN, as HAND_STR, BJCA_STR and XACA_STR pair with the other
     * signature codes.
     */
    public final static String XJCA_STR="新疆CA签名";

    /**打开相机拍照*/
    public final static int TAKE_PICTURE_FRONT=399;

    /**拍摄背面照*/
    public final static int TAKE_PICTURE_BACK=499;

    /**人脸识别*/
    public final static int TAKE_PICTURE_FACE=599;

    /**扫描二维码*/
    public final static int QRCODE_XINAN=399;

    /**OCR照片识别*/
    public final static int OCR_IDENTILY=89;

    /**签名图片最大宽度*/
    public final static int PHOTO_WIDTH=720;

    /**签名图片大小限制, 单位为B*/
    public final static int PHOTO_SIZE=1024000/2;

    /** 签名提示*/
    public final static String SIGN_TIP="signTips";

    /**信安签名成功*/
    public final static int XINAN_SIGN_SUCC=999;

    /**信安签名失败*/
    public final static int XINAN_SIGN_FAIL=998;

    /**信安取消签名返回*/
    public final static int XINAN_SIGN_CANCEL=997;


    /**手写签名成功*/
    public final static int HAND_SIGN_SUCC=899;

    /**手写签名返回码*/
    public final static int HAND_SIGN_CODE=899;

    /**身份验证成功*/
    public final static int IDENTIFY_SUCC=10;
    /**身份验证失败*/
    public final static int IDENTIFY_FAIL=9;
    /**取消身份证前*/
    public final static int GET_IDCARD_FRONT_CANCEL=62;
    /**取得身份证**/
    public final static int GET_IDCARD_FRONT_SUCC=60;
    /**取得身份证失败**/
    public final static int GET_IDCARD_FRONT_FAIL=61;

    /**取消身份证后**/
    public final static int GET_IDCARD_BACK_CANCEL=72;
    /**取得身份证后**/
    public final static int GET_IDCARD_BACK_SUCC=70;
    /**取得身份证后失败**/
    public final static int GET_IDCARD_BACK_FAIL=71;


    /**取消身份证**/
    public final static int IDENTITY_CANCEL=8;


    /**取消打开相机**/
    public final static int CANCEL=99;

    /**照片打开**/
    public final static int GET_PHOTO=59;

    /**照片成功**/
    public final static int GET_PHOTO_SUCC=80;
    /**照片失败**/
    public final static int GET_PHOTO_FAIL=81;
    /**取消照片**/
    public final static int GET_PHOTO_CANCEL=82;

    /**
     * Has the value 200, the same as PHONE_CHECK, so a result handler that receives 200 cannot
     * tell these two apart by the code alone.
     */
    public final static int TACK_FACEPIC_SUCC=200;

    /**
     * Has the value 199, the same as CERT_SUSS, so these two codes cannot be told apart by value.
     */
    public final static int CHECK_REAL=199;

    public final static int OFFLINE_CODE=69;

    public final static int SJ_EXIT_CODE=90;

    /**
     * Request code for the phone check. Its outcomes use the next three values: 201 cancel, 202
     * fail, 203 success.
     */
    public final static int PHONE_CHECK=200;
    public final static int PHONE_CHECK_SUCCESS=203;

    public final static int PHONE_CHECK_FAIL=202;

    public final static int PHONE_CHECK_CANCEL=201;


    /**成功标识*/
    public final static String SUCCESS_STR="success";

    /**企业名称预先核准*/
    public final static String TYPE_MC="01";
    /**变更登记*/
    public final static String TYPE_BG="03";
    /**变名登记*/
    public final static String TYPE_BM="08";
    /**设立登记*/
    public final static String TYPE_SL="02";

    /**个体户简易登记*/
    public final static String TYPE_JY="23";

    /**清算组备案*/
    public final static String TYPE_QSZ="11";


    /**清算组备案*/
    public final static String TYPE_QSZ2="33";

    /**债权人公告*/
    public final static String TYPE_ZQR="34";

    /**企业开办*/
    public final static String TYPE_QYKB="qykb";

    /**名称自助*/
    public final static String TYPE_ZZ="21";

    /**注销登记*/
    public final static String TYPE_ZX="04";

    /**简易注销*/
    public final static String TYPE_JYZX="12";


    /**
     * Labels are private and reachable only through getBusiTypeByCode. TYPE_QSZ_STR serves both
     * TYPE_QSZ and TYPE_QSZ2.
     */
    private final static String TYPE_BG_STR="变更登记";
    private final static String TYPE_BM_STR="变名登记";
    private final static String TYPE_JY_STR="个体户简易登记";
    private final static String TYPE_SL_STR="设立登记";
    private final static String TYPE_QSZ_STR="清算组备案";
    private final static String TYPE_QYKB_STR="企业开办";
    private final static String TYPE_ZZ_STR="企业名称自主申报";
    private final static String TYPE_MC_STR="企业名称预先核准";
    private final static String TYPE_ZQR_STR="债权人公告";

    private final static String TYPE_ZX_STR="注销登记";

    private final static String TYPE_JYZX_STR="简易注销";

    /**
     * Signature-mode codes with the same values as XACA_SIGN, BJCA_SIGN and HAND_SIGN, so strings
     * from either set compare equal with equals.
     */
    public final static String XINAN_MODEL="3";

    public final static String BJCA_MODEL="8";
    public final static String HAND_MODEL="4";

    /**
     * Message signature codes use their own numbering, 0 hand, 1 Xinan, 2 BJCA, not the mode
     * values 4, 3 and 8, so converting between the two sets must be done explicitly.
     */
    public final static String MSG_CODE_SIGN_XINAN="1";
    public final static String MSG_CODE_SIGN_HAND="0";

    public final static String MSG_CODE_SIGN_BJCA="2";


    /**登陆校验*/
    public final static String MSG_TYPE_LOGIN="login";

    /**企业实名认证校验*/
    public final static String MSG_TYPE_REALAUTH="relAuth";
    /**签名校验*/
    public final static String MSG_TYPE_SIGN ="sign";
    /**
     * Identity-check method codes 1 to 7. They do not match the CERT_*_CODE keys of CERT_TYPE:
     * here 2 is BANK_CODE, while in CERT_TYPE 2 is the Tencent method. Only code 1 means the bank
     * in both sets.
     */
    public static final String CERT_BANK_CODE = "1";
    public static final String BANK_CODE = "2";
    public static final String POLICE_CODE = "3";
    public static final String ALIPAY_CODE = "4";
    public static final String TENCENT_CODE = "5";
    public static final String SRRZ_CODE = "6";
    public static final String SILENT_CODE = "7";
    /**
     * Certification result codes: 199 success, 198 fail, 197 cancel.
     */
    public static final int CERT_SUSS=199;
    public static final int CERT_CANCEL=197;
    public static final int CERT_FAIL=198;
    /**
     * Number of characters in a mainland resident ID number.
     */
    public static final int SFZ_CODE_LENGTH = 18;

    public static final int TENCENT_END_DATE_CODE = 79;
    /**
     * Sandbox base path for the identity SDK, with the release path on the next line. Both end in
     * a slash, so endpoint names are appended directly.
     */
    public static final String TENCENT_IDENTITY_SDK_URL_DEBUG = "https://iauth-sandbox.wecity.qq.com/new/cgi-bin/";
    public static final String TENCENT_IDENTITY_SDK_URL_RELEASE = "https://iauth.wecity.qq.com/new/cgi-bin/";

    public static final String SILENT_LIVE_SUCC = "TOPIIMS200";

    /**
     * Each card type has a display name and a numeric string code. CARD_TYPE_MAP maps each code to
     * its name.
     */
    public static final String CARD_TYPE_SFZ = "中华人民共和国居民身份证";
    public static final String CARD_TYPE_SFZ_CODE = "10";

    public static final String CARD_TYPE_GA = "港澳居民来往大陆通行证";
    public static final String CARD_TYPE_GA_CODE = "55";

    public static final String CARD_TYPE_TW = "台湾居民来往大陆通行证";
    public static final String CARD_TYPE_TW_CODE = "57";


    /**华侨护照**/
    public static final String CARD_TYPE_HQ = "华侨护照";
    public static final String CARD_TYPE_HQ_CODE = "62";


    /**外国护照**/
    public static final String CARD_TYPE_WGR = "外国护照";
    public static final String CARD_TYPE_WGR_CODE = "40";


    public static final String DISENABLE_TYPE = "N";
    public static final String ENABLE_TYPE = "Y";

    /**
     * Date pattern with a four-digit year and two-digit month and day, separated by dots rather
     * than dashes.
     */
    public static final String DATE_STYLE="yyyy.MM.dd";

    /**
     * Resolved once from the external storage root when the class initializes. It ends with a
     * slash, so ASSET_PATH and CACHEPATH append their subfolder names directly.
     */
    public static final String SDPATH= Environment.getExternalStorageDirectory().getPath()+ "/zsgs/";
    /**assets 文件复制到的目录*/
    public static final String ASSET_PATH = SDPATH + "asset/";
    /**文件预览缓存目录*/
    public static final String CACHEPATH = SDPATH + "cache/";
    /**
     * Tags naming which flow asked for a picture; they are plain strings and must match exactly
     * where they are compared.
     */
    public final static String PICTURE_TAKEN_FROM_WEBPAGE = "webPage";
    public final static String PICTURE_TAKEN_FROM_QRCODE = "qrCode";
    public final static String PICTURE_TAKEN_FROM_REAL_CERTIFY = "realCertify";


    /**
     * Threshold used by getEnter. A saved app_version of 2 or more selects the newer home page.
     */
    public static final int APP_VERSION=2;

    /**
     * PDF type tags. CNS is the only upper-case one, which matters wherever these are compared
     * with equals.
     */
    public static final String PDF_TYPE_SQS="sqs";

    public static final String PDF_TYPE_CNS="CNS";

    public static final String PDF_TYPE_HZTZS="hztzs";

    public static final String PDF_TYPE_GZS="gzs";

    /**
     * Computed by getEnter during class initialization and not recomputed. A later change to the
     * saved app_version does not change INDEX_URL while this class stays loaded.
     */
    public static final String INDEX_URL=getEnter();


    /**
     * Flow type codes: 02 online, 01 offline.
     */
    public final static String FLOWTYPE_ONLINE="02";
    public final static String FLOWTYPE_OFFLINE="01";

    /**
     * Codes for linked PDF documents, numbered 01 to 04.
     */
    public final static String PDF_LINK_SQS="01";

    /**核准通知书**/
    public final static String PDF_LINK_HZTZS="02";

    public final static String PDF_LINK_GZS="03";

    public final static String PDF_LINK_BHTZS="04";

    public final static String TENCENT_APP_ID_SX="<TENCENT_APP_ID_SX>";

    public final static String TENCENT_APP_ID_HI="<TENCENT_APP_ID_HI>";

    public final static int INSATLL_CODE=10086;

    /** 按已保存的 app_version 选择新版或旧版首页 */
    private static String getEnter()
    {
        // Reads the saved int app_version, with 0 as the default when nothing is saved, so a
        // device that has never saved it gets the older page. Example: a saved 2 meets APP_VERSION
        // 2 and returns the action path, while a saved 1 returns the template path.
        if(SystemUtil.getSharedInt("app_version",0)>=APP_VERSION)
        {
            return "/wechatApp/index.action";
        }else {
            // Same path as TEMP_URL.
            return "/template/app/appQygl/index.html";
        }
    }
    /**
     * Maps a business-type code to its Chinese label through a String switch. A code that matches
     * no case returns the empty string, and a null code makes the switch throw
     * NullPointerException. Example: 03 returns 变更登记, and both 11 and 33 return 清算组备案.
     */
    public static String getBusiTypeByCode(String code){
        String busiType = "";
        switch (code){
            case Constant.TYPE_MC:
                busiType = Constant.TYPE_MC_STR;
                break;
            case Constant.TYPE_ZZ:
                busiType = Constant.TYPE_ZZ_STR;
                break;
            case Constant.TYPE_SL:
                busiType = Constant.TYPE_SL_STR;
                break;
            case Constant.TYPE_JY:
                busiType = Constant.TYPE_JY_STR;
                break;
            case Constant.TYPE_BM:
                busiType = Constant.TYPE_BM_STR;
                break;
            case Constant.TYPE_BG:
                busiType = Constant.TYPE_BG_STR;
                break;
            case Constant.TYPE_QSZ2:
            case Constant.TYPE_QSZ:
                busiType = Constant.TYPE_QSZ_STR;
                break;
            case Constant.TYPE_ZQR:
                busiType = Constant.TYPE_ZQR_STR;
                break;
            case Constant.TYPE_ZX:
                busiType = Constant.TYPE_ZX_STR;
                break;
            case Constant.TYPE_JYZX:
                busiType = Constant.TYPE_JYZX_STR;
                break;
            case Constant.TYPE_QYKB:
                busiType = Constant.TYPE_QYKB_STR;
                break;
        }
        return busiType;
    }



    /**
     * Computed once from Config.AREA at class initialization.
     */
    public final static String PROTOCOL=getProtocol();

    private static String getProtocol(){
        // Only the Shanxi area gets https. TextUtils.equals tolerates a null Config.AREA, which
        // then yields http.
        if(TextUtils.equals(AREA_CODE_SX,Config.AREA)){
            return "https://";
        }else {
            return "http://";
        }
    }

    /**
     * Hubei gets its own BJCA app id, and every other area gets the shared one. Unlike
     * getProtocol, this calls equals on Config.AREA, so Config.AREA must be non-null when
     * BJCA_APPID initializes, or class initialization fails with NullPointerException.
     */
    private static String getBjcaAppId(){
        // AREA_CODE_HB is declared far below, but as a compile-time constant its value is inlined,
        // so it is already usable this early in initialization.
        if(Config.AREA.equals(AREA_CODE_HB)){
            return "<BJCA_APP_ID_HB>";
        }
        return "<BJCA_APP_ID>";
    }

    /**
     * Insertion-ordered, so iteration yields keys 1 to 5 in the order put. The CERT_*_CODE keys
     * used here are declared below; this works only because they are compile-time constants. If
     * they became computed values, they would still be null when this runs.
     */
    public static final LinkedHashMap<String, String> CERT_TYPE = new LinkedHashMap<String, String>(5) {
        {
            put(Constant.CERT_BANK_CODE, "银行卡认证");
            put(Constant.CERT_TENCENT_CODE, "腾讯认证");
            put(Constant.CERT_POLICE_CODE, "公安认证");
            put(Constant.CERT_SRRZ_CODE, "腾讯慧眼(南宁)");
            put(Constant.CERT_SILENT_CODE, "国家政务认证");
        }
    };
    /**
     * Keys 2 to 5 of CERT_TYPE. Key 1 reuses CERT_BANK_CODE, defined above.
     */
    public static final String CERT_TENCENT_CODE = "2";
    public static final String CERT_POLICE_CODE = "3";
    public static final String CERT_SRRZ_CODE = "4";
    public static final String CERT_SILENT_CODE = "5";

    /**
     * Area codes. Most are six digits, where a province ends in 0000 and its cities share the
     * first four digits, e.g. 340000 Anhui and 340100 Hefei. OBRILIO and JS use the three-digit
     * codes 001 and 002 instead.
     */
    public final static String AREA_CODE_OBRILIO="001";

    public final static String AREA_CODE_JS="002";// 技术中心

    public final static String AREA_CODE_HEF="340100";// 合肥

    public final static String AREA_CODE_WHU="340200";// 芜湖

    public final static String AREA_CODE_AH="340000";// 安徽

    public final static String AREA_CODE_MASHAN="340500";// 马鞍山

    public final static String AREA_CODE_HUAINAN="340400";// 淮南

    public final static String AREA_CODE_HUANGSHAN="341000";// 黄山

    public final static String AREA_CODE_SUZHOU="341300";// 宿州

    public final static String AREA_CODE_HA="410000";// 河南
    public final static String AREA_CODE_BZHOU="341600";// 亳州
    /**山西**/
    public final static String AREA_CODE_SX="140000";

    public final static String AREA_CODE_TY="140100";// 太原

    public final static String AREA_CODE_NX="640000";// 宁夏

    public final static String AREA_CODE_QH="630000";// 青海

    public final static String AREA_CODE_XJ="650000";// 新疆

    public final static String AREA_CODE_XZ="540000";// 西藏

    public final static String AREA_CODE_HLJ="230000";// 黑龙江

    public final static String AREA_CODE_MDJ="231000";// 牡丹江

    public final static String AREA_CODE_QQHE="230200";// 齐齐哈尔

    public final static String AREA_CODE_HEB="230100";// 哈尔滨

    /**
     * Harbin's 2301 prefix with the district suffix 08.
     */
    public final static String AREA_CODE_HEBPF="230108";// 哈尔滨平房

    public final static String AREA_CODE_GZ="520000";// 贵州

    public final static String AREA_CODE_BEIHAI="450500";// 北海

    public final static String AREA_CODE_GX="450000";// 广西

    public final static String AREA_CODE_NN="450100";// 南宁

    public final static String AREA_CODE_HI="460000";// 海南

    public final static String AREA_CODE_HK="460001";// 海口

    public final static String AREA_CODE_HB="420000";// 湖北

    /**
     * Area code to display name for every area constant above, including XJ. SERVER_URL_MAP has no
     * XJ entry, so a name lookup can succeed where a server lookup returns null.
     */
    public static final Map<String, String> AREA_CODE_MAP = new HashMap<String, String>() {
        {
            put(Constant.AREA_CODE_HA, "河南");
            put(Constant.AREA_CODE_AH, "安徽");
            put(Constant.AREA_CODE_HEF, "合肥");
            put(Constant.AREA_CODE_MASHAN, "马鞍山");
            put(Constant.AREA_CODE_WHU, "芜湖");
            put(Constant.AREA_CODE_BZHOU, "亳州");
            put(Constant.AREA_CODE_SUZHOU, "宿州");
            put(Constant.AREA_CODE_HUAINAN, "淮南");
            put(Constant.AREA_CODE_HUANGSHAN, "黄山");
            put(Constant.AREA_CODE_HI,"海南");
            put(Constant.AREA_CODE_HK,"海口");
            put(Constant.AREA_CODE_SX,"山西");
            put(Constant.AREA_CODE_TY,"太原");
            put(Constant.AREA_CODE_NX,"宁夏");
            put(Constant.AREA_CODE_QH,"青海");
            put(Constant.AREA_CODE_XJ,"新疆");
            put(Constant.AREA_CODE_XZ,"西藏");
            put(Constant.AREA_CODE_HLJ,"黑龙江");
            put(Constant.AREA_CODE_MDJ,"牡丹江");
            put(Constant.AREA_CODE_QQHE,"齐齐哈尔");
            put(Constant.AREA_CODE_HEB,"哈尔滨");
            put(Constant.AREA_CODE_HEBPF,"哈尔滨平房");
            put(Constant.AREA_CODE_GZ,"贵州");
            put(Constant.AREA_CODE_GX,"广西");
            put(Constant.AREA_CODE_NN,"南宁");
            put(Constant.AREA_CODE_BEIHAI,"北海");
            put(Constant.AREA_CODE_HB,"湖北");
            put(Constant.AREA_CODE_OBRILIO, "demo-vendor");
            put(Constant.AREA_CODE_JS, "技术中心");
        }
    };
    /**
     * LAW_ICON and LAW_ITEM use the same ten keys, so a key added to one belongs in the other, or
     * the missing lookup returns null. Codes 13, 14, 15 and 99 exist only as literals here.
     * TYPE_QSZ2 (33) has no entry, although getBusiTypeByCode treats it like TYPE_QSZ.
     */
    public static final Map<String, Integer> LAW_ICON = new HashMap<String, Integer>(10) {

        {
            put(TYPE_MC, R.drawable.law_mcdj);
            put(TYPE_SL, R.drawable.law_sldj);
            put(TYPE_BG, R.drawable.law_bgdj);
            put(TYPE_ZX, R.drawable.law_zxdj);
            put(TYPE_BM, R.drawable.law_mcbgdj);
            put(TYPE_QSZ, R.drawable.law_badj);
            put("13", R.drawable.law_gqczsl);
            put("14", R.drawable.law_gqczbg);
            put("15", R.drawable.law_gqczzx);
            put("99", R.drawable.law_other);
        }
    };

    /**
     * Labels here differ from getBusiTypeByCode. TYPE_BM is 名称变更 here but 变名登记 there, and TYPE_QSZ
     * is 备案登记 rather than 清算组备案.
     */
    public static final Map<String, String> LAW_ITEM = new HashMap<String, String>(10) {

        {
            put(TYPE_MC, "名称登记");
            put(TYPE_SL, "设立登记");
            put(TYPE_BG, "变更登记");
            put(TYPE_ZX, "注销登记");
            put(TYPE_BM, "名称变更");
            put(TYPE_QSZ, "备案登记");
            put("13", "股权出质设立");
            put("14", "股权出质变更");
            put("15", "股权出质注销");
            put("99", "其他材料");
        }
    };

    /**
     * Keys are the CARD_TYPE_*_CODE values and values are the full card names. For example, 55
     * gives the Hong Kong and Macao travel permit name.
     */
    public static final HashMap<String, String> CARD_TYPE_MAP = new HashMap<String, String>(){
        {
            put(CARD_TYPE_SFZ_CODE,CARD_TYPE_SFZ);
            put(CARD_TYPE_GA_CODE,CARD_TYPE_GA);
            put(CARD_TYPE_TW_CODE,CARD_TYPE_TW);
            put(CARD_TYPE_HQ_CODE,CARD_TYPE_HQ);
            put(CARD_TYPE_WGR_CODE,CARD_TYPE_WGR);
        }
    };

    /**信安返回成功码*/
    public final static String XINAN_CODE_SUCC="0";

    /** DATABASE IO format */
    public final static String DATABASE_FILENAME = "baseDB.db";
    /**
     * Built with getAbsolutePath and without a trailing slash, unlike the SDPATH-based paths, so a
     * separator is needed before DATABASE_FILENAME.
     */
    public final static String DATABASE_PATH =android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+ "/zsgs/database";


    /**人脸调用sdk升级*/
    public static final boolean CERT_NEW_SDK=true;

    /**
     * Instance method, so it needs a Constant object even though everything else is static.
     */
    public void test(){
        // Any exception from the reflective lookup or call is caught and only printed, so nothing
        // reaches the caller, and the object obtained is not stored.
        try {
            Method method = XinAnUtil.class.getMethod("getInstance",(Class) null);
            XinAnUtil asInterface = (XinAnUtil) method.invoke(XinAnUtil.class,new Object[]{null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each area table holds only the APP_SERVER and TEST_APP_SERVER keys. GO_SERVER, SIGN_SERVER
     * and the other server keys above have no entries, so looking them up in these tables returns
     * null. These tables must stay declared above SERVER_URL_MAP.
     */
    private static final Map<String, String> HA_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.1:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.2:9080");
        }
    };


    /**
     * Several Anhui tables below (HF, BZHOU, MASHAN, WHU, HUANGSHAN, SUZHOU) reuse this table's
     * test address, so changing it here does not change theirs; each holds its own copy of the
     * string.
     */
    private static final Map<String, String> AH_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.3:7700");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };

    private static final Map<String, String> HF_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.4:8081");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };

    private static final Map<String, String> BZHOU_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.5:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };

    private static final Map<String, String> MASHAN_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://server-a.example:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };

    private static final Map<String, String> WHU_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.6:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };


    private static final Map<String, String> HUAINAN_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.7:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.8:9080");
        }
    };

    private static final Map<String, String> HUANGSHAN_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.9:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };


    private static final Map<String, String> SUZHOU_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.10:9080");
            put(Constant.TEST_APP_SERVER,"http://203.0.113.3:9083");
        }
    };


    private static final Map<String, String> HI_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.11:7077");//海南
            put(Constant.TEST_APP_SERVER,"http://203.0.113.12:8086");
        }
    };


    private static final Map<String, String> HK_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.11:7099");//海口
            put(Constant.TEST_APP_SERVER,"http://203.0.113.12:8086");
        }
    };

    /**
     * The only production entry using https, which matches getProtocol giving https to this area
     * alone. The test entry here is still plain http.
     */
    private static final Map<String, String> SX_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"https://203.0.113.13:9445");//山西
            put(Constant.TEST_APP_SERVER,"http://203.0.113.13:9088");
        }
    };

    private static final Map<String, String> TY_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://server-b.example:9080");//太原
            put(Constant.TEST_APP_SERVER,"http://203.0.113.13:9088");
        }
    };

    private static final Map<String, String> NX_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.14:9071");//宁夏
            put(Constant.TEST_APP_SERVER,"http://203.0.113.14:9074");
        }
    };

    private static final Map<String, String> QH_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.15:9045");//青海
            put(Constant.TEST_APP_SERVER,"http://203.0.113.16:9082");
        }
    };

    private static final Map<String, String> GZ_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.17:9081");//贵州
            put(Constant.TEST_APP_SERVER,"http://203.0.113.18:9080");
        }
    };

    private static final Map<String, String> XZ_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.19:8100");//西藏
            put(Constant.TEST_APP_SERVER,"http://172.29.7.26:9081");
        }
    };

    private static final Map<String, String> HLJ_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.20:80");//黑龙江
            put(Constant.TEST_APP_SERVER,"http://203.0.113.21:9080");

        }
    };

    /**
     * Production and test hold the same address, so choosing the test key changes nothing for this
     * area. NN, OBRILIO and JS are set up the same way.
     */
    private static final Map<String, String> MDJ_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.22:9088");//牡丹江
            put(Constant.TEST_APP_SERVER,"http://203.0.113.22:9088");
        }
    };

    private static final Map<String, String> QQHE_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.23:9081");//齐齐哈尔
            put(Constant.TEST_APP_SERVER,"http://203.0.113.22:9088");
        }
    };

    private static final Map<String, String> HEB_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.23:9083");//哈尔滨
            put(Constant.TEST_APP_SERVER,"http://203.0.113.22:9088");
        }
    };

    private static final Map<String, String> HEBPF_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.23:8077");//哈尔滨平房
            put(Constant.TEST_APP_SERVER,"http://203.0.113.22:9088");
        }
    };

    private static final Map<String, String> GX_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.24:9080");//广西
            put(Constant.TEST_APP_SERVER,"http://172.26.130.187");
        }
    };

    private static final Map<String, String> BEIHAI_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.25:9080");//北海
            put(Constant.TEST_APP_SERVER,"http://172.26.130.187");
        }
    };

    private static final Map<String, String> NN_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.26:30189");//南宁
            put(Constant.TEST_APP_SERVER,"http://203.0.113.26:30189");
        }
    };
    /**
     * The production address has no port, so the http default of 80 applies.
     */
    private static final Map<String, String> HB_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://server-c.example");//湖北
            put(Constant.TEST_APP_SERVER,"http://203.0.113.27:9082");
        }
    };

    /**
     * Both keys point to a private-network address, which can only be reached from inside that
     * local network.
     */
    private static final Map<String, String> OBRILIO_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://192.168.3.135:9081");
            put(Constant.TEST_APP_SERVER,"http://192.168.3.135:9081");
        }
    };

    private static final Map<String, String> JS_MAP = new HashMap<String, String>() {
        {
            put(APP_SERVER,"http://203.0.113.28:9073");//技术中心
            put(Constant.TEST_APP_SERVER,"http://203.0.113.28:9073");
        }
    };

    /**
     * Lookup in two steps: area code to its table, then APP_SERVER or TEST_APP_SERVER. Example:
     * get(AREA_CODE_SX) then get(APP_SERVER) gives the https production entry, and
     * get(AREA_CODE_XJ) returns null. It must stay after every area table: those are ordinary
     * static fields, so if this map were declared earlier its initializer would see them as null
     * and store null tables.
     */
    public final static Map<String, Map<String, String>> SERVER_URL_MAP = new HashMap<String, Map<String, String>>() {
        {
            put(AREA_CODE_HA, HA_MAP);//河南
            put(AREA_CODE_AH, AH_MAP);//安徽
            put(AREA_CODE_HEF, HF_MAP);//合肥
            put(AREA_CODE_MASHAN,MASHAN_MAP);//马鞍山
            put(AREA_CODE_WHU,WHU_MAP);//芜湖
            put(AREA_CODE_BZHOU,BZHOU_MAP);//亳州
            put(AREA_CODE_HUAINAN,HUAINAN_MAP);//淮南
            put(AREA_CODE_SUZHOU,SUZHOU_MAP);//宿州
            put(AREA_CODE_HUANGSHAN,HUANGSHAN_MAP);//黄山
            put(AREA_CODE_HI,HI_MAP);//海南
            put(AREA_CODE_HK,HK_MAP);//海口
            put(AREA_CODE_SX,SX_MAP);//山西
            put(AREA_CODE_TY,TY_MAP);//太原
            put(AREA_CODE_NX,NX_MAP);//宁夏
            put(AREA_CODE_QH,QH_MAP);//青海
            put(AREA_CODE_XZ,XZ_MAP);//西藏
            put(AREA_CODE_HLJ,HLJ_MAP);//黑龙江
            put(AREA_CODE_MDJ,MDJ_MAP);//牡丹江
            put(AREA_CODE_HEB,HEB_MAP);//哈尔滨
            put(AREA_CODE_HEBPF,HEBPF_MAP);//哈尔滨平房
            put(AREA_CODE_QQHE,QQHE_MAP);//齐齐哈尔
            put(AREA_CODE_GZ,GZ_MAP);//贵州
            put(AREA_CODE_GX,GX_MAP);//广西
            put(AREA_CODE_BEIHAI,BEIHAI_MAP);//北海
            put(AREA_CODE_NN,NN_MAP);//南宁
            put(AREA_CODE_HB, HB_MAP);//湖北
            put(AREA_CODE_OBRILIO,OBRILIO_MAP);
            put(AREA_CODE_JS,JS_MAP);//技术中心
        }
    };



}
