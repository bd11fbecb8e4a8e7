/*
 * Handles the login result for a VIP-gated item. When membershipStatus is 0, it opens the VIP
 * dialog, whose pay-success listener later hides the overlay and plays. Any other status hides the
 * overlay and plays at once.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.view.View
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.widget.OpenVipDialog

// 登录回调：非会员弹出开通 VIP 弹窗，会员直接继续播放
class VipLoginCallback(
    private val adapter: NewEpisodePlayerItemAdapter,
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val position: Int
) : LoginHelper.LoginCallback {

    override fun onSuccess(userInfo: UserInfo) {
        if (userInfo.membershipStatus == 0) {
            val dialog = OpenVipDialog("PlayerShowActivity")
            dialog.show(adapter.playerShowFragment.childFragmentManager, "VipOpenDialog")
            dialog.setOnPaySuccessListener(VipSuccessPlayAction(vh, adapter))
        } else {
            vh.binding.layoutVip.visibility = View.GONE
            adapter.playerShowFragment.playShowForDetail()
        }
    }

    override fun onOneKeyLoginFailure() {
        // If one-key login fails, the item position goes to the adapter's optional verify-code
        // handler. When that handler is null, nothing happens.
        adapter.toVerifyCodeLoginAction?.invoke(position)
    }
}
