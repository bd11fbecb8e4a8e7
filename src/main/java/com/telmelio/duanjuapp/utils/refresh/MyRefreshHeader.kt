package com.telmelio.duanjuapp.utils.refresh

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's pull-to-refresh header: the spinner and a line of text that follows the pull.
 */
class MyRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

    private val progressDrawable = RefreshProgressDrawable()
    val imageView: ImageView = ImageView(context)
    val textView: TextView = TextView(context)

    init {
        mSpinnerStyle = SpinnerStyle.Translate
        buildRow(context, this, imageView, textView, progressDrawable)
        textView.text = TEXT_PULL
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> textView.text = TEXT_PULL
            RefreshState.ReleaseToRefresh -> textView.text = TEXT_RELEASE
            RefreshState.Refreshing, RefreshState.RefreshReleased -> textView.text = TEXT_REFRESHING
            else -> {}
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        progressDrawable.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        progressDrawable.stop()
        textView.text = if (success) TEXT_FINISH else TEXT_FAILED
        return FINISH_DELAY_MS
    }

    companion object {
        const val TEXT_PULL = "下拉刷新"
        const val TEXT_RELEASE = "释放立即刷新"
        const val TEXT_REFRESHING = "正在刷新..."
        const val TEXT_FINISH = "刷新完成"
        const val TEXT_FAILED = "刷新失败"
        private const val FINISH_DELAY_MS = 300
    }
}

/**
 * Spinner and text side by side, centred, 60dp high; shared by the header and the footer.
 */
internal fun buildRow(
    context: Context,
    parent: RelativeLayout,
    imageView: ImageView,
    textView: TextView,
    drawable: RefreshProgressDrawable
) {
    val dp = context.resources.displayMetrics.density
    val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }
    imageView.setImageDrawable(drawable)
    row.addView(imageView, LinearLayout.LayoutParams((20 * dp).toInt(), (20 * dp).toInt()))
    textView.setTextColor(Color.parseColor("#999999"))
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    row.addView(textView, LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { leftMargin = (8 * dp).toInt() })
    parent.minimumHeight = (60 * dp).toInt()
    parent.addView(row, RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, (60 * dp).toInt()
    ).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
}
