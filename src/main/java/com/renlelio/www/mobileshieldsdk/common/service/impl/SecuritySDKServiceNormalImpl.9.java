package com.renlelio.www.mobileshieldsdk.common.service.impl;

import android.content.Context;

import com.renlelio.SecureCredential.CoreComponent.Base64;
import com.renlelio.SecureCredential.CoreComponent.CryptographicLib;
import com.renlelio.SecureCredential.algorithm.AlgorithmFactory;
import com.renlelio.SecureCredential.algorithm.AsymmAlgorithm;
import com.renlelio.SecureCredential.base.AgentSettingsUtil;
import com.renlelio.SecureCredential.bean.ResultVo;
import com.renlelio.SecureCredential.util.CertInfo;
import com.renlelio.SecureCredential.util.GetLog;
import com.renlelio.SecureCredential.util.ResultUtil;
import com.renlelio.SecureCredential.util.SpiteLogHelper;
import com.renlelio.base.se.LogHelper;
import com.renlelio.www.mobileshieldsdk.common.service.SecuritySDKService;
import java.util.ArrayList;

/**
 * 安全组件的SDK服务实现
 */
public class SecuritySDKServiceNormalImpl implements SecuritySDKService {
    /**
     * 打印信息标签
     */
    private String TAG = SecuritySDKServiceNormalImpl.class.getSimpleName();

    /**
     * Base64编码类型
     */
    private int Base64Type = 2;

    /**
     * Context
     */
    private Context mContext;

    /**
     * JNI核心组件
     */
    private static CryptographicLib mCore;
    private static int pinErrorCount = 0;
    private static int mResult = 0;
    public static String AppId;
    private static String checkAppId;
    private SpiteLogHelper logSql;

    /**
     * 生成P7格式签名
     *
     * @param algorithm 算法类型
     * @param data      原文
     * @param pin       pin码
     * @param index     证书
     * @return P7签名值
     */
    private byte[] signatureShanD(int algorithm, byte[] data, String pin, String index) {
        ResultVo resultVo = checkPinSecurity(pin, index);
        int checkPinWrong = resultVo.getResultCode();
        if (checkPinWrong != 0) {
            mResult = -13;
            GetLog.ShowLog(TAG, "验pin错误", "D");
            return null;
        }
        String telNumber = getDeviceId();
        if (telNumber == null) {
            GetLog.ShowLog(TAG, "获取sim卡信息失败", "D");
            return null;
        }
        if (checkPinWrong == -13) {
            pinErrorCount++;
            //获取密文设备号
            String cipherDeviceId = getCiperDeviceId(mContext);
            //核心组件设置pin错误次数
            checkPinErrorCount(checkAppId, cipherDeviceId, telNumber);
            String time = getCurTime();
            logSql.insertRecord("8", time, checkAppId, cipherDeviceId, telNumber);
            logSql.closeDB();
            return null;
        }

        AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
        byte[] p7_original = mCore.MakePKCS7forShanDongPart(data);// 生成p7原文
        if (p7_original == null) {
            LogHelper.e(TAG, "p7原文：" + Base64.encodeToString(p7_original, 2));
            return null;
        } else {
            LogHelper.e(TAG, "p7原文：" + Base64.encodeToString(p7_original, 2));
        }
        byte[] sig = asymmAlgorithm.signature(index, p7_original, pin, checkAppId);
        if (sig == null) {
            LogHelper.e(TAG, "签名值：" + Base64.encodeToString(sig, 2));
            return null;
        } else {
            LogHelper.e(TAG, "签名值：" + Base64.encodeToString(sig, 2));
        }

        String cipherDeviceId = getCiperDeviceId(mContext);
        String sigCertTag = getSigCertTag(AppId, cipherDeviceId, index);
        String Cert_Pub = AgentSettingsUtil.getmCert(mContext, sigCertTag);// 签名证书
        LogHelper.e(TAG, "签名证书：" + Cert_Pub);

        byte[] der = Base64.decode(Cert_Pub, 2);
        byte[] p7 = mCore.MakePKCS7forShanDongFull(data, der, p7_original, sig);// 生成p7最终签名
        if (p7 == null) {
            LogHelper.e(TAG, "p7签名：" + Base64.encodeToString(p7, 2));
            return null;
        } else {
            LogHelper.e(TAG, "p7签名：" + Base64.encodeToString(p7, 2));
            return p7;
        }

    }

