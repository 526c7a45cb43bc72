/*
 * Asks the certificate server to check for a new certificate for this app user and reports the
 * reply to a callback. The form request runs on CommonPool and yields either the response body or
 * an error string that starts with HttpsClient.errorPrefix. Back in the caller, that string
 * becomes the code, description and result of a SignResult that already carries the business
 * number and the check flag from CertService.
 */
package com.seldebex.hnxacasoftkey

import android.util.ArrayMap
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.commonlibsinterface.model.AppParams
import com.seldebex.commonlibsinterface.model.ResultCodes
import com.seldebex.commonlibsinterface.model.SignResult
import com.seldebex.commonlibsinterface.model.UserCertInfo2
import com.seldebex.commonlibsinterface.util.HttpsClient
import com.seldebex.commonlibsinterface.util.ServerConfig
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.async
import org.json.JSONObject

internal class OperateWithInfoTask(
    private val paramsBean: AppParams,
    private val userCertInfo: UserCertInfo2?,
    private val certOperateCallback: (flag: String, businessNo: String, resultCode: String, resultDesc: String, result: String) -> Unit
) {

    suspend operator fun CoroutineScope.invoke() {
        val resultBean = SignResult()
        resultBean.businessNo = paramsBean.businessNo
        resultBean.flag = CertService.checkCertFlag()

        val requestResult = async(CommonPool) {
            try {
                // deviceName is split on "_". Index 2 is always read and index 3 only when there
                // is no card number, so "a_b_pkg_uid" sends package "pkg" and user id "uid". A
                // name with too few parts throws, and the catch below handles it.
                val appUserIdGroup = paramsBean.deviceName.split("_")
                val params = ArrayMap<String, String>()
                params["author_code"] = paramsBean.thirdAppKey
                params["app_user_package"] = appUserIdGroup[2]
                // A non-empty card number is sent as "cn" in place of the app user id. A null
                // userCertInfo or an empty cardNum falls back to app_user_id.
                if (userCertInfo != null && userCertInfo.cardNum.isNotEmpty()) {
                    params["cn"] = userCertInfo.cardNum
                } else {
                    params["app_user_id"] = appUserIdGroup[3]
                }
                HttpsClient(ServerConfig.serverUrl + "/certifyServer/xasv/check_new_cert").postForm(params)
            } catch (ex: Exception) {
                // Any exception in the block becomes errorPrefix plus the exception message, and
                // the code below recognises that case by the prefix.
                HttpsClient.errorPrefix + ":" + ex.message
            }

        }.await()

        //转化处理返回结果
        if (requestResult.startsWith(HttpsClient.errorPrefix)) {
            // A request error is reported with the shared failure code, and the error string
            // serves as both description and result.
            resultBean.resultCode = ResultCodes.codeFailure
            resultBean.resultDesc = requestResult
            resultBean.result = requestResult
        } else {
            // A body that is not JSON, or lacks "result_code" or "msg", is reported as a failure.
            try {
                val json = JSONObject(requestResult)
                resultBean.resultCode = json.getString("result_code")
                resultBean.resultDesc = json.getString("msg")
                if (json.has("data")) {
                    // The result is the "data" field when present; otherwise the message is
                    // repeated as the result.
                    resultBean.result = json.getString("data")
                } else {
                    resultBean.result = json.getString("msg")
                }
            } catch (ex: Exception) {
                val errorText = HttpsClient.errorPrefix + ":" + ex.message
                resultBean.resultCode = ResultCodes.codeFailure
                resultBean.resultDesc = errorText
                resultBean.result = errorText
            }
        }

        // The callback runs in the calling coroutine after the await, whichever branch filled the
        // bean.
        certOperateCallback(resultBean.flag, resultBean.businessNo, resultBean.resultCode, resultBean.resultDesc, resultBean.result)
    }
}
