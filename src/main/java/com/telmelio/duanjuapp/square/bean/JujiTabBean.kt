package com.telmelio.duanjuapp.square.bean

/**
 * 选集分组标签，如 "1-30"：firstJuji 到 lastJuji 集。
 */
data class JujiTabBean(
    val label: String,
    val firstJuji: Int,
    val lastJuji: Int,
    var checked: Boolean = false
)
