/*
 * Shows the user's liked videos in a three-column grid, with pull-to-refresh and load-more. Each
 * fetch runs loadMyLikeList in a lifecycle-bound coroutine. currentPageNo moves only when that
 * call returns true, so load-more always asks for the page after the last one that succeeded.
 * Tapping an item opens its album at a page and index worked out from the item's currentEpisode.
 */
package com.telmelio.duanjuapp.mine

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityMyLikeVideoBinding
import com.telmelio.duanjuapp.mine.adapter.MyLikeVideoAdapter
import com.telmelio.duanjuapp.mine.bean.MyLikeBean
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable

import kotlinx.coroutines.launch

class MyLikeVideoActivity : BaseActivity(){

    private lateinit var binding : ActivityMyLikeVideoBinding
    private lateinit var adapter : MyLikeVideoAdapter
    private lateinit var progressDrawable: RefreshProgressDrawable
    /**
     * Last page number whose load returned true. It starts at 1.
     */
    private var currentPageNo = 1
    /**
     * The adapter is given this same list, so click positions index into it.
     */
    private var list = mutableListOf<MyLikeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyLikeVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener {
            finish()
        }

        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        progressDrawable.start()

        initRefresh()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again on every return to this screen, always starting from
        // page 1.
        getMyLikeList(1)
    }

    private fun initRefresh(){
        binding.refreshLayout.setOnRefreshListener {
            getMyLikeList(1)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            getMyLikeList(currentPageNo+1)
        }
    }

    private fun getMyLikeList(pageNo:Int){
        lifecycleScope.launch {
            // A failed load leaves currentPageNo unchanged, so the next load-more asks for the
            // same page again.
            if (loadMyLikeList(pageNo, this@MyLikeVideoActivity)) currentPageNo = pageNo
        }
    }

    private fun initAdapter(){
        binding.recyclerView.layoutManager = GridLayoutManager(this,3)
        adapter = MyLikeVideoAdapter(this,list)
        adapter.setOnItemClickListener { i ->
            if (list[i].albumId!=null){
                // Zero-based index: currentEpisode 10 gives 9, and currentEpisode 0 or 1 gives 0.
                val clickIndex = if (list[i].currentEpisode>1) list[i].currentEpisode-1 else 0
                // Groups indices in blocks of eight: index 9 gives page 2, and index 7 gives page
                // 1.
                val page = (clickIndex/8)+1
                getShortDramaEpisodesList(list[i].albumId!!,page,clickIndex)
            }else{
                // An item with no albumId cannot be opened, so only a toast is shown.
                toast("数据有误")
            }
        }
        binding.recyclerView.adapter = adapter
    }

}
