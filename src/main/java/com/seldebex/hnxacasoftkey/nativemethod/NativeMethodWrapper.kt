/*
 * Exposes the native soft-key library to Kotlin and Java callers as one process-wide object that
 * owns a single NativeMethods instance. Each public method forwards its arguments to the ks*
 * native call of the same role and returns that call's result. A few methods add debug logging,
 * and genRandomBase64 adds Base64 encoding. The string-based calls return strings, while the *Byte
 * calls take caller-allocated output arrays and return an Int code.
 */
package com.seldebex.hnxacasoftkey.nativemethod

import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.util.logDebug

import org.bouncycastle.util.encoders.Base64

/**
 * nativeMethod调用的包装类
 */

object NativeMethodWrapper {

    /**
     * Runs on first access to the object, before nativeMethods is set, because Kotlin runs init
     * blocks and property initializers in declaration order.
     */
    init {
        logDebug("创建native对象")
    }

    /**
     * Created once with the object, so the native library loads on first use of any member; if
     * loading fails, that access throws ExceptionInInitializerError and the object stays unusable.
     */
    private val nativeMethods = NativeMethods()

    /**
     * The provider name and the value 3 are fixed here; only the array from params.toStrings()
     * comes from the caller, and the whole params text is logged first.
     */
    fun setProvider(params: AppParams): Int {
        logDebug("nativeMethods获得的bean：${params.toString()}")
        return nativeMethods.ksSetProv("XACA", 3, params.toStrings())
    }


    fun setParam(bstrParamName: String, bstrParamData: String): Int {
        return nativeMethods.ksSetParam(bstrParamName, bstrParamData)
    }

    fun genKeyPair(): String {
        return nativeMethods.ksGenKeyPair()
    }

    fun makeP10(bstrDn: String, hashAlg: Int): String {
        logDebug("native获得的bstrDn：${bstrDn}")
        return nativeMethods.ksMakeP10(bstrDn, hashAlg)
    }

    fun saveCert(bstrSignCert: String, bstrEncCert: String, bstrEncKey: String): Int {
        logDebug("navtie获取的签名证书:$bstrSignCert")
        logDebug("navtie获取的签名证书:$bstrEncCert")
        // the key itself is not logged, only its length
        logDebug("navtie获取的enckey长度:${bstrEncKey.length}")
        return nativeMethods.ksSaveCert(bstrSignCert, bstrEncCert, bstrEncKey)
    }

    fun getCert(type: Int): String {
        return nativeMethods.ksGetCert(type)
    }

    /**
     * Returns len random bytes as Base64, e.g. len 16 gives a 24-character string and len 0 an
     * empty one; a negative len throws NegativeArraySizeException before any native call.
     */
    fun genRandomBase64(len: Int): String {
        val randomBytes: ByteArray = ByteArray(len)
        // The full buffer size is passed, so the native side is asked to fill every byte of
        // randomBytes.
        val errorCode = nativeMethods.ksGenRandom(randomBytes, randomBytes.size)
        // Zero is the only success code; any other code comes back as text instead of Base64, e.g.
        // -1 yields "errorCode：-1", so callers must check for that prefix.
        return if (errorCode == 0) {
            Base64.toBase64String(randomBytes)
        } else {
            "errorCode：${errorCode}"
        }
    }

    fun hashData(bstrInData: String, lAlg: Int): String {
        return nativeMethods.ksHashData(bstrInData, lAlg)
    }

    fun signData(bstrInData: String, lHashAlg: Int): String {
        return nativeMethods.ksSignData(bstrInData, lHashAlg)
    }

    fun symmEncrypt(bstrOriData: String, bstrKey: String, lSymmAlg: Int): String {
        return nativeMethods.ksSymmEncrypt(bstrOriData, bstrKey, lSymmAlg)
    }

    fun symmDecrypt(bstrEncData: String, bstrKey: String, lSymmAlg: Int): String {
        return nativeMethods.ksSymmDecrypt(bstrEncData, bstrKey, lSymmAlg)
    }

    fun makeEnvelope(bstrOriData: String, bstrBase64Cert: String): String {
        return nativeMethods.ksMakeEnvelope(bstrOriData, bstrBase64Cert)
    }

