/*
 * Mirrors the small seek bar onto seekBarBig and the time label while it is dragged, and forwards
 * the progress in milliseconds to the holder's touch-start and seek callbacks. The keyframe layout
 * appears when the touch starts. When the touch stops, the layout, its card and its image are
 * hidden and the main player seeks once to the final progress.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.telmelio.duanjuapp.utils.getTimeFormatByMillis

/**
 * Drives the keyframe panel while the seek bar is dragged. The preview follows through the holder's seek
 * listeners; the main player seeks only once the drag ends.
 */
class SeekBarListener(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Programmatic progress changes, such as playback updates, are ignored, so only a drag
        // moves the preview.
        if (!fromUser) return
        vh.binding.seekBarBig.progress = progress
        vh.binding.tvCurrentProgress.text = getTimeFormatByMillis(progress)
        vh.onSeekListener?.invoke(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        val progress = seekBar?.progress ?: 0
        vh.binding.llKeyframes.visibility = View.VISIBLE
        vh.binding.seekBarBig.progress = progress
        vh.binding.tvCurrentProgress.text = getTimeFormatByMillis(progress)
        vh.onStartTouchSeekListener?.invoke(progress)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // If the seek bar is null, the player seeks to 0.
        vh.mainPlayer?.exoPlayer?.seekTo((seekBar?.progress ?: 0).toLong())
        vh.binding.KeyframesCardview.visibility = View.GONE
        vh.binding.imgKeyframes.visibility = View.GONE
        vh.binding.llKeyframes.visibility = View.GONE
        Log.e(adapter.TAG, "onStopTrackingTouch: seek to ${seekBar?.progress}")
    }
}
