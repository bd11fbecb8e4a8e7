package com.telmelio.duanjuapp.collect.bean

/**
 * 追剧列表的一条：id 为追剧记录 id(删除用)。
 */
data class ZhuiJuBean(
    val id: String = "",
    val dramaId: String = "",
    val name: String = "",
    val coverUrl: String? = null,
    val currentEpisode: Int = 0, //看到第几集，未看过为 0
    val episodeCount: Int = 0,
    val updateStatus: Int = 0,
    val createTime: String = ""
)
