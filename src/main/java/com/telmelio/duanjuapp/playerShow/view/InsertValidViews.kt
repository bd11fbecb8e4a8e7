/*
 * Builds a JSON object with dramaId and episodeId for each drama argument that is not null, and
 * passes its string form to ValidViewsUtil.insertCodeValidViews together with the fragment's
 * mContext. The two arguments are checked separately, so one call makes zero, one or two inserts,
 * and the simple drama always goes first.
 */
package com.telmelio.duanjuapp.playerShow.view

import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.controller.ValidViewsUtil
import org.json.JSONObject

/**
 * Declared suspend, so it can only be called from a coroutine.
 */
internal suspend fun PlayerShowFragment.insertValidViews(
    simpleDrama: SimpleDrama?,
    recommendDrama: RecommendDrama?,
) {
    if (simpleDrama != null) {
        val simpleDramaJson = JSONObject()
        simpleDramaJson.put(
            "dramaId",
            simpleDrama.dramaId
        )
        simpleDramaJson.put(
            "episodeId",
            simpleDrama.episodeId
        )
        ValidViewsUtil.insertCodeValidViews(
            mContext,
            simpleDramaJson.toString()
        )
    }
    // Not an else branch, so both dramas can be recorded by one call.
    if (recommendDrama != null) {
        val recommendDramaJson = JSONObject()
        recommendDramaJson.put(
            "dramaId",
            recommendDrama.dramaId
        )
        recommendDramaJson.put(
            "episodeId",
            recommendDrama.episodeId
        )
        ValidViewsUtil.insertCodeValidViews(
            mContext,
            recommendDramaJson.toString()
        )
    }
}
