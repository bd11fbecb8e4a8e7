/*
 * Bottom-sheet dialog that sells a VIP membership: it loads price packages, lets the user pick one
 * and a payment channel, creates an order on the server and hands it to Alipay or WeChat Pay. On
 * view creation it fetches prices, records a page-visit tracking event, asks whether third-party
 * payment is bound, and preselects the channel from Constant.defaultPayType. selectPriceBean and
 * payway are shared state read by order creation and by every tracking event. Alipay outcomes
 * arrive as messages on mHandler, while a success notice from EventBus reaches onMessageEvent;
 * both successes dismiss the dialog and show PaySuccessDialog, whose confirm button runs
 * onPaySuccessListener.
 */
package com.telmelio.duanjuapp.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.InsertCodeEvent
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseDialogFragment
import com.telmelio.duanjuapp.databinding.DialogOpenVipBinding
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.WebActivity
import com.telmelio.duanjuapp.mine.adapter.VipPriceDialogAdapter
import com.telmelio.duanjuapp.mine.bean.PayResultData
import com.telmelio.duanjuapp.mine.bean.VipPriceBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.alipay.Alipay
import com.telmelio.duanjuapp.utils.wxpay.WxPay
import com.telmelio.vrbt.utils.alipay.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

//开通会员dialog
// The default serves the fragment system, which recreates a showing dialog without arguments after a restore.
class OpenVipDialog(private val prevPage: String = "") : BaseDialogFragment() {

    private var activity: Activity? = null
    /**
     * The package the next order is created for, set by setPriceAdapter or an item click; it stays
     * null until a list arrives, and confirmCreateOrder then refuses with a toast.
     */
    var selectPriceBean: VipPriceBean? = null
    lateinit var binding: DialogOpenVipBinding
        private set
    /**
     * Lets the cancel button offer the retention dialog once and close on the next press; it is
     * reset when another package is chosen and in onDestroyView.
     */
    private var isShowBack = false
    /**
     * Sent unchanged in CreateOrderBody and turned into a channel label in insertCodePay;
     * changePayWay can force it to 2.
     */
    var payway = 1 //1：支付宝 2：微信
    @JvmField
    var onPaySuccessListener: (() -> Unit)? = null
    fun setOnPaySuccessListener(listener: () -> Unit) { onPaySuccessListener = listener }
    /**
     * Filled asynchronously by jungleUserIsBind and read only in confirmCreateOrder; it stays
     * false until a 200 response arrives, so a tap before then treats the user as unbound.
     */
    private var userIsBind: Boolean = false //第三方支付绑定状态

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogOpenVipBinding.inflate(layoutInflater)

        // Subscribes so onMessageEvent can receive payment notices; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Stretches the window across the screen bottom with content height and a
                // transparent background, so the layout draws its own sheet.
                val params = window.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        // Back presses and outside touches cannot close the dialog, so leaving goes through
        // cancelTv and the retention flow.
        getDialog()?.setCancelable(false)
        getDialog()?.setCanceledOnTouchOutside(false)

        binding.cancelTv.setOnClickListener {
            if (!isShowBack) {
                isShowBack = true
                showBackDialog()
            } else {
                dismiss()
            }
        }

        binding.userXieyiTv.setOnClickListener {
            startActivity(
                Intent(mContext, WebActivity::class.java).putExtra("title", "会员服务协议")
                    .putExtra(
                        "url",
                        "https://agreements.example/app_embed_common/?id=1955799602638692354&channelId=bigFishShortDrama"
                    )
            )
        }

        binding.xufeiXieyiTv.setOnClickListener {
            startActivity(
                Intent(mContext, WebActivity::class.java).putExtra(
                    "title",
                    "自动续费协议"
                ).putExtra(
                    "url",
                    "https://agreements.example/app_embed_wp/pages/pact/userPact"
                )
            )
        }

        // Choosing a channel only updates payway and the two backgrounds; nothing is sent until
        // openTv is pressed.
        binding.wxPayLayout.setOnClickListener {
            payway = 2
            binding.wxPayLayout.setBackgroundResource(R.drawable.shape_bg_payway_selected)
            binding.alipayLayout.setBackgroundResource(R.drawable.shape_bg_gray)

        }
        binding.alipayLayout.setOnClickListener {
            payway = 1
            binding.wxPayLayout.setBackgroundResource(R.drawable.shape_bg_gray)
            binding.alipayLayout.setBackgroundResource(R.drawable.shape_bg_payway_selected)
        }
        binding.openTv.setOnClickListener {
            // Type 0 falls to the else branch in insertCodePay, recording the plain open-button
            // click.
            confirmCreateOrder(0)
        }

        // These three requests run independently on lifecycleScope, and the order in which they
        // finish is not fixed.
        getPriceList()

        insertPageVisitCode()

        jungleUserIsBind()

