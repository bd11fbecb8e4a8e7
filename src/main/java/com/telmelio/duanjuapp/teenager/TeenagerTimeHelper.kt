/*
 * Keeps one repeating main-thread tick that adds a minute to a per-day usage counter in
 * preferences while the app is in front. start resets the chain and the time-out flag, and stop
 * cancels the chain. A tick that finds the mode off stops itself. Past the limit, or at night, the
 * tick posts EventBus events; continueUse zeroes the counter.
 */
package com.telmelio.duanjuapp.teenager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 青少年模式计时：每分钟累计当天在前台的使用时长，
 * 超过 40 分钟通知 Constant.TEENAGER_TIME_OUT，22:00 至 06:00 通知 Constant.TEENAGER_TIME_IN_NIGHT
 * */
object TeenagerTimeHelper {
    private const val USE_DATE = "TEENAGER_USE_DATE"
    private const val USE_TIME = "TEENAGER_USE_TIME"
    private const val TICK = 60_000L
    /**
     * Usage counts in whole ticks, so the 40th foreground minute reaches the limit: 40 × 60,000 =
     * 2,400,000 ms.
     */
    const val LIMIT = 40 * 60_000L

    private val handler = Handler(Looper.getMainLooper())
    private var appContext: Context? = null
    // Posted at each tick until a drama player, which shows it, is open; then not again until continueUse or the
    // next start. A limit reached outside the player so reaches the next player opened that day.
    private var timeOutPosted = false

    private val tickRunnable = object : Runnable {
        override fun run() {
            val context = appContext ?: return
            val sp = SharedPreferencesHelper(context)
            if (!sp.getBoolean(Constant.IS_TEENAGER)) {
                stop()
                return
            }
            // Background minutes are not counted, but the tick is still reposted, so counting
            // resumes when the app returns to the front.
            if (!MyApplication.appInBackground) {
                val before = getUseTime(context)
                val after = before + TICK
                sp.putString(USE_TIME, after.toString())
                if (after >= LIMIT && !timeOutPosted) {
                    timeOutPosted = PlayerShowActivity.playerShowActivity?.isDestroyed == false
                    EventBus.getDefault().post(EventBusNotifyEvent(Constant.TEENAGER_TIME_OUT))
                }
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Hours 22 to 23 and 0 to 5 count as night; the event is posted again on every
                // tick in that window.
                if (hour >= 22 || hour < 6) {
                    EventBus.getDefault().post(EventBusNotifyEvent(Constant.TEENAGER_TIME_IN_NIGHT))
                }
            }
            handler.postDelayed(this, TICK)
        }
    }

    fun start(context: Context) {
        appContext = context.applicationContext
        timeOutPosted = false
        // Removing first keeps a second start from running two chains; the first tick comes one
        // full minute later.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, TICK)
    }

    fun stop() {
        handler.removeCallbacks(tickRunnable)
    }

    /** 当天已使用时长（毫秒），换日后从 0 开始 */
    fun getUseTime(context: Context): Long {
        val sp = SharedPreferencesHelper(context)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (sp.getString(USE_DATE) != today) {
            sp.putString(USE_DATE, today)
            sp.putString(USE_TIME, "0")
        }
        // A stored value that is not a number reads as 0.
        return sp.getString(USE_TIME).toLongOrNull() ?: 0L
    }

    /** 输入密码后继续使用：当天时长重新计算 */
    fun continueUse(context: Context) {
        // Rolls the date first, so the zero below is stored against today.
        getUseTime(context)
        SharedPreferencesHelper(context).putString(USE_TIME, "0")
        timeOutPosted = false
    }
}
