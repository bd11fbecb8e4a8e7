/*
 * Robolectric tests for the app's shared helpers: the preferences wrapper, number and time
 * formatting, the custom toast, the two dialogs, the web page activity, the refresh header and
 * footer, and the expandable text view. Tests that need a window build a WXEntryActivity as their
 * host. The tests that depend on layout or animation drive the main looper themselves before
 * asserting.
 */
package com.telmelio.duanjuapp.utils

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.mine.WebActivity
import com.telmelio.duanjuapp.utils.refresh.MyRefreshFooter
import com.telmelio.duanjuapp.utils.refresh.MyRefreshHeader
import com.telmelio.duanjuapp.widget.LoadingDialog
import com.telmelio.duanjuapp.widget.TipsDialog
import com.telmelio.dayu.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {

    @Test
    fun preferencesKeepValuesAcrossInstances() {
        val app = RuntimeEnvironment.getApplication()
        // The writes and the read use separate helper instances. The values must therefore survive
        // in the preferences storage, not in fields of a single instance.
        SharedPreferencesHelper(app).putBoolean(Constant.IS_TEENAGER, true)
        SharedPreferencesHelper(app).putString(Constant.TOKEN, "t-1")
        val sp = SharedPreferencesHelper(app)
        assertTrue(sp.getBoolean(Constant.IS_TEENAGER))
        // The key is absent, so the default passed in is returned.
        assertTrue(sp.getBoolean("ABSENT", true))
        assertEquals("t-1", sp.getString(Constant.TOKEN))
        sp.remove(Constant.TOKEN)
        // Once the key is removed, getString returns an empty string rather than null.
        assertEquals("", sp.getString(Constant.TOKEN))
    }

    @Test
    fun formatsCountsAndDurations() {
        // Values below ten thousand stay as plain digits. 12,345 becomes 1.2万 and 230,000,000
        // becomes 2.3亿.
        assertEquals("9999", getNumberFormatStr(9999))
        assertEquals("1.2万", getNumberFormatStr(12_345))
        assertEquals("2.3亿", getNumberFormatStr(230_000_000))
        // 65,400 ms is 65 s, shown as minutes and seconds with the 400 ms dropped. 3,601,000 ms is
        // 1 h 0 min 1 s, and the hour field appears.
        assertEquals("01:05", getTimeFormatByMillis(65_400))
        assertEquals("01:00:01", getTimeFormatByMillis(3_601_000))
    }

    @Test
    fun myToastShowsItsMessage() {
        MyToast(RuntimeEnvironment.getApplication(), "分享成功").show()
        // The toast carries the app's own layout, so its text is read from tv_toast.
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("分享成功", view.findViewById<TextView>(R.id.tv_toast).text.toString())
    }

    @Test
    fun tipsDialogButtonsDismissUntilReplaced() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val dialog = TipsDialog(activity, "是否确认清理缓存？")
        dialog.show()
        assertEquals("是否确认清理缓存？", dialog.binding.titleTv.text.toString())
        // When only a title is given, the content text is hidden.
        assertEquals(View.GONE, dialog.binding.contentTv.visibility)
        dialog.binding.cancelTv.performClick()
        assertFalse(dialog.isShowing)

        var confirmed = false
        val second = TipsDialog(activity, "退出登录", "退出登录后将无法同步观看记录")
        second.show()
        // Replacing the confirm listener takes away the built-in dismiss. After the click the
        // dialog is still showing.
        second.binding.confirmTv.setOnClickListener { confirmed = true }
        second.binding.confirmTv.performClick()
        assertTrue(confirmed && second.isShowing)
        assertEquals("退出登录后将无法同步观看记录", second.binding.contentTv.text.toString())
    }

    @Test
    fun loadingDialogShowsWithTextAndBaseActivityWrapsIt() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val dialog = LoadingDialog(activity, "加载中")
        dialog.show()
        assertTrue(dialog.isShowing)
        assertEquals("加载中", dialog.findViewById<TextView>(R.id.contentTv).text.toString())
        dialog.dismiss()
        activity.showLoadingDialog()
        // showLoadingDialog, reached through the activity, shows a new dialog, which becomes the
        // latest one Robolectric recorded.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        activity.dismissLoadingDialog()
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun webActivityLoadsTheUrlUnderTheTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "用户协议").putExtra("url", "https://docs.example/agreement")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.titleTv).text.toString())
        // The shadow WebView records the URL passed to loadUrl instead of loading it.
        assertEquals("https://docs.example/agreement", shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun refreshHeaderAndFooterShowOnPull() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val layout = SmartRefreshLayout(activity)
        val header = MyRefreshHeader(activity)
        val footer = MyRefreshFooter(activity)
        layout.setRefreshHeader(header)
        layout.setRefreshFooter(footer)
        layout.setRefreshContent(View(activity))
        activity.setContentView(layout)
        val looper = shadowOf(Looper.getMainLooper())
        // Runs pending layout passes so that the header and footer are measured before the refresh
        // starts.
        looper.idle()

        assertTrue(layout.autoRefresh())
        // One second of the looper clock lets the pull animation finish, so the layout reaches
        // Refreshing.
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(RefreshState.Refreshing, layout.state)
        assertTrue(header.isShown && header.height > 0)
        assertEquals(MyRefreshHeader.TEXT_REFRESHING, header.textView.text.toString())
        layout.finishRefresh()
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(RefreshState.None, layout.state)

        assertTrue(layout.autoLoadMore())
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(RefreshState.Loading, layout.state)
        assertEquals(MyRefreshFooter.TEXT_LOADING, footer.textView.text.toString())
        // Finishing with no more data switches the footer to its no-more text.
        layout.finishLoadMoreWithNoMoreData()
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(MyRefreshFooter.TEXT_NO_MORE, footer.textView.text.toString())
    }

    @Test
    fun expandableTextCutsAtAShortLastLine() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ellipsizeLines, "2").addAttribute(R.attr.expandableMaxLines, "3").build()
        val view = ExpandableTextView(activity, attrs)
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The content has five lines. The collapsed view keeps the first line and puts the expand
        // label on line two. The expanded view keeps two content lines and puts the collapse label
        // on line three.
        view.setContent("一\n二\n三\n四\n五")
        // The cut is computed after layout, so the looper must run before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("一\n...展开", view.text.toString())
        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).single().onClick(view)
        assertEquals("一\n二\n...收起", view.text.toString())
    }
}
