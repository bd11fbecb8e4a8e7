/*
 * Builds share requests for WeChat and Douyin and hands each to that platform's SDK; the answer
 * comes back later in the entry activities, not here. Each WeChat share first gets an API through
 * wxApi, which stops the share when WeChat is missing. It then packs a message with a thumbnail
 * and a timestamped transaction id. The Douyin share always sends the fixed SHARE_URL with this
 * object's title and description.
 */
package com.telmelio.duanjuapp.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.homepage.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/**
 * Sharing to WeChat (scene 0 = chat, SendMessageToWX.Req.WXSceneSession; scene 1 = Moments,
 * WXSceneTimeline) and to a Douyin contact. WeChat answers in WXEntryActivity, Douyin in
 * DouYinEntryActivity.
 */
object ShareHelper {

    private const val SHARE_TITLE = "大鱼短剧"
    private const val SHARE_DESCRIPTION = "这是什么神仙剧情。神转折一刻不停，快来和我一起追剧\n超爽短剧，就在大鱼"
    private const val THUMB_SIZE = 120

    /**
     * 分享网页到微信
     */
    fun shareUrlToWX(activity: Activity, url: String, title: String, description: String, scene: Int) {
        // Returns quietly after wxApi's toast when WeChat is not installed.
        val api = wxApi(activity) ?: return
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        // The thumbnail comes from the app logo, not from the page; if the resource fails to
        // decode, thumbData gives null.
        msg.thumbData = thumbData(BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_logo_about))
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    /**
     * 分享图片（海报）到微信
     */
    fun shareImageToWX(activity: Activity, bitmap: Bitmap, scene: Int) {
        val api = wxApi(activity) ?: return
        // The full bitmap is sent as the image, and a scaled copy of it as the thumbnail.
        val msg = WXMediaMessage(WXImageObject(bitmap))
        msg.thumbData = thumbData(bitmap)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    /**
     * 分享给抖音好友. The answer comes back to DouYinEntryActivity as a ShareToContact.Response.
     */
    fun shareToDouyin(activity: Activity) {
        val douYinOpenApi = DouYinOpenApiFactory.create(activity)
        val htmlObject = ContactHtmlObject()
        htmlObject.html = Constant.SHARE_URL
        htmlObject.title = SHARE_TITLE
        htmlObject.discription = SHARE_DESCRIPTION
        val request = ShareToContact.Request()
        request.htmlObject = htmlObject
        // mState is a tag built like WeChat's transaction id: "douyin" plus the current millis.
        request.mState = buildTransaction("douyin")
        douYinOpenApi.shareToContacts(request)
    }

    /**
     * The app's registered api (MyApplication.initSdk), else one made here. Null, with a toast,
     * when WeChat is not installed.
     */
    private fun wxApi(activity: Activity): IWXAPI? {
        // The created api is not stored, so a new one is made on each call while
        // MyApplication.wxApi is null.
        val api = MyApplication.wxApi ?: WXAPIFactory.createWXAPI(activity, Constant.WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            MyToast(activity, "您还未安装微信客户端").show()
            return null
        }
        return api
    }

    /**
     * WeChat takes a thumbnail of at most 32 KB.
     */
    private fun thumbData(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        // Scaled to 120 × 120 whatever the source's aspect ratio, then compressed as JPEG at
        // quality 85.
        val thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true)
        val out = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out)
        return out.toByteArray()
    }

    private fun buildTransaction(type: String): String {
        // The type prefix plus the current time in millis, for example "img" followed by the
        // 13-digit time.
        return type + System.currentTimeMillis()
    }
}
