// Stand-in for the Douyin OpenSDK's com.bytedance.sdk.open.douyin.model.ContactHtmlObject (not on
// Maven Central): the web page shared to a Douyin contact.
package com.bytedance.sdk.open.douyin.model

class ContactHtmlObject {
    var html: String? = null
    var title: String? = null
    var discription: String? = null
}
