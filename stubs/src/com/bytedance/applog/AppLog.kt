// Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog, not on Maven Central): init keeps the
// config and sends nothing (there is no ByteDance endpoint here); this device has no OAID
// provider, so an OAID observer is told at once that the OAID is unavailable (id null).
package com.bytedance.applog

import android.app.Activity
import android.content.Context

object AppLog {
    var initConfig: InitConfig? = null
        private set
    var isEncryptAndCompress: Boolean = false
        private set

    @JvmStatic
    fun init(context: Context, config: InitConfig, activity: Activity?) {
        initConfig = config
    }

    @JvmStatic
    fun setEncryptAndCompress(enable: Boolean) {
        isEncryptAndCompress = enable
    }

    @JvmStatic
    fun setOaidObserver(observer: IOaidObserver) {
        observer.onOaidLoaded(IOaidObserver.Oaid(null))
    }
}
