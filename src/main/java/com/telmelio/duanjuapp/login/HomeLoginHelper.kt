/*
 * Hands one-key login on the My page to a fresh LoginHelper bound to the same lifecycle scope.
 */
package com.telmelio.duanjuapp.login

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * 我的页面的一键登录，失败时由调用方打开全屏的验证码登录页。
 */
class HomeLoginHelper(private val lifecycleScope: LifecycleCoroutineScope) {

    interface LoginCallback : LoginHelper.LoginCallback

    fun startOneKeyLogin(context: Context, callback: LoginCallback) {
        // A new LoginHelper is created for each attempt; no state is kept between calls.
        LoginHelper(lifecycleScope).startOneKeyLogin(context, callback)
    }
}
