/*
 * Declares the certificate and cryptography operations a caller can request, each taking AppParams
 * and returning nothing, so every outcome arrives only through a function-type callback. Most
 * callbacks start with the same four strings (operate, businessNo, result and message), then add
 * one operation-specific payload. openApp instead reports a single Int. The companion OPERATIONS
 * holds the operation identifiers as string constants, plus accessor functions that return them,
 * and several accessors return the same constant.
 */
package com.seldebex.commonlibsinterface.api

import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.UserCertInfo2

/**
 * 证书接口服务
 * 提供独有的 API
 */
interface CertService {
    /**
     * Needs a non-null UserCertInfo2, unlike frozenAllCertKey and getLastCertSn, and its callback
     * carries nothing beyond the four common strings.
     */
    fun applyCert(paramsBean: AppParams, userCertInfo: UserCertInfo2, certResultCallback: (operate: String, businessNo: String, result: String, message: String) -> Unit)
    fun hashData(paramsBean: AppParams, algorithm: String, data: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signaturevalue: String) -> Unit)
    /**
     * symmEncrypt and symmDecrypt share one callback shape, with the payload named plainContent in
     * both; these String forms take no IV, while symmEncryptByte and symmDecryptByte take a
     * separate pcIV.
     */
    fun symmEncrypt(paramsBean: AppParams, index: Int, data: String, symkey: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit)
    fun symmDecrypt(paramsBean: AppParams, index: Int, encryptData: String, symkey: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit)
    /**
     * Takes an index, a keyType Int and the key as a String, whereas asyDecrypt takes only the
     * index and the data, with no key parameter.
     */
    fun asyEncrypt(paramsBean: AppParams, index: Int, keyType: Int, asyKey: String, inputData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, encryptedData: String) -> Unit)
    fun asyDecrypt(paramsBean: AppParams, index: Int, encryptData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, plainContent: String) -> Unit)
    fun makeEnvelope(paramsBean: AppParams, inputData: String, cert: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signatureValid: String) -> Unit)
    fun openEnvelope(paramsBean: AppParams, envelopedData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, preCertInfo: String) -> Unit)
    /**
     * signData, signHashData and their Byte forms report three payloads after the common four:
     * signCert, image and signaturevalue. In the Byte forms all three are nullable.
     */
    fun signData(paramsBean: AppParams, data: String, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String, image: String, signaturevalue: String) -> Unit)
    fun getDeviceCert(paramsBean: AppParams, data: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_d: String) -> Unit)
    fun getCert(paramsBean: AppParams, index: Int, certResultCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit)
    fun generateKeyPair(paramsBean: AppParams, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit)
    fun deleteAllCert(paramsBean: AppParams, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit)
    /**
     * userCertInfo may be null here and in getLastCertSn, so implementations must accept a call
     * without user information.
     */
    fun frozenAllCertKey(paramsBean: AppParams, userCertInfo: UserCertInfo2?, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit)
    fun modifyPin(paramsBean: AppParams, newPin: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_d: String) -> Unit)
    fun genRealRandom(paramsBean: AppParams, index: Int, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String) -> Unit)
    fun signHashData(paramsBean: AppParams, hashData: String, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String, image: String, signaturevalue: String) -> Unit)
    /**
     * Of the methods using certOperateCallback, only this one declares signCert nullable, so
     * callers must check it before use.
     */
    fun getLastCertSn(paramsBean: AppParams, userCertInfo: UserCertInfo2?, certOperateCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?) -> Unit)
    fun signHashDataP7(paramsBean: AppParams, hashData: String, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String) -> Unit)
    /**
     * The only callback that carries a single Int and none of the common strings.
     */
    fun openApp(paramsBean: AppParams, openAppCallback: (businessNo: Int) -> Unit)
    /**
     * Every ByteArray method from here through signDatasP7 declares its payload nullable, so a
     * callback may receive null in place of output data.
     */
    fun hashDataByte(paramsBean: AppParams, algorithm: String, data: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, certInfoP7: String?) -> Unit)
    fun symmEncryptByte(paramsBean: AppParams, index: Int, data: ByteArray, symkey: ByteArray,pcIV: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, encryptedData: ByteArray?) -> Unit)
    fun symmDecryptByte(paramsBean: AppParams, index: Int, encryptData: ByteArray, symkey: ByteArray, pcIV: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, plainContent: ByteArray?) -> Unit)
    fun makeEnvelopeByte(paramsBean: AppParams, inputData: ByteArray, cert: String, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, signatureValid: ByteArray?) -> Unit)
    fun openEnvelopeByte(paramsBean: AppParams, envelopedData: ByteArray, certResultCallbackByte: (operate: String, businessNo: String, result: String, message: String, plainContent: ByteArray?) -> Unit)
    fun signDataByte(paramsBean: AppParams, data: ByteArray, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: String?, signaturevalue: String?) -> Unit)
    /**
     * All callback parameters are nullable here and in signDatas, including operate and
     * businessNo, which are non-null in most other callbacks.
     */
    fun signDataP7Byte(paramsBean: AppParams, data: ByteArray, certResultCallback: (operate: String?, businessNo: String?, result: String?, message: String?, cert_p7: String?) -> Unit)
    fun signHashDataByte(paramsBean: AppParams, hashData: ByteArray, certSignCallback: (operate: String, businessNo: String, result: String, message: String, signCert: String?, image: String?, signaturevalue: String?) -> Unit)
    fun signHashDataP7Byte(paramsBean: AppParams, hashData: ByteArray, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: String?) -> Unit)
    /**
     * Batch signing takes a map of named byte arrays and reports image as a map of strings.
     * signDatasP7 reports a map of byte arrays instead, and either map may be null.
     */
    fun signDatas(paramsBean: AppParams, datas: Map<String, ByteArray>, certSignCallback: (operate: String?, businessNo: String?, result: String?, message: String?, signCert: String?, image: Map<String, String>?) -> Unit)
    fun signDatasP7(paramsBean: AppParams, datas: Map<String, ByteArray>, certResultCallback: (operate: String, businessNo: String, result: String, message: String, cert_p7: Map<String, ByteArray>?) -> Unit)

    /**
     * Because the companion is named, Java callers reach it as CertService.OPERATIONS; the values
     * are val rather than const val, so Java sees getters such as getApplyCert().
     */
    companion object OPERATIONS{
        //业务操作
        val scanCode = "TO_SCAN_CODE" //扫码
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
        val cert = "TO_GET_CERT"            //获取证书
        val lastCertSn = "TO_GET_LAST_CERT_SN"  //获取证书序列
        val modifyPin = "TO_MOTIFY_PIN"  //修改PIN
        val unRegister = "TO_UN_REGISTER"  //注销证书
        val signHashData = "TO_SIGN_HASH_DATA"  // 数据签名哈希
        val signHashDataP7 = "TO_SIGN_HASH_DATA_P7"  // 数据签名哈希 P7
        val generatorQrCode = "TO_GENERATOR_QR_CODE"  //生成二维码
        val deleteAllCert = "TO_DELETE_ALL_CERT"           //删除所有证书
        val genRealRandom = "TO_GEN_REAL_RANDOM"           //生成真随机数
        val ocrIdCard = "TO_OCR_ID_CARD"           //身份证OCR识别
        val livenessCheck = "TO_LIVENESS_CHECK"           //活体识别
        val faceCompare = "TO_FACE_compare"             //人脸对比
        val selfCheck = "TO_SELF_CHECK"            //服务端自检

        //管理操作
        val generatorKeypair = "TO_GENERATOR_KEYPAIR" //生成密钥对
        // Management operations are kept apart from the business operations above;
        // frozenAllCertKey is the value disableFlag returns.
        val deleteApp = "TO_DELETE_APP"           //删除应用
        val frozenAllCertKey = "TO_FROZEN_IN_ALL_CERT_KEY"

        // 各任务回调时取用的操作标识
        fun applyCert() = applyCert
        // The functions applyCert(), symmDecrypt() and signHashData() share names with properties
        // above, which Kotlin allows because one is a function and the other a property.
        fun hashFlag() = hashData
        fun symmDecrypt() = symmDecrypt
        fun asymmetricEncrypt() = asyEncrypt
        fun asymmetricDecrypt() = asyDecrypt
        fun makeEnvelopeFlag() = makeEnvelope
        fun envelopeFlag() = openEnvelope
        // signFlag and signDatasFlag both return TO_SIGN_DATA, so single and batch signing report
        // the same identifier; signDataFlag returns the P7 value.
        fun signFlag() = signData
        fun signDataFlag() = signDataP7
        fun signDatasFlag() = signData
        // signHashFlag, signHashData and pkcs1SignFlag all return TO_SIGN_HASH_DATA; only
        // pkcs7SignFlag returns TO_SIGN_HASH_DATA_P7.
        fun signHashFlag() = signHashData
        fun signHashData() = signHashData
        fun pkcs1SignFlag() = signHashData
        fun pkcs7SignFlag() = signHashDataP7
        // certFlag and getCertFlag both return TO_GET_CERT, while checkCertFlag returns the
        // last-serial identifier.
        fun certFlag() = cert
        fun getCertFlag() = cert
        fun checkCertFlag() = lastCertSn
        fun changePinFlag() = modifyPin
        fun randomFlag() = genRealRandom
        fun deleteFlag() = deleteAllCert
        fun disableFlag() = frozenAllCertKey
        fun genKeyPairFlag() = generatorKeypair
    }

}
