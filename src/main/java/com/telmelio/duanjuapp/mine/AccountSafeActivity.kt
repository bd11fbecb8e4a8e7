/*
 * Shows the cached user's phone number masked, and opens account deletion. The number is read once
 * in onCreate, so it does not refresh while the page stays open.
 */
package com.telmelio.duanjuapp.mine

import android.content.Intent
import android.os.Bundle
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityAccountSafeBinding
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.utils.MobilUtil

/**
 * 账号与安全：绑定的手机号、注销账号
 * */
class AccountSafeActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountSafeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSafeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }
        // With no cached user, the mobile passed in is null. The ?: shows an empty text if
        // desensitizePhoneNumber returns null.
        binding.phoneTv.text = MobilUtil.desensitizePhoneNumber(UserInfoCache.getCache(this)?.mobile) ?: ""
        binding.deleteAccountTv.setOnClickListener {
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
    }
}
