package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.base.ManageAdapter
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
    list: List<VideoCacheItem>
) : ManageAdapter<VideoCacheItem, VideoCacheAdapter.ViewHolder>(list) {

    inner class ViewHolder(val binding: ItemVideoCacheBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = list[position]
            binding.nameTv.text = item.name
            binding.numTv.text = Formatter.formatFileSize(context, item.size)
            bindManage(binding.root, binding.checkIv, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemVideoCacheBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
