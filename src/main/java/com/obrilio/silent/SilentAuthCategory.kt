/*
 * Registers SilentCertActivity as an AuthCategory, exposing that activity's class as the auth
 * activity and a fixed label as the auth type.
 */
package com.obrilio.silent

import android.support.v7.app.AppCompatActivity
import com.obrilio.autoregister.AuthCategory
import com.obrilio.common_silent.view.SilentCertActivity

class SilentAuthCategory : AuthCategory {
    override val authActivity: Class<AppCompatActivity> get() {
        @Suppress("UNCHECKED_CAST")
        return SilentCertActivity()::class.java as Class<AppCompatActivity>
    }

    override val authType: String get() {
        return "政务认证"
    }
}
