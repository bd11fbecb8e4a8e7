package com.telmelio.duanjuapp.utils.wxpay

import com.google.gson.annotations.SerializedName

/**
 * 服务端下单返回的微信支付参数。
 */
data class WxPayData(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    @SerializedName("package")
    val packageValue: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = ""
)
