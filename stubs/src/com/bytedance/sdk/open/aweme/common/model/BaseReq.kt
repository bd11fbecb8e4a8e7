// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.aweme.common.model.BaseReq (not on Maven
// Central).
package com.bytedance.sdk.open.aweme.common.model

abstract class BaseReq {
    abstract val type: Int
}
