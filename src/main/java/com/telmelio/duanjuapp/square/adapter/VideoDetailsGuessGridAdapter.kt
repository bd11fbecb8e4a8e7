/*
 * Fills a grid of recommended dramas, showing each one's cover, name, first category, formatted
 * heat count and a 1-based rank badge. Each holder reads its drama from the constructor list by
 * position when it binds, and a tap reports that position through the optional lambda. The top
 * three positions get their own rank backgrounds, and every other position shares one.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemVideoDetailsGussGridBinding
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.utils.getNumberFormatStr
import androidx.recyclerview.widget.RecyclerView

class VideoDetailsGuessGridAdapter(
    private val context: Context,
    private val list: List<RecommendDrama>
) : RecyclerView.Adapter<VideoDetailsGuessGridAdapter.GuessViewHolder>() {

    /**
     * The caller assigns this after construction, and while it is null taps do nothing; it
     * receives the grid position rather than the drama, so the caller looks the item up in its own
     * list.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class GuessViewHolder(val binding: ItemVideoDetailsGussGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val drama = list[position]
            // The same drawable serves as placeholder and error image, so a missing or failed
            // cover still fills the cell instead of leaving a recycled view's old image.
            Glide.with(context)
                .load(drama.dramaInfo.coverUrl)
                .error(R.drawable.shape_bg_juji_no)
                .placeholder(R.drawable.shape_bg_juji_no)
                .into(binding.imageView)

            binding.nameTv.text = drama.dramaInfo.name
            // Falls back to an empty string when the category list is null or empty, so a recycled
            // cell never keeps the previous drama's category.
            binding.categoryTv.text = if (drama.dramaInfo.categoryVoList != null && drama.dramaInfo.categoryVoList!!.isNotEmpty()) {
                drama.dramaInfo.categoryVoList!![0].categoryName
            } else {
                ""
            }
            binding.heatNumTv.text = "${getNumberFormatStr(drama.dramaInfo.heatCount)}次播放"
            // The rank is the position plus one, so position 0 shows "1".
            binding.hotRankTv.text = "${position + 1}"
            // Every branch sets a background, so a recycled view never keeps a top-three badge;
            // for example, position 2 gets the third image, while position 7 gets the shared one.
            when (position) {
                0 -> {
                    binding.hotRankTv.setBackgroundResource(R.mipmap.bg_hot_1)
                }

                1 -> {
                    binding.hotRankTv.setBackgroundResource(R.mipmap.bg_hot_2)
                }

                2 -> {
                    binding.hotRankTv.setBackgroundResource(R.mipmap.bg_hot_3)
                }

                else -> {
                    binding.hotRankTv.setBackgroundResource(R.mipmap.bg_hot_other)
                }
            }

            // The listener is replaced on each bind and captures the position passed at that bind.
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessViewHolder {
        val binding = ItemVideoDetailsGussGridBinding.inflate(LayoutInflater.from(context), parent, false)
        return GuessViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GuessViewHolder, position: Int) {
        holder.bind(position)
    }
}
