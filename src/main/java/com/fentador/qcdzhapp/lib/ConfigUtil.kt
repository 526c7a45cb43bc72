/*
 * Holds shared connection settings as static state: a host, a project name and an area code. The
 * host and project name are joined into one base address. A lazily built singleton gives access to
 * the instance, and the instance can list the field names of Config as one comma-separated string.
 */
package com.fentador.qcdzhapp.lib

import androidx.lifecycle.LifecycleOwner

import com.fentador.qcdzhapp.bean.Config

import java.io.File

class ConfigUtil {
    companion object {
        @JvmStatic
        @get:JvmName("util")
        val util: ConfigUtil by lazy { ConfigUtil() }

        /**
         * These must be assigned before they are read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var host: String
        lateinit var projectName: String
        lateinit var areaCode: String

        /**
         * Joins the two parts with the platform separator, which is "/" on Android, so host "h"
         * and project "p" give "h/p".
         */
        fun getFullUrl() = host + File.separator + projectName
    }

    suspend fun initConfig(owner: LifecycleOwner) {

    }

    private fun getConfigKeys() = buildString {
        try {
            val declaredFields = Config().javaClass.declaredFields
            for (i in declaredFields.indices) {
                val declaredField = declaredFields[i]
                declaredField.isAccessible = true
                // The comma goes before every name except the first, so fields a and b give "a,b".
                if (i != 0)
                    append(",")
                append(declaredField.name)
            }
        } catch (e: Exception) {
            // On failure, the names appended so far are still returned.
            e.printStackTrace()
        }
    }

}
