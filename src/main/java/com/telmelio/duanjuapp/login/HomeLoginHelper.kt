package com.telmelio.duanjuapp.login

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.telmelio.duanjuapp.login.bean.UserInfo

/**
 * 我的页面的一键登录，失败时由调用方打开全屏的验证码登录页。
 */
class HomeLoginHelper(private val lifecycleScope: LifecycleCoroutineScope) {

    interface LoginCallback {
        fun onSuccess(userInfo: UserInfo) {}
        fun onOneKeyLoginFailure() {}
        fun onOneKeyLoginBack() {}
    }

    fun startOneKeyLogin(context: Context, callback: LoginCallback) {
        LoginHelper(lifecycleScope).startOneKeyLogin(context, object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) = callback.onSuccess(userInfo)
            override fun onOneKeyLoginFailure() = callback.onOneKeyLoginFailure()
            override fun onOneKeyLoginBack() = callback.onOneKeyLoginBack()
        })
    }
}
