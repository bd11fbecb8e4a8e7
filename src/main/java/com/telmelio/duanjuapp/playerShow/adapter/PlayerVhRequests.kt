package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.playerShow.bean.CollectLikeBean
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.utils.Constant

/**
 * Whether the holder's drama is followed and its episode liked.
 */
suspend fun queryCollectLikeStatus(vh: NewEpisodePlayerItemAdapter.PlayerVH): BaseResult<CollectLikeBean> {
    return RetrofitClient.getInstance().apiService.getCollectLikeStatus(vh.dramaId ?: "", vh.episodeId ?: "")
}

/**
 * Follows (isCollect true) or unfollows the drama.
 */
suspend fun collectDrama(isCollect: Boolean, dramaId: String, dramaName: String): BaseResult<*> {
    return RetrofitClient.getInstance().apiService.collectDrama(
        ApiService.CollectBody(Constant.uid, dramaId, dramaName, isCollect)
    )
}

/**
 * Sends the watch record; the result is not used.
 */
suspend fun submitWatchHistory(info: WatchInfo) {
    try {
        RetrofitClient.getInstance().apiService.submitWatchHistory(info)
    } catch (e: Exception) {
        // 上传失败不影响播放
    }
}
