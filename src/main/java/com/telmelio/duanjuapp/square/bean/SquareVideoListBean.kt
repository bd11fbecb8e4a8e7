package com.telmelio.duanjuapp.square.bean

/**
 * 分类下的一页短剧：current 为当前页码。
 */
data class SquareVideoListBean(
    val current: Int = 1,
    val total: Int = 0,
    val subList: List<VideoBean> = listOf()
)
