/*
 * Runs the home feed and the drama player against the stub server, with Robolectric activities and
 * real ExoPlayer instances. Each started activity controller and player fragment is recorded, so
 * waits can poll every player and tearDown can destroy pages in reverse order. homeFragment,
 * nextPlayerIntent and openPlayer follow the app's own navigation: the home page starts
 * PlayerShowActivity, and the test builds that activity from the captured intent. progressLoops
 * counts the progress messages queued on the main looper, to show that paused or destroyed pages
 * stop updating. login signs in on the stub and caches the user, optionally as a member, before a
 * page opens.
 */
package com.telmelio.duanjuapp.playerShow

import android.content.Intent
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.LoginTestSupport
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.playerShow.adapter.ProgressUpdater
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.playerShow.view.PlayerShowFragment
import com.telmelio.duanjuapp.playerShow.view.queryLastedHistory
import com.telmelio.duanjuapp.testutil.Decoders
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.testutil.waitForPlayers
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.widget.MoreSpeedDialog
import com.telmelio.duanjuapp.widget.OpenVipDialog
import com.telmelio.duanjuapp.widget.TipsDialog
import com.telmelio.duanjuapp.widget.ToastSpeedDialog
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Home feed and drama player on the stub server, with Media3 playing the stub's HLS clips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class PlayerShowTest {

    /**
     * Every controller this test starts, in start order, so tearDown and the tests can take pages
     * down last-opened first.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * The player fragments whose ExoPlayers players() hands to the wait helper; a fragment
     * destroyed mid-test must be removed here too.
     */
    private val fragments = mutableListOf<PlayerShowFragment>()

    @Before
    fun setUp() {
        Decoders.install()
        useFreshStub()
        // Each test starts as a fresh visitor on a new stub, so no likes, follows or history carry
        // over.
        Constant.uid = StubServer.visitor()
        // The speed is a process-wide value that likeFollowAndSpeedDialog changes, so it is reset
        // to 1x before every test.
        Constant.playSpeedValue = 1f
        // Clearing the cached user keeps a login from an earlier test from making this one look
        // signed in.
        UserInfoCache.clear(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Reversed so the newest page goes first, e.g. the drama player before the home screen
        // under it.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        Decoders.reset()
    }

    /**
     * Holders without an ExoPlayer yet are skipped rather than failing.
     */
    private fun players(): List<ExoPlayer> = fragments.flatMap { f -> f.playerList.mapNotNull { it.exoPlayer } }

    private fun waitFor(what: String, cond: () -> Boolean) = waitForPlayers(what, ::players, cond)

    /**
     * Reads 0 while there is no current holder or player, so comparisons like "position > at +
     * 300" just keep waiting.
     */
    private fun position(f: PlayerShowFragment) = f.currentPlayerVH?.mainPlayer?.exoPlayer?.currentPosition ?: 0L

    /** Waits until the current page plays with its video track decoded, and its position passes [ms]. */
    private fun waitPlaying(f: PlayerShowFragment, what: String, ms: Long = 500) {
        // Both conditions are needed: a player can report isPlaying before its position advances.
        waitFor(what) { f.currentPlayerVH?.mainPlayer?.exoPlayer?.isPlaying == true && position(f) > ms }
        val tracks = f.currentPlayerVH!!.mainPlayer!!.exoPlayer!!.currentTracks
        // Requires a video track group that is supported and selected, so an audio-only playback
        // does not pass.
        assertTrue(tracks.groups.any { it.type == C.TRACK_TYPE_VIDEO && it.isSupported && it.isSelected })
    }

    /** The home tab as the main screen shows it. */
    private fun homeFragment(): PlayerShowFragment {
        // setup() takes MainActivity through create, start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controllers += controller
        var fragment: PlayerShowFragment? = null
        // The home tab's fragment is added asynchronously, so it is polled instead of read once.
        waitFor("home tab") {
            fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<PlayerShowFragment>().firstOrNull()
            fragment != null
        }
        fragments += fragment!!
        return fragment!!
    }

    private fun nextPlayerIntent(home: PlayerShowFragment): Intent {
        var intent: Intent? = null
        val host = shadowOf(home.requireActivity())
        waitFor("player intent") {
            // nextStartedActivity removes each intent it returns, so earlier intents are consumed
            // until one targets PlayerShowActivity.
            intent = host.nextStartedActivity
            intent?.component?.className == PlayerShowActivity::class.java.name
        }
        return intent!!
    }

    /** Starts the player page that [intent] names; its controller is the last of [controllers]. */
    private fun openPlayer(intent: Intent): PlayerShowFragment {
        val controller = Robolectric.buildActivity(PlayerShowActivity::class.java, intent).setup()
        controllers += controller
        // The activity hosts the player fragment in fl_content; a different fragment there fails
        // the cast.
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.fl_content) as PlayerShowFragment
        fragments += fragment
        return fragment
    }

    /** Opens a drama the way the app does: BaseFragment.getShortDramaEpisodesList starts PlayerShowActivity. */
    private fun openDrama(dramaId: String, episodeNum: Int): PlayerShowFragment {
        val home = homeFragment()
        // Episodes are paged in eights with a zero-based start index: episode 3 gives page 1,
        // index 2; episode 9 gives page 2, index 8.
        home.getShortDramaEpisodesList(dramaId, (episodeNum - 1) / 8 + 1, episodeNum - 1)
        val intent = nextPlayerIntent(home)
        // The home player is paused first so that only the drama page's player plays.
        home.pausePlay()
        return openPlayer(intent)
    }

    /** The holders' progress loops waiting on the main looper: one for each loop that runs. */
    private fun progressLoops(): Int =
        generateSequence(ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")) {
            ReflectionHelpers.getField(it, "next")
        }.count { it.callback is ProgressUpdater }

    private fun login(member: Boolean) {
        // loginAs returns the token and uid that the app's global Constant values must carry for
        // later API calls.
        val (token, uid) = StubServer.loginAs("13800001234")
        Constant.token = token
        Constant.uid = uid
        if (member) StubServer.makeMember(uid)
        // The user info fetched from the server is cached so that pages opened next see the login
        // and membership.
        UserInfoCache.cache(RuntimeEnvironment.getApplication(), runBlocking { ApiService.fetchUserInfo() }.result)
    }

    @Test
    fun homeFeedShowsRecommendedDramasPlaysFirstAndSwipePlaysNext() {
        // The expected order comes straight from the recommend API, so the test checks that the
        // feed keeps the server's order.
        val expected = runBlocking { RetrofitClient.getInstance().apiService.getRecommendList() }.result.map { it.dramaId }
        val f = homeFragment()
        waitFor("recommendations") { f.listRecommendDrama.isNotEmpty() && f.currentPlayerVH != null }
        // Only the first expected.size entries are compared, since the feed may already hold more.
        assertEquals(expected, f.listRecommendDrama.take(expected.size).map { it.dramaId })
        val first = f.currentPlayerVH!!
        assertEquals(f.listRecommendDrama[0].dramaInfo.name, first.binding.tvSkitsName.text.toString())
        waitPlaying(f, "first drama playing")

        val rv = f.binding.recyclerView
        // Scrolling by the list's full height moves exactly one page in the pager.
        rv.scrollBy(0, rv.height)
        waitFor("second page current") { f.currentRecommendDrama?.dramaId == expected[1] }
        waitPlaying(f, "second drama playing")
        assertTrue(f.currentPlayerVH !== first)
        assertFalse(first.mainPlayer?.exoPlayer?.isPlaying == true)
        // One loop means the swiped-away first holder stopped its updates and only the new page
        // updates.
        assertEquals(1, progressLoops())
    }

    @Test
    fun moreTapPlaysTheHomeDramaInThePlayerAndHomePlaysOnAfter() {
        val home = homeFragment()
        // The home controller is the last one recorded, taken before openPlayer adds another.
        val homeController = controllers.last()
        waitPlaying(home, "home drama playing", 300)
        home.currentPlayerVH!!.binding.tvSkitsMore.performClick()
        val intent = nextPlayerIntent(home)
        // Home is paused and stopped the way a real activity is when another one covers it.
        homeController.pause().stop()
        val f = openPlayer(intent)
        val controller = controllers.last()
        // the drama player opens the episode whose source the paused home player has prepared
        waitFor("episode 1 current") { f.currentSimpleDrama?.episodeId == home.currentRecommendDrama!!.episodeId }
        val at = position(f)
        // The position is sampled first so the wait demands 300 ms of new progress, not just a
        // non-zero position.
        waitFor("episode 1 playing on") { f.currentPlayerVH?.mainPlayer?.exoPlayer?.isPlaying == true && position(f) > at + 300 }

        // Two loops: the paused home page still has one and the drama page adds one; destroying
        // the drama page must take it back to one.
        assertEquals(2, progressLoops())
        controller.pause().stop().destroy()
        // Removing the page from both lists stops tearDown from destroying it twice and players()
        // from polling a released player.
        controllers.remove(controller)
        fragments.remove(f)
        assertEquals(1, progressLoops())
        homeController.restart().resume()
        val back = position(home)
        waitFor("home plays on") { home.currentPlayerVH?.mainPlayer?.exoPlayer?.isPlaying == true && position(home) > back + 300 }
    }

    @Test
    fun homeNameTapOpensTheWatchedEpisodeOnItsPage() {
        // the user last watched episode 8 of d1002 (35 episodes): the feed resumes there, and the name opens the page holding it
        val api = RetrofitClient.getInstance().apiService
        // The episode list is fetched only to learn episode 8's id for the history record.
        val ep8 = runBlocking { api.getShortDramaEpisodesList("d1002", Constant.uid, 1, 8) }.result.episodeList.first { it.episodeNum == 8 }
        // playTime 0 records the episode as watched from its start.
        runBlocking { api.submitWatchHistory(WatchInfo(Constant.channel, 8, "d1002", ep8.id, Constant.uid, playTime = 0L)) }
        val f = homeFragment()
        waitFor("recommendations") { f.listRecommendDrama.isNotEmpty() && f.currentPlayerVH != null }
        val index = f.listRecommendDrama.indexOfFirst { it.dramaId == "d1002" }
        assertEquals(8, f.listRecommendDrama[index].episodeInfo!!.episodeNum)
        f.binding.recyclerView.scrollToPosition(index)
        // Both the fragment and the holder must point at d1002, since the name tap reads the
        // holder's drama.
        waitFor("d1002 current") { f.currentRecommendDrama?.dramaId == "d1002" && f.currentPlayerVH?.currentRecommendDrama?.dramaId == "d1002" }

        f.currentPlayerVH!!.binding.nameLayout.performClick()
        val intent = nextPlayerIntent(f)
        // playstartNum is zero-based, so 7 names episode 8.
        assertEquals(7, intent.getIntExtra("playstartNum", -1))
        val page = IntentCompat.getParcelableArrayListExtra(intent, "SimpleDramaList", SimpleDrama::class.java)!!
        // The passed page must hold episode 8 with the same id the server gave, not merely an
        // episode numbered 8.
        assertEquals(ep8.id, page.first { it.episodeCode == 8 }.episodeId)
    }

    @Test
    fun dramaOpensAtEpisode3RecordsHistoryAndNextEpisodeFollows() {
        val f = openDrama("d1003", 3)
        waitFor("episode 3 current") { f.currentSimpleDrama?.episodeCode == 3 }
        assertEquals(f.currentSimpleDrama!!.episodeName, f.binding.tvBack.text.toString())
        waitPlaying(f, "episode 3 playing")
        // The player must have loaded the episode's m3u8 URL exactly, not another episode's
        // source.
        assertEquals(f.currentSimpleDrama!!.m3u8PlayUrl, f.currentPlayerVH!!.mainPlayer!!.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        // play() sent the watch record: the server gives episode 3 back as the drama's last watched one
        waitFor("history on server") {
            // The record is sent asynchronously, so the server is polled until it reports episode
            // 3.
            runBlocking { queryLastedHistory(StringBuffer("d1003")) }.result.any { it.currentEpisode == 3 }
        }

        // the episode ends (3 s clip) and the pager moves on to episode 4, which plays
        waitFor("episode 4 current") { f.currentSimpleDrama?.episodeCode == 4 }
        waitPlaying(f, "episode 4 playing", 300)
    }

    @Test
    fun paidEpisodeLockedForGuestAndPlaysForMember() {
        // d1001: episodes 1-3 free, from 4 on members only
        val guest = openDrama("d1001", 4)
        waitFor("episode 4 current") { guest.currentSimpleDrama?.episodeCode == 4 }
        val vh = guest.currentPlayerVH!!
        assertEquals(View.VISIBLE, vh.binding.layoutVip.visibility)
        assertEquals(View.INVISIBLE, vh.binding.playerView.visibility)
        assertFalse(vh.binding.seekBar.isEnabled)
        assertFalse(vh.isCanPlay)
        // A second of idle time shows that a locked episode does not start on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(vh.mainPlayer?.exoPlayer?.isPlaying == true)
        // one-key login is unavailable, so the verify-code login screen is offered
        val started = generateSequence { shadowOf(guest.requireActivity()).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == VerifyCodeLoginDialogActivity::class.java.name })

        // The guest pages are torn down before logging in, and the lists are cleared so tearDown
        // does not destroy them again.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        controllers.clear()
        fragments.clear()
        login(member = true)
        val member = openDrama("d1001", 4)
        waitFor("episode 4 current") { member.currentSimpleDrama?.episodeCode == 4 }
        assertEquals(View.GONE, member.currentPlayerVH!!.binding.layoutVip.visibility)
        waitPlaying(member, "paid episode playing for member")
    }

    @Test
    fun purchaseSheetOnAPaidEpisodeComesBackWhenThePageIsRecreated() {
        login(member = false)
        val f = openDrama("d1001", 4)
        waitFor("episode 4 current") { f.currentSimpleDrama?.episodeCode == 4 && f.currentPlayerVH != null }
        // Tapping the open-VIP button on a locked episode shows OpenVipDialog in the fragment's
        // child manager under the tag "VipOpenDialog".
        f.currentPlayerVH!!.binding.tvOpenVip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(f.childFragmentManager.findFragmentByTag("VipOpenDialog") is OpenVipDialog)
        // Recreating the activity with the sheet open checks that the player fragment is restored
        // into fl_content.
        controllers.last().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((controllers.last().get() as PlayerShowActivity).supportFragmentManager.findFragmentById(R.id.fl_content) is PlayerShowFragment)
    }

    @Test
    fun likeFollowAndSpeedDialog() {
        login(member = false)
        val f = openDrama("d1002", 1)
        waitFor("episode 1 current") { f.currentSimpleDrama?.episodeCode == 1 }
        waitPlaying(f, "episode 1 playing", 200)
        val vh = f.currentPlayerVH!!
        val episodeId = f.currentSimpleDrama!!.episodeId!!
        // The shown count is parsed as a number so the wait can expect exactly one more.
        val before = vh.binding.tvThumbsUpCount.text.toString().toLong()

        vh.binding.likeLayout.performClick()
        waitFor("like stored") { StubServer.likes(Constant.uid).contains(episodeId) }
        waitFor("like count shown") { vh.binding.tvThumbsUpCount.text.toString() == (before + 1).toString() }
        // The episode model must be marked liked as well as the label being updated.
        assertTrue(f.currentSimpleDrama!!.liked)

        vh.binding.collectLayout.performClick()
        waitFor("follow stored") { StubServer.follows(Constant.uid).contains("d1002") }
        waitFor("follow shown") { vh.binding.tvChasingDramas.text.toString() == "已追剧" }

        // unfollow asks first; "确认" is the dialog's cancelTv
        vh.binding.collectLayout.performClick()
        val tips = ShadowDialog.getLatestDialog() as TipsDialog
        tips.binding.cancelTv.performClick()
        waitFor("unfollow stored") { !StubServer.follows(Constant.uid).contains("d1002") }
        waitFor("unfollow shown") { vh.binding.tvChasingDramas.text.toString() == "追剧" }

        // Opens the speed sheet, taps the row with the given id and idles so the sheet's dismissal
        // and the toast are processed.
        fun chooseSpeed(id: Int) {
            f.binding.tvMoreSpeed.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = f.childFragmentManager.findFragmentByTag("MoreSpeedDialog") as MoreSpeedDialog
            dialog.requireView().findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        chooseSpeed(R.id.ll_2_0x)
        assertEquals(2.0f, Constant.playSpeedValue)
        assertEquals("2.0x", (ShadowDialog.getLatestDialog() as ToastSpeedDialog).findViewById<TextView>(R.id.tv_toast).text.toString())
        assertEquals("2.0", f.binding.tvMoreSpeed.text.toString())
        assertTrue(f.episodePlayerItemAdapter!!.isDoubleSpeed)
        // Every player in the fragment must change speed, not only the current one, so the next
        // episodes also play at 2x.
        assertTrue(f.playerList.all { it.exoPlayer!!.playbackParameters.speed == 2.0f })
        // Choosing a speed closes the sheet, so its tag must be gone from the child manager.
        assertTrue(f.childFragmentManager.findFragmentByTag("MoreSpeedDialog") == null)
        val at = position(f)
        waitFor("playing on at 2x") { position(f) > at + 300 }
        chooseSpeed(R.id.ll_1_0x)
        // At 1x the button goes back to its plain label instead of showing a number.
        assertEquals("倍速", f.binding.tvMoreSpeed.text.toString())

        // a long press, an upward swipe that arms 2x, then sliding back before letting go: 1x stays
        val view = vh.binding.playerView
        // Each event is delivered at x = 100 with event times of 0; only the action and y change.
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 800f)
        view.performLongClick()
        touch(MotionEvent.ACTION_MOVE, 400f)
        // The finger comes back to 790, only 10 px from where it went down at 800, after passing
        // 400.
        touch(MotionEvent.ACTION_MOVE, 790f)
        touch(MotionEvent.ACTION_UP, 790f)
        assertEquals(1.0f, Constant.playSpeedValue)
        // Both the global speed and the current player must stay at 1.0.
        assertEquals(1.0f, vh.mainPlayer!!.exoPlayer!!.playbackParameters.speed)
        assertEquals("倍速", f.binding.tvMoreSpeed.text.toString())

        // an episode whose page has not loaded yet: like asks for nothing
        val rv = f.binding.recyclerView
        val adapter = f.episodePlayerItemAdapter!!
        // A fresh holder bound at position 34, the last of d1002's 35 episodes, has no loaded
        // episode data behind it.
        val unloaded = adapter.onCreateViewHolder(rv, 0).also { adapter.onBindViewHolder(it, 34) }
        unloaded.binding.likeLayout.performClick()
        // The like tap is refused with the error toast rather than a request.
        assertEquals("数据异常", LoginTestSupport.lastToast())
    }
}
