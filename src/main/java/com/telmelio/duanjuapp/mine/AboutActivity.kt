/*
 * Shows the app logo, the app name from resources and the installed version name, with a back
 * arrow that closes the page.
 */
package com.telmelio.duanjuapp.mine

import android.os.Bundle
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityAboutBinding
import com.telmelio.duanjuapp.utils.AppVersionUtil

/**
 * 关于：应用名称和版本号
 * */
class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.logoIv.setImageResource(R.mipmap.ic_logo_about)
        binding.appNameTv.text = getString(R.string.app_name)
        // A version name of 1.2.0 shows as "V1.2.0". If no name is returned, only "V" is shown.
        binding.versionTv.text = "V" + (AppVersionUtil.getAppVersionName(mContext) ?: "")
    }
}
