/*
 * Binds each drama in the shared list to a grid cell with its name, episode count and cover. Taps
 * are reported by position through a single optional listener.
 */
package com.telmelio.duanjuapp.teenager

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemTeenagerSquareVideoBinding
import com.telmelio.duanjuapp.square.bean.VideoBean

class TeenagerSquareVideoAdapter(
    private val context: Context,
    private val list: MutableList<VideoBean>
) : RecyclerView.Adapter<TeenagerSquareVideoAdapter.ViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    class ViewHolder(val binding: ItemTeenagerSquareVideoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemTeenagerSquareVideoBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.nameTv.text = bean.name
        // For example, episodeCount 12 gives 全12集.
        holder.binding.numTv.text = "全${bean.episodeCount}集"
        // The gray placeholder fills the cell until the cover loads.
        Glide.with(context).load(bean.coverUrl).placeholder(R.color.gray_c).into(holder.binding.coverImage)
        holder.binding.root.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so an item that has moved since binding
            // reports its current index.
            onItemClickListener?.invoke(holder.bindingAdapterPosition)
        }
    }
}
