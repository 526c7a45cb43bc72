/*
 * Keeps a shared registry of SignCategory entries keyed by signType and starts the registered
 * signing activity on request. Entries must be registered before sign is called. On a miss, the
 * given NoSuchActionCallback runs, or a short Toast appears when no callback is supplied.
 */
package com.obrilio.autoregister

import android.content.Intent
import android.widget.Toast
import android.support.v7.app.AppCompatActivity
import com.fentador.autoregister.R
import java.util.HashMap

/**
 * 签名注册管理类
 */
class SignRegisterManager {

    companion object {
        /**
         * A later register with the same signType replaces the earlier entry; null categories are
         * skipped.
         */
        private val categorys: HashMap<String, SignCategory> = HashMap()

        @JvmStatic
        fun getSupportSignTypes(): List<String> {
            return categorys.keys.toMutableList()
        }

        @JvmStatic
        fun register(category: SignCategory?) {
            category?.let {
                categorys.put(category.signType, category)
            }
        }

        private fun getSignActivityByName(type: String): Class<AppCompatActivity>? {
            return categorys[type]?.signActivity
        }

        /**
         * 签名
         * */
        @JvmStatic
        fun sign(
            activity: AppCompatActivity,
            signType: String,
            sendMsgId: String,
            callback: NoSuchActionCallback? = null
        ) {
            if (categorys.keys.contains(signType)) {
                getSignActivityByName(signType)?.let {
                    val intent = Intent(activity, it)
                    // The signing activity receives only sendMsgId, under that same key.
                    intent.putExtra("sendMsgId",sendMsgId)
                    activity.startActivity(intent)
                }
            } else {
                if (callback == null) {
                    Toast.makeText(activity, activity.getString(R.string.zsgs_autoregister_no_such_sign_type), Toast.LENGTH_SHORT).show()
                } else {
                    callback.noSuchAction()
                }
            }
        }

    }
}
