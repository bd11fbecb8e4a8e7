// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig (not on
// Maven Central).
package com.bytedance.sdk.open.aweme.init

import android.content.Context

class DouYinOpenSDKConfig private constructor(val context: Context?, val clientKey: String?) {

    class Builder {
        private var context: Context? = null
        private var clientKey: String? = null

        fun context(context: Context): Builder = apply { this.context = context.applicationContext }

        fun clientKey(clientKey: String): Builder = apply { this.clientKey = clientKey }

        fun build(): DouYinOpenSDKConfig = DouYinOpenSDKConfig(context, clientKey)
    }
}
