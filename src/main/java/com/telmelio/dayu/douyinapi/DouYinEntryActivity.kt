/*
 * Receives the Douyin open SDK callback. onCreate builds a DouYinOpenApi and passes it the
 * launching intent with this activity as handler, so the SDK then calls onResp. Only
 * share-to-contact responses are acted on: a toast is chosen by error code, then the activity
 * closes.
 */
package com.telmelio.dayu.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.telmelio.duanjuapp.utils.MyToast

class DouYinEntryActivity : Activity(), IApiEventHandler {
    lateinit var douYinOpenApi: DouYinOpenApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi.handleIntent(this.intent,this)
     }

    override fun onResp(resp: BaseResp?) {
        if (resp is ShareToContact.Response) {
            when (resp.errorCode) {
                20000 -> MyToast(this, "分享成功").show()
                // Code 20013 closes without a toast. Any code other than 20000 or 20013 shows the
                // retry toast.
                20013 -> {}
                else -> MyToast(this, "分享失败,请重试").show()
            }
            // finish is reached only for share-to-contact responses, so any other response type
            // leaves this activity open.
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onErrorIntent(intent: Intent?) {
    }
}
