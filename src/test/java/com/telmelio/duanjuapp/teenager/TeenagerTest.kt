package com.telmelio.duanjuapp.teenager

import android.content.Intent
import android.os.Looper
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.utils.VerificationCodeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeenagerTest {
    private val sp get() = SharedPreferencesHelper(RuntimeEnvironment.getApplication())

    private fun pwdPage(intent: Intent? = null): SetTeenagerPwdActivity {
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), SetTeenagerPwdActivity::class.java)
        return Robolectric.buildActivity(SetTeenagerPwdActivity::class.java, i).setup().get()
    }

    private fun SetTeenagerPwdActivity.enter(pwd: String) =
        findViewById<VerificationCodeView>(R.id.verificationCodeView).setText(pwd)

    @Test
    fun openingWithPasswordStoresItAndStartsTeenagerHome() {
        val activity = pwdPage()
        activity.enter("1234")
        activity.enter("5678")
        assertFalse("mismatch refused", sp.getBoolean(Constant.IS_TEENAGER))
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.enter("1234")
        activity.enter("1234")
        assertTrue(sp.getBoolean(Constant.IS_TEENAGER))
        assertEquals("1234", sp.getString(SetTeenagerPwdActivity.TEENAGER_PWD))
        assertEquals(TeenagerMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    class Collector {
        val codes = mutableListOf<Int>()
        @Subscribe fun on(event: EventBusNotifyEvent) { codes.add(event.result) }
    }

    @Test
    fun fortyMinutesOfUsePostsTheLimitEvent() {
        sp.putBoolean(Constant.IS_TEENAGER, true)
        MyApplication.appInBackground = false
        val collector = Collector()
        EventBus.getDefault().register(collector)
        try {
            TeenagerTimeHelper.start(RuntimeEnvironment.getApplication())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39))
            assertFalse(collector.codes.contains(Constant.TEENAGER_TIME_OUT))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            assertTrue(collector.codes.contains(Constant.TEENAGER_TIME_OUT))
            // a start later the same day, already over the limit, posts it again
            collector.codes.clear()
            TeenagerTimeHelper.start(RuntimeEnvironment.getApplication())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            assertTrue(collector.codes.contains(Constant.TEENAGER_TIME_OUT))
        } finally {
            TeenagerTimeHelper.stop()
            EventBus.getDefault().unregister(collector)
        }
    }

    @Test
    fun closingNeedsTheRightPassword() {
        sp.putBoolean(Constant.IS_TEENAGER, true)
        sp.putString(SetTeenagerPwdActivity.TEENAGER_PWD, "1234")
        val activity = pwdPage(Intent(RuntimeEnvironment.getApplication(), SetTeenagerPwdActivity::class.java)
            .putExtra("isClose", true))
        activity.enter("4321")
        assertTrue(sp.getBoolean(Constant.IS_TEENAGER))
        assertFalse(activity.isFinishing)

        activity.enter("1234")
        assertFalse(sp.getBoolean(Constant.IS_TEENAGER))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
