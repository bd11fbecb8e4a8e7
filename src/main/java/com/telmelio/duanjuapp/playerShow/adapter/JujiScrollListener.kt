package com.telmelio.duanjuapp.playerShow.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the episode panel's tab checks in step with the grid: the tab whose range holds the first visible
 * episode is checked. A scroll started by a tab tap (vh.isTabCheck) is left alone.
 */
class JujiScrollListener(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH
) : RecyclerView.OnScrollListener() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (vh.isTabCheck) return
        val gridLayoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem !in vh.episodeNumlist.indices) return
        val episodeNum = vh.episodeNumlist[firstVisibleItem].episodeNum
        for (tab in vh.tabList) {
            tab.checked = episodeNum >= tab.firstJuji && episodeNum <= tab.lastJuji
        }
        // Once the last episode is visible, the last tab is checked, since a short last block may never reach the top row (more than 48 episodes, as in AllJujiDialog).
        if (vh.episodeNumlist.size > 48 && gridLayoutManager.findLastVisibleItemPosition() == vh.episodeNumlist.size - 1) {
            vh.tabList.forEach { it.checked = false }
            vh.tabList[vh.tabList.size - 1].checked = true
        }
        vh.binding.recyclerViewJujiTab.adapter?.notifyDataSetChanged()
    }
}
