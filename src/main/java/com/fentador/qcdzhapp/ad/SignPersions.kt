/*
 * Mutable reply model for the sign-person list; allsign starts as an empty ArrayList rather than
 * null.
 */
package com.fentador.qcdzhapp.ad

/**
 * 签名人员列表：result 为 "1" 时成功，allsign 为签名人员（证件号 cerno，是否已签 issign = "yes"/"no"）
 */
class SignPersions {
    var result: String? = null
    var msg: String? = null
    var allsign: List<AllsignBean> = ArrayList()

    class AllsignBean {
        var cerno: String? = null
        var issign: String? = null
    }
}
