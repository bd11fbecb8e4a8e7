/*
 * Hosts a full-screen short-drama player. onCreate reads the drama list, starting episode and
 * teenager flag from the launching intent and hands them, with the application's shared player
 * manager, to a PlayerShowFragment placed in fl_content. Playback then moves between this screen
 * and FloatingWindowService: onStop may start the service with the current and next play paths,
 * episode id, drama and position, and onStart stops it and jumps to the episode and position left
 * in Constant. In teenager mode, EventBus results 20032 and 20034 pause playback and open
 * anti-addiction dialogs, and onResume checks their shown flags before resuming.
 */
package com.telmelio.duanjuapp.playerShow.view

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityPlayerShowBinding
import com.telmelio.duanjuapp.databinding.DialogTipsBinding
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.service.FloatingWindowService
import com.telmelio.duanjuapp.teenager.SetTeenagerPwdActivity
import com.telmelio.duanjuapp.utils.ActivityManager
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.widget.TipsDialog
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import me.jessyan.autosize.AutoSizeConfig

class PlayerShowActivity : BaseActivity() {

    private lateinit var binding: ActivityPlayerShowBinding
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
         * destroying an older instance does not clear a newer one.
         */
        var playerShowActivity: PlayerShowActivity? = null
    }
    /**
     * Stops onStop from handing playback to the floating window, and is required before either
     * anti-addiction dialog can appear.
     */
    private var isTeenager = false
    private var playerShowFragment: PlayerShowFragment? = null
    /**
     * Refreshed in each onResume and read in onStop, where a null value counts the same as a
     * non-member.
     */
    private var userInfo: UserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoSizeConfig.getInstance().restart()
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityPlayerShowBinding.inflate(layoutInflater)

        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // With edge-to-edge enabled, the side and bottom bar insets become padding, and the insets
        // are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.fl_content)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom) // 顶部不设间距
            insets
        }

        playerShowActivity = this

        // Returns null when the extra is missing, which sends onCreate to the failure toast
        // instead of building the player.
        val simpleDramaList = IntentCompat.getParcelableArrayListExtra(
            intent,
            "SimpleDramaList",
            SimpleDrama::class.java
        )

        val playStartNum = intent.getIntExtra("playstartNum", 0)
        Log.e(TAG, "onCreate: playStartNum = $playStartNum")  //传递过来剧的起始播放的集数
        isTeenager = intent.getBooleanExtra("IS_TEENAGER", false) //是否是青少年

        if (simpleDramaList != null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            // A new activity starts with this field null, so the fragment is built here with false
            // and the teenager flag.
            if (playerShowFragment == null) {
                playerShowFragment = PlayerShowFragment(
                    false,
                    isTeenager
                )
            }

            // The list and start episode are set before the transaction is committed, and playback
            // uses the application-wide mainPlayerManager.
            playerShowFragment?.initDataFromDetail(
                (mContext.applicationContext as MyApplication).mainPlayerManager,
                simpleDramaList,
                playStartNum
            )
            beginTransaction.replace(R.id.fl_content, playerShowFragment!!)
            beginTransaction.commit()

            window.navigationBarColor = resources.getColor(R.color.black_1d)

        } else {
            // No fragment is attached on this path, so playerShowFragment stays null and every
            // later ?. call on it in this class does nothing.
            MyToast(mContext, "数据加载失败").show()
        }
        // Registered for the whole life of the activity until onDestroy, so events still arrive
        // while it is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        if (isTeenager) {
            return
        }

        //是否显示悬浮窗权限
        val hasOverlayPermission = Settings.canDrawOverlays(mContext)
        //检查是否开启“后台播放”开关
        val sharedPreferencesHelper = SharedPreferencesHelper(this)
        val isBackPlayEnabled = sharedPreferencesHelper.getBoolean("IS_BACK_PLAY")
        //是否在锁屏状态下
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // False when the screen is off, so a stop caused by turning the screen off never starts
        // the floating window.
        val isScreenOn = powerManager.isInteractive

        //拥有悬浮窗权限 && 打开了后台播放开关
        if (hasOverlayPermission && isBackPlayEnabled && isScreenOn) {
            //判断是否是付费剧
            val currentSimpleDrama = playerShowFragment?.currentSimpleDrama
            // A paid episode stays out of the floating window unless membershipStatus is 1. For
            // example, with episodeFreeType 1 and userInfo null, null != 1 is true and nothing is
            // started.
            if (currentSimpleDrama != null && currentSimpleDrama.episodeFreeType == 1 && userInfo?.membershipStatus != 1) { //收费
                // 不做处理
            } else {
                //不是付费剧，又是热启动，从回到了后台
                if (MyApplication.appInBackground) {
                    //判断是否已解锁
                    val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    // The window is started only while the device is unlocked.
                    if (!keyguardManager.isKeyguardLocked) {
                        startFloatingWindow()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Stopping the service first rebinds the current player view, so the on-page player has
        // its view back before any jump below.
        stopFloatingWindow()

        lifecycleScope.launch {
            //判断是否从悬浮窗返回
            if (Constant.SmallWindow_EpisodeNum != -1 && (Constant.SmallWindow_EpisodeNum - 1) > -1) {
                playerShowFragment?.toPlayByPosition(Constant.SmallWindow_EpisodeNum - 1)
                // Reset right away so a later onStart does not jump again.
                Constant.SmallWindow_EpisodeNum = -1
                if (Constant.SmallWindow_PlayPosition != 0L) {
                    delay(300) //等待300ms后再跳转进度
                    // The seek runs after the delay on whatever player currentPlayerVH holds at
                    // that moment, and 0L stands for no saved position.
                    playerShowFragment?.currentPlayerVH?.mainPlayer?.exoPlayer?.seekTo(Constant.SmallWindow_PlayPosition)
                    Constant.SmallWindow_PlayPosition = 0L
                }
            }
        }

    }

    private fun startFloatingWindow() {
        // Nothing is started when there is no current play path.
        if (playerShowFragment?.currentPlayPath != null) {
            val intent = Intent(this, FloatingWindowService::class.java)
            intent.putExtra("videoUrl", playerShowFragment?.currentPlayPath)
            intent.putExtra("nextVideoUrl", playerShowFragment?.nextPlayPath)
            intent.putExtra("episodeId", playerShowFragment?.currentEpisodeId)
            intent.putExtra("currentSimpleDrama", playerShowFragment?.currentSimpleDrama)
            // The cast selects the Serializable putExtra overload, and the value is null if any
            // link in the chain is null.
            intent.putExtra("playPosition", playerShowFragment?.currentPlayerVH?.mainPlayer?.exoPlayer?.currentPosition as Serializable?)
            startService(intent)
        }
    }

    private fun stopFloatingWindow() {
        // When there is no current episode id, an empty string is passed.
        playerShowFragment?.currentPlayerVH?.bindPlayerView(playerShowFragment?.currentEpisodeId ?: "")
        val intent = Intent(this, FloatingWindowService::class.java)
        stopService(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (playerShowActivity == this) playerShowActivity = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        //通知暂停播放 && 20032 40分钟使用超时了

        if (event.result == 20032) { //通知暂停播放
            if (isTeenager) { //青少年模式
                showUseTime40MinuteTip()
                playerShowFragment?.pausePlay()
            }
        }  else if (event.result == 20034) {
            //处于青少年模式  && 超过晚上十点时间
            if (isTeenager) {
                playerShowFragment?.pausePlay()
                if (!isShowInNight) showUseTimeInNight()
            }
        }
    }

    /**
     * Set when the 40-minute dialog is shown and not reset in this class; onResume reads it.
     */
    private var isShowIn40Minute = false
    private fun showUseTime40MinuteTip() {
        isShowIn40Minute = true
        val tipsDialog = TipsDialog(mContext, "防沉迷提示",  "您今日使用时长已达上限")
        tipsDialog.show()
        tipsDialog.setCancelable(false)
        tipsDialog.setCanceledOnTouchOutside(false)

        val binding: DialogTipsBinding = tipsDialog.binding
        binding.cancelTv.text = "继续使用"
        binding.confirmTv.text = "我知道了"
        // The continue button dismisses the dialog and opens the password screen with type 2,
        // while the confirm button below opens it with type 1 and leaves the dialog showing.
        binding.cancelTv.setOnClickListener {
            tipsDialog.dismiss()
            val intent = Intent(mContext, SetTeenagerPwdActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        binding.confirmTv.setOnClickListener {
            val intent = Intent(mContext, SetTeenagerPwdActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
    }

    private var isShowInNight = false
    private fun showUseTimeInNight() {
        isShowInNight = true
        val tipsDialog = TipsDialog(mContext, "温馨提示",  "您当前处于青少年模式，为了保障充足的休息时间，每晚10点至次日早上6点，无法使用APP。\n" +
                "若您要使用本产品，可以通过输入密码来退出青少年模式。")
        tipsDialog.show()
        tipsDialog.setCancelable(false)
        tipsDialog.setCanceledOnTouchOutside(false)

        val binding: DialogTipsBinding = tipsDialog.binding
        binding.cancelTv.text = "退出应用"
        binding.confirmTv.text = "退出青少年模式"
        binding.cancelTv.setOnClickListener {
            tipsDialog.dismiss()
            // Closes every activity tracked by ActivityManager instead of only this one.
            ActivityManager.finishAllActivities()
        }
        binding.confirmTv.setOnClickListener {
            val intent = Intent(mContext, SetTeenagerPwdActivity::class.java)
            // isClose true asks the password screen to leave teenager mode.
            intent.putExtra("isClose", true)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is true when the fragment is hidden and also when it is null, since null != false,
        // and in that case pausePlay does nothing.
        if (playerShowFragment?.isHidden() != false) {
            playerShowFragment?.pausePlay()
        } else {  // 前台恢复播放
            // 青少年模式下两种提示都已弹出时不恢复播放
            if (!isTeenager || !isShowIn40Minute || !isShowInNight) {
                playerShowFragment?.goOnPlay()
            }
        }

        // Reloaded on every resume so that onStop checks the latest membership status.
        userInfo = UserInfoCache.getCache(mContext)
    }

}
