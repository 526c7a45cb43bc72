/*
 * Bridges JavaScript running in a WebView to the certificate and crypto operations of ShieldSDK
 * and ShieldSDKWithPin. Annotated methods take string arguments from the page, turn them into what
 * the SDK takes (JSON into User or Enterprise, numeric text into int codes, text into bytes,
 * Base64 into bytes) and forward them, often in a different argument order. Results reach the page
 * through static callback methods, which build a JSON object and hand it to callBack2Html; that
 * escapes the JSON and runs interfaceCallBack(...) on the WebView's UI thread. The context and the
 * WebView are static and shared, so setWebView must run before any callback fires. A few methods,
 * such as symEncrypt, symDecrypt, getVersion and setToneVal, get their result directly and post it
 * themselves.
 */
package com.renlelio.www.mobileshieldsdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CertResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.Enterprise;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.EnvelopedDataVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.HashResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultByAuthVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultCompanyVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ShieldSDKObject {

    /**
     * Single shared instance, created lazily by getInstance; setWebView returns this field, not
     * its receiver.
     */
    private static ShieldSDKObject shieldSDKObject;
    /**
     * Static even though the constructor assigns it through this, so all instances share one
     * context and the most recently constructed instance decides its value.
     */
    private static Context mContext;
    /**
     * The one view that every callback writes to; calling setWebView again sends all later
     * interfaceCallBack calls to the new view. It has to be set before the first callback, because
     * callBack2Html posts through it.
     */
    private static WebView webView;

    /**
     * Only the first call constructs, so the context passed then is the one kept; later calls
     * return the existing instance and leave mContext as it is.
     */
    public static ShieldSDKObject getInstance(Context context) {
        if (shieldSDKObject == null) {
            shieldSDKObject = new ShieldSDKObject(context);
        }
        return shieldSDKObject;
    }

    /**
     * Public, so instances can also be built directly; doing so replaces the shared static context
     * but does not touch shieldSDKObject.
     */
    public ShieldSDKObject(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the view in the static field and returns the getInstance singleton, which is null if
     * only the constructor was used, so chained calls expect getInstance to have run first.
     */
    public ShieldSDKObject setWebView(WebView webview) {
        this.webView = webview;
        return shieldSDKObject;
    }

    /**
     * Sends one JSON text to the page. Bridge methods run off the UI thread, and WebView calls
     * belong on the UI thread, so the script load is posted and runs asynchronously rather than
     * inside the caller.
     */
    private static void callBack2Html(final String json) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The page must define a global interfaceCallBack that takes one string argument;
                // it receives JSON text and must parse it itself, for example with JSON.parse, to
                // read resultCode.
                webView.loadUrl("javascript:interfaceCallBack(" + toJsStringLiteral(json) + ")");
            }
        });
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Applies for a certificate for a JSON-described user. The page sends userId before password,
     * while ShieldSDK takes password before userId. Any exception here is only printed, and this
     * method sends nothing to the page itself; results arrive through the static callbacks.
     */
    @JavascriptInterface
    public void applyCert(String userJson, String userId, String password) {
        try {
            User user = json2user(userJson);
            ShieldSDK.getInstance(mContext).applyCert(user, password, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form but goes to ShieldSDKWithPin with pin appended; the bridge
     * chooses the overload by how many arguments the script passes.
     */
    @JavascriptInterface
    public void applyCert(String userJson, String userId, String password, String pin) {
        try {
            User user = json2user(userJson);
            ShieldSDKWithPin.getInstance(mContext).applyCert(user, password, userId, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to applyCertAsyn with the same password-before-userId reordering as applyCert.
     */
    @JavascriptInterface
    public void applyCertAsyn(String userJson, String userId, String password) {
        try {
            User user = json2user(userJson);
            ShieldSDK.getInstance(mContext).applyCertAsyn(user, password, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pin argument selects ShieldSDKWithPin.applyCertAsyn.
     */
    @JavascriptInterface
    public void applyCertAsyn(String userJson, String userId, String password, String pin) {
        try {
            User user = json2user(userJson);
            ShieldSDKWithPin.getInstance(mContext).applyCertAsyn(user, password, userId, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it can be called without an instance. Sends only resultCode and resultDesc;
     * JSONObject.put with a null value removes the key, so a null description leaves resultDesc
     * out of the text entirely.
     */
    public static void applyCertSynCallBack(ResultVo resultVo) {
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走申请回调:----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page sends businessCode first, but ShieldSDK takes userId first; keep the swap if either
     * signature changes.
     */
    @JavascriptInterface
    public void applyCertByPhone(String businessCode, String userId) {
        try {
            ShieldSDK.getInstance(mContext).applyCertByPhone(userId, businessCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three arguments select ShieldSDKWithPin, which receives password as its last argument.
     */
    @JavascriptInterface
    public void applyCertByPhone(String businessCode, String userId, String password) {
        try {
            ShieldSDKWithPin.getInstance(mContext).applyCertByPhone(userId, businessCode, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请回调
     */
    public static void applyCertByPhoneCallBack(ResultByAuthVo resultVo) {
        // Extra fields go in only when resultCode is "0", each only if it is non-null and
        // non-empty. Example: success with signCert "" and enCert set sends resultCode,
        // resultDesc, enCert, plus businessUserID if present.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            if ("0".equals(resultVo.getResultCode())) {
                if (resultVo.getBusinessUserID() != null && !"".equals(resultVo.getBusinessUserID())) {
                    jsonObjects.put("businessUserID", resultVo.getBusinessUserID());
                }
                if (resultVo.getSignCert() != null && !"".equals(resultVo.getSignCert())) {
                    jsonObjects.put("signCert", resultVo.getSignCert());
                }
                if (resultVo.getEnCert() != null && !"".equals(resultVo.getEnCert())) {
                    jsonObjects.put("enCert", resultVo.getEnCert());
                }
            }
            Log.e("---解密回参--2-", "---" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to downLoadCer, with certSerial moved ahead of userId into ShieldSDK's order.
     */
    @JavascriptInterface
    public void downLoadCert(String userId, String certSerial) {
        try {
            ShieldSDK.getInstance(mContext).downLoadCer(certSerial, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The third argument selects ShieldSDKWithPin and is passed as its last argument.
     */
    @JavascriptInterface
    public void downLoadCert(String userId, String certSerial, String serialNumber) {
        try {
            ShieldSDKWithPin.getInstance(mContext).downLoadCer(certSerial, userId, serialNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载证书回调
     */
    public static void downLoadCerCallBack(ResultVo resultVo) {
        // Reports only the code and description; null values vanish from the JSON because put
        // removes them.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走下载证书回调:----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves certSerial ahead of userId for ShieldSDK.reApplyCert.
     */
    @JavascriptInterface
    public void reApplyCert(String userId, String certSerial) {
        try {
            ShieldSDK.getInstance(mContext).reApplyCert(certSerial, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pin selects the ShieldSDKWithPin path and goes last.
     */
    @JavascriptInterface
    public void reApplyCert(String userId, String certSerial, String pin) {
        try {
            ShieldSDKWithPin.getInstance(mContext).reApplyCert(certSerial, userId, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reordering, forwarded to reApplyCertAsyn.
     */
    @JavascriptInterface
    public void reApplyCertAsyn(String userId, String certSerial) {
        try {
            ShieldSDK.getInstance(mContext).reApplyCertAsyn(certSerial, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pin variant, forwarded to ShieldSDKWithPin.reApplyCertAsyn.
     */
    @JavascriptInterface
    public void reApplyCertAsyn(String userId, String certSerial, String pin) {
        try {
            ShieldSDKWithPin.getInstance(mContext).reApplyCertAsyn(certSerial, userId, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 补领回调
     */
    public static void reApplyCertCallBack(ResultVo resultVo) {
        // Two-field result in the same shape as the other status-only callbacks.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("---补办回参--2-", "---" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateType must be a decimal integer string; for "abc", parseInt throws, the catch prints
     * it, and ShieldSDK.updateCert is never called for that request.
     */
    @JavascriptInterface
    public void updateCert(String userId, String certSerial, String updateType, String newPin) {
        try {
            int type = Integer.parseInt(updateType);
            ShieldSDK.getInstance(mContext).updateCert(certSerial, userId, type, newPin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Five arguments route to ShieldSDKWithPin, with changePassword and pin placed after the
     * parsed type.
     */
    @JavascriptInterface
    public void updateCert(String userId, String certSerial, String updateType, String changePassword, String pin) {
        try {
            int type = Integer.parseInt(updateType);
            ShieldSDKWithPin.getInstance(mContext).updateCert(certSerial, userId, type, changePassword, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 证书更新回调
     */
    public static void updateCertCallBack(ResultVo resultVo) {
        // Code and description only, logged and then posted.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走更新回调:----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void updateCertUserInfo(String userJson, String userId, String certSerial, String changePassword, String oldPin) {
        try {
            Log.e("---入参---", userId + "-" + certSerial);
            // Parsing here first means malformed userJson throws and is caught before reaching
            // ShieldSDK, whereas json2user on its own returns null and the call would go ahead
            // with a null User.
            JSONObject json = new JSONObject(userJson);
            User user = json2user(userJson);
            ShieldSDK.getInstance(mContext).updateCertUserInfo(user, certSerial, userId, changePassword, oldPin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Six arguments select ShieldSDKWithPin; here a malformed userJson becomes a null User that is
     * forwarded as is.
     */
    @JavascriptInterface
    public void updateCertUserInfo(String userJson, String userId, String certSerial, String changePassword, String context, String password) {
        try {
            User user = json2user(userJson);
            ShieldSDKWithPin.getInstance(mContext).updateCertUserInfo(user, certSerial, userId, changePassword, context, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息变更回调
     */
    public static void updateCertUserInfoCallBack(ResultVo resultVo) {
        // Code and description only.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("---用户信息变更回参--1-", "---" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The PKCS#10 request text and changePassword are forwarded unchanged, with certSerial moved
     * ahead of userId.
     */
    @JavascriptInterface
    public void extendCertDate(String userId, String certSerial, String pkcs10Request, String changePassword) {
        try {
            ShieldSDK.getInstance(mContext).extendCertDate(certSerial, userId, pkcs10Request, changePassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 证书延期回调
     */
    public static void extendCertDateCallback(ResultVo resultVo) {
        // Code and description only.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("---走延期回调---", "----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void updateCertStatus(String userId, String certSerial, String statusType) {
        try {
            // Only "10", "20" and "30" are passed through; any other text, including null, becomes
            // 0, and that 0 is still forwarded. Example: "40" yields 0.
            int typeUpdate = 0;
            if ("10".equals(statusType)) {
                typeUpdate = 10;
            } else if ("20".equals(statusType)) {
                typeUpdate = 20;
            } else if ("30".equals(statusType)) {
                typeUpdate = 30;
            }
            ShieldSDK.getInstance(mContext).updateCertStatus(certSerial, userId, typeUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code and description only, posted after logging.
     */
    public static void updateCertStatusCallBack(ResultVo resultVo) {
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("------", "走证书变更回调:----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves certSerial ahead of userId for ShieldSDK.queryCert.
     */
    @JavascriptInterface
    public void queryCert(String userId, String certSerial) {
        try {
            ShieldSDK.getInstance(mContext).queryCert(certSerial, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void queryCertCallBack(CertResultVo resultVo) {
        try {
            Gson gson = new Gson();
            // Gson writes each non-null field of the result object, so the keys follow
            // CertResultVo's field names rather than a fixed list as in the JSONObject-built
            // callbacks.
            String certJson = gson.toJson(resultVo);
            Log.e("---证书查询回参---", "---" + certJson);
            callBack2Html(certJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void generateCSR(String userJson, String password, String containerId, String keyLength) {
        try {
            User user = json2user(userJson);
            // keyLength arrives as text and must parse as an int, otherwise the CSR is never
            // requested; password, length and containerId then go to ShieldSDK in that order.
            int length = Integer.parseInt(keyLength);
            ShieldSDK.getInstance(mContext).generateCSR(user, password, length, containerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * oldPassword selects ShieldSDKWithPin and is placed right after password.
     */
    @JavascriptInterface
    public void generateCSR(String userJson, String password, String containerId, String keyLength, String oldPassword) {
        try {
            User user = json2user(userJson);
            int length = Integer.parseInt(keyLength);
            ShieldSDKWithPin.getInstance(mContext).generateCSR(user, password, oldPassword, length, containerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void generateCSRCallback(CSRResultVo resultVo) {
        try {
            Gson gson = new Gson();
            // As with queryCertCallBack, the JSON keys are whatever non-null fields CSRResultVo
            // has.
            String csrJson = gson.toJson(resultVo);
            Log.e("------", "走生成CSR回调:----" + csrJson);
            callBack2Html(csrJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void generateCompanyCSR(String enterpriseJson, String password, String containerId, String keyLength) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseJson);
            // Same int parsing as generateCSR, but with an Enterprise parsed by json2enterprise
            // instead of a User.
            int length = Integer.parseInt(keyLength);
            ShieldSDK.getInstance(mContext).generateCompanyCSR(enterprise, password, length, containerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * oldPassword selects ShieldSDKWithPin, placed after password as in generateCSR.
     */
    @JavascriptInterface
    public void generateCompanyCSR(String enterpriseJson, String password, String containerId, String keyLength, String oldPassword) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseJson);
            int length = Integer.parseInt(keyLength);
            ShieldSDKWithPin.getInstance(mContext).generateCompanyCSR(enterprise, password, oldPassword, length, containerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void generateCompanyCSRCallback(CSRResultVo resultVo) {
        try {
            Gson gson = new Gson();
            // Same Gson serialization as generateCSRCallback; the page cannot tell the two apart
            // by shape.
            String csrJson = gson.toJson(resultVo);
            Log.e("------", "走生成CSR回调:----" + csrJson);
            callBack2Html(csrJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void importCertInfo(String certJson, String userId, String certType, String password, String signAlg, String alg, String contPass, String containerALG, String cerCC, String orgName) {
        try {
            // certType and cerCC must both parse as ints, or the import stops before the SDK is
            // reached. The page order is certJson, userId, certType, password, signAlg, alg,
            // contPass, containerALG, cerCC, orgName; ShieldSDKWithPin gets certJson, type,
            // userId, alg, password, signAlg, containerALG, cc, contPass, orgName.
            int type = Integer.parseInt(certType);
            int cc = Integer.parseInt(cerCC);
            ShieldSDKWithPin.getInstance(mContext).importCertInfo(certJson, type, userId, alg, password, signAlg, containerALG, cc, contPass, orgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void importCertInfoCallback(ResultVo resultVo) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Code and description only.
            jsonObject.put("resultCode", resultVo.getResultCode());
            jsonObject.put("resultDesc", resultVo.getResultDesc());
            Log.e("---解密回参--2-", "---" + jsonObject.toString());
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void signature(String sourceMessage, String certSerial, String userID, String containerALG, String signAlg) {
        try {
            // A null message becomes empty so getBytes has a string to encode; the text turns into
            // bytes in the platform charset, UTF-8 on Android, and those bytes are what gets
            // signed. userID is passed before certSerial.
            if (sourceMessage == null) {
                sourceMessage = "";
            }

            ShieldSDK.getInstance(mContext).signature(sourceMessage.getBytes(), userID, certSerial, containerALG, signAlg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Six arguments select ShieldSDKWithPin; signAlg is not taken, and pin and context2 go last.
     */
    @JavascriptInterface
    public void signature(String sourceMessage, String certSerial, String userID, String containerALG, String pin, String context2) {
        try {
            if (sourceMessage == null) {
                sourceMessage = "";
            }
            ShieldSDKWithPin.getInstance(mContext).signature(sourceMessage.getBytes(), userID, certSerial, containerALG, pin, context2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null guard and byte conversion as signature, forwarded to signatureWithCache.
     */
    @JavascriptInterface
    public void signatureWithCache(String sourceMessage, String certSerial, String userID, String containerALG, String signAlg) {
        try {
            if (sourceMessage == null) {
                sourceMessage = "";
            }
            ShieldSDK.getInstance(mContext).signatureWithCache(sourceMessage.getBytes(), userID, certSerial, containerALG, signAlg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * signature，signatureWithCache回调
     */
    public static void signatureCallBack(SignResultVo resultVo) {
        // Puts all five fields; put removes any whose value is null, so for example a result
        // without signData simply has no signData key.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            jsonObjects.put("signData", resultVo.getSignData());
            jsonObjects.put("signCert", resultVo.getSignCert());
            jsonObjects.put("signNo", resultVo.getSignNo());
            Log.e("------", "走申请回掉:----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void signatureByHash(String sourceHash, String hashAlg, String certSerial, String userID, String signALG, String context2) {
        try {
            if (sourceHash == null) {
                sourceHash = "";
            }
            // Only "301" and "302" are recognised; any other text, including null, becomes 0. The
            // hash goes on as the bytes of its text, not decoded from hex or Base64.
            int hashAlGType = 0;
            if ("301".equals(hashAlg)) {
                hashAlGType = 301;
            } else if ("302".equals(hashAlg)) {
                hashAlGType = 302;
            }
            ShieldSDK.getInstance(mContext).signatureByHash(sourceHash.getBytes(), hashAlGType, userID, certSerial, signALG, context2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Seven arguments route to ShieldSDKWithPin, with application and pin appended.
     */
    @JavascriptInterface
    public void signatureByHash(String sourceHash, String hashAlg, String certSerial, String userID, String signALG, String application, String pin) {
        try {
            if (sourceHash == null) {
                sourceHash = "";
            }
            int hashAlGType = 0;
            if ("301".equals(hashAlg)) {
                hashAlGType = 301;
            } else if ("302".equals(hashAlg)) {
                hashAlGType = 302;
            }
            ShieldSDKWithPin.getInstance(mContext).signatureByHash(sourceHash.getBytes(), hashAlGType, userID, certSerial, signALG, application, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same hash-code mapping and byte conversion, forwarded with context2 to
     * signatureByHashWithCache.
     */
    @JavascriptInterface
    public void signatureByHashWithCache(String sourceHash, String hashAlg, String certSerial, String userID, String signALG, String context2, String context3) {
        try {
            if (sourceHash == null) {
                sourceHash = "";
            }
            int hashAlGType = 0;
            if ("301".equals(hashAlg)) {
                hashAlGType = 301;
            } else if ("302".equals(hashAlg)) {
                hashAlGType = 302;
            }
            ShieldSDK.getInstance(mContext).signatureByHashWithCache(sourceHash.getBytes(), hashAlGType, userID, certSerial, signALG, context2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * signatureByHash回调
     */
    public static void signatureByHashCallBack(SignResultVo resultVo) {
        // Same five-field shape as signatureCallBack.
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            jsonObjects.put("signData", resultVo.getSignData());
            jsonObjects.put("signCert", resultVo.getSignCert());
            jsonObjects.put("signNo", resultVo.getSignNo());
            Log.e("------", "走申请回掉:----" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void verifySignature(String userID, String certSerial, String containerALG, String content, String verifyEventValidationMaterial, String signature) {
        try {
            // Parsed before the null checks, so a null or non-numeric containerALG throws
            // NumberFormatException and no verification is requested.
            int containerAlg = Integer.parseInt(containerALG);
            if (content == null) {
                content = "";
            }

            if (signature == null) {
                signature = "";
            }
            // Content and signature are both raw text bytes; the signature is not Base64-decoded
            // here. certSerial moves ahead of userID.
            ShieldSDK.getInstance(mContext).verifySignature(certSerial, userID, containerAlg, content.getBytes(), verifyEventValidationMaterial, signature.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void verifySignatureCallBack(ResultVo resultVo) {

        try {
            // Code and description only; the result of the verification is carried in resultCode.
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            Log.e("---验签回参---", "---" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void getHash(String userID, String certSerial, String algoCode, String content) {
        try {
            Log.e("---摘要---", userID + certSerial + algoCode + content);
            if (content == null) {
                content = "";
            }
            // A null content becomes an empty byte array; algoCode stays a string here, unlike the
            // numeric codes in the other methods.
            ShieldSDK.getInstance(mContext).getHash(certSerial, userID, algoCode, content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void digestCallBack(HashResultVo resultVo) {
        try {
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("resultCode", resultVo.getResultCode());
            jsonObjects.put("resultDesc", resultVo.getResultDesc());
            if ("0".equals(resultVo.getResultCode())) {
                // The digest arrives in encData and is sent as new String(bytes), not Base64; it
                // is left out unless the code is "0" and the array is non-empty.
                if (resultVo.getEncData() != null && resultVo.getEncData().length > 0) {
                    jsonObjects.put("encData", new String(resultVo.getEncData()));
                }
            }
            Log.e("---解密回参--2-", "---" + jsonObjects.toString());
            callBack2Html(jsonObjects.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对称加解密
    @JavascriptInterface
    public SymResultVo symEncrypt(String userID, String certSerial, String enAlg, String data, String IV) {
        // The result goes to the page twice: it is returned to the script and also posted through
        // interfaceCallBack. It stays null if anything throws, for example if the SDK returns null
        // so getResultCode throws, and then null is returned and nothing is posted.
        SymResultVo symResultVo = null;
        try {
            // Only "201" and "202" are passed through; any other text, including null, becomes 0.
            int symAlgo = 0;
            if ("201".equals(enAlg)) {
                symAlgo = 201;
            } else if ("202".equals(enAlg)) {
                symAlgo = 202;
            }
            // Input is plain text: data becomes its own bytes, and IV likewise, so an empty IV
            // string gives a zero-length IV array.
            if (data == null) {
                data = "";
            }

            if (IV == null) {
                IV = "";
            }
            Log.e("---对称加密---", "入参:----" + userID + "-" + certSerial + "-" + symAlgo + "-" + IV);
            symResultVo = ShieldSDK.getInstance(mContext).symEncrypt(certSerial, userID, symAlgo, data.getBytes(), IV.getBytes());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", symResultVo.getResultCode());
            jsonObject.put("resultDesc", symResultVo.getResultDesc());
            if ("0".equals(symResultVo.getResultCode()) && symResultVo.getEncData() != null) {
                // Ciphertext leaves as single-line Base64 without padding, the form symDecrypt
                // decodes; for example 5 bytes become 7 characters rather than 8 ending in one
                // '='.
                jsonObject.put("encData", encode(symResultVo.getEncData()));
            }
            Log.e("---对称加密---", "结果:----" + jsonObject.toString());
            Log.e("---对称加密---", "webview:----" + webView);
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symResultVo;
    }


    @JavascriptInterface
    public SymResultVo symDecrypt(String userID, String certSerial, String enAlg, String data, String IV) {
        // Same dual delivery as symEncrypt: returned and posted, or null with nothing posted on
        // failure.
        SymResultVo symResultVo = null;
        try {
            int symAlgo = 0;
            if ("201".equals(enAlg)) {
                symAlgo = 201;
            } else if ("202".equals(enAlg)) {
                symAlgo = 202;
            }
            if (data == null) {
                data = "";
            }

            if (IV == null) {
                IV = "";
            }
            // Input mirrors symEncrypt's output: data is Base64 text and is decoded first, while
            // IV is still raw text bytes. Malformed Base64 makes decode throw
            // IllegalArgumentException, caught below.
            symResultVo = ShieldSDK.getInstance(mContext).symDecrypt(certSerial, userID, symAlgo, decode(data), IV.getBytes());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", symResultVo.getResultCode());
            jsonObject.put("resultDesc", symResultVo.getResultDesc());
            if ("0".equals(symResultVo.getResultCode()) && symResultVo.getDecData() != null) {
                // Plaintext comes back as a String built from the decrypted bytes in the default
                // charset, matching how symEncrypt turned text into bytes.
                jsonObject.put("decData", new String(symResultVo.getDecData()));
            }
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symResultVo;
    }

    @JavascriptInterface
    public void asyEncrypt(String userID, String certSerial, String enAlgCode, String keyIndexCode, String content, String extra) {
        try {
            // Algorithm codes "101", "102" and "103" are passed through; anything else becomes 0.
            int enAlgo = 0;
            if ("101".equals(enAlgCode)) {
                enAlgo = 101;
            } else if ("102".equals(enAlgCode)) {
                enAlgo = 102;
            } else if ("103".equals(enAlgCode)) {
                enAlgo = 103;
            }
            // keyIndexCode accepts only "1" or "2"; anything else becomes 0. Content and extra are
            // then sent as raw text bytes.
            int keyIndex = 0;
            if ("1".equals(keyIndexCode)) {
                keyIndex = 1;
            } else if ("2".equals(keyIndexCode)) {
                keyIndex = 2;
            }
            if (content == null) {
                content = "";
            }
            if (extra == null) {
                extra = "";
            }
            ShieldSDK.getInstance(mContext).asyEncrypt(certSerial, userID, enAlgo, keyIndex, content.getBytes(), extra.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void asyDecrypt(String userID, String certSerial, String enAlgCode, String encryptedData) {
        int enAlg = 0;
        try {
            if ("101".equals(enAlgCode)) {
                enAlg = 101;
            } else if ("102".equals(enAlgCode)) {
                enAlg = 102;
            } else if ("103".equals(enAlgCode)) {
                enAlg = 103;
            }
            if (encryptedData == null) {
                encryptedData = "";
            }
            // encryptedData must be Base64 in the form encode produces; it is decoded before
            // forwarding, and bad input throws and never reaches the SDK.
            ShieldSDK.getInstance(mContext).asyDecrypt(certSerial, userID, enAlg, decode(encryptedData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pin selects ShieldSDKWithPin; algorithm mapping and Base64 decoding are the same as in the
     * four-argument form.
     */
    @JavascriptInterface
    public void asyDecrypt(String userID, String certSerial, String enAlgCode, String encryptedData, String pin) {
        try {
            int enAlg = 0;
            if ("101".equals(enAlgCode)) {
                enAlg = 101;
            } else if ("102".equals(enAlgCode)) {
                enAlg = 102;
            } else if ("103".equals(enAlgCode)) {
                enAlg = 103;
            }
            if (encryptedData == null) {
                encryptedData = "";
            }
            ShieldSDKWithPin.getInstance(mContext).asyDecrypt(certSerial, userID, enAlg, decode(encryptedData), pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void asyDecryptWithCache(String userID, String certSerial, String enAlgCode, String encryptedData) {
        int enAlg = 0;
        try {
            if ("101".equals(enAlgCode)) {
                enAlg = 101;
            } else if ("102".equals(enAlgCode)) {
                enAlg = 102;
            } else if ("103".equals(enAlgCode)) {
                enAlg = 103;
            }
            if (encryptedData == null) {
                encryptedData = "";
            }
            // Same mapping and decoding as asyDecrypt, forwarded to asyDecryptWithCache.
            ShieldSDK.getInstance(mContext).asyDecryptWithCache(certSerial, userID, enAlg, decode(encryptedData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加解密回调
    public static void asyEncAndDecCallBack(AsyResultVo resultVo) {
        try {
            Log.e("---解密回参--1-", "---" + resultVo.getResultCode());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultVo.getResultCode());
            jsonObject.put("resultDesc", resultVo.getResultDesc());
            // Encryption and decryption results share this shape: encData, when present, is
            // Base64-encoded so binary ciphertext fits in JSON, while decData is turned directly
            // into a String. Each is added only for code "0" and a non-empty array.
            if ("0".equals(resultVo.getResultCode())) {
                if (resultVo.getEncData() != null && resultVo.getEncData().length > 0) {
                    jsonObject.put("encData", encode(resultVo.getEncData()));
                }
                if (resultVo.getDecData() != null && resultVo.getDecData().length > 0) {
                    jsonObject.put("decData", new String(resultVo.getDecData()));
                }
            }
            Log.e("---解密回参--2-", "---" + resultVo.getResultCode() + "-" + resultVo.getResultDesc());
            callBack2Html(jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void envelopedData(String userID, String certSerial, String symmetricSignAlg, String participantEncCert, String content, String Extensions) {
        try {
            if (content == null) {
                content = "";
            }
            // Only content is null-guarded and turned into bytes; symmetricSignAlg,
            // participantEncCert and Extensions go on as strings, with certSerial moved first.
            ShieldSDK.getInstance(mContext).envelopedData(certSerial, userID, symmetricSignAlg, participantEncCert, content.getBytes(), Extensions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void envelopedDataCallBack(EnvelopedDataVo resultVo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultVo.getResultCode());
            jsonObject.put("resultDesc", resultVo.getResultDesc());
            if ("0".equals(resultVo.getResultCode())) {
                // The envelope is binary, so it goes to the page as unpadded single-line Base64.
                if (resultVo.getEnvelopedData() != null && resultVo.getEnvelopedData().length > 0) {
                    jsonObject.put("envelopedData", encode(resultVo.getEnvelopedData()));
                }
            }
            Log.e("---解密回参--2-", "---" + jsonObject.toString());
            callBack2Html(jsonObject.toString());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * envelopedData goes on as a String without Base64 decoding, so whatever form the page sends
     * reaches the SDK unchanged.
     */
    @JavascriptInterface
    public void disEnvelopedData(String userID, String certSerial, String envelopedData) {
        try {
            ShieldSDK.getInstance(mContext).disEnvelopedData(certSerial, userID, envelopedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pin selects ShieldSDKWithPin; envelopedData is again passed as text.
     */
    @JavascriptInterface
    public void disEnvelopedData(String userID, String certSerial, String envelopedData, String pin) {
        try {
            ShieldSDKWithPin.getInstance(mContext).disEnvelopedData(certSerial, userID, envelopedData, pin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void disEnvelopedDataWithCach(String userID, String certSerial, String symmetricSignAlg, String Extensions, String envelopedData) {
        try {
            // Forwards certSerial, userID and envelopedData to disEnvelopedDataWithCach in that
            // order.
            ShieldSDK.getInstance(mContext).disEnvelopedDataWithCach(certSerial, userID, envelopedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseEnvelopedDataCallBack(EnvelopedDataVo resultVo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultVo.getResultCode());
            jsonObject.put("resultDesc", resultVo.getResultDesc());
            // Opened content is sent as decData text, only for code "0" and a non-empty array.
            if ("0".equals(resultVo.getResultCode())) {
                if (resultVo.getDecData() != null && resultVo.getDecData().length > 0) {
                    jsonObject.put("decData", new String(resultVo.getDecData()));
                }
            }
            Log.e("---解密回参--2-", "---" + resultVo.getResultCode() + "-" + resultVo.getResultDesc());
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the version and also posts it to the page as a version field; if
     * ShieldSDK.getVersion throws, the empty string is returned and nothing is posted.
     */
    @JavascriptInterface
    public String getVersion() {
        String mString = "";
        try {
            mString =  ShieldSDK.getInstance(mContext).getVersion();
            JSONObject object = new JSONObject();
            object.put("version", mString);
            callBack2Html(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }


    public void applyEnterpriseCert(String enterpriseJson, String userID, String packageName, String packageSign, String keyLength, String equipmentId) {
        try {
            ShieldSDK.getInstance(mContext)
                    .applyCert(json2enterprise(enterpriseJson), userID, packageName, packageSign, keyLength, equipmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyCertCompanyCallBack(ResultCompanyVo resultCompanyVo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultCompanyVo.getResultCode());
            jsonObject.put("resultDesc", resultCompanyVo.getResultDesc());
            // The three certificate fields are added only for code "0"; put still removes any that
            // are null.
            if ("0".equals(resultCompanyVo.getResultCode())) {
                jsonObject.put("equipmentId", resultCompanyVo.getEquipmentId());
                jsonObject.put("signCert", resultCompanyVo.getSignCert());
                jsonObject.put("encCert", resultCompanyVo.getEncCert());
            }
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a User object directly, so no JSON parsing is involved; the four strings go on
     * unchanged, keyLength still as text.
     */
    public void generateUserCSR(User user, String sccLabel, String containerId, String keyLength, String password) {
        try {
            ShieldSDK.getInstance(mContext).generateCSR(user, sccLabel, containerId, keyLength, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the enterprise JSON, then forwards with keyLength left as text rather than parsed as
     * in generateCompanyCSR.
     */
    public void generateEnterpriseCSR(String enterpriseJson, String sccLabel, String containerId, String keyLength, String password) {
        try {
            Enterprise enterprise = json2enterprise(enterpriseJson);
            ShieldSDK.getInstance(mContext).generateCompanyCSR(enterprise, sccLabel, containerId, keyLength, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导入企业证书
     */
    public void importEnterpriseCertInfo(String pwd, String resource, String password2, String type, String cerContent, String signALG, String byteLength, String cerCC, String contPass, String orgName, String sccLabel, String application, String password) {
        try {
            // Only byteLength is parsed to an int; if it is not numeric the import stops before
            // ShieldSDKWithPin is reached. The other strings go on in their given order.
            ShieldSDKWithPin.getInstance(mContext)
                    .importCertInfo(pwd, resource, password2, type, cerContent, signALG, Integer.parseInt(byteLength), cerCC, contPass, orgName, sccLabel, application, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setToneVal(String color, String versIon) {
        try {
            // The ResultVo comes straight back from ShieldSDK, so the result is posted here
            // instead of through a separate static callback.
            ResultVo resultVo =  ShieldSDK.getInstance(mContext).setToneVal(color, versIon);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultVo.getResultCode());
            jsonObject.put("resultDesc", resultVo.getResultDesc());
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void signatureEnterprise(String sourceMessage, String certSerial, String userID, String containerALG, String signIndex, String signALG, String toneVal, String versIon) {
        try {
            // sourceMessage must not be null here, since getBytes runs without a guard and the
            // exception is only printed; certSerial is passed ahead of userID.
            ShieldSDK.getInstance(mContext).signature(sourceMessage.getBytes(), certSerial, userID, containerALG, signIndex, signALG, toneVal, versIon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void signatureEnterpriseByHash(String sourceHash, String hashAlgo, String certSerial, String userID, String signAlg, String applications, String password, String resource, String resource2) {
        try {
            // sourceHash must not be null; hashAlgo is passed on as text, not mapped to the
            // numeric codes used by signatureByHash.
            ShieldSDK.getInstance(mContext).signatureByHash(sourceHash.getBytes(), hashAlgo, certSerial, userID, signAlg, applications, password, resource, resource2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void verifySignatureEnterprise(String userID, String certSerial, String containerALG, String content, String verifyEventValidationMaterial, String signature, String keyIndex, String alicationId) {
        try {
            // content, signature and containerALG must be non-null, and containerALG must parse as
            // an int; userID goes before certSerial, the reverse of verifySignature.
            ShieldSDK.getInstance(mContext).verifySignature(userID, certSerial, Integer.parseInt(containerALG), content.getBytes(), verifyEventValidationMaterial, signature.getBytes(), keyIndex, alicationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void modifyPin(String certSerial, String algoCode, String pkcs12, String p12, String password0, String userID) {
        try {
            // Forwards all six strings unchanged to ShieldSDKWithPin.modifyPin.
            ShieldSDKWithPin.getInstance(mContext).modifyPin(certSerial, algoCode, pkcs12, p12, password0, userID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void modifyPinCallBack(ResultVo resultVo) {
        try {
            // Code and description only, posted without logging.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultVo.getResultCode());
            jsonObject.put("resultDesc", resultVo.getResultDesc());
            callBack2Html(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a User from a flat JSON object, copying only keys that are present and not JSON null,
     * so missing fields keep whatever User's no-argument constructor set. Any failure, including a
     * null argument, returns null, and callers forward that null unchanged.
     */
    private User json2user(String json) {
        User user = new User();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true for an absent key and for an explicit null, so either way the setter
            // is skipped; getString coerces non-string values, for example "cardType": 1 becomes
            // "1".
            if (!jsonObject.isNull("userName"))
                user.setUserName(jsonObject.getString("userName"));
            if (!jsonObject.isNull("cardType"))
                user.setCardType(jsonObject.getString("cardType"));
            if (!jsonObject.isNull("cardNum"))
                user.setCardNum(jsonObject.getString("cardNum"));
            if (!jsonObject.isNull("gender"))
                user.setGender(jsonObject.getString("gender"));
            if (!jsonObject.isNull("mobilePhone"))
                user.setMobilePhone(jsonObject.getString("mobilePhone"));
            // The address is read from the key adress as spelled; a page that sends address leaves
            // it unset, while json2enterprise reads address.
            if (!jsonObject.isNull("adress"))
                user.setAddress(jsonObject.getString("adress"));
            if (!jsonObject.isNull("postalCode"))
                user.setPostalCode(jsonObject.getString("postalCode"));
            if (!jsonObject.isNull("email"))
                user.setEmail(jsonObject.getString("email"));
            if (!jsonObject.isNull("countryName"))
                user.setCountryName(jsonObject.getString("countryName"));
            if (!jsonObject.isNull("province"))
                user.setProvince(jsonObject.getString("province"));
            if (!jsonObject.isNull("city"))
                user.setCity(jsonObject.getString("city"));
            // The keys unitname and userorg are lower case; JSON keys are case-sensitive, so
            // unitName or userOrg would be skipped.
            if (!jsonObject.isNull("unitname"))
                user.setUnitName(jsonObject.getString("unitname"));
            if (!jsonObject.isNull("userorg"))
                user.setUserOrg(jsonObject.getString("userorg"));
            if (!jsonObject.isNull("extend1"))
                user.setExtend1(jsonObject.getString("extend1"));
            if (!jsonObject.isNull("extend2"))
                user.setExtend2(jsonObject.getString("extend2"));
            if (!jsonObject.isNull("extend3"))
                user.setExtend3(jsonObject.getString("extend3"));
            if (!jsonObject.isNull("extend4"))
                user.setExtend4(jsonObject.getString("extend4"));
            if (!jsonObject.isNull("extend5"))
                user.setExtend5(jsonObject.getString("extend5"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return user;
    }


    /**
     * Same present-and-not-null scheme as json2user, covering enterprise fields plus contact
     * details under user-prefixed keys; returns null when the text cannot be parsed.
     */
    private Enterprise json2enterprise(String json) {
        Enterprise enterprise = new Enterprise();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("entName"))
                enterprise.setEntName(jsonObject.getString("entName"));
            if (!jsonObject.isNull("busiRegNo"))
                enterprise.setBusiRegNo(jsonObject.getString("busiRegNo"));
            if (!jsonObject.isNull("entOrgCode"))
                enterprise.setEntOrgCode(jsonObject.getString("entOrgCode"));
            if (!jsonObject.isNull("entTaxRegNo"))
                enterprise.setEntTaxRegNo(jsonObject.getString("entTaxRegNo"));
            if (!jsonObject.isNull("socialCreditCode"))
                enterprise.setSocialCreditCode(jsonObject.getString("socialCreditCode"));
            if (!jsonObject.isNull("city"))
                enterprise.setCity(jsonObject.getString("city"));
            if (!jsonObject.isNull("province"))
                enterprise.setProvince(jsonObject.getString("province"));
            if (!jsonObject.isNull("countryName"))
                enterprise.setCountryName(jsonObject.getString("countryName"));
            if (!jsonObject.isNull("email"))
                enterprise.setEmail(jsonObject.getString("email"));
            if (!jsonObject.isNull("phoneNumber"))
                enterprise.setPhoneNumber(jsonObject.getString("phoneNumber"));
            if (!jsonObject.isNull("fax"))
                enterprise.setFax(jsonObject.getString("fax"));
            if (!jsonObject.isNull("zip"))
                enterprise.setZip(jsonObject.getString("zip"));
            if (!jsonObject.isNull("address"))
                enterprise.setAddress(jsonObject.getString("address"));
            if (!jsonObject.isNull("userName"))
                enterprise.setUserName(jsonObject.getString("userName"));
            if (!jsonObject.isNull("userCardType"))
                enterprise.setUserCardType(jsonObject.getString("userCardType"));
            if (!jsonObject.isNull("userCardNum"))
                enterprise.setUserCardNum(jsonObject.getString("userCardNum"));
            if (!jsonObject.isNull("userGender"))
                enterprise.setUserGender(jsonObject.getString("userGender"));
            if (!jsonObject.isNull("userMobile"))
                enterprise.setUserMobile(jsonObject.getString("userMobile"));
            if (!jsonObject.isNull("userAddress"))
                enterprise.setUserAddress(jsonObject.getString("userAddress"));
            if (!jsonObject.isNull("userZip"))
                enterprise.setUserZip(jsonObject.getString("userZip"));
            if (!jsonObject.isNull("userEmail"))
                enterprise.setUserEmail(jsonObject.getString("userEmail"));
            if (!jsonObject.isNull("userProvince"))
                enterprise.setUserProvince(jsonObject.getString("userProvince"));
            if (!jsonObject.isNull("userCity"))
                enterprise.setUserCity(jsonObject.getString("userCity"));
            if (!jsonObject.isNull("userCompany"))
                enterprise.setUserCompany(jsonObject.getString("userCompany"));
            if (!jsonObject.isNull("extend1"))
                enterprise.setExtend1(jsonObject.getString("extend1"));
            if (!jsonObject.isNull("extend2"))
                enterprise.setExtend2(jsonObject.getString("extend2"));
            if (!jsonObject.isNull("extend3"))
                enterprise.setExtend3(jsonObject.getString("extend3"));
            if (!jsonObject.isNull("extend4"))
                enterprise.setExtend4(jsonObject.getString("extend4"));
            if (!jsonObject.isNull("extend5"))
                enterprise.setExtend5(jsonObject.getString("extend5"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return enterprise;
    }

    /**
     * Single-line Base64 without trailing '=' so the text drops into one JSON string; for example
     * 4 bytes give 6 characters instead of 8 ending in "==".
     */
    private static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Decoding counterpart for Base64 sent by the page; it takes the unpadded single-line form
     * encode produces and throws IllegalArgumentException on malformed input, which the bridge
     * methods catch.
     */
    private static byte[] decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
