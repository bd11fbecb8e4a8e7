/*
 * Shows the cached user's avatar, name, masked phone number and id, all read once from
 * UserInfoCache when the page opens; nothing is fetched from the server.
 */
package com.telmelio.duanjuapp.mine

import android.os.Bundle
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityUserInfoBinding
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.utils.MobilUtil

/**
 * 个人信息：昵称、手机号（脱敏）、用户ID
 * */
class UserInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityUserInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }

        val userInfo = UserInfoCache.getCache(this)
        binding.headIv.setImageResource(R.mipmap.ic_head_man)
        // If the masking call returns null, an empty string is shown.
        val phone = MobilUtil.desensitizePhoneNumber(userInfo?.mobile) ?: ""
        // Without a nickname, the masked phone number is used as the name.
        binding.userNameTv.text = if (userInfo?.nickName.isNullOrEmpty()) phone else userInfo?.nickName
        binding.phoneTv.text = phone
        binding.idTv.text = userInfo?.id ?: ""
    }
}
