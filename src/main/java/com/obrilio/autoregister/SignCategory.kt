/*
 * Contract for a signing method: a type key and its activity class.
 */
package com.obrilio.autoregister

import android.support.v7.app.AppCompatActivity

/**
 * 实现此接口！！定义支持的签名方式
 * */
interface SignCategory {
    val signType:String
    val signActivity:Class<AppCompatActivity>
}
