/*
 * Collects feedback text and an optional contact on one screen and posts them to the server
 * through RetrofitClient's apiService. A click on the commit button runs commit(), which checks
 * the text, disables the button, and sends the request on the IO dispatcher inside lifecycleScope.
 * Success closes the page; a server refusal shows the server's message.
 */
package com.telmelio.duanjuapp.mine

import android.os.Bundle
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityFeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends the user's feedback text and optional contact to the server. Empty text is refused.
 */
class FeedbackActivity : BaseActivity() {
    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }
        // Counts every character typed, so the counter shows, for example, "12/200" after twelve
        // characters.
        binding.editText.addTextChangedListener { text ->
            binding.numTv.text = "${text?.length ?: 0}/200"
        }
        binding.commitTv.setOnClickListener { commit() }
    }

    private fun commit() {
        // Trimmed, so text made only of spaces counts as empty and is refused.
        val content = binding.editText.text.toString().trim()
        if (content.isEmpty()) {
            toast("请输入反馈内容")
            return
        }
        val contact = binding.phoneEdit.text.toString().trim()
        // Stays disabled while the request runs, so repeated taps cannot send the same feedback
        // twice.
        binding.commitTv.isEnabled = false
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.submitFeedback(ApiService.FeedbackBody(content, contact))
                }
                if (res.success) {
                    toast("提交成功，感谢您的反馈")
                    finish()
                } else {
                    toast(res.message)
                }
            } catch (_: Exception) {
                toast("提交失败，请稍后重试")
            } finally {
                // Runs on every outcome, including success, where the page is already finishing.
                binding.commitTv.isEnabled = true
            }
        }
    }
}
