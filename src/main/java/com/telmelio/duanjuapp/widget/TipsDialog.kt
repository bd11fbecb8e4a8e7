package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.telmelio.duanjuapp.databinding.DialogTipsBinding

/**
 * A title, an optional content line and two buttons. Both buttons dismiss until a caller sets its
 * own listeners (callers rename and rewire them after show()).
 */
class TipsDialog(context: Context, title: String, content: String = "") : Dialog(context) {

    val binding: DialogTipsBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.titleTv.text = title
        binding.contentTv.text = content
        binding.contentTv.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE

        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
