package com.telmelio.duanjuapp.mine.bean

/**
 * 我点赞过的短剧：albumId 为短剧 id，currentEpisode 为点赞的那一集。
 */
data class MyLikeBean(
    val albumId: String? = null,
    val albumName: String? = null,
    val coverUrl: String? = null,
    val episodeId: String? = null,
    val currentEpisode: Int = 0,
    val episodeCount: Int = 0,
    val likeCount: Long = 0
)
