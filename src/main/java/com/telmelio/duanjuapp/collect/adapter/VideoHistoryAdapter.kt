/*
 * Binds watch-history entries to list rows. onCreateViewHolder inflates one
 * ItemVideoHistoryBinding per holder, and onBindViewHolder passes the position to ViewHolder.bind.
 * bind reads the entry from the list held by ManageAdapter, loads the cover, fills the two texts
 * and the heart icon, and finally hands the row and its check view to bindManage.
 */
package com.telmelio.duanjuapp.collect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.ManageAdapter
import com.telmelio.duanjuapp.collect.bean.HistoryBean
import com.telmelio.duanjuapp.databinding.ItemVideoHistoryBinding

/**
 * Watch-history rows. The heart shows whether the drama is followed. In manage mode a tap toggles
 * the row's check box instead of opening it.
 */
class VideoHistoryAdapter(
    private val context: Context,
    list: List<HistoryBean>
) : ManageAdapter<HistoryBean, VideoHistoryAdapter.ViewHolder>(list) {

    /**
     * The holder is inner so that bind can read the adapter's list and context directly.
     */
    inner class ViewHolder(val binding: ItemVideoHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val bean = list[position]
            // The same shape drawable is both the placeholder and the error image, so a slow cover
            // and a failed cover look the same.
            Glide.with(context)
                .load(bean.coverUrl)
                .error(R.drawable.shape_bg_juji_no)
                .placeholder(R.drawable.shape_bg_juji_no)
                .into(binding.imageView)
            binding.nameTv.text = bean.name
            // For example, currentEpisode 3 and episodeCount 20 give "观看至第3集 | 共20集". A
            // currentEpisode of 0 is printed as it is.
            binding.numTv.text = "观看至第${bean.currentEpisode}集 | 共${bean.episodeCount}集"
            // The icon is set on every bind, so a recycled row cannot keep the previous entry's
            // heart.
            binding.collectIv.setImageResource(if (bean.collected) R.mipmap.ic_collect_zhuiju else R.mipmap.ic_collect_zhuiju_no)
            bindManage(binding.root, binding.checkIv, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params can be resolved.
        val binding = ItemVideoHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
