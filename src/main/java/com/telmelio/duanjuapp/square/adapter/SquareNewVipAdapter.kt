/*
 * A RecyclerView adapter that shows a mixed list of SquareItem entries: a banner header, section
 * titles and video cards. getItemViewType maps each item subtype to one of three constants,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back to its
 * subtype and hands it to that holder. The click callbacks and the tag mode live in adapter fields
 * that the holders read, so one setting applies to every row.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemSquareVideoBinding
import com.telmelio.duanjuapp.square.bean.SquareItem
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.getNumberFormatStr
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class SquareNewVipAdapter(
    private val context: Context,
    private var items: List<SquareItem> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: ((VideoBean) -> Unit)? = null
    private var onBannerClickListener: ((VideoBean) -> Unit)? = null
    fun setOnItemClickListener(listener: (VideoBean) -> Unit) { onItemClickListener = listener }
    fun setOnBannerClickListener(listener: (VideoBean) -> Unit) { onBannerClickListener = listener }
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_VIDEO_TITLE = 1
        const val TYPE_VIDEO = 2
    }

    override fun getItemViewType(position: Int): Int {
        // The when needs no else branch because it covers every SquareItem subtype, so adding a
        // subtype forces a new view type here.
        return when (items[position]) {
            is SquareItem.HeaderItem -> TYPE_HEADER
            is SquareItem.VideoTitleItem -> TYPE_VIDEO_TITLE
            is SquareItem.VideoItem -> TYPE_VIDEO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType always comes from getItemViewType, so the else branch is reached only by a
        // constant missing from this when.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_square_vip_banner, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_VIDEO_TITLE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_square_vip_title, parent, false)
                VideoTitleViewHolder(view)
            }
            TYPE_VIDEO -> {
                val binding = ItemSquareVideoBinding.inflate(LayoutInflater.from(context), parent, false)
                VideoViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast holds because this holder was created for the view type of the same
                // position; if items changed without a matching notify, it would throw
                // ClassCastException.
                val headerItem = items[position] as SquareItem.HeaderItem
                holder.bind(headerItem)
            }
            is VideoTitleViewHolder -> {
                val titleItem = items[position] as SquareItem.VideoTitleItem
                holder.bind(titleItem)
            }
            is VideoViewHolder -> {
                val videoItem = items[position] as SquareItem.VideoItem
                holder.bind(videoItem)
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Any nonzero value other than 1 or 2 makes the icon visible without setting a new image.
     */
    private var tagIvStatus = 0//0标签不显示 1新片 2vip

    /**
     * No notify call is made here, so rows that are already bound keep their old tag until they
     * are bound again.
     */
    fun tagIvStatus(tagIvStatus: Int){
        this.tagIvStatus = tagIvStatus
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text1: TextView = itemView.findViewById(R.id.text1)
        private val banner: Banner<VideoBean, SquareBannerAdapter> = itemView.findViewById(R.id.banner)
        fun bind(item: SquareItem.HeaderItem) {
            text1.text = item.title
            // Each bind builds a new banner adapter and indicator and sets a 3000 ms loop, so
            // rebinding the header restarts the banner from this item's list.
            val squareBannerAdapter = SquareBannerAdapter(item.bannerList)
            banner.setAdapter(squareBannerAdapter)
            banner.setIndicator(RectangleIndicator(context))
            banner.setLoopTime(3000)

            // 设置Banner点击监听
            squareBannerAdapter.setOnBannerListener { data, position ->
                // position: 当前点击的轮播项位置（从0开始）
                onBannerClickListener?.invoke(item.bannerList[position])
            }
        }
    }

    inner class VideoTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text2: TextView = itemView.findViewById(R.id.text2)
        fun bind(item: SquareItem.VideoTitleItem) {
            text2.text = item.title
        }
    }

    inner class VideoViewHolder(val binding: ItemSquareVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SquareItem.VideoItem){
            val data = item.videoBean
            // coverPreviewUrl is used only when coverUrl is null, not when it is empty; the
            // placeholder shows while loading and the gray color shows on failure.
            Glide.with(context).load(data.coverUrl?:data.coverPreviewUrl).error(R.color.gray).placeholder(R.mipmap.img_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imageView)
            binding.nameTv.text = data.name
            val favoriteCountStr = getNumberFormatStr(data.favoriteCount)+"人在追"
            binding.zhuijuNumTv.text = favoriteCountStr
            // With a first category named A and 20 episodes the text reads "A·20集"; with no
            // categories it is just "20集".
            val category = if (!data.categoryList.isNullOrEmpty()) data.categoryList!![0].name+"·" else ""
            val episodeCount = data.episodeCount.toString()+"集"
            binding.descTv.text = category+episodeCount
            // The listener field is read when the click happens, so a listener set after binding
            // still works.
            binding.itemLayout.setOnClickListener { onItemClickListener?.invoke(data) }
            if (tagIvStatus==0){
                binding.tagIv.visibility = View.GONE
            }else {
                binding.tagIv.visibility = View.VISIBLE
                if (tagIvStatus==1){
                    binding.tagIv.setImageResource(R.mipmap.ic_tag_new)
                } else if (tagIvStatus==2){
                    binding.tagIv.setImageResource(R.mipmap.ic_tag_vip)
                }
            }
        }
    }
}
