package com.telmelio.duanjuapp.testutil

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Runs the app as Android does, with Robolectric as the host: the launcher activity that the manifest names, then
 * every activity that the app starts, each one stopped when another covers it and destroyed when it finishes, its
 * result handed to the activity that started it for one.
 */
class AppHost {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    /** Each activity started for a result, with the activity that started it and the intent it was started with. */
    private val callers = mutableMapOf<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()

    val current: Activity? get() = stack.lastOrNull()?.get()

    fun launch(): Activity {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return current!!
    }

    private fun start(intent: Intent, caller: ActivityController<out Activity>? = null) {
        stack.lastOrNull()?.takeUnless { it.get().isFinishing }?.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        // an activity under a translucent one (a dialog-styled activity) is only paused, as on a device
        val below = stack.lastOrNull()?.takeUnless { it.get().isFinishing }
        if (below != null && !translucent(controller.get())) {
            below.stop()
            stopped += below
        }
        stack += controller
        if (caller != null) callers[controller] = caller to intent
    }

    /** Lets [millis] of the app's time pass in small steps, giving the network real time to answer. */
    fun settle(millis: Long = 3000) {
        var left = millis
        while (left > 0) {
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
            follow()
        }
    }

    /** Lets the app run, a tenth of a second of its time at a step, until [done] holds or 20 s of real time pass. */
    fun settleUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            settle(100)
        }
        return true
    }

    private fun follow() {
        while (true) {
            val caller = stack.lastOrNull()
            val intent = shadowOf(app).nextStartedActivity ?: break
            // the instrumentation logs each start in two lists; the second one holds its request code
            val requestCode = caller?.let { shadowOf(it.get()).nextStartedActivityForResult?.requestCode } ?: -1
            start(intent, caller.takeIf { requestCode >= 0 })
        }
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        val top = stack.last()
        finished.forEach { it.pause().stop().destroy() }
        stack -= finished.toSet()
        for (done in finished) {
            val (caller, intent) = callers.remove(done) ?: continue
            if (caller in stack) shadowOf(caller.get()).receiveResult(intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
        }
        if (top in finished) stack.lastOrNull()?.let { if (stopped.remove(it)) it.restart().resume() else it.resume() }
    }

    private fun translucent(activity: Activity): Boolean {
        val attrs = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        return attrs.getBoolean(0, false).also { attrs.recycle() }
    }

    /** Ends the app's activities, as the system does when its process ends. */
    fun close() {
        stack.reversed().forEach { it.pause().stop().destroy() }
        stack.clear()
    }

    /** The back key, as the device sends it: to the topmost dialog when one is shown. */
    fun back() {
        val window: (KeyEvent) -> Boolean = dialogs().lastOrNull()?.let { it::dispatchKeyEvent } ?: current?.let { it::dispatchKeyEvent } ?: return
        window(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        follow()
    }

    /** The shown dialogs of the current activity; those of an activity beneath it count again once it is on top. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && activityOf(it.context) === current }

    private fun activityOf(context: Context): Activity? = context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let(::activityOf)

    private fun roots(): List<View> =
        dialogs().reversed().map { it.window!!.decorView } + listOfNotNull(current?.window?.decorView)

    /** Every text that the screen shows, the topmost window first, and the last toast, a plain one or the app's own view. */
    fun screenText(): List<String> {
        val texts = mutableListOf<String>()
        roots().forEach { collect(it, texts) }
        @Suppress("DEPRECATION")
        val toast = ShadowToast.getTextOfLatestToast()
            ?: ShadowToast.getLatestToast()?.view?.let { mutableListOf<String>().apply { collect(it, this, shownOnly = false) }.joinToString(" ") }
        toast?.let { texts += "toast: $it" }
        return texts
    }

    private fun collect(view: View, into: MutableList<String>, shownOnly: Boolean = true) {
        if (shownOnly && !view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into, shownOnly)
    }

    /** Taps the shown view whose text is [text], as a finger on it would. */
    fun tap(text: String) {
        val view = roots().firstNotNullOfOrNull { find(it, text) } ?: error("nothing on screen says \"$text\"")
        var target: View? = view
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        follow()
    }

    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Draws the screen, 1080x1920, with any dialog over the dimmed activity, into a PNG file. */
    fun png(file: File) {
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        current?.window?.decorView?.let { drawAt(it, canvas, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY) }
        for (dialog in dialogs()) {
            canvas.drawColor(0x99000000.toInt())
            drawAt(dialog.window!!.decorView, canvas, View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun drawAt(view: View, canvas: Canvas, widthMode: Int, heightMode: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, widthMode), View.MeasureSpec.makeMeasureSpec(1920, heightMode))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        canvas.save()
        canvas.translate(0f, (1920 - view.measuredHeight) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
