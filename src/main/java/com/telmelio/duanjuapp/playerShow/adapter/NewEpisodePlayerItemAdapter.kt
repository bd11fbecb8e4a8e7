package com.telmelio.duanjuapp.playerShow.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telmelio.duanjuapp.databinding.ItemNewEpisodePlayerBinding
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.controller.ExoPlayerPlus
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.MyToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs

/**
 * Shows one player page per item, backed by recommendDramas when isHome is true and by
 * simpleDramas otherwise.
 */
class NewEpisodePlayerItemAdapter(
    private val isHome: Boolean,
    private val isTeenager: Boolean
) : RecyclerView.Adapter<NewEpisodePlayerItemAdapter.PlayerVH>() {

    val TAG = "NewEpisodePlayerItemAdapter"

    var onValidViewFinish: ((SimpleDrama?, RecommendDrama?) -> Unit)? = null
    var onPlayNextPlayerListener: ((Int) -> Unit)? = null

    private val recommendDramas = mutableListOf<RecommendDrama>()
    private val simpleDramas = mutableListOf<SimpleDrama>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerVH {
        val binding = ItemNewEpisodePlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlayerVH(binding)
    }

    /**
     * The list chosen here must match the one counted in getItemCount, or the index goes out of
     * range.
     */
    override fun onBindViewHolder(holder: PlayerVH, position: Int) {
        holder.currentPosition = position
        if (isHome) {
            holder.currentRecommendDrama = recommendDramas[position]
        } else {
            holder.currentSimpleDrama = simpleDramas[position]
        }
    }

    override fun getItemCount(): Int {
        return if (isHome) recommendDramas.size else simpleDramas.size
    }

    inner class PlayerVH(val binding: ItemNewEpisodePlayerBinding) : RecyclerView.ViewHolder(binding.root) {

        val context: Context = binding.root.context
        var mainPlayer: ExoPlayerPlus? = null
        var currentSimpleDrama: SimpleDrama? = null
        var currentRecommendDrama: RecommendDrama? = null
        var currentPosition = 0
        var durationLength = 0L
        var normalPlayTime = 0
        /**
         * A value of -1 means no threshold is set, so a valid view is never reported.
         */
        var validViewsDuration = -1
        var isUploadValidViews = false
        var isLoadNext = false
        var isCacheFinish = false
        /**
         * Runs on the main looper so the seek bar and toast updates happen on the UI thread.
         */
        val progressHandler = Handler(Looper.getMainLooper())

        fun playerPause() {
            mainPlayer?.exoPlayer?.pause()
        }

        fun playerPlay() {
            mainPlayer?.exoPlayer?.play()
            // Refresh the cached user info and update the VIP card visibility
            CoroutineScope(Dispatchers.Main).launch {
                // If loading fails, the VIP card keeps its current visibility.
                val result = try {
                    withContext(Dispatchers.IO) {
                        loadPlayerResult()
                    }
                } catch (e: Exception) {
                    return@launch
                }

                try {
                    if (result.success) {
                        UserInfoCache.cache(context, result.result as UserInfo)
                        // Teenager mode always hides the VIP card, whatever the VIP status.
                        if (isTeenager) {
                            binding.vipCardLayout.visibility = View.GONE
                        } else {
                            if (UserInfoCache.isVip(context)) {
                                binding.vipCardLayout.visibility = View.GONE
                            } else {
                                binding.vipCardLayout.visibility = View.VISIBLE
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }

        fun startProgressUpdater() {
            progressHandler.post(object : Runnable {
                override fun run() {
                    if (mainPlayer?.exoPlayer?.isPlaying == true) {
                        val playPosition = mainPlayer?.exoPlayer?.currentPosition ?: 0L
                        binding.seekBar.progress = playPosition.toInt()
                        val bufferedPosition = mainPlayer?.exoPlayer?.bufferedPosition ?: 0L
                        val duration = mainPlayer?.exoPlayer?.duration ?: 0L
                        // Being within 100 ms of the end counts as fully buffered, and this is
                        // logged only once.
                        if (abs(bufferedPosition - duration) < 100L && !isCacheFinish) {
                            isCacheFinish = true
                            Log.e(TAG, "run: 当前视频${currentSimpleDrama?.episodeId}缓冲完成")
                        }
                        // Only playback at normal speed counts towards a valid view
                        if (Constant.playSpeedValue == 1.0F) {
                            // Adds 300 ms per tick to match the repost delay, so 10 ticks count as
                            // 3000 ms.
                            normalPlayTime += 300
                            // This fires once per holder, because isUploadValidViews stays true
                            // afterwards.
                            if (normalPlayTime > validViewsDuration && validViewsDuration != -1 && !isUploadValidViews) {
                                if (isHome) {
                                    onValidViewFinish?.invoke(null, currentRecommendDrama)
                                } else {
                                    onValidViewFinish?.invoke(currentSimpleDrama, null)
                                }
                                isUploadValidViews = true
                            }
                        }
                        // This compares against durationLength, not the player's duration. For
                        // example, with 60000 and a position of 58100, this flags the next
                        // episode.
                        if (durationLength - playPosition < 2000L && !isLoadNext) {
                            isLoadNext = true
                            if (isHome) {
                                MyToast(context, "即将播放下一集").show()
                            }
                        }
                        // If the next episode is flagged, it waits 300 ms, then pauses, requests
                        // the next item and rewinds. Otherwise it only rewinds, so the episode
                        // replays.
                        if (durationLength - playPosition < 600L) {
                            if (isLoadNext) {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    playerPause()
                                    onPlayNextPlayerListener?.invoke(currentPosition)
                                    isLoadNext = false
                                    mainPlayer?.exoPlayer?.seekTo(0L)
                                }, 300L)
                            } else {
                                isLoadNext = false
                                mainPlayer?.exoPlayer?.seekTo(0L)
                            }
                        }
                    }
                    // This reposts even when not playing, so the loop keeps polling after a pause.
                    progressHandler.postDelayed(this, 300L)
                }
            })
        }
    }

}
