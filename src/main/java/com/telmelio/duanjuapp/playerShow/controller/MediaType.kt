package com.telmelio.duanjuapp.playerShow.controller

/**
 * m3u8 is played through HLS, every other type as a progressive file.
 */
enum class MediaType {
    m3u8,
    other
}
