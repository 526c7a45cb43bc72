package com.seldebex.commonlibsinterface.model

import java.io.Serializable

/**
 * Every property is lateinit with no initializer, so reading one the producer never assigned
 * throws UninitializedPropertyAccessException.
 */
class SignResult : Serializable {
    lateinit var resultCode: String//接口执行结果 0成功
    lateinit var resultDesc: String//返回代码描述信息
    lateinit var signData: String // 数字签名
    lateinit var signCert: String // 签名证书公钥
    lateinit var signContent: String // 签名原文
    lateinit var flag: String // 业务系统透传参数
    lateinit var results: Map<String, ByteArray> // (批量)签名结果
    lateinit var resultBytes: ByteArray // 返回结果
    lateinit var businessNo: String //业务编号
    lateinit var result: String // 接口执行结果
    lateinit var signDatas: Map<String, String> // (批量)数字签名
}
