/*
 * Tests buying membership against the stub server, starting each test as a fresh guest with the
 * purchase fields of Constant reset. A guest in the purchase sheet is sent to log in. A logged-in
 * user sees the stub's price list and stays unpaid when the payment does not go through. An order
 * marked paid makes a member. The phone-bill route opens its H5 page only when the seeded config
 * turns it on. PaidPayTask replaces PayTask.payV2 through a Robolectric shadow only in the test
 * whose @Config lists it.
 */
package com.telmelio.duanjuapp.mine

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.login.LoginTestSupport
import com.telmelio.duanjuapp.login.LoginTestSupport.lastToast
import com.telmelio.duanjuapp.login.LoginTestSupport.waitFor
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.widget.OpenVipBackDialog
import com.telmelio.duanjuapp.widget.OpenVipDialog
import com.telmelio.duanjuapp.widget.PaySuccessDialog
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Alipay's answer for a paid order, which only this test gives. */
@Implements(PayTask::class)
class PaidPayTask {
    /**
     * Returns a fixed map whatever order info is passed, for the one test that instruments
     * com.alipay.sdk.
     */
    @Implementation
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
}

@RunWith(RobolectricTestRunner::class)
class OpenVipTest {

    @Before
    fun setUp() {
        LoginTestSupport.startStubAsGuest()
        // These Constant fields are global, so each test starts them from the same values.
        Constant.touristBuyMembershipStatus = 0
        Constant.membershipProductId = ""
        Constant.defaultPayType = 1
    }

    private fun logIn(): String {
        // Unlike loginAs in MineTestSupport, this writes no TOKEN preference, only the Constant
        // fields and the cached user.
        val (token, uid) = StubServer.loginAs("13900139000")
        Constant.token = token
        Constant.uid = uid
        UserInfoCache.cache(RuntimeEnvironment.getApplication(), runBlocking { ApiService.fetchUserInfo() }.result)
        return uid
    }

