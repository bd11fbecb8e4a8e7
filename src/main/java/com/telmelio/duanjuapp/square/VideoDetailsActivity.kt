/*
 * Shows one drama's details and lets the user pick an episode to play, then sends that choice back
 * to the caller. onCreate reads the ids and wires the adapters to three list fields. It then
 * starts three independent coroutines for drama info, the episode list and recommendations, and
 * these can finish in any order. Each one fills its list in place and refreshes its adapter.
 * Episode picks from the row or from AllJujiDialog both go through backToPlayer, which sets the
 * result and closes the screen. A pick in the recommendation grid instead calls
 * getShortDramaEpisodesList with values worked out from that drama's episode number.
 */
package com.telmelio.duanjuapp.square

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityVideoDetailsBinding
import com.telmelio.duanjuapp.databinding.ItemVideoDetialsCategoryBinding
import com.telmelio.duanjuapp.playerShow.bean.DramaInfo
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.square.adapter.VideoDetailsGuessGridAdapter
import com.telmelio.duanjuapp.square.adapter.VideoDetailsJujiAdapter
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean
import com.telmelio.duanjuapp.widget.AllJujiDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 剧集详情: opened by the player for a result with the extras "id" (drama) and "episodeId" (the
 * episode playing). Picking an episode returns result 1200 with "dramaId", "playstartNum" (the
 * 0-based position, episodeNum - 1) and "episodeId".
 */
class VideoDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoDetailsBinding

    /**
     * Both ids default to empty strings when the extras are absent, and the requests below still
     * run with the empty id.
     */
    private var dramaId = ""
    private var episodeId = ""

    /**
     * The activity owns these lists and hands them to the adapters, which read them live, so they
     * are only changed in place.
     */
    private val jujiList = arrayListOf<AllEpisodeBean>()
    private val categoryList = arrayListOf<String>()
    private val guessList = arrayListOf<RecommendDrama>()
    private var jujiAdapter: VideoDetailsJujiAdapter? = null
    private var guessAdapter: VideoDetailsGuessGridAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)

        dramaId = intent.getStringExtra("id") ?: ""
        episodeId = intent.getStringExtra("episodeId") ?: ""

        binding.backIv.setOnClickListener { finish() }
        binding.allJujiTv.setOnClickListener { showAllJujiDialog() }

        initAdapter()
        loadDramaInfo()
        loadJujiList()
        loadGuessList()
    }

    private fun initAdapter() {
        binding.recyclerViewCategory.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewCategory.adapter = CategoryAdapter()

        binding.recyclerViewJuji.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        jujiAdapter = VideoDetailsJujiAdapter(this, jujiList)
        // The adapter gets the current episode id once here, and it is not updated later on this
        // page.
        jujiAdapter!!.episodeId = episodeId
        // The click gives a position into jujiList, which is sorted by episodeNum, so the id and
        // the number come from the same row.
        jujiAdapter!!.onItemClickListener = {
            backToPlayer(jujiList[it].id, jujiList[it].episodeNum)
        }
        binding.recyclerViewJuji.adapter = jujiAdapter

        binding.recyclerViewGuess.layoutManager = GridLayoutManager(this, 3)
        guessAdapter = VideoDetailsGuessGridAdapter(this, guessList)
        // A drama with no episodeInfo counts as episode 1. The third argument is the 0-based
        // position, and the second is a 1-based index into blocks of eight. For example,
        // episodeNum 10 gives (9 / 8) + 1 = 2 and position 9, while episodeNum 8 gives 1 and
        // position 7.
        guessAdapter!!.onItemClickListener = {
            val drama = guessList[it]
            val episodeNum = drama.episodeInfo?.episodeNum ?: 1
            getShortDramaEpisodesList(drama.dramaId, (episodeNum - 1) / 8 + 1, episodeNum - 1)
        }
        binding.recyclerViewGuess.adapter = guessAdapter
    }

    private fun loadDramaInfo() {
        lifecycleScope.launch {
            try {
                // Success shows the info. An unsuccessful result toasts the server's message, and
                // any exception toasts a generic error.
                val baseResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getDramaInfo(dramaId)
                }
                if (baseResult.success) {
                    showDramaInfo(baseResult.result)
                } else {
                    toast(baseResult.message)
                }
            } catch (e: Exception) {
                toast("获取数据失败")
            }
        }
    }

    private fun showDramaInfo(info: DramaInfo) {
        Glide.with(this)
            .load(info.coverUrl)
            .placeholder(R.color.gray_be)
            .error(R.color.black_81)
            .into(binding.coverImage)
        binding.nameTv.text = info.name
        val updateStatus =
            if (info.updateStatus == 1) "连载中" else if (info.updateStatus == 2) "已完结" else "停更"
        // For example, updateStatus 2 with 80 episodes shows "已完结 · 全80集", and any status other
        // than 1 or 2 shows 停更.
        binding.tvUpdateState.text = "$updateStatus · 全${info.episodeCount}集"
        binding.descTv.text = info.shortDramaDescribe
        categoryList.clear()
        // The list was cleared first, so a null categoryVoList leaves the tag row empty instead of
        // keeping older tags.
        info.categoryVoList?.forEach { categoryList.add(it.categoryName) }
        binding.recyclerViewCategory.adapter?.notifyDataSetChanged()
    }

    private fun loadJujiList() {
        lifecycleScope.launch {
            try {
                val baseResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getAllJujiList(dramaId)
                }
                if (baseResult.success) {
                    jujiList.clear()
                    // Sorting by episodeNum fixes the row order however the server returns it, and
                    // click positions index this sorted list.
                    jujiList.addAll(baseResult.result.sortedBy { it.episodeNum })
                    jujiAdapter?.notifyDataSetChanged()
                    // The row starts at the episode that is playing.
                    val current = jujiList.indexOfFirst { it.id == episodeId }
                    // Index 0 is where the row already starts, and -1 means the playing episode is
                    // not in the list, so only positive indexes scroll.
                    if (current > 0) {
                        binding.recyclerViewJuji.scrollToPosition(current)
                    }
                } else {
                    toast(baseResult.message)
                }
            } catch (e: Exception) {
                toast("获取剧集失败")
            }
        }
    }

    private fun loadGuessList() {
        lifecycleScope.launch {
            try {
                val baseResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getRecommendList()
                }
                if (baseResult.success) {
                    guessList.clear()
                    // The drama being viewed is left out of its own recommendations. Failures
                    // leave the grid as it was with no message.
                    guessList.addAll(baseResult.result.filter { it.dramaId != dramaId })
                    guessAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun showAllJujiDialog() {
        // The dialog is not opened before the episode list has loaded, or if the list came back
        // empty.
        if (jujiList.isEmpty()) {
            return
        }
        // The dialog receives the same list object and the current episode id.
        val dialog = AllJujiDialog(jujiList, episodeId, TAG)
        dialog.onItemClickListener = { id, episodeNum ->
            dialog.dismiss()
            backToPlayer(id, episodeNum)
        }
        // After a login or a payment in the dialog the lock marks of this page change too.
        dialog.onNotifyUserDetailsJuji = {
            jujiAdapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, "AllJujiDialog")
    }

    private fun backToPlayer(id: String, episodeNum: Int) {
        // The result always carries this page's dramaId. episodeNum is 1-based, so episode 5 sends
        // playstartNum 4.
        val intent = Intent()
        intent.putExtra("dramaId", dramaId)
        intent.putExtra("playstartNum", episodeNum - 1)
        intent.putExtra("episodeId", id)
        setResult(1200, intent)
        finish()
    }

    /**
     * The drama's categories as small tags.
     */
    private inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(val binding: ItemVideoDetialsCategoryBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(
                ItemVideoDetialsCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        /**
         * As an inner class, the adapter reads the activity's categoryList directly, so the clear
         * and refill in showDramaInfo reach it without any data being passed.
         */
        override fun getItemCount(): Int = categoryList.size

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.binding.textView.text = categoryList[position]
        }
    }
}
