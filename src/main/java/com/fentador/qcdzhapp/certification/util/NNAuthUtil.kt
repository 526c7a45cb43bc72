/*
 * Runs an identity check in three steps and can later fetch the check's details. startToAuth first
 * calls getAuthCode, which posts an encrypted request built by getEncodeCode to serverUrl. It then
 * passes the decrypted Content to AuthNewResult.startAuth with the person's name, ID number and
 * phone. It parses that step's JSON result and reports success only with a TID. getAuthInfo takes
 * that TID and posts a second encrypted request built by getEncodeAuthInfo. The singleton keeps no
 * changing state, so both flows can run without a required order beyond needing a TID first.
 */
package com.fentador.qcdzhapp.certification.util

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.jungle.authlibrary.AuthNewResult
import com.jungle.authlibrary.GetResultListener
import com.jungle.authlibrary.util.DigestUtils
import com.jungle.authlibrary.util.JSONUtils
import com.fentador.qcdzhapp.callback.MessageCallback
import com.fentador.qcdzhapp.utils.LogUtil
import com.fentador.qcdzhapp.utils.SystemUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONObject

class NNAuthUtil private constructor(){
    private val account = "YOUR_ACCOUNT"
    private val userAccount = "YOUR_USER_ID"
    private val pwd = "YOUR_PASSWORD"
    /**
     * The getter rereads the stored preference on every access, so a changed server address
     * applies to the next request without recreating the singleton.
     */
    private val serverUrl get() = SystemUtil.getSharedString("nnServerUrl", "http://serviceapi.example:16822/API/Basic/ITFPublic/ITFCenter")
    private val limitCode = "OtherAuthRequest"
    private val authInfoCode = "OtherAuthIDCardInfo"

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still create one
         * instance.
         */
        val instance: NNAuthUtil by lazy { NNAuthUtil() }
    }

    fun startToAuth(activity: Activity, name: String, cerNo: String, phone: String, callback: MessageCallback<String, String>) {
        //获取参数
        getAuthCode(name, cerNo, phone, object : MessageCallback<String, String> {
            override fun success(result: String?) {
                result?.also {
                    AuthNewResult.getInstance().startAuth(activity, it, cerNo, name, phone, object : GetResultListener {
                        override fun getResult(result: String) {
                            LogUtil.e("认证结果：$result")
                            // The defaults passed here mean a result with no State counts as 0 and
                            // takes the failure branch with the default message.
                            val state = JSONUtils.get(result, "State", 0) as Int
                            val message = JSONUtils.get(result, "Message", "认证数据上报失败") as String
                            val content = JSONUtils.get(result, "Content", "") as String
                            // State 1 only means the result was uploaded. The person's outcome
                            // comes from LZZT inside Content, e.g. Content {"LZZT":3,...} ends in
                            // fail("人工审核").
                            if (state == 1) { // 认证结果上传成功
                                if (!TextUtils.isEmpty(content)) {
                                    //LZZT:1认证通过，0未审核，2认证不通过，3人工审核
                                    val auth = JSONUtils.get(content, "LZZT", -1) as Int
                                    //获取TID
                                    val tid = JSONUtils.get(content, "TID", "") as String
                                    // Only LZZT 1 reaches success, and TID falls back to an empty
                                    // string if Content lacks it.
                                    if (auth == 1) {
                                        callback.success(tid)
                                    } else {
                                        val info = when (auth) {
                                            0 -> "未审核"
                                            2 -> "认证不通过 "
                                            3 -> "人工审核"
                                            else -> "认证未通过"
                                        }
                                        callback.fail(info)
                                    }
                                } else {
                                    callback.fail("认证失败")
                                }
                            } else {
                                callback.fail(message)
                            }

                        }
                    })
                }

            }

            // Failures from the first request reach the caller's callback unchanged, so the caller
            // sees the server's Message or the network error text.
            override fun fail(result: String?) {
                callback.fail(result)
            }

        })
    }


    /**
     * Expects the TID that startToAuth hands to success. The Content string is returned undecoded
     * for the caller to parse.
     */
    fun getAuthInfo(tid: String, callback: MessageCallback<String, String>) {
        val encodeAuthInfo = getEncodeAuthInfo(tid)
        OkHttpUtils.postString()
            .url(serverUrl)
            .content(encodeAuthInfo)
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String?) {
                    // The body must be decrypted before parsing. A missing State defaults to -1
                    // and so is reported through fail with Message.
                    val res = DigestUtils.decrypt(response)
                    LogUtil.e("响应结果：$res")
                    val json = JSONObject(res)
                    if (json.optInt("State", -1) == 1) {
                        callback.success(json.optString("Content"))
                    } else {
                        callback.fail(json.optString("Message"))
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    // The exception is dropped, and every network error yields the same fixed
                    // text.
                    callback.fail("获取请求码失败")
                }
            })
    }

    /**
     * Builds {"ParasInfo": "{USERID, USERPWD, SBH, PARAMETER}"} where PARAMETER is itself the JSON
     * text {"CertifyID": tid}. Each inner level is a JSON string, not an object, and the whole
     * result is then encrypted.
     */
    private fun getEncodeAuthInfo(tid: String): String {
        var map = HashMap<String, String>(1)
        map["CertifyID"] = tid
        var authInfoMap = HashMap<String, String>(4)
        authInfoMap["USERID"] = userAccount
        authInfoMap["USERPWD"] = pwd
        authInfoMap["SBH"] = authInfoCode
        // Serializing to a string here makes the outer JSON carry escaped quotes, which is the
        // nesting the server receives.
        authInfoMap["PARAMETER"] = Gson().toJson(map)
        var content = HashMap<String, String>(1)
        content["ParasInfo"] = Gson().toJson(authInfoMap)
        return DigestUtils.encrypt(Gson().toJson(content))
    }


    /**
     * Shares the response handling of getAuthInfo. On State 1, Content becomes the code that
     * startToAuth hands to AuthNewResult.
     */
    private fun getAuthCode(name: String, cerNo: String, phone: String, callback: MessageCallback<String, String>) {
        //RedirectURL 回调地址
        //IDCard 身份证号码
        //Name 姓名
        var encodeCode = getEncodeCode(name, cerNo, phone)
        LogUtil.e("请求参数：$encodeCode，请求地址：$serverUrl")
        OkHttpUtils.postString()
            .url(serverUrl)
            .content(encodeCode)
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String?) {
                    val res = DigestUtils.decrypt(response)
                    LogUtil.e("响应结果：$res")
                    val json = JSONObject(res)
                    if (json.optInt("State", -1) == 1) {
                        callback.success(json.optString("Content"))
                    } else {
                        callback.fail(json.optString("Message"))
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    callback.fail("获取请求码失败")
                }
            })
    }

    /**
     * The same password is sent twice, as PWD in the parameters and as USERPWD in the wrapper. SBH
     * selects limitCode instead of authInfoCode.
     */
    private fun getEncodeCode(name: String, cerNo: String, phone: String): String {
        var map = HashMap<String, String>(6)
        map["Account"] = account
        map["PWD"] = pwd
        map["IDCard"] = cerNo
        map["Name"] = name
        map["Mobile"] = phone
        map["RedirectURL"] = "app"
        var authInfoMap = HashMap<String, String>(4)
        authInfoMap["USERID"] = userAccount
        authInfoMap["USERPWD"] = pwd
        authInfoMap["SBH"] = limitCode
        authInfoMap["PARAMETER"] = Gson().toJson(map)
        var content = HashMap<String, String>(1)
        content["ParasInfo"] = Gson().toJson(authInfoMap)
        return DigestUtils.encrypt(Gson().toJson(content))
    }


}
