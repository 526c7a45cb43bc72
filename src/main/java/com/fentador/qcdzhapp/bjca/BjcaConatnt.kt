/*
 * Constants compared as strings against server returnCode and SDK errCode values. SUCCESS_CODE is
 * a plain val, not const, so Java code reaches it through BjcaConatnt.INSTANCE.getSUCCESS_CODE()
 * rather than as a static field.
 */
package com.fentador.qcdzhapp.bjca

/**
 * 北京CA相关的返回码与提示：注册码申请（服务端 returnCode）、SDK 结果码（errCode）、证书状态
 */
object BjcaConatnt {
    /** SDK 调用成功的 errCode */
    val SUCCESS_CODE = "0"
    /** 获取注册码成功 */
    const val APPLY_SUCCESS_CODE = "200"
    /** 已注册，需找回 */
    const val APPLY_REPEAT1 = "700"
    const val APPLY_REPEAT2 = "705"
    /** 本设备没有证书 */
    const val NO_CERT = "本设备没证书"
    /** 本设备有证书，但证书不可用 */
    const val HAVE_CERT_NOTUSEFUL = "本设备有证书,但证书不可用"
    /** 证书状态：可用 */
    const val SDK_HAVE_USEFUL = "ENABLE"
}
