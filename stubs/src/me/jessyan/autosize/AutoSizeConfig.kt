// Stand-in for AndroidAutoSize (me.jessyan:autosize), which Maven Central does not serve: only the
// members the app calls. The stand-in adapts no density; it keeps the stop/restart state.
package me.jessyan.autosize

import android.app.Activity

class AutoSizeConfig private constructor() {

    /** True between stop(activity) and restart(). */
    var isStop: Boolean = false
        private set

    fun stop(activity: Activity) {
        isStop = true
    }

    fun restart() {
        isStop = false
    }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
