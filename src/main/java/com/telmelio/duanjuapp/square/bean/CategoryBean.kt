package com.telmelio.duanjuapp.square.bean

/**
 * 短剧所属的分类。
 */
data class CategoryBean(
    val id: String = "",
    val name: String = ""
)
