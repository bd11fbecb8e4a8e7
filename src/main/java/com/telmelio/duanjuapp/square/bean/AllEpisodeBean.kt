package com.telmelio.duanjuapp.square.bean

/**
 * 选集列表中的一集：freeType 1 为会员集。
 */
data class AllEpisodeBean(
    val id: String = "",
    val name: String? = null,
    val episodeNum: Int = 0,
    val freeType: Int = 0
)
