package com.telmelio.duanjuapp.mine.bean

/**
 * 会员套餐。serviceType 3 只能微信支付；isSelected 为页面上的选中状态。
 */
data class VipPriceBean(
    val id: String = "",
    val name: String = "",
    val actualPrice: String = "", //实付价(元)
    val originalPrice: String = "",
    val days: Int = 0,
    val description: String? = null,
    val tag: String? = null,
    val serviceType: Int = 0,
    var isSelected: Boolean = false
)
