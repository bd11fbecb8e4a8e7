/*
 * Checks that WXPayEntryActivity turns a WeChat pay response into an EventBus event and then
 * closes itself. wechatPayResponse builds the intent WeChat would deliver, with a PayResp bundle
 * and message extras for the configured app id. The test sets the shared WeChat API and registers
 * an event recorder on the default bus. It then creates the activity with that intent and checks
 * the posted codes and that the activity is finishing.
 */
package com.telmelio.duanjuapp.mine

import android.content.Intent
import android.os.Bundle
import com.telmelio.dayu.wxapi.WXPayEntryActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.LoginTestSupport
import com.telmelio.duanjuapp.utils.Constant
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WxPayEntryTest {

    /** The intent WeChat sends back to <applicationId>.wxapi.WXPayEntryActivity after a payment. */
    private fun wechatPayResponse(errCode: Int): Intent {
        val bundle = Bundle()
        // The PayResp fields, including the error code under test, are written into the bundle
        // that becomes the intent's extras.
        PayResp().apply { this.errCode = errCode; prepayId = "order-1" }.toBundle(bundle)
        val content = "weixin://sendresp?appid=${Constant.WX_APP_ID}"
        val sdkVersion = Build.SDK_INT
        val wechat = "com.tencent.mm"
        return Intent().putExtras(bundle)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", wechat)
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, wechat))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
    }

    @Test
    fun aWechatPayResponsePosts20022() {
        // The shared API is created for the configured app id before the activity is built; the
        // last argument asks the SDK to check signatures.
        MyApplication.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), Constant.WX_APP_ID, true)
        val events = LoginTestSupport.EventRecorder()
        EventBus.getDefault().register(events)
        try {
            val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, wechatPayResponse(0)).create().get()
            // Exactly one code must be recorded, which catches duplicate posts as well as a
            // missing one.
            assertEquals(listOf(Constant.WX_PAY_SUCCESS), events.codes)
            assertTrue(activity.isFinishing)
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the recorder on the
            // default bus for later tests.
            EventBus.getDefault().unregister(events)
        }
    }
}
