/*
 * Serializable record of name, cerNo, phone, dates and certType, so it can travel as an Intent
 * extra.
 */
package com.obrilio.common_silent.util

import java.io.Serializable

data class Person(
        var name: String,
        var cerNo: String,
        var phone: String?,
        var startDate: String?,
        var endDate: String?,
        var certType: String? = null
) : Serializable
