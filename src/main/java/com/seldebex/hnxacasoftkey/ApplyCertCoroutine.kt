/*
 * Applies for a certificate and reports the outcome through certResultCallback as (operation,
 * code, message, data). run() does the work inside an async block on CommonPool and awaits an
 * Array<String>. The steps are native provider setup, request generation, a form POST to the apply
 * endpoint, native saving of the returned certificates, and a terminal-info POST. Failures give a
 * 3-element array. Only full success gives 5 elements, whose extra isAlert and alertMsg decide
 * whether the callback fires at once or only after an alert dialog is dismissed through
 * ApplyCertDismissListener.
 */
package com.seldebex.hnxacasoftkey

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.ArrayMap
import android.view.LayoutInflater
import android.webkit.WebView
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.UserCertInfo2
import com.seldebex.commonlibsinterface.util.HttpsClient
import com.seldebex.commonlibsinterface.util.ServerConfig
import com.seldebex.commonlibsinterface.util.logDebug
import com.seldebex.hnxacasdk.R
import com.seldebex.hnxacasoftkey.nativemethod.NativeMethodWrapper
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.async
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能说明: 将申请证书的协程封装到此Kotlin类中；申请证书、上传终端信息，并通过回调返回结果。
 */
internal class ApplyCertCoroutine(private val owner: CertSoftKeyImpl,
                                  private val paramsBean: AppParams,
                                  private val userCertInfo: UserCertInfo2,
                                  val certResultCallback: (certService: String, resultCode: String, reason: String, resultData: String) -> Unit) {
    /**
     * Resumes after await; every path ends by invoking certResultCallback exactly once, either
     * directly here or later from the dialog's dismiss listener.
     */
    suspend fun run() {
        val result : Array<kotlin.String> = async(CommonPool) {
            // setProvider signals failure through a non-zero return value, which becomes the
            // result code of the 3-element error array.
            val mResult: Int = NativeMethodWrapper.setProvider(paramsBean)
            if (0 != mResult) {
                return@async arrayOf(mResult.toString(), NativeMethodWrapper.lastErrorMsg, "初始化错误")

            }
            // makeP10 reports failure only through NativeMethodWrapper.lastErrorCode, so the code
            // is checked after the call rather than relying on the returned string.
            val p10: String = NativeMethodWrapper.makeP10(userCertInfo.toX500String(), 6)
            if (0 != NativeMethodWrapper.lastErrorCode) {
                return@async arrayOf(NativeMethodWrapper.lastErrorCode.toString(), NativeMethodWrapper.lastErrorMsg, "P10错误")

            }
            // Optional fields are put in only when non-empty, so the server sees an absent key
            // rather than an empty value; monthCount and p10 are always sent.
            val paramMap = ArrayMap<String, String>()
            if (paramsBean.thirdAppUserName.isNotEmpty()) {
                paramMap["serial"] = paramsBean.thirdAppUserName
            }
            if (userCertInfo.cardNum.isNotEmpty()) {
                paramMap["cn"] = userCertInfo.cardNum
            }
            val userName = userCertInfo.userName
            if (userName.isNotEmpty()) {
                paramMap["ou"] = userName
            }
            paramMap["monthCount"] = "12"
            if (paramsBean.thirdAppKey.isNotEmpty()) {
                paramMap["author_code"] = paramsBean.thirdAppKey
            }
            if (userName.isNotEmpty()) {
                // 经办人最多取前10个字符
                if (userName.length < 10) {
                    paramMap["man"] = userName
                } else {
                    // Only the first 10 characters are kept: "ABCDEFGHIJKL" becomes "ABCDEFGHIJ",
                    // and a name of exactly 10 characters passes through unchanged.
                    paramMap["man"] = (userName.substring(0, 10))
                }
            }
            if (userCertInfo.mobilePhone.isNotEmpty()) {
                paramMap["phone"] = userCertInfo.mobilePhone
            }
            paramMap["p10"] = p10
            if (userCertInfo.province.isNotEmpty()) {
                paramMap["provId"] = userCertInfo.province
            }
            if (userCertInfo.local.isNotEmpty()) {
                paramMap["l"] = userCertInfo.local
            }
            if (userCertInfo.regArea.isNotEmpty()) {
                paramMap["regArea"] = userCertInfo.regArea
            }
            if (userCertInfo.regTax.isNotEmpty()) {
                paramMap["regTax"] = userCertInfo.regTax
            }

            if (userCertInfo.extend1.isNotEmpty()) {
                paramMap["extend1"] = userCertInfo.extend1
            }

            if (userCertInfo.extend2.isNotEmpty()) {
                paramMap["extend2"] = userCertInfo.extend2
            }

            if (userCertInfo.extend3.isNotEmpty()) {
                paramMap["extend3"] = userCertInfo.extend3
            }

            if (userCertInfo.extend4.isNotEmpty()) {
                paramMap["extend4"] = userCertInfo.extend4
            }

            if (userCertInfo.extend5.isNotEmpty()) {
                paramMap["extend5"] = userCertInfo.extend5
            }

            if (userCertInfo.extend6.isNotEmpty()) {
                paramMap["extend6"] = userCertInfo.extend6
            }

            if (userCertInfo.extend7.isNotEmpty()) {
                paramMap["extend7"] = userCertInfo.extend7
            }

            if (userCertInfo.extend8.isNotEmpty()) {
                paramMap["extend8"] = userCertInfo.extend8
            }

            if (userCertInfo.extend9.isNotEmpty()) {
                paramMap["extend9"] = userCertInfo.extend9
            }

            if (userCertInfo.extend10.isNotEmpty()) {
                paramMap["extend10"] = userCertInfo.extend10
            }

            val applyClient = HttpsClient(ServerConfig.serverUrl + "/certifyServer/services/new_RA_certService_applyCert", null)
            val response: String = applyClient.postForm(paramMap)
            logDebug("返回字符串：$response")
            // A JSONException from any lookup in the apply response (result_code, data, signCert,
            // encCert, encKey, msg) falls to the outer catch and becomes codeFailure with the raw
            // response as data.
            try {
                val responseJson = JSONObject(response)
                val resultCode = responseJson.getString("result_code")
                if ("0" == resultCode) {
                    val signCert = responseJson.getJSONObject("data").getString("signCert")
                    val encCert = responseJson.getJSONObject("data").getString("encCert")
                    val encKey = responseJson.getJSONObject("data").getString("encKey")
                    // When the server omits isAlert it defaults to "1", the value that skips the
                    // dialog; a missing alertMSG defaults to "MSG".
                    val isAlert = if (responseJson.getJSONObject("data").has("isAlert")) {
                        responseJson.getJSONObject("data").getString("isAlert")
                    } else {
                        "1"
                    }
                    val alertMsg = if (responseJson.getJSONObject("data").has("alertMSG")) {
                        responseJson.getJSONObject("data").getString("alertMSG")
                    } else {
                        "MSG"
                    }
                    // saveCert runs while this array is built, before the lastErrorCode check
                    // below; its return value, as a string, becomes the callback's data element.
                    val successResult = arrayOf(ResultCodes.codeSuccess, ResultCodes.messageSuccess,
                            "${NativeMethodWrapper.saveCert(signCert, encCert, encKey)}", isAlert, alertMsg)

                    if (0 != NativeMethodWrapper.lastErrorCode) {
                        return@async arrayOf(NativeMethodWrapper.lastErrorCode.toString(), NativeMethodWrapper.lastErrorMsg, "保存证书错误")
                    } else {
                        // 上传终端信息
                        val client = HttpsClient(ServerConfig.serverUrl + "/certifyServer/services/up_terminal_info", null)
                        val map = HashMap<String, String>()
                        // deviceName is split on underscores with trailing empty pieces dropped.
                        // For example, "a_b_c_d" gives user_id "a", app_user_package "c" and
                        // app_user_id "d".
                        val tmpArr = paramsBean.deviceName.split("_".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                        map["container_name"] = paramsBean.thirdAppUserName
                        map["user_id"] = tmpArr[0]
                        map["terminal_info"] = paramsBean.deviceName
                        map["credentials"] = signCert
                        map["en_credentials"] = encCert
                        map["author_code"] = paramsBean.thirdAppKey
                        try {
                            // With too few pieces, such as "a_b", index 2 throws and the whole
                            // deviceName is sent instead; the same fallback applies to index 3
                            // below.
                            map["app_user_package"] = tmpArr[2]
                        } catch (e: Exception) {
                            map["app_user_package"] = paramsBean.deviceName
                        }
                        try {
                            map["app_user_id"] = tmpArr[3]
                        } catch (e: Exception) {
                            map["app_user_id"] = paramsBean.deviceName
                        }
                        val terminalResponse = client.postForm(map)
                        // A response beginning with "EXCEPTION" counts as a failed upload;
                        // deleteApp is called on this path and on each later upload failure, all
                        // after the certificate was already saved.
                        if (terminalResponse.startsWith("EXCEPTION")) {
                            NativeMethodWrapper.deleteApp()
                            arrayOf( ResultCodes.codeFailure, terminalResponse , "抛信息到服务器错误")
                        } else {
                            try {
                                val jsonPostResult = JSONObject(terminalResponse)
                                val post_code = jsonPostResult.getString("result_code")
                                // On a non-zero code the server's msg is used as both the message
                                // and the data element.
                                if ("0" != post_code) {
                                    NativeMethodWrapper.deleteApp()
                                    arrayOf(post_code, jsonPostResult.getString("msg") , jsonPostResult.getString("msg"))
                                } else {
                                    successResult
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                NativeMethodWrapper.deleteApp()
                                arrayOf(ResultCodes.codeFailure, terminalResponse , e.message ?: "未知错误")
                            }
                        }
                    }
                } else {
                    // The apply itself was rejected, so the data element carries the full raw
                    // response for the caller.
                    arrayOf(resultCode, responseJson.getString("msg"), response)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                arrayOf(ResultCodes.codeFailure, "http错误，返回字符串异常", response)
            }
        }.await()

        // A size of 5 comes only from successResult; every error branch builds 3 elements.
        result.also {
            if (it.size == 5) {
                val isAlert = it[3]
                val AlertMsg = it[4]
                // Only the exact string "1" reports immediately. Any other isAlert value shows
                // alertMsg as HTML in a WebView and defers the callback until the dialog is
                // dismissed.
                if (isAlert == "1") {
                    certResultCallback(CertService.OPERATIONS.applyCert(), it[0], it[1], it[2])
                } else {
                    //如果需要展示，则展示供确定成功
                    val alertMsgV = LayoutInflater.from(CertSoftKeyImpl.getContext(owner)).inflate(R.layout.applycert_alert_msg, null)
                    (alertMsgV.findViewById<WebView>(R.id.webView))!!.loadDataWithBaseURL(null, AlertMsg, "text/html", "UTF-8", null)
                    // The dialog uses the context obtained from the owning CertSoftKeyImpl.
                    val builder = AlertDialog.Builder(CertSoftKeyImpl.getContext(owner))
                    builder.setTitle("数字证书下载成功")
                    builder.setView(alertMsgV)
                    // Tapping the positive button dismisses an AlertDialog by default, so the
                    // dismiss listener below still delivers the result.
                    builder.setPositiveButton("知道了", ApplyCertOkListener)
                    // The dismiss listener fires for any dismissal, including back press, so the
                    // success result is reported whichever way the dialog closes.
                    builder.setOnDismissListener(ApplyCertDismissListener(this, it))
                    builder.create().show()
                }
            } else {
                // Error results go straight to the callback with no dialog.
                certResultCallback(CertService.OPERATIONS.applyCert(), it[0], it[1], it[2])
            }
        }

    }
}

/**
 * Click handler with no body; it only lets the positive button appear, and reporting is left to
 * ApplyCertDismissListener.
 */
object ApplyCertOkListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

/**
 * Keeps the coroutine and its result until the dialog closes, then forwards only the first three
 * elements, dropping isAlert and alertMsg.
 */
internal class ApplyCertDismissListener(private val cert: ApplyCertCoroutine, private val strs: Array<String>): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        cert.apply {
            certResultCallback(CertService.OPERATIONS.applyCert(), strs[0], strs[1], strs[2])
        }
    }
}
