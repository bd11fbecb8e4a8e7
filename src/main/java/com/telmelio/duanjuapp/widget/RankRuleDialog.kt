/*
 * Shows an untitled dialog sized to its content in both directions on a transparent window, with
 * confirmTv as its close button.
 */
package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.telmelio.duanjuapp.databinding.DialogRankRuleBinding

/**
 * 排行榜规则说明，"我知道了"关闭。
 */
class RankRuleDialog(context: Context) : Dialog(context) {

    val binding: DialogRankRuleBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogRankRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Width is WRAP_CONTENT here too, so the layout's own width decides how wide the box
            // is.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // The dialog stays cancelable, so back and a tap outside also close it besides this
        // button.
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
