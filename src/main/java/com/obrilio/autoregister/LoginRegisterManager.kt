/*
 * Holds a publicly mutable map from keys to LoginCategory entries.
 */
package com.obrilio.autoregister

import java.util.HashMap

/**
 * 登录注册管理类，在Application中将所有的添加，即可。
 * */
object LoginRegisterManager {
   var loginMap:HashMap<String,LoginCategory> = HashMap()

    fun login(){
    }
}
