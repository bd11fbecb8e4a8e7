package com.telmelio.duanjuapp.square

import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import org.greenrobot.eventbus.EventBus

/**
 * The square's lists: scrolling hides the "continue watching" bar (20030), and it shows again when
 * the list stops (20031); SquareFragment does both.
 */
object SquareScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        EventBus.getDefault().post(EventBusNotifyEvent(
            if (newState == RecyclerView.SCROLL_STATE_IDLE) Constant.SQUARE_SCROLL_END else Constant.SQUARE_SCROLLING))
    }
}