    fun openEnvelope(bstrEnvelope: String): String {
        return nativeMethods.ksOpenEnvelope(bstrEnvelope)
    }

    /**
     * Returns the object itself, so NativeMethodWrapper.instance and NativeMethodWrapper are the
     * same singleton.
     */
    val instance: NativeMethodWrapper get() = this
    val lastErrorCode: Int @JvmName("lastErrorCodeValue") get() = getLastErrorCode()
    val lastErrorMsg: String @JvmName("lastErrorMsgValue") get() = getLastErrorMsg()

    fun getLastErrorCode(): Int {
        return nativeMethods.ksGetLastErrorCode()
    }

    fun getLastErrorMsg(): String {
        return nativeMethods.ksGetLastErrorMsg()
    }

    fun changePin(oldPin: String, newPin: String): Int {
        return nativeMethods.ksChangePin(oldPin, newPin)
    }

    fun signHashData(bstrInData: ByteArray): String {
        return nativeMethods.ksSignHashData(bstrInData)
    }

    fun openApp(): Int {
        return nativeMethods.ksOpenApp()
    }

    /**
     * Like the other *Byte methods below, passes the caller's output buffer and length array
     * straight through; the wrapper neither allocates nor checks their sizes.
     */
    fun signDataByte(
        bstrInData: ByteArray,
        inDataLen: Int,
        lHashAlg: Int,
        pcSignData: ByteArray,
        signDataLen: IntArray
    ): Int {
        return nativeMethods.ksSignDataByte(
            bstrInData,
            inDataLen,
            lHashAlg,
            pcSignData,
            signDataLen
        )
    }

    fun signHashDataByte(
        pcInHashData: ByteArray,
        inHashDataLen: Int,
        pcSignData: ByteArray,
        signDataLen: IntArray
    ): Int {
        return nativeMethods.ksSignHashDataByte(
            pcInHashData,
            inHashDataLen,
            pcSignData,
            signDataLen
        )
    }

    fun symmDecryptByte(
        pcEncData: ByteArray,
        encDataLen: Int,
        pcIV: ByteArray,
        ivLen: Int,
        pcKey: ByteArray,
        keyLen: Int,
        symmAlg: Long,
        pcOriData: ByteArray,
        pcOriDataLen: IntArray
    ): Int {
        return nativeMethods.ksSymmDecryptByte(
            pcEncData,
            encDataLen,
            pcIV,
            ivLen,
            pcKey,
            keyLen,
            symmAlg,
            pcOriData,
            pcOriDataLen
        )
    }

    fun symmEncryptByte(
        pcOriData: ByteArray,
        oriDataLen: Int,
        pcIV: ByteArray,
        ivLen: Int,
        pcKey: ByteArray,
        keyLen: Int,
        symmAlg: Long,
        pcEncData: ByteArray,
        encDataLen: IntArray
    ): Int {
        return nativeMethods.ksSymmEncryptByte(
            pcOriData,
            oriDataLen,
            pcIV,
            ivLen,
            pcKey,
            keyLen,
            symmAlg,
            pcEncData,
            encDataLen
        )
    }

    fun makeEnvelopeByte(
        pcInData: ByteArray,
        inDataLen: Int,
        pcCert: ByteArray,
        certLen: Int,
        pcEnvelope: ByteArray,
        envelopeLen: IntArray
    ): Int {
        return nativeMethods.ksMakeEnvelopeByte(pcInData, inDataLen, pcCert, certLen, pcEnvelope, envelopeLen)
    }

    fun openEnvelopeByte(pcEnvelope: ByteArray, envelopeLen: Int, pcOriData: ByteArray, pcOriDataLen: IntArray): Int {
        return nativeMethods.ksOpenEnvelopeByte(pcEnvelope, envelopeLen, pcOriData, pcOriDataLen)
    }

    fun hashDataByte(pcInData: ByteArray, inDataLen: Int, algId: Int, pcHashData: ByteArray, pcHashDataLen: IntArray): Int {
        return nativeMethods.ksHashDataByte(pcInData, inDataLen, algId, pcHashData, pcHashDataLen)
    }

    fun deleteApp(): Int {
        return nativeMethods.ksDeleteApp()
    }

}
