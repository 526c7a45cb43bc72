package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicFactory;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.StringUtil;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.ExternalITFService;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.NetResultVo;
import java.util.concurrent.CountDownLatch;

public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    private ExternalITFService externalITFService;
    private static boolean hasInit;
    private Context mContext;
    private static CryptographicLib mCore;
    private static SecuritySDKServiceNormalImpl sdk;
    private String TAG = "SecuritySDKServiceNormalImpl";
    private int Base64Type = 2;//Base64编码时去掉换行符
    private String cip;

    @Override
    public int importCertInfo_DA_ShanDong(String appId, int keyIndex, String certFlag, String
            containerId, String oldPin, String signCert, String encryptCert, String
                                                  encryptKey, int SynAlgorithm) {
        LogHelper.d(TAG, "------德安------->>写入证书开始");

        //必填参数，判空用
        String[] needCheckParams = new String[]{appId, keyIndex + "", containerId,
                oldPin, signCert,
                SynAlgorithm + ""};

        int methodCheck = 0;
        if(!"".equals(encryptCert)) {
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
        }else{
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;

        }

        //已初始化
        if (!hasInit) {
            return -23;
        }
        methodCheck = checkPin(oldPin, containerId).getResultCode();
        if (methodCheck != 0) {
            return checkPin(oldPin, containerId).getResultCode();
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        byte[] pinHash = getHash(301, oldPin.getBytes());
        int ir = 0;

        //加密证书非空才处理
        if(!"".equals(encryptCert) && encryptCert != null) {

            if(SynAlgorithm == 202){//SM4
                String pin = Base64.encodeToString(pinHash, 2);
                LogHelper.d(TAG,"------------->>SM4");
                if(!"".equals(encryptKey) && encryptKey != null) {
                    LogHelper.d(TAG, "-----调用德安导入-------->>SM4");
                    LogHelper.d(TAG, "-----调用德安导入1-------->>SM4");
                    LogHelper.d(TAG, "-----调用德安导入2-------->>SM4" + keyIndex);
                    LogHelper.d(TAG,"-----调用德安导入3-------->>SM4"+Base64.decode(encryptCert,
                            Base64Type));
                    LogHelper.d(TAG,"-----调用德安导入4-------->>SM4"+Base64.decode
                            (encryptKey
                                    .getBytes
                                            (), Base64Type));
                    LogHelper.d(TAG,"-----调用德安导入6-------->>SM4"+containerId);
                    LogHelper.d(TAG,"-----调用德安导入7-------->>SM4"+SynAlgorithm);
                    ir = mCore
                            .ImportDeAnStructureEncKeyPair(pin, keyIndex,
                                    Base64
                                    .decode
                                            (encryptCert, Base64Type),
                                    Base64.decode(encryptKey.getBytes(), Base64Type), containerId, SynAlgorithm);
                    if(ir != 0){
                        return ir;
                    }
                }
            }else if( SynAlgorithm == 206){//SM1
                LogHelper.d(TAG,"------------->>SM1");
                if(!"".equals(encryptKey) && encryptKey != null) {
                    LogHelper.d(TAG,"--------进入----->>SM1");
                    if (!"".equals(encryptKey) && encryptKey != null) {
                        LogHelper.d(TAG, "--------进入----->>拆解");
                        //拆解SM1密钥 GetSM1KeyFromDeAnStructure
                        LogHelper.d(TAG,"--------进入1----->>");
                        LogHelper.d(TAG,"--------进入2----->>"+keyIndex);
                        LogHelper.d(TAG,"--------进入3--String--->>"+encryptKey);
                        LogHelper.d(TAG,"--------进入4----->>"+containerId);
                        byte[] pinSm3Hash = sdk.getHash(301, oldPin.getBytes
                                ());
                        String PrivkeyExtractPCsHash=Base64.encodeToString(pinSm3Hash, 2);
                        LogHelper.d(TAG,"--------哈希pin----->>");
                        LogHelper.d(TAG,"--------GetSM1KeyFromDeAnStructure---->>");
                        byte[] pin = GetSM1KeyFromDeAnStructure(PrivkeyExtractPCsHash,
                                keyIndex, Base64
                                .decode(encryptKey
                                                .getBytes(),
                                        Base64Type), containerId);

                        LogHelper.d(TAG,"--------拆解的结果----->>"+pin);
                        if(pin != null) {
                            int pinlength = pin.length;
                            LogHelper.d(TAG, "长度：" + pinlength);
                            if (pinlength > 3) {
                                //末字节为对称密钥长度，其前依次为对称密钥和密文
                                if (pin[pinlength - 1] < 0 || pin[pinlength - 1] > pinlength - 1) {
                                    return -9999;
                                }
                                byte[] SymKey = new byte[pin[pinlength - 1]];
                                for (int index = 0; index < SymKey.length; index++) {
                                    SymKey[index] = pin[index];
                                }
                                byte[] mysecrey = new byte[pinlength - 1 - pin[pinlength - 1]];
                                int tempint1 = 0;
                                for (int index = pin[pinlength - 1]; index < pinlength - 1; index++, tempint1++) {
                                    mysecrey[tempint1] = pin[index];
                                }

                                String SymKeyString = Base64.encodeToString(SymKey, Base64Type);
                                String mysecreyString = Base64.encodeToString(mysecrey, Base64Type);
                                LogHelper.d(TAG, "对称秘钥：");
                                LogHelper.d(TAG, "密文：" + mysecreyString);

                                String SignData = mysecreyString;
                                String PubKey = analysisCert(signCert.getBytes()).getPubkey();
                                LogHelper.d(TAG, "签名证书公钥：" + PubKey);
                                final String Rkey = SymKeyString;
                                final String signDataTemp = SignData;
                                final String pubKey = Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode
                                        (PubKey, Base64Type)), Base64Type);


                                final CountDownLatch latch = new CountDownLatch(1);
                                try {
                                    Runnable run = new Runnable() {
                                        @Override
                                        public void run() {
                                            externalITFService
                                                    .anaSM1DigEnv(Rkey,
                                                            1110, pubKey,
                                                            signDataTemp, new ExternalITFServiceNormalImpl.NetResult() {

                                                                @Override
                                                                public void getSuccessResult
                                                                        (NetResultVo sucVo) {
                                                                   SecuritySDKServiceNormalImpl.this.cip = sucVo.getCipherText();
                                                                    latch.countDown();
                                                                }

                                                                @Override
                                                                public void getFailResult(NetResultVo errVo) {
                                                                    latch.countDown();
                                                                }
                                                            });
                                        }
                                    };
                                    Thread thread = new Thread(run);
                                    thread.start();
                                    // 等待
                                    latch.await();
                                } catch (InterruptedException e) {
                                    return -9998;
                                }
                                LogHelper.d(TAG, "--------cip----->>" + cip);
                                if (cip != null) {
                                    LogHelper.d(TAG, "成功解信封:" + cip);
                                    LogHelper.d(TAG, "------shandong--pin----->>");
                                    LogHelper.d(TAG, "------shandong--algorithm----->>"
                                            + keyIndex);
                                    LogHelper.d(TAG, "------shandong--encrypt----->>"
                                            + encryptCert);
                                    LogHelper.d(TAG, "------shandong--containerId----->>"
                                            + containerId);
                                    LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");
                                    ir = mCore.ImportP7StructureEncKeyPair(PrivkeyExtractPCsHash, keyIndex,
                                            111, new byte[16], Base64
                                                    .decode(encryptCert
                                                                    .getBytes(),
                                                            Base64Type),
                                            Base64.decode(cip.getBytes(),
                                            Base64Type), containerId, 202);
                                    LogHelper.d(TAG, "---shandong---ir------->>" + ir);
                                    if (ir != 0) {
                                        return ir;
                                    }
                                } else {
                                    LogHelper.d(TAG, "解信封失败：");
                                    return -9998;
                                }
                            } else {
                                LogHelper.d(TAG, "错误了：" + pin[0]);
                                int error = ResultUtil.CoreComponentResultCheck(pin[0]);
                                return error;
                            }
                        }else {
                            LogHelper.d(TAG, "没有秘钥");
                            return -9999;
                        }
                    }

                }
            }else {
                return -301;

            }

            //导入加密证书保存+容器ID
            String mEncryptTag = getEncryptCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptTag);
        }

        //导入签名证书保存+容器ID
        String mSignTag = getSigCertTag(appId, certFlag, containerId);
        AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
        return 0;
    }
    /**
     * 广东导入证书，密钥
     *
     * @param appId          应用ID
     * @param keyIndex       密钥索引
     * @param certFlag       证书标识
     * @param containerId    容器id
     * @param oldPin         原密码
     * @param signCert       签名证书
     * @param encryptCert    加密证书
     * @param encrypt        加密密钥
     * @param SynAlgorithm   对称算法标识
     * @return 0 成功，其他为错误码
     */
    @Override
    public int importCertInfo_GD(String appId, int keyIndex, String certFlag, String containerId
            , String oldPin, String signCert, String encryptCert, String encrypt, int
                                         SynAlgorithm) {
        LogHelper.d(TAG, "------广东------->>写入证书开始");

        //必填参数，判空用
        String[] needCheckParams = new String[]{appId, keyIndex + "", containerId,
                oldPin, signCert,
                SynAlgorithm + ""};

        int methodCheck = 0;
        if(!"".equals(encryptCert) && encryptCert != null) {
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
        }else{
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;

        }

        //已初始化
        if (!hasInit) {
            return -23;
        }
        methodCheck = checkPin(oldPin, containerId).getResultCode();
        if (methodCheck != 0) {
            return checkPin(oldPin, containerId).getResultCode();
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        byte[] pinHash = getHash(301, oldPin.getBytes());
        int ir = 0;
        LogHelper.d(TAG, "------广东synAlgorithm------->>"+SynAlgorithm);
        if (SynAlgorithm == 201) {//AES
            String pin = Base64.encodeToString(pinHash, 2);
            LogHelper.d(TAG, "------------->>AES");
            if (!"".equals(encrypt) && encrypt != null) {//加密密钥非空才导入
                LogHelper.d(TAG, "-----调用广东导入-------->>AES");
                LogHelper.d(TAG, "-----调用广东导入1-------->>AES");
                LogHelper.d(TAG, "-----调用广东导入2-------->>AES" + keyIndex);
                LogHelper.d(TAG, "-----调用广东导入3-------->>AES" + Base64.decode(encryptCert,
                        Base64Type));
                LogHelper.d(TAG, "-----调用广东导入4-------->>AES" + Base64.decode(encrypt
                                .getBytes
                                        (), Base64Type));

                LogHelper.d(TAG, "-----调用广东导入6-------->>AES" + containerId);
                LogHelper.d(TAG, "-----调用广东导入7-------->>AES" + SynAlgorithm);
                ir = mCore.ImportGuangDongStructureEncKeyPair(pin, keyIndex,
                        Base64.decode(encryptCert, Base64Type),
                        Base64.decode(encrypt.getBytes(), Base64Type), containerId);

                if (ir != 0) {
                    return ir;
                }
            }
        }else if( SynAlgorithm == 206){//SM1
            LogHelper.d(TAG,"------------->>SM1");
            if(!"".equals(encrypt) && encrypt != null) {
                LogHelper.d(TAG,"--------进入广东----->>SM1");
                if (!"".equals(encrypt) && encrypt != null) {
                    LogHelper.d(TAG, "--------进入----->>拆解");
                    //拆解SM1密钥 GetSM1KeyFromGuangDongStructure
                    LogHelper.d(TAG,"--------进入1----->>");
                    LogHelper.d(TAG,"--------进入2----->>"+keyIndex);
                    LogHelper.d(TAG,"--------进入3--String--->>"+encrypt);
                    LogHelper.d(TAG,"--------进入4----->>"+containerId);
                    byte[] pinSm3Hash = sdk.getHash(301, oldPin.getBytes
                            ());
                    String PrivkeyExtractPCsHash=Base64.encodeToString(pinSm3Hash, 2);
                    LogHelper.d(TAG,"--------哈希pin----->>");
                    byte[] pin = GetSM1KeyFromGuangDongStructure(PrivkeyExtractPCsHash,
                            keyIndex, Base64.decode(encrypt.getBytes(), Base64Type),
                            containerId);

                    LogHelper.d(TAG,"--------拆解的结果----->>"+pin);
                    if(pin != null) {
                        int pinlength = pin.length;
                        LogHelper.d(TAG, "长度：" + pinlength);
                        if (pinlength > 3) {
                            //末字节为对称密钥长度，其前依次为对称密钥和密文
                            if (pin[pinlength - 1] < 0 || pin[pinlength - 1] > pinlength - 1) {
                                return -9999;
                            }
                            byte[] SymKey = new byte[pin[pinlength - 1]];
                            for (int index = 0; index < SymKey.length; index++) {
                                SymKey[index] = pin[index];
                            }
                            byte[] mysecrey = new byte[pinlength - 1 - pin[pinlength - 1]];
                            int tempint1 = 0;
                            for (int index = pin[pinlength - 1]; index < pinlength - 1; index++, tempint1++) {
                                mysecrey[tempint1] = pin[index];
                            }

                            String SymKeyString = Base64.encodeToString(SymKey, Base64Type);
                            String mysecreyString = Base64.encodeToString(mysecrey, Base64Type);
                            LogHelper.d(TAG, "对称秘钥：");
                            LogHelper.d(TAG, "密文：" + mysecreyString);

                            String SignData = mysecreyString;
                            String PubKey = analysisCert(signCert.getBytes()).getPubkey();
                            LogHelper.d(TAG, "签名证书公钥：" + PubKey);
                            final String Rkey = SymKeyString;
                            final String signDataTemp = SignData;
                            final String pubKey = Base64.encodeToString(sm2PubKeyDerEncode(Base64.decode
                                    (PubKey, Base64Type)), Base64Type);


                            final CountDownLatch latch = new CountDownLatch(1);
                            try {
                                Runnable run = new Runnable() {
                                    @Override
                                    public void run() {
                                        externalITFService
                                                .anaSM1DigEnv(Rkey,
                                                        1110, pubKey,
                                                        signDataTemp, new ExternalITFServiceNormalImpl.NetResult() {

                                                            @Override
                                                            public void getSuccessResult
                                                                    (NetResultVo sucVo) {
                                                                SecuritySDKServiceNormalImpl.this.cip = sucVo.getCipherText();
                                                                latch.countDown();
                                                            }

                                                            @Override
                                                            public void getFailResult(NetResultVo errVo) {
                                                                latch.countDown();
                                                            }
                                                        });
                                    }
                                };
                                Thread thread = new Thread(run);
                                thread.start();
                                // 等待
                                latch.await();
                            } catch (InterruptedException e) {
                                return -9998;
                            }
                            LogHelper.d(TAG, "--------cip----->>" + cip);
                            if (cip != null) {
                                LogHelper.d(TAG, "成功解信封:" + cip);
                                LogHelper.d(TAG, "------shandong--pin----->>");
                                LogHelper.d(TAG, "------shandong--algorithm----->>"
                                        + keyIndex);
                                LogHelper.d(TAG, "------shandong--encrypt----->>"
                                        + encryptCert);
                                LogHelper.d(TAG, "------shandong--containerId----->>"
                                        + containerId);
                                LogHelper.d(TAG, "------shandong--AlgorithmConstant.SYM_SM4----->>202");
                                ir = mCore.ImportP7StructureEncKeyPair(PrivkeyExtractPCsHash, keyIndex,
                                        111, new byte[16], Base64
                                                .decode(encryptCert
                                                                .getBytes(),
                                                        Base64Type),
                                        Base64.decode(cip.getBytes(),
                                                Base64Type), containerId, 202);
                                LogHelper.d(TAG, "---shandong---ir------->>" + ir);
                                if (ir != 0) {
                                    return ir;
                                }
                            } else {
                                LogHelper.d(TAG, "解信封失败：");
                                return -9998;
                            }
                        } else {
                            LogHelper.d(TAG, "错误了：" + pin[0]);
                            int error = ResultUtil.CoreComponentResultCheck(pin[0]);
                            return error;
                        }
                    }else {
                        LogHelper.d(TAG, "没有秘钥");
                        return -9999;
                    }
                }

            }
        }else {
            return -301;
        }

        //导入加密证书保存+容器ID
        String mEncryptTag = getEncryptCertTag(appId, certFlag, containerId);
        AgentSettingsUtil.setmCert(mContext, encryptCert, mEncryptTag);
        //导入签名证书保存+容器ID
        String mSignTag = getSigCertTag(appId, certFlag, containerId);
        AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
        return 0;
    }

    /**
     * 陕西导入证书，密钥
     *
     * @param appId          应用ID
     * @param keyIndex       密钥索引
     * @param certFlag       证书标识
     * @param containerId    容器id
     * @param oldPin         原密码
     * @param signCert       签名证书
     * @param encryptCert    加密证书
     * @param encryptKey     加密密钥
     * @param SynAlgorithm   对称算法标识
     * @return 0 成功，其他为错误码
     */
    @Override
    public int importCertInfo_SHAANX(String appId, int keyIndex, String certFlag, String
            containerId, String oldPin, String signCert, String encryptCert, String encryptKey,
                                     int SynAlgorithm) {
        LogHelper.d(TAG, "------陕西------->>写入证书开始");

        //必填参数，判空用
        String[] needCheckParams = new String[]{appId, keyIndex + "", containerId,
                oldPin, signCert,
                SynAlgorithm + ""};

        int methodCheck = 0;
        if(!"".equals(encryptCert) && encryptCert != null) {
            analysisCert(encryptCert.getBytes());
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
        }else{
            if (!StringUtil.checkNull(needCheckParams)) {
                GetLog.ShowLog(TAG, "params error", "D");
                return -3;
            }
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;

        }

        //已初始化
        if (!hasInit) {
            return -23;
        }
        methodCheck = checkPin(oldPin, containerId).getResultCode();
        if (methodCheck != 0) {
            return checkPin(oldPin, containerId).getResultCode();
        }

        if (mCore == null) {
            mCore = CryptographicFactory.getCryLib();
        }

        byte[] pinHash = getHash(301, oldPin.getBytes());
        int ir = 0;
        LogHelper.d(TAG, "------陕西synAlgorithm------->>"+SynAlgorithm);
        if(SynAlgorithm == 202){//SM4
            String pin = Base64.encodeToString(pinHash, 2);
            LogHelper.d(TAG,"------------->>AES");
            if(!"".equals(encryptKey) && encryptKey != null) {//加密密钥非空才导入
                LogHelper.d(TAG, "-----调用陕西导入-------->>AES");
                LogHelper.d(TAG, "-----调用陕西导入1-------->>AES");
                LogHelper.d(TAG, "-----调用陕西导入2-------->>AES" + keyIndex);
                LogHelper.d(TAG,"-----调用陕西导入3-------->>AES"+Base64.decode(encryptCert,
                        Base64Type));
                LogHelper.d(TAG,"-----调用陕西导入4-------->>AES"+Base64.decode(encryptKey
                                .getBytes
                                        (), Base64Type));

                LogHelper.d(TAG,"-----调用陕西导入6-------->>AES"+containerId);
                LogHelper.d(TAG,"-----调用陕西导入7-------->>AES"+SynAlgorithm);
                ir = mCore
                        .ImportShaanXiStructureEncKeyPair(pin, keyIndex,
                                Base64
                                .decode
                                        (encryptCert, Base64Type),
                                Base64.decode(encryptKey.getBytes(), Base64Type), containerId);

                LogHelper.d(TAG,"-----调用陕西导入结果-------->>ir~~~~~~~~"+ir);
                if(ir != 0){
                    return ir;
                }

            }

            //导入加密证书保存+容器ID
            String gdmEncryptTag = getEncryptCertTag(appId, certFlag, containerId);

            AgentSettingsUtil.setmCert(mContext, encryptCert, gdmEncryptTag);
            //导入签名证书保存+容器ID
            String mSignTag = getSigCertTag(appId, certFlag, containerId);
            AgentSettingsUtil.setmCert(mContext, signCert, mSignTag);
            return 0;
        }else {
            return  -301;
        }
    }
}
