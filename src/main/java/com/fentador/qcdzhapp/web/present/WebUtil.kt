/*
 * The private constructor leaves util as the only way to get an instance, built on first read;
 * sign calls auth with fixed values, leaving cerType at its default.
 */
package com.fentador.qcdzhapp.web.present

class WebUtil private constructor() {


    //认证，获取认证类型
    fun auth(name: String, cerNo: String, authType: String?, cerType: String = "10") {

    }

    //上传签名视屏


    fun uploadSignVideo(cerNo: String, busiId: String, apprType: String="02") {

    }

    //上传银行卡视屏
    fun uploadBankVideo(cerNo: String, busiId: String) {

    }

    //签名
    fun sign(sendMsgId: String, signWay: String?) {

        auth("TestUser","12345678", null)


    }

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads still share one
         * instance.
         */
        val util by lazy { WebUtil() }
    }

}
