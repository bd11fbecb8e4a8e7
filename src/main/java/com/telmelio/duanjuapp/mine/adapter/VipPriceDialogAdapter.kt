/*
 * Shows each VipPriceBean as a card and keeps single selection inside the beans: isSelected on the
 * shared list is the only selection state, and every bind reads it to choose the background and
 * the check mark. A click rewrites isSelected across the whole list and rebinds everything. It
 * then hands the clicked position to the listener set through setOnItemClickListener, so the
 * caller already sees the new selection applied.
 */
package com.telmelio.duanjuapp.mine.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemVipPriceDialogBinding
import com.telmelio.duanjuapp.mine.bean.VipPriceBean

/**
 * 会员套餐列表（开通会员页和开通弹窗共用）。点击后只保留被点的一项选中，再回调位置。
 */
class VipPriceDialogAdapter(
    private val context: Context,
    private val list: List<VipPriceBean>
) : RecyclerView.Adapter<VipPriceDialogAdapter.ViewHolder>() {

    /**
     * When unset, a click still moves the selection but reports nothing.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    class ViewHolder(val binding: ItemVipPriceDialogBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemVipPriceDialogBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.nameTv.text = bean.name
        holder.binding.priceTv.text = bean.actualPrice
        holder.binding.originalPriceTv.text = "¥${bean.originalPrice}"
        // The strike-through flag is OR-ed onto the existing flags, so a recycled view keeps it
        // and it is never turned off.
        holder.binding.originalPriceTv.paintFlags =
            holder.binding.originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // INVISIBLE rather than GONE keeps the row's space when there is no original price; the
        // text is still set to the bare "¥".
        holder.binding.originalPriceTv.visibility =
            if (bean.originalPrice.isEmpty()) View.INVISIBLE else View.VISIBLE
        holder.binding.descTv.text = bean.description ?: ""
        holder.binding.tagTv.text = bean.tag ?: ""
        holder.binding.tagTv.visibility = if (bean.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.root.setBackgroundResource(
            if (bean.isSelected) R.mipmap.bg_item_vip_price_dialog_selected else R.mipmap.bg_item_vip_price_dialog
        )
        holder.binding.selectedIv.visibility = if (bean.isSelected) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener {
            // The position is read at click time, not taken from onBindViewHolder, because the
            // holder may have moved since it was bound; NO_POSITION during a pending layout change
            // drops the tap.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // Tapping position 2 of 3 items leaves only item 2 selected, whatever was selected
            // before; the same happens when the tapped item is already selected.
            list.forEachIndexed { i, item -> item.isSelected = i == pos }
            notifyDataSetChanged()
            onItemClickListener?.invoke(pos)
        }
    }
}
