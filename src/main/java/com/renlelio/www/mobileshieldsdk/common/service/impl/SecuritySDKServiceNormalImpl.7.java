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
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import com.renlelio.www.mobileshieldsdk.util.Util;
import java.util.concurrent.CountDownLatch;

/**
 * 安全组件业务功能实现
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {

    private static boolean hasInit = false;
    private String TAG = "SecuritySDKServiceNormalImpl";
    private static SecuritySDKServiceNormalImpl sdk = null;
    private static CryptographicLib mCore = null;
    private Context mContext;
    private ExternalITFService externalITFService;
    private String cip;
    private int Base64Type = 2;
    @Override

    public int importCertInfo_HB(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey, int SynAlg) {
        LogHelper.d(TAG, "------------->>河北写入证书开始");
        int i = 0;

        if (!StringUtil.checkNull(new String[]{sIdentity, "" + iUsage, containerName, pin, signCert, "" + encryptedPrivateKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        //check the pin
        if (this.checkPin(pin, containerName).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + this.checkPin(pin, containerName).getResultCode());
            return this.checkPin(pin, containerName).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encryptCert) && encryptCert != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            LogHelper.d("-----synAlgorithm------", SynAlg + "....");
            // 202：SM4
            if (202 == SynAlg) {
                LogHelper.d(TAG, "------------->>SM4");
                LogHelper.d(TAG, "-------containerId------>>" + containerName);
                if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)) {
                    LogHelper.d(TAG, "------------->>截取密钥");
                    String GeteryptedPrivateKey = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG, "------------->>私钥密文" + GeteryptedPrivateKey);
                    //重新截取
                    String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1);
                    LogHelper.d(TAG, "------------->>对称密钥密文" + keyEnvData );

                  String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                    //保存密钥对
                    int saveksResult = mCore.ImportHeBeiStructureEncKeyPair(spPin, iUsage, Base64.decode(encryptCert.getBytes(),Base64Type),
                            Base64.decode(GeteryptedPrivateKey.getBytes(),Base64Type),
                            Base64.decode(keyEnvData.getBytes(), Base64Type), containerName);
                    if (saveksResult != 0) {
                        //如果失败，返回具体的错误码
                        return saveksResult;
                    }
                    LogHelper.d(TAG, "保存密钥对成功:");
                } else {
                    //encryptedPrivateKey异常，无法进行业务操作
                    LogHelper.d(TAG, "没有秘钥");
                    return -9999;
                }
                //加密证书保存
                String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
                //签名证书保存
                String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);
            } else {
                //不支持的对称算法
                return -301;
            }
        } else {
            //加密证书为空值
            String CertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, CertID);
        }
        return i;
    }

    @Override
    public int importCertInfo_AH(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey,int SynAlg) {
        LogHelper.d(TAG, "------------->>河北写入证书开始");
        int i = 0;

        if (!StringUtil.checkNull(new String[]{sIdentity, "" + iUsage, containerName, pin, signCert, "" + encryptedPrivateKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
        return  -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        //check the pin
        if (this.checkPin(pin, containerName).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + this.checkPin(pin, containerName).getResultCode());
            return this.checkPin(pin, containerName).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encryptCert) && encryptCert != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            LogHelper.d("-----synAlgorithm------",SynAlg + "....");
            int  num  = Util.countStr(encryptedPrivateKey, "|");
            Util.counter=0;
            LogHelper.d("-----num------",num + "....");
            LogHelper.d("-----encryptedPrivateKey------",encryptedPrivateKey + "....");
            if(num == 2){//-----SM1------
                String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1,encryptedPrivateKey.length());
                String session = keyEnvData.substring(0,keyEnvData.indexOf("|"));
                LogHelper.d(TAG, "------------->>SM1|个数"  + num);
                if (session != null && !"".equals(session)){
                    LogHelper.d(TAG, "--------进入----->>SM1"  + num);
                    if(session != null && !"".equals(session)){
                       LogHelper.d(TAG, "--------进入----->>拆解");
                     //1调用组件接口GetSM1KeyFromGMStructure拆解
                    LogHelper.d(TAG, "--------进入1----->>");
                    LogHelper.d(TAG, "--------进入2----->>" +iUsage );
                    LogHelper.d(TAG, "--------进入3--String--->>" + session);
                    LogHelper.d(TAG, "--------进入4----->>" + containerName);
                    String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                         LogHelper.d(TAG, "--------哈希pin----->>");
                     byte[] ecrymt = mCore.GetSM1KeyFromGMStructure(spPin,iUsage, Base64.decode(session.getBytes(),Base64Type),containerName);
                    LogHelper.d(TAG, "--------拆解的结果----->>" +ecrymt );
                    if (ecrymt != null) {
                        int len = ecrymt.length;
                        LogHelper.d(TAG, "长度：" + len);
                        if (len > 3) {
                            byte[] key = new byte[ecrymt[len - 1]];
                            for (int i1 = 0; i1 < ecrymt[len - 1]; i1++) {
                                key[i1] = ecrymt[i1];
                            }
                            byte[] data = new byte[len - 1 - ecrymt[len - 1]];
                            for (int i1 = ecrymt[len - 1], j = 0; i1 < len - 1; i1++, j++) {
                                data[j] = ecrymt[i1];
                            }
                            final String SM1Key = Base64.encodeToString(key, Base64Type);
                            final String SM1cip = Base64.encodeToString(data, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + SM1cip);
                            //解析签名证书
                            CertInfo info = analysisCert(signCert.getBytes());
                            LogHelper.d(TAG, "签名证书公钥：" + info.getPubkey());
                            final CertInfo finalCert = info;
                            final CountDownLatch latch = new CountDownLatch(1);
                            try {
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                     externalITFService.anaSM1DigEnv(SM1Key, 1110
                                             ,Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type)
                                             ,SM1cip,new ExternalITFServiceNormalImpl.NetResult() {
                                            @Override
                                            public void getSuccessResult(NetResultVo resultVo) {
                                                cip = resultVo.getCipherText();
                                                latch.countDown();
                                            }

                                            @Override
                                            public void getFailResult(NetResultVo resultVo) {
                                                latch.countDown();
                                            }
                                        });
                                    }
                                };
                                Thread mythread = new Thread(runnable);
                                mythread.start();
                                latch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" +cip );

                        if (cip != null) {
                                    LogHelper.d(TAG, "成功解信封:" + cip);
                                    //importP7ks
                                    LogHelper.d(TAG, "------AH--pin----->>");
                                    LogHelper.d(TAG, "------AH--algorithm----->>" + iUsage);
                                    LogHelper.d(TAG, "------AH--encrypt----->>" + encryptCert);
                                    LogHelper.d(TAG, "------AH--containerId----->>" + containerName);
                                    LogHelper.d(TAG, "------AH--AlgorithmConstant.SYM_SM4----->>202");
                                    int ir = mCore.ImportP7StructureEncKeyPair(spPin, iUsage, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerName, 202);
                                    LogHelper.d(TAG, "---shandong---ir------->>" +ir );
                                    if (ir != 0) {
                                        return ir;
                                    }
                        }
                        } else {
                                    LogHelper.d(TAG, "错误了：" + ecrymt[0]);
                                    return ResultUtil.CoreComponentResultCheck(ecrymt[0]);
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }

                     }else{
                    LogHelper.d(TAG, "没有秘钥");
                    return -9999;
                        }

                }
            }else{
                //-----SM4------
                    LogHelper.d(TAG, "------------->>SM4");
                    LogHelper.d(TAG, "-------containerId------>>" + containerName);
                    if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)) {
                        LogHelper.d(TAG, "------------->>截取密钥");
                        String GeteryptedPrivateKey = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                        LogHelper.d(TAG, "------------->>私钥密文" + GeteryptedPrivateKey);
                        //重新截取
                        String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1);
                        LogHelper.d(TAG, "------------->>对称密钥密文" + keyEnvData );

                        String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                        //保存密钥对
                        int saveksResult = mCore.ImportHeBeiStructureEncKeyPair(spPin, iUsage, Base64.decode(encryptCert.getBytes(),Base64Type),
                                Base64.decode(GeteryptedPrivateKey.getBytes(),Base64Type),
                                Base64.decode(keyEnvData.getBytes(), Base64Type), containerName);
                        if (saveksResult != 0) {
                            //如果失败，返回具体的错误码
                            return saveksResult;
                        }
                    } else {
                        //encryptedPrivateKey异常，无法进行业务操作
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                }
                LogHelper.d(TAG, "保存密钥对成功:");
                //加密证书保存
                String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
            //签名证书保存
            String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);
        } else {
            //加密证书为空值
            String CertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, CertID);
        }
        return i;
    }

    @Override
    public int importCertInfo_SD(String sIdentity, int iUsage, String CertAlg, String containerName, String pin, String signCert, String encryptCert, String encryptedPrivateKey,int SynAlg) {
        LogHelper.d(TAG, "------------->>河北写入证书开始");
        int i = 0;

        if (!StringUtil.checkNull(new String[]{sIdentity,  ""+iUsage,containerName, pin, signCert,""+encryptedPrivateKey})) {
            GetLog.ShowLog(TAG, "params error", "D");
            return  -3;
        }
        if (!hasInit) {
            return -23;
        }
        LogHelper.d(TAG, "-----pin-------->>");
        //check the pin
        if (this.checkPin(pin, containerName).getResultCode() != 0) {
            LogHelper.d(TAG, "--------pin结果吗----->>" + this.checkPin(pin, containerName).getResultCode());
            return this.checkPin(pin, containerName).getResultCode();
        }
        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }
        if (!"".equals(encryptCert) && encryptCert != null) {
            LogHelper.d(TAG, "------------->>加密证书不为空");
            LogHelper.d("-----synAlgorithm------",SynAlg + "....");
            int  num  = Util.countStr(encryptedPrivateKey, "|");
            LogHelper.d("-----num------",num + "....");

            if(num == 0){//-----SM1------
                    LogHelper.d(TAG, "------------->>SM1|个数"  + num);
                    if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)){
                        LogHelper.d(TAG, "--------进入----->>SM1"  + num);
                        if(encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)){
                            LogHelper.d(TAG, "--------进入----->>拆解");
                            //1调用组件接口GetSM1KeyFromGMStructure拆解
                            LogHelper.d(TAG, "--------进入1----->>");
                            LogHelper.d(TAG, "--------进入2----->>" +iUsage );
                            LogHelper.d(TAG, "--------进入3--String--->>" + encryptedPrivateKey);
                            LogHelper.d(TAG, "--------进入4----->>" + containerName);
                            String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                            LogHelper.d(TAG, "--------哈希pin----->>");
                            byte[] ecrymt = mCore.GetSM1KeyFromGMStructure(spPin,iUsage,Base64.decode(encryptedPrivateKey.getBytes(),Base64Type),containerName);
                            LogHelper.d(TAG, "--------拆解的结果----->>" +ecrymt );
                            if (ecrymt != null) {
                                int len = ecrymt.length;
                                LogHelper.d(TAG, "长度：" + len);
                                if (len > 3) {
                                    byte[] key = new byte[ecrymt[len - 1]];
                                    for (int i1 = 0; i1 < ecrymt[len - 1]; i1++) {
                                        key[i1] = ecrymt[i1];
                                    }
                                    byte[] data = new byte[len - 1 - ecrymt[len - 1]];
                                    for (int i1 = ecrymt[len - 1], j = 0; i1 < len - 1; i1++, j++) {
                                        data[j] = ecrymt[i1];
                                    }
                                    final String SM1Key = Base64.encodeToString(key, Base64Type);
                                    final String SM1cip = Base64.encodeToString(data, Base64Type);
                                    LogHelper.d(TAG, "对称秘钥：");
                                    LogHelper.d(TAG, "密文：" + SM1cip);
                                    //解析签名证书
                                    CertInfo info = analysisCert(signCert.getBytes());
                                    LogHelper.d(TAG, "签名证书公钥：" + info.getPubkey());
                                    final CertInfo finalCert = info;
                                    final CountDownLatch latch = new CountDownLatch(1);
                                    try {
                                        Runnable runnable = new Runnable() {
                                            public void run() {
                                                externalITFService.anaSM1DigEnv(SM1Key, 1110
                                                        ,Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode(finalCert.getPubkey(),Base64Type)),Base64Type)
                                                        ,SM1cip,new ExternalITFServiceNormalImpl.NetResult() {
                                                            @Override
                                                            public void getSuccessResult(NetResultVo resultVo) {
                                                                cip = resultVo.getCipherText();
                                                                latch.countDown();
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo resultVo) {
                                                                latch.countDown();
                                                            }
                                                        });
                                            }
                                        };
                                        Thread mythread = new Thread(runnable);
                                        mythread.start();
                                        latch.await();
                                    } catch (InterruptedException e) {
                                        return -9998;
                                    }
                                    LogHelper.d(TAG, "--------cip----->>" +cip );

                                    if (cip != null) {
                                        LogHelper.d(TAG, "成功解信封:" + cip);
                                        //importP7ks
                                        LogHelper.d(TAG, "------AH--pin----->>");
                                        LogHelper.d(TAG, "------AH--algorithm----->>" + iUsage);
                                        LogHelper.d(TAG, "------AH--encrypt----->>" + encryptCert);
                                        LogHelper.d(TAG, "------AH--containerId----->>" + containerName);
                                        LogHelper.d(TAG, "------AH--AlgorithmConstant.SYM_SM4----->>202");
                                        int ir = mCore.ImportP7StructureEncKeyPair(spPin, iUsage, 111, new byte[16], Base64.decode(encryptCert.getBytes(), Base64Type), Base64.decode(cip.getBytes(), Base64Type), containerName, 202);
                                        LogHelper.d(TAG, "---shandong---ir------->>" +ir );
                                        if (ir != 0) {
                                            return ir;
                                        }
                                    }
                                } else {
                                    LogHelper.d(TAG, "错误了：" + ecrymt[0]);
                                    return ResultUtil.CoreComponentResultCheck(ecrymt[0]);
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }

                        }else{
                            LogHelper.d(TAG, "没有秘钥");
                            return -9999;
                        }

                    }

                    LogHelper.d(TAG, "保存密钥对成功:");
                    //加密证书保存
                    String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                    AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
                    //签名证书保存
                    String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
                    AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);

            }else{
                //-----SM4------
                LogHelper.d(TAG, "------------->>SM4");
                LogHelper.d(TAG, "-------containerId------>>" + containerName);
                if (encryptedPrivateKey != null && !"".equals(encryptedPrivateKey)) {
                    LogHelper.d(TAG, "------------->>截取密钥");
                    String GeteryptedPrivateKey = encryptedPrivateKey.substring(0, encryptedPrivateKey.indexOf("|"));
                    LogHelper.d(TAG, "------------->>私钥密文" + GeteryptedPrivateKey);
                    //重新截取
                    String keyEnvData = encryptedPrivateKey.substring(encryptedPrivateKey.indexOf("|") + 1);
                    LogHelper.d(TAG, "------------->>对称密钥密文" + keyEnvData );

                    String spPin = Base64.encodeToString(sdk.getHash(301,pin.getBytes()),2);
                    //保存密钥对
                    int saveksResult = mCore.ImportHeBeiStructureEncKeyPair(spPin, iUsage, Base64.decode(encryptCert.getBytes(),Base64Type),
                            Base64.decode(GeteryptedPrivateKey.getBytes(),Base64Type),
                            Base64.decode(keyEnvData.getBytes(), Base64Type), containerName);
                    if (saveksResult != 0) {
                        //如果失败，返回具体的错误码
                        return saveksResult;
                    }
                } else {
                    //encryptedPrivateKey异常，无法进行业务操作
                    LogHelper.d(TAG, "没有秘钥");
                    return -9999;
                }

                LogHelper.d(TAG, "保存密钥对成功:");
                //加密证书保存
                String CertID = getEncryptCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, encryptCert, CertID);
                //签名证书保存
                String SignCertID = getSigCertTag(sIdentity, CertAlg, containerName);
                AgentSettingsUtil.setmCert(mContext, signCert, SignCertID);
            }
        } else {
            //加密证书为空值
            String CertID = getSigCertTag(sIdentity, CertAlg, containerName);
            AgentSettingsUtil.setmCert(mContext, signCert, CertID);
        }
        return i;
    }
}
