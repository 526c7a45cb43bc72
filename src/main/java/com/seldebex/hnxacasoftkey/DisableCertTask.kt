/*
 * Asks the server to disable a certificate through a form POST on CommonPool, then turns the reply
 * into result fields for the five-string callback. Any exception in the request comes back as a
 * string starting with HttpsClient.errorPrefix instead of being thrown. That prefix is checked
 * before the body is parsed as JSON. A server reply is passed on with its own result_code, not
 * mapped to the shared success code.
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

class DisableCertTask(
    private val paramsBean: AppParams,
    private val userCertInfo: UserCertInfo2?,
    private val certOperateCallback: (String, String, String, String, String) -> Unit
) {

    suspend fun CoroutineScope.execute() {
        // The result bean is built outside async, and only the HTTP call runs on the background
        // pool.
        val certResultBean = SignResult()
        certResultBean.businessNo = paramsBean.businessNo
        certResultBean.flag = CertService.OPERATIONS.disableFlag()
        val response = async(CommonPool, block = {
            try {
                // For example, a deviceName of "a_b_pkg_user" splits into four parts: index 2
                // gives "pkg" and index 3 gives "user". A name with too few parts throws on
                // indexing, and the catch below turns that into error text.
                val bundleNames = paramsBean.deviceName.split("_")
                val params = ArrayMap<String, String>()
                params["author_code"] = paramsBean.thirdAppKey
                params["app_user_package"] = bundleNames[2]
                // A card number, when present, identifies the certificate as "cn". Otherwise the
                // fourth name part is sent as the user id.
                if (userCertInfo == null || userCertInfo.cardNum.isEmpty()) {
                    params["app_user_id"] = bundleNames[3]
                } else {
                    params["cn"] = userCertInfo.cardNum
                }
                val httpsClient = HttpsClient(ServerConfig.serverUrl + "/certifyServer/xasv/cert_disable")
                httpsClient.postForm(params)
            } catch (e: Exception) {
                // Turning the exception into prefixed text keeps the async result a String on
                // every path.
                HttpsClient.errorPrefix + ":" + e.message
            }
        }).await()
        // Prefixed text came from the catch above, not from the server, so it fills both
        // resultDesc and result unchanged.
        if (response.startsWith(HttpsClient.errorPrefix)) {
            certResultBean.resultCode = ResultCodes.codeFailure
            certResultBean.resultDesc = response
            certResultBean.result = response
        } else {
            // A reply that is not JSON or lacks result_code or msg maps to codeFailure.
            try {
                val jsonObject = JSONObject(response)
                certResultBean.resultCode = jsonObject.getString("result_code")
                certResultBean.resultDesc = jsonObject.getString("msg")
                certResultBean.result = jsonObject.getString("msg")
            } catch (e: Exception) {
                certResultBean.resultCode = ResultCodes.codeFailure
                certResultBean.resultDesc = HttpsClient.errorPrefix + ":" + e.message
                certResultBean.result = HttpsClient.errorPrefix + ":" + e.message
            }
        }
        certOperateCallback(
            certResultBean.flag,
            certResultBean.businessNo,
            certResultBean.resultCode,
            certResultBean.resultDesc,
            certResultBean.result
        )
    }
}
