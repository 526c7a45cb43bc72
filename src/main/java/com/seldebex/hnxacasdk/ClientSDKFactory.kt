package com.seldebex.hnxacasdk

import android.content.Context
import com.seldebex.hnxacasdk.enums.SoftKeySuppliers
import com.seldebex.hnxacasdk.impls.ClientSDKImplZY

object ClientSDKFactory {
    /**
     * The ZY supplier gets its own implementation; every other supplier value falls through to the
     * default one, so a new supplier needs a branch here to differ.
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
