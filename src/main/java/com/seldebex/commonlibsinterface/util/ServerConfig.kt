/*
 * serverUrl returns localServerUrl when it is non-null, else picks a URL from serverMode;
 * serverCode maps the mode to a code, and both treat unknown modes as s0.
 */
package com.seldebex.commonlibsinterface.util

// 服务配置
val DELIMITER = "-&-"

object ServerConfig {

//服务器环境标识
var serverMode = "s1"
// 本机服务地址（由设置 xinan_server_url 给出时取代上面的环境）
var localServerUrl: String? = null
val serverUrl:String get(){
    return localServerUrl ?: when(serverMode){
        "s0"->"https://union-worker.vendor.example:9988"
        "s1"->"https://gs.vendor.example"
        else -> "https://union-worker.vendor.example:9988"
    }
}
val serverCode:String get(){
    return when(serverMode){
        "s0"->"0"
        "s1"->"1"
        else -> "0"
    }
}
}
