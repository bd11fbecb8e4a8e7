package com.telmelio.duanjuapp.playerShow.view

import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.playerShow.bean.EpisodeResource
import com.telmelio.duanjuapp.playerShow.bean.LastedHistory
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama

/**
 * The home feed's recommended dramas, each with its first episode.
 */
suspend fun queryRecommendList(): BaseResult<List<RecommendDrama>> {
    return RetrofitClient.getInstance().apiService.getRecommendList()
}

/**
 * The user's last watched episode of each drama in the comma-joined id list.
 */
suspend fun queryLastedHistory(dramaIds: StringBuffer): BaseResult<List<LastedHistory>> {
    return RetrofitClient.getInstance().apiService.getLastedHistory(dramaIds.toString())
}

/**
 * The play URL and file type of each requested episode.
 */
suspend fun queryEpisodeResources(episodeInfo: ApiService.EpisodeInfo): BaseResult<ArrayList<EpisodeResource>> {
    return RetrofitClient.getInstance().apiService.getEpisodeResources(episodeInfo)
}

/**
 * The current user, read fresh from the server.
 */
suspend fun queryUserInfo(): BaseResult<UserInfo> {
    return ApiService.fetchUserInfo()
}
