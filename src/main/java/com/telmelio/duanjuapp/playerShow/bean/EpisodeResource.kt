package com.telmelio.duanjuapp.playerShow.bean

/**
 * 一集的播放地址；fileType 1 为 m3u8(HLS)，2 为 mp4。
 */
data class EpisodeResource(
    val episodeId: String = "",
    val m3u8PlayUrl: String? = null,
    val fileType: Int = 0
)