    /**
     * 截取byte数组   不改变原数组
     *
     * @param data   原数组
     * @param snip_index   开始
     * @param snip_length 要生成的新数组的长度
     * @return 新数组
     */
    private static byte[] subBytes(byte[] data, int snip_index,
                                   int snip_length) {
        byte[] ret = new byte[snip_length];
        for (int i = snip_index; i < snip_index + snip_length; i++) {
            ret[i - snip_index] = data[i];
        }
        return ret;
    }

    /**
     * 验证签名
     *
     * @param algorithm   算法类型
     * @param cert        证书 base64之后的数据
     * @param original    原文
     * @param sig         签名值
     * @return 错误码
     */
    private int verifySignature(int algorithm, byte[] cert, byte[] original, byte[] sig) {
        //算法类型
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        //证书
        GetLog.ShowLog(TAG, "cert=" + new String(cert), "E");
        //原文
        GetLog.ShowLog(TAG, "src=" + new String(original), "E");
        //签名值
        GetLog.ShowLog(TAG, "sign=" + new String(Base64.encode(sig, 2)), "E");
        int result = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(cert, 2), original, sig);
        GetLog.ShowLog(TAG, "错误码=" + result, "E");
        //错误码统一
        return ResultUtil.CoreComponentResultCheck(result);
    }

    /**
     * 验证签名
     *
     * @param algorithm   算法类型
     * @param cert        证书 base64之后的数据
     * @param original    原文
     * @param sig         签名值
     * @param signStruct 签名值格式
     * @return 错误码
     */
    private int verifySignature(int algorithm, byte[] cert, byte[] original, byte[] sig, String signStruct, String signedDataType) {
        //算法类型
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        //证书
        GetLog.ShowLog(TAG, "cert=" + new String(cert), "E");
        //原文
        GetLog.ShowLog(TAG, "src=" + new String(original), "E");
        //签名格式
        GetLog.ShowLog(TAG, "signStructType=" + signStruct, "E");
        //签名值
        GetLog.ShowLog(TAG, "sign=" + new String(Base64.encode(sig, 2)), "E");

        if (signStruct.equals("bare_signbare_sign")) {
            int result = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(cert, 2), original, sig);
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + result, "E");
            return ResultUtil.CoreComponentResultCheck(result);
        } else if (signStruct.equals("P7_attached")) {
            //分解pkcs7  p7信息结果
            ArrayList<byte[]> result = mCore.ParsePKCS7(sig);
            if (result.get(0) != null) {
                GetLog.ShowLog(TAG, "sig:" + Base64.encodeToString(result.get(0), 2), "D");
            }
            if (result.get(1) != null) {
                //pkcs7 证书信息
                GetLog.ShowLog(TAG, "cert:" + new String(Base64.encode(result.get(1), 2)), "D");
                //pkcs7 公钥信息
                GetLog.ShowLog(TAG, "key:" + new String(analysisCert(Base64.encode(result.get(1), 2)).getPubkey().getBytes()), "D");

            }
            if (result.size() == 3) {
                //pkcs7：[签名值、签名证书、原文]
                GetLog.ShowLog(TAG, "src:" + new String(Base64.encode(result.get(2), 2)), "D");
            }
            //用证书中的公钥验证签名值
            int verifyResult = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(analysisCert(Base64.encode(result.get(1), 2)).getPubkey().getBytes(), 2), original, result.get(0));
            GetLog.ShowLog(TAG, "**********************错误码=**********************", "E");
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + verifyResult, "E");
            return ResultUtil.CoreComponentResultCheck(verifyResult);
        } else if (signStruct.equals("P7_detach")) {
            //分解pkcs7  p7信息结果
            ArrayList<byte[]> result = mCore.ParsePKCS7(sig);
            if (result.get(0) != null) {
                GetLog.ShowLog(TAG, "sig:" + Base64.encodeToString(result.get(0), 2), "D");
            }
            if (result.get(1) != null) {
                //pkcs7 证书信息
                GetLog.ShowLog(TAG, "cert:" + new String(result.get(1)), "D");
            }
            //用证书中的公钥验证签名值
            int verifyResult = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(analysisCert(Base64.encode(result.get(1), 2)).getPubkey().getBytes(), 2), original, result.get(0));
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + verifyResult, "E");
            return ResultUtil.CoreComponentResultCheck(verifyResult);
        } else if (signStruct.equals("custom_made")) {
            //自定义格式不做验证
            return 0;
        } else if (signStruct.equals("P1")) {
            int verifyResult = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).verifySignature(Base64.decode(cert, 2), original, sig);
            //错误码统一
            GetLog.ShowLog(TAG, "错误码=" + verifyResult, "E");
            return ResultUtil.CoreComponentResultCheck(verifyResult);
        } else {
            return -301;
        }

    }

    /**
     * 非hash数据签名
     *
     * @param algorithm   算法类型
     * @param src        需要签名的原文
     * @param pin         pin码
     * @param cert        证书
     * @return 签名值
     */
    private byte[] SignDataWithNoHash(int algorithm, byte[] src, String pin, String cert) {
        ResultVo resultVo = checkPinSecurity(pin, cert);
        int checkPinWrong = resultVo.getResultCode();
        if (checkPinWrong != 0) {
            mResult = -13;
            GetLog.ShowLog(TAG, "验pin错误", "D");
            return null;
        }
        String telNumber = getDeviceId();
        if (telNumber == null) {
            GetLog.ShowLog(TAG, "获取sim卡信息失败", "D");
            return null;
        }
        if (checkPinWrong == -13) {
            pinErrorCount++;
            //获取密文设备号
            String cipherDeviceId = getCiperDeviceId(mContext);
            //核心组件设置pin错误次数
            checkPinErrorCount(checkAppId, cipherDeviceId, telNumber);
            String time = getCurTime();
            logSql.insertRecord("8", time, checkAppId, cipherDeviceId, telNumber);
            logSql.closeDB();
            return null;
        }
        AsymmAlgorithm asymmAlgorithm = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext);
        if (asymmAlgorithm == null) {
            return null;
        }
        byte[] signtruebyte = asymmAlgorithm.SignDataWithNoHash(src, pin, cert);
        if (signtruebyte == null) {
            return null;
        }
        String signdatabase64 = Base64.encodeToString(signtruebyte, 2);
        GetLog.ShowLog(TAG, "签名值" + signdatabase64, "D");
        byte[] decode = Base64.decode(signdatabase64, 2);
        return decode;
    }

    /**
     * 非hash数据验签
     *
     * @param algorithm 算法类型
     * @param cert      证书
     * @param src       原文
     * @param sig       签名值
     * @return 错误码
     */
    private int VerifySigDataWithNoHash(int algorithm, byte[] cert, byte[] src, byte[] sig) {
        //算法类型
        GetLog.ShowLog(TAG, "algorithm=" + algorithm, "E");
        //Base64编码  证书
        GetLog.ShowLog(TAG, "src=" + new String(cert), "E");
        //原文
        GetLog.ShowLog(TAG, "src=" + new String(src), "E");
        //签名值
        GetLog.ShowLog(TAG, "src=" + new String(sig), "E");
        int result = AlgorithmFactory.getAsymmAlgorithm(algorithm, mContext).VerifySigDataWithNoHash(cert, src, sig);
        //错误码
        GetLog.ShowLog(TAG, "错误码=" + result, "E");
        //统一返回错误码
        return ResultUtil.CoreComponentResultCheck(result);
    }

    /**
     * 获取 证书
     *
     * @param certType 要获取的证书：0为签名证书、1为加密证书
     * @return 证书，获取失败时为null
     */
    private byte[] getCertSecurity(String algorithm, int certType, String signStruct) {
        String certBase64 = "";
        String cipherDeviceId = getCiperDeviceId(mContext);
        if (cipherDeviceId == null) {
            return null;
        }
        String encCertTag = getEncryptCertTag(algorithm, cipherDeviceId, signStruct);
        //获取签名证书tag
        String signCertTag = getSigCertTag(algorithm, cipherDeviceId, signStruct);
        GetLog.ShowLog(TAG, "encryptCertTag:" + encCertTag, "D");
        GetLog.ShowLog(TAG, "sigCertTag:" + signCertTag, "D");
        if (certType == 0) {
            certBase64 = AgentSettingsUtil.getmCert(mContext, signCertTag);
            GetLog.ShowLog(TAG, "sig cert:" + certBase64, "D");
            if (!certBase64.equals("")) {
                return certBase64.getBytes();
            } else {
                mResult = -18;
                return null;
            }
        } else if (certType == 1) {
            certBase64 = AgentSettingsUtil.getmCert(mContext, encCertTag);
            GetLog.ShowLog(TAG, "encrypt cert:" + certBase64, "D");
            if (!certBase64.equals("")) {
                return certBase64.getBytes();
            } else {
                mResult = -18;
                return null;
            }
        } else {
            mResult = -3;
            return null;
        }
    }

    /**
     * 解析证书信息
     *
     * @param cert Base64编码的证书
     * @return 证书信息
     */
    private CertInfo analysisCertSecurity(byte[] cert) {
        CertInfo certInfo = new CertInfo();
        byte[] result;
        byte[] derCert = Base64.decode(cert, Base64Type);
        //版本号
        result = mCore.GetCertItem(derCert, 1);
        if (null != result) {
            certInfo.setVersion(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--version:" + new String(result), "D");
        }
        //序列号
        result = mCore.GetCertItem(derCert, 2);
        if (null != result) {
            certInfo.setCertSN(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--serial:" + new String(result), "D");
        }
        //使用者DN
        result = mCore.GetCertItem(derCert, 3);
        if (null != result) {
            certInfo.setSubjectDN(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--subject:" + new String(result), "D");
        }
        //颁发者DN
        result = mCore.GetCertItem(derCert, 4);
        if (null != result) {
            certInfo.setIssuerDN(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--issuer:" + new String(result), "D");
        }
        //有效期结束时间
        result = mCore.GetCertItem(derCert, 5);
        if (null != result) {
            certInfo.setNotAfter(new String(result));
            GetLog.ShowLog(TAG, "analysisCert--after_time:" + certInfo.getNotAfter(), "D");
        }
        //有效期开始时间
        result = mCore.GetCertItem(derCert, 6);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--before_time:" + new String(result), "D");
            certInfo.setNotBefore(new String(result));
        }
        //公钥值
        result = mCore.GetCertItem(derCert, 7);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--pubkey:" + Base64.encodeToString(result, Base64Type), "D");
            certInfo.setPubkey(Base64.encodeToString(result, Base64Type));
        }
        //手机号码
        result = mCore.GetCertItem(derCert, 8);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--custom_phone:" + new String(result), "D");
            certInfo.setPhone(new String(result));
        }
        //使用者CN
        result = mCore.GetCertItem(derCert, 9);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usercn:" + new String(result), "D");
            certInfo.setUsercn(new String(result));
        }
        //证书签名算法
        result = mCore.GetCertItem(derCert, 10);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_sign_alg:" + new String(result), "D");
            certInfo.setSign_alg(new String(result));
        }
        //颁发者OU
        result = mCore.GetCertItem(derCert, 11);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerou:" + new String(result), "D");
            certInfo.setIssuerou(new String(result));
        }
        //颁发者O
        result = mCore.GetCertItem(derCert, 12);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuero:" + new String(result), "D");
            certInfo.setIssuero(new String(result));
        }
        //颁发者L
        result = mCore.GetCertItem(derCert, 13);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerl:" + new String(result), "D");
            certInfo.setIssuerl(new String(result));
        }
        //颁发者S
        result = mCore.GetCertItem(derCert, 14);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuers:" + new String(result), "D");
            certInfo.setIssuers(new String(result));
        }
        //颁发者C
        result = mCore.GetCertItem(derCert, 15);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_issuerc:" + new String(result), "D");
            certInfo.setIssuerc(new String(result));
        }
        //使用者OU
        GetLog.ShowLog(TAG, "********使用者OU**Constant.SSIM_GET_CERT_USEROU***16*****", "D");
        result = mCore.GetCertItem(derCert, 16);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userou:" + new String(result), "D");
            certInfo.setUserou(new String(result));
        }
        //使用者O
        result = mCore.GetCertItem(derCert, 17);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_usero:" + new String(result), "D");
            certInfo.setUsero(new String(result));
        }
        //使用者L
        result = mCore.GetCertItem(derCert, 18);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userl:" + new String(result), "D");
            certInfo.setUserl(new String(result));
        }
        //使用者S
        result = mCore.GetCertItem(derCert, 19);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_users:" + new String(result), "D");
            certInfo.setUsers(new String(result));
        }
        //使用者C
        result = mCore.GetCertItem(derCert, 20);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_userc:" + new String(result), "D");
            certInfo.setUserc(new String(result));
        }
        //使用者
        GetLog.ShowLog(TAG, "********使用者**Constant.SSIM_GET_CERT_USER**21**********", "D");
        result = mCore.GetCertItem(derCert, 21);
        if (null != result) {
            GetLog.ShowLog(TAG, "analysisCert--cert_user:" + new String(result), "D");
            certInfo.setUser(new String(result));
        }
        return certInfo;
    }


    /**
     * pin码修改
     *
     * @param oldpin  老pin码
     * @param pin     新pin码
     * @param setPin  证书
     * @return 错误码+剩余次数
     */
    private ResultVo modPin(String oldpin, String pin, String setPin) {
        ResultVo resultVo = new ResultVo();
        int iRet = mCore.ModifyUserPin(oldpin, pin, setPin);
        resultVo.setResultCode( ResultUtil.CoreComponentResultCheck(iRet));
        int[] iResult = mCore.GetPINInfo(setPin);
        if (iResult != null && iResult[0] == 0) {
            resultVo.setResidueTime(iResult[2]);
            return resultVo;
        }
        return resultVo;
    }

    /**
     * pin码验证
     * @param pin  pin码
     * @param index 证书
     * @return 错误码+剩余次数
     */
    private ResultVo checkPinSecurity(String pin, String index) {
        ResultVo resultVo = new ResultVo();
        int iRet = mCore.CheckPin(pin, index);
        int[] iResult = mCore.GetPINInfo(index);
        if (iResult != null) {
            resultVo.setResidueTime(iResult[2]);
        }
        resultVo.setResultCode(ResultUtil.CoreComponentResultCheck(iRet));
        return resultVo;
    }

    /**
     * 解锁pin码
     * @param pin Ukey的pin码
     * @return 错误码
     */
    private int UnLockpin(String pin) {
        int iResult = mCore.UnLockPin(pin);
        GetLog.ShowLog(TAG, "jni;解锁pin返回结果：" + iResult, "D");
        if (iResult == 0) {
            return 0;
        } else {
            return -37;
        }
    }

    /**
     * 清除证书：Pid不为空时清除对应签名证书，否则删除全部证书
     *
     * @param id  应用标识
     * @param Pid 证书标识
     * @return 错误码+密文设备号
     */
    private ResultVo sendUpdateCertStatusReq(String id, String Pid) {
        mResult = 0;
        ResultVo resultVo = new ResultVo();
        String cipherDeviceId = getCiperDeviceId(mContext);
        if (cipherDeviceId == null) {
            resultVo.setResultCode(-38);
            return resultVo;
        }
        if (!"".equals(Pid)) {
            String sigCertTag = getSigCertTag(id, cipherDeviceId, Pid);
            // 读取用户证书
            String cert = AgentSettingsUtil.getmCert(mContext, sigCertTag);
            AgentSettingsUtil.clearId(mContext, sigCertTag);
            GetLog.ShowLog(TAG, "sigCertTag:" + sigCertTag, "I");
            AgentSettingsUtil.clearId(mContext, sigCertTag);
            if ("".equals(cert)) {
                resultVo.setResultCode(-18);
                return resultVo;
            }
            GetLog.ShowLog(TAG, "sigCert:" + cert, "I");
            String certsn = analysisCert(cert.getBytes()).getCertSN();
            GetLog.ShowLog(TAG, "certSN:" + certsn, "I");
        } else {
            GetLog.ShowLog(TAG, "删除证书开始:", "D");
            AgentSettingsUtil.deleteAllCerts(mContext);
            GetLog.ShowLog(TAG, "删除证书结束:", "D");
        }
        resultVo.setCipherDeviceId(cipherDeviceId);
        // 记录操作日志
        String time = getCurTime();
        logSql.insertRecord("10", time, checkAppId, cipherDeviceId, getDeviceId());
        logSql.closeDB();

        resultVo.setResultCode(mResult);
        GetLog.ShowLog(TAG, "sendUpdateCertStatusReq iResult = " + mResult, "V");
        return resultVo;
    }

    //验证服务器签名
    private int verifyServerSigSecurity(byte[] decode, byte[] plainText) {
        int result = mCore.VerifyByServerCert(decode, plainText);
        GetLog.ShowLog(TAG, "jni;服务器签名验证返回结果：" + result, "D");
        return ResultUtil.CoreComponentResultCheck(result);
    }

    //设备密钥解密
    private String decryptAgentParam(byte[] encodeString) {
        byte[] decrypt = mCore.DecryptByDevKey(encodeString, encodeString.length, checkAppId);
        GetLog.ShowLog(TAG, "jni;软密码设备解密返回结果：" + (decrypt != null ? new String(decrypt) : null), "D");
        return decrypt != null ? new String(decrypt) : null;
    }

}
