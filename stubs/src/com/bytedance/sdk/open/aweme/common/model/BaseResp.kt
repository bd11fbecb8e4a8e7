// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.aweme.common.model.BaseResp (not on
// Maven Central). errorCode 20000 is success.
package com.bytedance.sdk.open.aweme.common.model

abstract class BaseResp {
    @JvmField
    var errorCode: Int = 0

    @JvmField
    var errorMsg: String? = null

    abstract val type: Int
}
