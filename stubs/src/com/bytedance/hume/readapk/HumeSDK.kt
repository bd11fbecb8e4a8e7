// Stand-in for ByteDance HumeSDK (com.bytedance.hume.readapk.HumeSDK, not on Maven Central), which
// reads a channel written into the APK's signing block. No channel is embedded in this build, so
// getChannel answers none ("").
package com.bytedance.hume.readapk

import android.content.Context

object HumeSDK {
    @JvmStatic
    fun getChannel(context: Context): String? = ""

    @JvmStatic
    fun getVersion(): String = "stand-in"
}
