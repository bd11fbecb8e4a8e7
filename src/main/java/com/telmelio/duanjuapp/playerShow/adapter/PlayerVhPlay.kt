/*
 * Queries collect and like status for the holder's episode on the IO dispatcher, then writes it to
 * both the cached drama model and the views. The model chosen by adapter.isHome gets the collected
 * and liked flags, and the thumbs-up and chasing-drama controls follow. Only the first entry of
 * episodeList drives the like state, and an empty list leaves it untouched. A failed result or an
 * exception changes nothing.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playerVhPlay(
    adapter: NewEpisodePlayerItemAdapter,
    vh: NewEpisodePlayerItemAdapter.PlayerVH
) {
    try {
        val result = withContext(Dispatchers.IO) {
            queryCollectLikeStatus(vh)
        }
        if (result.success) {
            val data = result.result
            if(adapter.isHome){
                // Only a status of 1 counts as true, so 0 or any other value clears the flag.
                vh.currentRecommendDrama?.collected = data.collectStatus ==1
                if(data.episodeList.isNotEmpty()) {
                    vh.currentRecommendDrama?.liked = data.episodeList[0].likeStatus == 1
                }
            } else {
                vh.currentSimpleDrama?.collected = data.collectStatus ==1
                if(data.episodeList.isNotEmpty()) {
                    vh.currentSimpleDrama?.liked = data.episodeList[0].likeStatus == 1
                }
            }
            if (data.episodeList.isNotEmpty()) {
                if (data.episodeList[0].likeStatus == 1) {
                    vh.binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up_had)
                } else {
                    vh.binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up)
                }
            }
            if (data.collectStatus == 1) {
                // The selected state is set together with the image and label so that all three
                // agree.
                vh.binding.imgChasingDramas.isSelected = true
                vh.binding.imgChasingDramas.setImageResource(R.mipmap.chased_dramas)
                vh.binding.tvChasingDramas.text = "已追剧"
            } else {
                vh.binding.imgChasingDramas.isSelected = false
                vh.binding.imgChasingDramas.setImageResource(R.mipmap.chasing_dramas)
                vh.binding.tvChasingDramas.text = "追剧"
            }
        }
    } catch (e: Exception) {
        // 查询失败时保持当前状态
    }
}
