package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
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
    private String TAG = "SecuritySDKServiceNormalImpl";

    private int Base64Type = 2;

    private Context mContext;
    private static CryptographicLib mCore;
    private static boolean hasInit=false;
    private ExternalITFService externalITFService;
    private String cip;


    /*
     * Imports the signing certificate and, when an encryption certificate is given,
     * the encryption key pair in the form selected by keyAlg and encryptKeyType.
     */
    @Override
    public int importCertInfo(String certID, int certType, int keyUsage, byte[] IV, String addInfo, String keyID , String pin , String certData , String encCert , String encKey,  int keyAlg, String encryptKeyType, String encCertPin) {
        int RV = 0;
        LogHelper.d(TAG, "------------->>写入证书开始");
        String[] strings = new String[]{certID, certType + "", keyID, pin, certData, keyAlg+""};
        if(!"".equals(encCert)){
            LogHelper.d(TAG, "加密证书："+encCert);
            if(!StringUtil.checkNull(strings)){
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            if(!hasInit){
                return -23;
            }
            if (this.checkPin(pin,keyID).getResultCode() != 0) {
                return this.checkPin(pin,keyID).getResultCode();
            }

            if (mCore == null) {
                mCore = CryptographicFactory.getCryLib();
            }
            byte[] pinHash = getHash(301, pin.getBytes());
            pin = Base64.encodeToString(pinHash, 2);

            if ((encCert != null) && (!"".equals(encCert))) {
                if (keyAlg == 206) {
                    LogHelper.d(TAG, "------------->>SM1");

                    LogHelper.d(TAG, "------------->>EncryptedPrivateKey"+encKey);

                    if ((encKey != null) && (!"".equals(encKey)) &&
                            (!"encKey_pfx".equals(encryptKeyType))){
                        LogHelper.d(TAG, "------------->>SM1in");
                        LogHelper.d(TAG, "------------->>SM1in"+encryptKeyType);
                        byte[] symKey = null;
                        if (encryptKeyType.endsWith("encKey_p7")) {
                            symKey = GetSM1KeyFromP7Structure(pin, certType, Base64.decode(encKey.getBytes(), Base64Type), keyID);
                            LogHelper.d(TAG, "encKey_p7"+symKey);
                        } else if (encryptKeyType.endsWith("encKey_gb")) {
                            symKey = GetSymKeyFromEnvelope(pin, certType, Base64.decode(encKey.getBytes(), Base64Type), keyID);
                            LogHelper.d(TAG, "encKey_gb"+symKey);
                        }

                        if (symKey == null) {
                            LogHelper.d(TAG, "没有秘钥");
                            return -9999;
                        }

                        int symKeyLen = symKey.length;

                        LogHelper.d(TAG, "长度：" + symKeyLen);

                        if (symKeyLen <= 3) {
                            LogHelper.d(TAG, "错误了：" + symKey[0]);
                            return ResultUtil.CoreComponentResultCheck(symKey[0]);
                        }

                        // The last byte holds the length of the symmetric key that precedes the cipher data
                        byte[] symKey1 = new byte[symKey[(symKeyLen - 1)]];
                        int k = 0;
                        for (int i = 0; i < symKey[(symKeyLen - 1)]; i++) {
                            symKey1[k] = symKey[i];
                            k++;
                        }

                        byte[] enveData1 = new byte[symKeyLen - 1 - symKey[(symKeyLen - 1)]];
                        int j = 0;
                        for (int i = symKey[(symKeyLen - 1)]; i < symKeyLen - 1; i++) {
                            enveData1[j] = symKey[i];
                            j++;
                        }
                        final String enveSymKey = Base64.encodeToString(symKey1, Base64Type);
                        final String enveData = Base64.encodeToString(enveData1, Base64Type);
                        LogHelper.d(TAG, "对称秘钥：******");
                        LogHelper.d(TAG, "密文：" + enveData);
                        final CertInfo certInfo = analysisCert(certData.getBytes());
                        LogHelper.d(TAG, "加密证书公钥：" + certInfo.getPubkey());
                        final CountDownLatch countDownLatch = new CountDownLatch(1);

                        try {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    externalITFService.anaSM1DigEnv(enveSymKey,1110,Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(), Base64Type)),Base64Type),enveData
                                            ,new ExternalITFServiceNormalImpl.NetResult(){

                                                @Override
                                                public void getSuccessResult(NetResultVo netResultVo) {
                                                    cip = netResultVo.getCipherText();
                                                    countDownLatch.countDown();
                                                }

                                                @Override
                                                public void getFailResult(NetResultVo netResultVo) {
                                                    countDownLatch.countDown();
                                                }
                                            }
                                    );
                                }
                            });
                            thread.start();
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            return -9998;
                        }

                        if (cip!=null) {
                            LogHelper.d(TAG, "成功解信封:" + cip);

                            byte[] pubkey = sm2PubKeyDerEncode(Base64.decode(certInfo.getPubkey(),Base64Type));
                            if (encryptKeyType.endsWith("encKey_p7")) {


                                RV = mCore.ImportP7StructureEncKeyPair(
                                        pin, certType,
                                        111,
                                        new byte[16],
                                        pubkey,
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        keyID, 202);

                                LogHelper.d(TAG, "mCore.ImportP7导入" + RV);
                            } else if (encryptKeyType.endsWith("encKey_gb")) {
                                LogHelper.d(TAG, "mCore.ImportGM导入sm1");
                                RV = mCore.ImportP7StructureEncKeyPair(
                                        pin, certType,111,
                                        new byte[16],
                                        Base64.decode(encCert.getBytes(), Base64Type),
                                        Base64.decode(cip.getBytes(), Base64Type),
                                        keyID, 202);
                                LogHelper.d(TAG, "mCore.ImportGM导入" + RV);

                            } else {
                                RV = -9998;
                            }
                        }else{
                            RV = -9998;
                            LogHelper.d(TAG, "解信封失败：");
                        }

                        if (RV!= 0)
                        {
                            return RV;
                        }
                    }else if(encryptKeyType.endsWith("encKey_pfx")){
                        LogHelper.d(TAG, "------------->>pfx/p12文件");
                        byte[] encCert_p12 = new byte[8192];
                        Integer encCertLen_p12 = new Integer(8192);

                        LogHelper.d(TAG, "---------->>algorithm: " + certType);
                        LogHelper.d(TAG, "---------->>encrypt: " + encCert);
                        LogHelper.d(TAG, "---------->>encCertPin: ******");
                        LogHelper.d(TAG, "---------->>containerId: " + keyID);
                        LogHelper.d(TAG, "---------->>encCert_p12: " + encCert_p12);
                        LogHelper.d(TAG, "---------->>encCertLen_p12: " + encCertLen_p12);

                        RV = mCore.ImportP12StructureEncKeyPair(pin, certType,
                                Base64.decode(encCert.getBytes(), Base64Type),
                                Base64.decode(encCertPin.getBytes(), Base64Type),
                                keyID, encCert_p12, encCertLen_p12);
                        LogHelper.d(TAG, "------开始调用p12导入结果------->>" + RV);
                        if(RV != 0){
                            return RV;
                        }
                        byte[] realEncCertPrivate = new byte[encCertLen_p12.intValue()];
                        System.arraycopy(encCert_p12,0,realEncCertPrivate,0,encCertLen_p12);

                        LogHelper.d(TAG, "------开始调用p12导入结果------->>" + new String(realEncCertPrivate));
                        encCert = new String(Base64.encode(realEncCertPrivate, Base64Type));
                    } else {
                        GetLog.ShowLog(TAG, "params error---EncryptedPrivateKey" + encKey, "D");
                        LogHelper.d(TAG, "params error---EncryptedPrivateKey");
                        return -3;
                    }
                } else if (keyAlg == 202) {
                    LogHelper.d(TAG, "------------->>SM4");

                    LogHelper.d(TAG, "------EncryptedPrivateKey------->>"+encKey);
                    LogHelper.d(TAG, "------encryptKeyType------->>"+encryptKeyType);
                    if ((encKey != null) && (!"".equals(encKey))) {
                        LogHelper.d(TAG, "------encryptKeyType1111------->>"+encryptKeyType);
                        if (encryptKeyType.endsWith("encKey_p7")) {
                            LogHelper.d(TAG, "------开始调用p7导入------->>"+"SM4");
                            LogHelper.d(TAG, "------开始调用p7导入------->>"+"新版导入密钥对");
                            RV = mCore.ImportP7StructureEncKeyPair(
                                    pin, certType,
                                    keyUsage,
                                    IV,
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);
                            LogHelper.d(TAG, "------开始调用p7导入结果------->>"+RV);
                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_gb")) {
                            RV = mCore.ImportGMStructureEncKeyPair(
                                    pin, certType,
                                    keyUsage,
                                    IV,
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);
                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_pfx")) {
                            byte[] encCert_p12 = new byte[8192];
                            Integer encCertLen_p12 = new Integer(8192);
                            RV = mCore.ImportP12StructureEncKeyPair(pin, certType,
                                    Base64.decode(encCert.getBytes(), Base64Type),
                                    Base64.decode(encCertPin.getBytes(), Base64Type),
                                    keyID, encCert_p12, encCertLen_p12);
                            LogHelper.d(TAG, "------开始调用p12导入结果------->>" + RV);
                        } else {
                            return -301;
                        }
                    }
                } else if ((keyAlg == 201) ||
                        (keyAlg == 203)) {
                    LogHelper.d(TAG, "------------->>AES");
                    if ((encKey != null) && (!"".equals(encKey))) {
                        if (encryptKeyType.endsWith("encKey_p7")) {
                            LogHelper.d(TAG, "------------->>AES--------encKey_p7");

                            RV = mCore.ImportP7StructureEncKeyPair(
                                    pin, certType,
                                    111,
                                    new byte[16],
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);

                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_gb")) {
                            RV = mCore.ImportGMStructureEncKeyPair(
                                    pin, certType,
                                    keyUsage,
                                    IV,
                                    Base64.decode(encCert, Base64Type),
                                    Base64.decode(encKey.getBytes(), Base64Type),
                                    keyID, keyAlg);
                            if(RV != 0){
                                return RV;
                            }
                        } else if (encryptKeyType.endsWith("encKey_pfx")) {
                            // pfx/p12 key data is not imported for AES keys
                        }
                    }
                } else {
                    return -301;
                }
                String tag = getEncryptCertTag(certID, addInfo, keyID);
                LogHelper.d(TAG, "------加密证书保存标签------->>"+tag);
                LogHelper.d(TAG, "------加密证书保存参数1------->>"+encCert);
                LogHelper.d(TAG, "------加密证书保存参数2------->>"+mContext);
                AgentSettingsUtil.setmCert(mContext, encCert, tag);
                LogHelper.d(TAG, "------加密证书保存参数5------->>");
                String c1 = getCert(Variables.appId, 1, keyID);
                LogHelper.d(TAG, "------加密证书保存参数6------->>");
                String c2 = getCert(Variables.appId, 0, keyID);
                LogHelper.d(TAG, "------加密证书保存参数3------->>"+c1);
                LogHelper.d(TAG, "------加密证书保存参数4------->>"+c2);
            }
            String tag = getSigCertTag(certID, addInfo, keyID);
            AgentSettingsUtil.setmCert(mContext, certData, tag);
        }else{
            if(!StringUtil.checkNull(strings)){
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            LogHelper.d(TAG, "------加密证书保存标签------->>"+certID);
            LogHelper.d(TAG, "------加密证书保存参数1------->>"+addInfo);
            LogHelper.d(TAG, "------加密证书保存参数2------->>"+keyID);
            String tag = getSigCertTag(certID, addInfo, keyID);
            AgentSettingsUtil.setmCert(mContext, certData, tag);
            String t = getCert(Variables.appId, 0, keyID);
            LogHelper.d(TAG, "------加密证书保存参数3------->>"+t);

        }

        return 0;
    }

}
