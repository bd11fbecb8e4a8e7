/*
 * Holds one category node and its child list; every field defaults to empty, so a missing field
 * never yields null.
 */
package com.telmelio.duanjuapp.square.bean

/**
 * 按 code 查到的分类节点及其子分类；子分类的 styleCode 决定展示方式。
 */
data class CategoryData(
    val id: String = "",
    val name: String = "",
    val code: String = "",
    val subList: List<Sub> = listOf()
) {
    data class Sub(
        val id: String = "",
        val name: String = "",
        val styleCode: String = ""
    )
}
