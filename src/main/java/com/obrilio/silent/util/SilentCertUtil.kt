/*
 * Launches SilentCertActivity with the person details, url and type packed as intent extras. It
 * also stores the caller's ActivityCall in the callback field of a lazily created shared instance
 * before starting the activity.
 */
package com.obrilio.silent.util

import android.app.Activity
import android.content.Intent
import com.obrilio.common_silent.util.ActivityCall
import com.obrilio.common_silent.util.Person
import com.obrilio.common_silent.view.SilentCertActivity

class SilentCertUtil {

    companion object{
        val instance : SilentCertUtil by lazy { SilentCertUtil() }
    }

    /**
     * Holds only the latest call: each startToCert replaces it, and it stays null until the first
     * one.
     */
    var callback : ActivityCall? = null

    fun startToCert(activity: Activity,
                    name:String,
                    cerNo: String,
                    phone: String,
                    startDate: String?,
                    endDate: String?,
                    url : String,
                    type:Int = 0,
                    certType: String,
                    call : ActivityCall) {

        val intent = Intent(activity, SilentCertActivity::class.java)

        // Person goes under the key "person"; startDate and endDate may be null.
        intent.putExtra("person",
            Person(
                name = name,
                cerNo = cerNo,
                phone = phone,
                startDate = startDate,
                endDate = endDate,
                certType = certType)
        )
        intent.putExtra("url", url)
        intent.putExtra("type", type)

        callback = call

        activity.startActivity(intent)
    }
}
