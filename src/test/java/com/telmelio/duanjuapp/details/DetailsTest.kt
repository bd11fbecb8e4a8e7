/*
 * Robolectric tests of the drama details page and the features linked to the player. They cover
 * opening details from the player and sending a picked episode back, the all-episodes dialog and
 * how it survives recreation, sharing to Douyin and WeChat, and the poster dialog. The last test
 * covers the floating window that keeps playing while the app is in the background. setUp resets
 * the stub, gives Constant a guest uid and clears the small-window episode and position. tearDown
 * clears MyApplication.wxApi because one test installs a fake. Asynchronous work is awaited with
 * waitFor, which drives the main looper and any player loopers passed in.
 */
package com.telmelio.duanjuapp.details

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.dayu.douyinapi.DouYinEntryActivity
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.playerShow.view.PlayerShowFragment
import com.telmelio.duanjuapp.service.FloatingWindowService
import com.telmelio.duanjuapp.square.VideoDetailsActivity
import com.telmelio.duanjuapp.square.adapter.VideoDetailsJujiAdapter
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.widget.AllJujiDialog
import com.telmelio.duanjuapp.widget.ShareDialog
import com.telmelio.duanjuapp.widget.SharePosterDialog
import com.telmelio.stubserver.StubServer
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailsTest {

    /**
     * Getters, evaluated again on each access, so every use sees the current application and the
     * current RetrofitClient instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = RetrofitClient.getInstance().apiService

    @Before
    fun setUp() {
        useFreshStub()
        Constant.uid = StubServer.visitor()
        // An episode of -1 and a position of 0 are the cleared small-window state. The background
        // test expects to see -1 again after resuming, so a value left by an earlier test must not
        // carry over.
        Constant.SmallWindow_EpisodeNum = -1
        Constant.SmallWindow_PlayPosition = 0L
    }

    @After
    fun tearDown() {
        MyApplication.wxApi = null
    }

    /**
     * Polls cond for up to 15 seconds and fails with the given label on timeout. Each round
     * advances the main looper's clock by 50 ms and idles every looper the suppliers return, such
     * as an ExoPlayer's playback looper, which idling the main looper does not run. A supplier may
     * return null before its player exists, and that looper is then skipped.
     */
    private fun waitFor(what: String, vararg loopers: () -> Looper?, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!cond()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            loopers.forEach { l -> l()?.let { shadowOf(it).idle() } }
            Thread.sleep(5)
        }
    }

    /**
     * Every episode of a drama, in order, taken straight from the API so tests can pick the
     * expected episode ids.
     */
    private fun episodes(dramaId: String): List<AllEpisodeBean> = runBlocking { api.getAllJujiList(dramaId).result }

    /** The player on the given 0-based episode, opened the way the app opens it (BaseActivity). */
    private fun openPlayer(dramaId: String, index: Int): Pair<ActivityController<PlayerShowActivity>, PlayerShowFragment> {
        val host = Robolectric.buildActivity(BaseActivity::class.java).create().get()
        // index / 8 + 1 is the 1-based page of size 8 that holds the 0-based index; for example,
        // index 2 gives page 1 and index 9 gives page 2.
        host.getShortDramaEpisodesList(dramaId, index / 8 + 1, index)
        waitFor("player intent") { shadowOf(host).peekNextStartedActivity() != null }
        // Robolectric does not launch the activity the host asked for. The player is built from
        // that recorded intent instead.
        val controller = Robolectric.buildActivity(PlayerShowActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<PlayerShowFragment>().first()
        // Waits until the fragment shows episode index + 1 and has a view holder for it.
        waitFor("episode ${index + 1} shown") { fragment.currentSimpleDrama?.episodeCode == index + 1 && fragment.currentPlayerVH != null }
        return controller to fragment
    }

    private fun openDetails(dramaId: String, episodeId: String): VideoDetailsActivity = detailsPage(dramaId, episodeId).get()

    private fun detailsPage(dramaId: String, episodeId: String): ActivityController<VideoDetailsActivity> =
        Robolectric.buildActivity(
            VideoDetailsActivity::class.java,
            android.content.Intent(app, VideoDetailsActivity::class.java).putExtra("id", dramaId).putExtra("episodeId", episodeId)
        ).setup()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailsFromPlayer_showDrama_andEpisode2GoesBackToPlayerOnEpisode2() {
        val (controller, fragment) = openPlayer("d1002", 0)
        val player = controller.get()
        // Tapping the name area starts details for a result. The request is kept so the result can
        // be fed back to the player later.
        fragment.currentPlayerVH!!.binding.nameLayout.performClick()
        val request = shadowOf(player).nextStartedActivityForResult
        assertEquals(VideoDetailsActivity::class.java.name, request.intent.component!!.className)

        val details = Robolectric.buildActivity(VideoDetailsActivity::class.java, request.intent).setup().get()
        val row = details.findViewById<RecyclerView>(R.id.recyclerViewJuji)
        // Details are ready once the name is shown and the episode row holds all 35 episodes.
        waitFor("details") { details.text(R.id.nameTv) == "星光恋人" && row.adapter!!.itemCount == 35 }
        assertEquals("连载中 · 全35集", details.text(R.id.tv_update_state))
        assertEquals("落魄练习生与当红影帝的星光之恋。", details.text(R.id.descTv))
        assertTrue(details.findViewById<RecyclerView>(R.id.recyclerViewCategory).adapter!!.itemCount > 0)
        // The guess-you-like list fills in separately from the details, so it is waited on by
        // itself.
        waitFor("guess you like") { details.findViewById<RecyclerView>(R.id.recyclerViewGuess).adapter!!.itemCount == 7 }
        // Episode 1 plays: marked; episode 6 is paid: locked for this guest.
        waitFor("row laid out") { row.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.VISIBLE, row.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.playingView).visibility)
        val adapter = row.adapter as VideoDetailsJujiAdapter
        // Position 5 (episode 6) may not be laid out on screen, so a holder is created and bound
        // by hand to read its lock icon.
        val paid = adapter.onCreateViewHolder(row, 0).also { adapter.onBindViewHolder(it, 5) }
        assertEquals(View.VISIBLE, paid.binding.lockIv.visibility)
        assertEquals(View.GONE, row.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.lockIv).visibility)

        // Tapping episode 2 must finish details with result code 1200, playstartNum 1 and that
        // episode's id.
        row.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val result = shadowOf(details).resultIntent
        assertEquals(1200, shadowOf(details).resultCode)
        assertTrue(details.isFinishing)
        assertEquals("d1002", result.getStringExtra("dramaId"))
        assertEquals(1, result.getIntExtra("playstartNum", -1))
        assertEquals(episodes("d1002")[1].id, result.getStringExtra("episodeId"))

        // Handing that result to the player must move it to episode 2.
        shadowOf(player).receiveResult(request.intent, 1200, result)
        waitFor("player on episode 2") { fragment.currentSimpleDrama?.episodeCode == 2 }
    }

    @Test
    fun allEpisodesDialog_listsEveryEpisodeInTabsOf30_andReturnsThePick() {
        val list = episodes("d1002")
        // Details open on list[31], episode 32, which lies in the second tab.
        val details = openDetails("d1002", list[31].id)
        waitFor("episodes") { details.findViewById<RecyclerView>(R.id.recyclerViewJuji).adapter!!.itemCount == 35 }
        details.findViewById<View>(R.id.allJujiTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = details.supportFragmentManager.findFragmentByTag("AllJujiDialog") as AllJujiDialog
        // Tabs hold up to 30 episodes each, so 35 episodes make the tabs 1-30 and 31-35, while the
        // list itself holds all 35.
        assertEquals(listOf("1-30", "31-35"), dialog.tabList.map { it.label })
        assertEquals(35, dialog.binding.recyclerViewJuji.adapter!!.itemCount)
        assertEquals("（已完结 全35集）", dialog.binding.allNumTv.text.toString())

        // The callback takes an episode id and a 1-based number. Number 3 comes back as
        // playstartNum 2, with result code 1200.
        dialog.onItemClickListener!!.invoke(list[2].id, 3)
        assertEquals(1200, shadowOf(details).resultCode)
        assertEquals(2, shadowOf(details).resultIntent.getIntExtra("playstartNum", -1))
        assertEquals(list[2].id, shadowOf(details).resultIntent.getStringExtra("episodeId"))
    }

    @Test
    fun allEpisodesDialog_comesBackWhenTheDetailsPageIsRecreated() {
        val list = episodes("d1002")
        val controller = detailsPage("d1002", list[0].id)
        waitFor("episodes") { controller.get().findViewById<RecyclerView>(R.id.recyclerViewJuji).adapter!!.itemCount == 35 }
        controller.get().findViewById<View>(R.id.allJujiTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is a fragment found by its tag, so the fragment manager must restore it after
        // the activity is recreated.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("AllJujiDialog") is AllJujiDialog)
    }

    @Test
    fun shareToDouyin_deliversResponseToDouYinEntryActivity() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Tapping doyin must start DouYinEntryActivity. Built from that intent, the entry activity
        // finishes itself at once.
        ShareDialog(activity).binding.doyin.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DouYinEntryActivity::class.java.name, next.component!!.className)
        val entry = Robolectric.buildActivity(DouYinEntryActivity::class.java, next).setup().get()
        assertTrue(entry.isFinishing)
    }

    // The WeChat SDK's classes carry no stack map frames (they are made for dex); instrumenting them recomputes the frames.
    @Test
    @Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
    fun shareToWeChat_wxIsChat_wxFriendsIsMoments() {
        val sent = mutableListOf<SendMessageToWX.Req>()
        // A dynamic proxy stands in for IWXAPI. It reports the app as installed and records each
        // sendReq. Every other method returns false if it returns a primitive boolean, and null
        // otherwise.
        MyApplication.wxApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as SendMessageToWX.Req)
                else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        } as IWXAPI
        val dialog = ShareDialog(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        dialog.binding.wx.performClick()
        dialog.binding.wxFriends.performClick()
        // wx must send to the chat scene and wxFriends to moments; the first request carries
        // SHARE_URL as a web page object.
        assertEquals(listOf(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline), sent.map { it.scene })
        assertEquals(Constant.SHARE_URL, (sent[0].message.mediaObject as WXWebpageObject).webpageUrl)
    }

    @Test
    fun posterDialog_showsDrama_andSavesImage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bean = ShareDialog.SharePosterBean("", "星光恋人", "落魄练习生与当红影帝的星光之恋。", "", 35)
        // The bean has empty image strings, a name, a description and 35 episodes. Tapping
        // sharePoster opens the poster dialog, which is then the latest dialog shown.
        ShareDialog(activity, bean).apply { show() }.binding.sharePoster.performClick()
        val poster = ShadowDialog.getLatestDialog() as SharePosterDialog
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("星光恋人", poster.binding.nameTv.text.toString())
        assertEquals("落魄练习生与当红影帝的星光之恋。", poster.binding.descTv.text.toString())

        poster.binding.savePicture.performClick()
        // Saving must write exactly one file under filesDir/poster, and that file must decode to a
        // bitmap with non-zero size.
        val saved = File(activity.filesDir, "poster").listFiles()!!.single()
        val image = BitmapFactory.decodeFile(saved.path)
        assertTrue(image.width > 0 && image.height > 0)
    }

    @Test
    fun background_startsFloatingWindowAtEpisodeAndPosition_andComingBackResumesThere() {
        // Background play is switched on and overlay drawing is allowed, so the floating window
        // can start once the app goes to the background.
        SharedPreferencesHelper(app).putBoolean(Constant.IS_BACK_PLAY, true)
        ShadowSettings.setCanDrawOverlays(true)
        // Index 2 of d1003 is episode 3, which the small window must report later.
        val (controller, fragment) = openPlayer("d1003", 2)
        val exo = { fragment.currentPlayerVH?.mainPlayer?.exoPlayer }
        // A known duration means the media is prepared. Only then is the player paused and seeked
        // to 1200, so the position handed over is exact.
        waitFor("player ready", { exo()?.playbackLooper }) { (exo()?.duration ?: 0) > 0 }
        exo()!!.pause()
        exo()!!.seekTo(1200)
        waitFor("seeked", { exo()?.playbackLooper }) { exo()!!.currentPosition == 1200L }

        // Pausing and stopping the player activity puts the app in the background. That starts
        // FloatingWindowService with the play URL, the episode id and position 1200.
        controller.pause().stop()
        assertTrue(MyApplication.appInBackground)
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingWindowService::class.java.name, started.component!!.className)
        assertEquals(fragment.currentPlayPath, started.getStringExtra("videoUrl"))
        assertEquals(fragment.currentEpisodeId, started.getStringExtra("episodeId"))
        assertEquals(1200L, started.getSerializableExtra("playPosition"))

        // Robolectric does not run started services by itself, so the service is built from the
        // recorded intent and its start command is run by hand.
        Robolectric.buildService(FloatingWindowService::class.java, started).create().startCommand(0, 1)
        val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The overlay is the single added window that holds floatingLayout; its PlayerView exposes
        // the small window's ExoPlayer.
        val window = Shadow.extract<ShadowWindowManagerImpl>(wm).views.single { it.findViewById<View>(R.id.floatingLayout) != null }
        val overlay = window.findViewById<PlayerView>(R.id.player_view).player as ExoPlayer
        // The overlay counts as resumed once it is playing or past 1200. By then it has recorded
        // episode 3 and a position of at least 1200 in Constant.
        waitFor("small window plays from 1200", { overlay.playbackLooper }) { overlay.isPlaying || overlay.currentPosition > 1200 }
        assertEquals(3, Constant.SmallWindow_EpisodeNum)
        assertTrue(Constant.SmallWindow_PlayPosition >= 1200L)
        val recorded = Constant.SmallWindow_PlayPosition

        // Coming back to the foreground must stop the service. The player must resume episode 3 at
        // no earlier than the small window's recorded position, and the small-window episode is
        // cleared to -1 again.
        controller.restart().resume()
        assertEquals(FloatingWindowService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        waitFor("resumed at the small window's position", { exo()?.playbackLooper }) {
            fragment.currentSimpleDrama?.episodeCode == 3 && (exo()?.currentPosition ?: 0) >= recorded
        }
        assertEquals(-1, Constant.SmallWindow_EpisodeNum)
    }
}
