package com.telmelio.duanjuapp.utils.refresh

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's load-more footer: the spinner and a line of text; "没有更多了" once there is no more.
 */
class MyRefreshFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {

    private val progressDrawable = RefreshProgressDrawable()
    val imageView: ImageView = ImageView(context)
    val textView: TextView = TextView(context)
    private var noMoreData = false

    init {
        mSpinnerStyle = SpinnerStyle.Translate
        buildRow(context, this, imageView, textView, progressDrawable)
        textView.text = TEXT_PULL
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        when (newState) {
            RefreshState.None, RefreshState.PullUpToLoad -> textView.text = TEXT_PULL
            RefreshState.ReleaseToLoad -> textView.text = TEXT_RELEASE
            RefreshState.Loading, RefreshState.LoadReleased -> textView.text = TEXT_LOADING
            else -> {}
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (!noMoreData) progressDrawable.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        progressDrawable.stop()
        if (!noMoreData) textView.text = if (success) TEXT_FINISH else TEXT_FAILED
        return if (noMoreData) 0 else FINISH_DELAY_MS
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            progressDrawable.stop()
            imageView.visibility = if (noMoreData) View.GONE else View.VISIBLE
            textView.text = if (noMoreData) TEXT_NO_MORE else TEXT_PULL
        }
        return true
    }

    companion object {
        const val TEXT_PULL = "上拉加载更多"
        const val TEXT_RELEASE = "释放立即加载"
        const val TEXT_LOADING = "正在加载..."
        const val TEXT_FINISH = "加载完成"
        const val TEXT_FAILED = "加载失败"
        const val TEXT_NO_MORE = "没有更多了"
        private const val FINISH_DELAY_MS = 300
    }
}
