/*
 * Implements ClientSDKBase for one host app, fixing the context, app key, user name and soft-key
 * supplier at construction; these values cannot change afterwards. Each operation that takes a
 * Kotlin function-type callback passes its arguments, unchanged and in the same order, to a
 * matching method whose name ends in Bridge. It adds no checks, threading or error handling of its
 * own, so results reach the caller only when that bridge invokes the callback. Any exception the
 * bridge throws propagates straight to the caller. Operations come in families: NoPage forms take
 * the pin from the caller, WithPage forms have no pin parameter, and Byte forms take ByteArray
 * data instead of String. This class itself imposes no order of calls.
 */
package com.seldebex.hnxacasdk.impls

import android.content.Context
import android.graphics.Bitmap
import com.seldebex.hnxacasdk.ClientSDKBase
import com.seldebex.hnxacasdk.bean.UserCertInfo
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers
import com.seldebex.hnxacasdk.interfaces.ClientCertApplyCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallbackByte
import com.seldebex.hnxacasdk.interfaces.ClientCertOperateCallbackMap
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallback
import com.seldebex.hnxacasdk.interfaces.ClientCertSignCallbackMap
import com.seldebex.hnxacasdk.interfaces.FaceCompareBitmapCallback
import com.seldebex.hnxacasdk.interfaces.GeneratorQrCodeBitmapCallback

/**
 * @desc: 具体实现类：函数回调版本直接桥接到 ClientSDKBase 的默认实现，回调接口版本为空实现
 */
