/*
 * Wraps every API response as success, code, message and result. isTokenInvalid lets callers turn
 * a 401 into a local logout through LoginHelper.
 */
package com.telmelio.duanjuapp.api

import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.LoginHelper

/**
 * 接口统一返回结构：success、code(200 成功)、message、result。
 * result 由 Gson 按接口声明的类型填充，失败时可能为 null。
 */
class BaseResult<T>(
    val success: Boolean,
    val code: Int,
    val message: String,
    val result: T
) {
    /**
     * 登录失效(code 401)时清掉本地 token 和缓存的用户，返回 true。
     */
    fun isTokenInvalid(code: Int): Boolean {
        // Tests the code passed in, not this object's own code field. Any value other than 401
        // returns false and clears nothing.
        if (code != TOKEN_INVALID) return false
        LoginHelper.clearLoginInfo(MyApplication.getInstance())
        return true
    }

    companion object {
        const val TOKEN_INVALID = 401
    }
}
