package com.telmelio.duanjuapp.playerShow.controller

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters

/**
 * Builds the silent player that renders keyframes while the seek bar is dragged.
 */
class PreviewPlayerManager(private val context: Context) {

    fun createNewPlayer(): ExoPlayer {
        val player = ExoPlayer.Builder(context).build()
        player.volume = 0f
        player.playWhenReady = false
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        return player
    }
}
