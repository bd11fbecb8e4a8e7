// Stand-in for ByteDance AppLog's com.bytedance.applog.InitConfig (not on Maven Central): holds the
// settings the app passes to AppLog.init.
package com.bytedance.applog

class InitConfig(val aid: String, val channel: String) {
    var uriConfig: Int = 0
        private set
    var isImeiEnable: Boolean = true
        private set
    var isAutoTrackEnabled: Boolean = true
        private set
    var isLogEnable: Boolean = false
        private set
    var isPlayEnable: Boolean = false
        private set

    fun setUriConfig(uriConfig: Int) {
        this.uriConfig = uriConfig
    }

    fun setImeiEnable(enable: Boolean) {
        isImeiEnable = enable
    }

    fun setAutoTrackEnabled(enable: Boolean) {
        isAutoTrackEnabled = enable
    }

    fun setLogEnable(enable: Boolean) {
        isLogEnable = enable
    }

    fun setEnablePlay(enable: Boolean) {
        isPlayEnable = enable
    }
}
