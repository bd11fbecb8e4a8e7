// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
// (not on Maven Central).
package com.bytedance.sdk.open.aweme.common.handler

import android.content.Intent
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp

interface IApiEventHandler {
    fun onReq(req: BaseReq?)
    fun onResp(resp: BaseResp?)
    fun onErrorIntent(intent: Intent?)
}
