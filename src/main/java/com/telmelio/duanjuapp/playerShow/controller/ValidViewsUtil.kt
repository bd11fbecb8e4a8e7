package com.telmelio.duanjuapp.playerShow.controller

import android.content.Context
import com.telmelio.duanjuapp.api.InsertCodeEvent
import com.telmelio.duanjuapp.base.sendCodeClickEvent

/**
 * A view counts as valid once it has been watched at normal speed for the standard time.
 */
object ValidViewsUtil {

    private const val MIN_VALID_MS = 3000
    private const val MAX_VALID_MS = 10000

    /**
     * 30% of the episode, but at least 3 s and at most 10 s; an episode shorter than 3 s counts as a whole.
     */
    fun getValidViewsStandard(durationMs: Int): Int {
        if (durationMs <= MIN_VALID_MS) return durationMs
        return (durationMs * 3 / 10).coerceIn(MIN_VALID_MS, MAX_VALID_MS)
    }

    /**
     * Reports one valid view (JSON {dramaId, episodeId}) to the tracking server as event "valid_views".
     */
    suspend fun insertCodeValidViews(context: Context, jsonString: String) {
        sendCodeClickEvent(context, InsertCodeEvent.VALID_VIEWS, jsonString, InsertCodeEvent.VALID_VIEWS, context.javaClass.simpleName, "")
    }
}
