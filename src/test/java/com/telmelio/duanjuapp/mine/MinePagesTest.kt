/*
 * Covers two pages reached from the Mine tab, each logged in through loginAs on a fresh stub.
 * FeedbackActivity must refuse blank text, then store uid, content and contact. PianHaoActivity
 * must save a gender, age and category choice that a second opening shows again. Results are read
 * back from the stub's feedbacks and from the getPreference API, not from the screen.
 */
package com.telmelio.duanjuapp.mine

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.mine.adapter.PianHaoAgeAdapter
import com.telmelio.duanjuapp.mine.adapter.PianHaoCategoryAdapter
import com.telmelio.duanjuapp.mine.bean.PianHaoConfig
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {

    @Before
    fun setUp() = startStub()

    @Test
    fun feedback_emptyRefused_textStored() {
        val uid = loginAs("13600000003")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Spaces only, which the page must treat as empty.
        activity.findViewById<EditText>(R.id.editText).setText("   ")
        activity.findViewById<View>(R.id.commitTv).performClick()
        // With a condition that is already true, waitUntil idles the main looper once and returns,
        // letting anything posted by the click run before the stub is checked.
        waitUntil("idle") { true }
        assertTrue(StubServer.feedbacks().isEmpty())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.editText).setText("第3集卡顿")
        activity.findViewById<EditText>(R.id.phoneEdit).setText("wx_abc")
        activity.findViewById<View>(R.id.commitTv).performClick()
        waitUntil("feedback stored") { activity.isFinishing }
        val feedback = StubServer.feedbacks().single()
        assertEquals(listOf(uid, "第3集卡顿", "wx_abc"), listOf(feedback["uid"], feedback["content"], feedback["contact"]))
    }

    @Test
    fun savedPreference_comesBack() {
        loginAs("13600000004")
        val first = Robolectric.buildActivity(PianHaoActivity::class.java).setup().get()
        val categories = first.findViewById<RecyclerView>(R.id.recyclerViewCategory)
        waitUntil("categories") { categories.childCount >= 2 }
        // The choices are the woman view, the third age row (index 2) and the second category row
        // (index 1).
        first.findViewById<View>(R.id.womanView).performClick()
        first.findViewById<RecyclerView>(R.id.recyclerViewAge).getChildAt(2).performClick()
        categories.getChildAt(1).performClick()
        first.findViewById<View>(R.id.saveTv).performClick()
        waitUntil("saved") { first.isFinishing }

        // preferenceConfig is a JSON string parsed here into PianHaoConfig. The woman choice saves
        // gender 2, and the age row at index 2 saves ageType 3.
        val saved = Gson().fromJson(runBlocking { api.getPreference() }.result?.preferenceConfig, PianHaoConfig::class.java)
        assertEquals(2, saved.gender)
        assertEquals(3, saved.ageType)
        assertEquals(1, saved.categoryIds.size)

        val second = Robolectric.buildActivity(PianHaoActivity::class.java).setup().get()
        val ageAdapter = second.findViewById<RecyclerView>(R.id.recyclerViewAge).adapter as PianHaoAgeAdapter
        // The second page shows the saved choices through its adapters: age position 2 and the
        // category set {1}.
        waitUntil("preference shown") { ageAdapter.selectedPosition == 2 }
        val categoryAdapter = second.findViewById<RecyclerView>(R.id.recyclerViewCategory).adapter as PianHaoCategoryAdapter
        assertEquals(setOf(1), categoryAdapter.selectedPositions)
    }
}
