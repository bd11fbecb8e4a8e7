// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.douyin.api.DouYinOpenApi (not on Maven
// Central).
package com.bytedance.sdk.open.douyin.api

import android.content.Intent
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.douyin.ShareToContact

interface DouYinOpenApi {
    /** Turns a Douyin callback intent into handler.onResp; false when the intent holds none. */
    fun handleIntent(intent: Intent?, handler: IApiEventHandler?): Boolean

    fun shareToContacts(request: ShareToContact.Request): Boolean
}
