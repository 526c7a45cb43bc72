/*
 * Exposes a lazily created singleton whose Application is resolved from BaseUtil on first access.
 */
package com.fentador.qcdzhapp.lib

import android.app.Application

import android.arch.lifecycle.LifecycleOwner
import com.fentador.qcdzhapp.utils.BaseUtil

class UploadUtil {
    companion object {
        val util: UploadUtil by lazy { UploadUtil() }
    }

    val application: Application by lazy { BaseUtil.application() }

    fun checkUpload(owner: LifecycleOwner,showError : Boolean= false) {

    }

}
