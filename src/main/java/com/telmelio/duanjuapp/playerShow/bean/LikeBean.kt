package com.telmelio.duanjuapp.playerShow.bean

/**
 * 点赞结果。
 */
data class LikeBean(
    val liked: Boolean = false,
    val likeCount: Long = 0
)
