/*
 * Drives the settings, about and account-deletion screens with Robolectric, some against the stub
 * server. settingsPage builds SettingActivity, lets brief delayed work run, and binds the layout
 * from its root view; settings keeps only the activity. Small helpers read the custom toast text
 * and press the confirm button of the newest dialog. The update tests set global dialog flags
 * before calling UpdateVersionHelper and reset them afterwards, because those flags outlive each
 * test.
 */
package com.telmelio.duanjuapp.settings

import android.app.Dialog
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ActivitySettingBinding
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.AboutActivity
import com.telmelio.duanjuapp.mine.DeleteAccountActivity
import com.telmelio.duanjuapp.mine.SettingActivity
import com.telmelio.duanjuapp.mine.api
import com.telmelio.duanjuapp.mine.loginAs
import com.telmelio.duanjuapp.mine.startStub
import com.telmelio.duanjuapp.mine.waitUntil
import com.telmelio.duanjuapp.mine.bean.VersionInfo
import com.telmelio.duanjuapp.utils.AppCacheUtil
import com.telmelio.duanjuapp.utils.AppVersionUtil
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.RoundedCornerProgressBar
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.utils.UpdateVersionHelper
import com.telmelio.duanjuapp.widget.ApplyXFCPermissionDialog
import com.telmelio.duanjuapp.widget.NewVersionDialog
import com.telmelio.duanjuapp.widget.TipsDialog
import com.telmelio.stubserver.StubServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settings(): Pair<SettingActivity, ActivitySettingBinding> =
        settingsPage().let { (controller, binding) -> controller.get() to binding }

    private fun settingsPage(): Pair<ActivityController<SettingActivity>, ActivitySettingBinding> {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // Runs main-looper work posted up to 200 ms ahead, so the labels are filled in before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The binding is made from barLayout's parent, which serves as the layout's root view.
        return controller to ActivitySettingBinding.bind(controller.get().findViewById<View>(R.id.barLayout).parent as View)
    }

    /**
     * Null when no toast was shown or the toast has no custom view with tv_toast.
     */
    private fun toastText() =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()

    /**
     * Throws if no dialog has been shown or the latest one has no confirmTv.
     */
    private fun confirmLatestDialog() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmTv).performClick()

    @Test
    fun cacheSizeShownAndClearingShowsNewSize() {
        // A 300 KiB file makes the shown size non-zero, so it should end in K or M.
        File(app.cacheDir, "settings-test.bin").writeBytes(ByteArray(300 * 1024))
        // and an entry in the player's disk cache, which the offline page lists
        val playerCache = MyApplication.getInstance().simpleCache
        val clip = File(app.filesDir, "clip.bin").apply { writeBytes(ByteArray(1024)) }
        // CacheWriter reads the local file through CacheDataSource, so the player cache ends up
        // holding one key.
        CacheWriter(CacheDataSource(playerCache, FileDataSource()), DataSpec(Uri.fromFile(clip)), null, null).cache()
        val (_, binding) = settings()
        val before = binding.cacheTv.text.toString()
        // The shown text is passed as the assertion message, to show the unexpected label.
        assertTrue(before, before.endsWith("K") || before.endsWith("M"))
        binding.clearCacheLayout.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is TipsDialog)
        confirmLatestDialog()
        assertFalse(File(app.cacheDir, "settings-test.bin").exists())
        // Clearing must empty the player's disk cache as well as deleting files from cacheDir.
        assertTrue(playerCache.keys.isEmpty())
        // The label must match a size computed again after clearing.
        assertEquals(AppCacheUtil().getCacheSize(app), binding.cacheTv.text.toString())
        assertNotEquals(before, binding.cacheTv.text.toString())
    }

    @Test
    fun logoutClearsTokenAndUser() {
        startStub()
        loginAs("13800002001")
        val (activity, binding) = settings()
        assertEquals(View.VISIBLE, binding.loginOutTv.visibility)
        binding.loginOutTv.performClick()
        confirmLatestDialog()
        assertEquals("", Constant.token)
        // The token must be gone from stored preferences as well as from memory, or the next
        // launch would still be signed in.
        assertEquals("", SharedPreferencesHelper(app).getString(Constant.TOKEN))
        assertNull(UserInfoCache.getCache(app))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun smallWindowSwitchNeedsOverlayPermission() {
        // With overlay permission granted, one tap turns background play on and stores it.
        ShadowSettings.setCanDrawOverlays(true)
        var binding = settings().second
        binding.slideButton.performClick()
        assertTrue(SharedPreferencesHelper(app).getBoolean(Constant.IS_BACK_PLAY))

        // The stored choice is reset so the second half starts from off.
        SharedPreferencesHelper(app).putBoolean(Constant.IS_BACK_PLAY, false)
        ShadowSettings.setCanDrawOverlays(false)
        binding = settings().second
        binding.slideButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ApplyXFCPermissionDialog)
        // Without the permission, the tap only offers the permission dialog and leaves the setting
        // off.
        assertFalse(SharedPreferencesHelper(app).getBoolean(Constant.IS_BACK_PLAY))
    }

    @Test
    fun smallWindowChoiceStaysWhenThePageComesBack() {
        ShadowSettings.setCanDrawOverlays(true)
        val (controller, binding) = settingsPage()
        binding.slideButton.performClick()
        // Two taps turn the switch on and then off; going through the lifecycle must not turn it
        // back on.
        binding.slideButton.performClick()
        controller.pause().stop().restart().start().resume()
        assertFalse(SharedPreferencesHelper(app).getBoolean(Constant.IS_BACK_PLAY))

        // turned on without the permission, which the user then grants in system settings
        ShadowSettings.setCanDrawOverlays(false)
        binding.slideButton.performClick()
        // Confirming sends the user to grant the permission; the stored setting becomes true only
        // after the page resumes with the permission granted.
        confirmLatestDialog()
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().stop().restart().start().resume()
        assertTrue(SharedPreferencesHelper(app).getBoolean(Constant.IS_BACK_PLAY))
    }

    @Test
    fun aboutShowsVersion() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = activity.findViewById<TextView>(R.id.versionTv).text.toString()
        assertEquals("V" + AppVersionUtil.getAppVersionName(app), version)
    }

    @Test
    fun accountDeletionNeedsTheRightCode() {
        startStub()
        val phone = "13800002002"
        val uid = loginAs(phone)
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.getVerifyCodeTv).performClick()
        waitUntil("sms code") { StubServer.lastSmsCode(phone) != null }
        val code = StubServer.lastSmsCode(phone)!!
        val edit = activity.findViewById<TextView>(R.id.editCode)

        // Any six-digit code other than the real one works as a wrong code; 111111 is used when
        // the real code is 000000.
        edit.text = if (code == "000000") "111111" else "000000"
        activity.findViewById<View>(R.id.commitTv).performClick()
        // The toast must differ from the "code sent" one, so a refusal is not confused with the
        // earlier notice.
        waitUntil("refusal") { toastText().let { it != null && it != "验证码已发送" } }
        assertNotNull(StubServer.user(uid))
        // After a wrong code, both the server account and the local token must still be there.
        assertNotEquals("", Constant.token)

        edit.text = code
        activity.findViewById<View>(R.id.commitTv).performClick()
        // Deletion is done once the completion view exists.
        waitUntil("deletion") { activity.findViewById<View>(R.id.deleteCompleteTv) != null }
        assertNull(StubServer.user(uid))
        assertEquals("", Constant.token)
        assertNull(UserInfoCache.getCache(app))
    }

    /** The stub server offers version 9.9.9, and no update dialog is up or put off. */
    private fun newerVersion(): VersionInfo {
        startStub()
        // Both flags are global, and either one left set by an earlier test could affect whether
        // the dialog is offered.
        Constant.isUpdateDialogShow = false
        Constant.isUpdateLater = false
        StubServer.setVersion("9.9.9", 999, 0, "修复问题")
        return runBlocking { api.getVersionInfo(com.telmelio.duanjuapp.api.ApiService.VersionBody("app", 1)) }.result!!
    }

    @Test
    fun newerVersionShowsUpdateAndDownloadFillsTheBar() {
        val info = newerVersion()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version info from the server is passed on as it comes: download URL, version name,
        // upgrade strategy and copy.
        UpdateVersionHelper.getInstance(activity)
            .toUpdate(info.appUrl, info.appVersion, info.upgradeStrategy!!, info.upgradeCopywriting)

        val dialog = ShadowDialog.getLatestDialog() as NewVersionDialog
        assertEquals("V9.9.9", dialog.binding.versionTv.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.cancelTv.visibility)
        // Showing the dialog sets the global flag.
        assertTrue(Constant.isUpdateDialogShow)
        dialog.binding.confirmTv.performClick()
        val progress = ShadowDialog.getLatestDialog().findViewById<RoundedCornerProgressBar>(R.id.progressBar)
        // The download is finished once the latest dialog again has a confirm button.
        waitUntil("download") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTv) != null }
        // The progress bar captured from the download dialog must be full.
        assertEquals(progress.max, progress.progress)
        val done: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(100, done.findViewById<RoundedCornerProgressBar>(R.id.progressBar).progress)
        assertEquals(StubServer.updateFileBytes().toLong(), File(app.filesDir, "update/app-update.apk").length())
        // The flag is reset so later tests can show the update dialog again.
        Constant.isUpdateDialogShow = false
    }

    @Test
    fun updateIsOfferedAgainOnARecreatedScreen() {
        val info = newerVersion()
        fun offer(activity: android.app.Activity): NewVersionDialog {
            UpdateVersionHelper.getInstance(activity).toUpdate(info.appUrl, info.appVersion, info.upgradeStrategy!!, info.upgradeCopywriting)
            return ShadowDialog.getLatestDialog() as NewVersionDialog
        }
        val controller = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val first = offer(controller.get())
        controller.recreate()
        // The helper is called again with the recreated activity.
        val second = offer(controller.get())
        // A new, showing dialog is required; reusing the old one would tie it to the destroyed
        // activity.
        assertTrue(second !== first && second.isShowing)
        Constant.isUpdateDialogShow = false
    }

    @Test
    fun forcedUpdateHasNoLaterAndLaterIsRemembered() {
        Constant.isUpdateDialogShow = false
        Constant.isUpdateLater = false
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Strategy 1 hides the later button, so the user cannot put the update off.
        UpdateVersionHelper.getInstance(activity).toUpdate("http://127.0.0.1:1/x", "2.0.0", 1, "")
        var dialog = ShadowDialog.getLatestDialog() as NewVersionDialog
        assertEquals(View.GONE, dialog.binding.cancelTv.visibility)
        // The dialog is dismissed and the looper idled so the next call can show a new one.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        UpdateVersionHelper.getInstance(activity).toUpdate("http://127.0.0.1:1/x", "2.0.0", 0, "")
        dialog = ShadowDialog.getLatestDialog() as NewVersionDialog
        dialog.binding.cancelTv.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing later sets isUpdateLater and clears isUpdateDialogShow.
        assertTrue(Constant.isUpdateLater)
        assertFalse(Constant.isUpdateDialogShow)
    }
}
