/*
 * Wraps the private preferences file duanju_sp. Every instance opens the same file through the
 * application context, so instances made per call share one store.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file. A missing string reads as "".
 */
class SharedPreferencesHelper(context: Context) {

    private val sp: SharedPreferences =
        context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        sp.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    companion object {
        const val SP_NAME = "duanju_sp"
    }
}
