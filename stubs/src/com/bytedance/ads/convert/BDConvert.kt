// Stand-in for ByteDance's conversion SDK com.bytedance.ads.convert.BDConvert (not on Maven
// Central): init only records that it ran; nothing is reported from here.
package com.bytedance.ads.convert

import android.app.Activity
import android.content.Context

object BDConvert {
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun init(context: Context, activity: Activity?) {
        isInitialized = true
    }
}
