package com.telmelio.duanjuapp.utils

import android.util.Log

/**
 * Log wrapper: prints only while debug is on.
 */
object L {
    private var isDebug = true
    private const val DEFAULT_TAG = "DuanJu"

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }

    fun e(msg: String) {
        e(DEFAULT_TAG, msg)
    }
}
