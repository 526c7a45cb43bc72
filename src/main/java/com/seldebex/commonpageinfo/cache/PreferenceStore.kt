/*
 * Opens a named SharedPreferences file in the given mode and reads strings from it, giving an
 * empty string for absent keys.
 */
package com.seldebex.commonpageinfo.cache

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context, prefName: String, mode: Int) {

    private val preferences = context.getSharedPreferences(prefName, mode)
    private val editor = preferences.edit()

    fun getString(key: String) : String {
        return preferences.getString(key, "")!!
    }
}
