/*
 * Adapts a list of VideoBean to the banner library's pages. The library passes each page's item
 * into onBindView, so this class keeps no list of its own and only turns that item into views.
 */
package com.telmelio.duanjuapp.square.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemSquareBannerBinding
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 会员/新剧页顶部轮播的一页：封面、剧名、分类、简介。
 */
class SquareBannerAdapter(datas: List<VideoBean>) :
    BannerAdapter<VideoBean, SquareBannerAdapter.BannerViewHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(ItemSquareBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindView(holder: BannerViewHolder, data: VideoBean, position: Int, size: Int) {
        val binding = holder.binding
        // Glide is tied to the item view, so loads follow that view's lifecycle. A null coverUrl
        // falls back to coverPreviewUrl, and failures show gray.
        Glide.with(binding.root).load(data.coverUrl ?: data.coverPreviewUrl).error(R.color.gray)
            .placeholder(R.mipmap.img_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imageView)
        binding.nameTv.text = data.name
        // A null category list gives an empty line instead of keeping a recycled page's text.
        binding.categoryTv.text = data.categoryList?.joinToString("·") { it.name } ?: ""
        binding.descTv.text = data.description
    }

    class BannerViewHolder(val binding: ItemSquareBannerBinding) : RecyclerView.ViewHolder(binding.root)
}
