/*
 * Tests two activities of the square section, the category list and search, each built by
 * Robolectric and run against a fresh stub server. Expected content comes from calling the same
 * API directly. StubServer.requests() is used to count the requests an activity sends, or to show
 * that none was sent. Each test ends by clicking a row and reading the player intent off the
 * activity's shadow, then compares the first drama id with that row's drama.
 */
package com.telmelio.duanjuapp.square

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SquarePagesTest {

    @Before
    fun setUp() = startSquareStub()

    /**
     * A getter, so each read returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Ids of one page of 20 dramas sorted by ranking in a category; the category list must ask
     * with the same size and sort for its counts to match these pages.
     */
    private fun records(categoryId: String, page: Int) =
        runBlocking { squareApi.getShortDramaList(page.toString(), "20", "sort_ranking", categoryId) }.result.records.map { it.id }

    @Test
    fun categoryList_pagesThroughItsCategory() {
        // Takes the second subcategory, so the code must list at least two; its id and name are
        // passed as the id and categoryName extras.
        val category = runBlocking { squareApi.getSquareCategoryListByCode("bigFishShortDrama_3") }.result.subList[1]
        val intent = Intent(app, CategoryListActivity::class.java).putExtra("id", category.id).putExtra("categoryName", category.name)
        val activity = Robolectric.buildActivity(CategoryListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The title shows the categoryName extra as it was given.
        assertEquals(category.name, activity.findViewById<TextView>(R.id.titleTv).text.toString())
        val page1 = records(category.id, 1)
        val page2 = records(category.id, 2)
        waitFor("page 1") { list.adapter?.itemCount == page1.size }

        // Counts drama/list requests made so far, so the wait below sees exactly one new request
        // caused by the load-more.
        val asked = StubServer.requests().count { it.endsWith("drama/list") }
        activity.findViewById<View>(R.id.refreshLayout).refresh().autoLoadMore()
        waitFor("page 2") { StubServer.requests().count { it.endsWith("drama/list") } == asked + 1 }
        // Page 2 is appended after page 1, so the count becomes the sum of both pages.
        waitFor("page 2 shown") { list.adapter?.itemCount == page1.size + page2.size }

        list.getChildAt(0).performClick()
        waitFor("player") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerShowActivity::class.java.name, started.component?.className)
        // Row 0 is the first drama of page 1, and it comes first in the list passed to the player.
        assertEquals(page1[0], started.getParcelableArrayListExtra<SimpleDrama>(Constant.SIMPLE_DRAMA_LIST)!![0].dramaId)
    }

    @Test
    fun search_findsDramaByAWordOfItsName_andKeepsTheWord() {
        val drama = runBlocking { squareApi.getShortDramaList("1", "20", "sort_ranking", "") }.result.records
            .first { (it.name?.length ?: 0) >= 3 }
        val word = drama.name!!.substring(1, 3)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val results = activity.findViewById<RecyclerView>(R.id.recyclerViewResult)

        // an empty keyword is not searched
        activity.findViewById<EditText>(R.id.editText).setText("  ")
        activity.findViewById<View>(R.id.searchTv).performClick()
        // A condition that is always true runs the looper for one 20 ms step, giving any search a
        // chance to be sent before the check below.
        waitFor("idle") { true }
        // No request path containing search may have been sent for a blank keyword.
        assertTrue(StubServer.requests().none { it.contains("search") })

        activity.findViewById<EditText>(R.id.editText).setText(word)
        activity.findViewById<View>(R.id.searchTv).performClick()
        // The results must be visible and have laid-out rows before their names are read.
        waitFor("results") { results.visibility == View.VISIBLE && results.childCount > 0 }
        assertTrue(results.shownNames().contains(drama.name))
        // contains only checks that the word appears somewhere in the saved SEARCH_HISTORY string,
        // not its format.
        assertTrue(SharedPreferencesHelper(app).getString(Constant.SEARCH_HISTORY).contains(word))

        // the word shows in the history on the next visit, and clearing empties it
        val next = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val history = next.findViewById<RecyclerView>(R.id.recyclerViewHistory)
        // A new SearchActivity reads the saved history, which holds only this word, so exactly one
        // row shows.
        waitFor("history") { history.childCount == 1 }
        assertEquals(word, history.getChildAt(0).findViewById<TextView>(R.id.textView).text.toString())
        next.findViewById<View>(R.id.deleteIv).performClick()
        // Clearing takes effect without any wait: the history layout is hidden and the saved
        // string is empty.
        assertEquals(View.GONE, next.findViewById<View>(R.id.historyRecordLayout).visibility)
        assertEquals("", SharedPreferencesHelper(app).getString(Constant.SEARCH_HISTORY))

        // tapping a result opens the player on that drama
        val row = (0 until results.childCount).map { results.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nameTv).text.toString() == drama.name }
        row.performClick()
        waitFor("player") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(drama.id, shadowOf(activity).nextStartedActivity
            .getParcelableArrayListExtra<SimpleDrama>(Constant.SIMPLE_DRAMA_LIST)!![0].dramaId)
    }
}