    private fun openVipPage(): OpenVipActivity {
        val activity = Robolectric.buildActivity(
            OpenVipActivity::class.java, Intent().putExtra("prevPage", "MineFragment")
        ).setup().get()
        val prices = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The page is returned only once the price adapter holds at least one row.
        waitFor("prices") { (prices.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /**
     * Reads membership straight from the stub's user record, where 1 counts as a member.
     */
    private fun isMember(uid: String) = (StubServer.user(uid)!!["membershipStatus"] as Number).toInt() == 1

    /** A plain activity in the app's theme, for the purchase flows that any page can start. */
    private fun themedHost(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the not yet created activity, so it is in place when setup creates
        // it.
        controller.get().setTheme(R.style.Theme_DuanJuApp)
        return controller.setup().get()
    }

    @Test
    fun guestOpeningThePurchaseSheetIsSentToLogIn() {
        val host = themedHost()
        val dialog = OpenVipDialog("PlayerShowActivity")
        dialog.show(host.supportFragmentManager, "VipOpenDialog")
        waitFor("prices") { dialog.view != null && (dialog.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }

        // The guest's open button must start the login activity for result and create no order.
        dialog.binding.openTv.performClick()
        waitFor("login screen") { shadowOf(host).peekNextStartedActivityForResult() != null }
        assertEquals(
            VerifyCodeLoginDialogActivity::class.java.name,
            shadowOf(host).nextStartedActivityForResult.intent.component?.className
        )
        assertTrue(StubServer.orders().isEmpty())
    }

    @Test
    fun stubPricesShowAndAlipayLeavesTheUserUnpaid() {
        val uid = logIn()
        val activity = openVipPage()
        val rv = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val stubPrices = runBlocking {
            RetrofitClient.getInstance().apiService.getPriceList(ApiService.PriceListBody(uid))
        }.result!!
        assertEquals(stubPrices.size, rv.adapter!!.itemCount)
        // Each row is bound by hand through createViewHolder and bindViewHolder rather than read
        // from laid-out children, so rows off screen are checked too.
        stubPrices.forEachIndexed { i, price ->
            val holder = rv.adapter!!.createViewHolder(rv, 0)
            rv.adapter!!.bindViewHolder(holder, i)
            assertEquals(price.name, holder.itemView.findViewById<TextView>(R.id.nameTv).text.toString())
            assertEquals(price.actualPrice, holder.itemView.findViewById<TextView>(R.id.priceTv).text.toString())
        }

        activity.findViewById<android.view.View>(R.id.alipayLayout).performClick()
        activity.findViewById<android.view.View>(R.id.openTv).performClick()
        // Without the PaidPayTask shadow the payment is reported as failed. The order then stays
        // unpaid and no success dialog appears.
        waitFor("alipay answer") { lastToast() == "支付失败" }
        assertEquals(1, StubServer.orders().count { it.uid == uid && !it.paid })
        assertFalse(isMember(uid))
        assertFalse(ShadowDialog.getLatestDialog() is PaySuccessDialog)

        // First back shows the retention dialog, the second closes the page.
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(ShadowDialog.getLatestDialog() is OpenVipBackDialog)
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(shadows = [PaidPayTask::class], instrumentedPackages = ["com.alipay.sdk"])
    fun aPaidOrderMakesAMemberAndShowsPaySuccess() {
        val uid = logIn()
        val activity = openVipPage()
        activity.findViewById<android.view.View>(R.id.alipayLayout).performClick()
        activity.findViewById<android.view.View>(R.id.openTv).performClick()
        // The order is marked paid on the stub by hand. Only then is the success dialog awaited,
        // and membership is checked both in the stub record and through fetchUserInfo.
        waitFor("order") { StubServer.lastOrderId(uid) != null }
        assertTrue(StubServer.markOrderPaid(StubServer.lastOrderId(uid)!!))
        waitFor("pay success dialog") { ShadowDialog.getLatestDialog() is PaySuccessDialog }
        assertTrue(isMember(uid))
        assertEquals(1, runBlocking { ApiService.fetchUserInfo() }.result.membershipStatus)

        val events = LoginTestSupport.EventRecorder()
        // The recorder is registered only around the confirm click. It is unregistered in finally
        // even when a wait fails, because the default EventBus keeps registrations across tests.
        EventBus.getDefault().register(events)
        try {
            (ShadowDialog.getLatestDialog() as PaySuccessDialog).binding.confirmTv.performClick()
            waitFor("page closed") { activity.isFinishing }
            assertTrue(events.codes.contains(20035))
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    /** Opens the purchase as the player's VIP bar does, with the base config's switch read as SplashActivity reads it. */
    private fun openVipThroughHelper(): Intent {
        // The switch from the first base-config entry is copied into Constant before toOpenVip
        // runs.
        Constant.phoneBillPaySwitchStatue =
            runBlocking { RetrofitClient.getInstance().apiService.getBaseConfig() }.result[0].phoneBillPaySwitchStatue
        val host = themedHost()
        OpenVipTypeHelper(host.lifecycleScope).toOpenVip(host, "PlayerShowActivity")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in started as soon as
        // one appears.
        waitFor("purchase page") { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun phoneBillWayOpensItsPageOnlyWhenTheDataSaysSoAndLeavesTheUserUnpaid() {
        logIn()
        // With the default seed, the helper opens the plain OpenVipActivity.
        assertEquals(OpenVipActivity::class.java.name, openVipThroughHelper().component?.className)

        // Re-seeds the stub with the phone-bill switch on and payStrategy 1. logIn is then
        // repeated, and its uid kept for the membership check.
        StubServer.reset { seed ->
            seed.getAsJsonArray("baseConfig")[0].asJsonObject.addProperty("phoneBillPaySwitchStatue", 1)
            seed.getAsJsonObject("vipOpenType").addProperty("payStrategy", 1)
        }
        val uid = logIn()
        val intent = openVipThroughHelper()
        assertEquals(H5OpenVIPActivity::class.java.name, intent.component?.className)
        val url = intent.getStringExtra("url")!!
        // The expected URL is the stub's base address plus the phone-bill page, with the logged-in
        // mobile, Constant.oaId and Constant.channel as query values.
        assertEquals(
            StubServer.start() + "media/phone-bill.html?mobile=13900139000&oaid=${Constant.oaId}&subSourceChannel=${Constant.channel}", url
        )
        val page = Robolectric.buildActivity(H5OpenVIPActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // Fetching the URL for real shows the stub serves the page. Closing it finishes the
        // activity, and the user is still not a member.
        assertTrue(URL(url).readText().contains("<title>话费开通会员</title>"))
        page.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertTrue(page.isFinishing)
        assertFalse(isMember(uid))
    }
}
