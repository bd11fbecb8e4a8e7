/*
 * Builds an untitled dialog for asking for the floating-window permission, full width and as tall
 * as its content, on a transparent window. Its two buttons only dismiss it until a caller puts its
 * own actions on them through the public binding.
 */
package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window

import com.telmelio.duanjuapp.databinding.DialogPermissionXfcBinding

/**
 * 申请悬浮窗权限弹窗：调用方替换确认、取消的点击事件
 * */
class ApplyXFCPermissionDialog(context: Context) : Dialog(context) {

    val binding: DialogPermissionXfcBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPermissionXfcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reassigning attributes applies the changed width and height, and the transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        window?.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // A caller's setOnClickListener replaces this handler, so that listener must call dismiss
        // itself if the dialog should close.
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
