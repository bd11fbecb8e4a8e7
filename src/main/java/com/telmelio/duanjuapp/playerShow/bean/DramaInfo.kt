/*
 * A plain drama-detail model in which every field has a default, so fields missing from the server
 * data stay as empty strings, zero or null.
 */
package com.telmelio.duanjuapp.playerShow.bean

/**
 * 短剧详情。
 */
data class DramaInfo(
    val id: String = "",
    val name: String = "",
    val coverUrl: String = "",
    val shortDramaDescribe: String = "",
    val episodeCount: Int = 0,
    val filingNumber: String? = null, //备案号
    val heatCount: Long = 0,
    val favoriteCount: Long = 0,
    val freeType: Int = 0, //0 限时全免，1 vip免费，其他 全免
    val updateStatus: Int = 0, //1 连载中，2 已完结，其他 停更
    val categoryVoList: List<CategoryVo>? = null
) {
    /**
     * One category the drama is filed under; both fields default to empty strings.
     */
    data class CategoryVo(
        val categoryId: String = "",
        val categoryName: String = ""
    )
}
