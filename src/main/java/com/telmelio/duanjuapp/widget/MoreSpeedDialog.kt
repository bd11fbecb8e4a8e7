/*
 * Bottom sheet listing five playback speeds. The shared Constant.playSpeedValue decides which row
 * is checked when the view is built, and it takes the tapped row's speed. The callback gets no
 * arguments, so a listener reads the new speed from Constant.
 */
package com.telmelio.duanjuapp.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telmelio.duanjuapp.databinding.DialogMoreSpeedBinding
import com.telmelio.duanjuapp.utils.Constant

/**
 * 倍速选择：0.75x / 1.0x / 1.25x / 1.5x / 2.0x。选中后先写入 Constant.playSpeedValue，再回调。
 */
class MoreSpeedDialog : BottomSheetDialogFragment() {

    private lateinit var binding: DialogMoreSpeedBinding
    /**
     * Null until setOnSelectResultListener is called; it decides whether a tap closes the sheet.
     */
    private var onSelectResultListener: (() -> Unit)? = null

    fun setOnSelectResultListener(listener: () -> Unit) {
        onSelectResultListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMoreSpeedBinding.inflate(inflater, container, false)
        // Each Triple ties a speed to its clickable row and its check icon, so one loop sets up
        // all five rows.
        val speeds = listOf(
            Triple(0.75f, binding.ll075x, binding.img075x),
            Triple(1.0f, binding.ll10x, binding.img10x),
            Triple(1.25f, binding.ll125x, binding.img125x),
            Triple(1.5f, binding.ll15x, binding.img15x),
            Triple(2.0f, binding.ll20x, binding.img20x)
        )
        speeds.forEach { (speed, layout, checkIv) ->
            // 当前倍速打勾
            checkIv.visibility = if (Constant.playSpeedValue == speed) View.VISIBLE else View.INVISIBLE
            // Exact float comparison: a stored speed that is none of these five values, such as
            // 0.8f, leaves every row unchecked and unselected.
            layout.isSelected = Constant.playSpeedValue == speed
            layout.setOnClickListener {
                Constant.playSpeedValue = speed
                // With no listener, invoke is skipped, the expression is null and the sheet
                // dismisses. A set listener returns Unit, so the sheet stays open unless that
                // listener dismisses it.
                onSelectResultListener?.invoke() ?: dismiss()
            }
        }
        binding.tvClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
