/*
 * Shows a three-column grid of dramas for one category, taken from the "id" and "categoryName"
 * intent extras, and pages them from HttpRequestManager.getShortDramaList 20 at a time.
 * Pull-to-refresh reloads page 1 and replaces the list, while load-more requests the page after
 * the one the server last reported. The adapter is built over the same mutable list that
 * getVideoList fills, so updates only need notifyDataSetChanged. Every request, whatever its
 * outcome, ends in finishLoading.
 */
package com.telmelio.duanjuapp.square

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telmelio.duanjuapp.api.HttpRequestManager
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityCategoryListBinding
import com.telmelio.duanjuapp.square.adapter.SquareVideoAdapter
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryListActivity : BaseActivity() {

    private lateinit var binding: ActivityCategoryListBinding
    private lateinit var progressDrawable: RefreshProgressDrawable
    private var squareVideoAdapter: SquareVideoAdapter? = null

    /**
     * Category id sent with every list request; it is set from the intent before the first load.
     */
    var id = ""
    /**
     * Page the server last reported as current; load-more asks for this value plus one.
     */
    private var currentPageNo = 1
    /**
     * Shared with squareVideoAdapter and changed in place, so the adapter sees every change.
     */
    private val list = mutableListOf<VideoBean>()

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryListBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        initWindow(binding.root)

        binding.backIv.setOnClickListener {
            finish()
        }

        id = intent.getStringExtra("id").toString()

        val categoryName = intent.getStringExtra("categoryName")
        binding.titleTv.text = categoryName

        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        progressDrawable.start()

        initRefresh()

        initAdapter()

        // The first load uses page 1, so finishLoading calls finishRefresh even though no pull
        // took place.
        getVideoList(1)
    }

    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            getVideoList(1)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            getVideoList(currentPageNo + 1)
        }
    }

    private fun initAdapter() {
        binding.recyclerView.layoutManager = GridLayoutManager(
            this,
            3
        )
        squareVideoAdapter = SquareVideoAdapter(
            this,
            list
        )
        squareVideoAdapter!!.setOnItemClickListener {
            getShortDramaEpisodesList(list[it].id)
        }
        binding.recyclerView.adapter = squareVideoAdapter
    }

    private fun finishLoading(pageNo: Int) {
        // Page 1 comes from the first load or a refresh, and later pages come from load-more, so
        // the page number picks which indicator to close.
        if (pageNo == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        progressDrawable.stop()
        binding.loadingIv.visibility = View.GONE
    }

    private fun getVideoList(pageNo: Int) {
        lifecycleScope.launch {
            try {
                val baseResult = withContext(Dispatchers.IO) {
                    HttpRequestManager.getShortDramaList(
                        pageNo.toString(),
                        "20",
                        "sort_ranking",
                        id
                    )
                }
                if (baseResult.success) {
                    val baseRecordsList = baseResult.result
                    // Taken from the response rather than from pageNo, so a load-more for page 3
                    // that reports current 3 makes the next request ask for page 4.
                    currentPageNo = baseRecordsList.current
                    // A first-page result replaces the list, and later pages are appended.
                    if (pageNo == 1) {
                        list.clear()
                    }
                    list.addAll(
                        baseRecordsList.records
                    )
                    squareVideoAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {

            } finally {
                // Runs after success, failure or an exception, so the spinner is hidden in every
                // case.
                finishLoading(pageNo)
            }
        }
    }
}
