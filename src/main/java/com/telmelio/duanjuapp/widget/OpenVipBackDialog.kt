/*
 * Sets up an untitled dialog, full width and as tall as its content, on a transparent window. Both
 * of its buttons get a plain dismiss as their default action.
 */
package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.telmelio.duanjuapp.databinding.DialogOpenVipBackBinding

/**
 * 开通会员页的退出挽留弹窗。confirmTv 由调用方接管（去下单），closeIv 关闭弹窗。
 */
class OpenVipBackDialog(context: Context) : Dialog(context) {

    val binding: DialogOpenVipBackBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogOpenVipBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reassigning attributes is what applies the new width and height to the window.
        window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        binding.closeIv.setOnClickListener { dismiss() }
        // Default only: a listener set by a caller replaces this one, so that listener must
        // dismiss the dialog itself if it should close.
        binding.confirmTv.setOnClickListener { dismiss() }
    }
}
