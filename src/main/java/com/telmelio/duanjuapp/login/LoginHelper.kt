/*
 * Drives one-key login. openLoginAuth opens the authorization page and takes two listeners: the
 * first reports whether that page could be opened, and the second reports what the user did on it.
 * On success the SDK's token is exchanged with the server in loginByToken. The returned token and
 * user are stored through saveLoginInfo. Every outcome reaches LoginCallback, first through a
 * specific callback and then through onLoginResult. saveLoginInfo and clearLoginInfo also serve
 * the SMS-code login and account deletion, so all of them write and clear the same login state.
 */
package com.telmelio.duanjuapp.login

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 一键登录（闪验）。授权页拉不起来或取号失败时回调 onOneKeyLoginFailure，由调用方改走验证码登录。
 * The shanyan SDK must already be initialised (MainActivity does init and getPhoneInfo).
 */
class LoginHelper(private val lifecycleScope: LifecycleCoroutineScope) {

    interface LoginCallback {
        fun onSuccess(userInfo: UserInfo) {}

        /** One-key login is unavailable or failed: the caller falls back to SMS-code login. */
        fun onOneKeyLoginFailure() {}

        /** The user left the one-key login page. */
        fun onOneKeyLoginBack() {}

        /** Called for every outcome, after the specific callback above. */
        fun onLoginResult(
            success: Boolean,
            userInfo: UserInfo?,
            errorCode: String?,
            errorMessage: String?
        ) {
        }
    }

    fun startOneKeyLogin(context: Context, callback: LoginCallback) {
        // The first listener only handles failures to open the page. A successful open (1000) does
        // nothing here, and the flow continues in the second listener.
        OneKeyLoginManager.getInstance().openLoginAuth(false, OpenLoginAuthListener { code, result ->
            // 1000: 授权页拉起成功，其余为失败
            if (code != 1000) {
                L.e("一键登录授权页拉起失败：$code $result")
                callback.onOneKeyLoginFailure()
                callback.onLoginResult(false, null, code.toString(), result)
            }
        }, OneKeyLoginListener { code, result ->
            when (code) {
                1000 -> {
                    // The loading indicator stays on the authorization page while the token is
                    // exchanged. The page is closed later in loginByToken.
                    OneKeyLoginManager.getInstance().setLoadingVisibility(true)
                    // When result is null, JSONObject("") throws and the token becomes "". When
                    // the JSON has no token key, optString also gives "". In both cases an empty
                    // token is still sent to the server.
                    val token = try {
                        JSONObject(result ?: "").optString("token")
                    } catch (e: Exception) {
                        ""
                    }
                    loginByToken(context, token, callback)
                }

                1011 -> {
                    // 用户点击返回
                    callback.onOneKeyLoginBack()
                    callback.onLoginResult(false, null, code.toString(), result)
                }

                else -> {
                    // Other codes close the authorization page before the callback, so the caller
                    // can open the SMS-code page without it still on top. On 1011 the page is left
                    // to close itself.
                    OneKeyLoginManager.getInstance().finishAuthActivity()
                    callback.onOneKeyLoginFailure()
                    callback.onLoginResult(false, null, code.toString(), result)
                }
            }
        })
    }

    private fun loginByToken(context: Context, token: String, callback: LoginCallback) {
        // The request runs in the caller's lifecycleScope. If that lifecycle is destroyed first,
        // the coroutine is cancelled and no callback runs.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.oneKeyLogin(
                        ApiService.OneKeyLoginBody(token, Constant.uid)
                    )
                }
                // The authorization page is closed on every server outcome, success or failure,
                // before any callback runs.
                OneKeyLoginManager.getInstance().finishAuthActivity()
                val userInfo = result.result?.userInfo
                // Both a success flag and a user object are required. A response marked success
                // but with no userInfo is treated as a failure and leads to SMS-code login.
                if (result.success && userInfo != null) {
                    // The !! cannot fail here, because userInfo was read from result.result, so
                    // result.result is not null.
                    saveLoginInfo(context, result.result!!.token, userInfo)
                    MyToast(context, "登录成功").show()
                    callback.onSuccess(userInfo)
                    callback.onLoginResult(true, userInfo, null, null)
                } else {
                    callback.onOneKeyLoginFailure()
                    callback.onLoginResult(false, null, result.code.toString(), result.message)
                }
            } catch (e: Exception) {
                // Network or parsing errors end the same way as a rejected login, but they report
                // the exception message and no error code.
                OneKeyLoginManager.getInstance().finishAuthActivity()
                callback.onOneKeyLoginFailure()
                callback.onLoginResult(false, null, null, e.message)
            }
        }
    }

    companion object {
        /** Stores a login the way SplashActivity restores it and SettingActivity's logout clears it. */
        fun saveLoginInfo(context: Context, token: String, userInfo: UserInfo) {
            // The token is written to preferences so a later launch can restore it. The in-memory
            // token and uid serve the requests of the current process.
            SharedPreferencesHelper(context).putString(Constant.TOKEN, token)
            Constant.token = token
            Constant.uid = userInfo.id
            UserInfoCache.cache(context, userInfo)
        }

        /** Forgets the login, as SettingActivity's logout does. */
        fun clearLoginInfo(context: Context) {
            // Removes the stored token, empties the in-memory token and drops the cached user.
            // Constant.uid is left unchanged.
            SharedPreferencesHelper(context).remove(Constant.TOKEN)
            Constant.token = ""
            UserInfoCache.clear(context)
        }
    }
}
