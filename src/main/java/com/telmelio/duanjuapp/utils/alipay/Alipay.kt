package com.telmelio.duanjuapp.utils.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.telmelio.duanjuapp.utils.Constant

/**
 * 支付宝支付：在子线程调起 PayTask，结果(Map)以 what = Constant.ALIPAY_FLAG 发给 handler。
 */
class Alipay(
    private val activity: Activity,
    private val orderInfo: String,
    private val handler: Handler
) {
    fun pay() {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            val msg = Message()
            msg.what = Constant.ALIPAY_FLAG
            msg.obj = result
            handler.sendMessage(msg)
        }.start()
    }
}
