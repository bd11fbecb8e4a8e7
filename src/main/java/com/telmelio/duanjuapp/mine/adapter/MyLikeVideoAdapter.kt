/*
 * Binds liked dramas to grid cells: each cell loads the cover with Glide and shows the drama name
 * and current episode number. A cell's tap reports its position to the single listener set by
 * setOnItemClickListener, which the caller resolves against list.
 */
package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemMyLikeVideoBinding
import com.telmelio.duanjuapp.mine.bean.MyLikeBean

/**
 * Grid of liked dramas. It keeps the list instance it is given, so callers that read list[i] see
 * what is shown.
 */
class MyLikeVideoAdapter(
    private val context: Context,
    val list: MutableList<MyLikeBean>
) : RecyclerView.Adapter<MyLikeVideoAdapter.ViewHolder>() {

    /**
     * Only one listener is kept; a later call replaces it.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    inner class ViewHolder(val binding: ItemMyLikeVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val bean = list[position]
            // The same drawable is shown while the cover loads and when it fails.
            Glide.with(context)
                .load(bean.coverUrl)
                .error(R.drawable.shape_bg_juji_no)
                .placeholder(R.drawable.shape_bg_juji_no)
                .into(binding.imageView)
            binding.nameTv.text = bean.albumName
            // An episode value of 5 shows as "第5集".
            binding.numTv.text = "第${bean.currentEpisode}集"
            binding.root.setOnClickListener {
                // The position is captured at bind time, so changes to list need a notify call,
                // such as notifyDataSetChanged, before the taps point at the right items.
                onItemClickListener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyLikeVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
