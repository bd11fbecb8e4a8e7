/*
 * Binds followed-drama entries to grid items. onCreateViewHolder inflates an
 * ItemZhuijuVideoBinding, and onBindViewHolder delegates to ViewHolder.bind. bind reads the entry
 * from the base adapter's list, loads its cover, and writes the name and progress text before
 * passing the item to bindManage.
 */
package com.telmelio.duanjuapp.collect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.ManageAdapter
import com.telmelio.duanjuapp.collect.bean.ZhuiJuBean
import com.telmelio.duanjuapp.databinding.ItemZhuijuVideoBinding

/**
 * Grid of followed dramas. In manage mode a tap toggles the item's check box instead of opening it.
 */
class ZhuiJuVideoAdapter(
    private val context: Context,
    list: List<ZhuiJuBean>
) : ManageAdapter<ZhuiJuBean, ZhuiJuVideoAdapter.ViewHolder>(list) {

    inner class ViewHolder(val binding: ItemZhuijuVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val bean = list[position]
            // A missing or failed cover falls back to the same drawable that shows while loading.
            Glide.with(context)
                .load(bean.coverUrl)
                .error(R.drawable.shape_bg_juji_no)
                .placeholder(R.drawable.shape_bg_juji_no)
                .into(binding.imageView)
            binding.nameTv.text = bean.name
            // A currentEpisode of 0 means never watched. With episodeCount 12, 0 gives "未观看 /
            // 共12集" and 5 gives "看到第5集 / 共12集".
            binding.numTv.text = if (bean.currentEpisode > 0) "看到第${bean.currentEpisode}集 / 共${bean.episodeCount}集" else "未观看 / 共${bean.episodeCount}集"
            bindManage(binding.root, binding.checkIv, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The item is inflated against the parent for its layout params but is not attached,
        // because RecyclerView attaches it.
        val binding = ItemZhuijuVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
