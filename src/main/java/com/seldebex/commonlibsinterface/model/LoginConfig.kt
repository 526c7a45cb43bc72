/*
 * Holds login settings as private constants. Only the key marking login-only mode, with no
 * signing, is exposed, through getOnlyLoginKey.
 */
package com.seldebex.commonlibsinterface.model

/**
 * 登录配置类
 */
object LoginConfig {
    /** 只进行登录验证,不进行签名操作 */
    private val onlyLoginKey = "is_Only_Login"
    /** 信任的hash */
    private val trustedHashes = arrayListOf(
        "CECC62AF6A3DFA3B593AC1FB1DEE846C3004FABB4D85F03105E9BDCFA99CAF7F",
        "4028DC0240E840441676F9EEC2741C2C6C0907C811F49109C738A2B2B7B5EF29"
    )
    /** 分隔符 */
    private val separator = ",,"
    /** 默认业务编号 */
    private val defaultCode = "10005"

    fun getOnlyLoginKey(): String {
        return onlyLoginKey
    }

}
