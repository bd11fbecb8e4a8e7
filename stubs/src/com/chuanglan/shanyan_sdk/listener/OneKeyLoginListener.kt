// Stand-in for the shanyan one-key login SDK's com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener (not on Maven Central).
package com.chuanglan.shanyan_sdk.listener

fun interface OneKeyLoginListener {
    fun getOneKeyLoginStatus(code: Int, result: String?)
}
