/*
 * Lets an episode-list click resume playback at the clicked position.
 */
package com.telmelio.duanjuapp.playerShow.adapter

// 点击剧集后从该位置继续播放
class JujiItemClickAction(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        vh.goOnPlayByPosition(position)
    }
}
