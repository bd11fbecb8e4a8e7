/*
 * Hosts CollectFragment under Robolectric against the stub server, with a user logged in during
 * setUp. Each test first builds that user's follows and watch history through the API, and only
 * then starts the fragment. The fragment's listener callbacks are saved in the test's fields, so
 * tests can check manage-mode changes, the selected follow items and the jump to the square. The
 * fragment loads its lists asynchronously, so every check on the screen polls with waitUntil until
 * the RecyclerView shows the expected rows.
 */
package com.telmelio.duanjuapp.collect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.collect.bean.HistoryBean
import com.telmelio.duanjuapp.collect.bean.ZhuiJuBean
import com.telmelio.duanjuapp.mine.api
import com.telmelio.duanjuapp.mine.dramas
import com.telmelio.duanjuapp.mine.hostFragment
import com.telmelio.duanjuapp.mine.loginAs
import com.telmelio.duanjuapp.mine.startStub
import com.telmelio.duanjuapp.mine.waitUntil
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollectFragmentTest {
    private lateinit var uid: String
    /**
     * Every onManageClick value, in call order.
     */
    private val manageCalls = mutableListOf<Boolean>()
    /**
     * The last list passed to onDeleteZhuijuSelectItemChange.
     */
    private var selectedZhuiju: List<ZhuiJuBean> = emptyList()
    /**
     * Set once onToSquare is called.
     */
    private var toSquare = false

    @Before
    fun setUp() {
        startStub()
        uid = loginAs("13800001111")
    }

    /**
     * Follows the drama at index in the stub's drama list and returns it, so tests can compare
     * names.
     */
    private fun follow(index: Int) = runBlocking {
        val d = dramas()[index]
        api.collectDrama(ApiService.CollectBody(uid, d.id, d.name ?: "", true))
        d
    }

    /**
     * Records watch history for the given 1-based episode of the drama at index, at a play time of
     * 3000. The episode is looked up on page 1 of size 8, so episode must be between 1 and 8.
     */
    private fun watch(index: Int, episode: Int) = runBlocking {
        val d = dramas()[index]
        val ep = api.getShortDramaEpisodesList(d.id, uid, 1, 8).result.episodeList[episode - 1]
        api.submitWatchHistory(WatchInfo(currentEpisode = episode, dramaId = d.id, episodeId = ep.id, uid = uid,
            dramaName = d.name, coverUrl = d.coverUrl, episodeCount = d.episodeCount, playTime = 3000L))
        d
    }

    /**
     * Wires the recording listener before the fragment is hosted, so callbacks from its first load
     * are recorded too.
     */
    private fun start(): CollectFragment {
        val fragment = CollectFragment()
        fragment.setOnCollectPageListener(object : CollectFragment.OnCollectPageListener {
            override fun onManageClick(isManage: Boolean) { manageCalls.add(isManage) }
            override fun onDeleteZhuijuSelectItemChange(list: MutableList<ZhuiJuBean>) { selectedZhuiju = list }
            override fun onDeleteHistorySelectItemChange(list: MutableList<HistoryBean>) {}
            override fun onToSquare() { toSquare = true }
        })
        return hostFragment(fragment)
    }

    private fun CollectFragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Reads the names only from rows currently laid out as RecyclerView children, not from every
     * adapter item.
     */
    private fun CollectFragment.names(): List<String> {
        val rv = list()
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.nameTv).text.toString() }
    }

    @Test
    fun followedDramaInTab1_watchedDramaInTab2_tapOpensPlayerAtEpisode() {
        val followed = follow(0)
        val watched = watch(1, 2)
        val fragment = start()
        // Tab 1 shows only the followed drama; the drama that was only watched must not appear
        // there.
        waitUntil("follow list") { fragment.names() == listOf(followed.name) }

        fragment.requireView().findViewById<View>(R.id.tab2).performClick()
        waitUntil("history list") { fragment.names() == listOf(watched.name) }
        // The only-my-collect toggle is visible on the history tab.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.onlyMyCollectLayout).visibility)

        fragment.list().getChildAt(0).performClick()
        val app = shadowOf(fragment.requireActivity())
        waitUntil("player start") { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(PlayerShowActivity::class.java.name, intent.component?.className)
        // Watched episode 2 becomes start position 1, the 0-based index.
        assertEquals(1, intent.getIntExtra(Constant.PLAY_START_NUM, -1))
    }

    @Test
    fun manageSelectAllDelete_emptiesListOnServer() {
        follow(0)
        follow(1)
        val fragment = start()
        waitUntil("follow list") { fragment.list().childCount == 2 }

        fragment.requireView().findViewById<View>(R.id.manageTv).performClick()
        // Entering manage mode reports true exactly once.
        assertEquals(listOf(true), manageCalls)
        // Selecting all reports both follow items through the listener before the delete is
        // confirmed.
        fragment.allSelect(true)
        assertEquals(2, selectedZhuiju.size)
        fragment.confirmDelete()

        // The delete must reach the server, emptying the stub's follows, and manage mode must end,
        // reported as false.
        waitUntil("delete") { StubServer.follows(uid).isEmpty() && manageCalls == listOf(true, false) }
        waitUntil("empty state") { fragment.requireView().findViewById<View>(R.id.noResultLayout).visibility == View.VISIBLE }
        // The empty-state button must call onToSquare.
        fragment.requireView().findViewById<View>(R.id.toSquareTv).performClick()
        assertTrue(toSquare)
    }

    @Test
    fun onlyMyCollect_filtersHistoryToFollowedDramas() {
        val followed = follow(0)
        watch(0, 1)
        watch(2, 1)
        val fragment = start()
        fragment.requireView().findViewById<View>(R.id.tab2).performClick()
        waitUntil("history list") { fragment.list().childCount == 2 }

        // Toggling the filter drops the history of the drama at index 2, which is not followed,
        // and keeps the followed one.
        fragment.requireView().findViewById<View>(R.id.onlyMyCollectLayout).performClick()
        waitUntil("filtered list") { fragment.names() == listOf(followed.name) }
    }
}
