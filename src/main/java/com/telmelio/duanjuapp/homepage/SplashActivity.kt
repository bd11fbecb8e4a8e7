/*
 * Runs the app's launch flow: it waits for the user to accept the agreement dialog, then resolves
 * an attribution channel, fetches the remote base config and routes the user to the right screen.
 * Control passes down a chain of calls: onCreate, initApp, getBaseConfig, then initFirstEnter. On
 * the first launch that chain continues through SDK setup, visitor login and a one-time activation
 * report; on later launches it goes to a cached user or a visitor login. Every path after consent
 * ends in jumpToHomePage, which starts the next activity and finishes this one. Steps share state
 * through Constant's static fields and SharedPreferences flags.
 */
package com.telmelio.duanjuapp.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.hume.readapk.HumeSDK
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.teenager.TeenagerMainActivity
import com.telmelio.duanjuapp.utils.AppVersionUtil
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.DeviceInfoUtils
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.widget.LoadingDialog
import com.telmelio.duanjuapp.widget.SplashXieyiDialog
import com.kwai.monitor.payload.TurboHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeConfig

class SplashActivity : AppCompatActivity() {

    /**
     * Created when the config request starts and dismissed only in jumpToHomePage, so it stays
     * visible across all the network steps that follow.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Screen adaptation is stopped for this activity while it is created and restarted at the
        // end of onCreate.
        AutoSizeConfig.getInstance().stop(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        //判断用户协议是否同意  未同意 展示弹窗的同时不进行以下初始化
        if (SharedPreferencesHelper(this).getBoolean(Constant.IS_AGREE_XIEYI, false)) {
            //初始化操作
            initApp()
        } else {
            // Nothing else is initialised until the dialog is answered, so no SDK or network call
            // runs before consent; the dialog is posted 500 ms later on the main looper.
            Handler(Looper.getMainLooper()).postDelayed({
                showXieyiDialog()
            }, 500)
        }
        AutoSizeConfig.getInstance().restart()
    }

    private fun showXieyiDialog() {
        val dialog = SplashXieyiDialog(this)
        dialog.show()
        // Persisting the flag makes later launches skip the dialog in onCreate and go straight to
        // initApp.
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            //保存当前用户同意用户协议
            SharedPreferencesHelper(this).putBoolean(Constant.IS_AGREE_XIEYI, true)
            //初始化操作
            initApp()
        }
        // Cancelling finishes the activity without writing the flag, so the dialog appears again
        // on the next launch.
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            this.finish()
        }
    }

    /**
     * Channel priority: the default source channel is set first, then overwritten by HumeSDK's
     * channel if it is non-empty, else by TurboHelper's. For example, Hume returns null and Turbo
     * returns "k1": Constant.channel becomes "k1" and sourceChannel KUAI_SHOU. If both are empty,
     * Constant.channel keeps its previous value.
     */
    private fun initApp() {

        /**
         * 小米渠道
         */
        Constant.sourceChannel = "xiaomi"
        //初始化device_id
        Constant.oaId = DeviceInfoUtils.getAndroidId(this)

        //设备信息
        Constant.deviceInfo = DeviceInfoUtils.getDeviceInfo(this)

        //获取巨量渠道号
        val channel = HumeSDK.getChannel(this)
        // The returned version is not used.
        HumeSDK.getVersion()

        if (!channel.isNullOrEmpty()) {
            Constant.channel = channel
            //标记渠道来源
            Constant.sourceChannel = Constant.JU_LIANG
        }

        //巨量渠道号 然后在快手渠道号 如果都没有走小米
        if (channel.isNullOrEmpty()) {
            val ksChannel = TurboHelper.getChannel(this)
            if (!ksChannel.isNullOrEmpty()) {
                Constant.channel = ksChannel
                //标记渠道来源
                Constant.sourceChannel = Constant.KUAI_SHOU
            }
        }

        getBaseConfig()
    }

