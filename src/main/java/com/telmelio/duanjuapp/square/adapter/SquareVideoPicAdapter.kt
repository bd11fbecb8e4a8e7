/*
 * Loads each image address from the caller's list into one row and reports clicks by position. The
 * list is read live and changed only by the caller.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemSquareVideoPicBinding

/**
 * 大图列表：每项一张图片地址。点击回调的是位置。
 */
class SquareVideoPicAdapter(
    private val context: Context,
    private val list: MutableList<String>
) : RecyclerView.Adapter<SquareVideoPicAdapter.ViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSquareVideoPicBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only an error colour is set, so a failed or empty address shows gray, and no loading
        // placeholder is shown.
        Glide.with(context).load(list[position]).error(R.color.gray).into(holder.binding.imageView)
        // The position is read at click time and can be NO_POSITION (-1) for a removed row.
        holder.binding.itemLayout.setOnClickListener { onItemClickListener?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size

    class ViewHolder(val binding: ItemSquareVideoPicBinding) : RecyclerView.ViewHolder(binding.root)
}
