/*
 * Adapts the ClientSDKBase calls to one CertService chosen by the key supplier's type. Each NoPage
 * method builds AppParams from the app key, a device name and the hashed PIN, calls the service,
 * and relays its callback on the main thread, closing the shared progress dialog if it opened one.
 * Each WithPage method first asks for a PIN in a dialog and then calls its NoPage twin, or reports
 * codeUserCancel when the dialog is closed without OK. Byte variants map null results to empty
 * values, and string P7 signing converts its input to bytes and reuses the byte path.
 */
package com.seldebex.hnxacasdk.impls

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.UserCertInfo2
import com.seldebex.commonlibsinterface.util.ServerConfig
import com.seldebex.commonlibsinterface.util.getCertificateField
import com.seldebex.commonlibsinterface.util.hashPin
import com.seldebex.commonlibsinterface.view.PasswordView
import com.seldebex.commonpageinfo.factory.SoftKeyFactory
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
import org.bouncycastle.util.encoders.Base64

/**
 * 信安软证书（ZY 介质）的 SDK 实现：证书申请、读取、签名、冻结、最新证书查询与删除，摘要、加解密、数字信封、PIN 修改等，
 * 经 SoftKeyFactory 得到的 CertService（CertSoftKeyImpl 及其任务）在本机密钥库上完成。
 * 带页面的调用先弹出 PasswordView 的 PIN 输入页。CertService 无对应工作的接口经回调回报“该接口未实现”。
 */
