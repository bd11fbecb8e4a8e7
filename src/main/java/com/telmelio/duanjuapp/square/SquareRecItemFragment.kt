/*
 * Shows a three-column grid of videos for one category id, with pull-to-refresh and load-more
 * paging. The data load waits until loadData runs. That method reads the "id" argument, starts a
 * loading spinner, sets up the refresh listeners and the adapter, and then requests page 1.
 * getVideoList fetches a page on the IO dispatcher and then, back on the main thread, either
 * replaces or extends the shared list and notifies the adapter. currentPageNo holds the page the
 * server last returned, so load-more asks for the page after it.
 */
package com.telmelio.duanjuapp.square

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.LazyFragment
import com.telmelio.duanjuapp.databinding.FragmentSquareRecItemBinding
import com.telmelio.duanjuapp.square.adapter.SquareVideoAdapter
import com.telmelio.duanjuapp.square.adapter.SquareVideoPicAdapter
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquareRecItemFragment : LazyFragment(){

    lateinit var binding: FragmentSquareRecItemBinding
    private var squareVideoAdapter: SquareVideoAdapter?=null
    private lateinit var progressDrawable: RefreshProgressDrawable

    /**
     * Stays empty until loadData reads the "id" argument, and it is sent as the category id on
     * every request.
     */
    private var id:String = ""
    var currentPageNo = 1
    /**
     * The same list object is passed to SquareVideoAdapter and is changed in place with clear and
     * addAll, never reassigned, before each notify call.
     */
    var list = mutableListOf<VideoBean>()

    /**
     * Builds a new fragment whose arguments carry "id", the key that loadData reads back.
     */
    fun newInstance(id: String):SquareRecItemFragment{
        val args = Bundle()
        args.putString("id",id)
        val fragment = SquareRecItemFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  FragmentSquareRecItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {//延迟加载数据
        id = arguments?.getString("id")?:""

        // This has to be assigned before getVideoList runs, because its finally block calls
        // progressDrawable.stop().
        progressDrawable = RefreshProgressDrawable()
        binding.loadingIv.setImageDrawable(progressDrawable)
        progressDrawable.start()

        initRefresh()
        initAdapter()
        getVideoList(1)
    }


    //获取短剧
    private fun getVideoList(pageNo: Int) {
        lifecycleScope.launch {
            try{
                val response = withContext(Dispatchers.IO){ fetchSquareVideoList(pageNo) }

                if (response.success){
                    if (pageNo==1){
                        // The page number is taken from the server's result.current, not from the
                        // requested pageNo.
                        currentPageNo = response.result.current
                        list.clear()
                        list.addAll(response.result.subList)
                        squareVideoAdapter?.notifyDataSetChanged()
                    }else if (response.result.subList.isNotEmpty()){
                        currentPageNo = response.result.current
                        // Example: the list holds 20 items and the new page brings 10, so
                        // notifyItemRangeInserted(20, 10) runs.
                        val start = list.size
                        val count = response.result.subList.size
                        list.addAll(response.result.subList)
                        squareVideoAdapter?.notifyItemRangeInserted(start, count)//局部刷新
                    }
                }

            }catch (e : Exception) {
            }finally {
                // Runs whether the request succeeds or throws. It closes whichever indicator,
                // refresh or load-more, started this call, then updates the empty view and hides
                // the spinner.
                if (pageNo==1){
                    binding.refreshLayout.finishRefresh()
                }else{
                    binding.refreshLayout.finishLoadMore()
                }
                if (list.isEmpty()) binding.noResultLayout.visibility = View.VISIBLE
                else binding.noResultLayout.visibility = View.GONE

                progressDrawable.stop()
                binding.loadingIv.visibility = View.GONE
            }
        }
    }

    // 当前分类的短剧分页
    private suspend fun fetchSquareVideoList(pageNo: Int) =
        RetrofitClient.getInstance().apiService.getSquareVideoListById(id, pageNo)

    // 初始化刷新
    private fun initRefresh(){
        binding.refreshLayout.setOnRefreshListener { getVideoList(1) }
        // Example: if currentPageNo is 3, load-more requests page 4.
        binding.refreshLayout.setOnLoadMoreListener { getVideoList(currentPageNo + 1) }
    }


    private fun initAdapter() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        squareVideoAdapter = SquareVideoAdapter(requireContext(), list)
        squareVideoAdapter?.setOnItemClickListener {position ->
            getShortDramaEpisodesList(list[position].id)
        }
        binding.recyclerView.adapter = squareVideoAdapter
        binding.recyclerView.addOnScrollListener(SquareScrollListener)
    }

    private fun initPicAdapter() {
        // The range 0..6 is inclusive, so the adapter gets seven empty placeholder strings.
        val list: MutableList<String> = ArrayList()
        for (i in 0..6) {
            list.add("")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val squareVideoPicAdapter = SquareVideoPicAdapter(requireContext(), list)
        squareVideoPicAdapter.setOnItemClickListener { _->
            startActivity(Intent(requireContext(), VideoDetailsActivity::class.java))
        }
        binding.recyclerView.adapter = squareVideoPicAdapter

        // This adapter has no network load, so the spinner is stopped here directly.
        progressDrawable.stop()
        binding.loadingIv.visibility=View.GONE
    }

}
