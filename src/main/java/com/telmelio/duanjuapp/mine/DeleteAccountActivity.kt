/*
 * Deletes the account with an SMS code sent to the phone bound to the cached user. getCode sends
 * the code through SmsCodeButton with the delete type. commit sends the number and the typed code
 * to the server. On success the login state is cleared through LoginHelper.clearLoginInfo, and the
 * page swaps in a completion layout. Its button returns to MainActivity.
 */
package com.telmelio.duanjuapp.mine

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityDeleteAccountBinding
import com.telmelio.duanjuapp.databinding.ActivityDeleteAccountCommitBinding
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.SmsCodeButton
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.MobilUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 注销账号：向绑定手机号发送注销验证码，服务端确认后退出登录
 * */
class DeleteAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityDeleteAccountBinding
    /**
     * The number is read once from the cache in onCreate. It stays "" when no user is cached, and
     * getCode then refuses to send.
     */
    private var mobile = ""
    /**
     * The button is lazy, so it is built after binding is set. Here the countdown shows just the
     * seconds, for example "42s".
     */
    private val smsCodeButton by lazy { SmsCodeButton(this, binding.getVerifyCodeTv) { "${it}s" } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        mobile = UserInfoCache.getCache(this)?.mobile ?: ""
        // The masked number is shown, but the full mobile is what goes to the server in both
        // requests.
        binding.phoneTv.text = MobilUtil.desensitizePhoneNumber(mobile)
        binding.backIv.setOnClickListener { finish() }
        binding.getVerifyCodeTv.setOnClickListener { getCode() }
        binding.commitTv.setOnClickListener { commit() }
    }

    private fun getCode() {
        if (mobile.isEmpty()) {
            toast("未绑定手机号")
            return
        }
        smsCodeButton.send(mobile, Constant.GET_CODE_TYPE_DELETE)
    }

    private fun commit() {
        val code = binding.editCode.text.toString().trim()
        if (code.isEmpty()) {
            toast("请输入验证码")
            return
        }
        // The request runs in lifecycleScope, so leaving the page cancels it, and no toast or
        // layout change follows.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService
                        .deleteAccount(ApiService.DeleteAccountBody(mobile, code))
                }
                if (result.success) {
                    // 注销成功，与退出登录一样清除登录信息
                    LoginHelper.clearLoginInfo(mContext)
                    // The layout is swapped only after the login state is cleared, so the
                    // completion screen is shown logged out.
                    showDeleteComplete()
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                toast("注销失败")
            }
        }
    }

    private fun showDeleteComplete() {
        val commitBinding = ActivityDeleteAccountCommitBinding.inflate(layoutInflater)
        // setContentView replaces the whole page, so the form views in binding are no longer on
        // screen from here on.
        setContentView(commitBinding.root)
        commitBinding.deleteCompleteTv.setOnClickListener {
            // If MainActivity is already in the task, CLEAR_TOP removes the activities above it.
            // SINGLE_TOP then hands the intent to that existing instance instead of creating a new
            // one.
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is stopped so its ticks stop updating a button on a destroyed page.
        smsCodeButton.cancel()
    }
}
