/*
 * Shows the age-range labels with at most one highlighted. selectedPosition holds the choice;
 * setting it, by a tap or by the caller, redraws every item so the old highlight is removed and
 * the new one drawn.
 */
package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemAgeBinding

/**
 * Single-choice list of age ranges (item_age). selectedPosition is -1 while nothing is chosen.
 */
class PianHaoAgeAdapter(
    private val context: Context,
    private val list: List<String>
) : RecyclerView.Adapter<PianHaoAgeAdapter.ViewHolder>() {

    /**
     * The setter notifies the whole list, since both the old and the new position must be redrawn.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ViewHolder(val binding: ItemAgeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.textView.text = list[position]
            val selected = position == selectedPosition
            binding.textView.setBackgroundResource(if (selected) R.drawable.shape_bg_like_selected else R.drawable.shape_bg_gray_15)
            binding.textView.setTextColor(context.resources.getColor(if (selected) R.color.white else R.color.black_3))
            binding.root.setOnClickListener {
                // Tapping the selected item again keeps it selected; there is no way back to -1 by
                // tapping.
                selectedPosition = position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAgeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
