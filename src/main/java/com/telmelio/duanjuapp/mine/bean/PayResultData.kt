/*
 * Holds a payment result: a pay type code plus Alipay and WeChat Pay parameters.
 */
package com.telmelio.duanjuapp.mine.bean

import com.telmelio.duanjuapp.utils.wxpay.WxPayData

data class PayResultData(
    val payType: Int,
    val alipayParam: String,//支付宝参数
    val wechatPayParam: WxPayData//微信支付参数
)
