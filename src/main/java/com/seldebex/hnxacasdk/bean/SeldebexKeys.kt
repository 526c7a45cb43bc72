/*
 * A singleton object that holds fixed string identifiers, so callers share one spelling for each
 * tag and key instead of repeating literals. Every member is a read-only String set when the
 * object is first accessed, and nothing here is computed or changed. The first groups are
 * upper-case page tags. The later groups are shorter camel-case keys and result tags. Matching is
 * by exact text, so editing a value changes what any comparison against it will match.
 */
package com.seldebex.hnxacasdk.bean

//    提供页面相关的键
object SeldebexKeys {

    //    页面标记
    val generatorKeypairPage: String = "SELDEBEX_GENERATOR_KEYPAIR_PAGE"
    val getCertPage: String = "SELDEBEX_GET_CERT_PAGE"
    val hashDataPage: String = "SELDEBEX_HASH_DATA_PAGE"
    val signDataPage: String = "SELDEBEX_SIGN_DATA_PAGE"
    val signDataByp7Page: String = "SELDEBEX_SIGN_DATA_BYP7_PAGE"
    val symmEncryptPage: String = "SELDEBEX_SYMM_ENCRYPT_PAGE"
    val symmDecryptPage: String = "SELDEBEX_SYMM_DECRYPT_PAGE"
    val asyEncryptPage: String = "SELDEBEX_ASY_ENCRYPT_PAGE"
    val asyDecryptPage: String = "SELDEBEX_ASY_DECRYPT_PAGE"
    val makeEnvelopePage: String = "SELDEBEX_MAKE_ENVELOPE_PAGE"
    val openEnvelopePage: String = "SELDEBEX_OPEN_ENVELOPE_PAGE"
    val applyCertPage: String = "SELDEBEX_APPLY_CERT_PAGE"
    val changePinPage: String = "SELDEBEX_CHANGE_PIN_PAGE"
    val signHashDataPage: String = "SELDEBEX_SIGN_HASH_DATA_PAGE"
    val signHashDataP7Page: String = "SELDEBEX_SIGN_HASH_DATA_P7_PAGE"
    val scanCodePage: String = "SELDEBEX_SCAN_CODE_PAGE"
    val generatorQrCodePage: String = "SELDEBEX_GENERATOR_QR_CODE_PAGE"
    val deleteAllCertPage: String = "SELDEBEX_DELETE_ALL_CERT_PAGE"
    val genRealRandomPage: String = "SELDEBEX_GEN_REAL_RANDOM_PAGE"
    val ocrIdCardPage: String = "SELDEBEX_OCR_ID_CARD_PAGE"
    val livenessCheckPage: String = "SELDEBEX_LIVENESS_CHECK_PAGE"
    /**
     * The value has "compare" in lower case, and matching is exact, so it must be kept as written
     * and not changed to upper case.
     */
    val faceComparePage: String = "SELDEBEX_FACE_compare_PAGE"
    val selfCheckPage: String = "SELDEBEX_SELF_CHECK_PAGE"

    /**
     * The byte-array variants add a lower-case "byte" segment to the base tag, so hashDataBytePage
     * and hashDataPage are distinct keys that never collide.
     */
    val hashDataBytePage: String = "SELDEBEX_HASH_DATA_byte_PAGE"
    val symmEncryptBytePage: String = "SELDEBEX_SYMM_ENCRYPT_byte_PAGE"
    val symmDecryptBytePage: String = "SELDEBEX_SYMM_DECRYPT_byte_PAGE"
    val makeEnvelopeBytePage: String = "SELDEBEX_MAKE_ENVELOPE_byte_PAGE"
    val openEnvelopeBytePage: String = "SELDEBEX_OPEN_ENVELOPE_byte_PAGE"
    val signDataBytePage: String = "SELDEBEX_SIGN_DATA_byte_PAGE"
    val signDataByp7BytePage: String = "SELDEBEX_SIGN_DATA_BYP7_byte_PAGE"
    val signHashDataBytePage: String = "SELDEBEX_SIGN_HASH_DATA_byte_PAGE"
    val signHashDataP7BytePage: String = "SELDEBEX_SIGN_HASH_DATA_P7_byte_PAGE"

    /**
     * The plural "DATAS" tags are separate keys from the single-item sign tags above.
     */
    val signDatasBytePage: String = "SELDEBEX_SIGN_DATAS_byte_PAGE"
    val signP7DatasBytePage: String = "SELDEBEX_SIGN_P7_DATAS_byte_PAGE"

    /**
     * These two tags have no _PAGE suffix, unlike the page tags above.
     */
    val deleteApp: String = "SELDEBEX_DELETE_APP"
    val frozenInAllCertKey = "SELDEBEX_FROZEN_IN_ALL_CERT_KEY"
    //    获取上次申请证书序列号
    val getLastCertSn = "SELDEBEX_GET_LAST_CERT_SN"

    //    缓存的文件名
    val cacheFileNames = "cacheFileNames"
    val cacheFileName = "cacheFileName"
    /**
     * The string "pcIV" differs in case from the property name, and the string is what gets
     * matched. The same applies to deviceSn, whose value is "deviceSN".
     */
    val pcIv = "pcIV"
    val isNeedFormLayout = "isNeedFormLayout"
    val secondPic = "secondPic"
    val firstPic = "firstPic"
    val personId = "personId"
    val todoNo = "todoNo"
    //    随机码长度
    val randomLen = "randomLen"
    val logoBitmap = "logoBitmap"
    val thirdAppKey = "thirdAppKey"
    val deviceSn = "deviceSN"
    val clientPackageName = "clientPackageName"
    val thirdAppUserName = "thirdAppUserName"
    val pin = "pin"
    val userCertInfo = "userCertInfo"

    /**
     * This is the only private member and the only compile-time constant, so code outside this
     * object cannot read it.
     */
    private const val whatTodo = "whatTodo"

    /**
     * In this group, each key's text is the same as its property name.
     */
    val bundleToServer = "bundleToServer"
    val isWithPage = "isWithPage"
    val businessNo = "businessNo"
    val algorithm = "algorithm"
    val indata = "indata"
    val symkey = "symkey"
    val encryptData = "encryptData"
    val encryptFlag = "encryptFlag"
    val asyKey = "asyKey"
    val inputData = "inputData"
    val cert = "cert"
    val envelopedData = "envelopedData"
    val type = "type"
    val newPin = "newPin"
    val action = "action"
    val keySupplier = "keySupplier"
    val result = "result"
    val hashData = "hashData"
    val isShowLoading = "isShowLoading"
    val isDoSelfCheck = "isDoSelfCheck"
    val donotLogin = "donotLogin"

    /**
     * resultFinal has no numeric suffix, so it is a different key from resultFinal1 through
     * resultFinal3.
     */
    val resultFinal = "RESULT_FINAL"
    val resultFinal1 = "RESULT_FINAL1"
    val resultFinal2 = "RESULT_FINAL2"
    val resultFinal3 = "RESULT_FINAL3"

}
