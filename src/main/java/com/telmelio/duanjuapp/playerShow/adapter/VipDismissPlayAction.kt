/*
 * A no-argument callback that hides the holder's VIP overlay, then asks the player fragment to
 * play the detail show.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.view.View

// 隐藏 VIP 遮罩，并继续播放
class VipDismissPlayAction(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter
) : () -> Unit {

    override fun invoke() {
        vh.binding.layoutVip.visibility = View.GONE
        adapter.playerShowFragment.playShowForDetail()
    }
}
