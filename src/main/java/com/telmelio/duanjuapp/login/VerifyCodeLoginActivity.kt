/*
 * Full-screen SMS-code login. onCreate sets the layout chosen by layoutId and binds the included
 * login form through LayoutCodeLoginBinding. It also wires the back arrow, the agreement toggle,
 * the agreement links and the two buttons. getVerifyCode and codeLogin both check the phone first
 * with checkPhone. Sending the code and its countdown go through SmsCodeButton. A successful login
 * is saved through LoginHelper.saveLoginInfo, and then onLoginSuccess decides how the page closes,
 * which subclasses override.
 */
package com.telmelio.duanjuapp.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.LayoutCodeLoginBinding
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.mine.WebActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 验证码登录（全屏）。VerifyCodeLoginDialogActivity 是它的弹窗样式，登录成功后返回 1100。
 */
open class VerifyCodeLoginActivity : BaseActivity() {

    /**
     * This is set in onCreate; anything that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutCodeLoginBinding
    /**
     * The agreement starts unchecked on each new page, and login is refused until the user taps
     * agreeIv.
     */
    private var isAgree = false
    /**
     * The button is lazy, so it is created on first use, after binding exists. With 59 seconds
     * left the button reads "59s后重新获取".
     */
    private val smsCodeButton by lazy { SmsCodeButton(this, binding.getCodeTv) { "${it}s后重新获取" } }

    /**
     * A subclass layout must also contain the views codeLayout and backIv, because onCreate looks
     * both up by id.
     */
    protected open val layoutId: Int = R.layout.activity_verify_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // The form is bound from the view with id codeLayout rather than from the page root, so
        // the same form works inside either page layout.
        binding = LayoutCodeLoginBinding.bind(findViewById(R.id.codeLayout))
        findViewById<View>(R.id.backIv).setOnClickListener { finish() }

        binding.agreeIv.setOnClickListener {
            isAgree = !isAgree
            // isSelected mirrors the flag so the checkbox image can show the checked state through
            // a selector.
            binding.agreeIv.isSelected = isAgree
        }
        initXieyi()
        binding.getCodeTv.setOnClickListener { getVerifyCode() }
        binding.codeLoginTv.setOnClickListener { codeLogin() }
    }

    private fun initXieyi() {
        val userXieyi = "《用户协议》"
        val yinsiXieyi = "《隐私政策》"
        // The prefix "我已阅读并同意" is 7 characters long, so 《用户协议》 covers [7,13) and 《隐私政策》 covers
        // [13,19).
        val text = "我已阅读并同意$userXieyi$yinsiXieyi"
        val spannable = SpannableString(text)
        addXieyiSpan(spannable, text.indexOf(userXieyi), userXieyi, "用户协议", Constant.USER_XIEYI_URL)
        addXieyiSpan(spannable, text.indexOf(yinsiXieyi), yinsiXieyi, "隐私政策", Constant.PRIVACY_XIEYI_URL)
        binding.xieyiTv.text = spannable
        // Without LinkMovementMethod, ClickableSpan never receives taps. The transparent highlight
        // removes the colored block shown on a tapped link.
        binding.xieyiTv.movementMethod = LinkMovementMethod.getInstance()
        binding.xieyiTv.highlightColor = Color.TRANSPARENT
    }

    private fun addXieyiSpan(spannable: SpannableString, start: Int, text: String, title: String, url: String) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(this@VerifyCodeLoginActivity, WebActivity::class.java)
                        .putExtra("title", title)
                        .putExtra("url", url)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // Both links are drawn in blue without an underline, which overrides
                // ClickableSpan's default link style.
                ds.color = getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Returns the phone number, or null after telling the user what is wrong with it. */
    private fun checkPhone(): String? {
        val phone = binding.phoneEdit.text.toString().trim()
        if (phone.isEmpty()) {
            MyToast(this, "请输入手机号").show()
            return null
        }
        // The number must be 11 digits, with 1 first and then 3 to 9. For example, 13800138000
        // passes, while 12345678901 and 1380013800 fail.
        if (!PHONE_REGEX.matches(phone)) {
            MyToast(this, "请输入正确的手机号").show()
            return null
        }
        return phone
    }

    private fun getVerifyCode() {
        // Requesting a code needs only a valid phone; the agreement is checked only when logging
        // in.
        val phone = checkPhone() ?: return
        smsCodeButton.send(phone, Constant.GET_CODE_TYPE_LOGIN)
    }

    private fun codeLogin() {
        val phone = checkPhone() ?: return
        val code = binding.codeEdit.text.toString().trim()
        if (code.isEmpty()) {
            MyToast(this, "请输入验证码").show()
            return
        }
        if (!isAgree) {
            MyToast(this, "请先阅读并同意用户协议和隐私政策").show()
            return
        }
        // The button is disabled so repeated taps cannot send parallel logins. It is enabled again
        // only on failure, because on success the page closes.
        binding.codeLoginTv.isEnabled = false
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.codeLogin(
                        ApiService.CodeLoginBody(phone, code, Constant.uid)
                    )
                }
                val userInfo = result.result?.userInfo
                if (result.success && userInfo != null) {
                    // The !! is safe because userInfo was read from result.result.
                    LoginHelper.saveLoginInfo(this@VerifyCodeLoginActivity, result.result!!.token, userInfo)
                    MyToast(this@VerifyCodeLoginActivity, "登录成功").show()
                    onLoginSuccess(userInfo)
                } else {
                    binding.codeLoginTv.isEnabled = true
                    MyToast(this@VerifyCodeLoginActivity, messageOr(result.message, "验证码错误")).show()
                }
            } catch (e: Exception) {
                binding.codeLoginTv.isEnabled = true
                MyToast(this@VerifyCodeLoginActivity, "登录失败，请重试").show()
            }
        }
    }

    /**
     * By default the page just closes. VerifyCodeLoginDialogActivity overrides this to set a
     * result code first.
     */
    protected open fun onLoginSuccess(userInfo: UserInfo) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown timer so it no longer writes to the button of a destroyed
        // page.
        smsCodeButton.cancel()
    }

    /** The server's message, or fallback when it sent none. */
    private fun messageOr(message: String?, fallback: String): String =
        if (message.isNullOrEmpty()) fallback else message

    companion object {
        /**
         * The pattern is anchored at both ends, so extra characters before or after the 11 digits
         * make a match fail.
         */
        private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")
    }
}
