/*
 * Drives the square screen in Robolectric against a fresh stub server and checks that each page
 * shows what the API returns for the same request. Every test hosts a SquareFragment in a bare
 * activity, reaches child pages by clicking their tab views through open, and polls with waitFor
 * because replies arrive outside the main looper. Expected data is fetched directly through
 * squareApi with runBlocking, so the UI is compared to the stub's own answers rather than to fixed
 * values. Player launches are read from the shadow activity's started intents, and scroll events
 * are gathered by a ScrollEvents subscriber on the default EventBus.
 */
package com.telmelio.duanjuapp.square

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.square.bean.SquareItem
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SquareFragmentTest {

    /**
     * Runs before every test, so each test gets a new stub store, a new guest uid and
     * is_square_history_closed reset to false.
     */
    @Before
    fun setUp() = startSquareStub()

    /**
     * Subcategories listed under a category code, as the stub returns them; tests index into this
     * list or search it to pick the category a page should show.
     */
    private fun categoryIds(code: String) = runBlocking { squareApi.getSquareCategoryListByCode(code) }.result.subList
    /**
     * Ids of one page of a category's dramas, page 1 unless another is given, in the order the
     * stub returns them.
     */
    private fun pageIds(categoryId: String, page: Int = 1) =
        runBlocking { squareApi.getSquareVideoListById(categoryId, page) }.result.subList.map { it.id }

    /**
     * Clicks the tab view with tabId, then waits until the child fragment manager holds a fragment
     * whose class is exactly T, and returns it.
     */
    private inline fun <reified T : Fragment> SquareFragment.open(tabId: Int): T {
        requireView().findViewById<View>(tabId).performClick()
        waitFor("tab") { childFragmentManager.find<T>() != null }
        return childFragmentManager.find<T>()!!
    }
    /**
     * Keeps only the video rows of a mixed list, dropping header and other rows, so the ids can be
     * compared with pageIds.
     */
    private fun videoIds(items: List<SquareItem>) = items.filterIsInstance<SquareItem.VideoItem>().map { it.videoBean.id }

    @Test
    fun fourSubTabs_listTheirCategories() {
        val square = host(SquareFragment())
        // 推荐: one page per bigFishShortDrama_3 category, the first one showing that category's dramas
        val rec = square.childFragmentManager.find<SquareRecFragment>()!!
        // The rec page builds one tab per subcategory, so the tab count is awaited first; the list
        // fills later.
        val recCategories = categoryIds("bigFishShortDrama_3")
        waitFor("rec tabs") { rec.requireView().findViewById<TabLayout>(R.id.tabLayout1).tabCount == recCategories.size }
        // The first item fragment loads on its own, so its list is awaited non-empty before its
        // ids are compared in order with page 1 of the first category.
        waitFor("rec list") { rec.childFragmentManager.find<SquareRecItemFragment>()?.list?.isNotEmpty() == true }
        assertEquals(pageIds(recCategories[0].id), rec.childFragmentManager.find<SquareRecItemFragment>()!!.list.map { it.id })

        // 新剧: banner row, title row, then the list category's dramas with the "new" tag
        val newSubs = categoryIds("bigFishShortDrama_7")
        val newFragment = square.open<SquareNewFragment>(R.id.tab2)
        waitFor("new list") { videoIds(newFragment.items).isNotEmpty() }
        assertTrue(newFragment.items[0] is SquareItem.HeaderItem)
        // Of the bigFishShortDrama_7 subcategories, the one with styleCode bigFishShortDrama_11
        // supplies the list; the header checked above comes first, and videoIds skips it.
        assertEquals(pageIds(newSubs.first { it.styleCode == "bigFishShortDrama_11" }.id), videoIds(newFragment.items))

        // 排行: the ranking in order
        val rank = square.open<SquareRankFragment>(R.id.tab3)
        val ranking = runBlocking { squareApi.getSquareRankList("bigFishShortDrama_5", 1) }.result.subList
        // The adapter count must equal the whole of page 1 of the ranking before the rows are
        // read.
        waitFor("rank list") { rank.requireView().list().adapter?.itemCount == ranking.size }
        waitFor("rank rows") { rank.requireView().list().shownNames().isNotEmpty() }
        // Only laid-out rows have views, so the shown names are compared with a prefix of the
        // ranking of the same length; with 20 ranked dramas and 8 rows laid out, the first 8 names
        // are compared.
        assertEquals(ranking.map { it.name }.take(rank.requireView().list().shownNames().size), rank.requireView().list().shownNames())

        // 会员
        val vip = square.open<SquareVipFragment>(R.id.tab4)
        waitFor("vip list") { videoIds(vip.items).isNotEmpty() }
        // The vip page follows the same rule as the new page: its bigFishShortDrama_9 subcategory
        // with styleCode bigFishShortDrama_11 supplies the dramas.
        assertEquals(pageIds(categoryIds("bigFishShortDrama_9").first { it.styleCode == "bigFishShortDrama_11" }.id), videoIds(vip.items))
        // After switching, tab 1's image view is invisible and tab 4's is visible.
        assertEquals(View.INVISIBLE, square.requireView().findViewById<View>(R.id.tab1Iv).visibility)
        assertEquals(View.VISIBLE, square.requireView().findViewById<View>(R.id.tab4Iv).visibility)
    }

    @Test
    fun rank_loadMoreAppendsNextPage_refreshReloadsFirst() {
        val square = host(SquareFragment())
        val rank = square.open<SquareRankFragment>(R.id.tab3)
        val page1 = runBlocking { squareApi.getSquareRankList("bigFishShortDrama_5", 1) }.result.subList
        val page2 = runBlocking { squareApi.getSquareRankList("bigFishShortDrama_5", 2) }.result.subList
        // Page 2 must not be empty; if it were, the appended count below would equal page 1's size
        // and pass without any append.
        assertTrue(page2.isNotEmpty())
        waitFor("page 1") { rank.requireView().list().adapter?.itemCount == page1.size }

        // autoLoadMore fires the layout's load-more as a drag would; the next page is appended, so
        // the count grows by exactly page 2's size.
        rank.requireView().refresh().autoLoadMore()
        waitFor("page 2 appended") { rank.requireView().list().adapter?.itemCount == page1.size + page2.size }

        // Waiting for the None state means the refresh starts only after the load-more has fully
        // finished.
        waitFor("load-more finished") { rank.requireView().refresh().state == RefreshState.None }
        rank.requireView().refresh().autoRefresh()
        // A refresh replaces the list with page 1 rather than appending, so the count drops back
        // to page 1's size.
        waitFor("reloaded page 1") { rank.requireView().list().adapter?.itemCount == page1.size }

        // scrolling posts 20030 (hide the continue-watching bar), stopping posts 20031
        val events = ScrollEvents()
        // Registered just before the scroll, so only the events the scroll posts are recorded.
        EventBus.getDefault().register(events)
        rank.requireView().list().smoothScrollBy(0, 400)
        // Only the first and last recorded codes are checked: SQUARE_SCROLLING first and
        // SQUARE_SCROLL_END last; anything in between is ignored.
        waitFor("scroll events") { events.list.firstOrNull() == Constant.SQUARE_SCROLLING && events.list.lastOrNull() == Constant.SQUARE_SCROLL_END }
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun tappingADrama_opensThePlayerOnIt() {
        val square = host(SquareFragment())
        val rec = square.childFragmentManager.find<SquareRecFragment>()!!
        // Waits for laid-out rows, not only data, since a click needs a child view; a missing
        // fragment or view counts as zero rows.
        waitFor("rec rows") { rec.childFragmentManager.find<SquareRecItemFragment>()?.view?.list()?.childCount ?: 0 > 0 }
        val item = rec.childFragmentManager.find<SquareRecItemFragment>()!!
        item.requireView().list().getChildAt(0).performClick()

        val shadow = shadowOf(square.requireActivity())
        waitFor("player") { shadow.peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent off the shadow's queue, so it is read once and
        // kept.
        val intent = shadow.nextStartedActivity
        assertEquals(PlayerShowActivity::class.java.name, intent.component?.className)
        val dramas = intent.getParcelableArrayListExtra<SimpleDrama>(Constant.SIMPLE_DRAMA_LIST)!!
        assertEquals(item.list[0].id, dramas[0].dramaId)
        // The first row was tapped, so the start index passed to the player is 0.
        assertEquals(0, intent.getIntExtra(Constant.PLAY_START_NUM, -1))
    }

    @Test
    fun continueWatchingBar_showsLastDrama_andResumesAtSavedPosition() {
        // Any drama from the stub's first ranking page gives the bar a real name and episode
        // count.
        val drama = runBlocking { squareApi.getShortDramaList("1", "20", "sort_ranking", "") }.result.records[0]
        // the record the player saves while a drama plays (episode 3, 5 s in)
        val watched = WatchInfo(currentEpisode = 3, dramaId = drama.id, uid = Constant.uid, dramaName = drama.name,
            coverUrl = drama.coverUrl, episodeCount = drama.episodeCount, playTime = 5000L)
        // The history is saved as JSON under WATCH_HISTORY_DATA before the fragment is hosted; the
        // checks below do not wait, so the bar must be filled while the view is built.
        SharedPreferencesHelper(RuntimeEnvironment.getApplication()).putString(Constant.WATCH_HISTORY_DATA, Gson().toJson(watched))

        val square = host(SquareFragment())
        val root = square.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.floatingLayout).visibility)
        assertEquals(drama.name, root.findViewById<TextView>(R.id.nameTv).text.toString())
        // The description pairs the saved episode with the drama's episode count: episode 3 of an
        // 80-episode drama reads 3/80集.
        assertEquals("3/${drama.episodeCount}集", root.findViewById<TextView>(R.id.descTv).text.toString())

        root.findViewById<View>(R.id.playTv).performClick()
        val shadow = shadowOf(square.requireActivity())
        waitFor("player") { shadow.peekNextStartedActivity() != null }
        val intent = shadow.nextStartedActivity
        // PLAY_START_NUM is zero-based, so saved episode 3 starts the player at index 2.
        assertEquals(2, intent.getIntExtra(Constant.PLAY_START_NUM, -1))
        // The list holds one entry per episode; the entry for episode 3 carries the saved 5000 ms
        // as its play position.
        val episode3 = intent.getParcelableArrayListExtra<SimpleDrama>(Constant.SIMPLE_DRAMA_LIST)!!.first { it.episodeCode == 3 }
        assertEquals(drama.id, episode3.dramaId)
        assertEquals(5000L, episode3.playPosition)

        // Closing hides the bar with GONE and sets the shared is_square_history_closed flag, which
        // setUp resets for the next test.
        root.findViewById<View>(R.id.closeIv).performClick()
        waitFor("bar closed") { root.findViewById<View>(R.id.floatingLayout).visibility == View.GONE }
        assertTrue(Constant.is_square_history_closed)
    }
}

/**
 * EventBus subscriber that keeps each event's result code in the order the events arrive.
 */
class ScrollEvents {
    val list = mutableListOf<Int>()

    /**
     * With EventBus's default posting thread mode, onEvent runs on the thread that posts the
     * event.
     */
    @Subscribe
    fun onEvent(event: EventBusNotifyEvent) {
        list.add(event.result)
    }
}
