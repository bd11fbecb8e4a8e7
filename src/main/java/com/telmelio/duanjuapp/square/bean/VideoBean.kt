package com.telmelio.duanjuapp.square.bean

/**
 * 广场、分类、排行、搜索列表里的一部短剧。
 */
data class VideoBean(
    val id: String = "",
    val name: String? = null,
    val coverUrl: String? = null,
    val coverPreviewUrl: String? = null,
    val description: String? = null,
    val recomText: String? = null, //推荐语
    val favoriteCount: Long = 0, //追剧人数
    val heatCount: Long = 0, //播放热度
    val episodeCount: Int = 0,
    val freeType: Int = 0, //0 限时全免，1 vip免费，其他 全免
    val updateStatus: Int = 0, //1 连载中，2 已完结
    val categoryList: List<CategoryBean>? = null
)
