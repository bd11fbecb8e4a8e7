/*
 * Draws the standard EditText content on a canvas shifted down by an amount taken from the paint's
 * font metrics and the view height, then restores the canvas.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class CenteredEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    override fun onDraw(canvas: Canvas) {
        val fontMetrics = paint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        val offsetY = (height - textHeight) / 2 - fontMetrics.ascent
        canvas.save()
        // For example, with height 100, ascent -20 and descent 5, offsetY is 57.5 and the shift is
        // 52.5 px. The save/restore pair keeps the shift from leaking into later drawing.
        canvas.translate(0f, offsetY - fontMetrics.descent)
        super.onDraw(canvas)
        canvas.restore()
    }
}
