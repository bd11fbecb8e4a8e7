/*
 * Runs a membership purchase screen with a self-advancing banner carousel, a horizontal list of
 * price plans loaded from the server, and a choice between Alipay (payway 1) and WeChat Pay
 * (payway 2). onCreate wires the clicks, loads the plans and the bind status, logs a page visit
 * and preselects the default pay method. Pressing the open button goes through confirmCreateOrder,
 * which either starts a login or logs the click and creates an order. The order's payType then
 * picks the Alipay flow, answered through mHandler, or the WeChat flow. Both the Alipay success
 * status and an EventBus event lead to the success dialog and finishActivity.
 */
package com.telmelio.duanjuapp.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.InsertCodeEvent
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityOpenVipBinding
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.adapter.VipBannerRvAdapter
import com.telmelio.duanjuapp.mine.adapter.VipPriceDialogAdapter
import com.telmelio.duanjuapp.mine.bean.VipPriceBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.alipay.Alipay
import com.telmelio.duanjuapp.utils.wxpay.WxPay
import com.telmelio.duanjuapp.widget.OpenVipBackDialog
import com.telmelio.duanjuapp.widget.PaySuccessDialog
import com.telmelio.vrbt.utils.alipay.PayResult
import com.mig35.carousellayoutmanager.CarouselLayoutManager
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Stays registered with EventBus from onCreate until onDestroy, so onMessageEvent can run even
 * while the activity is paused.
 */
class OpenVipActivity : BaseActivity() {

    private lateinit var binding: ActivityOpenVipBinding
    /**
     * Source page read from the intent; it feeds every tracking event, and insertCodePay needs it
     * to be non-null.
     */
    private var prevPage: String? = null
    /**
     * When true, finishActivity opens MainActivity before closing this screen.
     */
    private var isFirstLogin: Boolean = false
    /**
     * When true, the visit event carries a fixed fromPage label instead of details built from
     * prevPage.
     */
    private var isH5OpenFailure: Boolean = false
    /**
     * Filled asynchronously by jungleUserIsBind. Until the query answers it stays false, so a
     * tourist who taps early goes straight to order creation whenever tourist buying is enabled.
     */
    private var userIsBind = false

    /**
     * Sent to the server as payWayType and mapped to the tracking label. Which pay SDK runs is
     * decided by the payType in the order response.
     */
    var payway = 1
    /**
     * Stays null until the plan list arrives; confirmCreateOrder refuses to go on while it is
     * null.
     */
    var selectPriceBean: VipPriceBean? = null

    private var carouselLayoutManager: CarouselLayoutManager? = null
    /**
     * Banner images in display order. With five items, the auto-advance cycles through positions 0
     * to 4.
     */
    private val resIntArray = intArrayOf(

        R.mipmap.img_vip_banner1,
        R.mipmap.img_vip_banner2,
        R.mipmap.img_vip_banner3,
        R.mipmap.img_vip_banner4,
        R.mipmap.img_vip_banner5
    )


    private var isAutoScrolling = false
    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private var autoScrollRunnable: Runnable? = null
    /**
     * Both the first tick and every repeat wait this long.
     */
    private val AUTO_SCROLL_DELAY = 3000L
    /**
     * Index the auto-scroll last targeted. It is resynced from the carousel's center item only
     * after a user drag.
     */
    private var currentPosition = 0
    /**
     * True from drag start until the scroll goes idle; while it is true, startAutoScroll and the
     * runnable's advance step are blocked.
     */
    private var isUserScrolling = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowFullScreen(binding.root)
        EventBus.getDefault().register(this)

        // Listeners must exist before the callOnClick calls below, because those calls rely on
        // them to highlight the default pay method.
        clickListener()
        // Asynchronous: when the plans arrive, changePayWay may override the pay way chosen below,
        // for example by forcing WeChat for a serviceType 3 plan.
        getPriceList()
        prevPage = intent.getStringExtra("prevPage")
        isFirstLogin = intent.getBooleanExtra("isFirstLogin", false)
        isH5OpenFailure = intent.getBooleanExtra("isH5OpenFailure", false)

