package com.telmelio.duanjuapp.mine.bean

/**
 * 版本信息：upgradeStrategy 1 强制更新，0 可选更新，-1 无需更新。
 */
data class VersionInfo(
    val appVersion: String = "",
    val versionCode: Int = 0,
    val appUrl: String = "",
    val upgradeStrategy: Int? = null,
    val upgradeCopywriting: String = ""
)
