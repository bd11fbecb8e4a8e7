package com.telmelio.duanjuapp.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.telmelio.duanjuapp.R

/**
 * 滑动开关：点击切换开关状态，并回调 setOnSlideButtonClickListener 设置的监听
 * */
class SlideButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var checked: Boolean
    private val backgroundColorOff: Int
    private val backgroundColorOn: Int
    private val buttonColor: Int
    private val buttonMargin: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var listener: ((Boolean) -> Unit)? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SlideButton)
        checked = ta.getBoolean(R.styleable.SlideButton_isCheck, false)
        backgroundColorOff = ta.getColor(R.styleable.SlideButton_sBackgroundColorOff, Color.parseColor("#CCCCCC"))
        backgroundColorOn = ta.getColor(R.styleable.SlideButton_sBackgroundColorOn, Color.parseColor("#FF4C6E"))
        buttonColor = ta.getColor(R.styleable.SlideButton_sButtonColor, Color.WHITE)
        buttonMargin = ta.getDimension(R.styleable.SlideButton_sMargin, 3 * resources.displayMetrics.density)
        ta.recycle()
        setOnClickListener {
            checked = !checked
            invalidate()
            listener?.invoke(checked)
        }
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
        invalidate()
    }

    fun setOnSlideButtonClickListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((48 * density).toInt(), widthMeasureSpec),
            resolveSize((26 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        paint.color = if (checked) backgroundColorOn else backgroundColorOff
        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        val radius = h / 2 - buttonMargin
        val cx = if (checked) w - buttonMargin - radius else buttonMargin + radius
        paint.color = buttonColor
        canvas.drawCircle(cx, h / 2, radius, paint)
    }
}
