/*
 * Binds each VideoBean in the caller's list to a search-result row and reports clicks by position.
 * The list is read live, so the caller changes it and notifies the adapter.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemSearchResultBinding
import com.telmelio.duanjuapp.square.bean.VideoBean

/**
 * 搜索结果：封面、剧名、分类、简介、集数。点击回调的是位置。
 */
class SearchResultAdapter(
    private val context: Context,
    private val list: MutableList<VideoBean>
) : RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSearchResultBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        val binding = holder.binding
        // coverPreviewUrl is used only when coverUrl is null. The loading image shows while
        // loading and gray shows on failure, and DiskCacheStrategy.ALL keeps both the source and
        // the transformed image on disk.
        Glide.with(context).load(data.coverUrl ?: data.coverPreviewUrl).error(R.color.gray).placeholder(R.mipmap.img_loading)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imageView)
        binding.nameTv.text = data.name
        // Category names are joined with "·", so categories A and B show "A·B". A null list or an
        // empty one shows empty text, which also clears a recycled row.
        binding.categoryTv.text = data.categoryList?.joinToString("·") { it.name } ?: ""
        binding.descTv.text = data.description
        binding.numTv.text = "全${data.episodeCount}集"
        // The position is read at click time and can be NO_POSITION (-1) if the row was removed.
        binding.itemLayout.setOnClickListener { onItemClickListener?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size

    class ViewHolder(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)
}
