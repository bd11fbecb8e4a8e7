/*
 * Shows a three-column grid of short-drama videos with an optional banner row, loaded through a
 * chain of network calls. loadData starts the spinner, wires the refresh listeners and the
 * adapter, then starts the category lookup. Each call starts the next one from its finally block:
 * category, then banner, then video page 1. So the chain goes on even when a step fails. All
 * results land in the shared items list, which the adapter and the span lookup both read; page 1
 * rebuilds it, while later pages add to its end.
 */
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
import com.telmelio.duanjuapp.square.bean.SquareItem
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telmelio.duanjuapp.square.adapter.SquareNewVipAdapter

open class SquareVipFragment : LazyFragment(){
    
    private lateinit var binding: FragmentSquareNewBinding
    
    private lateinit var progressDrawable: RefreshProgressDrawable

    private var squareNewVipAdapter: SquareNewVipAdapter? = null

    /**
     * Subclasses can override these two to query another category and to pass a different tag
     * status to the adapter.
     */
    protected open val categoryCode = "bigFishShortDrama_9"
    protected open val tagStatus = 2

    private val bannerStyleCode = "bigFishShortDrama_10"
    private val listStyleCode = "bigFishShortDrama_11"
    
    /**
     * Stays empty unless getCategoryList finds a sub-category with the matching style code; the
     * later fetches then send the empty id as is.
     */
    private var bannerCategoryId = ""    //banner分类id
    private var listCategoryId = ""    //列表  分类id
    
    private var bannerTitle = ""
    private var listTitle = ""
    
    /**
     * Set from the server's current field, and only moved forward for page 1 or a non-empty later
     * page, so an empty load-more asks for the same page again.
     */
    private var currentPageNo = 1
    
    
    private val bannerList: MutableList<VideoBean> = mutableListOf()
    
    /**
     * The adapter is built over this list and the span lookup indexes it by position, so every
     * change must be followed by the matching notify call.
     */
    val items: MutableList<SquareItem> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSquareNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * progressDrawable must be assigned here, before any fetch, because getVideoList's finally
     * block calls stop on it.
     */
    override fun loadData() {
        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        progressDrawable.start()
        
        initRefresh()
        initAdapter()
        getCategoryList()
    }
    
    private fun initRefresh(){
        // Pull-to-refresh reruns the whole chain from the category lookup, so banner and list ids
        // are refreshed too.
        binding.refreshLayout.setOnRefreshListener {
            getCategoryList()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            getVideoList(currentPageNo + 1)
        }
    }
    
    //获取分类
    private fun getCategoryList(){
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSquareCategoryListByCode(categoryCode)
                }
                if (response.success) {
                    // If several sub-categories share a style code, the last one in the list wins.
                    for (bean in response.result.subList){
                        if (bean.styleCode == bannerStyleCode){
                            bannerTitle = bean.name
                            bannerCategoryId = bean.id
                        } else if (bean.styleCode == listStyleCode){
                            listTitle = bean.name
                            listCategoryId = bean.id
                        }
                    }
                }
            } catch (e: Exception) {
                
            } finally {
                // Placed in finally so the banner fetch runs even if the category request throws
                // or reports failure.
                getBannerList()
            }
        }
    }
    
    //获取banner列表
    private fun getBannerList(){
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSquareVideoListById(bannerCategoryId, 1)
                }
                if (response.success) {
                    // An empty banner response keeps the previous banners rather than clearing
                    // them.
                    if (response.result.subList.isNotEmpty()){
                        bannerList.clear()
                        bannerList.addAll(response.result.subList)
                    }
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
                    // Page 1 rebuilds from scratch: header only if banners exist, the title row
                    // always, then videos; e.g. 2 banners and 5 videos give Header, Title and 5
                    // VideoItems, 7 entries.
                    if (pageNo == 1){
                        currentPageNo = response.result.current
                        items.clear()
                        if (bannerList.size > 0) {
                            items.add(SquareItem.HeaderItem(bannerTitle, bannerList))
                        }
                        items.add(SquareItem.VideoTitleItem(listTitle))
                        for (bean in response.result.subList){
                            items.add(SquareItem.VideoItem(bean))
                        }
                        squareNewVipAdapter?.notifyDataSetChanged()
                    } else {
                        // Failures and exceptions on later pages leave items untouched.
                        if (response.result.subList.isNotEmpty()) {
                            currentPageNo = response.result.current
                            // With 7 entries already present and 6 new videos, positions 7 to 12
                            // are reported as inserted.
                            val startPosition = items.size
                            val itemCount = response.result.subList.size
                            for (bean in response.result.subList) {
                                items.add(SquareItem.VideoItem(bean))
                            }
                            squareNewVipAdapter?.notifyItemRangeInserted(startPosition, itemCount)
                        }
                    }

                }
            } catch (e: Exception) {

            } finally {
                // Ends whichever indicator matches the request, on success or failure alike.
                if (pageNo == 1){
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                // After a successful page 1 the title row keeps items non-empty, so the empty view
                // shows only when no page 1 has succeeded yet.
                if (items.isEmpty()){
                    binding.noResultLayout.visibility = View.VISIBLE
                } else {
                    binding.noResultLayout.visibility = View.GONE
                }
                // Runs after every page load, not just the first, and leaves the spinner hidden
                // from then on.
                progressDrawable.stop()
                binding.loadingIv.visibility = View.GONE
            }
        }
    }
    
    private fun initAdapter(){
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
// 设置 Span 占用大小查询
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Header and title rows span all 3 columns and videos take 1; a position beyond the
            // list gets 1 through getOrNull.
            override fun getSpanSize(position: Int): Int {
                val item = items.getOrNull(position)
                return when (item) {
                    is SquareItem.HeaderItem,
                    is SquareItem.VideoTitleItem -> 3  // banner 和标题行占3列（整行）
                    else -> 1                         // 视频列表项占1列
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        squareNewVipAdapter = SquareNewVipAdapter(requireContext(), items)
        // Banner and grid clicks both pass the bean's id to the same handler.
        squareNewVipAdapter?.setOnItemClickListener { bean ->
            getShortDramaEpisodesList(bean.id)
        }
        squareNewVipAdapter?.setOnBannerClickListener { bean ->
            getShortDramaEpisodesList(bean.id)
        }
        squareNewVipAdapter?.tagIvStatus(tagStatus)
        
        binding.recyclerView.adapter = squareNewVipAdapter
        binding.recyclerView.addOnScrollListener(SquareScrollListener)
    }
    
    
}
