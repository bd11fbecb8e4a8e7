/*
 * Shows one of two server-paged lists in a single RecyclerView and swaps the adapter and layout
 * manager when the tab changes. getList writes each page into the tab's backing list. The adapters
 * hold those same list instances, so clearing or appending followed by notifyDataSetChanged is
 * what they display. Page 1 is reloaded on every resume and whenever the fragment is unhidden. In
 * manage mode the adapters report selections to the host through OnCollectPageListener, and the
 * host calls back into allSelect and confirmDelete.
 */
package com.telmelio.duanjuapp.collect

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.collect.adapter.VideoHistoryAdapter
import com.telmelio.duanjuapp.collect.adapter.ZhuiJuVideoAdapter
import com.telmelio.duanjuapp.collect.bean.HistoryBean
import com.telmelio.duanjuapp.collect.bean.ZhuiJuBean
import com.telmelio.duanjuapp.databinding.FragmentCollectBinding
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The follow-list tab: tab 1 lists the followed dramas, tab 2 the watch history. MainActivity
 * hosts the manage bar (select all, delete) and drives it through OnCollectPageListener.
 */
class CollectFragment : BaseFragment() {
    private lateinit var binding: FragmentCollectBinding
    private lateinit var progressDrawable: RefreshProgressDrawable
    private lateinit var zhuijuAdapter: ZhuiJuVideoAdapter
    private lateinit var historyAdapter: VideoHistoryAdapter
    /**
     * May be unset; every call goes through ?. so nothing is reported until the host sets it.
     */
    private var onCollectPageListener: OnCollectPageListener? = null
    /**
     * Handed to the adapters by reference, so the lists are only mutated in place and never
     * reassigned.
     */
    private val zhuijuList = mutableListOf<ZhuiJuBean>()
    private val historyList = mutableListOf<HistoryBean>()

    // 1 追剧, 2 历史
    private var currentTab = 1
    /**
     * The last page loaded for whichever tab is showing; both tabs share it, and it goes back to 1
     * when a tab's first page loads.
     */
    private var currentPageNo = 1
    private var isManage = false
    /**
     * Applies only to the history tab, where it filters records as they arrive.
     */
    private var onlyMyCollect = false

    interface OnCollectPageListener {
        fun onManageClick(isManage: Boolean)
        fun onDeleteZhuijuSelectItemChange(list: MutableList<ZhuiJuBean>)
        fun onDeleteHistorySelectItemChange(list: MutableList<HistoryBean>)
        fun onToSquare()
    }

    fun setOnCollectPageListener(listener: OnCollectPageListener) {
        onCollectPageListener = listener
    }

