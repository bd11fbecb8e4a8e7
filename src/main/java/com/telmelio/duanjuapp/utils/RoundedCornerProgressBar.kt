/*
 * Draws two rounded rectangles on each onDraw: the full background, then a gradient fill whose
 * width is progress / max of the view. Colors and corner radius are read from XML attributes once
 * at construction. max and progress are set in code, and each set redraws the view.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.telmelio.duanjuapp.R

/**
 * 圆角进度条：背景色 + 渐变进度（progressColorStart -> progressColorEnd），进度 0..max
 * */
class RoundedCornerProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundColor: Int
    private val colorStart: Int
    private val colorEnd: Int
    private val radius: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamped to 0..max at the time of setting; for example, 150 with max 100 is stored as
            // 100.
            field = value.coerceIn(0, max)
            invalidate()
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerProgressBar)
        backgroundColor = ta.getColor(R.styleable.RoundedCornerProgressBar_progressBarBackground, Color.parseColor("#EEEEEE"))
        colorStart = ta.getColor(R.styleable.RoundedCornerProgressBar_progressColorStart, Color.parseColor("#FF8A3D"))
        colorEnd = ta.getColor(R.styleable.RoundedCornerProgressBar_progressColorEnd, Color.parseColor("#FF3D6E"))
        radius = ta.getDimension(R.styleable.RoundedCornerProgressBar_progressRadius, 5 * resources.displayMetrics.density)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The shader from the last fill must be cleared, or it would paint over the background
        // color.
        paint.shader = null
        paint.color = backgroundColor
        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Checking max > 0 keeps the division below from dividing by zero; progress 0 draws only
        // the background.
        if (progress > 0 && max > 0) {
            val right = w * progress / max
            // The gradient ends at the fill's right edge, so both colors show at any progress; for
            // example, width 300 with progress 40 of 100 gives right 120.
            paint.shader = LinearGradient(0f, 0f, right, 0f, colorStart, colorEnd, Shader.TileMode.CLAMP)
            rect.set(0f, 0f, right, h)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }
}
