/*
 * Lets callers handle a request for an unregistered type themselves.
 */
package com.obrilio.autoregister

/**
 * 未注册对应类型时的回调
 * */
interface NoSuchActionCallback {
    fun noSuchAction()
}