class ClientSDKImplZY(
    private val context: Context,
    private val thirdAppKey: String,
    private val thirdAppUserName: String,
    private val keySupplier: SoftKeySuppliers
) : ClientSDKBase {

    /**
     * Created once from keySupplier.typeValues; every call on this instance goes through the same
     * service.
     */
    private val certService: CertService = SoftKeyFactory.create(keySupplier.typeValues, context)
    /**
     * startLoading reads this at each call, so isShowLoadingPage only affects calls made after it.
     */
    private var showLoading = true
    /**
     * Holds at most one dialog; stopLoading from any finishing call closes it.
     */
    private var loading: ProgressDialog? = null

    init {
        // 设置 xinan_server_url 时（本机服务），证书服务改用该地址
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SERVER_URL_KEY, null)?.let {
            // ServerConfig.localServerUrl is process-wide, so the stored address applies to every
            // instance; when nothing is stored, the current value is left as it is.
            ServerConfig.localServerUrl = it
        }
    }

    /** 设备名：设备号_介质_包名_用户，服务端按 "_" 取出包名与用户 */
    private fun params(businessNo: String, pin: String = ""): AppParams {
        // ANDROID_ID is read on every call; a null id becomes "", so the device name then starts
        // with "_".
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // Example: ANDROID_ID "9f3a", typeValues 2, package "com.example.app" and user "u1" give
        // "9f3a_2_com.example.app_u1".
        val deviceName = "${deviceId}_${keySupplier.typeValues}_${context.packageName}_$thirdAppUserName"
        // An empty PIN is sent as "" without hashing, which is how calls without a PIN, such as
        // getCertNoPage or deleteAllCert, send none; any other PIN goes through hashPin.
        return AppParams(thirdAppKey, deviceName, if (pin.isEmpty()) "" else hashPin(pin),
                context.packageName, thirdAppUserName, businessNo)
    }

    /** 结果在主线程交给应用（任务在后台线程结束） */
    private fun onMain(result: () -> Unit) {
        // On the main thread the result runs at once; otherwise it is posted there, so every
        // relayed service result and its stopLoading run on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) result() else Handler(Looper.getMainLooper()).post(result)
    }

    /**
     * Converts through the bean's toString; a null bean stays null, which the calls taking
     * optional cert info pass on.
     */
    private fun certInfo(info: UserCertInfo?): UserCertInfo2? = info?.let { UserCertInfo2(it.toString()) }

    private fun startLoading() {
        // ProgressDialog needs an Activity window, so with any other context no dialog is shown
        // even when showLoading is true.
        if (showLoading && context is Activity) {
            // Closes a dialog still open from an earlier call before opening the new one, so the
            // field refers to one dialog.
            loading?.dismiss()
            loading = ProgressDialog.show(context, null, "请稍候…")
        }
    }

    private fun stopLoading() {
        // Does nothing when no dialog is open; clearing the field lets the next startLoading begin
        // fresh.
        loading?.dismiss()
        loading = null
    }

    /** PIN 输入页：六位数字，确定后交给 onPin，取消或无页面时交给 onCancel */
    private fun pinPage(title: String, onPin: (String) -> Unit, onCancel: (String) -> Unit) {
        // Without an Activity no dialog can be shown, so the request ends at once through onCancel
        // with this message and onPin does not run.
        if (context !is Activity) {
            onCancel("PIN码输入页需要在页面中打开")
            return
        }
        val passwordView = PasswordView(context)
        passwordView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // LengthFilter also applies to setText, so keypad taps after six characters are dropped;
        // the OK button still passes whatever has been typed, even if it is shorter or empty.
        passwordView.filters = arrayOf(InputFilter.LengthFilter(6))
        val keys = GridLayout(context)
        keys.columnCount = 3
        // Twelve keys in three columns give four rows, the last being delete, 0 and clear; delete
        // on empty text leaves it empty, because dropLast(1) of "" is "".
        for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "清空")) {
            val button = Button(context)
            button.text = key
            button.setOnClickListener {
                val text = passwordView.text.toString()
                when (key) {
                    "删除" -> passwordView.setText(text.dropLast(1))
                    "清空" -> passwordView.clear()
                    else -> passwordView.setText(text + key)
                }
            }
            keys.addView(button)
        }
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER_HORIZONTAL
        page.addView(passwordView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120))
        page.addView(keys)
        // The dismiss listener runs after every close, including OK, Cancel and the back key;
        // decided, set in the OK handler before the dialog closes, stops onCancel from also firing
        // after onPin.
        var decided = false
        AlertDialog.Builder(context)
                .setTitle(title)
                .setView(page)
                .setPositiveButton("确定") { _, _ ->
                    decided = true
                    // The PIN leaves here as plain digits; the NoPage method it reaches hashes it
                    // in params.
                    onPin(passwordView.text.toString())
                }
                .setNegativeButton("取消", null)
                .setOnDismissListener { if (!decided) onCancel("用户取消") }
                .show()
    }

    override fun release() {
        // Only closes the progress dialog; certService is not touched here.
        stopLoading()
    }

    override fun isShowLoadingPage(isShowLoading: Boolean) {
        showLoading = isShowLoading
    }

    /**
     * Delegates to the getCertificateField extension, which defines what each item number selects.
     */
    override fun getCertInfo(certBase64: String, item: Int): String? = certBase64.getCertificateField(item)

    /**
     * Shows the dialog when allowed, sends the PIN with an empty business number, and closes the
     * dialog inside the relayed callback.
     */
    override fun applyCertNoPage(pin: String, userCertInfo: UserCertInfo, certResultCallback: ClientCertApplyCallback) {
        startLoading()
        // The !! always holds, because userCertInfo is non-null and certInfo returns null only for
        // null input.
        certService.applyCert(params("", pin), certInfo(userCertInfo)!!) { flag, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, resultCode, resultDesc, result)
        } }
    }

    override fun applyCertWithSetPinPage(userCertInfo: UserCertInfo, certResultCallback: ClientCertApplyCallback) {
        // A cancel reports CertService.applyCert with codeUserCancel, giving the reason as both
        // the description and the result.
        pinPage("设置证书PIN码", { pin -> applyCertNoPage(pin, userCertInfo, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.applyCert, ResultCodes.codeUserCancel, reason, reason)
        })
    }

    override fun getCertNoPage(businessNo: String, type: Int, certResultCallback: ClientCertOperateCallback) {
        // Sends no PIN and shows no progress dialog; the reply is relayed unchanged on the main
        // thread.
        certService.getCert(params(businessNo), type) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    /**
     * Hands back the certificate, signature and signed content exactly as the service gives them;
     * the byte variant below maps nulls to "".
     */
    override fun signDataNoPage(pin: String, businessNo: String, data: String, certSignCallback: ClientCertSignCallback) {
        startLoading()
        certService.signData(params(businessNo, pin), data) { flag, no, resultCode, resultDesc, signCert, signData, signContent -> onMain {
            stopLoading()
            certSignCallback.resultCallback(flag, no, resultCode, resultDesc, signCert, signData, signContent)
        } }
    }

    override fun signDataNoPageByte(pin: String, businessNo: String, data: ByteArray, certSignCallback: ClientCertSignCallback) {
        startLoading()
        certService.signDataByte(params(businessNo, pin), data) { flag, no, resultCode, resultDesc, signCert, signData, signContent -> onMain {
            stopLoading()
            // The byte path may give null for these three fields, so they reach the app as ""
            // instead of null.
            certSignCallback.resultCallback(flag, no, resultCode, resultDesc, signCert ?: "", signData ?: "", signContent ?: "")
        } }
    }

    override fun signDataWithPage(businessNo: String, data: String, certSignCallback: ClientCertSignCallback) {
        // A cancel answers with the signData flag, the given business number, codeUserCancel, the
        // reason and three empty strings.
        pinPage("请输入证书PIN码", { pin -> signDataNoPage(pin, businessNo, data, certSignCallback) }, { reason ->
            certSignCallback.resultCallback(CertService.signData, businessNo, ResultCodes.codeUserCancel, reason, "", "", "")
        })
    }

    override fun signDataWithPageByte(businessNo: String, data: ByteArray, certSignCallback: ClientCertSignCallback) {
        pinPage("请输入证书PIN码", { pin -> signDataNoPageByte(pin, businessNo, data, certSignCallback) }, { reason ->
            certSignCallback.resultCallback(CertService.signData, businessNo, ResultCodes.codeUserCancel, reason, "", "", "")
        })
    }

    override fun deleteAllCert(deleteAllCertCallback: ClientCertOperateCallback) {
        // Sends no business number and no PIN.
        certService.deleteAllCert(params("")) { flag, no, resultCode, resultDesc, result -> onMain {
            deleteAllCertCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun getLastCertSN(businessNo: String, userCertInfo: UserCertInfo?, certResultCallback: ClientCertOperateCallback) {
        certService.getLastCertSn(params(businessNo), certInfo(userCertInfo)) { flag, no, resultCode, resultDesc, result -> onMain {
            // A null serial number from the service is relayed as "".
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: "")
        } }
    }

    /**
     * userCertInfo may be null and then reaches the service as null.
     */
    override fun frozenInAllCertKey(businessNo: String, userCertInfo: UserCertInfo?, certResultCallback: ClientCertOperateCallback) {
        certService.frozenAllCertKey(params(businessNo), certInfo(userCertInfo)) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun motifyPinNoPage(pin: String, newPin: String, certResultCallback: ClientCertOperateCallback) {
        startLoading()
        // params hashes the old PIN and this line hashes the new one, so both reach the service
        // hashed; an empty new PIN is still hashed, unlike an empty old one.
        certService.modifyPin(params("", pin), hashPin(newPin)) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun motifyPinWithPage(certResultCallback: ClientCertOperateCallback) {
        // One cancel handler serves both pages, with an empty business number and an empty result.
        val cancel = { reason: String -> certResultCallback.resultCallback(CertService.modifyPin, "", ResultCodes.codeUserCancel, reason, "") }
        // The new-PIN page opens from the old-PIN page's OK handler; closing either page without
        // OK ends the flow with a cancel, and nothing reaches certService until both PINs are
        // given.
        pinPage("请输入原PIN码", { pin -> pinPage("请输入新PIN码", { newPin -> motifyPinNoPage(pin, newPin, certResultCallback) }, cancel) }, cancel)
    }

    override fun asyEncryptNoPage(pin: String, businessNo: String, algorithm: String, encryptFlag: Int, asyKey: String, inputData: String, certResultCallback: ClientCertOperateCallback) {
        // algorithm must be a decimal integer string: toInt throws NumberFormatException on the
        // caller's thread before the service is called, so no callback follows.
        certService.asyEncrypt(params(businessNo, pin), algorithm.toInt(), encryptFlag, asyKey, inputData) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun asyEncryptWithPage(businessNo: String, algorithm: String, encryptFlag: Int, asyKey: String, inputData: String, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> asyEncryptNoPage(pin, businessNo, algorithm, encryptFlag, asyKey, inputData, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.asyEncrypt, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    /**
     * Shows no progress dialog; algorithm goes through toInt exactly as in asyEncryptNoPage.
     */
    override fun asyDecryptNoPage(pin: String, businessNo: String, algorithm: String, encryptData: String, certResultCallback: ClientCertOperateCallback) {
        certService.asyDecrypt(params(businessNo, pin), algorithm.toInt(), encryptData) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun asyDecryptWithPage(businessNo: String, algorithm: String, encryptData: String, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> asyDecryptNoPage(pin, businessNo, algorithm, encryptData, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.asyDecrypt, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun hashDataNoPage(pin: String?, businessNo: String, algorithm: String, data: String, certResultCallback: ClientCertOperateCallback) {
        // A null PIN is sent as an empty one without hashing; unlike the other calls here,
        // algorithm reaches the service as a string.
        certService.hashData(params(businessNo, pin ?: ""), algorithm, data) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun hashDataNoPageByte(pin: String?, businessNo: String, algorithm: String, data: ByteArray, certResultCallback: ClientCertOperateCallback) {
        certService.hashDataByte(params(businessNo, pin ?: ""), algorithm, data) { flag, no, resultCode, resultDesc, result -> onMain {
            // A null digest is relayed as "".
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: "")
        } }
    }

    override fun hashDataWithPage(businessNo: String, algorithm: String, data: String, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> hashDataNoPage(pin, businessNo, algorithm, data, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.hashData, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun hashDataWithPageByte(businessNo: String, algorithm: String, data: ByteArray, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> hashDataNoPageByte(pin, businessNo, algorithm, data, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.hashData, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun signDataP7NoPage(pin: String, businessNo: String, data: String, certResultCallback: ClientCertOperateCallback) {
        // toByteArray encodes the text as UTF-8, and the bytes are signed through the byte path,
        // so both forms share one dialog and one way of handling nulls.
        signDataP7NoPageByte(pin, businessNo, data.toByteArray(), certResultCallback)
    }

    override fun signDataP7NoPageByte(pin: String, businessNo: String, data: ByteArray, certResultCallback: ClientCertOperateCallback) {
        startLoading()
        certService.signDataP7Byte(params(businessNo, pin), data) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            // Every field, not only the result, is turned from null into "" before it reaches the
            // app.
            certResultCallback.resultCallback(flag ?: "", no ?: "", resultCode ?: "", resultDesc ?: "", result ?: "")
        } }
    }

    override fun signDataP7WithPage(businessNo: String, data: String, certResultCallback: ClientCertOperateCallback) {
        // Converts the text to UTF-8 bytes first, so the PIN page and the cancel reply are those
        // of the byte variant.
        signDataP7WithPageByte(businessNo, data.toByteArray(), certResultCallback)
    }

    override fun signDataP7WithPageByte(businessNo: String, data: ByteArray, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> signDataP7NoPageByte(pin, businessNo, data, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.signDataP7, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun symmEncryptNoPage(businessNo: String, algorithm: String, data: String, symkey: String, certResultCallback: ClientCertOperateCallback) {
        // The symmetric calls send no PIN and show no dialog; the string key symkey is passed on
        // as given.
        certService.symmEncrypt(params(businessNo), algorithm.toInt(), data, symkey) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun symmDecryptNoPage(businessNo: String, algorithm: String, encryptData: String, symkey: String, certResultCallback: ClientCertOperateCallback) {
        certService.symmDecrypt(params(businessNo), algorithm.toInt(), encryptData, symkey) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun symmEncryptNoPageByte(businessNo: String, algorithm: String, data: ByteArray, symkey: String, pcIV: String, certResultCallback: ClientCertOperateCallbackByte) {
        // symkey and pcIV are Base64 text decoded to raw bytes here, so invalid Base64 throws
        // before the service is called; a null result reaches the app as an empty array.
        certService.symmEncryptByte(params(businessNo), algorithm.toInt(), data, Base64.decode(symkey), Base64.decode(pcIV)) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: ByteArray(0))
        } }
    }

    override fun symmDecryptNoPageByte(businessNo: String, algorithm: String, encryptData: ByteArray, symkey: String, pcIV: String, certResultCallback: ClientCertOperateCallbackByte) {
        certService.symmDecryptByte(params(businessNo), algorithm.toInt(), encryptData, Base64.decode(symkey), Base64.decode(pcIV)) { flag, no, resultCode, resultDesc, result -> onMain {
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: ByteArray(0))
        } }
    }

    /**
     * Shows the progress dialog and sends the PIN, and the envelope is built against the given
     * cert.
     */
    override fun makeEnvelopeNoPage(pin: String, businessNo: String, inputData: String, cert: String, certResultCallback: ClientCertOperateCallback) {
        startLoading()
        certService.makeEnvelope(params(businessNo, pin), inputData, cert) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun makeEnvelopeWithPage(businessNo: String, inputData: String, cert: String, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> makeEnvelopeNoPage(pin, businessNo, inputData, cert, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.makeEnvelope, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun makeEnvelopeNoPageByte(pin: String, businessNo: String, inputData: ByteArray, cert: String, certResultCallback: ClientCertOperateCallbackByte) {
        startLoading()
        certService.makeEnvelopeByte(params(businessNo, pin), inputData, cert) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            // A null envelope reaches the app as an empty array.
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: ByteArray(0))
        } }
    }

    override fun makeEnvelopeWithPageByte(businessNo: String, inputData: ByteArray, cert: String, certResultCallback: ClientCertOperateCallbackByte) {
        // The byte variant's cancel reply carries an empty array instead of a string.
        pinPage("请输入证书PIN码", { pin -> makeEnvelopeNoPageByte(pin, businessNo, inputData, cert, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.makeEnvelope, businessNo, ResultCodes.codeUserCancel, reason, ByteArray(0))
        })
    }

    override fun openEnvelopeNoPage(pin: String, businessNo: String, envelopedData: String, certResultCallback: ClientCertOperateCallback) {
        startLoading()
        certService.openEnvelope(params(businessNo, pin), envelopedData) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    /**
     * A null opened content reaches the app as an empty array.
     */
    override fun openEnvelopeNoPageByte(pin: String, businessNo: String, envelopedData: ByteArray, certResultCallback: ClientCertOperateCallbackByte) {
        startLoading()
        certService.openEnvelopeByte(params(businessNo, pin), envelopedData) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: ByteArray(0))
        } }
    }

    override fun openEnvelopeWithPage(businessNo: String, envelopedData: String, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> openEnvelopeNoPage(pin, businessNo, envelopedData, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.openEnvelope, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun openEnvelopeWithPageByte(businessNo: String, envelopedData: ByteArray, certResultCallback: ClientCertOperateCallbackByte) {
        pinPage("请输入证书PIN码", { pin -> openEnvelopeNoPageByte(pin, businessNo, envelopedData, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.openEnvelope, businessNo, ResultCodes.codeUserCancel, reason, ByteArray(0))
        })
    }

    /**
     * Signs a hash the caller has already computed; this string form relays the fields as the
     * service gives them, while the byte form below maps nulls to "".
     */
    override fun signHashDataNoPage(pin: String, businessNo: String, hashData: String, certSignCallback: ClientCertSignCallback) {
        startLoading()
        certService.signHashData(params(businessNo, pin), hashData) { flag, no, resultCode, resultDesc, signCert, signData, signContent -> onMain {
            stopLoading()
            certSignCallback.resultCallback(flag, no, resultCode, resultDesc, signCert, signData, signContent)
        } }
    }

    override fun signHashDataNoPageByte(pin: String, businessNo: String, hashData: ByteArray, certSignCallback: ClientCertSignCallback) {
        startLoading()
        certService.signHashDataByte(params(businessNo, pin), hashData) { flag, no, resultCode, resultDesc, signCert, signData, signContent -> onMain {
            stopLoading()
            certSignCallback.resultCallback(flag, no, resultCode, resultDesc, signCert ?: "", signData ?: "", signContent ?: "")
        } }
    }

    override fun signHashDataWithPage(businessNo: String, hashData: String, certSignCallback: ClientCertSignCallback) {
        pinPage("请输入证书PIN码", { pin -> signHashDataNoPage(pin, businessNo, hashData, certSignCallback) }, { reason ->
            certSignCallback.resultCallback(CertService.signHashData, businessNo, ResultCodes.codeUserCancel, reason, "", "", "")
        })
    }

    override fun signHashDataWithPageByte(businessNo: String, hashData: ByteArray, certSignCallback: ClientCertSignCallback) {
        pinPage("请输入证书PIN码", { pin -> signHashDataNoPageByte(pin, businessNo, hashData, certSignCallback) }, { reason ->
            certSignCallback.resultCallback(CertService.signHashData, businessNo, ResultCodes.codeUserCancel, reason, "", "", "")
        })
    }

    override fun signHashDataP7NoPage(pin: String, businessNo: String, hashData: String, certResultCallback: ClientCertOperateCallback) {
        startLoading()
        certService.signHashDataP7(params(businessNo, pin), hashData) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    /**
     * A null P7 result is relayed as "".
     */
    override fun signHashDataP7NoPageByte(pin: String, businessNo: String, hashData: ByteArray, certResultCallback: ClientCertOperateCallback) {
        startLoading()
        certService.signHashDataP7Byte(params(businessNo, pin), hashData) { flag, no, resultCode, resultDesc, result -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, result ?: "")
        } }
    }

    override fun signHashDataP7WithPage(businessNo: String, hashData: String, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> signHashDataP7NoPage(pin, businessNo, hashData, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.signHashDataP7, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun signHashDataP7WithPageByte(businessNo: String, hashData: ByteArray, certResultCallback: ClientCertOperateCallback) {
        pinPage("请输入证书PIN码", { pin -> signHashDataP7NoPageByte(pin, businessNo, hashData, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.signHashDataP7, businessNo, ResultCodes.codeUserCancel, reason, "")
        })
    }

    override fun signDatasP7NoPageByte(pin: String, businessNo: String, datas: Map<String, ByteArray?>, certResultCallback: ClientCertOperateCallbackMap) {
        startLoading()
        // Null values become empty arrays and the keys are kept, so {"a": null, "b": [1, 2]} is
        // sent as {"a": [], "b": [1, 2]}; a null result map reaches the app as an empty map.
        certService.signDatasP7(params(businessNo, pin), datas.mapValues { it.value ?: ByteArray(0) }) { flag, no, resultCode, resultDesc, results -> onMain {
            stopLoading()
            certResultCallback.resultCallback(flag, no, resultCode, resultDesc, results ?: emptyMap())
        } }
    }

    override fun signDatasP7WithPageByte(businessNo: String, datas: Map<String, ByteArray?>, certResultCallback: ClientCertOperateCallbackMap) {
        // A cancel here reports the signDataP7 flag with an empty map.
        pinPage("请输入证书PIN码", { pin -> signDatasP7NoPageByte(pin, businessNo, datas, certResultCallback) }, { reason ->
            certResultCallback.resultCallback(CertService.signDataP7, businessNo, ResultCodes.codeUserCancel, reason, emptyMap())
        })
    }

    override fun signDatasNoPageByte(pin: String, businessNo: String, datas: Map<String, ByteArray?>, certSignCallback: ClientCertSignCallbackMap) {
        startLoading()
        // Null values are replaced by empty arrays just as in signDatasP7NoPageByte.
        certService.signDatas(params(businessNo, pin), datas.mapValues { it.value ?: ByteArray(0) }) { flag, no, resultCode, resultDesc, signCert, results -> onMain {
            stopLoading()
            // Every field is turned from null into "" or an empty map before it reaches the app.
            certSignCallback.resultCallback(flag ?: "", no ?: "", resultCode ?: "", resultDesc ?: "", signCert ?: "", results ?: emptyMap())
        } }
    }

    override fun signDatasWithPageByte(businessNo: String, datas: Map<String, ByteArray?>, certSignCallback: ClientCertSignCallbackMap) {
        // A cancel reports the signData flag, an empty certificate and an empty map.
        pinPage("请输入证书PIN码", { pin -> signDatasNoPageByte(pin, businessNo, datas, certSignCallback) }, { reason ->
            certSignCallback.resultCallback(CertService.signData, businessNo, ResultCodes.codeUserCancel, reason, "", emptyMap())
        })
    }

    override fun generatroKeyPair(businessNo: String, pin: String, certOperateCallback: ClientCertOperateCallback) {
        // Sends the PIN but shows no progress dialog.
        certService.generateKeyPair(params(businessNo, pin)) { flag, no, resultCode, resultDesc, result -> onMain {
            certOperateCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    override fun genRealRandom(businessNo: String, randomLen: Int, certOperateCallback: ClientCertOperateCallback) {
        // Sends no PIN, and randomLen reaches the service as given.
        certService.genRealRandom(params(businessNo), randomLen) { flag, no, resultCode, resultDesc, result -> onMain {
            certOperateCallback.resultCallback(flag, no, resultCode, resultDesc, result)
        } }
    }

    // CertService 无对应工作的接口：经回调回报“该接口未实现”
    override fun selfCheck(selfCheckCallback: ClientCertApplyCallback) { selfCheckCallback.resultCallback(CertService.selfCheck, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    /**
     * These answer at once on the calling thread, without onMain or certService, each with
     * codeUserCancel and messageNotImplemented.
     */
    override fun applyCertWithPage(certResultCallback: ClientCertApplyCallback) { certResultCallback.resultCallback(CertService.applyCert, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    override fun deleteUserCert(pin: String, businessNo: String, certResultCallback: ClientCertOperateCallback) { certResultCallback.resultCallback(CertService.unRegister, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    override fun deleteUserCertWithPage(businessNo: String, certResultCallback: ClientCertOperateCallback) { certResultCallback.resultCallback(CertService.unRegister, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    override fun scanCode(businessNo: String, scanCodeCallback: ClientCertOperateCallback) { scanCodeCallback.resultCallback(CertService.scanCode, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    override fun donotLogin(donotLogin: Boolean) {}
    override fun livenessCheck(businessNo: String, livenessCallback: FaceCompareBitmapCallback) { livenessCallback.resultCallback(CertService.livenessCheck, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    override fun ocrIdCard(businessNo: String, todoNo: Int, ocrCallback: FaceCompareBitmapCallback) { ocrCallback.resultCallback(CertService.ocrIdCard, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    override fun ocrIdCard(businessNo: String, todoNo: Int, firstPic: String?, ocrCallback: FaceCompareBitmapCallback) { ocrCallback.resultCallback(CertService.ocrIdCard, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }
    /**
     * The callback gets null in place of a bitmap.
     */
    override fun generatorQrCode(businessNo: String, data: String, logo: Bitmap?, generatorQrCodeBitmapCallback: GeneratorQrCodeBitmapCallback) { generatorQrCodeBitmapCallback.resultCallback(CertService.generatorQrCode, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, null) }
    override fun faceCompare(businessNo: String, todoNo: Int, firstPic: String, secondPic: String?, personId: String?, faceComCallback: ClientCertOperateCallback) { faceComCallback.resultCallback(CertService.faceCompare, businessNo, ResultCodes.codeUserCancel, ResultCodes.messageNotImplemented, "") }

    /**
     * An app must save its address under SERVER_URL_KEY in PREFS before constructing an instance,
     * since init reads it only then.
     */
    companion object {
        /** 本机证书服务地址的设置（SharedPreferences seldebex_sdk / xinan_server_url） */
        const val PREFS = "seldebex_sdk"
        const val SERVER_URL_KEY = "xinan_server_url"
    }
}