        // callOnClick runs the chosen layout's listener, which sets payway and the highlight
        // itself, so the assignment just before it is repeated.
        if (Constant.defaultPayType == 1) {
            payway = 1
            binding.alipayLayout.callOnClick()
        } else {
            payway = 2
            binding.wxPayLayout.callOnClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShowBack = false
    }

    /**
     * Only a response code of 200 updates userIsBind; any exception, including a result that fails
     * the Boolean cast, leaves the previous value.
     */
    private fun jungleUserIsBind() {
        lifecycleScope.launch {
            try {
                var baseResult: BaseResult<*>? = null
                withContext(Dispatchers.IO) {
                    val apiService = RetrofitClient.getInstance().apiService
                    baseResult =
                        apiService.thirdPartyPayStatus(ApiService.UserIsBindBody(Constant.uid))
                }
                if (baseResult != null && baseResult!!.code == 200) {
                    userIsBind = baseResult!!.result as Boolean
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun insertPageVisitCode() {
        //插入埋点
        val details = InsertCodeEvent.getUserPayPageVisitInsertCodeDetails(prevPage)
        // Records the dialog visit, with details built from prevPage.
        insertCodeClickEvent(
            mContext,
            "app_juhai_view_order_sanfang_window",
            details.toString(),
            "访问三方支付弹窗页面",
            prevPage,
            ""
        )
    }

    /**
     * With no cached user, a tourist may pay directly only when tourist purchase is enabled
     * (status 1) and the account is not bound; a bound account or disabled tourist purchase goes
     * to login first. A cached user always records the click and creates the order. type is used
     * only for tracking.
     */
    private fun confirmCreateOrder(type: Int) {
        if (selectPriceBean == null) {
            toast("请选择套餐")
            return
        }
        if ((UserInfoCache.getCache(requireContext()) == null)) {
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


    //一键登录
    private fun startOneKeyLogin() {
        // After login, bind status and prices are reloaded, since the price request depends on the
        // token and uid; the user must press open again to order.
        LoginHelper(lifecycleScope).startOneKeyLogin(mContext, object :
            LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                jungleUserIsBind()
                getPriceList()
            }

            override fun onOneKeyLoginFailure() {
                val intent = Intent(
                    mContext,
                    VerifyCodeLoginDialogActivity::class.java
                )
                activityResultLauncher.launch(intent)
            }
        })
    }

    /**
     * Created as a property initializer so it is registered before the fragment starts, as the
     * result API requires. Only result code 1100 refreshes bind status and prices; any other
     * result leaves the dialog unchanged.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1100) {
            jungleUserIsBind()
            getPriceList()
        }
    }

    //弹出挽留弹窗
    private fun showBackDialog() {
        // If no package is selected yet, the !! in insertCodePay throws inside its try and this
        // view event is silently skipped.
        insertCodePay(3)
        val backDialog = OpenVipBackDialog(requireContext())
        backDialog.show()
        // Confirming retention closes that dialog and runs the same checks as openTv, tagged as
        // type 1.
        backDialog.binding.confirmTv.setOnClickListener {
            backDialog.dismiss()
            confirmCreateOrder(1)
        }
    }


    /**
     * Sends uid 0 when Constant.token is empty; a non-success response, a null list or an
     * exception leaves the current list on screen.
     */
    private fun getPriceList() {
        lifecycleScope.launch {
            try {
                var baseResult: BaseResult<*>? = null
                withContext(Dispatchers.IO) {
                    val apiService = RetrofitClient.getInstance().apiService
                    baseResult =
                        apiService.getPriceList(ApiService.PriceListBody(if (Constant.token.isEmpty()) 0 else Constant.uid))
                }
                if (baseResult?.success == true) {
                    val priceList: List<VipPriceBean>? = baseResult?.result as List<VipPriceBean>?
                    if (priceList != null) {
                        setPriceAdapter(priceList)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The initial selection is the first item when Constant.membershipProductId is empty,
     * otherwise each item whose id matches, so with repeated ids the last match becomes
     * selectPriceBean. With no match nothing is marked and selectPriceBean keeps its previous
     * value; an empty list still installs an empty adapter.
     */
    private fun setPriceAdapter(priceList: List<VipPriceBean>) {
        if (priceList.isNotEmpty()) {
            if (Constant.membershipProductId.isEmpty()) {
                priceList[0].isSelected = true
                selectPriceBean = priceList[0]
                changePayWay(selectPriceBean)
            } else {
                for (i in priceList.indices) {
                    if (priceList[i].id == Constant.membershipProductId) {
                        priceList[i].isSelected = true
                        selectPriceBean = priceList[i]
                        changePayWay(selectPriceBean)
                    }
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = linearLayoutManager
        val adapter = VipPriceDialogAdapter(requireContext(), priceList)
        // Picking another package updates the selection, lets cancel offer retention again, and
        // reapplies the channel rules.
        adapter.setOnItemClickListener { position ->
            selectPriceBean = priceList[position]
            isShowBack = false
            changePayWay(selectPriceBean)
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Packages with serviceType 3 allow only WeChat: the Alipay option becomes INVISIBLE, keeping
     * its space in the layout, and payway is forced to 2. Other packages show both options but
     * leave payway and the highlights as they were.
     */
    private fun changePayWay(selectPriceBean: VipPriceBean?) {
        if (selectPriceBean?.serviceType == 3) {
            binding.wxPayLayout.visibility = View.VISIBLE
            binding.alipayLayout.visibility = View.INVISIBLE
            binding.wxPayLayout.setBackgroundResource(R.drawable.shape_bg_payway_selected)
            binding.alipayLayout.setBackgroundResource(R.drawable.shape_bg_payway_unselected)
            payway = 2
        } else {
            binding.wxPayLayout.visibility = View.VISIBLE
            binding.alipayLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Handles messages with what 30033, whose obj must be a String-to-String map for PayResult;
     * the no-argument constructor binds it to the looper of the thread creating the fragment.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                30033 -> {
                    val result: Map<String?, String?> = msg.obj as Map<String?, String?>
                    @SuppressLint("WrongConstant") val payResult =
                        PayResult(result)
                    L.e("支付结果：$payResult")
                    val resultStatus = payResult.resultStatus

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the dialog closes first, then the success event is recorded
                        // and the success dialog shown.
                        dismiss()
                        MyToast(requireContext(), "支付成功").show()
                        insertCodePay(5)
                        showPaySuccessDialog()
                    } else {
                        // Status 6001 shows a cancel toast; every other non-success status is
                        // reported as failure.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            MyToast(requireContext(), "取消支付").show()
                        } else {
                            MyToast(requireContext(), "支付失败").show()
                        }
                    }
                }
            }
        }
    }

    private fun createOrder() {
        // The finally block always hides this loading dialog. A null selection throws at the !!
        // inside the try and ends in the failure toast.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                var baseResult: BaseResult<*>? = null
                withContext(Dispatchers.IO) {
                    val apiService = RetrofitClient.getInstance().apiService
                    baseResult =
                        apiService.createOrder(
                            ApiService.CreateOrderBody(
                                Constant.uid,
                                selectPriceBean?.id!!,
                                payway,
                                (selectPriceBean?.actualPrice).toString()
                            )
                        )
                }
                if (baseResult?.success == true) {
                    MyToast(requireContext(), "订单创建成功，去支付").show()
                    //去调起支付
                    val result = baseResult?.result as PayResultData?
                    if (result != null && result.payType == 1) {
                        //使用支付宝支付
                        Alipay(requireActivity(), result.alipayParam, mHandler).pay()
                    } else if (result?.wechatPayParam != null) {
                        //使用微信支付
                        WxPay(requireActivity(), result.wechatPayParam!!).pay()
                    } else {
                        toast("订单信息有误，请重试")
                    }
                } else {
                    MyToast(requireContext(), "订单创建失败，请重试").show()
                }
            } catch (e: Exception) {
                MyToast(requireContext(), "订单创建失败，请重试").show()
            } finally {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * The payload uses the current channel and package. type selects the event: 1 retention
     * confirm, 3 retention view, 5 payment success, anything else the open-button click. Any
     * exception, such as a null selection, drops the event.
     */
    private fun insertCodePay(type: Int) {
        try {
            //插入埋点
            val detailJson = JSONObject()
            detailJson.put("payWay", if (payway == 2) "微信" else "支付宝")
            detailJson.put("productId", selectPriceBean?.id!!)
            detailJson.put("payMoney", selectPriceBean?.actualPrice!!)
            val event = when (type) {
                1 -> "app_juhai_click_order_sanfang_exit_retention_window"
                3 -> "app_juhai_view_order_sanfang_exit_retention_window"
                5 -> "app_juhai_click_order_sanfang_success_window"
                else -> "app_juhai_click_order_sanfang_window"
            }
            val eventName = when (type) {
                1 -> "弹窗三方支付-页面退出挽留点击"
                3 -> "弹窗三方支付-页面退出挽留弹窗访问"
                5 -> "弹窗三方支付开通成功"
                else -> "点击弹窗三方支付-立即开通按钮"
            }
            insertCodeClickEvent(
                mContext,
                event,
                detailJson.toString(),
                eventName,
                prevPage,
                prevPage
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Result 20022 ends like an Alipay success: record, dismiss, show the success dialog; other
     * results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        if (event.result == 20022) {
            insertCodePay(5)
            dismiss()
            showPaySuccessDialog()
        }
    }


    private fun showPaySuccessDialog() {
        val paySuccessDialog = PaySuccessDialog(mContext)
        paySuccessDialog.show()
        // onPaySuccessListener runs only when the user confirms this dialog, not at the moment
        // payment completes.
        paySuccessDialog.binding.confirmTv.setOnClickListener {
            paySuccessDialog.dismiss()
            onPaySuccessListener?.invoke()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
