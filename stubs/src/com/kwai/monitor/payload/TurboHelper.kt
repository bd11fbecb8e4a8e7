// Stand-in for Kwai's com.kwai.monitor.payload.TurboHelper (not on Maven Central), which reads a
// channel written into the APK. No channel is embedded in this build, so getChannel answers none ("").
package com.kwai.monitor.payload

import android.content.Context

object TurboHelper {
    @JvmStatic
    fun getChannel(context: Context): String? = ""
}
