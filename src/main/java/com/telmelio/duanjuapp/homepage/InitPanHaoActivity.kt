/*
 * Reuses the preference page as a first-run screen that a user cannot go back from. The back arrow
 * is hidden and the title and button texts are changed. Both saving, through the onSaved override,
 * and the skip button lead to toMainPage. toMainPage records that the first choice is done, opens
 * MainActivity and closes this page.
 */
package com.telmelio.duanjuapp.homepage

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmelio.duanjuapp.mine.PianHaoActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper

/**
 * 首次进入的偏好选择页：与偏好设置相同的选项（性别、年龄、喜欢的类型）。
 * 保存或跳过后记录 IS_INIT_LIKE，之后启动直接进入首页。
 */
class InitPanHaoActivity : PianHaoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back arrow is hidden, so the on-screen ways out are save and skip, and both set the
        // flag.
        binding.backIv.visibility = View.GONE
        binding.titleTv.text = "选择你的偏好"
        binding.saveTv.text = "开始看剧"
        binding.skipTv.visibility = View.VISIBLE
        binding.skipTv.setOnClickListener { toMainPage() }
    }

    override fun onSaved() {
        toMainPage()
    }

    private fun toMainPage() {
        // The flag is written before MainActivity starts, so a later launch no longer brings back
        // this page, even if the user skipped.
        SharedPreferencesHelper(this).putBoolean(Constant.IS_INIT_LIKE, true)
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this page from the back stack, so Back from MainActivity does not come
        // back here.
        finish()
    }
}
