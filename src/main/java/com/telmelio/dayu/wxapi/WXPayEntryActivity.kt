/*
 * Handles WeChat Pay callbacks. The launching intent goes through the app-wide wxApi, which calls
 * onResp. For pay responses, a toast is shown and, on success or cancel, an EventBus event is
 * posted so waiting screens can react before this activity closes.
 */
package com.telmelio.dayu.wxapi

import android.os.Bundle

import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.MyToast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : BaseActivity(),IWXAPIEventHandler{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.wxApi?.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // 0成功 -2用户取消
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp?.errCode == 0){
                MyToast(this,"支付成功").show()
                // Success posts EventBusNotifyEvent(20022) to the default bus. Only subscribers
                // registered at this moment receive it.
                EventBus.getDefault().post(EventBusNotifyEvent(20022))
            }else if (resp?.errCode == -2){
                MyToast(this,"您取消了支付").show()
                // Cancel (errCode -2) posts 20023. Any other failure code shows a toast but posts
                // no event.
                EventBus.getDefault().post(EventBusNotifyEvent(20023))
            }else{
                MyToast(this,"支付失败").show()
            }
            // Non-pay response types skip finish and leave this activity open.
            finish()
        }
    }
}
