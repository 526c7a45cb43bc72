package com.seldebex.hnxacasdk

import android.content.Context
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers
import com.seldebex.hnxacasdk.impls.ClientSDKImplZY

object ClientSDKFactory {
    /**
     * The ZY supplier (the only one) gets its own implementation; a new supplier needs a branch here.
     */
    fun createClientSDKInstance(
        context: Context,
        thirdAppKey: String,
        thirdAppUserName: String,
        keySupplier: SoftKeySuppliers
    ): ClientSDKBase {

        when(keySupplier){
            SoftKeySuppliers.ZY ->{
                return  ClientSDKImplZY(context, thirdAppKey, thirdAppUserName, keySupplier)
            }
        }
    }
}
