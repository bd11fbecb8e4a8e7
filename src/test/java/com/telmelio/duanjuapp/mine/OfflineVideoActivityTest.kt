/*
 * Fills MyApplication's media cache with one episode's playlist, as the player would, by way of
 * the stub's episode resources for the first drama. It then checks that OfflineVideoActivity lists
 * the playlist with a name and a byte size. Finally it empties the cache through manage,
 * select-all, delete and the confirm button of the TipsDialog.
 */
package com.telmelio.duanjuapp.mine

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.widget.TipsDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OfflineVideoActivityTest {

    @Test
    fun cachedEpisodeListedWithSize_thenDeleted() {
        startStub()
        val uid = loginAs("13500000005")
        val drama = dramas()[0]
        val url = runBlocking {
            val episode = api.getShortDramaEpisodesList(drama.id, uid, 1, 8).result.episodeList[0]
            api.getEpisodeResources(ApiService.EpisodeInfo(drama.id, uid, mutableListOf(episode.id))).result!![0].m3u8PlayUrl!!
        }
        // What the player does while playing: the playlist goes through MyApplication's disk cache.
        val cache = MyApplication.getInstance().simpleCache
        // cache() blocks until CacheWriter has read the whole DataSpec through the CacheDataSource
        // into the cache.
        CacheWriter(CacheDataSource(cache, DefaultHttpDataSource.Factory().createDataSource()), DataSpec(Uri.parse(url)), null, null).cache()

        val activity = Robolectric.buildActivity(OfflineVideoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCache)
        waitUntil("cache list") { list.childCount == 1 }
        val name = list.getChildAt(0).findViewById<TextView>(R.id.nameTv).text.toString()
        // The row name is the URL path without its file name and outer slashes, so /a/b/index.m3u8
        // gives a/b.
        assertEquals(Uri.parse(url).path!!.substringBeforeLast('/').trim('/'), name)
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.numTv).text.endsWith("B"))

        activity.findViewById<View>(R.id.manageTv).performClick()
        activity.findViewById<View>(R.id.allSelectTv).performClick()
        activity.findViewById<View>(R.id.deleteTv).performClick()
        (ShadowDialog.getLatestDialog() as TipsDialog).binding.confirmTv.performClick()
        // The wait needs both the cache keys gone and the empty layout shown.
        waitUntil("deleted") { cache.keys.isEmpty() && activity.findViewById<View>(R.id.noResultLayout).visibility == View.VISIBLE }
    }
}
