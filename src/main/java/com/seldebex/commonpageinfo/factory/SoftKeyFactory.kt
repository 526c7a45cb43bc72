/*
 * Creates the CertService for soft certificates. create picks an implementation by type code, and
 * every code, matched or not, returns a new CertSoftKeyImpl built from the given context.
 */
package com.seldebex.commonpageinfo.factory

import android.content.Context
import com.seldebex.commonlibsinterface.api.CertService
import com.seldebex.hnxacasoftkey.CertSoftKeyImpl

/**
 * 软证书创建工厂
 */
object SoftKeyFactory {
    private const val TYPE_FIRST = 1
    private const val TYPE_SECOND = 2
    fun create(type: Int, context: Context): CertService {
        return when (type) {
            TYPE_FIRST -> {
                CertSoftKeyImpl(context)
            }
            else -> {
                CertSoftKeyImpl(context)
            }
        }
    }
}
