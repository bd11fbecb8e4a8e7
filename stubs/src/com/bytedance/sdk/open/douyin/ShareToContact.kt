// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.douyin.ShareToContact (not on Maven
// Central): the share-to-contact request and its response.
package com.bytedance.sdk.open.douyin

import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject

class ShareToContact {

    class Request : BaseReq() {
        @JvmField
        var htmlObject: ContactHtmlObject? = null

        @JvmField
        var mState: String? = null

        override val type: Int get() = TYPE
    }

    class Response : BaseResp() {
        override val type: Int get() = TYPE
    }

    companion object {
        const val TYPE = 5
    }
}
