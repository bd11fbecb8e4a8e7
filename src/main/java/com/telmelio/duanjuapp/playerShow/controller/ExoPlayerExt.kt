package com.telmelio.duanjuapp.playerShow.controller

import android.util.Log
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private const val TAG = "ExoPlayerExt"

/**
 * Prepares only an idle player (new, stopped or failed), so a prepared one keeps its buffer.
 */
fun ExoPlayer.safePrepare() {
    try {
        if (playbackState == Player.STATE_IDLE) prepare()
    } catch (e: Exception) {
        Log.e(TAG, "safePrepare: ${e.message}")
    }
}

fun ExoPlayer.safePlay() {
    try {
        if (playbackState == Player.STATE_IDLE) prepare()
        play()
    } catch (e: Exception) {
        Log.e(TAG, "safePlay: ${e.message}")
    }
}

fun ExoPlayer.safePause() {
    try {
        pause()
    } catch (e: Exception) {
        Log.e(TAG, "safePause: ${e.message}")
    }
}

fun ExoPlayer.safeStop() {
    try {
        stop()
    } catch (e: Exception) {
        Log.e(TAG, "safeStop: ${e.message}")
    }
}

fun ExoPlayer.safeRelease() {
    try {
        release()
    } catch (e: Exception) {
        Log.e(TAG, "safeRelease: ${e.message}")
    }
}

/**
 * The playback speed as a property: reads the current playback parameters and sets the speed only.
 */
var ExoPlayer.playbackSpeed: Float
    get() = playbackParameters.speed
    set(value) = setPlaybackSpeed(value)
