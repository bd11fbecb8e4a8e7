// Stand-in for ByteDance AppLog's com.bytedance.applog.IOaidObserver (not on Maven Central).
package com.bytedance.applog

fun interface IOaidObserver {
    fun onOaidLoaded(oaid: Oaid)

    /** The device's OAID; id is null when the device has no OAID provider. */
    class Oaid(@JvmField val id: String?)
}
