package com.telmelio.duanjuapp.mine.bean

/**
 * 偏好配置对应的实体类 PianHaoConfig。
 */

data class PianHaoConfig(
    val gender: Int?,
    val ageType: Int?,
    val categoryIds: List<String>

)
