package com.telmelio.duanjuapp.mine

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the stub server fresh, points the app at it and leaves the app logged out. */
fun startStub() {
    useFreshStub()
    UserInfoCache.clear(RuntimeEnvironment.getApplication())
}

val api get() = RetrofitClient.getInstance().apiService

/** Logs a phone in as the SMS-code login does: SP TOKEN, Constant.token/uid and the cached user. */
fun loginAs(phone: String): String {
    val (token, uid) = StubServer.loginAs(phone)
    val context = RuntimeEnvironment.getApplication()
    SharedPreferencesHelper(context).putString(Constant.TOKEN, token)
    Constant.token = token
    Constant.uid = uid
    UserInfoCache.cache(context, runBlocking { api.getUserInfo() }.result)
    return uid
}

fun dramas(): List<VideoBean> = runBlocking { api.getShortDramaList("1", "10", "sort_new", "") }.result.records

/** Runs the main looper until cond holds (network calls run on real threads). */
fun waitUntil(what: String, cond: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        Thread.sleep(20)
    }
}

fun <F : Fragment> hostFragment(
    fragment: F,
    host: ActivityController<AppCompatActivity> = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
): F {
    host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}
