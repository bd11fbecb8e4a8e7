/*
 * Lists dramas in a three-column grid, loaded page by page over the network. Refresh asks for page
 * 1 and replaces the list; load-more asks for the page after currentPageNo and appends. The
 * adapter holds this same list object, so each change only needs a notify.
 */
package com.telmelio.duanjuapp.teenager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telmelio.duanjuapp.api.HttpRequestManager
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.databinding.FragmentTeenagerSquareBinding
import com.telmelio.duanjuapp.square.bean.VideoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 青少年模式剧集列表：点击打开播放页（青少年模式）
 * */
class TeenagerSquareFragment : BaseFragment() {
    private lateinit var binding: FragmentTeenagerSquareBinding
    private val list = mutableListOf<VideoBean>()
    private var adapter: TeenagerSquareVideoAdapter? = null
    /**
     * The page number the server last returned, not the one requested; load-more adds one to it.
     */
    private var currentPageNo = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTeenagerSquareBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        adapter = TeenagerSquareVideoAdapter(mContext, list)
        adapter!!.setOnItemClickListener {
            // The click gives the adapter position, which indexes the same list the adapter draws.
            getShortDramaEpisodesList(list[it].id)
        }
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { getVideoList(1) }
        binding.refreshLayout.setOnLoadMoreListener { getVideoList(currentPageNo + 1) }
        getVideoList(1)
        return binding.root
    }

    private fun getVideoList(pageNo: Int) {
        lifecycleScope.launch {
            try {
                // The request runs on the IO pool, and the result is applied back on the main
                // thread.
                val result = withContext(Dispatchers.IO) {
                    HttpRequestManager.getShortDramaList(pageNo.toString(), "21", "sort_ranking", "")
                }
                if (result.success) {
                    val records = result.result
                    currentPageNo = records.current
                    if (pageNo == 1) list.clear()
                    list.addAll(records.records)
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
            } finally {
                // Runs after success, failure and exception alike, so the refresh or load-more
                // spinner stops and the empty view matches the list.
                if (pageNo == 1) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                binding.noResultLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
