/*
 * Picks the like or remove-like endpoint and returns the raw result unchecked.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.playerShow.bean.LikeBean
import com.telmelio.duanjuapp.utils.Constant

// 封装点赞 / 取消点赞的网络调用逻辑
class LikeRequest(
    private val isLiked: Boolean,
    private val dramaId: String,
    private val likeId: String
) {
    suspend fun run(): BaseResult<LikeBean> {
        val api = RetrofitClient.getInstance().apiService
        val uid = Constant.uid
        // dramaId is sent only when liking. Removal uses just the uid and likeId.
        return if (isLiked) api.userLike(uid, dramaId, likeId)
        else api.removeLike(uid, likeId)
    }
}
