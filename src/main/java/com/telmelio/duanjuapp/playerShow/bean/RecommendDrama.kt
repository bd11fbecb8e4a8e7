package com.telmelio.duanjuapp.playerShow.bean

/**
 * 多合一的 简单剧集bean类
 */
data class RecommendDrama(
    var collected: Boolean,
    val dramaId: String,
    val dramaInfo: DramaInfo,
    var episodeId: String,
    val episodeInfo: EpisodeInfo?,
    var liked: Boolean,
    val realTimeLikeCount: Int,
    var playPosition: Long = 0
)
