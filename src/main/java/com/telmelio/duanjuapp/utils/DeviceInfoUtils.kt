/*
 * Gives the device's Android ID and a one-line description built from Build fields.
 */
package com.telmelio.duanjuapp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

object DeviceInfoUtils {

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // Settings may return null for ANDROID_ID; that becomes "".
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * Brand, model and system version, e.g. "Xiaomi 2211133C Android 14 (34)".
     */
    fun getDeviceInfo(context: Context): String {
        return "${Build.BRAND} ${Build.MODEL} Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
    }
}
