/*
 * Implements the settings screen: onCreate wires every click handler, shows the account rows only
 * when a cached user exists, prints the cache size and restores the background small-window
 * playback switch. That switch is backed by the "IS_BACK_PLAY" preference, which is only written
 * as true while overlay permission is granted. Without the permission, a dialog sends the user to
 * the system overlay settings, and onResume reconciles the switch on return. Logging out clears
 * the stored token, the in-memory token and the user cache, then closes the screen.
 */
package com.telmelio.duanjuapp.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivitySettingBinding
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.teenager.OpenTeenagerActivity
import com.telmelio.duanjuapp.utils.AppCacheUtil
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.widget.ApplyXFCPermissionDialog
import com.telmelio.duanjuapp.widget.TipsDialog

/**
 * 设置页面
 * */
class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding
    /**
     * Starts true for each new activity instance and is cleared by the first onResume.
     */
    private var isFirstEnter = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        clickListener()
        initLoginState()
        initCanDrawOverlays()
        // Computed only here; the label view is later passed to clearAppCache, and onResume does
        // not recompute it.
        binding.cacheTv.text = AppCacheUtil().getCacheSize(mContext)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a change made in OpenTeenagerActivity shows when the user
        // comes back.
        binding.isOpenTeenagerTv.text = if (SharedPreferencesHelper(mContext).getBoolean(Constant.IS_TEENAGER)) "已开启" else "未开启"
        // The first onResume follows onCreate directly and is skipped, because initCanDrawOverlays
        // sets the starting state. Later calls cover returning from the overlay permission screen:
        // if the permission was granted there, the switch the user turned on before leaving is
        // saved as enabled; a switch turned off stays off.
        if (isFirstEnter) {
            isFirstEnter = false
            return
        }
        if (Settings.canDrawOverlays(mContext)) {
            if (binding.slideButton.isChecked()) SharedPreferencesHelper(mContext).putBoolean("IS_BACK_PLAY", true)
            binding.slideButton.setChecked(SharedPreferencesHelper(mContext).getBoolean("IS_BACK_PLAY"))
        } else {
            binding.slideButton.setChecked(false)
        }
    }

    /**
     * Checks only whether a cached user exists, and runs only from onCreate, so a login state
     * change made while this screen stays open shows only after the activity is recreated.
     */
    private fun initLoginState() {
        val userCache = UserInfoCache.getCache(this)
        if (userCache != null) {
            binding.loginOutTv.visibility = View.VISIBLE
            binding.accountLayout.visibility = View.VISIBLE
        } else {
            binding.loginOutTv.visibility = View.GONE
            binding.accountLayout.visibility = View.GONE
        }
    }

    private fun initCanDrawOverlays() {
        // Runs on the main thread 100 ms after being posted, and reads the permission itself
        // rather than trusting the stored flag.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            if (Settings.canDrawOverlays(mContext)) {
                binding.slideButton.setChecked(SharedPreferencesHelper(this).getBoolean("IS_BACK_PLAY"))
            } else {
                // Permission was revoked, so a stored true is overwritten; the flag and the switch
                // stay consistent with the permission.
                SharedPreferencesHelper(this).putBoolean("IS_BACK_PLAY", false)
                binding.slideButton.setChecked(false)
            }
        },100)
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.userInfoTv.setOnClickListener {
            startActivity(Intent(this, UserInfoActivity::class.java))
        }
        binding.accountSafeTv.setOnClickListener {
            startActivity(Intent(this, AccountSafeActivity::class.java))
        }
        binding.teenagerLayout.setOnClickListener {
           startActivity(Intent(this,OpenTeenagerActivity::class.java))
        }
        binding.userXieyiTv.setOnClickListener {
            startToWeb("用户协议","https://app.example/app_embed_common/?id=1955570087849172993&channelId=bigFishShortDrama")
        }
        binding.yinsiTv.setOnClickListener {
            startToWeb("隐私政策","https://app.example/app_embed_common/?id=1955569395499606017&channelId=bigFishShortDrama")
        }
        binding.personalInfoTv.setOnClickListener {
            startToWeb("个人信息收集清单","https://app.example/app_embed_common/?id=1955798800704544770&channelId=bigFishShortDrama")
        }

        // 退到后台时，小窗播放
        binding.slideButton.setOnSlideButtonClickListener { isChecked ->
            if (isChecked) {
                // No preference is written on this path; the switch's state is saved as true only
                // in onResume, after the user returns with the permission granted.
                if (!Settings.canDrawOverlays(mContext)) {
                    showXFCPermissionDialog()
                } else {
                    SharedPreferencesHelper(mContext).putBoolean("IS_BACK_PLAY", true)
                    toast("退出后台时启动小窗口播放")
                }
            } else {
                // Turning the switch off never needs permission, so it is saved immediately.
                SharedPreferencesHelper(mContext).putBoolean("IS_BACK_PLAY", false)
                toast("已关闭小窗口播放")
            }
        }

        // 清理缓存
        binding.clearCacheLayout.setOnClickListener {
            // Only the confirm button is wired here; any other way of closing the dialog leaves
            // the cache untouched.
            val dialog = TipsDialog(this, "是否确认清理缓存？")
            dialog.show()
            dialog.binding.confirmTv.setOnClickListener {
                dialog.dismiss()
                AppCacheUtil().clearAppCache(mContext, binding.cacheTv)
            }
        }

        // 关于
        binding.aboutTv.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        binding.loginOutTv.setOnClickListener {
           showLoginOutDialog()
        }
    }

    private fun startToWeb(title: String, url: String) {
        startActivity(Intent(this, WebActivity::class.java)
            .putExtra("title", title)
            .putExtra("url", url))
    }

    /**
     * 申请悬浮窗权限弹窗
     * */
    private fun showXFCPermissionDialog() {
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        // Not cancelable, so the user must press a button: cancel unchecks the switch, while
        // confirm leaves it on so onResume can save it if the permission was granted.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            openDrawOverlaySettings(mContext)
        }
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            binding.slideButton.setChecked(false)
        }
    }

    private fun openDrawOverlaySettings(context: Context) {
        try {
            val clazz: Class<Settings> = Settings::class.java
            // The action string is read reflectively from the Settings field; a missing field, or
            // no activity able to handle the intent, falls into the catch and shows a toast asking
            // the user to enable the permission manually.
            val field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
            val intent = Intent(field.get(null).toString())
            // Set because the intent is started from the passed-in Context rather than directly
            // from this activity.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            // The "package:" URI points the settings screen at this app's own entry.
            intent.data = (Uri.parse("package:" + context.packageName))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "请在悬浮窗管理中打开权限", Toast.LENGTH_LONG).show()
        }

    }

    private fun showLoginOutDialog() {
        // As with the cache dialog, only confirm is wired; dismissing the dialog any other way
        // keeps the user logged in.
        val dialog = TipsDialog(this, "退出登录","退出登录后将无法同步观看记录")
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            confirmLoginOut()
        }
    }

    /**
     * 确认退出登录
     * */
    private fun confirmLoginOut() {
        // The persisted token and the in-memory Constant.token are both blanked, so neither the
        // next launch nor the current process keeps the old token.
        SharedPreferencesHelper(this).putString("TOKEN", "")
        Constant.token = ""
        UserInfoCache.clear(this)
        // Everything is cleared before finish, so the previous screen resumes with the user
        // already logged out.
        finish()
    }
}
