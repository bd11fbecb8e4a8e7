/*
 * Robolectric tests of three base classes. The first test checks that BaseActivity fetches a page
 * of episodes and then opens the player at the requested episode and resume point. The second
 * checks that a LazyFragment loads once, when first shown, and never while hidden. The third
 * checks that ActivityManager finishes the BaseActivity instances it tracks. WXEntryActivity
 * stands in as a concrete BaseActivity, and CountingPage as a LazyFragment whose loadData only
 * counts calls.
 */
package com.telmelio.duanjuapp.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import com.telmelio.dayu.wxapi.WXEntryActivity
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.ActivityManager
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseClassesTest {

    /**
     * A bare LazyFragment: an empty View and a counter in place of real loading, so a test can see
     * when loadData runs and how often.
     */
    class CountingPage : LazyFragment() {
        var loads = 0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(requireContext())
        override fun loadData() {
            loads++
        }
    }

    @Test
    fun opensPlayerWithTheAskedDramaPageAndEpisode() {
        // The stub is reset and a guest uid is put in Constant before the activity starts fetching
        // episodes.
        useFreshStub()
        Constant.uid = StubServer.visitor()
        // WXEntryActivity is a BaseActivity that sets no layout.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        assertEquals("WXEntryActivity", activity.TAG)
        assertEquals(activity, activity.getMContext())

        // Episode 10 of d1002 (35 episodes) is position 9, on page 2, resumed at 5 s.
        activity.getShortDramaEpisodesList("d1002", 2, 9, progressSeconds = 5000L)
        // The fetch finishes asynchronously. The loop polls for up to 10 seconds, idling the main
        // looper each round so posted callbacks, including the startActivity, get to run.
        val deadline = System.currentTimeMillis() + 10_000
        var intent = shadowOf(activity).nextStartedActivity
        while (intent == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity
        }
        assertNotNull(intent)
        assertEquals(PlayerShowActivity::class.java.name, intent.component?.className)
        // playstartNum is the 0-based position 9 that was passed in, not the episode number 10.
        assertEquals(9, intent.getIntExtra("playstartNum", -1))
        assertFalse(intent.getBooleanExtra("IS_TEENAGER", true))
        val list = IntentCompat.getParcelableArrayListExtra(intent, "SimpleDramaList", SimpleDrama::class.java)!!
        // Only the requested page is sent: page 2 holds episodes 9 to 16, each with d1002's id,
        // the total of 35, an episode id and a play URL.
        assertEquals((9..16).toList(), list.map { it.episodeCode })
        assertTrue(list.all { it.dramaId == "d1002" && it.episodeCount == 35 && !it.episodeId.isNullOrEmpty() })
        assertTrue(list.all { !it.m3u8PlayUrl.isNullOrEmpty() })
        // The 5000 resume offset goes only to the episode at the start position; every other entry
        // starts at 0.
        assertEquals(5000L, list.first { it.episodeCode == 10 }.playPosition)
        assertEquals(0L, list.first { it.episodeCode == 9 }.playPosition)
    }

    @Test
    fun lazyPageLoadsOnceWhenFirstShownAndNotWhileHidden() {
        // Both fragments are added in one transaction with the second hidden, so only the first
        // may load.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shown = CountingPage()
        val hidden = CountingPage()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow()
        assertEquals(1, shown.loads)
        assertEquals(0, hidden.loads)

        // Showing the hidden page loads it once. Showing the first page again must not load it a
        // second time.
        host.supportFragmentManager.beginTransaction().show(hidden).hide(shown).commitNow()
        host.supportFragmentManager.beginTransaction().show(shown).commitNow()
        assertEquals(1, shown.loads)
        assertEquals(1, hidden.loads)
        // The fragment's mContext is its activity.
        assertEquals(host, shown.mContext)
    }

    @Test
    fun finishAllActivitiesClosesEveryBaseActivity() {
        val a = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val b = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // One call must finish both tracked instances.
        ActivityManager.finishAllActivities()
        assertTrue(a.isFinishing && b.isFinishing)
    }
}
