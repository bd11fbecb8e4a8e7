/*
 * Sends a collect or uncollect request for one drama off the main thread, then updates the
 * holder's button image, label and toast, and copies the new flag into the drama object that the
 * adapter's mode uses. The UI writes run in the caller's context after withContext returns, so
 * run() must be called from a main-thread coroutine.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.utils.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectDramaJob(
    private val isCollect: Boolean,
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter,
    private val dramaId: String,
    private val dramaName: String
) {
    /**
     * The button, its text and the cached collected flag change only after the server reports
     * success.
     */
    suspend fun run() {
        try {
            // Only the request moves to the IO dispatcher. isCollect true takes the collect branch
            // below and false takes the cancel branch.
            val result = withContext(Dispatchers.IO) { collectDrama(isCollect, dramaId, dramaName) }

            if (result.success) {
                if (isCollect) {
                    vh.binding.imgChasingDramas.isSelected = true
                    vh.binding.imgChasingDramas.setImageResource(R.mipmap.chased_dramas)
                    vh.binding.tvChasingDramas.text = "已追剧"
                    MyToast(vh.context, "追剧成功").show()
                } else {
                    vh.binding.imgChasingDramas.isSelected = false
                    vh.binding.imgChasingDramas.setImageResource(R.mipmap.chasing_dramas)
                    MyToast(vh.context, "已取消追剧").show()
                    vh.binding.tvChasingDramas.text = "追剧"
                }

                // Home mode keeps the drama in currentRecommendDrama and other modes keep it in
                // currentSimpleDrama. If that field is null, run() returns with the UI already
                // changed but no cached flag set.
                if (adapter.isHome) {
                    val currentRecommendDrama = vh.currentRecommendDrama
                    if (currentRecommendDrama == null) return
                    currentRecommendDrama.collected = isCollect
                } else {
                    val currentSimpleDrama = vh.currentSimpleDrama
                    if (currentSimpleDrama == null) return
                    currentSimpleDrama.collected = isCollect
                }
            } else {
                // On a failed result, only the server message is shown.
                MyToast(vh.context, result.message).show()
            }
        } catch (e: Exception) {
            // Any exception, including one thrown inside withContext, becomes a toast, and the
            // button keeps its old state.
            MyToast(vh.context, "追剧异常 " + e.message).show()
        }
    }
}
