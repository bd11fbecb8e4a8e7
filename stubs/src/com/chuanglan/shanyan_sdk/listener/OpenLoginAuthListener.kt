// Stand-in for the shanyan one-key login SDK's com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener (not on Maven Central).
package com.chuanglan.shanyan_sdk.listener

fun interface OpenLoginAuthListener {
    fun getOpenLoginAuthStatus(code: Int, result: String?)
}
