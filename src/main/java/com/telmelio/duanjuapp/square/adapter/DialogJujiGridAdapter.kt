/*
 * Binds one grid cell per episode in the list it is given. It marks the cell whose id equals
 * episodeId as playing, and it shows a lock on member episodes when UserInfoCache does not report
 * the user as VIP. Both episodeId and VIP status are read on every bind, so a change shows only
 * after the cells are rebound. Clicks report the bound position into that list.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemDialogJujiBinding
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean

/**
 * 选集面板的剧集格子：当前集(episodeId)高亮，会员集对非会员上锁。点击回调格子下标。
 */
class DialogJujiGridAdapter(
    private val context: Context,
    private val list: ArrayList<AllEpisodeBean>
) : RecyclerView.Adapter<DialogJujiGridAdapter.JujiViewHolder>() {

    /**
     * Compared with each episode's id on every bind, so set it before the list is shown or call
     * notifyDataSetChanged after changing it.
     */
    var episodeId: String = ""
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    inner class JujiViewHolder(val binding: ItemDialogJujiBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val episode = list[position]
            binding.textView.text = "${episode.episodeNum}"
            // Both branches set visibility and background, so a recycled cell never keeps another
            // episode's playing state.
            if (episodeId == episode.id) {
                binding.playingView.visibility = View.VISIBLE
                binding.layout.setBackgroundResource(R.drawable.shape_bg_juji_selected)
            } else {
                binding.playingView.visibility = View.GONE
                binding.layout.setBackgroundResource(R.drawable.shape_bg_juji_no)
            }
            // 会员集：非会员显示锁，不显示播放标记
            if (episode.freeType == 1 && !UserInfoCache.isVip(context)) {
                binding.lockIv.visibility = View.VISIBLE
                binding.playingView.visibility = View.GONE
            } else {
                binding.lockIv.visibility = View.GONE
            }
            binding.root.setOnClickListener {
                // The position is captured at bind time, so if the list changes without a rebind,
                // the click reports the old position.
                onItemClickListener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JujiViewHolder {
        return JujiViewHolder(ItemDialogJujiBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: JujiViewHolder, position: Int) {
        holder.bind(position)
    }
}
