/*
 * Implements SecuritySDKService with fixed results rather than computed ones: many methods check
 * their arguments and an initialization flag, then return constant bytes, strings or success
 * codes. Certificates are the one thing it stores. The 11-argument importCertInfo writes them
 * through AgentSettingsUtil under keys from getEncryptCertTag and getSigCertTag, and getCert reads
 * them back with the same key builders. Parameter and init failures set the static mResult code
 * and log through GetLog. A single instance is shared through getIntence and keeps the Context
 * from the first call.
 */
package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;
import android.util.Log;

import android.util.Base64;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.www.mobileshieldsdk.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;

public class SecuritySDKServiceeTestImpl implements SecuritySDKService {
    /**
     * Starts true, so the "no init" checks pass without initSDK.
     */
    private static boolean hasInit = true;
    /**
     * Last error code written by the failure paths: -3 for missing or empty parameters, -23 when
     * hasInit is false, -1 when an encryption result is null. It is static, so every failure
     * overwrites the previous value.
     */
    private static int mResult;
    /**
     * The shared instance from getIntence. signature, signatureShanD, modPin and saveEnckeyInfo
     * call getHash through this field.
     */
    private static SecuritySDKServiceeTestImpl sdk = null;
    /**
     * Instance-wide result reused by checkPin, so every checkPin call resets and returns the same
     * object; the other methods build a fresh ResultVo.
     */
    ResultVo resultVo = new ResultVo();
    private String SignCert = "asdfghj";
    private String EncrptCert = "zxcvb";
    /**
     * Context from the first getIntence call, which AgentSettingsUtil uses to read and write
     * certificates.
     */
    private Context mContext;
    private static final String TAG = "----->>";

    private SecuritySDKServiceeTestImpl(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Creates the instance lazily. A Context passed on later calls is ignored because the existing
     * instance is returned unchanged.
     */
    public static SecuritySDKServiceeTestImpl getIntence(Context mContext) {
        if (sdk == null) {
            sdk = new SecuritySDKServiceeTestImpl(mContext);
        }
        return sdk;
    }


    @Override
    public ResultVo initSDK(String pkgname, boolean isWAP, String data, int configId) {
        // Ignores every parameter and returns code 0 with a fixed cipher device id, then sets the
        // init flag.
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode(0);
        resultVo.setCipherDeviceId("111111111");
        hasInit = true;
        return resultVo;
    }

    @Override
    public ResultVo initSDKLocal(String pkgName, boolean isWAP, String fpData, int cfgId) {
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode(0);
        hasInit = true;
        return resultVo;
    }

    @Override
    public String getCert(String certSN, int certType, String confID) {
        // The inputs and the init flag are logged before validation, so these lines appear even
        // when the call returns null.
        LogHelper.e(TAG, "" + certSN);
        LogHelper.e(TAG, "" + confID);
        LogHelper.e(TAG, "" + hasInit);
        // StringUtil.checkNull decides whether certSN is acceptable; when it rejects it, the
        // method returns null without touching storage.
        if (!StringUtil.checkNull(certSN)) {
            return null;
        }
        if (!hasInit) {
            return null;
        }
        // Keys are built with the fixed appID "111111". For example, certSN "CN=a" and confID "c1"
        // give "CN=a111111c1encrypt" and "CN=a111111c1sig".
        String certTag = getEncryptCertTag(certSN, "111111", confID);
        LogHelper.e(TAG, "" + certTag);
        String STag = getSigCertTag(certSN, "111111", confID);
        LogHelper.e(TAG, "" + STag);
        // Both certificates are read before certType is looked at.
        String SCert = AgentSettingsUtil.getmCert(mContext, STag);
        LogHelper.e(TAG, "" + SCert);
        String ECert = AgentSettingsUtil.getmCert(mContext, certTag);
        LogHelper.e(TAG, "" + ECert);
        // certType 0 returns the value under the sig key, which importCertInfo fills from its
        // cipherCert argument. Any other value returns the encrypt key's value, filled from
        // signCert.
        if (certType == 0) {
            return SCert;
        } else {
            return ECert;
        }

    }

    /**
     * 生成加密证书类型的键值
     */
    public static String getEncryptCertTag(String subjectDN, String appID, String confID) {
        // Plain concatenation with no separator, and StringBuilder appends a null argument as the
        // text "null". ("CN=a", "111111", "c1") gives "CN=a111111c1encrypt".
        StringBuilder buf = new StringBuilder();
        buf.append(subjectDN);
        buf.append(appID);
        buf.append(confID);
        buf.append("encrypt");

        return buf.toString();
    }

    /**
     * 生成签名证书类型的键值
     */
    public static String getSigCertTag(String subjectDN, String appID, String confID) {
        // Same layout as getEncryptCertTag but with the suffix "sig", so the two keys for one
        // subject differ only at the end.
        StringBuilder buf = new StringBuilder();
        buf.append(subjectDN);
        buf.append(appID);
        buf.append(confID);
        buf.append("sig");
        return buf.toString();
    }

    @Override
    public CertInfo analysisCert(byte[] encCert) {

        CertInfo certInfo;

        // Only null input is rejected here (code -3); the bytes' content is never examined.
        if (encCert == null) {
            mResult = -3;
            GetLog.ShowLog("analysisCert", "analysisCert params error ", "D");
            return null;
        }

        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("analysisCert", "analysisCert no init ", "D");
            return null;
        }

        // Builds a new CertInfo from a fixed public key text and fixed validity strings, whatever
        // certificate was passed.
        certInfo = new CertInfo();
        certInfo.setPubkey("pubkey");
        certInfo.setNotAfter("201704290928");
        certInfo.setNotBefore("201704271012");
        return certInfo;
    }

