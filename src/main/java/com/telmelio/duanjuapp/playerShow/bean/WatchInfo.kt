package com.telmelio.duanjuapp.playerShow.bean

/**
 * 观看记录：看到第 currentEpisode 集，playTime 为播放位置(毫秒)。
 */
data class WatchInfo(
    val channel: String = "",
    val currentEpisode: Int = 0,
    val dramaId: String? = null,
    val episodeId: String? = null,
    val uid: String = "",
    val dramaName: String? = null,
    val coverUrl: String? = null,
    val episodeCount: Int = 0,
    val playTime: Long? = null
)
