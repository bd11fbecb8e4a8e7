/*
 * Listens to a holder's main player. When playback is ready it reads the duration, derives the
 * valid-view threshold from it and sizes both seek bars and the duration label. When playback ends
 * it stops the progress updater. On an error it releases the failing player and removes it from
 * the fragment's shared playerList. If episodeId and playUrl exist, it builds, prepares and
 * registers a replacement and rebinds the view, with tryCount limiting how many rebuilds happen.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.telmelio.duanjuapp.playerShow.controller.ValidViewsUtil
import com.telmelio.duanjuapp.playerShow.controller.safePrepare
import com.telmelio.duanjuapp.utils.getTimeFormatByMillis

class PlayerVhPlayerListener(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter
) : Player.Listener {

    // 播放状态变化回调
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> { // 准备就绪
                vh.mainPlayer?.let { playerPlus->
                    val duration = playerPlus.exoPlayer?.duration?.toInt() ?: 0
                    vh.durationLength = duration
                    if(vh.durationLength>0){
                        val curValidViews = ValidViewsUtil.getValidViewsStandard(vh.durationLength)
                        if(vh.validViewsDuration != curValidViews){
                            vh.validViewsDuration = curValidViews
                        }
                    }
                    vh.binding.seekBar.max = vh.durationLength
                    vh.binding.seekBarBig.max = vh.durationLength
                    vh.binding.tvDuration.text = "/${getTimeFormatByMillis(vh.durationLength)}"
                }
            }
            Player.STATE_ENDED -> { // 播放结束
                vh.stopProgressUpdater()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Log.e(adapter.TAG, "onPlayerError: adapter 监听到主播放器${vh.currentSimpleDrama?.episodeId} 出错")
        // Each handled error spends one attempt; once tryCount reaches zero, errors are only
        // logged.
        if(vh.tryCount>0){
            try {
                // The reference is nulled and removed from playerList so that neither the holder
                // nor the fragment keeps the released instance.
                vh.mainPlayer?.exoPlayer?.release()
                vh.mainPlayer?.exoPlayer = null
                adapter.playerShowFragment.playerList.remove(vh.mainPlayer)
                vh.mainPlayer = null
            } catch (e: Exception){
                // 释放失败忽略，下面重新创建播放器
            } finally {
                // Because this runs in finally, the rebuild happens even if release throws. If
                // episodeId or playUrl is missing, no replacement is made, but tryCount is still
                // decremented.
                if(vh.episodeId!=null && vh.playUrl != null){
                    vh.mainPlayer = adapter.mainPlayerManager.createPlayerPlus(vh.episodeId!!, vh.playUrl!!)
                    vh.mainPlayer?.exoPlayer?.safePrepare()
                    adapter.playerShowFragment.playerList.add(vh.mainPlayer!!)
                    // Re-adding this listener routes later errors from the new player back here,
                    // where they draw on the remaining tryCount.
                    vh.mainPlayer?.exoPlayer?.addListener(this)
                    vh.bindPlayerView(vh.episodeId!!)
                    // Only the holder the fragment marks as current resumes playback; other
                    // holders are just prepared.
                    if (adapter.playerShowFragment.currentPlayerVH == vh) vh.playerPlay()
                    Log.e(adapter.TAG, "onPlayerError: 报错后重新初始化 ${vh.currentPosition}")
                }
                vh.tryCount--
            }
        }
    }
}
