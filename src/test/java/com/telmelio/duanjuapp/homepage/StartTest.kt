/*
 * Drives the app on a freshly seeded stub server under Robolectric, one scenario per test. The
 * scenarios are: consent refused or given, the visitor login and the preferences screen, picking
 * the config entry from the base config, the tabs, the back key, teenager mode, and a recreated or
 * restarted main screen. Most tests launch through the shared AppHost and tap by visible text, and
 * tearDown closes the host and resets Decoders after every test. Tests that need a state before
 * launch first write flags through SharedPreferencesHelper. The last two build MainActivity
 * directly with Robolectric instead of through the launcher.
 */
package com.telmelio.duanjuapp.homepage

import androidx.fragment.app.Fragment
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.collect.CollectFragment
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.mine.MineFragment
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.playerShow.view.PlayerShowFragment
import com.telmelio.duanjuapp.square.SquareFragment
import com.telmelio.duanjuapp.square.VideoDetailsActivity
import com.telmelio.duanjuapp.teenager.TeenagerMainActivity
import com.telmelio.duanjuapp.testutil.AppHost
import com.telmelio.duanjuapp.testutil.Decoders
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The app's start from its launcher activity, and the main screen, on the stub server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit creates a new StartTest for each test method, so every test gets its own AppHost.
     */
    private val host = AppHost()

    @Before
    fun setUp() {
        useFreshStub()
        Decoders.install()
    }

    @After
    fun tearDown() {
        // Runs after each test whether it passed or failed, as @After does.
        host.close()
        Decoders.reset()
    }

    @Test
    fun cancellingConsentClosesTheAppAndAsksAgainNextLaunch() {
        host.launch()
        host.settle(1000)
        // The consent text shows about a second after launch.
        assertTrue(host.screenText().contains("我已阅读并同意"))
        host.tap("不同意")
        host.settle(500)
        // Refusing leaves no current activity and Constant.uid empty, so no visitor was logged in.
        assertNull(host.current)
        assertEquals("", Constant.uid)

        // A second launch in the same test shows the consent again, so refusing stored no
        // agreement.
        host.launch()
        host.settle(1000)
        assertTrue(host.screenText().contains("我已阅读并同意"))
    }

    @Test
    fun agreeingLogsInTheVisitorThenAsksPreferencesOnceThenShowsTheHomeFeed() {
        host.launch()
        host.settle(1000)
        host.tap("我已阅读并同意")
        // Agreeing reaches InitPanHaoActivity with a non-empty uid, so the visitor login runs
        // between consent and preferences.
        assertTrue(host.settleUntil { host.current is InitPanHaoActivity })
        assertTrue(Constant.uid.isNotEmpty())
        host.tap("跳过")
        assertTrue(host.settleUntil { host.current is MainActivity })
        val main = host.current as MainActivity
        // Skipping the preferences still reaches MainActivity, whose single visible fragment is
        // the home feed.
        assertTrue(shown(main) is PlayerShowFragment)

        host.launch()
        assertTrue(host.settleUntil { host.current is MainActivity })
        // Relaunching goes straight to MainActivity without the consent text, so the answers were
        // kept.
        assertFalse(host.screenText().contains("我已阅读并同意"))
    }

    @Test
    fun theConfigEntryForThisAppVersionIsTakenWhereverItStands() {
        // Moves the first baseConfig entry to the end of the seeded array, since remove(0) returns
        // it and add appends it. The asserts below therefore pass only if the launch picks the
        // entry by its content rather than by index 0.
        StubServer.reset { seed -> seed.getAsJsonArray("baseConfig").run { add(remove(0)) } }
        // Cleared first, so the assert proves this launch wrote the value.
        Constant.membershipProductId = ""
        host.launch()
        host.settle(1000)
        host.tap("我已阅读并同意")
        assertTrue(host.settleUntil { host.current is InitPanHaoActivity })
        assertEquals("p2", Constant.membershipProductId)
        assertEquals(2, Constant.defaultPayType)
    }

    @Test
    fun tabsOpenTheirPagesVipBoughtShowsTheSquareAndTwoBacksExit() {
        agreeBefore()
        host.launch()
        assertTrue(host.settleUntil { host.current is MainActivity })
        val main = host.current as MainActivity
        // the teenager tip comes up over the home feed and takes the back key while it is shown
        assertTrue(host.settleUntil { host.screenText().contains("我知道了") })
        host.tap("我知道了")
        host.tap("广场")
        assertTrue(shown(main) is SquareFragment)
        host.tap("追剧")
        assertTrue(shown(main) is CollectFragment)
        host.tap("我的")
        assertTrue(shown(main) is MineFragment)

        // Posting EventBusNotifyEvent(20035) while on the Mine tab makes MainActivity check
        // buttonSquare and show SquareFragment as the only visible fragment.
        EventBus.getDefault().post(EventBusNotifyEvent(20035))
        host.settle(600)
        assertEquals(R.id.buttonSquare, main.binding.radioGroup.checkedRadioButtonId)
        assertTrue(shown(main) is SquareFragment)

        // From the square tab the first back leaves the activity open and the second finishes it.
        host.back()
        assertFalse(main.isFinishing)
        host.back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backLeavesThePageOnTopAndTheDialogOfThePageBeneathStays() {
        agreeBefore()
        host.launch()
        assertTrue(host.settleUntil { host.screenText().contains("我知道了") })
        host.tap("我知道了")
        assertTrue(host.settleUntil { host.screenText().contains("逆袭人生") })
        host.tap("逆袭人生")
        // The first tap on the title opens PlayerShowActivity. The second, made there, leads to
        // the details page with its all-episodes link.
        assertTrue(host.settleUntil { host.current is PlayerShowActivity && host.screenText().contains("逆袭人生") })
        host.tap("逆袭人生")
        assertTrue(host.settleUntil { host.screenText().contains("全部剧集 >") })
        host.tap("全部剧集 >")
        // a member episode for the visitor opens the login page over the details and their all-episodes dialog
        host.tap("8")
        assertTrue(host.settleUntil { host.current is VerifyCodeLoginDialogActivity })
        // The episode-count line is absent while the login page is on top. After back it is
        // present again over VideoDetailsActivity, so the all-episodes dialog survived.
        assertFalse(host.screenText().contains("（已完结 全12集）"))
        host.back()
        host.settle(500)
        assertTrue(host.current is VideoDetailsActivity)
        assertTrue(host.screenText().contains("（已完结 全12集）"))
    }

    @Test
    fun teenagerModeStartsTheTeenagerHome() {
        // Consent and teenager flags are both set before launch. On failure, the assert message is
        // the screen text.
        val sp = SharedPreferencesHelper(RuntimeEnvironment.getApplication())
        sp.putBoolean("IS_AGREE_XIEYI", true)
        sp.putBoolean("IS_TEENAGER", true)
        host.launch()
        assertTrue(host.screenText().toString(), host.settleUntil { host.current is TeenagerMainActivity })
    }

    @Test
    fun aRecreatedMainScreenShowsOneHomeFeed() {
        val main = agreedMainScreen()
        host.settle(1500)
        // recreate() destroys and rebuilds the activity. Counting PlayerShowFragment in the new
        // activity's manager checks that the restored home feed is not added a second time.
        main.recreate()
        host.settle(1500)
        assertEquals(1, main.get().supportFragmentManager.fragments.count { it is PlayerShowFragment })
        // The directly built activity is taken down here through its own controller.
        main.pause().stop().destroy()
    }

    @Test
    fun vipBoughtOnAPageAboveTheMainScreenShowsTheSquareWhenItComesBack() {
        val main = agreedMainScreen()
        host.settle(1000)
        // Stopped before posting, so the event arrives while MainActivity is in the background,
        // and the square must be shown once it comes back.
        main.pause().stop()
        EventBus.getDefault().post(EventBusNotifyEvent(20035))
        host.settle(600)
        main.restart().start().resume()
        assertTrue(shown(main.get()) is SquareFragment)
        main.pause().stop().destroy()
    }

    /** Consent and preferences given before the launch. */
    private fun agreeBefore() {
        val sp = SharedPreferencesHelper(RuntimeEnvironment.getApplication())
        sp.putBoolean("IS_AGREE_XIEYI", true)
        sp.putBoolean("IS_INIT_LIKE", true)
    }

    /** The main screen built directly, consent and preferences given before. */
    private fun agreedMainScreen(): ActivityController<MainActivity> {
        agreeBefore()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Takes the one fragment that is added, not hidden and has a view. It returns null when none
     * or more than one match, so the type asserts also fail if two pages are visible at once.
     */
    private fun shown(main: MainActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { it.isAdded && !it.isHidden && it.view != null }
}
