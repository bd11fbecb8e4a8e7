/*
 * Shows category names and lets any number be selected. selectedPositions holds the chosen indices
 * into list; a tap toggles one position and redraws only that item.
 */
package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemCategoryBinding

/**
 * Multiple-choice list of drama categories (item_category); a tap toggles the item.
 */
class PianHaoCategoryAdapter(
    private val context: Context,
    private val list: List<String>
) : RecyclerView.Adapter<PianHaoCategoryAdapter.ViewHolder>() {

    /**
     * Callers that change this set directly must notify the adapter themselves, as PianHaoActivity
     * does.
     */
    val selectedPositions = mutableSetOf<Int>()

    inner class ViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.textView.text = list[position]
            val selected = selectedPositions.contains(position)
            binding.textView.setBackgroundResource(if (selected) R.drawable.shape_bg_like_selected else R.drawable.shape_bg_gray_15)
            binding.textView.setTextColor(context.resources.getColor(if (selected) R.color.white else R.color.black_3))
            binding.root.setOnClickListener {
                // remove returns false when the position was not selected, and then it is added,
                // so each tap flips the state.
                if (!selectedPositions.remove(position)) selectedPositions.add(position)
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
