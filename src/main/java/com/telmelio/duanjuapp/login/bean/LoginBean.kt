package com.telmelio.duanjuapp.login.bean

/**
 * 登录结果：token 与登录的用户。
 */
data class LoginBean(
    val token: String = "",
    val userInfo: UserInfo? = null
)