class ClientSdkImpl(
    private val appContext: Context,
    private val thirdAppKey: String,
    private val thirdAppUserName: String,
    private val keySupplier: SoftKeySuppliers
) : ClientSDKBase {
    /**
     * The caller supplies both the pin and the UserCertInfo. The four-argument callback is handed
     * through as is, so its four nullable String slots carry whatever applyCertNoPageBridge passes
     * to it; this is the only family here that uses Function4.
     */
    override fun applyCertNoPage(
        pin: String,
        userCertInfo: UserCertInfo,
        certResultCallback: Function4<String?, String?, String?, String?, Unit>
    ) {
        this.applyCertNoPageBridge(pin, userCertInfo, certResultCallback)
    }

    /**
     * Takes only the callback, so none of the inputs for the application come from this method's
     * arguments; they are left entirely to applyCertWithPageBridge.
     */
    override fun applyCertWithPage(certResultCallback: Function4<String?, String?, String?, String?, Unit>) {
        this.applyCertWithPageBridge(certResultCallback)
    }

    /**
     * Sits between the other two apply forms: the certificate details come from the caller, but no
     * pin is passed, unlike applyCertNoPage.
     */
    override fun applyCertWithSetPinPage(
        userCertInfo: UserCertInfo,
        certResultCallback: Function4<String?, String?, String?, String?, Unit>
    ) {
        this.applyCertWithSetPinPageBridge(userCertInfo, certResultCallback)
    }

    /**
     * The order pin, businessNo, algorithm, encryptData is kept exactly in the bridge call. All
     * four are Strings, so swapping two would still compile; any reordering here must be matched
     * on the bridge side.
     */
    override fun asyDecryptNoPage(
        pin: String,
        businessNo: String,
        algorithm: String,
        encryptData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.asyDecryptNoPageBridge(pin, businessNo, algorithm, encryptData, certResultCallback)
    }

    /**
     * Same inputs as asyDecryptNoPage minus the pin. The Function5 callback with five nullable
     * String slots is the callback type shared by most operations in this class.
     */
    override fun asyDecryptWithPage(
        businessNo: String,
        algorithm: String,
        encryptData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.asyDecryptWithPageBridge(businessNo, algorithm, encryptData, certResultCallback)
    }

    /**
     * encryptFlag is the only Int among the inputs and is forwarded without any range check, so
     * zero, negative or out-of-range values all reach asyEncryptNoPageBridge as given.
     */
    override fun asyEncryptNoPage(
        pin: String,
        businessNo: String,
        algorithm: String,
        encryptFlag: Int,
        asyKey: String,
        inputData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        // The seven arguments are passed by position. Of these, pin, businessNo, algorithm, asyKey
        // and inputData are all Strings, so the compiler cannot catch a swap among them.
        this.asyEncryptNoPageBridge(
            pin,
            businessNo,
            algorithm,
            encryptFlag,
            asyKey,
            inputData,
            certResultCallback
        )
    }

    /**
     * Mirrors asyEncryptNoPage without the pin, keeping the same relative order of the remaining
     * six arguments in the bridge call.
     */
    override fun asyEncryptWithPage(
        businessNo: String,
        algorithm: String,
        encryptFlag: Int,
        asyKey: String,
        inputData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.asyEncryptWithPageBridge(
            businessNo,
            algorithm,
            encryptFlag,
            asyKey,
            inputData,
            certResultCallback
        )
    }

    /**
     * Takes no business number, pin or filter, only the callback, so the scope of the deletion is
     * decided entirely by deleteAllCertBridge.
     */
    override fun deleteAllCert(deleteAllCertCallback: Function5<String?, String?, String?, String?, String?, Unit>) {
        this.deleteAllCertBridge(deleteAllCertCallback)
    }

    /**
     * Unlike deleteAllCert, this needs both a pin and a business number, and forwards them in that
     * order without checking either.
     */
    override fun deleteUserCert(
        pin: String,
        businessNo: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.deleteUserCertBridge(pin, businessNo, certResultCallback)
    }

    /**
     * WithPage counterpart of deleteUserCert, so only the business number and the callback travel
     * to the bridge.
     */
    override fun deleteUserCertWithPage(
        businessNo: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.deleteUserCertWithPageBridge(businessNo, certResultCallback)
    }

    override fun faceCompare(
        businessNo: String,
        todoNo: Int,
        firstPic: String,
        secondPic: String?,
        personId: String?,
        faceComCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.faceCompareBridge(businessNo, todoNo, firstPic, secondPic, personId, faceComCallback)
    }

    /**
     * The UserCertInfo parameter is named info here but userCertInfo in the interface-callback
     * overload further down. Callers using named arguments must use the name of the overload they
     * resolve to. A null info is forwarded as is.
     */
    override fun frozenInAllCertKey(
        businessNo: String,
        info: UserCertInfo?,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.frozenInAllCertKeyBridge(businessNo, info, certResultCallback)
    }

    /**
     * randomLen is forwarded with no bounds check, so a zero or negative length reaches
     * genRealRandomBridge unchanged.
     */
    override fun genRealRandom(
        businessNo: String,
        randomLen: Int,
        certOperateCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.genRealRandomBridge(businessNo, randomLen, certOperateCallback)
    }


    /**
     * The optional bitmap, null included, is passed through. Unlike the other operations, the
     * callback's last slot is Bitmap? instead of String?, so the bridge can hand back an image, or
     * null, in that position.
     */
    override fun generatorQrCode(
        businessNo: String,
        data: String,
        bitmap: Bitmap?,
        generatorQrCodeBitmapCallback: Function5<String?, String?, String?, String?, Bitmap?, Unit>
    ) {
        this.generatorQrCodeBridge(businessNo, data, bitmap, generatorQrCodeBitmapCallback)
    }

    /**
     * The overriding name generatroKeyPair must match ClientSDKBase, while the call goes to
     * generateKeyPairBridge; renaming only one side breaks either the override or the call. Here
     * businessNo comes before pin, the reverse of most NoPage methods, and both are Strings.
     */
    override fun generatroKeyPair(
        businessNo: String,
        pin: String,
        certOperateCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.generateKeyPairBridge(businessNo, pin, certOperateCallback)
    }

    /**
     * type is an Int passed on unchanged; which values mean what is decided only by
     * getCertNoPageBridge.
     */
    override fun getCertNoPage(
        businessNo: String,
        type: Int,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.getCertNoPageBridge(businessNo, type, certResultCallback)
    }

    /**
     * As with frozenInAllCertKey, the parameter is named info here but userCertInfo in the
     * interface-callback overload, and a null value is forwarded.
     */
    override fun getLastCertSN(
        businessNo: String,
        info: UserCertInfo?,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.getLastCertSNBridge(businessNo, info, certResultCallback)
    }

    /**
     * Unlike the other NoPage methods, pin is nullable here. A null pin is passed on unchanged
     * rather than rejected.
     */
    override fun hashDataNoPage(
        pin: String?,
        businessNo: String,
        algorithm: String,
        data: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.hashDataNoPageBridge(pin, businessNo, algorithm, data, certResultCallback)
    }

    /**
     * Byte form of hashDataNoPage. The caller's array is forwarded without being copied by this
     * method, but the callback keeps a String? last slot, so output still comes back as text.
     */
    override fun hashDataNoPageByte(
        pin: String?,
        businessNo: String,
        algorithm: String,
        data: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.hashDataNoPageByteBridge(pin, businessNo, algorithm, data, certResultCallback)
    }

    /**
     * The WithPage hash has no pin parameter at all; algorithm and data are forwarded as Strings
     * in that order.
     */
    override fun hashDataWithPage(
        businessNo: String,
        algorithm: String,
        data: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.hashDataWithPageBridge(businessNo, algorithm, data, certResultCallback)
    }

    /**
     * The input is a ByteArray, but the callback's slots are all String?, so the bridge's output
     * still arrives as text. The envelope Byte forms differ here, because their callbacks end in
     * ByteArray?.
     */
    override fun hashDataWithPageByte(
        businessNo: String,
        algorithm: String,
        data: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.hashDataWithPageByteBridge(businessNo, algorithm, data, certResultCallback)
    }

    /**
     * inputData and cert are both Strings sitting next to pin and businessNo. All four are
     * positional Strings, so the forwarding order must match the bridge's signature exactly.
     */
    override fun makeEnvelopeNoPage(
        pin: String,
        businessNo: String,
        inputData: String,
        cert: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.makeEnvelopeNoPageBridge(pin, businessNo, inputData, cert, certResultCallback)
    }

    /**
     * The Byte envelope forms change the callback's last slot to ByteArray?, so the bridge can
     * return binary output rather than a String.
     */
    override fun makeEnvelopeNoPageByte(
        pin: String,
        businessNo: String,
        inputData: ByteArray,
        cert: String,
        certResultCallback: Function5<String?, String?, String?, String?, ByteArray?, Unit>
    ) {
        this.makeEnvelopeNoPageByteBridge(pin, businessNo, inputData, cert, certResultCallback)
    }

    /**
     * WithPage envelope with String input: no pin, and the String-typed Function5 callback is
     * forwarded unchanged.
     */
    override fun makeEnvelopeWithPage(
        businessNo: String,
        inputData: String,
        cert: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.makeEnvelopeWithPageBridge(businessNo, inputData, cert, certResultCallback)
    }

    /**
     * Combines the WithPage form, which has no pin, with the Byte form, which takes ByteArray
     * input and has a callback ending in ByteArray?.
     */
    override fun makeEnvelopeWithPageByte(
        businessNo: String,
        inputData: ByteArray,
        cert: String,
        certResultCallback: Function5<String?, String?, String?, String?, ByteArray?, Unit>
    ) {
        this.makeEnvelopeWithPageByteBridge(businessNo, inputData, cert, certResultCallback)
    }

    /**
     * Takes the current and the new pin, and no business number. Both are Strings forwarded in
     * this order, so a swap would compile.
     */
    override fun motifyPinNoPage(
        pin: String,
        newPin: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.motifyPinNoPageBridge(pin, newPin, certResultCallback)
    }

    /**
     * Only the callback is passed, so neither pin comes from this method's arguments.
     */
    override fun motifyPinWithPage(certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>) {
        this.motifyPinWithPageBridge(certResultCallback)
    }

    /**
     * envelopedData is forwarded as a String together with the caller-supplied pin; no format
     * check happens here.
     */
    override fun openEnvelopeNoPage(
        pin: String,
        businessNo: String,
        envelopedData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.openEnvelopeNoPageBridge(pin, businessNo, envelopedData, certResultCallback)
    }

    /**
     * Byte form: the enveloped input is a ByteArray, and the callback's last slot is ByteArray? as
     * in makeEnvelopeNoPageByte.
     */
    override fun openEnvelopeNoPageByte(
        pin: String,
        businessNo: String,
        envelopedData: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, ByteArray?, Unit>
    ) {
        this.openEnvelopeNoPageByteBridge(pin, businessNo, envelopedData, certResultCallback)
    }

    /**
     * WithPage form of openEnvelopeNoPage, so the pin is absent and only businessNo and
     * envelopedData travel to the bridge.
     */
    override fun openEnvelopeWithPage(
        businessNo: String,
        envelopedData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.openEnvelopeWithPageBridge(businessNo, envelopedData, certResultCallback)
    }

    /**
     * WithPage plus Byte: ByteArray in, with a callback whose last slot is ByteArray?.
     */
    override fun openEnvelopeWithPageByte(
        businessNo: String,
        envelopedData: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, ByteArray?, Unit>
    ) {
        this.openEnvelopeWithPageByteBridge(businessNo, envelopedData, certResultCallback)
    }

    /**
     * Needs only the business number and the callback; anything else the scan requires is left to
     * scanCodeBridge.
     */
    override fun scanCode(
        businessNo: String,
        scanCodeCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.scanCodeBridge(businessNo, scanCodeCallback)
    }

    /**
     * Plain sign operations use a Function7 callback with seven nullable String slots, wider than
     * the Function5 used by the P7 forms. Swapping this method to a P7 bridge would not
     * type-check.
     */
    override fun signDataNoPage(
        pin: String,
        businessNo: String,
        data: String,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataNoPageBridge(pin, businessNo, data, certSignCallback)
    }

    /**
     * Byte input with the same seven-slot String callback as signDataNoPage.
     */
    override fun signDataNoPageByte(
        pin: String,
        businessNo: String,
        data: ByteArray,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataNoPageByteBridge(pin, businessNo, data, certSignCallback)
    }

    /**
     * P7 forms report through the Function5 String callback, not the Function7 used by
     * signDataNoPage.
     */
    override fun signDataP7NoPage(
        pin: String,
        businessNo: String,
        data: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataP7NoPageBridge(pin, businessNo, data, certResultCallback)
    }

    /**
     * ByteArray input, but the P7 callback stays String-typed in all five slots.
     */
    override fun signDataP7NoPageByte(
        pin: String,
        businessNo: String,
        data: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataP7NoPageByteBridge(pin, businessNo, data, certResultCallback)
    }

    /**
     * WithPage P7 signing forwards only businessNo, data and the callback.
     */
    override fun signDataP7WithPage(
        businessNo: String,
        data: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataP7WithPageBridge(businessNo, data, certResultCallback)
    }

    override fun signDataP7WithPageByte(
        businessNo: String,
        data: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataP7WithPageByteBridge(businessNo, data, certResultCallback)
    }

    override fun signDataWithPage(
        businessNo: String,
        data: String,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataWithPageBridge(businessNo, data, certSignCallback)
    }

    override fun signDataWithPageByte(
        businessNo: String,
        data: ByteArray,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signDataWithPageByteBridge(businessNo, data, certSignCallback)
    }

    /**
     * Both keys and values in datas may be null. The map is forwarded without filtering, so null
     * entries, or an empty map, reach the bridge. The Function6 callback ends in a Map<String?,
     * String?>?.
     */
    override fun signDatasNoPageByte(
        pin: String,
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certSignCallback: Function6<String?, String?, String?, String?, String?, Map<String?, String?>?, Unit>
    ) {
        this.signDatasNoPageByteBridge(pin, businessNo, datas, certSignCallback)
    }

    /**
     * The callback's last slot is Map<String?, ByteArray?>?, matching the input map's shape,
     * unlike signDatasNoPageByte, whose map values come back as Strings.
     */
    override fun signDatasP7NoPageByte(
        pin: String,
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certResultCallback: Function5<String?, String?, String?, String?, Map<String?, ByteArray?>?, Unit>
    ) {
        this.signDatasP7NoPageByteBridge(pin, businessNo, datas, certResultCallback)
    }

    /**
     * WithPage form of signDatasP7NoPageByte. It uses the same map input and the same map-typed
     * callback, but no pin.
     */
    override fun signDatasP7WithPageByte(
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certResultCallback: Function5<String?, String?, String?, String?, Map<String?, ByteArray?>?, Unit>
    ) {
        this.signDatasP7WithPageByteBridge(businessNo, datas, certResultCallback)
    }

    /**
     * WithPage form of signDatasNoPageByte, keeping the Function6 callback whose last slot is a
     * Map<String?, String?>?.
     */
    override fun signDatasWithPageByte(
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certSignCallback: Function6<String?, String?, String?, String?, String?, Map<String?, String?>?, Unit>
    ) {
        this.signDatasWithPageByteBridge(businessNo, datas, certSignCallback)
    }

    /**
     * hashData is forwarded as given; this method checks neither its length nor its encoding.
     */
    override fun signHashDataNoPage(
        pin: String,
        businessNo: String,
        hashData: String,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataNoPageBridge(pin, businessNo, hashData, certSignCallback)
    }

    /**
     * Byte form of signHashDataNoPage, keeping the seven-slot String callback.
     */
    override fun signHashDataNoPageByte(
        pin: String,
        businessNo: String,
        hashData: ByteArray,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataNoPageByteBridge(pin, businessNo, hashData, certSignCallback)
    }

    /**
     * P7 variant of hash signing, using the Function5 callback rather than Function7.
     */
    override fun signHashDataP7NoPage(
        pin: String,
        businessNo: String,
        hashData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataP7NoPageBridge(pin, businessNo, hashData, certResultCallback)
    }

    override fun signHashDataP7NoPageByte(
        pin: String,
        businessNo: String,
        hashData: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataP7NoPageByteBridge(pin, businessNo, hashData, certResultCallback)
    }

    /**
     * No pin parameter. The String hash and the Function5 callback go straight to
     * signHashDataP7WithPageBridge.
     */
    override fun signHashDataP7WithPage(
        businessNo: String,
        hashData: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataP7WithPageBridge(businessNo, hashData, certResultCallback)
    }

    override fun signHashDataP7WithPageByte(
        businessNo: String,
        hashData: ByteArray,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataP7WithPageByteBridge(businessNo, hashData, certResultCallback)
    }

    /**
     * WithPage hash signing with the Function7 callback, like signDataWithPage.
     */
    override fun signHashDataWithPage(
        businessNo: String,
        hashData: String,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataWithPageBridge(businessNo, hashData, certSignCallback)
    }

    override fun signHashDataWithPageByte(
        businessNo: String,
        hashData: ByteArray,
        certSignCallback: Function7<String?, String?, String?, String?, String?, String?, String?, Unit>
    ) {
        this.signHashDataWithPageByteBridge(businessNo, hashData, certSignCallback)
    }

    /**
     * The symmetric operations have no pin parameter; the key travels as symkey instead. The order
     * businessNo, algorithm, encryptData, symkey is made up entirely of Strings.
     */
    override fun symmDecryptNoPage(
        businessNo: String,
        algorithm: String,
        encryptData: String,
        symkey: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.symmDecryptNoPageBridge(businessNo, algorithm, encryptData, symkey, certResultCallback)
    }

    /**
     * The Byte form adds pcIV, which the String form lacks, and its callback's last slot is
     * ByteArray?.
     */
    override fun symmDecryptNoPageByte(
        businessNo: String,
        algorithm: String,
        encryptData: ByteArray,
        symkey: String,
        pcIV: String,
        certResultCallback: Function5<String?, String?, String?, String?, ByteArray?, Unit>
    ) {
        // Six positional arguments, four of them Strings (businessNo, algorithm, symkey, pcIV), so
        // their order must match symmDecryptNoPageByteBridge exactly.
        this.symmDecryptNoPageByteBridge(
            businessNo,
            algorithm,
            encryptData,
            symkey,
            pcIV,
            certResultCallback
        )
    }

    /**
     * Mirror of symmDecryptNoPage: same String-only argument order with data in place of
     * encryptData.
     */
    override fun symmEncryptNoPage(
        businessNo: String,
        algorithm: String,
        data: String,
        symkey: String,
        certResultCallback: Function5<String?, String?, String?, String?, String?, Unit>
    ) {
        this.symmEncryptNoPageBridge(businessNo, algorithm, data, symkey, certResultCallback)
    }

    /**
     * Like symmDecryptNoPageByte, the Byte form needs pcIV and returns ByteArray? in the
     * callback's last slot.
     */
    override fun symmEncryptNoPageByte(
        businessNo: String,
        algorithm: String,
        data: ByteArray,
        symkey: String,
        pcIV: String,
        certResultCallback: Function5<String?, String?, String?, String?, ByteArray?, Unit>
    ) {
        this.symmEncryptNoPageByteBridge(
            businessNo,
            algorithm,
            data,
            symkey,
            pcIV,
            certResultCallback
        )
    }

    /**
     * Joins successMessage() with the three constructor values without separators. keySupplier is
     * an enum, so its toString() is used, which gives the constant name unless overridden. For
     * example, "OK", "key1", "user1" and a constant X give "OKkey1user1X". Within this class these
     * fields are read only here.
     */
    override fun test(): String {
        return this.successMessage() + thirdAppKey + thirdAppUserName + keySupplier
    }

    override fun isShowLoadingPage(isShowLoading: Boolean) {
    }

    /**
     * Ignores both arguments and returns the empty string for every input.
     */
    override fun getCertInfo(certBase64: String, item: Int): String {
        return ""
    }

    override fun donotLogin(donotLogin: Boolean) {
    }

    override fun livenessCheck(
        businessNo: String,
        livenessCallback: FaceCompareBitmapCallback
    ) {
    }


    override fun ocrIdCard(
        businessNo: String,
        todoNo: Int,
        ocrCallback: FaceCompareBitmapCallback
    ) {
    }

    override fun ocrIdCard(
        businessNo: String,
        todoNo: Int,
        firstPic: String?,
        ocrCallback: FaceCompareBitmapCallback
    ) {
    }

    override fun selfCheck(selfCheckCallback: ClientCertApplyCallback) {
    }

    override fun release() {
    }

    /**
     * From here on, each operation is overloaded with a callback interface in place of a function
     * type. Kotlin picks the overload from the static type of the callback argument.
     */
    override fun applyCertNoPage(
        pin: String,
        userCertInfo: UserCertInfo,
        certResultCallback: ClientCertApplyCallback
    ) {
    }

    override fun applyCertWithPage(certResultCallback: ClientCertApplyCallback) {
    }

    override fun applyCertWithSetPinPage(
        userCertInfo: UserCertInfo,
        certResultCallback: ClientCertApplyCallback
    ) {
    }

    override fun asyDecryptNoPage(
        pin: String,
        businessNo: String,
        algorithm: String,
        encryptData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun asyDecryptWithPage(
        businessNo: String,
        algorithm: String,
        encryptData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun asyEncryptNoPage(
        pin: String,
        businessNo: String,
        algorithm: String,
        encryptFlag: Int,
        asyKey: String,
        inputData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun asyEncryptWithPage(
        businessNo: String,
        algorithm: String,
        encryptFlag: Int,
        asyKey: String,
        inputData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun deleteAllCert(deleteAllCertCallback: ClientCertOperateCallback) {
    }

    override fun deleteUserCert(
        pin: String,
        businessNo: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun deleteUserCertWithPage(
        businessNo: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun faceCompare(
        businessNo: String,
        todoNo: Int,
        firstPic: String,
        secondPic: String?,
        personId: String?,
        faceComCallback: ClientCertOperateCallback
    ) {
    }

    /**
     * The UserCertInfo parameter here is named userCertInfo, whereas the function-type overload
     * above names it info.
     */
    override fun frozenInAllCertKey(
        businessNo: String,
        userCertInfo: UserCertInfo?,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun genRealRandom(
        businessNo: String,
        randomLen: Int,
        certOperateCallback: ClientCertOperateCallback
    ) {
    }

    /**
     * The optional image parameter is named logo here but bitmap in the function-type overload,
     * which matters for callers using named arguments.
     */
    override fun generatorQrCode(
        businessNo: String,
        data: String,
        logo: Bitmap?,
        generatorQrCodeBitmapCallback: GeneratorQrCodeBitmapCallback
    ) {
    }

    /**
     * As in the function-type overload, businessNo precedes pin and the interface name keeps the
     * spelling generatroKeyPair.
     */
    override fun generatroKeyPair(
        businessNo: String,
        pin: String,
        certOperateCallback: ClientCertOperateCallback
    ) {
    }

    override fun getCertNoPage(
        businessNo: String,
        type: Int,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun getLastCertSN(
        businessNo: String,
        userCertInfo: UserCertInfo?,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    /**
     * pin is nullable here too, matching the function-type hashDataNoPage.
     */
    override fun hashDataNoPage(
        pin: String?,
        businessNo: String,
        algorithm: String,
        data: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun hashDataNoPageByte(
        pin: String?,
        businessNo: String,
        algorithm: String,
        data: ByteArray,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun hashDataWithPage(
        businessNo: String,
        algorithm: String,
        data: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun hashDataWithPageByte(
        businessNo: String,
        algorithm: String,
        data: ByteArray,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun makeEnvelopeNoPage(
        pin: String,
        businessNo: String,
        inputData: String,
        cert: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    /**
     * Byte envelope overloads take ClientCertOperateCallbackByte, paralleling the ByteArray? last
     * slot of their function-type counterparts.
     */
    override fun makeEnvelopeNoPageByte(
        pin: String,
        businessNo: String,
        inputData: ByteArray,
        cert: String,
        certResultCallback: ClientCertOperateCallbackByte
    ) {
    }

    override fun makeEnvelopeWithPage(
        businessNo: String,
        inputData: String,
        cert: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun makeEnvelopeWithPageByte(
        businessNo: String,
        inputData: ByteArray,
        cert: String,
        certResultCallback: ClientCertOperateCallbackByte
    ) {
    }

    override fun motifyPinNoPage(
        pin: String,
        newPin: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun motifyPinWithPage(certResultCallback: ClientCertOperateCallback) {
    }

    override fun openEnvelopeNoPage(
        pin: String,
        businessNo: String,
        envelopedData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun openEnvelopeNoPageByte(
        pin: String,
        businessNo: String,
        envelopedData: ByteArray,
        certResultCallback: ClientCertOperateCallbackByte
    ) {
    }

    override fun openEnvelopeWithPage(
        businessNo: String,
        envelopedData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun openEnvelopeWithPageByte(
        businessNo: String,
        envelopedData: ByteArray,
        certResultCallback: ClientCertOperateCallbackByte
    ) {
    }

    override fun scanCode(
        businessNo: String,
        scanCodeCallback: ClientCertOperateCallback
    ) {
    }

    override fun signDataNoPage(
        pin: String,
        businessNo: String,
        data: String,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun signDataNoPageByte(
        pin: String,
        businessNo: String,
        data: ByteArray,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun signDataP7NoPage(
        pin: String,
        businessNo: String,
        data: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signDataP7NoPageByte(
        pin: String,
        businessNo: String,
        data: ByteArray,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signDataP7WithPage(
        businessNo: String,
        data: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signDataP7WithPageByte(
        businessNo: String,
        data: ByteArray,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signDataWithPage(
        businessNo: String,
        data: String,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun signDataWithPageByte(
        businessNo: String,
        data: ByteArray,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    /**
     * Map-based signing pairs with ClientCertSignCallbackMap, and the P7 map forms below pair with
     * ClientCertOperateCallbackMap.
     */
    override fun signDatasNoPageByte(
        pin: String,
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certSignCallback: ClientCertSignCallbackMap
    ) {
    }

    override fun signDatasP7NoPageByte(
        pin: String,
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certResultCallback: ClientCertOperateCallbackMap
    ) {
    }

    override fun signDatasP7WithPageByte(
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certResultCallback: ClientCertOperateCallbackMap
    ) {
    }

    override fun signDatasWithPageByte(
        businessNo: String,
        datas: Map<String?, ByteArray?>,
        certSignCallback: ClientCertSignCallbackMap
    ) {
    }

    override fun signHashDataNoPage(
        pin: String,
        businessNo: String,
        hashData: String,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun signHashDataNoPageByte(
        pin: String,
        businessNo: String,
        hashData: ByteArray,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun signHashDataP7NoPage(
        pin: String,
        businessNo: String,
        hashData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signHashDataP7NoPageByte(
        pin: String,
        businessNo: String,
        hashData: ByteArray,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signHashDataP7WithPage(
        businessNo: String,
        hashData: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signHashDataP7WithPageByte(
        businessNo: String,
        hashData: ByteArray,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun signHashDataWithPage(
        businessNo: String,
        hashData: String,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun signHashDataWithPageByte(
        businessNo: String,
        hashData: ByteArray,
        certSignCallback: ClientCertSignCallback
    ) {
    }

    override fun symmDecryptNoPage(
        businessNo: String,
        algorithm: String,
        encryptData: String,
        symkey: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    /**
     * The extra pcIV parameter appears here as in the function-type Byte overload, together with
     * ClientCertOperateCallbackByte.
     */
    override fun symmDecryptNoPageByte(
        businessNo: String,
        algorithm: String,
        encryptData: ByteArray,
        symkey: String,
        pcIV: String,
        certResultCallback: ClientCertOperateCallbackByte
    ) {
    }

    override fun symmEncryptNoPage(
        businessNo: String,
        algorithm: String,
        data: String,
        symkey: String,
        certResultCallback: ClientCertOperateCallback
    ) {
    }

    override fun symmEncryptNoPageByte(
        businessNo: String,
        algorithm: String,
        data: ByteArray,
        symkey: String,
        pcIV: String,
        certResultCallback: ClientCertOperateCallbackByte
    ) {
    }
}
