/*
 * Pairs an id with an integer like status as plain data.
 */
package com.telmelio.duanjuapp.playerShow.bean

data class EpisodeLikeBean(
    val id: String,
    val likeStatus: Int
)
