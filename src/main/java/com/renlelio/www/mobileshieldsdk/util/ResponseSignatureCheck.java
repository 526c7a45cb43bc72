/*
 * Verifies the signature a server attaches to its JSON responses before the SDK acts on them. Each
 * public method parses the body with Gson and rebuilds the exact string that was signed. It then
 * decodes the Base64 "Signature" field and passes both to
 * SecuritySDKServiceNormalImpl.verifyServerSig, which must return 0 for the check to pass.
 * checkSignature picks a fixed list of fields by request path and concatenates their values in
 * order, while checkSignatureForInitCheck builds the string from the raw body through StringUtil.
 * getNotNullVal is the shared normalizer that makes absent or literal null values add nothing, and
 * the class holds no fields of its own.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.util.Base64;
import android.content.Context;

import com.renlelio.www.mobileshieldsdk.common.service.impl.SecuritySDKServiceNormalImpl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回数据签名值验证
 * 对应接口/services/certApply.action
 * /services/certApplyNonRealTime.action
 * /services/loadCert.action
 * /services/userAuthenId.action
 * /services/userCertApply.action
 * /services/certP10Apply.action
 * /services/certP10ApplyNonRealTime.action
 * /services/userCertP10Apply.action
 * /services/checkActiveCode.action
 * /services/userAuthen.action
 * /services/certReissue.action
 * /services/certP10Upd.action
 * /services/certReissueSyn.action
 * /services/certUpd.action
 * /services/gzcertUpd.action
 * /services/certUpdSyn.action
 * /services/certUserInfoUpdate.action
 * /services/certReissueUserInfo.action
 * /services/checkPhone.action
 * /services/phoneApplyCert.action
 * /services/checkAuthCode.action
 * /services/certEntApply.action
 */
