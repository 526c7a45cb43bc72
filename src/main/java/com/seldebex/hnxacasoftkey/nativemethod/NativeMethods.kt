/*
 * Declares the JNI entry points of the seldebex-lib native library and loads that library when an
 * instance is constructed. Every ks* method is external, so Kotlin fixes only the JVM signatures,
 * which the native side must match by name and parameter types.
 */
package com.seldebex.hnxacasoftkey.nativemethod

class NativeMethods {

    /**
     * Loading sits in the constructor, so it happens on first instantiation; a missing library
     * throws UnsatisfiedLinkError here, and repeat loads by the same class loader are ignored.
     */
    init {
        System.loadLibrary("seldebex-lib")
    }

    external fun ksSetProv(
        bstrProv: String,
        lAlg: Int,
        params: Array<String>
    ): Int

    external fun ksSetParam(bstrParamName: String, bstrParamData: String): Int

    external fun ksGetCert(lType: Int): String

    external fun ksSaveCert(
        bstrSignCert: String,
        bstrEncCert: String,
        bstrEncKey: String
    ): Int

    external fun ksGenRandom(b: ByteArray, lLen: Int): Int

    external fun ksHashData(bstrInData: String, lAlg: Int): String

    external fun ksGenKeyPair(): String

    external fun ksMakeP10(
        bstrDn: String,
        lHashAlg: Int
    ): String

    external fun ksChangePin(
        oldPin: String,
        newPin: String
    ): Int

    external fun ksSignHashData(bstrInData: ByteArray): String

    external fun ksSignData(bstrInData: String, lHashAlg: Int): String

    external fun ksSymmEncrypt(bstrOriData: String, bstrKey: String, lSymmAlg: Int): String

    external fun ksSymmDecrypt(bstrEncData: String, bstrKey: String, lSymmAlg: Int): String

    external fun ksMakeEnvelope(bstrOriData: String, bstrBase64Cert: String): String

    external fun ksOpenEnvelope(bstrEnvelope: String): String

    external fun ksGetLastErrorCode(): Int

    external fun ksGetLastErrorMsg(): String

    external fun ksOpenApp(): Int

    /**
     * The trailing IntArray parameters give native code a way to hand back an extra Int besides
     * the return code, since a Kotlin Int argument is passed by value.
     */
    external fun ksSignDataByte(bstrInData: ByteArray, inDataLen: Int, lHashAlg: Int, pcSignData: ByteArray, signDataLen: IntArray): Int

    external fun ksSignHashDataByte(pcInHashData: ByteArray, pcInHashDataLn: Int, pcSignData: ByteArray, signDataLen: IntArray): Int

    external fun ksSymmEncryptByte(pcOriData: ByteArray, pcOriDataLen: Int, pcIV: ByteArray, pcIVLen: Int, pcKey: ByteArray, pcKeyLen: Int, lSymmAlg: Long, pcEncData: ByteArray, encDataLen: IntArray): Int

    external fun ksSymmDecryptByte(pcEncData: ByteArray, pcEncDataLen: Int, pcIV: ByteArray, pcIVLen: Int, pcKey: ByteArray, pcKeyLen: Int, lSymmAlg: Long, pcOriData: ByteArray, pcOriDataLen: IntArray): Int

    external fun ksMakeEnvelopeByte(pcInData: ByteArray, pcInDataLen: Int, pcCert: ByteArray, pcCertLen: Int, pcEnvelope: ByteArray, envelopeLen: IntArray): Int

    external fun ksOpenEnvelopeByte(pcEnvelope: ByteArray, pcEnvelopeLen: Int, pcOriData: ByteArray, pcOriDataLen: IntArray): Int

    external fun ksHashDataByte(pcInData: ByteArray, pcInDataLen: Int, iAlgId: Int, pcHashData: ByteArray, pcHashDataLen: IntArray): Int

    external fun ksDeleteApp() : Int
}
