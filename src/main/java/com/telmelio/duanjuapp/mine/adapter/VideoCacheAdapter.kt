package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.databinding.ItemVideoCacheBinding

/**
 * One episode held in the player's disk cache: its cache keys (the playlist and segments of an
 * HLS episode, or the one file of an MP4 episode) and the bytes they take.
 */
data class VideoCacheItem(val name: String, val keys: List<String>, val size: Long)

/**
 * The cached episodes. In manage mode a tap toggles the item's check box.
 */
class VideoCacheAdapter(
    private val context: Context,
    private val list: List<VideoCacheItem>
) : RecyclerView.Adapter<VideoCacheAdapter.ViewHolder>() {

    var isManage = false
        set(value) {
            field = value
            selectList.clear()
            notifyDataSetChanged()
        }
    val selectList = mutableListOf<VideoCacheItem>()
    private var onSelectChangeListener: ((Int) -> Unit)? = null

    fun setOnSelectChangeListener(listener: (Int) -> Unit) {
        onSelectChangeListener = listener
    }

    fun selectAll(isAll: Boolean) {
        selectList.clear()
        if (isAll) selectList.addAll(list)
        notifyDataSetChanged()
        onSelectChangeListener?.invoke(selectList.size)
    }

    inner class ViewHolder(val binding: ItemVideoCacheBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = list[position]
            binding.nameTv.text = item.name
            binding.numTv.text = Formatter.formatFileSize(context, item.size)
            binding.checkIv.visibility = if (isManage) View.VISIBLE else View.GONE
            binding.checkIv.isSelected = selectList.contains(item)
            binding.root.setOnClickListener {
                if (!isManage) return@setOnClickListener
                if (!selectList.remove(item)) selectList.add(item)
                notifyItemChanged(position)
                onSelectChangeListener?.invoke(selectList.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemVideoCacheBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