public class ResponseSignatureCheck {
    /**
     * Returns true only when the service reports 0 for the signature over the fields chosen by
     * url. The url must equal one of the listed paths exactly, including the leading slash and
     * letter case. For any other path paramStr stays empty and the signature is checked over zero
     * bytes. context is used only to obtain the service instance.
     */
    public static boolean checkSignature(String url, String data, Context context) {
        Map<String, String> map = new HashMap<>();
        try {
            Gson gson = new Gson();
            Type type;
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson reads
            // every value as a String. A number or boolean comes back as its literal text, so 12
            // becomes "12" and true becomes "true". A nested object or array, or a repeated key,
            // fails with JsonSyntaxException.
            type = new TypeToken<Map<String, String>>() {
            }.getType();
            // data must be a JSON object whose values Gson can read as strings. On a syntax error
            // the map stays the empty HashMap, every field reads as empty and the check returns
            // false. An empty or null body gives no map at all, and the check returns false.
            map = gson.fromJson(data, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here; the trace is printed and execution carries
            // on with whatever map is held.
            e.printStackTrace();
        }
        if (map == null) {
            return false;
        }
        // Values are appended with no separator, so the order of the appends must match the order
        // the server signed them in. Example for certApply: UserId "u1", a missing SignCert,
        // EncrptCert "abc" and every later field absent give "u1abc".
        String paramStr = "";
        // Paths are compared with equals, so a trailing slash or a query string selects no branch.
        if ("/services/certApply.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certApplyNonRealTime.action".equals(url)) {
            // certApplyNonRealTime, certP10ApplyNonRealTime, certReissueSyn and certUpdSyn all
            // read these same five fields in this same order.
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("ApplyNum"));
            paramStr += getNotNullVal(map.get("CertId"));
            paramStr += getNotNullVal(map.get("EncPriKey"));
            paramStr += getNotNullVal(map.get("EncPubKey"));
        } else if ("/services/loadCert.action".equals(url)) {
            // Same sequence as certApply, minus the leading UserId.
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/userAuthenId.action".equals(url)) {
            // Result leads the string here, followed by profile fields, then the two certificate
            // serial numbers.
            paramStr += getNotNullVal(map.get("Result"));
            paramStr += getNotNullVal(map.get("City"));
            paramStr += getNotNullVal(map.get("Province"));
            paramStr += getNotNullVal(map.get("UserEmail"));
            paramStr += getNotNullVal(map.get("UserMobile"));
            paramStr += getNotNullVal(map.get("UserName"));
            paramStr += getNotNullVal(map.get("Unit"));
            paramStr += getNotNullVal(map.get("Org"));
            paramStr += getNotNullVal(map.get("Sex"));
            paramStr += getNotNullVal(map.get("Zip"));
            paramStr += getNotNullVal(map.get("Adress"));
            paramStr += getNotNullVal(map.get("CountryName"));
            paramStr += getNotNullVal(map.get("SignCertSn"));
            paramStr += getNotNullVal(map.get("EncCertSn"));

            // The five Extend fields come last, after EncCertSn.
            paramStr += getNotNullVal(map.get("Extend1"));
            paramStr += getNotNullVal(map.get("Extend2"));
            paramStr += getNotNullVal(map.get("Extend3"));
            paramStr += getNotNullVal(map.get("Extend4"));
            paramStr += getNotNullVal(map.get("Extend5"));
        } else if ("/services/userCertApply.action".equals(url)) {
            // Like certApply, but BusiUserCode replaces PfxCertPin and sits just before CertId;
            // phoneApplyCert uses this same order.
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("BusiUserCode"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certP10Apply.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
            // Unlike certApply, PfxCertPin comes after CertId here, so the two branches cannot
            // share one field list.
            paramStr += getNotNullVal(map.get("PfxCertPin"));
        } else if ("/services/certP10ApplyNonRealTime.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("ApplyNum"));
            paramStr += getNotNullVal(map.get("CertId"));
            paramStr += getNotNullVal(map.get("EncPriKey"));
            paramStr += getNotNullVal(map.get("EncPubKey"));
        } else if ("/services/userCertP10Apply.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            // BusiUserCode sits between EncrptKey and EncKeyType, and this branch reads neither
            // CertId nor PfxCertPin.
            paramStr += getNotNullVal(map.get("BusiUserCode"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("Alg"));
        } else if ("/services/checkActiveCode.action".equals(url)) {
            // checkPhone and checkAuthCode insert CertificateNum and CertificateType after
            // UserName but otherwise keep this exact order.
            paramStr += getNotNullVal(map.get("UserName"));
            paramStr += getNotNullVal(map.get("Status"));
            paramStr += getNotNullVal(map.get("BusiUserCode"));
            paramStr += getNotNullVal(map.get("City"));
            paramStr += getNotNullVal(map.get("Province"));
            paramStr += getNotNullVal(map.get("UserEmail"));
            paramStr += getNotNullVal(map.get("UserMobile"));
            paramStr += getNotNullVal(map.get("Unit"));
            paramStr += getNotNullVal(map.get("Org"));
            paramStr += getNotNullVal(map.get("Sex"));
            paramStr += getNotNullVal(map.get("Zip"));
            paramStr += getNotNullVal(map.get("Adress"));
            paramStr += getNotNullVal(map.get("CountryName"));
        } else if ("/services/userAuthen.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserStatus"));
            paramStr += getNotNullVal(map.get("PlatStatus"));
            paramStr += getNotNullVal(map.get("CertificateNum"));
            paramStr += getNotNullVal(map.get("CertificateType"));
            paramStr += getNotNullVal(map.get("City"));
            paramStr += getNotNullVal(map.get("PlatformId"));
            paramStr += getNotNullVal(map.get("Province"));
            paramStr += getNotNullVal(map.get("UserEmail"));
            paramStr += getNotNullVal(map.get("UserMobile"));
            paramStr += getNotNullVal(map.get("UserName"));
            paramStr += getNotNullVal(map.get("Unit"));
            paramStr += getNotNullVal(map.get("Org"));
            paramStr += getNotNullVal(map.get("Sex"));
            paramStr += getNotNullVal(map.get("Zip"));
            paramStr += getNotNullVal(map.get("Adress"));
            paramStr += getNotNullVal(map.get("CountryName"));
            // SystemTime and UserCode are appended last, after CountryName.
            paramStr += getNotNullVal(map.get("SystemTime"));
            paramStr += getNotNullVal(map.get("UserCode"));
        } else if ("/services/certReissue.action".equals(url)) {
            // certReissue, certP10Upd, certUpd and gzcertUpd all read the same eight fields as
            // certApply, in the same order.
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certP10Upd.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certReissueSyn.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("ApplyNum"));
            paramStr += getNotNullVal(map.get("CertId"));
            paramStr += getNotNullVal(map.get("EncPriKey"));
            paramStr += getNotNullVal(map.get("EncPubKey"));
        } else if ("/services/certUpd.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certUpdSyn.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("ApplyNum"));
            paramStr += getNotNullVal(map.get("CertId"));
            paramStr += getNotNullVal(map.get("EncPriKey"));
            paramStr += getNotNullVal(map.get("EncPubKey"));
        } else if ("/services/gzcertUpd.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certUserInfoUpdate.action".equals(url)) {
            // This path reads EncCert and EncKey rather than EncrptCert and EncrptKey, and it puts
            // Alg before PfxCertPin.
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncCert"));
            paramStr += getNotNullVal(map.get("EncKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("PfxCertPin"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/certReissueUserInfo.action".equals(url)) {
            //证件号码 证件类型 城市 省份 邮箱 手机号码 姓名 单位 组织机构代码 性别 国家 邮编 地址 扩展1 扩展2 扩展3 扩展4 扩展5 签名证书序列号 加密证书序列号 账号的状态
            paramStr += getNotNullVal(map.get("CertificateNum"));
            paramStr += getNotNullVal(map.get("CertificateType"));
            paramStr += getNotNullVal(map.get("City"));
            paramStr += getNotNullVal(map.get("Province"));
            paramStr += getNotNullVal(map.get("UserEmail"));
            paramStr += getNotNullVal(map.get("UserMobile"));
            paramStr += getNotNullVal(map.get("UserName"));
            paramStr += getNotNullVal(map.get("Unit"));
            paramStr += getNotNullVal(map.get("Org"));
            // This branch reads Gender where the others read Sex, and it places CountryName before
            // Zip.
            paramStr += getNotNullVal(map.get("Gender"));
            paramStr += getNotNullVal(map.get("CountryName"));
            paramStr += getNotNullVal(map.get("Zip"));
            paramStr += getNotNullVal(map.get("Adress"));
            paramStr += getNotNullVal(map.get("Extend1"));
            paramStr += getNotNullVal(map.get("Extend2"));
            paramStr += getNotNullVal(map.get("Extend3"));
            paramStr += getNotNullVal(map.get("Extend4"));
            paramStr += getNotNullVal(map.get("Extend5"));
            paramStr += getNotNullVal(map.get("SignCertSn"));
            paramStr += getNotNullVal(map.get("EncCertSn"));
            paramStr += getNotNullVal(map.get("UserStatus"));
        } else if ("/services/checkPhone.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserName"));
            paramStr += getNotNullVal(map.get("CertificateNum"));
            paramStr += getNotNullVal(map.get("CertificateType"));
            paramStr += getNotNullVal(map.get("Status"));
            paramStr += getNotNullVal(map.get("BusiUserCode"));
            paramStr += getNotNullVal(map.get("City"));
            paramStr += getNotNullVal(map.get("Province"));
            paramStr += getNotNullVal(map.get("UserEmail"));
            paramStr += getNotNullVal(map.get("UserMobile"));
            paramStr += getNotNullVal(map.get("Unit"));
            paramStr += getNotNullVal(map.get("Org"));
            paramStr += getNotNullVal(map.get("Sex"));
            paramStr += getNotNullVal(map.get("Zip"));
            paramStr += getNotNullVal(map.get("Adress"));
            paramStr += getNotNullVal(map.get("CountryName"));
            // Only checkPhone, checkAuthCode and certEntApply log the joined string before
            // verification.
            LogHelper.e("paramStr", paramStr);
        } else if ("/services/phoneApplyCert.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserId"));
            paramStr += getNotNullVal(map.get("SignCert"));
            paramStr += getNotNullVal(map.get("EncrptCert"));
            paramStr += getNotNullVal(map.get("EncrptKey"));
            paramStr += getNotNullVal(map.get("EncKeyType"));
            paramStr += getNotNullVal(map.get("Alg"));
            paramStr += getNotNullVal(map.get("BusiUserCode"));
            paramStr += getNotNullVal(map.get("CertId"));
        } else if ("/services/checkAuthCode.action".equals(url)) {
            paramStr += getNotNullVal(map.get("UserName"));
            paramStr += getNotNullVal(map.get("CertificateNum"));
            paramStr += getNotNullVal(map.get("CertificateType"));
            paramStr += getNotNullVal(map.get("Status"));
            paramStr += getNotNullVal(map.get("BusiUserCode"));
            paramStr += getNotNullVal(map.get("City"));
            paramStr += getNotNullVal(map.get("Province"));
            paramStr += getNotNullVal(map.get("UserEmail"));
            paramStr += getNotNullVal(map.get("UserMobile"));
            paramStr += getNotNullVal(map.get("Unit"));
            paramStr += getNotNullVal(map.get("Org"));
            paramStr += getNotNullVal(map.get("Sex"));
            paramStr += getNotNullVal(map.get("Zip"));
            paramStr += getNotNullVal(map.get("Adress"));
            paramStr += getNotNullVal(map.get("CountryName"));
            LogHelper.e("paramStr", paramStr);
        }else if ("/services/certEntApply.action".equals(url)) {
           // Instead of a fixed field list, the whole parsed map is handed over as parsed, with
           // the Signature entry included. Which entries end up in the string is decided by that
           // StringUtil helper.
           paramStr = StringUtil.orderByAlphabetUseMap(map);
            LogHelper.e("paramStr", paramStr);
        }

        // A missing Signature, or the literal text null, leaves an empty string to decode.
        String sign = getNotNullVal(map.get("Signature"));
        byte[] signatureBytes = null;
        try {
            // Flag 0 is the default Base64 alphabet with padding. If decoding throws, signatureBytes
            // stays null and is still passed to verifyServerSig.
            signatureBytes = Base64.decode(sign, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogHelper.e("-------签名值-----", sign);
        // getBytes() uses the platform default charset, which on Android is UTF-8, so non-ASCII
        // values such as Chinese names reach the verifier as UTF-8 bytes.
        int ret = SecuritySDKServiceNormalImpl.getIntence(context).verifyServerSig(paramStr.getBytes(),
                signatureBytes);
        // Only a return of exactly 0 counts as a valid signature; every other code, negative ones
        // included, yields false.
        boolean flag = false;
        if (0 == ret) {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证初始化检查接口返回数据的签名值
     * 对应接口"/services/initialCheck.action"
     */
    public static boolean checkSignatureForInitCheck(String url, String data, Context context) {
        // Follows the same flow as checkSignature, but only the initialCheck path builds a string.
        // Values are read as Object, so nested objects, arrays and numbers parse instead of
        // failing. The parsed map is used only to fetch Signature, and the signed string is
        // rebuilt from the raw data text. If parsing throws JsonSyntaxException, this empty
        // HashMap is kept.
        Map<String, Object> map = new HashMap<>();
        try {
            Gson gson = new Gson();
            Type type;
            // With Object values, Gson gives JSON numbers as Double and objects as maps. For
            // example, a numeric Signature of 5 would read back as "5.0" through String.valueOf
            // below.
            type = new TypeToken<Map<String, Object>>() {
            }.getType();
            map = gson.fromJson(data, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (map == null) {
            return false;
        }
        String paramStr = "";
        // For any other url, paramStr stays empty and the signature is checked against zero bytes.
        if ("/services/initialCheck.action".equals(url)) {
            try {

                // Works from the raw data string rather than the parsed map. If the helper throws,
                // the trace is printed and paramStr stays empty, which still goes on to
                // verification.
                paramStr = StringUtil.orderByAlphabetForInitCheck(data);
                LogHelper.e("paramStr", paramStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing "Signature" or a JSON null reads as "null", which getNotNullVal turns into no
        // value, so the check fails; a string value passes through unchanged.
        String sign = getNotNullVal(String.valueOf(map.get("Signature")));
        byte[] signatureBytes = null;
        try {
            // Decodes with the same default flag as checkSignature, and a failure likewise leaves
            // signatureBytes null for the verifier.
            signatureBytes = Base64.decode(sign, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogHelper.e("-------拼接字符串-----", paramStr);
        LogHelper.e("-------签名值-----", sign);
        // Result handling matches checkSignature: 0 is the only value that yields true.
        int ret = SecuritySDKServiceNormalImpl.getIntence(context)
                .verifyServerSig(paramStr.getBytes(), signatureBytes);
        boolean flag = false;
        if (0 == ret) {
            flag = true;
        }
        return flag;
    }

    /**
     * Treats null and the exact strings "null" and "NULL" as absent, returning "" for them. Any
     * other casing or padding is kept as is, so getNotNullVal("NULL") is "" while
     * getNotNullVal("Null") and getNotNullVal(" null") come back unchanged.
     */
    private static String getNotNullVal(String val) {
        return val == null || val.equals("null") || val.equals("NULL") ? "" : val;
    }


}
