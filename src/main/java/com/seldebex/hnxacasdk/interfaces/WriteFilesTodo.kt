/*
 * Receives a whole List of file name strings in a single call and returns nothing.
 */
package com.seldebex.hnxacasdk.interfaces

//    业务接口
//    文件批量处理通道
interface WriteFilesTodo {
    fun fileNames(fileNames: List<String>)
}
