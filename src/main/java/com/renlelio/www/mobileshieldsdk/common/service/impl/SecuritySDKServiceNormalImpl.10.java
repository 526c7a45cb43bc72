package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.base.SIDUnique;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.SecuritySm2;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private String TAG = "SecuritySDKServiceNormalImpl";
    private static int mResult;
    private static CryptographicLib mCore = null;
    private Context mContext;
    /**
     * This is the same flag value as the literal 2 used in the other Base64 calls; change them
     * together so stored and returned encodings match.
     */
    private int Base64Type = 2;

    @Override
    public ResultVo generateKeyPairSecurity(String sidUniqueLength, int algorithmId, String passWd, String appId, String containerId) {
        ResultVo resultVo = new ResultVo();
        // The crypto library is created lazily and kept in a static field, so every instance
        // shares one instance after the first call.
        if (mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }
        //1.判断是否输入containerId
        String cId;
        // "".endsWith(containerId) is true only for an empty containerId, so both tests pick the
        // same case; a null containerId throws before a container id is generated.
        if (containerId.isEmpty() || "".endsWith(containerId)){
            // Only the length of sidUniqueLength is used, so its content is ignored and only its
            // character count sizes the generated id.
            cId = SIDUnique.getSIDUnique(sidUniqueLength.length());
        }else {
            cId  = containerId;
        }
        // The container id is set before key generation, so callers can read it even if generation
        // fails later, though failure returns null rather than this object.
        resultVo.setContainerId(cId);
        // The native layer receives the Base64 of the password hash, never the raw password; the
        // same hash algorithm and encoding must be used on every later call for this container.
        byte[] hashPasswd = getHash(301, passWd.getBytes());
        String sHashPasswd = Base64.encodeToString(hashPasswd, 2);
        byte[] rs;
        rs = mCore.GenKeyPair(algorithmId,sHashPasswd, cId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + new String(rs), "E");

        // For SM2 the raw public key is DER encoded before the null check, so the result encoded
        // and returned below is the DER form.
        if(algorithmId == 103){  //if sm2
            rs = SecuritySm2.sm2PubKeyDerEncode(rs);
            String base64Key = new String(Base64.encode(rs, 2));
            GetLog.ShowLog(TAG, "once,base64,pubKey=" + base64Key, "E");
        }
        // Failure is reported by returning null and leaving -2 in the shared static mResult.
        if (rs == null) {
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        }
        GetLog.ShowLog(TAG,"jni非门限执行结束","E");
        String base64Key = new String(Base64.encode(rs, Base64Type));
        resultVo.setPublicKey(base64Key);
        GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64=" + base64Key + "; length=" + base64Key.length(), "D");
        return resultVo;
    }

    @Override
    public ResultVo genCSR(String sidUniqueLength, int algorithmType, String passWord, String subject, String containerId, int newExistKey) {
        ResultVo resultVo = new ResultVo();
        if (mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }
        //1.判断是否输入containerId
        String cId;
        if (containerId.isEmpty() || "".endsWith(containerId)){
            cId = SIDUnique.getSIDUnique(sidUniqueLength.length());
        }else {
            cId  = containerId;
        }
        resultVo.setContainerId(cId);
        byte[] hashPasswd = getHash(301, passWord.getBytes());
        String sHashPasswd = Base64.encodeToString(hashPasswd, 2);
        byte[] rs = null;
        // Mode 1 makes a CSR with a new key pair and mode 2 reuses the container's existing pair;
        // any other value leaves rs null, so the method returns null.
        if(1 == newExistKey){
            GetLog.ShowLog(TAG, "入参:" + algorithmType + "-" + subject + "-" + cId, "E");
            rs = mCore.GenCSR(algorithmType, sHashPasswd, subject, cId);
            GetLog.ShowLog(TAG, "回参:" + rs, "E");
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果1：" + Base64.encodeToString(rs,2), "E");
        }else if(2 == newExistKey){
            rs = mCore.GenCSRByExistKeyPair(algorithmType, sHashPasswd, subject, "" , cId);
            GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果2：" + Base64.encodeToString(rs,2), "E");
        }
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + (rs == null ? null : new String(rs)), "E");
        if (rs == null) {
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        }
        GetLog.ShowLog(TAG,"jni非门限执行结束","E");
        String base64Key = new String(Base64.encode(rs, Base64Type));
        resultVo.setCsr(base64Key);
        GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64=" + base64Key + "; length=" + base64Key.length(), "D");
        return resultVo;
    }

	@Override
    public ResultVo generateKeyPair_nonSecurity(String sidUniqueLength, int algorithmId, String passWd, String byte2cert, String appId, String containerId) {
        ResultVo resultVo = new ResultVo();
        if (mCore==null){
            mCore = CryptographicFactory.getCryLib();
        }
        //1.判断是否输入containerId
        String cId;
        if (containerId.isEmpty() || "".endsWith(containerId)){
            cId = SIDUnique.getSIDUnique(sidUniqueLength.length());
        }else {
            cId  = containerId;
        }
        resultVo.setContainerId(cId);
        byte[] hashPasswd = getHash(301, passWd.getBytes());
        String sHashPasswd = Base64.encodeToString(hashPasswd, 2);
        byte[] rs;
        rs = mCore.GenKeyPair(algorithmId,sHashPasswd, cId);
        GetLog.ShowLog(TAG, "jni非门限;生成业务密钥对返回结果：" + new String(rs), "E");
        GetLog.ShowLog(TAG,"算法标识"+algorithmId,"E");
        if(algorithmId == 103){  //if sm2

            // endsWith is called on the literal, so any suffix matches: "xy", "pub_xy" or an empty
            // byte2cert all select the raw XY branch, and the order of these checks decides which
            // branch wins.
            if ("cert_pub_xy".endsWith(byte2cert)){ //如果是 待签名公钥 XY，保持原样

            }else if("cert_pub_04xy".endsWith(byte2cert)){
                //如果是 待签名公钥 04XY
                rs = SecuritySm2.sm2PubKeyDerEncodefor_04xy(rs);
            }else if("cert_pub_bits".endsWith(byte2cert)){
                //如果是 待签名公钥 bitstring
                rs = SecuritySm2.sm2PubKeyDerEncodefor_BitString(rs);
            }else{
                // An unrecognised byte2cert clears the key, so the method falls through to the
                // null check below and returns null.
                rs = null;
            }
            GetLog.ShowLog(TAG, "before,base64,pubKey=" + rs, "E");
            String base64Key = new String(Base64.encode(rs, 2));
            GetLog.ShowLog(TAG, "once,base64,pubKey=" + base64Key, "E");
        }
        if (rs == null) {
            mResult = -2;
            GetLog.ShowLog(TAG, "Generate KeyPair error,mResult :" + mResult, "E");
            return null;
        }
        GetLog.ShowLog(TAG,"jni非门限执行结束","E");
        String base64Key = new String(Base64.encode(rs, Base64Type));
        resultVo.setPublicKey(base64Key);
        GetLog.ShowLog(TAG, "sendApplyCertReq, publicKeyBase64=" + base64Key + "; length=" + base64Key.length(), "D");
        return resultVo;
    }


    @Override
    public byte[] getHashSecurity(int hashAlgorithm, byte[] data) {
        byte[] hash = AlgorithmFactory.getDigestAlgorithm(hashAlgorithm, mContext).getHash(data);
        return hash;
    }


    class UpdateCertStatusThread extends Thread {
        private String appId;
        private String containerId;

        public UpdateCertStatusThread(String appId, String containerId) {
            this.appId = appId;
            this.containerId = containerId;
        }

        @Override
        public void start() {
            super.start();
            // 1.1 调用更新证书状态接口服务
            ResultVo resultVo = sendUpdateCertStatusReq(appId, containerId);
            int rs = resultVo.getResultCode();
            if (rs != 0) {
                GetLog.ShowLog( TAG,"delCertByCId by containerId, error rs:" + rs,"E");
            } else {
                GetLog.ShowLog(TAG, "delCertByCId by containerId, Sucess rs:" + rs, "E");
            }
        }
    }

}
