/*
 * A drama together with one page of its episodes, so episodeList can be shorter than episodeCount;
 * collected and current default to false and 1.
 */
package com.telmelio.duanjuapp.playerShow.bean

/**
 * 一部短剧及其一页剧集。
 */
data class ShortDrama(
    val id: String = "",
    val name: String = "",
    val coverUrl: String = "",
    val shortDramaDescribe: String = "",
    val episodeCount: Int = 0,
    val freeType: Int = 0, //0 限时全免，1 vip免费，其他 全免
    val updateStatus: Int = 0,
    val filingNumber: String? = null,
    val collected: Boolean = false,
    val current: Int = 1,
    val episodeList: List<Episode> = listOf()
) {
    /**
     * m3u8PlayUrl and fileType are var, so the play address and file type can be filled into an
     * existing episode.
     */
    data class Episode(
        val id: String = "",
        val name: String = "",
        val episodeDescribe: String = "",
        var m3u8PlayUrl: String? = null,
        var fileType: Int = 0,
        val episodeNum: Int = 0, //从 1 开始
        val likeStatus: Int = 0, //1 已点赞
        val likeCount: Long = 0,
        val freeType: Int = 0 //1 会员集
    )
}
