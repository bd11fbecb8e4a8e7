/*
 * Shows each string in the given list as a keyword row and reports clicks by position. The caller
 * maps the position back to its own list, which this adapter reads live and never changes.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.databinding.ItemSearchHistoryBinding

/**
 * 搜索历史关键词。点击回调的是位置。
 */
class SearchHistoryAdapter(
    private val context: Context,
    private val list: MutableList<String>
) : RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textView.text = list[position]
        // bindingAdapterPosition is read at click time, so it follows later inserts and removals.
        // It is -1 (NO_POSITION) for a removed row, and the listener receives that value as is.
        holder.binding.textView.setOnClickListener { onItemClickListener?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size

    class ViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)
}
