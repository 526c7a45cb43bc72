/*
 * Parses one OkGo string response body as a JSON object and hands a single success and msg pair to
 * the BaseJsonCall. Any exception raised while parsing becomes a failure result instead of
 * propagating.
 */
package com.fentador.qcdzhapp.callback

import com.lzy.okgo.model.Response

import org.json.JSONObject

private class BaseJsonCallResponseHandler(private val res: Response<String>, private val call: BaseJsonCall) : () -> Unit {
    override fun invoke() {
        val body = res.body() as String
        try {
            val jsonObject = JSONObject(body)
            // A missing or non-boolean success field counts as failure, and a body that is not
            // valid JSON reports a fixed type-error message instead of throwing.
            val success = jsonObject.optBoolean("success", false)
            // The empty default means result receives "" rather than null when the reply has no
            // msg key.
            val msg = jsonObject.optString("msg", "")
            call.result(success, msg)
        } catch (e: Exception) {
            e.printStackTrace()
            call.result(false, "数据类型异常")
        }
    }
}
