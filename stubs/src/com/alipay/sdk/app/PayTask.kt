// Stand-in for Alipay's com.alipay.sdk.app.PayTask (the Alipay SDK is not on Maven Central). There
// is no Alipay here, so payV2 always answers unpaid: resultStatus "4000" (payment failed).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        return mapOf("resultStatus" to "4000", "result" to "", "memo" to "支付失败：未安装支付宝")
    }
}
