// Stand-in for the shanyan one-key login SDK's com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener (not on Maven Central).
package com.chuanglan.shanyan_sdk.listener

fun interface GetPhoneInfoListener {
    fun getPhoneInfoStatus(code: Int, result: String?)
}
