/*
 * Wraps the Login library behind a lazily created shared instance. login configures ContextUtils,
 * then starts the library login and forwards its result to the caller's LoginCallback; exit
 * requests logout and only logs the outcome.
 */
package com.obrilio.nxlogin

import android.app.Activity
import android.util.Log
import com.nx.nxapp.libLogin.helper.Login
import com.nx.nxapp.libLogin.util.ContextUtils

class NxLogin {

    val TAG = "NxLogin"

    companion object {

        @JvmStatic
        val instance: NxLogin by lazy { NxLogin() }
    }

    fun login(activity: Activity, appId: String, debug: Boolean, callback: LoginCallback) {
        // Runs before startLogin so the library already has this application, appId and
        // environment when login begins.
        ContextUtils.getInstance().init(activity.application,appId)
        ContextUtils.getInstance().setEnvironment(debug)
        Login.startLogin(activity, object : Login.LoginCallback {
            override fun loginSuccess(userInfo: String) {
                Log.e(TAG,"登录成功")
                callback.success(userInfo)
            }

            //参数1resCode：错误码，参数2resMsg：错误信息
            override fun loginFaild(resCode: String?, resMsg: String?) {

                Log.e(TAG,"登录失败错误码：${resCode}，具体原因：${resMsg}")
                // A null resMsg falls back to a fixed failure text, so fail always receives a
                // non-null string.
                callback.fail(resMsg?:"登录失败")
            }
        })
    }

    fun exit() {
        Login.logout(object : Login.LogoutCallback {
            override fun LogoutFaild(resCode: String?, resMsg: String?) {
                Log.e(TAG,"退出登录失败：${resCode}，${resMsg}")
            }

            override fun LogoutSuccess(resMsg: String?) {
                Log.e(TAG,"退出登录成功：${resMsg}")
            }
        })

    }

}
