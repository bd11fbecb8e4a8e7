/*
 * Hosts the app's four bottom tabs and runs launch-time setup. onCreate builds the view, registers
 * for bus events, wires the tab group and the collect-page manage bar, then starts two chains. The
 * login chain runs one-key login init, then phone pre-fetch, an optional login prompt and finally
 * a delayed teenager tip. The channel chain gets a visitor uid if needed and then reports an
 * activation event. Tab switching keeps one lazily created fragment per tab in fields and swaps
 * them with hide and show. onResume and onStop drive the home player, and onResume re-checks for
 * an app update each time.
 */
package com.telmelio.duanjuapp.homepage

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.collect.CollectFragment
import com.telmelio.duanjuapp.collect.bean.HistoryBean
import com.telmelio.duanjuapp.collect.bean.ZhuiJuBean
import com.telmelio.duanjuapp.databinding.ActivityMainBinding
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.MineFragment
import com.telmelio.duanjuapp.mine.bean.VersionInfo
import com.telmelio.duanjuapp.playerShow.view.PlayerShowFragment
import com.telmelio.duanjuapp.square.SquareFragment
import com.telmelio.duanjuapp.teenager.TeenagerTipDialog
import com.telmelio.duanjuapp.utils.AppVersionUtil
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.utils.UpdateVersionHelper
import com.telmelio.duanjuapp.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab state lives in the four fragment fields and the radio group's checked id; the bus
 * registration and the pending tip runnable belong to this activity's lifetime and are released in
 * onDestroy.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding

    /**
     * Each tab fragment stays null until its tab is first selected, then is reused for the
     * activity's life; the collect and mine listeners are attached only when the fragment is
     * created.
     */
    private var playerShowFragment: PlayerShowFragment? = null
    private var squareFragment: SquareFragment? = null
    private var collectFragment: CollectFragment? = null
    private var mineFragment: MineFragment? = null

    /**
     * Time of the last back press that showed the exit toast; the starting value 0 means the first
     * press only toasts.
     */
    private var exitTime: Long = 0

    /**
     * Latest selections reported by the collect page; each change replaces the whole list, and an
     * empty list means nothing is picked.
     */
    var selectZhuiJuList: List<ZhuiJuBean> = emptyList()
    var selectHistoryList: List<HistoryBean> = emptyList()

    /**
     * Main-thread handler kept in a field so onDestroy can cancel the teenager tip posted on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 使用新的 API 注册 Activity Result
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                // Whatever result code the verify-code screen returns, the login flow ends like
                // its other paths, by scheduling the teenager tip.
                showTeenagerTipDialog()
            } else {
                showTeenagerTipDialog()
            }
        }

    /**
     * Order matters: the insets listener needs the inflated root, and the tab listener must exist
     * before the home tab is checked, because that check builds the first fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoSizeConfig.getInstance().restart()
        // The tab fragments live in fields that a recreated activity starts without, so the fragment
        // manager is not handed the saved fragments: it would show them beside the ones built below.
        super.onCreate(null)
        enableEdgeToEdge()
        // The keep-screen-on flag holds for every tab, not only while video plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding stays 0 so content draws under the status bar after enableEdgeToEdge;
            // sides and bottom are inset by the system bars, which keeps the tab bar above the
            // navigation bar.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }

        // Paired with unregister in onDestroy; onMessageEvent only receives events while
        // registered.
        EventBus.getDefault().register(this@MainActivity)
        initRadioGroup()
        clickListener()

        // 初始化SDK
        MyApplication.getInstance().initSdk()
        // The two chains run side by side: the login chain ends in the teenager tip, the channel
        // chain in the activation report.
        initOneKeyLoginSdk()
        initChannel()
    }

    private fun initOneKeyLoginSdk() {
        // 初始化一键登录
        OneKeyLoginManager.getInstance().setDebug(true)

        // The init callback continues to oneKeyLoginPre whatever code comes back, so the tip is
        // still reached when init fails.
        OneKeyLoginManager.getInstance()
            .init(this, "UoiUor7r") { code: Int, result: String? ->
                if (code == 1022) {
                    L.e("TAG", "一键登录初始化成功--$result")
                } else {
                    L.e("TAG", "一键登录初始化失败--$result")
                }

                oneKeyLoginPre()
            }
    }

    /**
     * 一键登录预取号
     */
    private fun oneKeyLoginPre() {
        // Every branch of this callback leads to the teenager tip: directly, or after a login
        // attempt when auto-popup mode is on (preHomeLoginType 1) and no user is cached.
        OneKeyLoginManager.getInstance()
            .getPhoneInfo { code: Int, result: String? ->
                if (code == 1022) {
                    L.e(TAG, "一键登录预取号成功--$result")
                } else {
                    L.e(TAG, "一键登录预取号失败--$result")
                }

                if (Constant.preHomeLoginType == 1) {
                    //自动弹窗
                    if (UserInfoCache.getCache(this@MainActivity) == null) {
                        startOneKeyLogin()
                    } else {
                        showTeenagerTipDialog()
                    }
                } else {
                    showTeenagerTipDialog()
                }
            }
    }

    /**
     * Runs 3 s after showTeenagerTipDialog; it shows nothing if the activity is finishing or
     * destroyed or an update dialog is up, and is not posted again in that case.
     */
    private val teenagerTipRunnable = Runnable {
        if (!isFinishing && !isDestroyed) {
            if (Constant.isUpdateDialogShow) {
                return@Runnable
            }
            TeenagerTipDialog(this@MainActivity).show()
        }
    }

    /**
     * Each outcome ends in the tip: success and back schedule it directly, and failure opens the
     * verify-code screen, whose result callback schedules it.
     */
    private fun startOneKeyLogin() {
        LoginHelper(lifecycleScope).startOneKeyLogin(mContext,
            object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    showTeenagerTipDialog()
                }

                override fun onOneKeyLoginFailure() {
                    //被运营商干预拿不到token，启动本机验证流程登录
                    val intent = Intent(mContext, VerifyCodeLoginDialogActivity::class.java)
                    activityResultLauncher.launch(intent)
                }

                override fun onOneKeyLoginBack() {
                    super.onOneKeyLoginBack()
                    showTeenagerTipDialog()
                }
            }
        )
    }

    private fun showTeenagerTipDialog() {
        // Each call posts another delayed run of the same runnable; removeCallbacks in onDestroy
        // clears every pending one.
        handler.postDelayed(teenagerTipRunnable, 3000)
    }

    private fun initChannel() {
        // A null or empty Constant.channel is replaced by "default" for the SDK init below only.
        val channel: String = if (Constant.channel.isNullOrEmpty()) {
            "default"
        } else {
            Constant.channel
        }
        initJuLiangSdk(this, channel)

        // An empty uid means no visitor id has been stored yet; the activation report then waits
        // until userVisitor has set one.
        if (Constant.uid.isEmpty()) {
            userVisitor()
        } else {
            importActiveEvent()
        }
    }

    private fun initJuLiangSdk(context: Context, channel: String) {
        // Analytics setup with IMEI collection, auto tracking and console logs turned off;
        // AppLog.init and BDConvert.init receive this activity as well as the context.
        val config = InitConfig("734875", channel)
        config.setUriConfig(0)
        //不获取，禁用imei的采集
        config.setImeiEnable(false)
        //禁用埋点采集
        config.setAutoTrackEnabled(false)
        //关闭控制台日志打印
        config.setLogEnable(false)

        //开启数据压缩以及加密传输
        AppLog.setEncryptAndCompress(true)
        config.setEnablePlay(true)

        AppLog.init(context, config, this)
        BDConvert.init(context, this)
    }

    private fun userVisitor() {
        // The version name is read inside the IO block. On success the returned message becomes
        // Constant.uid and the activation report follows. A failed response or an exception leaves
        // uid empty, so the next onCreate tries again.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val applicationName: String? = AppVersionUtil.getAppVersionName(mContext)
                    RetrofitClient.getInstance().apiService
                        .userVisitor(ApiService.VisitorBody(applicationName))
                }
                if (result.success) {
                    Constant.uid = result.message
                    importActiveEvent()
                }
            } catch (e: Exception) {
                // 请求异常时忽略
            }
        }
    }

    private fun importActiveEvent() {
        val sp = SharedPreferencesHelper(this@MainActivity)
        // After a successful report the flag stays true and this returns at once, so later
        // launches skip the report.
        val isJuLiangReport = sp.getBoolean(Constant.IS_JULIANG_REPORT)
        if (isJuLiangReport) {
            return
        }
        // Waits 1 s before registering the OAID observer; this handler is created here, so
        // onDestroy does not cancel it.
        Handler(Looper.getMainLooper()).postDelayed({
            // The report is sent once the OAID has been delivered, which may be later.
            AppLog.setOaidObserver { oaid ->
                juliangEventReport(oaid.id ?: "")
            }
        }, 1000)
    }

    private fun juliangEventReport(oaidJuLiang: String) {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // Sends the platform, Constant.oaId, the observer's OAID (empty when null),
                    // the package name, the channel and the event type. The flag is written only
                    // on success, so a failed report is retried on a later launch.
                    RetrofitClient.getInstance().apiService.juliangEventReport(
                        ApiService.EventReportBody(
                            "android",
                            Constant.oaId,
                            oaidJuLiang,
                            packageName,
                            Constant.channel,
                            "active"
                        )
                    )
                }
                if (result.success) {
                    SharedPreferencesHelper(mContext).putBoolean(Constant.IS_JULIANG_REPORT, true)
                }
            } catch (e: Exception) {
                // 请求异常时忽略
            }
        }
    }

    private fun clickListener() {
        // The button text doubles as its state: "取消全选" means all items are selected, so a tap
        // clears the selection, while any other text selects all.
        binding.allSelectTv.setOnClickListener {
            if (binding.allSelectTv.text == "取消全选") {
                binding.allSelectTv.isSelected = false
                binding.allSelectTv.text = "全选"
                collectFragment?.allSelect(false)
            } else {
                binding.allSelectTv.isSelected = true
                binding.allSelectTv.text = "取消全选"
                collectFragment?.allSelect(true)
            }
        }
        binding.deleteTv.setOnClickListener {
            // The delete button counts as active only while selected, and the collect page's
            // selection callbacks set that only when a list is non-empty.
            if (!binding.deleteTv.isSelected) {
                return@setOnClickListener
            }
            val baseDialog = TipsDialog(this, "确认删除记录？", "删除后不可恢复，是否确认删除？")
            baseDialog.show()
            // The dialog is dismissed before confirmDelete runs; the collect fragment performs the
            // deletion itself.
            baseDialog.binding.confirmTv.setOnClickListener {
                baseDialog.dismiss()
                collectFragment?.confirmDelete()
            }
        }
    }

    private fun initRadioGroup() {
        // One transaction per check change: every existing tab is hidden, then the chosen one is
        // added on first use or shown, and everything is committed together. Example: going from
        // home to mine adds MineFragment and hides PlayerShowFragment in one commit.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val transaction = supportFragmentManager.beginTransaction()
            when (checkedId) {
                R.id.buttonHome -> {
                    window.navigationBarColor = resources.getColor(R.color.black_1d)
                    // Assigning systemUiVisibility replaces all flags, so home drops the
                    // light-status-bar flag that the other tabs set and gets light status icons on
                    // its dark bar.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    selectedNo()
                    hideAllFragment(transaction)
                    binding.buttonHome.isSelected = true
                    binding.buttonHome.typeface = Typeface.DEFAULT_BOLD
                    binding.radioGroup.setBackgroundColor(resources.getColor(R.color.black_1d))
                    if (playerShowFragment == null) {
                        playerShowFragment = PlayerShowFragment()
                        transaction.add(R.id.frame_layout, playerShowFragment!!)
                    } else {
                        transaction.show(playerShowFragment!!)
                        //返回主页时，推荐列表为空则重新加载
                        if (playerShowFragment!!.listRecommendDrama?.isEmpty() == true) {
                            playerShowFragment!!.loadRecommendList()
                        }
                    }
                }

                R.id.buttonSquare -> {
                    // Leaving home pauses its players; the fragment stays added but hidden.
                    playerShowFragment?.pauseAllPlayer()
                    window.navigationBarColor = resources.getColor(R.color.white)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    selectedNo()
                    hideAllFragment(transaction)
                    binding.buttonSquare.isSelected = true
                    binding.buttonSquare.typeface = Typeface.DEFAULT_BOLD
                    binding.radioGroup.setBackgroundColor(resources.getColor(R.color.white))
                    if (squareFragment == null) {
                        squareFragment = SquareFragment()
                        transaction.add(R.id.frame_layout, squareFragment!!)
                    } else {
                        transaction.show(squareFragment!!)
                    }
                }

                R.id.buttonCollect -> {
                    playerShowFragment?.pauseAllPlayer()
                    window.navigationBarColor = resources.getColor(R.color.white)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    selectedNo()
                    hideAllFragment(transaction)
                    binding.buttonCollect.isSelected = true
                    binding.buttonCollect.typeface = Typeface.DEFAULT_BOLD
                    binding.radioGroup.setBackgroundColor(resources.getColor(R.color.white))
                    if (collectFragment == null) {
                        collectFragment = CollectFragment()
                        collectFragment?.setOnCollectPageListener(object :
                            CollectFragment.OnCollectPageListener {
                            // Manage mode swaps the tab bar for the manage bar. Leaving it resets
                            // the select-all text and deactivates delete, so the next manage
                            // session starts with nothing selected.
                            override fun onManageClick(isManage: Boolean) {
                                if (isManage) {
                                    binding.manageLayout.visibility = View.VISIBLE
                                    binding.radioGroup.visibility = View.GONE
                                } else {
                                    binding.manageLayout.visibility = View.GONE
                                    binding.radioGroup.visibility = View.VISIBLE
                                    binding.allSelectTv.text = "全选"
                                    binding.deleteTv.isSelected = false
                                }
                            }

                            override fun onDeleteZhuijuSelectItemChange(list: MutableList<ZhuiJuBean>) {
                                this@MainActivity.selectZhuiJuList = list
                                // Delete is both selected and enabled only while the list is
                                // non-empty.
                                val isSelected = list.isNotEmpty()
                                binding.deleteTv.isSelected = isSelected
                                binding.deleteTv.isEnabled = isSelected
                            }

                            override fun onDeleteHistorySelectItemChange(list: MutableList<HistoryBean>) {
                                this@MainActivity.selectHistoryList = list
                                val isSelected = list.isNotEmpty()
                                binding.deleteTv.isSelected = isSelected
                                binding.deleteTv.isEnabled = isSelected
                            }

                            override fun onToSquare() {
                                // check re-enters this listener with a new transaction, switching
                                // tabs as a tap would.
                                binding.radioGroup.check(R.id.buttonSquare)
                            }
                        })
                        transaction.add(R.id.frame_layout, collectFragment!!)
                    } else {
                        transaction.show(collectFragment!!)
                    }
                }

                R.id.buttonMine -> {
                    playerShowFragment?.pauseAllPlayer()
                    window.navigationBarColor = resources.getColor(R.color.white)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    selectedNo()
                    hideAllFragment(transaction)
                    binding.buttonMine.isSelected = true
                    binding.buttonMine.typeface = Typeface.DEFAULT_BOLD
                    binding.radioGroup.setBackgroundColor(resources.getColor(R.color.white))
                    if (mineFragment == null) {
                        mineFragment = MineFragment()
                        // 设置点击监听器
                        mineFragment?.setOnMinePageListener {
                            binding.radioGroup.check(R.id.buttonSquare)
                        }
                        transaction.add(R.id.frame_layout, mineFragment!!)
                    } else {
                        transaction.show(mineFragment!!)
                    }
                }

                else -> {}
            }
            // A tab can be switched while the screen is stopped (event 20035 after a purchase on a
            // page above it); the saved fragments are never restored (see onCreate), so none is lost.
            transaction.commitAllowingStateLoss()
        }

        // 初始化默认选中状态
        binding.radioGroup.check(R.id.buttonHome)
    }

    /**
     * Hides only fragments that exist; tabs never visited are still null and are skipped.
     */
    private fun hideAllFragment(transaction: FragmentTransaction) {
        playerShowFragment?.let { transaction.hide(it) }
        squareFragment?.let { transaction.hide(it) }
        collectFragment?.let { transaction.hide(it) }
        mineFragment?.let { transaction.hide(it) }
    }

    /**
     * Clears the selected state and bold type on all four buttons so the chosen branch can mark
     * just one.
     */
    private fun selectedNo() {
        binding.buttonHome.isSelected = false
        binding.buttonSquare.isSelected = false
        binding.buttonCollect.isSelected = false
        binding.buttonMine.isSelected = false

        binding.buttonHome.typeface = Typeface.DEFAULT
        binding.buttonSquare.typeface = Typeface.DEFAULT
        binding.buttonCollect.typeface = Typeface.DEFAULT
        binding.buttonMine.typeface = Typeface.DEFAULT
    }

    /**
     * 显示倍速切换界面
     */
    fun showDoubleSpeedLayoutView(isDoubleSpeed: Boolean) {
        // Only VISIBLE or GONE are used, so a hidden panel takes no layout space.
        if (isDoubleSpeed) {
            binding.layoutDoubleSpeed.visibility = View.VISIBLE
        } else {
            binding.layoutDoubleSpeed.visibility = View.GONE
        }
    }

    /**
     * Called from every onResume, so the update check repeats each time the activity comes back to
     * the foreground. An update is offered only when the call succeeds, upgradeStrategy is 0 or
     * more and the user has not chosen to update later. A null result field throws inside the try
     * and lands in the catch with network errors.
     */
    private fun getVersionInfo() {
        lifecycleScope.launch {
            try {
                val appName = resources.getString(R.string.app_name)
                val versionCode = AppVersionUtil.getAppVersionCode(mContext)

                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService
                        .getVersionInfo(ApiService.VersionBody(appName, versionCode))
                }

                val versionInfo = result.result!!
                val upgradeStrategy = versionInfo.upgradeStrategy
                if (result.success && upgradeStrategy != null) {
                    if (upgradeStrategy >= 0 && !Constant.isUpdateLater) {
                        updateVersion(versionInfo)
                    }
                }
            } catch (e: Exception) {
                // 请求异常时忽略
            }
        }
    }

    /**
     * getVersionInfo calls this only after checking that upgradeStrategy is non-null, which the !!
     * depends on.
     */
    private fun updateVersion(versionInfo: VersionInfo) {
        UpdateVersionHelper.getInstance(this)
            .toUpdate(
                versionInfo.appUrl,
                versionInfo.appVersion,
                versionInfo.upgradeStrategy!!,
                versionInfo.upgradeCopywriting
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Runs on the main thread. After 500 ms the square fragment, if it already exists, is
        // reset to its first page and the tab switches; if it was never created, the check builds
        // a fresh one.
        if (event.result == Constant.SWITCH_TO_SQUARE) {
            Handler(Looper.getMainLooper()).postDelayed({
                squareFragment?.initFirstPage()
                binding.radioGroup.check(R.id.buttonSquare)
            }, 500)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 ms toasts and stores 10000; a second press at 11500 is
            // 1500 ms later, within 2000, and finishes. Returning true consumes the back key
            // either way.
            if (System.currentTimeMillis() - exitTime > 2000) {
                toast("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when home exists and is the visible tab; otherwise any home player
        // is paused.
        if (playerShowFragment != null && !playerShowFragment!!.isHidden) {
            playerShowFragment!!.goOnPlay()
        } else {
            playerShowFragment?.pausePlay()
        }
        getVersionInfo()
    }

    override fun onStop() {
        Log.e(TAG, "onStop: mainActivity stop")
        super.onStop()
        // Playback pauses on every stop, and onResume decides whether to resume it.
        playerShowFragment?.pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending tip run so it cannot fire on a destroyed activity; the unregister
        // matches the register call in onCreate.
        handler.removeCallbacks(teenagerTipRunnable)
        EventBus.getDefault().unregister(this@MainActivity)
    }
}
