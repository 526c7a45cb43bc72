/*
 * Holds string constants in one object. Upper-case values starting with SELDEBEX_ name pages or
 * operations, and the shorter camel-case values below them act as key names. They are declared
 * with val, not const val, so they are read through the object at run time and cannot be used as
 * annotation arguments.
 */
package com.seldebex.commonpageinfo.pagekeys

object PageConstants {
    /**
     * Page names follow the pattern SELDEBEX_, then the operation in upper case, then _PAGE.
     * Matching on them is exact and case-sensitive.
     */
    val generatorKeypairPage = "SELDEBEX_GENERATOR_KEYPAIR_PAGE"
    val getCertPage = "SELDEBEX_GET_CERT_PAGE"
    val hashDataPage = "SELDEBEX_HASH_DATA_PAGE"
    val signDataPage = "SELDEBEX_SIGN_DATA_PAGE"
    val signDataByp7Page = "SELDEBEX_SIGN_DATA_BYP7_PAGE"
    val symmEncryptPage = "SELDEBEX_SYMM_ENCRYPT_PAGE"
    val symmDecryptPage = "SELDEBEX_SYMM_DECRYPT_PAGE"
    val asyEncryptPage = "SELDEBEX_ASY_ENCRYPT_PAGE"
    val asyDecryptPage = "SELDEBEX_ASY_DECRYPT_PAGE"
    val makeEnvelopePage = "SELDEBEX_MAKE_ENVELOPE_PAGE"
    val openEnvelopePage = "SELDEBEX_OPEN_ENVELOPE_PAGE"

    val applyCertPage = "SELDEBEX_APPLY_CERT_PAGE"
    val changePinPage = "SELDEBEX_CHANGE_PIN_PAGE"
    val signHashDataPage = "SELDEBEX_SIGN_HASH_DATA_PAGE"
    val signHashDataP7Page = "SELDEBEX_SIGN_HASH_DATA_P7_PAGE"
    val scanCodePage = "SELDEBEX_SCAN_CODE_PAGE"
    val generatorQrCodePage = "SELDEBEX_GENERATOR_QR_CODE_PAGE"
    val deleteAllCertPage = "SELDEBEX_DELETE_ALL_CERT_PAGE"
    val genRealRandomPage = "SELDEBEX_GEN_REAL_RANDOM_PAGE"
    val ocrIdCardPage = "SELDEBEX_OCR_ID_CARD_PAGE"
    val livenessCheckPage = "SELDEBEX_LIVENESS_CHECK_PAGE"
    /**
     * This value breaks the all-upper-case pattern ("compare" is lower case), so a name built from
     * upper-case parts will not equal it.
     */
    val faceComparePage = "SELDEBEX_FACE_compare_PAGE"
    val selfCheckPage = "SELDEBEX_SELF_CHECK_PAGE"

    /**
     * Each byte variant inserts a lower-case "_byte" before _PAGE. For example, hashDataPage and
     * hashDataBytePage differ only in that part.
     */
    val hashDataBytePage = "SELDEBEX_HASH_DATA_byte_PAGE"
    val symmEncryptBytePage = "SELDEBEX_SYMM_ENCRYPT_byte_PAGE"
    val symmDecryptBytePage = "SELDEBEX_SYMM_DECRYPT_byte_PAGE"
    val makeEnvelopeBytePage = "SELDEBEX_MAKE_ENVELOPE_byte_PAGE"
    val openEnvelopeBytePage = "SELDEBEX_OPEN_ENVELOPE_byte_PAGE"
    val signDataBytePage = "SELDEBEX_SIGN_DATA_byte_PAGE"
    val signDataByp7BytePage = "SELDEBEX_SIGN_DATA_BYP7_byte_PAGE"
    val signHashDataBytePage = "SELDEBEX_SIGN_HASH_DATA_byte_PAGE"
    val signHashDataP7BytePage = "SELDEBEX_SIGN_HASH_DATA_P7_byte_PAGE"
    val signDatasBytePage = "SELDEBEX_SIGN_DATAS_byte_PAGE"
    val signP7DatasBytePage = "SELDEBEX_SIGN_P7_DATAS_byte_PAGE"



    /**
     * These three values drop the _PAGE suffix.
     */
    val deleteApp = "SELDEBEX_DELETE_APP"
    val frozenInAllCertKey = "SELDEBEX_FROZEN_IN_ALL_CERT_KEY"
    val getLastCertSn = "SELDEBEX_GET_LAST_CERT_SN"

    /**
     * Most of these values equal their property name, but deviceSn, pcIv and the resultFinal group
     * do not, so compare against the value and never against the property name.
     */
    val cacheFileNames = "cacheFileNames"
    val cacheFileName = "cacheFileName"
    val pcIv = "pcIV"
    val isNeedFormLayout = "isNeedFormLayout"
    val secondPic = "secondPic"
    val firstPic = "firstPic"
    val personId = "personId"
    val todoNo = "todoNo"
    val randomLen = "randomLen"
    val logoBitmap = "logoBitmap"
    val thirdAppKey = "thirdAppKey"
    val deviceSn = "deviceSN"
    val clientPackageName = "clientPackageName"
    val thirdAppUserName = "thirdAppUserName"
    val pin = "pin"
    val userCertInfo = "userCertInfo"
    val bundleToServer = "bundleToServer"
    val isWithPage = "isWithPage"

    val businessNo = "businessNo"
    val algorithm = "algorithm"
    val indata = "indata"
    val symkey = "symkey"
    val encryptData = "encryptData"

    val encryptFlag = "encryptFlag"  //加密还是解密
    val asyKey = "asyKey"
    val inputData = "inputData"

    val cert = "cert"
    val envelopedData = "envelopedData"

    val type = "type"
    val newPin = "newPin"
    val action="action"
    val keySupplier="keySupplier"

    val result = "result"   //结果
    val hashData = "hashData"   //摘要值
    val isShowLoading = "isShowLoading"   //是否显示等待动画

    val isDoSelfCheck = "isDoSelfCheck"
    val donotLogin= "donotLogin"

    /**
     * Four separate values: the digits 1 to 3 are added to RESULT_FINAL, which is itself upper
     * case, unlike its neighbours.
     */
    val resultFinal = "RESULT_FINAL"
    val resultFinal1 = "RESULT_FINAL1"
    val resultFinal2 = "RESULT_FINAL2"
    val resultFinal3 = "RESULT_FINAL3"

    /**
     * Being private, this value can only be read inside the object.
     */
    private val whatTodo = "whatTodo"
}
