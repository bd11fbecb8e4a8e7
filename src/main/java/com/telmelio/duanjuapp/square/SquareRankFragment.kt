/*
 * Shows a paged ranking list of videos from the remote API, with pull-to-refresh and load-more.
 * loadData wires the rule dialog, starts the loading spinner, sets the refresh listeners and the
 * adapter, then requests page 1. Each request runs the network call on Dispatchers.IO and merges
 * the result into the shared list the adapter reads. Page 1 replaces the list, while later pages
 * append only when they are non-empty. The finally block ends the matching refresh state and hides
 * the spinner.
 */
package com.telmelio.duanjuapp.square

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.LazyFragment
import com.telmelio.duanjuapp.databinding.FragmentSquareRankBinding
import com.telmelio.duanjuapp.square.adapter.SquareVideoRankAdapter
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable
import com.telmelio.duanjuapp.widget.RankRuleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquareRankFragment : LazyFragment() {
    private lateinit var binding: FragmentSquareRankBinding
    private var squareVideoRankAdapter: SquareVideoRankAdapter? = null
    private val rankStyleCode = "bigFishShortDrama_5"
    /**
     * Holds the page number the server reported for the last successful load, and load-more
     * requests this value plus one.
     */
    private var currentPageNo = 1
    /**
     * The adapter gets this same instance, so the list is changed in place and the notify calls
     * redraw it; assigning a new list would leave the adapter showing the old one.
     */
    private var list: MutableList<VideoBean> = mutableListOf()
    private lateinit var progressDrawable: RefreshProgressDrawable
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSquareRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
        binding.rankRuleTv.setOnClickListener {
            RankRuleDialog(requireContext()).show()
        }
        // The drawable must be created before the first getRankList, because every request's
        // finally block calls stop() on this lateinit field.
        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        progressDrawable.start()
        initRefresh()
        initAdapter()
        getRankList(1)
    }

    private fun getRankList(pageNo: Int) {
        lifecycleScope.launch {
            try {
                // 切换到IO线程执行网络请求
                val result = withContext(Dispatchers.IO) {
                    getRankResult(pageNo)
                }
                if (result.success) {
                    // 切换到主线程更新UI
                    if (pageNo == 1) {
                        currentPageNo = result.result.current
                        list.clear()
                        list.addAll(result.result.subList)
                        squareVideoRankAdapter?.notifyDataSetChanged()
                    } else {
                        // An empty later page leaves currentPageNo unchanged, so the next
                        // load-more asks for the same page again.
                        if (result.result.subList.isNotEmpty()) {
                            currentPageNo = result.result.current
                            // For example, with 20 items shown and 10 arriving, rows 20 to 29 are
                            // reported as inserted.
                            val currentSize = list.size
                            val count = result.result.subList.size
                            list.addAll(result.result.subList)
                            squareVideoRankAdapter?.notifyItemRangeInserted(currentSize, count)
                        }
                    }
                }
            } catch (e: Exception) {
                // 请求异常时忽略，由finally统一结束刷新状态
            } finally{
                // This runs after success, after a failed result and after an exception, and
                // pageNo picks which indicator to finish.
                if (pageNo == 1) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                progressDrawable.stop()
                // The spinner is hidden once the first request ends, and each later request stops
                // and hides it again.
                binding.loadingIv.visibility = View.GONE
            }
        }
    }

    // 排行榜分页
    private suspend fun getRankResult(pageNo: Int) =
        RetrofitClient.getInstance().apiService.getSquareRankList(rankStyleCode, pageNo)

    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            getRankList(1)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            getRankList(currentPageNo + 1)
        }
    }

    private fun initAdapter() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        squareVideoRankAdapter = SquareVideoRankAdapter(requireContext(), list)
        squareVideoRankAdapter?.setOnItemClickListener {
            // The click gives an adapter position, which indexes the same list the adapter
            // displays.
            getShortDramaEpisodesList(list[it].id)
        }
        binding.recyclerView.adapter = squareVideoRankAdapter
        binding.recyclerView.addOnScrollListener(SquareScrollListener)
    }
}
