/*
 * Renders each JujiTabBean as a plain TextView built in code and styled from its checked flag. The
 * adapter only reports which tab was clicked. For the highlight to move, the caller must flip the
 * checked flags in tabList and notify the adapter.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.square.bean.JujiTabBean

/**
 * 选集分组标签(每 30 集一组)：选中的标签白色加粗，点击回调标签下标。
 */
class DialogJujiTabAdapter(
    private val context: Context,
    private val tabList: ArrayList<JujiTabBean>
) : RecyclerView.Adapter<DialogJujiTabAdapter.TabViewHolder>() {

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    inner class TabViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        /**
         * Converts 10dp to pixels for this screen's density, and the vertical padding is half
         * that, for example 30px and 15px at density 3.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()
        val textView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setPadding(padding, padding / 2, padding, padding / 2)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        return TabViewHolder(textView)
    }

    override fun getItemCount(): Int = tabList.size

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tab = tabList[position]
        holder.textView.text = tab.label
        // Colour and bold are both set on every bind, so a recycled view never keeps another tab's
        // style.
        holder.textView.setTextColor(if (tab.checked) Color.WHITE else Color.parseColor("#8A8F99"))
        holder.textView.paint.isFakeBoldText = tab.checked
        // The click reports the position captured at bind time.
        holder.textView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
    }
}
