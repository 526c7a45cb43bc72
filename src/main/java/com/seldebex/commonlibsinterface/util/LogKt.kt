/*
 * Both flags are private and fixed at false, so getDebug always returns false and logDebug never
 * writes anything.
 */
package com.seldebex.commonlibsinterface.util

import android.util.Log

private val debug: Boolean = false
private val verbose: Boolean = false

fun getDebug():Boolean{
    return debug
}
fun logDebug(log:String){
    if (debug||verbose){
        Log.e("信安软盾log"
            ,"---------------------------------------\n$log\n-----------------------------------")
    }
}
