/*
 * A single-method hook that receives one ByteArray and returns nothing.
 */
package com.seldebex.hnxacasdk.interfaces

//    业务接口
interface ReadFileTodo {
    fun fileBytes(fileBytes: ByteArray)
}
