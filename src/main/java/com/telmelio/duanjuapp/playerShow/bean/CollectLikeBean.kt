package com.telmelio.duanjuapp.playerShow.bean

/**
 * 短剧的追剧状态(collectStatus 1 已追)和所问剧集的点赞状态。
 */
data class CollectLikeBean(
    val collectStatus: Int = 0,
    val episodeList: List<EpisodeLikeBean> = listOf()
)
