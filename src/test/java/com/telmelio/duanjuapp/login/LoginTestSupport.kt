package com.telmelio.duanjuapp.login

import android.os.Looper
import android.widget.TextView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.stubserver.StubServer
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Stub server set-up, waiting on the main looper, and reading MyToast texts for the login/VIP tests. */
object LoginTestSupport {

    /** Starts (once) and re-seeds the stub server, points the app at it and makes this device a fresh guest. */
    fun startStubAsGuest() {
        useFreshStub()
        Constant.uid = StubServer.visitor()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()

    /** Collects the EventBus codes posted while registered. */
    class EventRecorder {
        val codes = mutableListOf<Int>()

        @Subscribe
        fun onEvent(event: EventBusNotifyEvent) {
            codes.add(event.result)
        }
    }
}

