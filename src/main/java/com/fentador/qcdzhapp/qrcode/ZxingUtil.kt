/*
 * Classifies a scanned QR string and acts on it: it logs in, opens a web view or shows an error
 * dialog. The when checks run in a fixed order, so the first match wins. For example,
 * "uId=5&pId=2&bu=1" fails isLogin because it contains pId and goes to the isZsgsContent branch. A
 * URL that contains uId but no pId takes the login path, not the web view.
 */
package com.fentador.qcdzhapp.qrcode

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.fentador.qcdzhapp.login.view.LoginActivity
import com.fentador.qcdzhapp.utils.SystemUtil
import com.fentador.qcdzhapp.utils.ToastUtil
import com.fentador.qcdzhapp.web.view.UpLoadWebView

class ZxingUtil private constructor() {
    companion object {
        /**
         * The singleton is built on first access, and Kotlin's default lazy is synchronized.
         */
        val util: ZxingUtil by lazy { ZxingUtil() }
    }

    fun dispatchQrCode(content: String, activity: Activity) {
        when {
            isLogin(content) -> {
                login(content, activity)
            }
            isZsgsContent(content) -> {

            }
            isUrl(content) -> {
                val intent = Intent(activity, UpLoadWebView::class.java)
                intent.putExtra("url", content)
                activity.startActivity(intent)
                activity.finish()
            }
            else -> {
                // The dialog cannot be cancelled, so the only way out is the button, which also
                // finishes the scanning activity.
                AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setCancelable(false)
                    .setMessage("$content\n不是有效的内容")
                    .setNegativeButton("确定") { dialog, _ ->
                        dialog.cancel()
                        activity.finish()
                    }
                    .create()
                    .show()
            }
        }
    }

    fun isLogin(content: String): Boolean {
        // Plain case-sensitive substring tests, so "uid" does not match.
        return (content.contains("uId") && !content.contains("pId"))
    }

    fun isZsgsContent(content: String): Boolean {
        return content.contains("uploadIdCard")
                || (content.contains("uId") && content.contains("pId") && content.contains("bu"))
                || (content.contains("sendMsgId") && content.contains("signWay"))
                || content.contains("flag=signVideo")
                || (content.contains("busiId") && content.contains("pageNum"))
    }

    fun isUrl(content: String): Boolean {
        return content.startsWith("http://") || content.startsWith("https://")
    }

    fun login(content: String, activity: Activity) {
        // If the flag was never stored, it reads as false, so the user is sent to login.
        val isLogin = SystemUtil.getSharedBoolean("isLogin", false)
        if (!isLogin) {
            ToastUtil.getInstance()
                .showMsg("请登录后再进行扫码登录操作")
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()

        }
    }
}
