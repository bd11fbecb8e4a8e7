/*
 * Shows a borderless dialog holding one line of text and closes it by itself about 1.5 seconds
 * after show(). The binding is inflated when the object is built and attached in onCreate. Each
 * show() call posts its own close timer on the main looper.
 */
package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.telmelio.duanjuapp.databinding.DialogSpeedToastBinding

/**
 * 切换倍速后居中提示当前倍速，1.5 秒后自动关闭。
 */
class ToastSpeedDialog(context: Context, private val text: String) : Dialog(context) {

    private val binding = DialogSpeedToastBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A transparent window background means only the inflated layout draws, with no default
        // dialog frame around it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvToast.text = text
    }

    override fun show() {
        super.show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (isShowing) dismiss()
        }, 1500)
    }
}
