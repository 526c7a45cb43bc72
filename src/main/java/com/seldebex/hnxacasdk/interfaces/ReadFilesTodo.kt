/*
 * Receives, in one call, a map from string keys to non-null byte arrays.
 */
package com.seldebex.hnxacasdk.interfaces

//    业务接口
//    文件批量处理通道
interface ReadFilesTodo {
    fun filesBytes(fileBytesMap: Map<String, ByteArray>)
}
