/*
 * Reads a string stored under "value" in a Message and reports the result to a MessageCallback.
 * When what is 1, the string is parsed as JSON. A true success flag with a non-blank parameter
 * calls success; anything else calls fail with the server's msg or a fixed message. Any other what
 * passes the raw string to fail.
 */
package com.fentador.qcdzhapp.web

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.fentador.qcdzhapp.callback.MessageCallback
import com.fentador.qcdzhapp.utils.LogUtil
import org.json.JSONObject

internal class AuthInfoCallback(val mCallback: MessageCallback<String, String>) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val value = msg.data.getString("value")
        LogUtil.e("认证信息：" + value)
        // A missing or empty value fails here, before what is checked.
        if (TextUtils.isEmpty(value)) {
            mCallback.fail("获取认证信息失败")
            return true
        }
        if (msg.what == 1) {//获取成功
            try {
                val json = JSONObject(value)
                if (json.optBoolean("success", false)) {
                    val parameter = json.optString("parameter")
                    if (parameter.isNotBlank()) {
                        mCallback.success(parameter)
                    } else {
                        mCallback.fail("获取认证信息失败")
                    }
                } else {
                    mCallback.fail(json.optString("msg", "获取认证信息失败"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mCallback.fail("获取认证信息失败")
            }
        } else {
            mCallback.fail(value)
        }
        // Returning true tells the Handler the message is handled, so it does not pass it on to
        // its own handleMessage.
        return true
    }
}
