package com.telmelio.duanjuapp.playerShow.controller

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager whose scrolling can be switched off, e.g. while 2x is held or the episode panel is open.
 */
class ScrollDisabledLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var scrollEnabledFlag = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabledFlag = enabled
    }

    override fun canScrollVertically(): Boolean {
        return scrollEnabledFlag && super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabledFlag && super.canScrollHorizontally()
    }
}
