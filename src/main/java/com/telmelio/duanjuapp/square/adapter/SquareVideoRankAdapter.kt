/*
 * Binds each VideoBean in the caller's list to a ranking row. The rank number and badge come from
 * the row's position, not from any field of the item, so the list must already be in rank order.
 * Clicks report the position at click time.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemSquareVideoRankBinding
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.getNumberFormatStr

/**
 * 排行榜列表：名次角标(前三名各有底图)、封面、剧名、分类、简介、热度。点击回调的是位置。
 */
class SquareVideoRankAdapter(
    private val context: Context,
    private val list: MutableList<VideoBean>
) : RecyclerView.Adapter<SquareVideoRankAdapter.ViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSquareVideoRankBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        val binding = holder.binding
        // Ranks are 1-based, so position 0 shows 1.
        binding.numTv.text = (position + 1).toString()
        // Positions 0 to 2 get their own backgrounds, and the else branch resets recycled rows
        // below the top three.
        binding.numTv.setBackgroundResource(
            when (position) {
                0 -> R.mipmap.bg_hot_1
                1 -> R.mipmap.bg_hot_2
                2 -> R.mipmap.bg_hot_3
                else -> R.mipmap.bg_hot_other
            }
        )
        // The cover falls back to coverPreviewUrl only when coverUrl is null.
        Glide.with(context).load(data.coverUrl ?: data.coverPreviewUrl).error(R.color.gray).placeholder(R.mipmap.img_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imageView)
        binding.nameTv.text = data.name
        val category = data.categoryList?.joinToString("·") { it.name } ?: ""
        // With categories A and B and 40 episodes the text is "A·B | 40集", and with a null or
        // empty category list it is just "40集".
        binding.categoryTv.text = if (category.isEmpty()) "${data.episodeCount}集" else "$category | ${data.episodeCount}集"
        binding.descTv.text = data.description
        // The heat count goes through getNumberFormatStr before the 热度 suffix is added.
        binding.heatNumTv.text = getNumberFormatStr(data.heatCount) + "热度"
        // bindingAdapterPosition is read at click time, while the rank text above used the
        // bind-time position.
        binding.itemLayout.setOnClickListener { onItemClickListener?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size

    class ViewHolder(val binding: ItemSquareVideoRankBinding) : RecyclerView.ViewHolder(binding.root)
}
