/*
 * A callback that hides the holder's VIP layout, then resumes detail playback through the
 * adapter's fragment.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.view.View

class VipHideAndPlayAction(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter
) : () -> Unit {
    override fun invoke() {
        vh.binding.layoutVip.visibility = View.GONE
        adapter.playerShowFragment.playShowForDetail()
    }
}
