/*
 * Loads a drama's episodes on the IO dispatcher, replaces the holder's list with them, then
 * rebuilds the detail view. Failures and exceptions become toasts.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.utils.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JujiLoadJob(private val vh: NewEpisodePlayerItemAdapter.PlayerVH) {

    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) { JujiListLoader(vh).load() }

            if (result.success) {
                // Cleared first: a second tap before the first answer starts a second run.
                vh.episodeNumlist.clear()
                vh.episodeNumlist.addAll(result.result)
                // This runs only after the list is filled, so the view sees the new episodes. A
                // null currentSimpleDrama throws here and is caught below.
                vh.loadShortDramaDetailView(vh.currentSimpleDrama!!)
            } else {
                MyToast(vh.context, "请求失败：" + result.message).show()
            }
        } catch (e: Exception) {
            MyToast(vh.context, "异常 " + e.message).show()
        }
    }
}
