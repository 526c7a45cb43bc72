package com.obrilio.silent

import androidx.appcompat.app.AppCompatActivity
import com.obrilio.autoregister.AuthCategory
import com.obrilio.silent.view.SilentCertActivity

class SilentAuthCategory : AuthCategory {
    override fun getAuthActivity(): Class<out AppCompatActivity> {
        // Creates a throwaway activity instance only to read its class.
        return SilentCertActivity()::class.java
    }

    override fun getAuthType(): String {
        // This label is the type string returned for this category.
        return "政务认证"
    }
}
