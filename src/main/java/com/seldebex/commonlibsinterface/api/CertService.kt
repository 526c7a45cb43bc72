package com.seldebex.commonlibsinterface.api

import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.UserCertInfo2

/**
 * 证书接口服务
 * 提供独有的 API
 */
interface CertService {
    //扫码认证
    fun scanCode(appParams: AppParams,scanData:String, callBack: (success: String, error: String, sysError: String, sysAlert: String,type:String,watermarkType:String,watermarkId:String) -> Unit)

    //申请证书
    fun applyCert(
        appParams: AppParams,
        userCertInfo: UserCertInfo2?,
        callBack: (success: String, error: String, sysError: String, sysAlert: String,type:String) -> Unit
    )

    /**
     * Deregisters the certificate described by userCertInfo; the callback uses the same five-field
     * shape as applyCert and deleteCert.
     */
    fun unRegister(
        appParams: AppParams, userCertInfo: UserCertInfo2?,
        callback: (success: String, error: String, sysError: String, sysAlert: String,type:String) -> Unit
    )

    //对称加密
    //返回接口：encryptedData --- 加密后的密文base64结果
    fun symmEncrypt(
        appParams: AppParams,
        algId: Int,
        key: String,
        modeAAD: String,
        callBack: (keyIndex: String, encryptedData: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit
    )

    //对称解密
    fun symmDecrypt(
        appParams: AppParams,
        encryptedData: String,
        modeAAD: String,
        callback: (
            keyIndex: String,
            decrpytedData: String,
            errorInfo: String,
            sysError: String,
            sysAlert: String
        ) -> Unit)

    //指定密钥索引的对称加密
    fun symmEncryptWithIndex(
        appParams: AppParams,
        keyIndex: Int,
        algId: Int,
        key: String,
        modeAAD: String,
        callBack: (keyIndex: String, encryptedData: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit
    )

    //指定密钥索引的对称解密
    fun symmDecryptWithIndex(
        appParams: AppParams,
        keyIndex: Int,
        encryptedData: String,
        modeAAD: String,
        callback: (
            keyIndex: String,
            decrpytedData: String,
            errorInfo: String,
            sysError: String,
            sysAlert: String
        ) -> Unit)

    //非对称加密
    fun asyEncrypt(
        appParams: AppParams,
        algId: Int,//算法标识，0为自动（SGD算法），其它参考rsa对应接口
        modeAAD: ByteArray,
        certSn: ByteArray,
        encryptData: ByteArray,
        callBack: (keyIndex: String, encryptedData: String, errorInfo: String, sysError: String, sysAlert: ByteArray) -> Unit
    )

    //非对称解密
    fun asyDecrypt(
        appParams: AppParams,
        encryptedData: ByteArray,
        callBack: (keyIndex: String, decrpytedData: String, errorInfo: String, sysError: String, sysAlert: ByteArray) -> Unit
    )

    //指定密钥索引的非对称加密
    fun asyEncryptWithIndex(
        appParams: AppParams,
        keyIndex: Int,
        modeAAD: ByteArray,
        certSn: ByteArray,
        encryptData: ByteArray,
        callBack: (keyIndex: String, encryptedData: String, errorInfo: String, sysError: String, sysAlert: ByteArray) -> Unit
    )

    //生成数字信封
    fun makeEnvelope(
        appParams: AppParams,
        data: ByteArray,
        envelopeCertSn: String,
        callBack: (keyIndex: String, encryptedData: String, errorInfo: String, sysError: String, sysAlert: ByteArray) -> Unit
    )

    //解开数字信封
    fun openEnvelope(
        appParams: AppParams,
        userCertInfo: UserCertInfo2,
        callBack: (success:String,errorInfo:String,sysError:String,sysAlert:String) -> Unit
    )

    //获取用户证书
    fun getCert(
        appParams: AppParams,
        certType: Int,//0为设备证书，非0为容器证书
        callBack: (signCert: String, encryptCert: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit
    )

    //生成密钥对及获取证书
    fun generateKeyPair(
        appParams: AppParams,
        keyType: String,
        callback: (keyIndex: String, keySign: String, keyEnc: String, errorInfo: String, sysError: String) -> Unit)

    //删除证书
    fun deleteCert(
        appParams: AppParams,
        certSn: String,
        callback: (success: String, error: String, sysError: String, sysAlert: String,type:String) -> Unit
    )



    //数据签名
    fun signHashData(
        appParams: AppParams,
        datas: Map<String,ByteArray>,
        callBack: (keyIndex: String, signedData: String, errorInfo: String, sysError: String, sysAlert: Map<String,ByteArray>) -> Unit
    )

    //数据签名 P7
    fun signHashDataP7(
        appParams: AppParams,
        datas: Map<String,ByteArray>,
        callBack: (success:String,error:String,sysError:String,sysAlert:String,type:String,sysReturns:Map<String,String>) -> Unit
    )

    //数据签名
    fun signData(
        appParams: AppParams,
        data: String,
        callBack: (success:String,error:String,sysError:String,sysAlert:String,type:String,watermarkId:String,watermarkType:String) -> Unit
    )

    //数据验签
    fun verifySignData(
        appParams: AppParams,
        signedData: String,
        modeAAD: ByteArray,
        callback: (
            keyIndex: String,
            valid: String,
            errorInfo: String,
            sysError: String,
            sysAlert: String
        ) -> Unit)


    //数据验签
    fun verifyHash(
        appParams: AppParams,
        hash: ByteArray,
        callback: (
            keyIndex: String,
            valid: String,
            errorInfo: String,
            sysError: String,
            sysAlert: String
        ) -> Unit)

    //获取哈希
    fun hashData(
        appParams: AppParams,
        digestAlgId: Int,//SGD_SHA256,SGD_SM3
        modeAAD: String,
        callback: (
            keyIndex: String, hashedData: String, errorInfo: String, sysError: String, sysAlert: String
        ) -> Unit
    )

    //签名Hash
    fun signHash(
        appParams: AppParams,
        hash: ByteArray,
        callback: (keyIndex: String, signedData: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit)


    //服务端自检
    fun selfCheck(
        appParams: AppParams,
        callback: (
            enableDevice: String,
            digCert: String,
            encCert: String,
            errorCode: String,
            errorMsg: String
        ) -> Unit)


    //服务端注册进度信息
    fun registerProgressListener(
        appParams: AppParams,
        callback: (schoolDeviceId: Int) -> Unit)

    //修改PIN
    fun modifyPin(
        appParams: AppParams,
        srcPin: String,
        destPin: String,
        callBack: (keyIndex: String, encryptedData: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit
    )

    //生成二维码
    fun generatorQrCode(
        appParams: AppParams,
        content: String,
        callBack: (keyIndex: String, QrCodeData: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit
    )

    //删除所有证书
    fun deleteAllCert(
        appParams: AppParams,
        callBack: (success:String,error:String,sysError:String,sysAlert:String,type:String) -> Unit
    )

    //生成真随机数
    //返回接口：random --- 随机数密文base64结果
    fun genRealRandom(
        appParams: AppParams,
        length: Int,
        callBack: (keyIndex: String, random: String, errorInfo: String, sysError: String, sysAlert: String) -> Unit
    )

    //OCR识别
    fun recognizeIdCard(
        appParams: AppParams,
        image: ByteArray,
        callBack: (
            keyIndex: String, name: String, sex: String, nation: String, address: String,
            id: String, errorInfo: String
        ) -> Unit
    )

    //活体检测
    fun checkLiveness(
        appParams: AppParams,
        imagePath: String,
        callBack: (
            keyIndex: String,
            score: String,
            errorInfo: String,
            sysError: String,
            sysAlert: String
        ) -> Unit
    )

    //人脸比对
    fun faceCompare(
        appParams: AppParams,
        image: ByteArray,
        callBack: (
            keyIndex: String,
            score: String,
            matchedRate:String,
            matchedScore:String,
            errorInfo: String,
            sysError: String,
            sysAlert: String
        ) -> Unit
    )

    /**
     * Operation-type strings for each call; a listener matches on these exact values, so changing
     * a string breaks that match even where the property name stays the same.
     */
    companion object Operation{
        //业务操作
        val scanCode = "TO_SCAN_CODE" //扫码
        // Business operations begin here; the management operations after this block are kept as a
        // separate group.
        val applyCert = "TO_APPLY_CERT"//申请
        val hashData = "TO_HASH_DATA"   //哈希
        val symmEncrypt = "TO_SYMM_ENCRYPT"  //对称加密
        val symmDecrypt = "TO_SYMM_DECRYPT"   //对称解密
        val asyEncrypt = "TO_ASY_ENCRYPT"  //非对称加密
        val asyDecrypt = "TO_ASY_DECRYPT"   //非对称解密
        val makeEnvelope = "TO_MAKE_ENVELOPE"  //加密信封
        val openEnvelope = "TO_OPEN_ENVELOPE"  //解密信封
        val signData = "TO_SIGN_DATA"  //数据签名
        val signDataP7 = "TO_SIGN_DATA_P7"  //数据签名 P7
        // The property name is cert, but the value still says GET_CERT; callers refer to it by
        // property name.
        val cert = "TO_GET_CERT"            //获取证书
        // No method of this interface takes this operation; it only exists as a string value.
        val lastCertSn = "TO_GET_LAST_CERT_SN"  //获取证书序列
        // The value is spelled MOTIFY, and anything comparing the string must use that exact
        // spelling.
        val modifyPin = "TO_MOTIFY_PIN"  //修改PIN
        val unRegister = "TO_UN_REGISTER"  //注销证书
        val signHashData = "TO_SIGN_HASH_DATA"  // 数据签名哈希
        val signHashDataP7 = "TO_SIGN_HASH_DATA_P7"  // 数据签名哈希 P7
        val generatorQrCode = "TO_GENERATOR_QR_CODE"  //生成二维码
        val deleteAllCert = "TO_DELETE_ALL_CERT"           //删除所有证书
        val genRealRandom = "TO_GEN_REAL_RANDOM"           //生成真随机数
        val ocrIdCard = "TO_OCR_ID_CARD"           //身份证OCR识别
        val livenessCheck = "TO_LIVENESS_CHECK"           //活体识别
        // This is the only value with a lowercase part, so a case-sensitive compare against an
        // all-caps form will not match.
        val faceCompare = "TO_FACE_compare"             //人脸对比
        // Matches the selfCheck method, whose callback returns error code and message in place of
        // the sysError and sysAlert pair.
        val selfCheck = "TO_SELF_CHECK"            //服务端自检

        //管理操作
        val generatorKeypair = "TO_GENERATOR_KEYPAIR" //生成密钥对
        // deleteApp and frozenAllCertKey have no method in this interface; they exist only as
        // operation strings.
        val deleteApp = "TO_DELETE_APP"           //删除应用
        val frozenAllCertKey = "TO_FROZEN_IN_ALL_CERT_KEY"
    }

}
