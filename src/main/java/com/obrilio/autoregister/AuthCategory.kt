/*
 * Contract for an authentication method: a type key and the activity class that performs it.
 */
package com.obrilio.autoregister

import android.support.v7.app.AppCompatActivity

/**
 * 实现此接口！！定义支持的认证方式
 * */
interface AuthCategory {
    val authType:String
    val authActivity:Class<AppCompatActivity>
}
