package com.telmelio.duanjuapp.mine.bean

/**
 * 开通会员的方式：payStrategy 1 直投(H5 页面 promotionalLink)，0 三方支付。
 */
data class VipOpenTypeBean(
    val payStrategy: Int = 0,
    val promotionalLink: String? = null,
    val promotionalChannel: String? = null,
    val payAmount: String? = null,
    val pageType: Int? = null //0 破解，1 非破解
)
