/*
 * Builds a full-width, title-less dialog from its binding. Both buttons dismiss it, and one also
 * opens the teenager-mode page.
 */
package com.telmelio.duanjuapp.teenager

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.Window
import com.telmelio.duanjuapp.databinding.DialogTeenagerTipBinding

/**
 * 青少年模式提示弹窗：介绍青少年模式，可进入设置页开启
 * */
class TeenagerTipDialog(context: Context) : Dialog(context) {

    val binding: DialogTeenagerTipBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTeenagerTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            // A transparent window leaves only the layout's own background visible.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Touching outside does not close it; the back key still can, because the Dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false)
        // 我知道了
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        // 进入青少年模式
        binding.confirmTv.setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, OpenTeenagerActivity::class.java))
        }
    }
}
