/*
 * Tests teenager mode: setting and clearing its password on SetTeenagerPwdActivity, the daily-use
 * timer in TeenagerTimeHelper, and how its limit reaches a video that is playing. Activities are
 * built by Robolectric, and their state lives in the app's shared preferences, read through sp.
 * Minutes of use are simulated by moving the main looper's clock with idleFor. The last test
 * follows the whole path from teenager home to the player, the limit dialog and the password page,
 * moving each ActivityController through its lifecycle by hand in the order a device would.
 */
package com.telmelio.duanjuapp.teenager

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.playerShow.view.PlayerShowFragment
import com.telmelio.duanjuapp.testutil.Decoders
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.testutil.waitForPlayers
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.utils.VerificationCodeView
import com.telmelio.duanjuapp.widget.TipsDialog
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.SimpleTimeZone
import java.util.TimeZone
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class TeenagerTest {
    /**
     * A getter, so each read makes a helper on the current application instead of keeping one
     * across tests.
     */
    private val sp get() = SharedPreferencesHelper(RuntimeEnvironment.getApplication())

    /**
     * Builds the password page up to resumed; a given intent can carry extras such as isClose or
     * type.
     */
    private fun pwdPage(intent: Intent? = null): SetTeenagerPwdActivity {
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), SetTeenagerPwdActivity::class.java)
        return Robolectric.buildActivity(SetTeenagerPwdActivity::class.java, i).setup().get()
    }

    /**
     * Sets the whole code at once; the page acts on each full code, so each call is one attempt.
     */
    private fun SetTeenagerPwdActivity.enter(pwd: String) =
        findViewById<VerificationCodeView>(R.id.verificationCodeView).setText(pwd)

    @Test
    fun openingWithPasswordStoresItAndStartsTeenagerHome() {
        val activity = pwdPage()
        // Setting takes two entries, the code and then its confirmation; 1234 followed by 5678
        // does not match, so nothing is stored and no activity starts.
        activity.enter("1234")
        activity.enter("5678")
        assertFalse("mismatch refused", sp.getBoolean(Constant.IS_TEENAGER))
        assertNull(shadowOf(activity).nextStartedActivity)

        // A matching pair stores the flag and the password and opens TeenagerMainActivity.
        activity.enter("1234")
        activity.enter("1234")
        assertTrue(sp.getBoolean(Constant.IS_TEENAGER))
        assertEquals("1234", sp.getString(SetTeenagerPwdActivity.TEENAGER_PWD))
        assertEquals(TeenagerMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Records the result code of each EventBus event; it is registered on the default bus only
     * inside the timer test.
     */
    class Collector {
        val codes = mutableListOf<Int>()
        @Subscribe fun on(event: EventBusNotifyEvent) { codes.add(event.result) }
    }

    @Test
    fun fortyMinutesOfUsePostsTheLimitEvent() {
        // Teenager mode is on and the app is marked as in the foreground before the timer starts.
        sp.putBoolean(Constant.IS_TEENAGER, true)
        MyApplication.appInBackground = false
        val collector = Collector()
        EventBus.getDefault().register(collector)
        try {
            TeenagerTimeHelper.start(RuntimeEnvironment.getApplication())
            // 39 minutes of looper time stay under the limit, and 2 more pass it, so the event
            // shows only after the second idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(39))
            assertFalse(collector.codes.contains(Constant.TEENAGER_TIME_OUT))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            assertTrue(collector.codes.contains(Constant.TEENAGER_TIME_OUT))
            // a start later the same day, already over the limit, posts it again
            collector.codes.clear()
            // The codes were cleared first, so the event seen after this second start comes from
            // the use time already past the limit.
            TeenagerTimeHelper.start(RuntimeEnvironment.getApplication())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            assertTrue(collector.codes.contains(Constant.TEENAGER_TIME_OUT))
        } finally {
            // Stopped in finally, so the timer is stopped even when an assertion fails.
            TeenagerTimeHelper.stop()
            EventBus.getDefault().unregister(collector)
        }
    }

    @Test
    fun closingNeedsTheRightPassword() {
        sp.putBoolean(Constant.IS_TEENAGER, true)
        sp.putString(SetTeenagerPwdActivity.TEENAGER_PWD, "1234")
        // The isClose extra makes the page check the stored password instead of setting a new one.
        val activity = pwdPage(Intent(RuntimeEnvironment.getApplication(), SetTeenagerPwdActivity::class.java)
            .putExtra("isClose", true))
        // A wrong code leaves teenager mode on and the page open.
        activity.enter("4321")
        assertTrue(sp.getBoolean(Constant.IS_TEENAGER))
        assertFalse(activity.isFinishing)

        // The right code turns the mode off, starts MainActivity and finishes the page.
        activity.enter("1234")
        assertFalse(sp.getBoolean(Constant.IS_TEENAGER))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    private fun waitFor(what: String, player: PlayerShowActivity? = null, cond: () -> Boolean) =
        waitForPlayers(what, { player?.let { fragment(it).playerList.mapNotNull { p -> p.exoPlayer } }.orEmpty() }, cond)

    private fun fragment(player: PlayerShowActivity) = player.supportFragmentManager.findFragmentById(R.id.fl_content) as PlayerShowFragment

    /**
     * Playing means the current view holder's main ExoPlayer reports isPlaying; a null anywhere on
     * the way counts as not playing.
     */
    private fun playing(player: PlayerShowActivity) = fragment(player).currentPlayerVH?.mainPlayer?.exoPlayer?.isPlaying == true

    /**
     * The latest dialog counts only if it is a TipsDialog that is showing with the title 防沉迷提示; in
     * any other case this returns null.
     */
    private fun limitDialog() = (ShadowDialog.getLatestDialog() as? TipsDialog)?.takeIf { it.isShowing && it.binding.titleTv.text == "防沉迷提示" }

    /** 继续使用 on the limit dialog, then the password page with [pwd], left as the user leaves it. */
    private fun continueWith(player: ActivityController<PlayerShowActivity>, pwd: String) {
        // Clicking cancelTv must close the dialog and start the password page with type 2.
        limitDialog()!!.binding.cancelTv.performClick()
        assertNull(limitDialog())
        val intent = shadowOf(player.get()).nextStartedActivity
        assertEquals(2, intent.getIntExtra("type", 0))
        // The player is paused before the page is set up and stopped after it, the order in which
        // a device covers one activity with another.
        player.pause()
        val page = Robolectric.buildActivity(SetTeenagerPwdActivity::class.java, intent).setup()
        player.stop()
        page.get().enter(pwd)
        // A right code finishes the page on its own; after a wrong one, back is pressed so the
        // page leaves as a user would leave it.
        if (!page.get().isFinishing) page.get().onBackPressedDispatcher.onBackPressed()
        page.pause()
        // The player restarts and resumes before the page is stopped and destroyed, which again
        // follows device order.
        player.restart().resume()
        page.stop().destroy()
    }

    @Test
    fun dailyLimitReachesTheNextPlayerAndContinuingNeedsThePassword() {
        val zone = TimeZone.getDefault()
        // the app's clock at 14:00, outside the night hours
        TimeZone.setDefault(SimpleTimeZone(((14 - ZonedDateTime.now(ZoneOffset.UTC).hour + 24) % 24) * 3_600_000, "14h"))
        // Decoders are installed for the player here and reset in finally.
        Decoders.install()
        useFreshStub()
        sp.putBoolean(Constant.IS_TEENAGER, true)
        sp.putString(SetTeenagerPwdActivity.TEENAGER_PWD, "1234")
        MyApplication.appInBackground = false
        val home = Robolectric.buildActivity(TeenagerMainActivity::class.java).setup()
        var player: ActivityController<PlayerShowActivity>? = null
        try {
            val grid = home.get().findViewById<RecyclerView>(R.id.recyclerView)
            // Waits for the first grid cell to exist, so that the click after the clock jump has a
            // view to hit.
            waitFor("teenager square") { grid.findViewHolderForAdapterPosition(0) != null }
            // 40 minutes pass on the teenager home, where nothing shows the limit
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41))
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            var intent: Intent? = null
            // nextStartedActivity removes the intent from the queue, so it is captured the first
            // time it is read.
            waitFor("player opened") { shadowOf(home.get()).nextStartedActivity?.also { intent = it } != null }
            // The player is started with the teenager flag set in its intent.
            assertTrue(intent!!.getBooleanExtra("IS_TEENAGER", false))
            // Home is paused before the player is built and stopped after it, as when one activity
            // covers another.
            home.pause()
            player = Robolectric.buildActivity(PlayerShowActivity::class.java, intent).setup()
            home.stop()
            waitFor("episode playing", player.get()) { playing(player.get()) }
            // the next tick shows the limit in the player, which pauses
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            assertTrue(limitDialog() != null && !playing(player.get()))

            continueWith(player, "4321")
            // A wrong code leaves the dialog showing and playback paused.
            assertTrue("a wrong password keeps the limit", limitDialog() != null && !playing(player.get()))
            continueWith(player, "1234")
            assertNull(limitDialog())
            val exo = fragment(player.get()).currentPlayerVH!!.mainPlayer!!.exoPlayer!!
            // The position is taken after the right code; playback must then move more than 300 ms
            // past it.
            val at = exo.currentPosition
            waitFor("episode playing on", player.get()) { playing(player.get()) && exo.currentPosition > at + 300 }
            // Continuing with the password leaves the recorded use time below LIMIT.
            assertTrue(TeenagerTimeHelper.getUseTime(RuntimeEnvironment.getApplication()) < TeenagerTimeHelper.LIMIT)
        } finally {
            // Torn down player first, then home; player is still null if the test failed before
            // the player opened.
            player?.pause()?.stop()?.destroy()
            home.destroy()
            Decoders.reset()
            TimeZone.setDefault(zone)
        }
    }
}
