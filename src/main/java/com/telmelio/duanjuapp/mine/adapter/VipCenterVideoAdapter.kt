/*
 * Binds VIP dramas to grid cells, loading each cover with Glide and showing the drama name. A tap
 * reports the cell's position to the single listener set by setOnItemClickListener;
 * VipCenterActivity shares its videoList as list, so that position indexes the drama shown.
 */
package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemVipCenterVideoBinding
import com.telmelio.duanjuapp.square.bean.VideoBean

/**
 * Grid of the VIP dramas on the VIP center page.
 */
class VipCenterVideoAdapter(
    private val context: Context,
    private val list: List<VideoBean>
) : RecyclerView.Adapter<VipCenterVideoAdapter.ViewHolder>() {

    /**
     * Only one listener is kept; a later call replaces it.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    inner class ViewHolder(val binding: ItemVipCenterVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val bean = list[position]
            Glide.with(context)
                .load(bean.coverUrl)
                .error(R.drawable.shape_bg_juji_no)
                .placeholder(R.drawable.shape_bg_juji_no)
                .into(binding.imageView)
            binding.nameTv.text = bean.name
            binding.root.setOnClickListener {
                // The position comes from the last bind, so the list must be followed by a notify
                // call, such as notifyDataSetChanged, when it changes.
                onItemClickListener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemVipCenterVideoBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
