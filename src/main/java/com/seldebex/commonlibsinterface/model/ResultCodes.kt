/*
 * Collects the result codes and messages returned to callers. Codes are numeric strings, with "0"
 * for success and negative values for failure, cancel and server error. Each constant also has a
 * plain getter.
 */
package com.seldebex.commonlibsinterface.model

/**
 * 消息返回码
 */
object ResultCodes {
    /** 失败 */
    const val codeFailure = "-10000"
    /** 成功 */
    const val codeSuccess = "0"
    /** 用户取消 */
    const val codeUserCancel = "-10001"
    /** 验证服务器发生异常 */
    const val codeServerError = "-10002"

    /** 程序异常 */
    const val messageAppException = "程序异常"
    /** 成功 */
    const val messageSuccess = "成功"
    /** 该接口未实现 */
    const val messageNotImplemented = "该接口未实现"
    /** 证书已经过期 */
    const val messageCertExpired = "证书已经过期"

    /**
     * Each getter returns its const unchanged, so a caller comparing against either form gets the
     * same outcome.
     */
    fun getCodeFailure(): String {
        return codeFailure
    }

    fun getCodeSuccess(): String {
        return codeSuccess
    }

    fun getCodeUserCancel(): String {
        return codeUserCancel
    }

    fun getCodeServerError(): String {
        return codeServerError
    }

    fun getMessageAppException(): String {
        return messageAppException
    }

    fun getMessageSuccess(): String {
        return messageSuccess
    }

    fun getMessageNotImplemented(): String {
        return messageNotImplemented
    }

    fun getMessageCertExpired(): String {
        return messageCertExpired
    }

}