        insertPageVisitCode()

        // A defaultPayType of 1 selects Alipay, and any other value selects WeChat.
        if (Constant.defaultPayType == 1) {
            payway = 1
            binding.alipayLayout.callOnClick()
        } else {
            payway = 2
            binding.wxPayLayout.callOnClick()
        }
        jungleUserIsBind()

        initBanner()
    }

    private fun initBanner() {
        // A circular horizontal layout, so scrolling from the last item leads back to the first.
        carouselLayoutManager = CarouselLayoutManager(
            /* orientation = */CarouselLayoutManager.HORIZONTAL,
            /* circleLayout = */true
        ).apply {
            setPostLayoutListener(CarouselZoomPostLayoutListener())
        }
        carouselLayoutManager?.setMaxVisibleItems(2)

        // 设置RecyclerView
        binding.bannerRv.apply {
            layoutManager = carouselLayoutManager
            adapter = VipBannerRvAdapter(mContext, resIntArray.toList())
            setHasFixedSize(true)
        }

        // Coordinates user drags with the timed auto-advance.
        binding.bannerRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 用户开始拖动，停止自动滚动
                        isUserScrolling = true
                        stopAutoScroll()
                    }

                    // IDLE also fires when an auto-scroll finishes. In that case currentPosition
                    // keeps the runnable's value, and restarting the timer delays the next tick a
                    // full 3 s from the end of the scroll.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 滚动停止，更新当前位置并开始计时
                        if (isUserScrolling) {
                            // 只有用户滑动过才更新当前位置
                            currentPosition = carouselLayoutManager?.centerItemPosition ?: 0
                        }
                        isUserScrolling = false
                        startAutoScroll()
                    }

                }
            }
        })

        // onResume calls startAutoScroll again, which cancels this runnable first, so only one
        // loop stays queued.
        startAutoScroll()
    }

    // 添加平滑滚动设置
    private fun smoothScrollToPosition(position: Int) {
        val smoothScroller = object : LinearSmoothScroller(this) {
            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 150f / displayMetrics.densityDpi
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                return SCROLL_DURATION
            }
        }
        smoothScroller.targetPosition = position
        carouselLayoutManager?.startSmoothScroll(smoothScroller)
    }

    val SCROLL_DURATION = 100

    // 启动自动滚动
    private fun startAutoScroll() {
        // A drag in progress suppresses the start; the IDLE branch restarts it later.
        if (isUserScrolling) return

        // Cancels any pending runnable so that two loops never tick at once.
        stopAutoScroll()
        autoScrollRunnable = object : Runnable {
            override fun run() {
                // Skipped when there is one item or none, but the runnable still reposts itself
                // below.
                if ((binding.bannerRv.adapter?.itemCount ?: 0) > 1 && !isUserScrolling) {
                    // 自动滚动到下一张
                    val itemCount = binding.bannerRv.adapter?.itemCount ?: 0
                    // Wraps around at the end, for example (4 + 1) % 5 = 0 returns to the first
                    // banner.
                    currentPosition = (currentPosition + 1) % itemCount

                    binding.bannerRv.smoothScrollToPosition(currentPosition)
                }
                // Reposts itself every time, so the loop only ends through stopAutoScroll.
                autoScrollHandler.postDelayed(this, AUTO_SCROLL_DELAY)
            }
        }

        autoScrollHandler.postDelayed(autoScrollRunnable!!, AUTO_SCROLL_DELAY)
        isAutoScrolling = true
    }

    // 停止自动滚动
    private fun stopAutoScroll() {
        // Removes only pending posts of the current runnable instance.
        autoScrollRunnable?.let { runnable ->
            autoScrollHandler.removeCallbacks(runnable)
        }
        isAutoScrolling = false
    }

    /**
     * Paired with onResume: the banner stops ticking while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    private fun insertPageVisitCode() {
        var details: JSONObject = JSONObject()
        // This case sends only the fixed fromPage label, which is the Chinese name of a phone-bill
        // payment page.
        if (isH5OpenFailure) {
            details.put("fromPage", "话费支付页")
        } else {
            details =
                InsertCodeEvent.getUserPayPageVisitInsertCodeDetails(prevPage)
        }

        // A null prevPage is sent as an empty pageSource.
        insertCodeClickEvent(
            context = this,
            trackCode = "app_juhai_view_order_sanfang",
            trackingDetails = details.toString(),
            eventName = "访问三方支付页面",
            pageSource = prevPage ?: "",
            pageTarget = ""
        )
    }

    /**
     * Queries the bind status on the IO dispatcher. Only a code of 200 updates userIsBind, and any
     * exception, including a null result, leaves the previous value in place.
     */
    private fun jungleUserIsBind() {
        lifecycleScope.launch {
            try {
                var baseResult: BaseResult<Boolean?>? = null
                withContext(Dispatchers.IO) {
                    baseResult = queryUserIsBind()
                }
                if (baseResult?.code == 200) {
                    userIsBind = baseResult?.result!!
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun clickListener() {
        // The back button and the hardware back key share this logic: leave if the retention
        // dialog was already shown, otherwise show it.
        binding.backIv.setOnClickListener {
            if (isShowBack) {
                finishActivity()
            } else {
                showBackDialog()
            }
        }
        // The two pay layouts act as a radio pair: each click sets payway and swaps the two
        // backgrounds.
        binding.wxPayLayout.setOnClickListener {
            payway = 2
            binding.wxPayLayout
                .setBackgroundResource(R.drawable.shape_bg_payway_selected)
            binding.alipayLayout
                .setBackgroundResource(R.drawable.shape_bg_payway_unselected)
        }
        binding.alipayLayout.setOnClickListener {
            payway = 1
            binding.wxPayLayout
                .setBackgroundResource(R.drawable.shape_bg_payway_unselected)
            binding.alipayLayout
                .setBackgroundResource(R.drawable.shape_bg_payway_selected)
        }
        // Type 0 is logged as a click on the open button.
        binding.openTv.setOnClickListener {
            confirmCreateOrder(0)
        }
        // Opens the membership service agreement in WebActivity, passing a title and a fixed page
        // address.
        binding.vipXieyiTv.setOnClickListener {
            startActivity(
                Intent(this, WebActivity::class.java)
                    .putExtra("title", "会员服务协议")
                    .putExtra(
                        "url",
                        "https://pages.example/app_embed_common/?id=1955799602638692354&channelId=bigFishShortDrama"
                    )
            )
        }
    }

    /**
     * The type is only a tracking code: 0 comes from the open button and 1 from the retention
     * dialog's confirm.
     */
    private fun confirmCreateOrder(type: Int) {
        if (selectPriceBean == null) {
            toast("请选择套餐")
            return
        }
        // A logged-in user orders directly. A guest orders only when touristBuyMembershipStatus is
        // 1 and the account is not bound; otherwise the guest is sent to log in. For example, with
        // status 1 and userIsBind true, login starts.
        if (UserInfoCache.getCache(this) == null) {
            if (Constant.touristBuyMembershipStatus == 1) {
                if (userIsBind) {
                    startOneKeyLogin()
                } else {
                    insertCodePay(type)
                    createOrder()
                }
            } else {
                startOneKeyLogin()
            }
        } else {
            insertCodePay(type)
            createOrder()
        }
    }

    /**
     * After one-key login succeeds, it refreshes the bind status and reloads the plans. If one-key
     * login fails, it falls back to the verification-code screen through activityResultLauncher.
     */
    private fun startOneKeyLogin() {
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(
            context = mContext,
            callback = object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    jungleUserIsBind()
                    getPriceList()
                }

                override fun onOneKeyLoginFailure() {
                    val intent = Intent(mContext, VerifyCodeLoginDialogActivity::class.java)
                    activityResultLauncher.launch(intent)
                }
            })
    }

    /**
     * Registered as a field initializer, which happens during construction and so before the
     * activity starts, as registerForActivityResult requires. A result code of 1100 triggers the
     * same refresh as a one-key login success.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == 1100) {
                    jungleUserIsBind()
                    getPriceList()
                }
            })

    /**
     * Set when the retention dialog is shown and cleared when a plan is tapped, so a new plan
     * choice brings the dialog back.
     */
    private var isShowBack = false
    private fun showBackDialog() {
        isShowBack = true

        // Type 3 logs that the retention dialog was viewed, before it is even shown.
        insertCodePay(3)

        val backDialog = OpenVipBackDialog(mContext)
        backDialog.show()
        // Confirming in the dialog dismisses it and runs the same order path as the open button,
        // tracked as type 1.
        backDialog.binding.confirmTv.setOnClickListener {
            backDialog.dismiss()

            confirmCreateOrder(1)
        }
    }

    private fun getPriceList() {
        lifecycleScope.launch {
            try {
                var baseResult: BaseResult<List<VipPriceBean>?>? = null
                withContext(Dispatchers.IO) {
                    baseResult = queryPriceList()
                }
                // Checks the success flag, whereas the bind query checks code 200. Each successful
                // call rebuilds the plan adapter.
                if (baseResult?.success == true) {
                    baseResult?.result?.let {
                        setPriceAdapter(it)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun setPriceAdapter(list: List<VipPriceBean>) {
        var pos = 0

        // Preselection: with no membershipProductId, the first plan is chosen; otherwise the plan
        // whose id matches is chosen. For example, ids [a, b, c] with target b give pos 1. If
        // nothing matches, no plan is marked, pos stays 0 and selectPriceBean keeps its earlier
        // value.
        if (list.isNotEmpty()) {
            if (Constant.membershipProductId.isEmpty()) {
                pos = 0
                list[pos].isSelected = true
                selectPriceBean = list[0]
                changePayWay(selectPriceBean)
            } else {
                for (i in list.indices) {
                    if (list[i].id == Constant.membershipProductId) {
                        pos = i
                        list[pos].isSelected = true
                        selectPriceBean = list[i]
                        changePayWay(selectPriceBean)
                    }
                }
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        binding.recyclerView.layoutManager = layoutManager

        val adapter = VipPriceDialogAdapter(this, list)
        // A tap resets the retention flag, selects the tapped plan and applies its pay-way rules.
        adapter.setOnItemClickListener { position ->
            isShowBack = false
            selectPriceBean = list[position]
            changePayWay(selectPriceBean)
        }

        binding.recyclerView.adapter = adapter

        // The 500 ms delay gives the list time to lay out, so that findViewByPosition can return
        // the view. If the view is missing, its y counts as 0 and no scroll happens.
        Handler(Looper.getMainLooper()).postDelayed({
            val targetView = layoutManager.findViewByPosition(pos)
            val targetViewY = targetView?.y?.toInt() ?: 0

            // Scrolls the page so the chosen plan sits 135 dp below the top. For example, y = 600
            // px at density 3 gives 600 - 405 = 195 px; a result of zero or less means no scroll.
            val distance = targetViewY - AutoSizeUtils.dp2px(this, 135f)
            if (distance > 0) {
                binding.scrollView.smoothScrollTo(0, distance)
            }
        }, 500)
    }

    private fun changePayWay(selectPriceBean: VipPriceBean?) {
        // A serviceType 3 plan allows WeChat only. Alipay is hidden with INVISIBLE, so its space
        // stays, and payway is forced to 2.
        if (selectPriceBean?.serviceType == 3) {
            binding.wxPayLayout.visibility = View.VISIBLE
            binding.alipayLayout.visibility = View.INVISIBLE

            binding.wxPayLayout
                .setBackgroundResource(R.drawable.shape_bg_payway_selected)
            binding.alipayLayout
                .setBackgroundResource(R.drawable.shape_bg_payway_unselected)
            payway = 2
        } else {
            // For any other plan, both methods reappear, but the current payway and highlight are
            // left as they were.
            binding.wxPayLayout.visibility = View.VISIBLE
            binding.alipayLayout.visibility = View.VISIBLE
        }
    }

    private fun createOrder() {
        // Every exit path below dismisses this dialog before showing a toast.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                // Runs on the IO dispatcher. A null plan id throws inside the try and ends in the
                // failure toast.
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.createOrder(
                        ApiService.CreateOrderBody(
                            uid = Constant.uid,
                            productId = selectPriceBean?.id!!,
                            payWayType = payway,
                            actualPrice = selectPriceBean?.actualPrice.toString()
                        )
                    )
                }
                dismissLoadingDialog()
                if (result.success) {
                    toast("订单创建成功，去支付")
                    val data = result.result
                    // A payType of 1 means data is non-null, so data.let is safe to run here. The
                    // Alipay result then arrives later through mHandler.
                    if (data?.payType == 1) {
                        data.let {
                            Alipay(this@OpenVipActivity, it.alipayParam, mHandler).pay()
                        }
                    } else {
                        // Any payType other than 1 takes the WeChat path. A missing wechatPayParam
                        // ends with the order-info error toast.
                        val wxPayData = data?.wechatPayParam?.let {
                            WxPay(this@OpenVipActivity, it).pay()
                        }
                        if (wxPayData == null) {
                            toast("订单信息有误，请重试")
                            return@launch
                        }
                    }
                } else {
                    toast("订单创建失败，请重试")
                }
            } catch (e: Exception) {
                dismissLoadingDialog()
                toast("订单创建失败，请重试")
            }
        }
    }

    /**
     * Tracking codes: type 1 is the retention click, 3 the retention view, 5 a successful
     * purchase, and any other value, such as 0, the open-button click. A null plan or prevPage
     * throws inside the try, and then no event is sent.
     */
    private fun insertCodePay(type: Int) {
        try {
            val trackingDetails = JSONObject()
            // payway 2 is labeled WeChat, and any other value is labeled Alipay.
            trackingDetails.put("payWay", if (payway == 2) "微信" else "支付宝")
            trackingDetails.put("productId", selectPriceBean?.id!!)
            trackingDetails.put("payMoney", selectPriceBean?.actualPrice!!)

            val trackCode = when (type) {
                1 -> "app_juhai_click_order_sanfang_exit_retention"
                3 -> "app_juhai_view_order_sanfang_exit_retention"
                5 -> "app_juhai_click_order_sanfang_success"
                else -> "app_juhai_click_order_sanfang"
            }

            val eventName = when (type) {
                1 -> "三方支付-页面退出挽留点击"
                3 -> "三方支付-页面退出挽留弹窗访问"
                5 -> "三方支付开通成功"
                else -> "点击三方支付-立即开通按钮"
            }

            insertCodeClickEvent(
                context = this,
                trackCode = trackCode,
                trackingDetails = trackingDetails.toString(),
                eventName = eventName,
                pageSource = prevPage!!,
                pageTarget = prevPage!!
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Both paths close this screen; only the first-login path opens MainActivity first.
     */
    private fun finishActivity() {
        if (isFirstLogin) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    /**
     * Delivered on the main thread. A result of 20022 logs a success and shows the success dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        when (event.result) {
            20022 -> {
                insertCodePay(5)
                showPaySuccessDialog()
            }
        }
    }

    private fun showPaySuccessDialog() {
        val successDialog = PaySuccessDialog(this)
        successDialog.show()
        // Confirming posts event 20035 before finishActivity closes the screen.
        successDialog.binding.confirmTv.setOnClickListener {
            successDialog.dismiss()
            EventBus.getDefault().post(EventBusNotifyEvent(20035))
            finishActivity()
        }
    }

    // 支付宝支付的异步回调
    private val mHandler: Handler = object : Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity. It
        // handles only what = 30033, whose obj is cast to a string map for PayResult.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                30033 -> {
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultStatus = payResult.resultStatus
                    L.e("支付结果：" + payResult)
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功")
                        insertCodePay(5)

                        showPaySuccessDialog()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        toast("取消支付")
                    } else {
                        toast("支付失败")
                    }
                }
            }
        }
    }

    /**
     * The back key is routed through backIv, so it follows the same retention-dialog logic and is
     * always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.backIv.callOnClick()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Matches the register call in onCreate, so no further events reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
