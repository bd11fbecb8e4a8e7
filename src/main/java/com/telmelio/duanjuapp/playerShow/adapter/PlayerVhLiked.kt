/*
 * Sends a like or unlike request on the IO dispatcher, then updates the thumbs-up icon, shows a
 * toast and moves the displayed like count by one. On success it stores the liked flag on
 * whichever drama model adapter.isHome selects. A server-reported failure shows the server's
 * message, and a thrown exception is caught and shown as a toast.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.playerShow.bean.LikeBean
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.getNumberFormatStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playerVhLiked(
    isLiked: Boolean,
    vh: NewEpisodePlayerItemAdapter.PlayerVH,
    adapter: NewEpisodePlayerItemAdapter,
    dramaId: String,
    likeId: String,
) {
    try {
        // Only the request runs on IO; the view updates below run on the caller's context after it
        // returns.
        val result = withContext(Dispatchers.IO) {
            LikeRequest(isLiked, dramaId, likeId).run()
        }
        if (result.success) {
            if (isLiked) {
                // For a like, a successful response must also return liked in its LikeBean before
                // the icon and count change.
                if ((result.result as LikeBean).liked) {
                    vh.binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up_had)
                    MyToast(vh.context, "收藏成功").show()
                    val currentCount = vh.binding.tvThumbsUpCount.text.toString()
                    // Counts already shortened with 万 or 亿 are left as shown; plain text such as
                    // "12" becomes getNumberFormatStr(13). Other non-numeric text makes toLong
                    // throw, and the catch below turns that into the exception toast.
                    if (!currentCount.contains("万") && !currentCount.contains("亿")) {
                        val count = currentCount.toLong() + 1
                        vh.binding.tvThumbsUpCount.text = getNumberFormatStr(count)
                    }
                } else {
                    MyToast(vh.context, "收藏失败").show()
                }
            } else {
                // For an unlike, the success flag alone is enough and the result body is not read.
                vh.binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up)
                MyToast(vh.context, "已取消收藏").show()
                val currentCount = vh.binding.tvThumbsUpCount.text.toString()
                if (!currentCount.contains("万") && !currentCount.contains("亿")) {
                    val count = currentCount.toLong() - 1
                    vh.binding.tvThumbsUpCount.text = getNumberFormatStr(count)
                }
            }
            // Both models are nullable, so a missing one is skipped silently.
            if(adapter.isHome){
                vh.currentRecommendDrama?.liked = isLiked
            } else {
                vh.currentSimpleDrama?.liked = isLiked
            }
        } else {
            MyToast(vh.context, result.message).show()
        }
    } catch (e: Exception) {
        MyToast(vh.context, "收藏异常 ${e.message}").show()
    }
}
