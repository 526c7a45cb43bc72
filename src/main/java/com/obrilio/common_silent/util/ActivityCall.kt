/*
 * Declares a one-method callback whose only argument is a nullable Intent.
 */
package com.obrilio.common_silent.util

import android.content.Intent

interface ActivityCall {
    fun callBack(data: Intent?)
}
