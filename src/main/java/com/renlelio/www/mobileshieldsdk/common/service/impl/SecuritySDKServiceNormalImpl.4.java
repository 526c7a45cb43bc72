package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import java.util.concurrent.CountDownLatch;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private String TAG = SecuritySDKServiceNormalImpl.class.getSimpleName();
    private static boolean hasInit;
    private boolean testFlag = true;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * native方法库对象
     */
    private static CryptographicLib mCore;

    private ExternalITFService externalITFService;
    private String cip;
    /**
     * base64编码标志
     */
    private int Base64Type = 2;
    private static int mResult;
    private static String checkAppId;
    private static byte[] sm2PubKeyDerEncode(byte[] pubKey2) {
        byte pubKey[] = pubKey2;
        if(pubKey == null)
            return null;
        // SM2公钥的DER前缀
        byte der[] =
        {
            48, 89, 48, 19, 6, 7, 42, -122, 
            72, -50, 61, 2, 1, 6, 8, 42, 
            -127, 28, -49, 85, 1, -126, 45, 3, 
            66, 0, 4
        };
        byte result[] = new byte[91];
        for(int i = 0; i < der.length; i++)
            result[i] = der[i];

        for(int i = 0; i < pubKey.length; i++)
            result[der.length + i] = pubKey[i];

        return result;
    }

    @Override
    public ResultVo generateCSR(String appId, int keySize, String containerId, String pin, String certSubject, int algorithm) {
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        GetLog.ShowLog(TAG, "So-Version:" + mCore.getLibVersion(), "D");

        ResultVo resultVo = new ResultVo();
        if (!StringUtil.checkNull(new String[]{appId, containerId, certSubject})) {
            GetLog.ShowLog(TAG, "initService params error ", "D");
            mResult = -3;
            resultVo.setResultCode(mResult);
            return resultVo;
        }
        checkAppId = appId;
        if (testFlag) {
            checkAppId = "1111";
        }

        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        }
        return genCSR(appId, keySize, containerId, certSubject, pin, algorithm);
    }

    @Override
    public ResultVo generateKeyPair_non(String appId, int keySize, String containerId, String pin,String algorithm,String mKeyUsage) {
        ResultVo resultVo = new ResultVo();
        if (!StringUtil.checkNull(new String[]{appId, containerId})) {
            GetLog.ShowLog(TAG, "params error", "D");
            resultVo.setResultCode(-3);
            return resultVo;
        }

        if (!hasInit) {
            resultVo.setResultCode(-23);
            return resultVo;
        }

        return generateKeyPair_nonSecurity(appId,keySize,containerId,pin,algorithm,mKeyUsage);
    }

    @Override
    public int importCertInfo(final String appId, int algorithm, String certSubject, final String containerId,
                              String pin, String signCert, String encryptCert, String encryptedPrivateKey,
                              int synAlgorithm, String enckeyType, String encCertPin) {

        LogHelper.d(TAG,"------------->>写入证书开始");

        String[] params = {appId, "" + algorithm, containerId, pin, signCert, "" + synAlgorithm};


        if (!"".equals(encryptCert)) {
            LogHelper.d(TAG,"加密证书："+encryptCert);
            if (!StringUtil.checkNull(params)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }

            if (!hasInit) {
                return -23;
            }

            if (checkPin(pin, containerId).getResultCode() != 0) {
                return checkPin(pin, containerId).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }

            String pinHash = Base64.encodeToString(getHash(301, pin.getBytes()), 2);
            //若存在加密密钥对的话
            if (!"".equals(encryptCert) && encryptCert != null) {
                if (synAlgorithm == 206) {
                    LogHelper.d(TAG,"------------->>SM1");
                    LogHelper.d(TAG,"------------->>EncryptedPrivateKey"+encryptedPrivateKey);
                    if(!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null && !"encKey_pfx".equals(enckeyType)){
                        LogHelper.d(TAG,"------------->>SM1in");
                        LogHelper.d(TAG,"------------->>SM1in"+enckeyType);
                        byte[] caseA = null;
                        if (enckeyType.endsWith("encKey_p7")) {
                            caseA = GetSM1KeyFromP7Structure(pinHash,algorithm,Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG,"encKey_p7"+caseA);
                        } else if(enckeyType.endsWith("encKey_gb")) {
                            caseA = GetSymKeyFromEnvelope(pinHash,algorithm,Base64.decode(encryptedPrivateKey.getBytes(), Base64Type), containerId);
                            LogHelper.d(TAG,"encKey_gb"+caseA);
                        }

                        if (caseA != null) {
                            int size = caseA.length;
                            LogHelper.d(TAG,"长度："+size);
                            if(size <= 3){
                                LogHelper.d(TAG,"错误了："+caseA[0]);
                                return ResultUtil.CoreComponentResultCheck(caseA[0]);
                            }
                            //最后一个字节为对称密钥长度，其前为对称密钥和密文
                            int keyLen = caseA[size - 1];
                            if (keyLen < 0 || keyLen > size - 1) {
                                LogHelper.d(TAG,"没有秘钥");
                                return -9999;
                            }
                            byte[] a1 = new byte[keyLen];
                            for (int i = 0; i < keyLen; i++) {
                                a1[i] = caseA[i];
                            }
                            byte[] a2 = new byte[size - 1 - keyLen];
                            for (int j = keyLen; j < size - 1; j++) {
                                a2[j - keyLen] = caseA[j];
                            }

                            final String cipher1 = Base64.encodeToString(a1, Base64Type);//对称密钥
                            final String cipher2 = Base64.encodeToString(a2, Base64Type);//pfx中加密私钥（密文）

                            LogHelper.d(TAG,"密文："+cipher2);

                            final CertInfo certInfo = analysisCert(signCert.getBytes());
                            LogHelper.d(TAG,"加密证书公钥："+certInfo.getPubkey());

                            cip = null;
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            try {
                                final CountDownLatch cc = countDownLatch;

                                Thread process = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String SM2pubkey = Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type)), Base64Type);
                                        externalITFService.anaSM1DigEnv(cipher1, 1110, SM2pubkey, cipher2, new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                cip = resultVo.getCipherText();
                                                cc.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo resultVo) {
                                                cc.countDown();
                                            }
                                        });
                                    }
                                });
                                process.start();
                                cc.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }

                            if (cip != null){
                                LogHelper.d(TAG,"成功解信封:"+cip);
                                byte[] sm2PubKey = sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type));

                                int result;
                                if (enckeyType.endsWith("encKey_p7")) {
                                    //p7的导入方式
                                    result = mCore.ImportP7StructureEncKeyPair(
                                        pinHash,
                                        algorithm,
                                        111,
                                        new byte[16],//用于p7导入的密钥索引值
                                        sm2PubKey,
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        containerId,
                                        202
                                    );
                                    LogHelper.d(TAG,"mCore.ImportP7导入"+result);
                                } else if (enckeyType.endsWith("encKey_gb")) {
                                    // gb的导入方式
                                    LogHelper.d(TAG,"mCore.ImportGM导入sm1");
                                    result = mCore.ImportP7StructureEncKeyPair(
                                        pinHash,
                                        algorithm,
                                        111,
                                        new byte[16],//用于p7导入的密钥索引值
                                        Base64.decode(encryptCert.getBytes(), Base64Type),
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        containerId,
                                        202
                                    );
                                    LogHelper.d(TAG,"mCore.ImportGM导入"+result);
                                } else {
                                    result = -9998;
                                }
                                if (result != 0)
                                    return result;
                            } else {
                                LogHelper.d(TAG,"解信封失败：");
                                return -9998;
                            }
                        } else {
                            LogHelper.d(TAG,"没有秘钥");
                            return -9999;
                        }

                    }else if(enckeyType.endsWith("encKey_pfx")){
                        LogHelper.d(TAG,"------------->>pfx/p12文件");
                        byte[] pbEncCertBufer = new byte[8192];
                        Integer pdwBufferLen = new Integer(8192);
                        LogHelper.d(TAG,"---------->>algorithm: "+algorithm);
                        LogHelper.d(TAG,"---------->>encrypt: "+encryptCert);
                        LogHelper.d(TAG,"---------->>containerId: "+containerId);
                        LogHelper.d(TAG,"---------->>encCert_p12: "+pbEncCertBufer);
                        LogHelper.d(TAG,"---------->>encCertLen_p12: "+pdwBufferLen);
                        int importResult=mCore.ImportP12StructureEncKeyPair(
                            pinHash,
                            algorithm,
                            Base64.decode(encryptCert.getBytes(), Base64Type),
                            Base64.decode(encCertPin.getBytes(), Base64Type),
                            containerId,
                            pbEncCertBufer,
                            pdwBufferLen
                        );
                        LogHelper.d(TAG,"------开始调用p12导入结果------->>"+importResult);
                        if (importResult!=0)
                            return importResult;
                        byte[] encCert_p12 = new byte[pdwBufferLen];
                        System.arraycopy(pbEncCertBufer, 0, encCert_p12, 0, pdwBufferLen);

                        LogHelper.d(TAG,"------开始调用p12导入结果------->>"+new String(encCert_p12));
                        encryptCert = new String(Base64.encode(encCert_p12, Base64Type));
                    }else{
                        GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey"+encryptedPrivateKey, "D");
                        LogHelper.d(TAG,"params error---EncryptedPrivateKey");
                        return -3;
                    }
                }else if (synAlgorithm == 202){
                    LogHelper.d(TAG,"------------->>SM4");
                    LogHelper.d(TAG,"------EncryptedPrivateKey------->>"+encryptedPrivateKey);
                    LogHelper.d(TAG,"------encryptKeyType------->>"+enckeyType);

                    if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                        LogHelper.d(TAG,"------encryptKeyType1111------->>"+enckeyType);
                        if (enckeyType.endsWith("encKey_p7")) {
                            LogHelper.d(TAG,"------开始调用p7导入------->>algorithm："+algorithm);
                            LogHelper.d(TAG,"------开始调用p7导入------->>Base64.decode(encrypt, Base64Type)："+encryptCert);
                            LogHelper.d(TAG,"------开始调用p7导入------->>EncryptedPrivateKey.getBytes()："+encryptedPrivateKey);
                            LogHelper.d(TAG,"------开始调用p7导入------->>containerId："+containerId);
                            LogHelper.d(TAG,"------开始调用p7导入------->>synAlgorithm："+synAlgorithm);
                            int importResult=mCore.ImportP7StructureEncKeyPair(
                                pinHash,
                                algorithm,
                                111,
                                new byte[16],//用于p7导入的密钥索引值
                                Base64.decode(encryptCert, Base64Type),
                                Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                containerId,
                                synAlgorithm
                            );
                            LogHelper.d(TAG,"------开始调用p7导入结果------->>"+importResult);
                            if (importResult!=0)
                                return importResult;
                        } else if (enckeyType.endsWith("encKey_gb")) {
                            LogHelper.d(TAG,"------开始调用国密导入------->>algorithm："+algorithm);
                            LogHelper.d(TAG,"------开始调用国密导入------->>Base64.decode(encrypt, Base64Type)："+encryptCert);
                            LogHelper.d(TAG,"------开始调用国密导入------->>EncryptedPrivateKey.getBytes()："+encryptedPrivateKey);
                            LogHelper.d(TAG,"------开始调用国密导入------->>containerId："+containerId);
                            LogHelper.d(TAG,"------开始调用国密导入------->>synAlgorithm："+synAlgorithm);
                            int importResult=mCore.ImportGMStructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    111,
                                    new byte[16],//用于p7导入的密钥索引值
                                    Base64.decode(encryptCert, Base64Type),
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId,
                                    synAlgorithm
                            );
                            if (importResult!=0)
                                return importResult;
                        }else if(enckeyType.endsWith("encKey_pfx")){
                            byte[] pbEncCertBufer = new byte[8192];
                            Integer pdwBufferLen = new Integer(8192);
                            int importResult=mCore.ImportP12StructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    Base64.decode(encryptCert.getBytes(), Base64Type),
                                    Base64.decode(encCertPin.getBytes(), Base64Type),
                                    containerId,
                                    pbEncCertBufer,
                                    pdwBufferLen
                            );
                            LogHelper.d(TAG,"------开始调用p12导入结果------->>"+importResult);
                        }else{
                            return -301;
                        }
                    }
                }else if(synAlgorithm == 201 || synAlgorithm == 203){
                    LogHelper.d(TAG,"------------->>AES");
                    if (!"".equals(encryptedPrivateKey) && encryptedPrivateKey != null) {
                        if(enckeyType.endsWith("encKey_p7")) {
                            int importResult=mCore.ImportP7StructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    111,
                                    new byte[16],//用于p7导入的密钥索引值
                                    Base64.decode(encryptCert, Base64Type),
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId,
                                    synAlgorithm
                            );
                            if (importResult!=0)
                                return importResult;
                        }else if(enckeyType.endsWith("encKey_gb")){
                            int importResult=mCore.ImportGMStructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    111,
                                    new byte[16],//用于p7导入的密钥索引值
                                    Base64.decode(encryptCert, Base64Type),
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    containerId,
                                    synAlgorithm
                            );
                            if (importResult!=0)
                                return importResult;
                        }else if(enckeyType.endsWith("encKey_pfx")){
                            LogHelper.d(TAG,"------------->>pfx/p12文件");
                            byte[] pbEncCertBufer = new byte[8192];
                            Integer pdwBufferLen = new Integer(8192);
                            LogHelper.d(TAG,"---------->>algorithm: "+algorithm);
                            LogHelper.d(TAG,"---------->>encrypt: "+encryptCert);
                            LogHelper.d(TAG,"---------->>containerId: "+containerId);
                            LogHelper.d(TAG,"---------->>encCert_p12: "+pbEncCertBufer);
                            LogHelper.d(TAG,"---------->>encCertLen_p12: "+pdwBufferLen);
                            int importResult=mCore.ImportP12StructureEncKeyPair(
                                    pinHash,
                                    algorithm,
                                    Base64.decode(encryptedPrivateKey.getBytes(), Base64Type),
                                    Base64.decode(encCertPin.getBytes(), Base64Type),
                                    containerId,
                                    pbEncCertBufer,
                                    pdwBufferLen
                            );
                            LogHelper.d(TAG,"------开始调用p12导入结果------->>"+importResult);
                            if (importResult!=0)
                                return importResult;
                            byte[] encCert_p12 = new byte[pdwBufferLen];
                            System.arraycopy(pbEncCertBufer, 0, encCert_p12, 0, pdwBufferLen);

                            LogHelper.d(TAG,"------开始调用p12导入结果------->>"+new String(encCert_p12));
                            encryptCert = new String(Base64.encode(encCert_p12, Base64Type));
                        }else{
                            //参数错误
                            GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey"+encryptedPrivateKey, "D");
                            LogHelper.d(TAG,"params error---EncryptedPrivateKey");
                            return -3;
                        }

                    }
                }else{
                    return -301;
                }
                final String storageTag = getEncryptCertTag(appId, certSubject, containerId);

                LogHelper.d(TAG,"------加密证书保存标签------->>"+storageTag);
                LogHelper.d(TAG,"------加密证书保存参数1------->>"+encryptCert);
                LogHelper.d(TAG,"------加密证书保存参数2------->>"+mContext);
                AgentSettingsUtil.setmCert(mContext, encryptCert, storageTag);
                LogHelper.d(TAG,"------加密证书保存参数5------->>");
                String cert = getCert(Variables.appId, 1, containerId);
                LogHelper.d(TAG,"------加密证书保存参数6------->>");
                String cert2 = getCert(Variables.appId, 0, containerId);
                LogHelper.d(TAG,"------加密证书保存参数3------->>"+cert);
                LogHelper.d(TAG,"------加密证书保存参数4------->>"+cert2);
            }
            final String storageTag2 = getSigCertTag(appId, certSubject, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, storageTag2);
            return 0;
        }
        if (!StringUtil.checkNull(params)) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        LogHelper.d(TAG,"------加密证书保存标签------->>"+appId);
        LogHelper.d(TAG,"------加密证书保存参数1------->>"+certSubject);
        LogHelper.d(TAG,"------加密证书保存参数2------->>"+containerId);
        final String storageTag2 = getSigCertTag(appId, certSubject, containerId);
        AgentSettingsUtil.setmCert(mContext, signCert, storageTag2);
        String cert = getCert(Variables.appId, 0, containerId);
        LogHelper.d(TAG,"------加密证书保存参数3------->>"+cert);
        return 0;
    }

}
