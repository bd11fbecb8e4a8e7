/*
 * Builds a full-width, title-less dialog from its view binding, and both its cancel and confirm
 * views simply dismiss it. The binding is public, so callers can fill in or rewire its views.
 */
package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window

import com.telmelio.duanjuapp.databinding.DialogNewVersionBinding

class NewVersionDialog(context: Context) : Dialog(context) {
    
    val binding: DialogNewVersionBinding
    
    init {
        // This must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogNewVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 设置窗口属性
        window?.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        
        setCanceledOnTouchOutside(false)
        
        // 取消点击
        binding.cancelTv.setOnClickListener {
            dismiss()
        }
        
        // 确认点击
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }
}
