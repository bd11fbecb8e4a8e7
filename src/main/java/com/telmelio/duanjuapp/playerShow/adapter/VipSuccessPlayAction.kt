/*
 * The pay-success listener for the VIP dialog: it hides the holder's VIP layout and resumes detail
 * playback.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.view.View

class VipSuccessPlayAction(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter
) : () -> Unit {
    override fun invoke() {
        vh.binding.layoutVip.visibility = View.GONE
        adapter.playerShowFragment.playShowForDetail()
    }
}
