/*
 * Dialog-style variant that reuses the whole login flow and changes only the layout and the
 * success handling, which returns result 1100.
 */
package com.telmelio.duanjuapp.login

import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.login.bean.UserInfo

/**
 * 弹窗样式的验证码登录（主题 Theme_ActivityDialogStyle）。登录成功返回 1100，调用方据此刷新。
 */
class VerifyCodeLoginDialogActivity : VerifyCodeLoginActivity() {

    /**
     * This layout also needs codeLayout and backIv, which the parent's onCreate looks up.
     */
    override val layoutId: Int = R.layout.activity_verify_code_dialog

    override fun onLoginSuccess(userInfo: UserInfo) {
        setResult(1100)
        finish()
    }
}
