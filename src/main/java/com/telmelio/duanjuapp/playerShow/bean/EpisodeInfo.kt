package com.telmelio.duanjuapp.playerShow.bean

/**
 * 推荐流里的当前一集。
 */
data class EpisodeInfo(
    val id: String = "",
    var episodeNum: Int = 0,
    var name: String? = null,
    var m3u8PlayUrl: String? = null,
    var fileType: Int = 0,
    val likeCount: Long = 0,
    val freeType: Int = 0
)
