/*
 * Contract for a login method: a key and the activity that handles it.
 */
package com.obrilio.autoregister

import android.support.v7.app.AppCompatActivity

/**
 * 实现此接口！！定义支持的登录方式
 * */
interface LoginCategory {
    val login:String
    val loginActivity:Class<AppCompatActivity>
}
