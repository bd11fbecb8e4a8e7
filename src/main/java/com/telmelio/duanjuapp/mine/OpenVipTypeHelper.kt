/*
 * Checks whether the user is a member and, if not, sends them to a payment screen. toOpenVip
 * stores the caller's context, tag, flags and callback in fields, shows a loading dialog, fetches
 * user info off the main thread and caches it. A member triggers isVipOpen; otherwise
 * jumpToOpenVipActivity tries the direct route via getUserVipOpenType when the phone-bill switch
 * is 1. Every failure or non-direct result ends in jumpToThirdPayActivity. Fields are overwritten
 * on each toOpenVip call, so the later steps read the most recent call's values.
 */
package com.telmelio.duanjuapp.mine

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.utils.AppVersionUtil
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines run in the given lifecycle scope, so pending work is cancelled when that lifecycle is
 * destroyed.
 */
class OpenVipTypeHelper(private val lifecycleScope: LifecycleCoroutineScope) {
    /**
     * Kept as a field so the second coroutine in getUserVipOpenType and jumpToThirdPayActivity can
     * reach the caller's context; it is not cleared after the flow ends.
     */
    private var context: Context? = null

    private var TAG = ""
    private var isFirstLogin: Boolean = false
    private var isThirdPayDialog: Boolean = false

    private var loadingDialog: LoadingDialog? = null

    private var onOpenVipCallBack: OnOpenVipCallBack? = null

    /**
     * @param isThirdPayDialog 用于默认的第三方支付，展示不了直投视图，通过回调显示默认的开通弹窗，默认为false
     */
    fun toOpenVip(
        context: Context,
        TAG: String,
        isFirstLogin: Boolean = false,
        isThirdPayDialog: Boolean = false,
        onOpenVipCallBack: OnOpenVipCallBack? = null
    ) {
        this.context = context
        this.TAG = TAG
        this.isFirstLogin = isFirstLogin
        this.isThirdPayDialog = isThirdPayDialog
        this.onOpenVipCallBack = onOpenVipCallBack
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                // The fetch runs on the IO dispatcher, and the result comes back to the scope's
                // dispatcher for the dialog, toast and activity calls.
                val login = withContext(Dispatchers.IO) {
                    fetchUserInfo()
                }
                if (login.success)  {
                    UserInfoCache.cache(context, login.result)
                    // The dialog is dismissed here only for members; for non-members it stays up
                    // until the routing step decides where to go.
                    if (login.result.membershipStatus == 1) {//是会员
                        dismissLoadingDialog()
                        onOpenVipCallBack?.isVipOpen()
                    } else {//不是会员
                        jumpToOpenVipActivity()
                    }
                } else if (login.isTokenInvalid(login.code)) {
                    dismissLoadingDialog()
                    MyToast(context, "登录已失效，请重新登录").show()
                } else {
                    dismissLoadingDialog()
                    MyToast(context, "会员状态获取失败，请重试").show()
                }
            } catch (e: Exception) {
                dismissLoadingDialog()
                MyToast(context, "会员状态获取失败，请重试").show()
            }
        }
    }

    private fun jumpToOpenVipActivity() {
        // Only the value 1 attempts the direct route first; any other value goes straight to the
        // third-party path.
        if (Constant.phoneBillPaySwitchStatue == 1) {//通道开启,直投优先
            getUserVipOpenType()
        } else {
            jumpToThirdPayActivity()
        }
    }

    // 获取直投信息
    private fun getUserVipOpenType() {
        lifecycleScope.launch {
            try {
                val userInfo = UserInfoCache.getCache(context!!)
                // With no cached info, mobile is an empty string, and the URL then carries
                // "mobile=" with no value.
                val mobile = userInfo?.mobile ?: ""
                val versionName = AppVersionUtil.getAppVersionName(context!!)
                var vipOpenType = withContext(Dispatchers.IO ) {
                    fetchUserVipOpenType(mobile, versionName)
                }
                if (vipOpenType.success) {
                    // The direct page opens only when payStrategy is 1 and promotionalLink is
                    // non-null; the other three branches all fall back to third-party.
                    if (vipOpenType.result.payStrategy == 1) {// 判断开通方式：1直投；0三方
                        if (vipOpenType.result.promotionalLink != null) {// 判断链接
                            dismissLoadingDialog()
                            val promotionalChannel = vipOpenType.result.promotionalChannel ?: ""
                            val payMoney = vipOpenType.result.payAmount.toString()
                            // Values 0 and 1 map to two fixed labels; any other value sends an
                            // empty string.
                            val pageType = when(vipOpenType.result.pageType){
                                0 -> "破解"
                                1 -> "非破解"
                                else -> ""
                            }
                            val url = "${vipOpenType.result.promotionalLink}?mobile=${mobile}&oaid=${Constant.oaId}"+
                                    "&subSourceChannel=${Constant.channel}"
                            context?.startActivity(Intent(context, H5OpenVIPActivity::class.java)
                                .putExtra("prevPage", TAG)
                                .putExtra("isFirstLogin", isFirstLogin)
                                .putExtra("url", url)
                                .putExtra("promotionalChannel", promotionalChannel)
                                .putExtra("payMoney", payMoney)
                                .putExtra("pageType", pageType))
                            onOpenVipCallBack?.onJumpToOpenVip()
                        } else {
                            jumpToThirdPayActivity()
                        }
                    } else {
                        jumpToThirdPayActivity()
                    }
                } else {
                    jumpToThirdPayActivity()
                }
            } catch (e: Exception) {
               jumpToThirdPayActivity()
            }
        }
    }

    private fun jumpToThirdPayActivity() {
        dismissLoadingDialog()
        // When true, no activity is started and onJumpToOpenVip is not called; the callback alone
        // decides what to show.
        if (isThirdPayDialog) {
            onOpenVipCallBack?.onShowOpenVipDialog()
        } else {
            context?.startActivity(Intent(context, OpenVipActivity::class.java)
                .putExtra("prevPage", TAG)
                .putExtra("isFirstLogin", isFirstLogin))
            onOpenVipCallBack?.onJumpToOpenVip()
        }
    }

    private fun showLoadingDialog() {
        // Dismissing the previous dialog first keeps a repeated call from leaving an earlier
        // dialog on screen; with a null context no dialog is created.
        loadingDialog?.dismiss()
        loadingDialog = context?.let { LoadingDialog(it, "") }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    interface OnOpenVipCallBack {
        fun onShowOpenVipDialog()
        fun isVipOpen()
        /**
         * The empty default body means implementers must override only the other two methods.
         */
        fun onJumpToOpenVip() {}
    }
}
