/*
 * Binds each VideoBean in the caller's list to a grid cell and reports clicks by position. The
 * list is read live and changed only by the caller, who must notify the adapter after each change.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemSquareVideoBinding
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.getNumberFormatStr

/**
 * 三列短剧网格：封面、剧名、追剧人数、分类·集数。点击回调的是位置。
 */
class SquareVideoAdapter(
    private val context: Context,
    private val list: MutableList<VideoBean>
) : RecyclerView.Adapter<SquareVideoAdapter.ViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSquareVideoBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        val binding = holder.binding
        // The cover falls back to coverPreviewUrl only when coverUrl is null, and both source and
        // transformed images are cached on disk.
        Glide.with(context).load(data.coverUrl ?: data.coverPreviewUrl).error(R.color.gray).placeholder(R.mipmap.img_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imageView)
        binding.nameTv.text = data.name
        // The follower count goes through getNumberFormatStr before the 人在追 suffix is added.
        binding.zhuijuNumTv.text = getNumberFormatStr(data.favoriteCount) + "人在追"
        // Only the first category is shown, followed by "·". Categories [A, B] with 60 episodes
        // give "A·60集", and a null or empty list gives "60集".
        val category = if (!data.categoryList.isNullOrEmpty()) data.categoryList[0].name + "·" else ""
        binding.descTv.text = category + data.episodeCount + "集"
        // The tag badge is hidden on every bind, so this adapter never shows it.
        binding.tagIv.visibility = View.GONE
        // The position is read at click time, so it follows later list changes.
        binding.itemLayout.setOnClickListener { onItemClickListener?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size

    class ViewHolder(val binding: ItemSquareVideoBinding) : RecyclerView.ViewHolder(binding.root)
}