    /**
     * 获取基础配置
     */
    private fun getBaseConfig() {
        showLoadingDialog()
        // The request runs on the IO dispatcher; any exception is swallowed, and the finally block
        // always continues to initFirstEnter, so a failed or empty config only leaves Constant's
        // defaults in place.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getBaseConfig()
                }
                if (result.success && result.result.isNotEmpty()) {
                    val currentVersionName = AppVersionUtil.getAppVersionName(this@SplashActivity)

                    // Picks the first entry whose appVersion equals the app's version name. For
                    // example, entries "1.0" and "1.2" with version "1.2" give index 1; with no
                    // match the index stays 0.
                    var configIndex = 0
                    for (index in result.result.indices) {
                        if (currentVersionName == result.result[index].appVersion) {
                            configIndex = index
                            break
                        }
                    }
                    // Every field below is read from the entry for this app's version, or from the
                    // first entry, which the isNotEmpty check guarantees exists, when none matches.
                    val config = result.result[configIndex]
                    // Nullable fields fall back to defaults here: empty strings, 0 for the login
                    // type and 1 for the priority type.
                    Constant.newUserFirstVisitPage = config.newUserFirstVisitPage ?: ""
                    Constant.firstVisitPage = config.firstVisitPage ?: ""
                    Constant.preHomeLoginType = config.preHomeLoginType ?: 0

                    //应用中心联通话费支付开关
                    Constant.phoneBillPaySwitchStatue = config.phoneBillPaySwitchStatue

                    //应用中心联通话费支付渠道 多个时取第一个
                    if (config.phoneBillPayChannel.contains(",")){
                        // Only the part before the first comma is kept, so "a,b" gives "a", while
                        // a value without a comma is stored unchanged.
                        val tempArray = config.phoneBillPayChannel.split(",")
                        Constant.phoneBillPayChannel = tempArray[0]
                    }else{
                        Constant.phoneBillPayChannel = config.phoneBillPayChannel
                    }


                    //广告开关
                    Constant.adSwitchStatue = config.adSwitchStatue

                    //会员商品ID
                    Constant.membershipProductId = config.membershipProductId ?: ""

                    //游客购买会员状态
                    Constant.touristBuyMembershipStatus = config.touristBuyMembershipStatus

                    //视频播放中展示会员浮层付费方式类型
                    Constant.defaultPayType = config.defaultPayType

                    //一级页面配置ID集合
                    Constant.firstVisitPageCategoryId = config.firstVisitPageCategoryId ?: ""

                    //会员商品支付渠道类型
                    Constant.membershipProductPriorityType = config.membershipProductPriorityType ?: 1
                }
            } catch (_: Exception) {

            } finally {
                initFirstEnter()
            }
        }
    }

    /**
     * 判断是否是第一次进入应用
     */
    private fun initFirstEnter() {
        // The stored token is loaded into Constant before either branch runs.
        Constant.token = SharedPreferencesHelper(this).getString(Constant.TOKEN)

        //判断是否是第一次进入应用
        if (SharedPreferencesHelper(this).getBoolean(Constant.IS_FIRST_ENTER, true)) {
            initChannel()
        } else {
            //跳转相应页面
            startIntent()
        }

    }

    /**
     * 跳转相应页面
     */
    private fun startIntent() {
        //判断用户是否存在 不存在就是游客  存在就是注册用户
        val user = UserInfoCache.getCache(this)
        // A cached user skips visitor login; its id becomes the uid used afterwards.
        if (user != null) {
            //直接跳转首页
            Constant.uid = user.id
            jumpToHomePage()
        } else {
            //游客
            userVisitor(false)
        }
    }

    private fun initChannel() {

        //没有渠道号时使用默认渠道
        val channel = if (Constant.channel.isNullOrEmpty()) {
            "default"
        } else {
            Constant.channel
        }

        initJuLiangSdk(this, channel)

        userVisitor(true)
    }

    private fun initJuLiangSdk(context: Context, channel: String) {
        val config: InitConfig =
            InitConfig("YOUR_APP_ID", channel)
        config.setUriConfig(0) // 设置数据上报 URL 的选项，取值：0（默认，中国），1（新加坡），2（美国）

        // imei 采集开关
        config.setImeiEnable(false)
        // 自动采集开关
        config.setAutoTrackEnabled(false)
        // log 开关
        config.setLogEnable(false)
        // 加密开关
        AppLog.setEncryptAndCompress(true)
        // play 事件开关
        config.setEnablePlay(true)
        // AppLog is initialised with the config above, then BDConvert, both bound to this
        // activity.
        AppLog.init(context, config, this)
        BDConvert.init(context, this)
    }

    /**
     * 游客登录
     */
    private fun userVisitor(isReport: Boolean) {
        // On success the visitor uid is taken from result.message. With isReport the flow
        // continues to the activation report; a failed response or an exception still routes home,
        // so the user is never left on the splash screen.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.userVisitor(ApiService.VisitorBody(this@SplashActivity.packageName))
                }
                if (result.success) {
                    Constant.uid = result.message

                    if (isReport) {
                        importActiveEvent()
                    } else {
                        jumpToHomePage()
                    }
                } else {
                    jumpToHomePage()
                }
            } catch (_: Exception) {
                jumpToHomePage()
            }
        }
    }

    /**
     * 上报巨量激活事件
     */
    private fun importActiveEvent() {
        //未上报才上报
        if (!SharedPreferencesHelper(this).getBoolean(Constant.IS_JULIANG_REPORT, false)) {
            // The report is attempted only while IS_JULIANG_REPORT is false; that flag is written
            // only after the server answers with success. The check runs 1000 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                var oaidJuliang: String? = ""
                // The observer callback writes oaidJuliang; whatever it holds when the next check
                // runs is sent, with null replaced by an empty string.
                AppLog.setOaidObserver { oaid ->
                    oaidJuliang = oaid.id
                }
                if (oaidJuliang == null) {
                    oaidJuliang = ""
                }
                juliangEventReport(oaidJuliang!!)
            }, 1000)
        } else {
            jumpToHomePage()
        }

    }

    /**
     * 巨量事件上报
     */
    private fun juliangEventReport(oaidJuliang: String) {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // The Android id goes in androidId, the resolved channel goes in jlBdVid, and
                    // eventType is "active".
                    RetrofitClient.getInstance().apiService.juliangEventReport(
                        ApiService.EventReportBody(
                            os = "android",
                            androidId = Constant.oaId,
                            oaid = oaidJuliang,
                            packageName = this@SplashActivity.packageName,
                            jlBdVid = Constant.channel,
                            eventType = "active"
                        )
                    )
                }
                if (result.success) {
                    //保存已上报
                    SharedPreferencesHelper(this@SplashActivity).putBoolean(Constant.IS_JULIANG_REPORT, true)
                }
            } catch (_: Exception) {

            } finally {
                // Navigation happens whether the report succeeded, failed or threw.
                jumpToHomePage()
            }
        }
    }

    /**
     * 跳转到主页
     */
    private fun jumpToHomePage() {
        // 首次进入应用成功
        SharedPreferencesHelper(this).putBoolean(Constant.IS_FIRST_ENTER, false)

        //判断是否选择了未成年模式
        if (SharedPreferencesHelper(this).getBoolean(Constant.IS_TEENAGER, false)) {
            // Teenager mode takes precedence; otherwise InitPanHaoActivity is shown until
            // IS_INIT_LIKE is set, then MainActivity.
            startActivity(Intent(this, TeenagerMainActivity::class.java))
        } else {
            //判断是否初始化喜欢的剧
            if (!SharedPreferencesHelper(this).getBoolean(Constant.IS_INIT_LIKE, false)) {
                startActivity(Intent(this, InitPanHaoActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }

        //关闭弹窗
        dismissLoadingDialog()
        // Finishing removes the splash from the back stack.
        this.finish()
    }

    fun showLoadingDialog(content: String = "") {
        // Each call creates a new dialog and replaces the field's reference.
        loadingDialog = LoadingDialog(this, content)
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        // Dismisses only when showLoadingDialog has created a dialog.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

}
