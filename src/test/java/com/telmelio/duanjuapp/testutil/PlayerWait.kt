package com.telmelio.duanjuapp.testutil

import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper on Robolectric's clock, 10 ms at a step, and the [players]' loopers until [cond] holds. */
fun waitForPlayers(what: String, players: () -> List<ExoPlayer>, cond: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!cond()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        players().forEach { if (it.playbackLooper.thread.isAlive) shadowOf(it.playbackLooper).idle() }
        Thread.sleep(1)
    }
}
