/*
 * Receives a single file name string and returns nothing to the caller.
 */
package com.seldebex.hnxacasdk.interfaces

//    业务接口
interface WriteFileTodo {
    fun fileName(fileName: String)
}
