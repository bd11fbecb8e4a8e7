/*
 * Reads this app's own version name and code from the package manager, falling back to "" and 0.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

object AppVersionUtil {

    fun getAppVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getAppVersionCode(context: Context): Long {
        return try {
            // PackageInfoCompat returns the long code on every API level, so callers need no
            // version check.
            PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }
}
