package com.telmelio.duanjuapp.collect.bean

/**
 * 观看历史的一条：id 为记录 id(删除用)，playTime 为播放位置(毫秒)，collected 为是否已追剧。
 */
data class HistoryBean(
    val id: String = "",
    val dramaId: String = "",
    val episodeId: String? = null,
    val name: String = "",
    val coverUrl: String? = null,
    val currentEpisode: Int = 0,
    val episodeCount: Int = 0,
    val playTime: Long = 0,
    val collected: Boolean = false,
    val updateTime: String = ""
)
