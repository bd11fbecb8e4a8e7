package com.telmelio.duanjuapp.utils.refresh

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * The loading spinner: a 270° arc turning one full circle per second while started.
 */
class RefreshProgressDrawable : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFF5A5F.toInt()
    }
    private val arcBounds = RectF()
    private var running = false
    private var degrees = 0f

    private val frame = object : Runnable {
        override fun run() {
            if (!running) return
            degrees = (degrees + DEGREES_PER_FRAME) % 360f
            invalidateSelf()
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS)
        }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val size = minOf(b.width(), b.height()).toFloat()
        if (size <= 0f) return
        val stroke = size / 10f
        paint.strokeWidth = stroke
        val half = size / 2f - stroke
        arcBounds.set(b.exactCenterX() - half, b.exactCenterY() - half, b.exactCenterX() + half, b.exactCenterY() + half)
        canvas.drawArc(arcBounds, degrees, 270f, false, paint)
    }

    override fun getIntrinsicWidth(): Int = INTRINSIC_SIZE

    override fun getIntrinsicHeight(): Int = INTRINSIC_SIZE

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        if (running) return
        running = true
        scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MS)
    }

    override fun stop() {
        running = false
        unscheduleSelf(frame)
    }

    override fun isRunning(): Boolean = running

    companion object {
        private const val FRAME_MS = 16L
        private const val DEGREES_PER_FRAME = 360f * FRAME_MS / 1000f
        private const val INTRINSIC_SIZE = 60
    }
}
