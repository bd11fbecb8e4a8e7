package com.telmelio.duanjuapp.utils.wxpay

import android.app.Activity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.utils.MyToast
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 微信支付：用服务端返回的参数组 PayReq，经 MyApplication.wxApi 调起微信。
 * 结果由 WXPayEntryActivity 以 EventBus 20022/20023 送回。
 */
class WxPay(private val activity: Activity, private val data: WxPayData) {

    /** Returns whether WeChat accepted the request; tells the user when it did not. */
    fun pay(): Boolean {
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        req.packageValue = data.packageValue
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.sign = data.sign
        val api = MyApplication.wxApi
        val sent = api != null && api.isWXAppInstalled && api.sendReq(req)
        if (!sent) {
            MyToast(activity, "未能调起微信支付，请确认已安装微信").show()
        }
        return sent
    }
}
