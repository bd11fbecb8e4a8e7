// Stand-in for the shanyan one-key login SDK's com.chuanglan.shanyan_sdk.listener.InitListener (not on Maven Central).
package com.chuanglan.shanyan_sdk.listener

fun interface InitListener {
    fun getInitStatus(code: Int, result: String?)
}
