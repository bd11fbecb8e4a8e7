// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.douyin.DouYinOpenApiFactory (not on
// Maven Central). Douyin is not installed here: shareToContacts answers at once, as Douyin does
// through the app's <package>.douyinapi.DouYinEntryActivity, with a ShareToContact.Response whose
// errorCode is ERROR_NOT_INSTALLED.
package com.bytedance.sdk.open.douyin

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi

object DouYinOpenApiFactory {
    const val ERROR_NOT_INSTALLED = -1001
    private const val EXTRA_TYPE = "_bytedance_params_type"
    private const val EXTRA_ERROR_CODE = "_bytedance_params_error_code"
    private const val EXTRA_ERROR_MSG = "_bytedance_params_error_msg"

    var config: DouYinOpenSDKConfig? = null
        private set

    @JvmStatic
    fun initConfig(config: DouYinOpenSDKConfig): Boolean {
        this.config = config
        return true
    }

    @JvmStatic
    fun create(activity: Activity): DouYinOpenApi = Api(activity)

    private class Api(private val activity: Activity) : DouYinOpenApi {

        override fun handleIntent(intent: Intent?, handler: IApiEventHandler?): Boolean {
            if (intent == null || handler == null) return false
            if (intent.getIntExtra(EXTRA_TYPE, 0) != ShareToContact.TYPE) {
                handler.onErrorIntent(intent)
                return false
            }
            val response = ShareToContact.Response().apply {
                errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0)
                errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG)
            }
            handler.onResp(response)
            return true
        }

        // Unlike the Douyin OpenSDK, which passes the request to the Douyin app, this stub ignores
        // the request. It never contacts Douyin and instead starts the app's own
        // DouYinEntryActivity with ERROR_NOT_INSTALLED.
        override fun shareToContacts(request: ShareToContact.Request): Boolean {
            val packageName = activity.packageName
            val intent = Intent().setClassName(packageName, "$packageName.douyinapi.DouYinEntryActivity")
                .putExtra(EXTRA_TYPE, ShareToContact.TYPE)
                .putExtra(EXTRA_ERROR_CODE, ERROR_NOT_INSTALLED)
                .putExtra(EXTRA_ERROR_MSG, "抖音未安装")
            activity.startActivity(intent)
            return true
        }
    }
}
