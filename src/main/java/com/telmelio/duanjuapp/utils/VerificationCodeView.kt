package com.telmelio.duanjuapp.utils

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import com.telmelio.duanjuapp.R

/**
 * 验证码/密码输入框：一行 vcv_et_number 个输入格，每格一位，输满后回调 setOnInputListener
 * vcv_et_inputType：0 数字，1 数字密码，2 文本，3 文本密码
 * */
class VerificationCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val editTexts = ArrayList<EditText>()
    private var listener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val ta = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView)
        val number = ta.getInteger(R.styleable.vericationCodeView_vcv_et_number, 4)
        val width = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_width, (48 * density).toInt())
        val height = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_height, (48 * density).toInt())
        val spacing = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_spacing, (12 * density).toInt())
        val textColor = ta.getColor(R.styleable.vericationCodeView_vcv_et_text_color, Color.BLACK)
        val textSize = ta.getDimension(R.styleable.vericationCodeView_vcv_et_text_size, 20 * density)
        val bg = ta.getResourceId(R.styleable.vericationCodeView_vcv_et_bg, 0)
        val cursor = ta.getResourceId(R.styleable.vericationCodeView_vcv_et_cursor, 0)
        val cursorVisible = ta.getBoolean(R.styleable.vericationCodeView_vcv_et_cursor_visible, true)
        val inputType = when (ta.getInteger(R.styleable.vericationCodeView_vcv_et_inputType, 0)) {
            1 -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            2 -> InputType.TYPE_CLASS_TEXT
            3 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_NUMBER
        }
        ta.recycle()

        for (i in 0 until number) {
            val editText = EditText(context)
            val params = LayoutParams(width, height)
            if (i > 0) params.leftMargin = spacing
            editText.layoutParams = params
            editText.gravity = Gravity.CENTER
            editText.setTextColor(textColor)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            editText.inputType = inputType
            editText.filters = arrayOf(InputFilter.LengthFilter(1))
            editText.isCursorVisible = cursorVisible
            if (bg != 0) editText.setBackgroundResource(bg)
            if (cursor != 0) editText.setTextCursorDrawable(cursor)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty()) {
                        if (i < editTexts.size - 1) editTexts[i + 1].requestFocus()
                        val text = getText()
                        if (text.length == editTexts.size) listener?.invoke(text)
                    }
                }
            })
            // 删除键：当前格为空时回到上一格并清除
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && editText.text.isEmpty() && i > 0
                ) {
                    editTexts[i - 1].text.clear()
                    editTexts[i - 1].requestFocus()
                    true
                } else false
            }
            editTexts.add(editText)
            addView(editText)
        }
    }

    fun getText(): String = editTexts.joinToString("") { it.text.toString() }

    fun setText(text: String) {
        clear()
        text.take(editTexts.size).forEachIndexed { i, c -> editTexts[i].setText(c.toString()) }
    }

    fun clear() {
        editTexts.forEach { it.text.clear() }
        editTexts.firstOrNull()?.requestFocus()
    }

    fun setOnInputListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
