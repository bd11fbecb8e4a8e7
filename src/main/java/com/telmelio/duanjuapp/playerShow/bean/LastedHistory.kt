package com.telmelio.duanjuapp.playerShow.bean

/**
 * 某部短剧最近看到的一集；playTime 为播放位置(毫秒)。
 */
data class LastedHistory(
    val dramaId: String = "",
    val episodeId: String = "",
    val currentEpisode: Int = 0,
    val playTime: Long = 0
)
