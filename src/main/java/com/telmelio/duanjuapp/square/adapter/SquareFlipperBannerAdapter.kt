/*
 * Feeds the banner library one VideoBean per page and shows only its recomText, ignoring the other
 * fields. The library supplies the item to bind, so the adapter keeps no list.
 */
package com.telmelio.duanjuapp.square.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.databinding.LayoutViewFlipperBinding
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 搜索框里上下滚动的热词：每页一条推荐语(recomText)。
 */
class SquareFlipperBannerAdapter(datas: List<VideoBean>) :
    BannerAdapter<VideoBean, SquareFlipperBannerAdapter.FlipperViewHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): FlipperViewHolder {
        return FlipperViewHolder(LayoutViewFlipperBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindView(holder: FlipperViewHolder, data: VideoBean, position: Int, size: Int) {
        // The text is set as is, so a null recomText shows an empty line.
        holder.binding.textView.text = data.recomText
    }

    class FlipperViewHolder(val binding: LayoutViewFlipperBinding) : RecyclerView.ViewHolder(binding.root)
}
