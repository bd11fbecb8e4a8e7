package com.telmelio.duanjuapp.login

import android.os.CountDownTimer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.utils.MyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A "get code" button: sends an SMS code of the given type, then counts 60 s down on the button
 * (countText of the seconds left); when sending fails the button is given back with the server's
 * message. The login page and account deletion use it.
 */
class SmsCodeButton(
    private val activity: AppCompatActivity,
    private val button: TextView,
    private val countText: (Long) -> String
) {
    private var timer: CountDownTimer? = null

    fun send(phone: String, type: Int) {
        button.isEnabled = false
        activity.lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.sendSmsCode(ApiService.SmsCodeBody(phone, type))
                }
                if (result.success) {
                    MyToast(activity, "验证码已发送").show()
                    startCountDown()
                } else {
                    button.isEnabled = true
                    MyToast(activity, if (result.message.isNullOrEmpty()) FAILED else result.message).show()
                }
            } catch (e: Exception) {
                button.isEnabled = true
                MyToast(activity, FAILED).show()
            }
        }
    }

    private fun startCountDown() {
        timer?.cancel()
        timer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                button.text = countText((millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                button.text = "获取验证码"
                button.isEnabled = true
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
    }

    private companion object {
        const val FAILED = "验证码发送失败，请重试"
    }
}