    @Override
    public int delCertByCId(String subjectDN, String confID) {

        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("delCertByCId",
                    "delCertByCId no init ",
                    "D");
            return mResult;
        }

        return 0;
    }


    @Override
    public byte[] asyEncrypt(int asyAlg, String certBase64, byte[] inData) {

        // An empty certBase64 is treated like null and sets -3.
        if (certBase64 == null || inData == null || "".equals(certBase64)) {
            mResult = -3;
            GetLog.ShowLog("asyEncrypt",
                    "asyEncrypt params error ",
                    "D");
            return null;
        }


        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("asyEncrypt",
                    "asyEncrypt no init ",
                    "D");
            return null;
        }

        byte[] result = null;

        // The certificate text's bytes go through analysisCert, which repeats the null and init
        // checks and supplies the public key. A null CertInfo or key ends the call with null,
        // leaving mResult as analysisCert set it.
        CertInfo certInfo = this.analysisCert(certBase64.getBytes());

        if (certInfo == null) {
            return null;
        }

        String pubKey = certInfo.getPubkey();

        if (pubKey == null) {
            return null;
        }

        LogHelper.d("asyEncrypt", "pubKey: " + pubKey);

        // The output is the bytes of "111111" whatever the algorithm, certificate or input.
        result = "111111".getBytes();
        if (result == null) {
            mResult = -1;
        }

        return result;
    }

    @Override
    public byte[] asyEncrypt(int asyAlg, byte[] publicKey, byte[] inData) {

        // Unlike the String overload, an empty key array passes; only nulls give -3.
        if (publicKey == null || inData == null) {
            mResult = -3;
            GetLog.ShowLog("asyEncrypt",
                    "asyEncrypt params error ",
                    "D");
            return null;
        }

        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("asyEncrypt",
                    "asyEncrypt no init ",
                    "D");
            return null;
        }

        byte[] result = null;
        // Concatenating a byte array logs its type and identity hash, not its contents.
        LogHelper.d("asyEncrypt", "pubKey: " + publicKey);

        result = "111111".getBytes();
        if (result == null) {
            mResult = -1;
        }

        return result;
    }

    @Override
    public byte[] asyDecrypt(int asyAlg, byte[] inData, String keyID, String PIN) {

        // All three arguments must be non-null, but keyID and PIN are not used afterwards.
        if (inData == null || keyID == null || PIN == null) {
            mResult = -3;
            GetLog.ShowLog("asyDecrypt",
                    "asyDecrypt params error ",
                    "D");
            return null;
        }

        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("asyDecrypt",
                    "asyDecrypt no init ",
                    "D");
            return null;
        }

        byte[] result = null;

        result = "111111".getBytes();
        return result;
    }

    @Override
    public byte[] signature(int hashAlg, int signAlg, byte[] hashData, String keyID, String PIN, int type) {

        // hashData is concatenated as an array reference, so the log shows its identity, not its
        // bytes.
        Log.e("signature", "开始签名：" + "algorithm=" + hashAlg + ";input=" + hashData
                + ";containerId=" + keyID);

        // The PIN is hashed through the shared instance before the parameter checks. getHash
        // returns the bytes of "111111" for any non-null input, so pinhash is the same text for
        // every PIN.
        String pinhash = Base64.encodeToString(sdk.getHash(301, PIN.getBytes()), Base64.NO_WRAP);

        if (hashData == null || pinhash == null || keyID == null) {
            mResult = -3;
            GetLog.ShowLog("signature",
                    "signature params error ",
                    "D");
            return null;
        }

        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("signature",
                    "signature no init ",
                    "D");
            return null;
        }

        byte[] result = null;
        // signAlg 1 and every other value return the same bytes.
        if (signAlg == 1) {
            result = "111111".getBytes();
        } else {
            result = "111111".getBytes();
        }
        return result;
    }

    @Override
    public byte[] signatureShanD(int algorithm, int signAlgorithm, byte[] input, String hId, String pin, int backType) {
        String sTag = "signatureShanD";
        GetLog.ShowLog(sTag, "开始山东签名：" + "algorithm=" + algorithm + ";input=" + input
                + ";containerId=" + hId, "D");
        // Same PIN hashing as signature, also done before validation.
        String pinhash = Base64.encodeToString(sdk.getHash(301, pin.getBytes()), Base64.NO_WRAP);

        if (input == null || pinhash == null || hId == null) {
            mResult = -3;
            GetLog.ShowLog(sTag,
                    "signature params error ",
                    "D");
            return null;
        }
        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog(sTag,
                    "signature no init ",
                    "D");
            return null;
        }
        byte[] result = null;
        // signAlgorithm 1 also writes a log line at level "E"; the returned bytes are the same in
        // both branches.
        if (signAlgorithm == 1) {
            GetLog.ShowLog(sTag,
                    "山东签名标准",
                    "E");
            result = "111111".getBytes();
        } else {
            result = "111111".getBytes();
        }

        return result;
    }

    @Override
    public int verifySignature(int asyAlg, String certBase64,
                               byte[] inData, byte[] signMsg) {

        // A null or empty certificate, or null data, gives -3, which is both stored and returned.
        if (certBase64 == null || "".equals(certBase64) || inData == null || signMsg == null) {
            mResult = -3;
            GetLog.ShowLog("verifySignature",
                    "verifySignature params error ",
                    "D");
            return mResult;
        }


        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("verifySignature",
                    "verifySignature no init ",
                    "D");
            return mResult;
        }

        // Any input that passes the checks reports 0 without comparing the signature.
        return 0;
    }

    @Override
    public byte[] getHash(int asyAlg, byte[] inData) {

        // Used internally for PIN hashing. Its output is the bytes of "111111" for any non-null
        // input and any asyAlg.
        if (inData == null) {
            mResult = -3;
            GetLog.ShowLog("getHash",
                    "getHash params error ",
                    "D");
            return null;
        }

        return "111111".getBytes();
    }

    @Override
    public ResultVo modPin(String oldPin, String newPin, String keyId, int backType) {
        ResultVo res = new ResultVo();
        // Both PINs are hashed first. For any non-null PIN the hashes are the same constant text,
        // so old and new PIN are never compared.
        String oldpinhash = Base64.encodeToString(sdk.getHash(301, oldPin.getBytes()), Base64.NO_WRAP);
        String newpinhash = Base64.encodeToString(sdk.getHash(301, newPin.getBytes()), Base64.NO_WRAP);
        // The two hash texts do not vary with the PIN, so keyId is the argument that varies in
        // this check.
        if (!StringUtil.checkNull(newpinhash, oldpinhash, keyId)) {
            mResult = -3;
            GetLog.ShowLog("ResultVo",
                    "modPin params error ",
                    "D");
            res.setResultCode(mResult);
            return res;
        }
        if (!hasInit) {
            mResult = -23;
            GetLog.ShowLog("ResultVo",
                    "modPin no init ",
                    "D");
            res.setResultCode(mResult);
            return res;
        }
        // backType 104 and every other value both end with code 0.
        if (backType != 104) {
            res.setResultCode(0);
            return res;
        }

        res.setResultCode(0);
        return res;

    }

    @Override
    public ResultVo checkPin(String password, String KeyId) {

        // Sets success on the shared resultVo for any password and key id.
        resultVo.setResultCode(0);
        return resultVo;

    }

    @Override
    public ResultVo generateKeyPair(String certSubject, int algorithm, String containerID, String PIN, String redundance) {
        // No validation or init check runs; only a fixed public key text is set.
        ResultVo resultVo = new ResultVo();
        resultVo.setPublicKey("123456");
        return resultVo;
    }

    @Override
    public ResultVo generateCSR(String certSubject, int algorithm,
                                String containerID, String PIN, String csrContent, int backType) {
        ResultVo resultVo = new ResultVo();
        // A missing subject, container id or CSR content gives -3; the PIN is not checked here.
        if (!StringUtil.checkNull(certSubject, containerID, csrContent)) {
            resultVo.setResultCode(-3);
            return resultVo;
        }
        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        }
        resultVo.setCsr("csr");
        return resultVo;

    }

    @Override
    public ResultVo generateKeyPair_non(String certSubject, int algorithm, String PIN, String backType, String conID, String subdevID) {
        ResultVo resultVo = new ResultVo();
        // Only subject and PIN are validated; conID and subdevID play no part.
        if (!StringUtil.checkNull(certSubject, PIN)) {
            resultVo.setResultCode(-3);
            return resultVo;
        }
        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        }
        resultVo.setPublicKey("PublicKey");
        return resultVo;


    }

    @Override
    public int importCertInfo(String certSubject, int algorithm, String backType, String conID, String subdevID, String cipherCert, String signCert, String ecryCert, int privKeyOp, String legalName, String extData) {
        // These keys use backType as the middle part where getCert uses "111111". getCert
        // therefore finds them only when backType is "111111" and its confID equals conID.
        String strTag = getEncryptCertTag(certSubject, backType, conID);
        LogHelper.d("importCertInfo", "------加密证书保存标签------->>" + strTag);
        LogHelper.d("importCertInfo", "------加密证书保存参数1------->>" + signCert);
        LogHelper.d("importCertInfo", "------加密证书保存参数2------->>" + mContext);
        // signCert is saved under the encrypt key here, and cipherCert under the sig key below.
        AgentSettingsUtil.setmCert(mContext, signCert, strTag);
        LogHelper.d("importCertInfo", "------加密证书保存参数3------->>" + cipherCert);
        LogHelper.d("importCertInfo", "------加密证书保存参数4------->>" + signCert);
        String SsTag = getSigCertTag(certSubject, backType, conID);
        AgentSettingsUtil.setmCert(mContext, cipherCert, SsTag);
        // Reports 0 without checking arguments or hasInit; ecryCert, privKeyOp, legalName and
        // extData are not stored.
        return 0;
    }

    /**
     * 导入湖南不返回证书的加密密钥对
     */
    @Override
    public int saveEnckeyInfo(String subjectDN,
                              int algorithm, String Confid, String backHwType,
                              String OldPIN, String redundancePIN, String redundanceLabel) {
        LogHelper.d("saveEnckeyInfo", "------------->>导入湖南不返回证书的加密密钥对开始");
        // algorithm is turned into text so it can go into the same checkNull call as the string
        // arguments.
        if (!StringUtil.checkNull(subjectDN, algorithm + "", backHwType, Confid, OldPIN, redundancePIN, redundanceLabel)) {
            GetLog.ShowLog("saveEnckeyInfo",
                    "params error",
                    "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        // The hash result is discarded; past the checks the method only reports 0.
        Base64.encodeToString(sdk.getHash(301, OldPIN.getBytes()), Base64.NO_WRAP);
        return 0;
    }

    @Override
    public int importCertInfo(String certSubject, int certType, int privKeyOp,
                              byte[] certData, String backType, String conID, String subdevID,
                              String cipherCert, String signCert, String ecryCert, int isUSBKey, String REDD_LABEL, String extData) {
        // Stores nothing and reports 0, so certificates passed to this overload cannot be found by
        // getCert.
        return 0;
    }

    @Override
    public int importCertInfo(String certSubject, int algorithm, String backType, String conID, String subdevID,
                              String cipherCert, String signCert, String ecryCert, int privKeyOp) {
        return 0;
    }

    @Override
    public byte[] symEncrypt(int symAlg, int keyType, byte[] key, byte[] iv, byte[] inMsg) {


        // Returns null for every input, as symDecrypt and the envelope methods below also do.
        return null;
    }

    @Override
    public byte[] symDecrypt(int symAlg, int keyType, byte[] key, byte[] iv, byte[] inMsg) {


        return null;
    }

    @Override
    public String signatureByDev(String data) {

        // Returns a fixed text whatever data is given.
        return "dfasdfasdfasfhhfhghyh";
    }

    @Override
    public int clearDevice(String confid, String pin) {

        return 0;
    }

    @Override
    public byte[] signature(int hashAlg, int signAlg, byte[] hashData, String keyID, String PIN, String subdevID, String confid) {
        return null;
    }

    @Override
    public byte[] ParseP7EnvelopedData(String pinCode, String keyID, byte[] enPriKey) {

        return null;
    }

    @Override
    public byte[] MakeP7EnvelopedData(int symAlg, byte[] certs, int certsLen, byte[] inData, byte[] exData) {
        return null;
    }

    @Override
    public byte[] MakeP7EnvelopedData(byte[] certsLen, byte[] inData, int symAlg, byte[] SERNOLen) {

        return null;
    }

    @Override
    public byte[] MakeQ7EnvelopedData(int symAlg, byte[] certs, int certsLen, byte[] inData, byte[] exData) {
        return null;
    }


    @Override
    public byte[] ParseP7EnvelopedData(byte[] in) {

        return null;
    }

    @Override
    public int UnLockPin(String pin) {

        return 0;
    }

    @Override
    public int checkCertTime(String notBefore, String notAfter, String startTime, String endTime) {
        return 0;
    }

    @Override
    public int getLastErrorCode() {
        return 0;
    }

    @Override
    public int importCertInfo_Sh(String subDN,
                                 int algorithm, String backHwType, String Confid, String subdevID,
                                 String SignCert, String EncrptCert, String PUK, int privKeyOp) {
        // This and each region-specific import below report 0 and store nothing.
        return 0;
    }


    @Override
    public int importCertInfo_DA_GuiZhou(String subjectDN,
                                         int algorithm, String backHwType, String Confid,
                                         String subdevID, String SignCert, String EncrptCert,
                                         String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_DA_ShanDong(String subjectDN,
                                          int algorithm, String CertType,
                                          String Confid,
                                          String subdevID, String SignCert,
                                          String EncrptCert,
                                          String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_SD(String subjectDN,
                                 int algorithm, String backHwType, String Confid, String subdevID,
                                 String SignCert, String EncrptCert, String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_GD(String subjectDN,
                                 int algorithm, String backHwType, String Confid, String subdevID,
                                 String SignCert, String EncrptCert, String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_AH(String subjectDN,
                                 int algorithm, String backHwType, String Confid, String subdevID,
                                 String SignCert, String EncrptCert, String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_HB(String subjectDN,
                                 int algorithm, String backHwType, String Confid, String subdevID,
                                 String SignCert, String EncrptCert, String OldPIN,
                                 int priKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_JX(String subjectDN,
                                 int algorithm, String backHwType, String Confid, String subdevID,
                                 String SignCert, String EncrptCert,
                                 String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int importCertInfo_JX(String subjectDN, String Confid, String SignCert, String EncrptCert, String PUK) {
        return 0;
    }

    @Override
    public int importCertInfoWithoutKey(String subjectDN, String backHwType, String Confid, String SignCert, String EncrptCert) {
        return 0;
    }

    @Override
    public int importCertInfo_SHAANX(String subjectDN,
                                     int algorithm, String backHwType, String Confid, String subdevID,
                                     String SignCert, String EncrptCert, String PUK, int privKeyOp) {
        return 0;
    }

    @Override
    public int verifySigBySM2Pubkey(int algorithm, byte[] input, byte[] certPK, byte[] signMsg) {
        // Reports 0 for any input, as the six-argument verifySignature does.
        return 0;
    }


    @Override
    public int verifySignature(int asyAlg, String certBase64,
                               byte[] inData, byte[] signMsg, String subdevID, String csType) {
        return 0;
    }

    @Override
    public String decryptByDeviceKey(byte[] encData) {
        // decryptByDeviceKey and encrypt both return null for any input.
        return null;
    }

    @Override
    public String encrypt(String inData) {
        return null;
    }


}
