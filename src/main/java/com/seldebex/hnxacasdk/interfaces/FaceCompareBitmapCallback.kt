/*
 * Besides the string result, it accepts any number of trailing nullable values of any type, which
 * arrive as an Array<out Any?>.
 */
package com.seldebex.hnxacasdk.interfaces

interface FaceCompareBitmapCallback {

    fun resultCallback(
        flag: String,
        businessNo: String,
        resultCode: String,
        resultDesc: String,
        result: String,
        vararg finalresults: Any?
    )

}
