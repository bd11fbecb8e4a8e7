/*
 * Runs one of four password flows picked from the isClose and type extras. It can set and confirm
 * a new password to turn the mode on, check the password to turn the mode off, or check it to
 * reset the day's usage. When the daily limit is hit, it can also just offer an exit. The button
 * and the code view's input listener both feed onInput, which branches on the same two extras.
 * Turning the mode on or off clears the task and starts the matching home activity. onDestroy
 * reposts the time-out event when the limit page is left without the password.
 */
package com.telmelio.duanjuapp.teenager

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivitySetTeenagerPwdBinding
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.utils.ActivityManager
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import org.greenrobot.eventbus.EventBus

/**
 * 青少年模式密码页
 * 无参数：设置 4 位密码并再次确认，开启青少年模式
 * isClose=true：输入密码关闭青少年模式
 * type=2：今日时长已达上限，输入密码继续使用
 * type=1：今日时长已达上限，我知道了（退出应用）
 * */
class SetTeenagerPwdActivity : BaseActivity() {
    private lateinit var binding: ActivitySetTeenagerPwdBinding
    private var isClose = false
    private var type = 0
    /**
     * The first entry while setting a password; null means the next four digits are the first
     * entry, not the confirmation.
     */
    private var firstPwd: String? = null
    /**
     * Set only after a correct password on the type 2 page, so onDestroy knows not to repost the
     * time-out.
     */
    private var continued = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetTeenagerPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        isClose = intent.getBooleanExtra("isClose", false)
        type = intent.getIntExtra("type", 0)
        binding.backIv.setOnClickListener { finish() }

        when {
            // isClose is tested before type, so an intent carrying both runs the close flow.
            isClose -> showInput("输入密码", "请输入密码，关闭青少年模式")
            type == 2 -> showInput("输入密码", "今日使用时长已达上限，输入密码后可继续使用")
            type == 1 -> {
                binding.titleTv.text = "防沉迷提示"
                binding.tipTv.text = "您今日使用时长已达上限，请明天再来"
                binding.verificationCodeView.visibility = View.GONE
                binding.nextTv.text = "我知道了"
                binding.nextTv.setOnClickListener { ActivityManager.finishAllActivities() }
                // Returns before the listeners below are set, so this page never reads a password.
                return
            }
            else -> showInput("设置密码", "开启青少年模式，需先设置4位数字密码")
        }
        binding.nextTv.setOnClickListener { onInput(binding.verificationCodeView.getText()) }
        binding.verificationCodeView.setOnInputListener { onInput(it) }
    }

    private fun showInput(title: String, tip: String) {
        binding.titleTv.text = title
        binding.tipTv.text = tip
        binding.nextTv.text = "确定"
    }

    private fun onInput(pwd: String) {
        // Any length other than four is refused before the stored password is read; for example,
        // three digits only show a toast.
        if (pwd.length != 4) {
            toast("请输入4位数字密码")
            return
        }
        val sp = SharedPreferencesHelper(mContext)
        if (isClose || type == 2) {
            if (pwd != sp.getString(TEENAGER_PWD)) {
                toast("密码错误")
                binding.verificationCodeView.clear()
                return
            }
            if (isClose) {
                sp.putBoolean(Constant.IS_TEENAGER, false)
                TeenagerTimeHelper.stop()
                toast("青少年模式已关闭")
                // Clears the whole task so no teenager-mode screen stays behind the normal home.
                startActivity(Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            } else {
                TeenagerTimeHelper.continueUse(mContext)
                continued = true
            }
            finish()
            return
        }
        // 设置密码：第一次输入后再确认一次
        if (firstPwd == null) {
            firstPwd = pwd
            showInput("确认密码", "请再次输入密码")
            binding.verificationCodeView.clear()
            return
        }
        if (firstPwd != pwd) {
            toast("两次输入的密码不一致，请重新设置")
            firstPwd = null
            showInput("设置密码", "开启青少年模式，需先设置4位数字密码")
            binding.verificationCodeView.clear()
            return
        }
        sp.putString(TEENAGER_PWD, pwd)
        sp.putBoolean(Constant.IS_TEENAGER, true)
        toast("青少年模式已开启")
        startActivity(Intent(this, TeenagerMainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 继续使用 closed the player's limit dialog: leaving without the right password shows it again
        if (type == 2 && !continued) EventBus.getDefault().post(EventBusNotifyEvent(Constant.TEENAGER_TIME_OUT))
    }

    companion object {
        const val TEENAGER_PWD = "TEENAGER_PWD"
    }
}
