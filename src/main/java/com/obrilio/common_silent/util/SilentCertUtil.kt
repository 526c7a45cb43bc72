package com.obrilio.common_silent.util

import android.app.Activity
import android.content.Intent
import com.obrilio.common_silent.view.SilentCertActivity

/**
 *无感知
 */
class SilentCertUtil {

    var callback: ActivityCall? = null

    /**
     * @param name 姓名
     * @param cerNo 身份证号
     * @param phone 手机号
     * @param startDate 开始日期
     * @param endDate 有效期
     * @param url 传给认证页的地址
     * @param type 证书类型，默认 0
     */
    fun startToCert(activity: Activity,
                    name: String,
                    cerNo: String,
                    phone: String,
                    startDate: String,
                    endDate: String,
                    url: String,
                    type: Int = 0, call: ActivityCall) {
        val intent = Intent(activity, SilentCertActivity::class.java)
        // Keys "person", "url" and "type" must match what the receiving activity reads.
        intent.putExtra("person", Person(name, cerNo, phone, startDate, endDate))
        intent.putExtra("url", url)
        intent.putExtra("type", type)
        // Only one callback is held, so a second call replaces the first caller's callback.
        this.callback = call
        // Started without a request code, so results reach the caller only through the stored
        // callback.
        activity.startActivity(intent)
    }

    companion object {

        /**
         * Lazy initialization is synchronized by default, so all threads share one instance.
         */
        val instance: SilentCertUtil by lazy {
            SilentCertUtil()
        }

    }

}