    /**
     * The binding must exist before initAdapter, because showTab and updateEmptyState touch its
     * views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCollectBinding.inflate(inflater, container, false)
        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        initAdapter()
        clickListener()
        initRefresh()
        return binding.root
    }

    /**
     * Reloading here refreshes progress after returning from the player.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) getList(1)
    }

    /**
     * Covers the host switching tabs with show/hide, where onResume is not called again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) getList(1)
    }

    private fun initAdapter() {
        zhuijuAdapter = ZhuiJuVideoAdapter(mContext, zhuijuList)
        // The position indexes the backing list, whose currentEpisode decides the page and start
        // position in openPlayer.
        zhuijuAdapter.setOnItemClickListener { i ->
            openPlayer(zhuijuList[i].dramaId, zhuijuList[i].currentEpisode)
        }
        zhuijuAdapter.setOnSelectChangeListener { list ->
            onCollectPageListener?.onDeleteZhuijuSelectItemChange(list)
        }
        historyAdapter = VideoHistoryAdapter(mContext, historyList)
        historyAdapter.setOnItemClickListener { i ->
            openPlayer(historyList[i].dramaId, historyList[i].currentEpisode)
        }
        historyAdapter.setOnSelectChangeListener { list ->
            onCollectPageListener?.onDeleteHistorySelectItemChange(list)
        }
        // Sets the initial layout manager and adapter, so the RecyclerView is never shown without
        // one.
        showTab(1)
    }

    private fun clickListener() {
        binding.tab1.setOnClickListener {
            // Tab switches are ignored in manage mode, so a selection made in one list cannot be
            // applied to the other.
            if (!isManage && currentTab != 1) {
                showTab(1)
                getList(1)
            }
        }
        binding.tab2.setOnClickListener {
            if (!isManage && currentTab != 2) {
                showTab(2)
                getList(1)
            }
        }
        binding.manageTv.setOnClickListener {
            setManage(!isManage)
        }
        binding.onlyMyCollectLayout.setOnClickListener {
            // The filter cannot change during manage mode, which keeps the selected items in the
            // list.
            if (isManage) return@setOnClickListener
            onlyMyCollect = !onlyMyCollect
            binding.checkIv.isSelected = onlyMyCollect
            // Reloads from page 1, because the filter is applied only to records as they are
            // fetched.
            getList(1)
        }
        binding.toSquareTv.setOnClickListener {
            onCollectPageListener?.onToSquare()
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            getList(1)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Asks for the page after the last one that loaded successfully.
            getList(currentPageNo + 1)
        }
    }

    private fun showTab(tab: Int) {
        currentTab = tab
        val selectedTv = if (tab == 1) binding.tab1Tv else binding.tab2Tv
        val otherTv = if (tab == 1) binding.tab2Tv else binding.tab1Tv
        selectedTv.textSize = 20f
        selectedTv.typeface = Typeface.DEFAULT_BOLD
        selectedTv.setTextColor(resources.getColor(R.color.black))
        otherTv.textSize = 16f
        otherTv.typeface = Typeface.DEFAULT
        otherTv.setTextColor(resources.getColor(R.color.black_9))
        binding.tab1Iv.visibility = if (tab == 1) View.VISIBLE else View.INVISIBLE
        binding.tab2Iv.visibility = if (tab == 2) View.VISIBLE else View.INVISIBLE
        // The only-my-collect toggle is shown only on the history tab.
        binding.onlyMyCollectLayout.visibility = if (tab == 2) View.VISIBLE else View.GONE
        if (tab == 1) {
            // The ZhuiJu tab uses a 3-column grid, and history a vertical list.
            binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            binding.recyclerView.adapter = zhuijuAdapter
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            binding.recyclerView.adapter = historyAdapter
        }
        updateEmptyState()
    }

    private fun getList(pageNo: Int) {
        // Captures the tab at launch, so a reply is applied to the tab that requested it.
        val tab = currentTab
        // The centre spinner shows only for a first load into an empty list; pull-to-refresh
        // relies on the refresh header instead.
        if (pageNo == 1 && (if (tab == 1) zhuijuList else historyList).isEmpty()) {
            binding.loadingIv.visibility = View.VISIBLE
            progressDrawable.start()
        }
        lifecycleScope.launch {
            try {
                val apiService = RetrofitClient.getInstance().apiService
                if (tab == 1) {
                    val res = withContext(Dispatchers.IO) { apiService.getZhuiJuList(pageNo, PAGE_SIZE) }
                    // A reply that arrives after the user switched tabs is dropped.
                    if (res.success && tab == currentTab) {
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNo == 1) zhuijuList.clear()
                        zhuijuList.addAll(res.result.records)
                        // Advanced only on success, so a failed load-more retries the same page
                        // next time.
                        currentPageNo = pageNo
                        zhuijuAdapter.notifyDataSetChanged()
                    }
                } else {
                    val res = withContext(Dispatchers.IO) { apiService.getHistoryList(pageNo, PAGE_SIZE) }
                    if (res.success && tab == currentTab) {
                        if (pageNo == 1) historyList.clear()
                        // 只看我的追剧：只保留已追的剧
                        historyList.addAll(res.result.records.filter { !onlyMyCollect || it.collected })
                        currentPageNo = pageNo
                        historyAdapter.notifyDataSetChanged()
                    }
                }
            } catch (_: Exception) {
            } finally {
                // Runs whatever the outcome, including a swallowed exception that leaves the list
                // as it was, so both refresh states and the spinner always end.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                progressDrawable.stop()
                binding.loadingIv.visibility = View.GONE
                updateEmptyState()
            }
        }
    }

    private fun updateEmptyState() {
        val isEmpty = (if (currentTab == 1) zhuijuList else historyList).isEmpty()
        binding.noResultLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * With 8 episodes per page: currentEpisode 10 gives index 9 and page 9 / 8 + 1 = 2, while 0 or
     * 1 gives index 0 and page 1. No progress is passed, so playback starts from the beginning of
     * the episode.
     */
    private fun openPlayer(dramaId: String, currentEpisode: Int) {
        // 按每页8集计算当前集所在页码
        val index = if (currentEpisode > 1) currentEpisode - 1 else 0
        getShortDramaEpisodesList(dramaId, index / 8 + 1, index)
    }

    private fun setManage(manage: Boolean) {
        isManage = manage
        binding.manageTv.isSelected = manage
        binding.manageTv.text = if (manage) "完成" else "管理"
        // Refresh and load-more stay off in manage mode, so the list cannot change under a
        // selection.
        binding.refreshLayout.setEnableRefresh(!manage)
        binding.refreshLayout.setEnableLoadMore(!manage)
        // Setting each adapter's isManage also clears its selection and redraws it.
        zhuijuAdapter.isManage = manage
        historyAdapter.isManage = manage
        onCollectPageListener?.onManageClick(manage)
    }

    /**
     * Called by MainActivity's select-all button; applies to the list of the current tab.
     */
    fun allSelect(isAll: Boolean) {
        if (currentTab == 1) zhuijuAdapter.selectAll(isAll) else historyAdapter.selectAll(isAll)
    }

    /**
     * Called after MainActivity's confirm dialog: deletes the selected items of the current tab on
     * the server, leaves manage mode and reloads the list.
     */
    fun confirmDelete() {
        val tab = currentTab
        // The ids are captured before the launch, because setManage(false) later clears the
        // adapters' selections.
        val ids = if (tab == 1) zhuijuAdapter.selectList.map { it.id } else historyAdapter.selectList.map { it.id }
        lifecycleScope.launch {
            try {
                val apiService = RetrofitClient.getInstance().apiService
                val res = withContext(Dispatchers.IO) {
                    if (tab == 1) apiService.deleteZhuiJu(ApiService.DeleteBody(ids)) else apiService.deleteHistory(ApiService.DeleteBody(ids))
                }
                // A server-side failure shows its message; either way the flow goes on to leave
                // manage mode.
                if (!res.success) toast(res.message)
            } catch (_: Exception) {
                toast("删除失败")
            }
            // Manage mode ends and page 1 reloads even after a failure, so the list shows the
            // server's current state.
            setManage(false)
            getList(1)
        }
    }

    companion object {
        /**
         * Page size for both the ZhuiJu and the history requests.
         */
        private const val PAGE_SIZE = 20
    }
}
