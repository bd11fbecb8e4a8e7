package com.telmelio.duanjuapp.base

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list with a manage mode: there a tap toggles the item's check box instead of opening it, and
 * selectList holds the checked items. Turning the mode on or off clears the selection.
 */
abstract class ManageAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val list: List<T>
) : RecyclerView.Adapter<VH>() {

    @SuppressLint("NotifyDataSetChanged")
    var isManage = false
        set(value) {
            field = value
            selectList.clear()
            notifyDataSetChanged()
        }
    val selectList = mutableListOf<T>()
    private var onItemClickListener: ((Int) -> Unit)? = null
    private var onSelectChangeListener: ((MutableList<T>) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnSelectChangeListener(listener: (MutableList<T>) -> Unit) {
        onSelectChangeListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(isAll: Boolean) {
        selectList.clear()
        if (isAll) selectList.addAll(list)
        notifyDataSetChanged()
        onSelectChangeListener?.invoke(selectList.toMutableList())
    }

    /** The check box of the item at position, and its tap: toggle in manage mode, else open. */
    protected fun bindManage(root: View, checkIv: View, position: Int) {
        val item = list[position]
        checkIv.visibility = if (isManage) View.VISIBLE else View.GONE
        checkIv.isSelected = selectList.contains(item)
        root.setOnClickListener {
            if (isManage) {
                if (!selectList.remove(item)) selectList.add(item)
                notifyItemChanged(position)
                onSelectChangeListener?.invoke(selectList.toMutableList())
            } else {
                onItemClickListener?.invoke(position)
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
