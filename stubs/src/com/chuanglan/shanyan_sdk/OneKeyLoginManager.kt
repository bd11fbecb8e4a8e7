// Stand-in for the shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.OneKeyLoginManager
// (not on Maven Central). One-key login needs the carrier's network and a SIM; this machine has
// neither, so: init answers 1022 (set up), getPhoneInfo answers 1023 (pre-fetch failed) and
// openLoginAuth answers 1023 (auth page not opened), after which the app falls back to SMS-code
// login. Answers come on the main thread, after the call returns, as the SDK's do.
package com.chuanglan.shanyan_sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener

class OneKeyLoginManager private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var debug = false
    private var loadingVisible = true

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun init(context: Context, appId: String, listener: InitListener) {
        handler.post { listener.getInitStatus(CODE_INIT_SUCCESS, "{\"innerDesc\":\"初始化成功\",\"appId\":\"$appId\"}") }
    }

    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        handler.post { listener.getPhoneInfoStatus(CODE_FAILURE, UNAVAILABLE) }
    }

    fun openLoginAuth(
        isFinish: Boolean,
        openLoginAuthListener: OpenLoginAuthListener,
        oneKeyLoginListener: OneKeyLoginListener
    ) {
        handler.post { openLoginAuthListener.getOpenLoginAuthStatus(CODE_FAILURE, UNAVAILABLE) }
    }

    /** No auth page is ever open here, so there is nothing to close. */
    fun finishAuthActivity() {
    }

    fun setLoadingVisibility(visible: Boolean) {
        loadingVisible = visible
    }

    companion object {
        const val CODE_INIT_SUCCESS = 1022
        const val CODE_FAILURE = 1023
        private const val UNAVAILABLE = "{\"innerDesc\":\"一键登录不可用：无SIM卡或运营商网络\"}"
        private val instance = OneKeyLoginManager()

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = instance
    }
}
