/*
 * Tests the SMS-code login against the stub server, with the device first made a fresh guest. It
 * covers the one-key path reporting failure, the code screen logging in, and the refusals for a
 * missing or malformed phone, an unticked agreement and a wrong code. Network work finishes off
 * the main looper, so each step after a click waits through LoginTestSupport.waitFor, which idles
 * the main looper until its condition holds or fails after 15 seconds. StubServer.lastSmsCode
 * supplies the code the stub issued for the phone.
 */
package com.telmelio.duanjuapp.login

import android.text.Spanned
import android.text.style.ClickableSpan
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.login.LoginTestSupport.lastToast
import com.telmelio.duanjuapp.login.LoginTestSupport.waitFor
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.WebActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.lifecycleScope

@RunWith(RobolectricTestRunner::class)
class VerifyCodeLoginTest {

    private val phone = "13800138000"

    @Before
    fun setUp() = LoginTestSupport.startStubAsGuest()

    @Test
    fun oneKeyLoginFallsBackAndTheStubCodeLogsIn() {
        // One-key login is unavailable here: the helper reports failure, so callers open the SMS-code screen.
        val outcomes = mutableListOf<String>()
        // The dialog activity serves only as the lifecycle scope and context for LoginHelper.
        val host = Robolectric.buildActivity(VerifyCodeLoginDialogActivity::class.java).setup()
        LoginHelper(host.get().lifecycleScope).startOneKeyLogin(host.get(), object : LoginHelper.LoginCallback {
            override fun onOneKeyLoginFailure() { outcomes.add("failure") }
            override fun onLoginResult(success: Boolean, userInfo: UserInfo?, errorCode: String?, errorMessage: String?) {
                outcomes.add("result $success")
            }
        })
        // Both callbacks must fire, the failure first and then a false result.
        waitFor("one-key answer") { outcomes.size == 2 }
        assertEquals(listOf("failure", "result false"), outcomes)

        val activity = host.get()
        val b = activity.binding
        b.phoneEdit.setText(phone)
        b.getCodeTv.performClick()
        // Waits until the stub has issued a code and the button shows its countdown, during which
        // the button stays disabled.
        waitFor("sms code") { StubServer.lastSmsCode(phone) != null && b.getCodeTv.text.endsWith("s后重新获取") }
        assertFalse(b.getCodeTv.isEnabled)
        b.codeEdit.setText(StubServer.lastSmsCode(phone))
        // The agreement must be ticked before the login click, or the click is refused, as the
        // next test shows.
        b.agreeIv.performClick()
        b.codeLoginTv.performClick()
        waitFor("login") { activity.isFinishing }

        // After login the dialog finishes with result code 1100. The cached user, Constant.uid,
        // Constant.token and the TOKEN preference must all agree.
        assertEquals(1100, shadowOf(activity).resultCode)
        val user = UserInfoCache.getCache(activity)!!
        assertEquals(phone, user.mobile)
        assertEquals(user.id, Constant.uid)
        assertTrue(Constant.token.isNotEmpty())
        assertEquals(Constant.token, SharedPreferencesHelper(activity).getString("TOKEN"))
        // The Mine card reads this user from the server with the stored token.
        assertEquals(phone, runBlocking { ApiService.fetchUserInfo() }.result.mobile)
    }

    @Test
    fun badPhoneUntickedAgreementAndWrongCodeAreRefused() {
        // This test uses the full-screen VerifyCodeLoginActivity, not the dialog.
        val activity = Robolectric.buildActivity(VerifyCodeLoginActivity::class.java).setup().get()
        val b = activity.binding
        b.getCodeTv.performClick()
        assertEquals("请输入手机号", lastToast())
        b.phoneEdit.setText("12345")
        b.getCodeTv.performClick()
        assertEquals("请输入正确的手机号", lastToast())

        b.phoneEdit.setText(phone)
        b.getCodeTv.performClick()
        waitFor("sms code") { StubServer.lastSmsCode(phone) != null }
        val code = StubServer.lastSmsCode(phone)!!
        b.codeEdit.setText(code)
        b.codeLoginTv.performClick()
        assertEquals("请先阅读并同意用户协议和隐私政策", lastToast())
        // Without the agreement the refusal is only a toast, and the stub's request log has no
        // login/code call.
        assertFalse(StubServer.requests().any { it.contains("login/code") })

        b.agreeIv.performClick()
        // Picks a code that differs from the issued one, whichever value that is.
        b.codeEdit.setText(if (code == "000000") "111111" else "000000")
        b.codeLoginTv.performClick()
        waitFor("refusal") { lastToast() == "验证码错误" }
        assertFalse(activity.isFinishing)
        // A refused code leaves the token empty and no user cached.
        assertEquals("", Constant.token)
        assertNull(UserInfoCache.getCache(activity))

        // The agreement links open WebActivity.
        val spans = (b.xieyiTv.text as Spanned).getSpans(0, b.xieyiTv.text.length, ClickableSpan::class.java)
        // spans[1] is the second link in the agreement text, the one the assert ties to
        // PRIVACY_XIEYI_URL.
        spans[1].onClick(b.xieyiTv)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(Constant.PRIVACY_XIEYI_URL, web.getStringExtra("url"))
    }
}
