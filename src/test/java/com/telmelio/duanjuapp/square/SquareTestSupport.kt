/*
 * Shared setup and helpers for the square tests: a stub reset, the app's API client, a polling
 * wait, a fragment host and view lookups by the ids the square layouts use. waitFor drives
 * Robolectric's paused main looper in 20 ms steps of looper time and sleeps between steps so
 * replies from other threads can arrive. It fails once 10 s of real time have passed.
 */
package com.telmelio.duanjuapp.square

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.stubserver.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Fresh stub store, the app pointed at it, a guest with no history. */
fun startSquareStub() {
    useFreshStub()
    // The guest uid is asked of the fresh stub, so useFreshStub must run first.
    Constant.uid = StubServer.visitor()
    Constant.is_square_history_closed = false
}

/**
 * A getter, so each use asks RetrofitClient for its instance again.
 */
val squareApi get() = RetrofitClient.getInstance().apiService

/** Runs the main looper (and its clock, for layout frames and refresh animations) until cond holds. */
fun waitFor(what: String, cond: () -> Boolean) {
    // The deadline is wall-clock time, not looper time.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Moves the looper's clock 20 ms and runs what falls due; cond is checked before the
        // deadline, so it gets at least one check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (cond()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        // A real sleep, so background threads can make progress between steps.
        Thread.sleep(10)
    }
}

fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // commitNow adds the fragment right away, so its view exists when host returns.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/**
 * Matches the class exactly, so subclasses of T are not returned; the first match wins.
 */
inline fun <reified T : Fragment> FragmentManager.find(): T? = fragments.firstOrNull { it.javaClass == T::class.java } as T?

fun View.list(): RecyclerView = findViewById(R.id.recyclerView)

fun View.refresh(): SmartRefreshLayout = findViewById(R.id.refreshLayout)

/** The names shown by the laid-out rows of a list. */
fun RecyclerView.shownNames(): List<String> = (0 until childCount)
    .mapNotNull { getChildAt(it).findViewById<TextView>(R.id.nameTv)?.text?.toString() }
