/*
 * Shows the teenager-mode page with either an open or a close button, chosen from the IS_TEENAGER
 * preference. Both buttons lead to SetTeenagerPwdActivity, which checks the password and switches
 * the mode itself.
 */
package com.telmelio.duanjuapp.teenager

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityOpenTeenagerBinding
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper

/**
 * 青少年模式说明页：未开启时可开启，已开启时可关闭（均需设置/输入密码）
 * */
class OpenTeenagerActivity : BaseActivity() {
    private lateinit var binding: ActivityOpenTeenagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenTeenagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.openTeenagerTv.setOnClickListener {
            // No extras, so the password page runs its set-and-confirm flow.
            startActivity(Intent(this, SetTeenagerPwdActivity::class.java))
        }
        binding.closeTeenagerTv.setOnClickListener {
            startActivity(Intent(this, SetTeenagerPwdActivity::class.java).putExtra("isClose", true))
        }
    }

    override fun onResume() {
        super.onResume()
        // Read in onResume rather than onCreate, so coming back after the password page has
        // changed the mode shows the matching button.
        val isTeenager = SharedPreferencesHelper(mContext).getBoolean(Constant.IS_TEENAGER)
        binding.openTeenagerTv.visibility = if (isTeenager) View.GONE else View.VISIBLE
        binding.closeTeenagerTv.visibility = if (isTeenager) View.VISIBLE else View.GONE
    }
}
