/*
 * Fetches the full episode list for the holder's current simple drama.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean

class JujiListLoader(private val vh: NewEpisodePlayerItemAdapter.PlayerVH) {

    suspend fun load(): BaseResult<List<AllEpisodeBean>> {
        // The !! throws before any request if currentSimpleDrama is null.
        return RetrofitClient.getInstance().apiService.getAllJujiList(vh.currentSimpleDrama!!.dramaId)
    }
}
