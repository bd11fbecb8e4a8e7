/*
 * Shows one image per cell, taken from a list of drawable resource ids, for a banner carousel; the
 * adapter holds no click handling.
 */
package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.databinding.ItemBannerVipBinding

/**
 * 开通会员页顶部的轮播图，images 为图片资源 id。
 */
class VipBannerRvAdapter(
    private val context: Context,
    private val images: List<Int>
) : RecyclerView.Adapter<VipBannerRvAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBannerVipBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBannerVipBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each id in images must name a drawable resource, as it is passed to setImageResource.
        holder.binding.image.setImageResource(images[position])
    }
}
