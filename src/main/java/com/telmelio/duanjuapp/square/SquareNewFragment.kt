package com.telmelio.duanjuapp.square

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.LazyFragment
import com.telmelio.duanjuapp.databinding.FragmentSquareNewBinding
import com.telmelio.duanjuapp.square.adapter.SquareNewVipAdapter
import com.telmelio.duanjuapp.square.bean.SquareItem
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 新剧：和会员页一样的轮播 + 标题 + 三列网格，分类 code 为新剧分类，视频带"新片"角标。
 */
class SquareNewFragment : LazyFragment() {

    private lateinit var binding: FragmentSquareNewBinding

    private lateinit var progressDrawable: RefreshProgressDrawable

    private var squareNewVipAdapter: SquareNewVipAdapter? = null

    private val newCategoryCode = "bigFishShortDrama_7"
    private val bannerStyleCode = "bigFishShortDrama_10"
    private val listStyleCode = "bigFishShortDrama_11"

    private var bannerCategoryId = ""    //banner分类id
    private var listCategoryId = ""    //列表  分类id

    private var bannerTitle = ""
    private var listTitle = ""

    private var currentPageNo = 1

    private val bannerList: MutableList<VideoBean> = mutableListOf()

    val items: MutableList<SquareItem> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSquareNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        progressDrawable.start()

        initRefresh()
        initAdapter()
        getCategoryList()
    }

    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            getCategoryList()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            getVideoList(currentPageNo + 1)
        }
    }

    //获取分类
    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSquareCategoryListByCode(newCategoryCode)
                }
                if (response.success) {
                    for (bean in response.result.subList) {
                        if (bean.styleCode == bannerStyleCode) {
                            bannerTitle = bean.name
                            bannerCategoryId = bean.id
                        } else if (bean.styleCode == listStyleCode) {
                            listTitle = bean.name
                            listCategoryId = bean.id
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                getBannerList()
            }
        }
    }

    //获取banner列表
    private fun getBannerList() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSquareVideoListById(bannerCategoryId, 1)
                }
                if (response.success && response.result.subList.isNotEmpty()) {
                    bannerList.clear()
                    bannerList.addAll(response.result.subList)
                }
            } catch (e: Exception) {
            } finally {
                getVideoList(1)
            }
        }
    }

    private fun getVideoList(pageNo: Int) {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSquareVideoListById(listCategoryId, pageNo)
                }
                if (response.success) {
                    if (pageNo == 1) {
                        currentPageNo = response.result.current
                        items.clear()
                        if (bannerList.size > 0) {
                            items.add(SquareItem.HeaderItem(bannerTitle, bannerList.toList()))
                        }
                        items.add(SquareItem.VideoTitleItem(listTitle))
                        for (bean in response.result.subList) {
                            items.add(SquareItem.VideoItem(bean))
                        }
                        squareNewVipAdapter?.notifyDataSetChanged()
                    } else if (response.result.subList.isNotEmpty()) {
                        currentPageNo = response.result.current
                        val startPosition = items.size
                        for (bean in response.result.subList) {
                            items.add(SquareItem.VideoItem(bean))
                        }
                        squareNewVipAdapter?.notifyItemRangeInserted(startPosition, response.result.subList.size)
                    }
                }
            } catch (e: Exception) {
            } finally {
                if (pageNo == 1) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                binding.noResultLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                progressDrawable.stop()
                binding.loadingIv.visibility = View.GONE
            }
        }
    }

    private fun initAdapter() {
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (items.getOrNull(position)) {
                    is SquareItem.HeaderItem,
                    is SquareItem.VideoTitleItem -> 3  // banner 和标题行占3列（整行）
                    else -> 1                         // 视频列表项占1列
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        squareNewVipAdapter = SquareNewVipAdapter(requireContext(), items)
        squareNewVipAdapter?.setOnItemClickListener { bean ->
            getShortDramaEpisodesList(bean.id)
        }
        squareNewVipAdapter?.setOnBannerClickListener { bean ->
            getShortDramaEpisodesList(bean.id)
        }
        squareNewVipAdapter?.tagIvStatus(1)

        binding.recyclerView.adapter = squareNewVipAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 滑动时隐藏"继续观看"浮层(20030)，停止后再显示(20031)
                EventBus.getDefault().post(EventBusNotifyEvent(
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) Constant.SQUARE_SCROLL_END else Constant.SQUARE_SCROLLING))
            }
        })
    }
}
