package com.telmelio.duanjuapp.playerShow.controller

import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import com.telmelio.duanjuapp.homepage.MyApplication

/**
 * Builds the feed's main players, each on a media source of its own: a Media3 source is prepared by one
 * player at a time, and the home feed's paused player still holds its episode's source when the drama
 * player opens that episode.
 */
class MainPlayerManager(private val context: Context) {

    /**
     * The player is built with its source set, not prepared and not playing; the holder prepares it.
     */
    fun createPlayerPlus(episodeId: String, playUrl: String): ExoPlayerPlus {
        val exoPlayer = ExoPlayer.Builder(context).build()
        val mediaType = if (playUrl.contains(".m3u8")) MediaType.m3u8 else MediaType.other
        exoPlayer.setMediaSource(
            (context.applicationContext as MyApplication).createNewMediaSource(Uri.parse(playUrl), mediaType)
        )
        exoPlayer.playWhenReady = false
        return ExoPlayerPlus(episodeId, exoPlayer)
    }
}
