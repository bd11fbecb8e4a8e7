/*
 * Shows a full-width, title-less dialog whose confirm view dismisses it, and starts an endless
 * pulse on the background image once that view has been laid out. The init block sets up the
 * window and the listener, then posts the animation so it runs after the view is attached.
 * startScaleAnimation builds one animator for each axis and plays them together as a single set,
 * so the image scales evenly.
 */
package com.telmelio.duanjuapp.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator

import com.telmelio.duanjuapp.databinding.DialogPaySuccessBinding

class PaySuccessDialog(context: Context) : Dialog(context) {
    
    val binding: DialogPaySuccessBinding
    
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPaySuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 设置窗口属性
        window?.apply {
            val params = attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        
        // 确定按钮点击事件
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
        
        // 启动背景图缩放动画
        binding.backgroundIv.post {
            startScaleAnimation(binding.backgroundIv)
        }
    }
    
    private fun startScaleAnimation(view: View) {
        // Each cycle scales from 1 to 1.2 in 300 ms and then reverses back in 300 ms, so one full
        // pulse takes 600 ms.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f)
        
        scaleX.duration = 300
        scaleY.duration = 300
        scaleX.interpolator = AccelerateDecelerateInterpolator()
        scaleY.interpolator = AccelerateDecelerateInterpolator()
        
        // INFINITE together with REVERSE makes the view grow and shrink over and over, instead of
        // snapping back to 1 at the start of each cycle.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatMode = ValueAnimator.REVERSE
        
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }
}
