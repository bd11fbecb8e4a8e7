package com.telmelio.duanjuapp.mine.bean

/**
 * 偏好的数据类，包含了偏好的id，内容。
 */
data class UserPianHaoData(
    val channelId: String,
    val createTime: String,
    val id: String,
    val preferenceConfig: String?, // 偏好配置字符串，可能为空
    val userId: String
)
