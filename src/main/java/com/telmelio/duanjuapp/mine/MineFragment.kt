/*
 * Shows the "mine" tab: the user's profile and membership card, a grid of liked videos, and entry
 * points to account and help screens. Each time the fragment resumes, or the user pulls to
 * refresh, it reads the cached user. With no cached user it shows the guest card. Otherwise it
 * fetches fresh user info on the IO dispatcher, caches it and redraws the card; in both cases it
 * then reloads the liked list. Actions that need an account go through isLogin, which starts
 * one-key login and falls back to the verify-code login screen.
 */
package com.telmelio.duanjuapp.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.databinding.FragmentMineBinding
import com.telmelio.duanjuapp.login.HomeLoginHelper
import com.telmelio.duanjuapp.login.VerifyCodeLoginActivity
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.adapter.MyLikeVideoAdapter
import com.telmelio.duanjuapp.mine.bean.MyLikeBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.MobilUtil
import com.telmelio.duanjuapp.widget.TipsDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineFragment : BaseFragment() {
    /**
     * Set in onCreateView; every view access below assumes that has already run.
     */
    private lateinit var binding: FragmentMineBinding
    /**
     * Registered when the fragment is constructed, because activity-result launchers must be
     * registered before the fragment is created; onOneKeyLoginFailure launches through it.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.resultCode
    }

    /**
     * Click handlers and the pull-to-refresh listener are bound once per inflated view, so a
     * recreated view gets fresh bindings.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        clickListener()
        initRefresh()
        return binding.root
    }

    /**
     * The fragment can be shown and hidden instead of being resumed, so the liked list is reloaded
     * each time it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) getMyLikeList()
    }

    override fun onResume() {
        super.onResume()
        // No cached user means no network request will end the refresh, so the spinner is stopped
        // here and the empty state is shown until the liked-list request returns.
        if (UserInfoCache.getCache(mContext) == null) {
            updateUserInfo(null)
            binding.refreshLayout.finishRefresh()
            binding.noResultLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            getUserInfo()
        }
        // Runs for both branches; if it succeeds, initAdapter overrides the empty-state visibility
        // set above.
        getMyLikeList()
    }

    /**
     * Only a success response is cached and drawn; any other response goes to isTokenInvalid with
     * its code, and exceptions are swallowed, so the card keeps its previous state. The finally
     * block ends the refresh spinner on every path.
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) { getUserInfoResult() }
                if (res.success) {
                    // Cached before drawing, so isLogin and the VIP-center handler read the new
                    // membership state.
                    UserInfoCache.cache(requireContext(), res.result)
                    updateUserInfo(res.result)
                } else {
                    res.isTokenInvalid(res.code)
                }
            } catch (_: Exception) {
            } finally {
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * Draws one of four card states: guest (null), active member, lapsed member (bought before,
     * not active now), or never-purchased. Every branch sets the shared views, so a switch between
     * states leaves no stale visibility behind.
     */
    private fun updateUserInfo(userInfo: UserInfo?) {
        if (userInfo == null) {
            binding.nameTv.text = "登录享受更多服务"
            binding.idTv.text = "游客ID:" + Constant.uid
            binding.loginTv.visibility = View.VISIBLE
            binding.headIv.setImageResource(R.mipmap.ic_head_default)
            setVipNoUI()
            return
        }
        // A null mobile number becomes an empty string before it is masked.
        binding.nameTv.text = MobilUtil.desensitizePhoneNumber(userInfo.mobile ?: "")
        binding.idTv.text = "UID:" + userInfo.id
        binding.loginTv.visibility = View.GONE
        binding.headIv.setImageResource(R.mipmap.ic_head_man)
        if (userInfo.membershipStatus == 1) {
            binding.vipTextIv.visibility = View.GONE
            binding.openVipTipTv.visibility = View.GONE
            binding.huangguanIv.visibility = View.VISIBLE
            binding.huangguanIv.setImageResource(R.mipmap.ic_huangguan)
            binding.vipIv.setImageResource(R.mipmap.ic_mine_vip)
            binding.vipNameTv.visibility = View.VISIBLE
            binding.vipNameTv.setTextColor(mContext.resources.getColor(R.color.brown_56))
            binding.vipEndTimeTv.visibility = View.VISIBLE
            binding.vipNameTv.text = userInfo.payTag
            setVipEndTime(userInfo.membershipExpiryTime)
            binding.vipLayout.setBackgroundResource(R.mipmap.bg_mine_vip)
            // 1为永久会员
            if (userInfo.membershipForeverStatus == 1) {
                binding.vipEndTimeTv.visibility = View.GONE
                binding.openVipIv.visibility = View.GONE
            } else {
                binding.openVipIv.visibility = View.VISIBLE
                binding.openVipIv.setImageResource(R.mipmap.img_mine_vip_open_again)
            }
        } else {
            // 是否曾经购买会员
            if (userInfo.hasPurchasedMembership == 1) {
                binding.huangguanIv.visibility = View.VISIBLE
                binding.huangguanIv.setImageResource(R.mipmap.ic_huangguan_hui)
                binding.vipTextIv.visibility = View.GONE
                binding.openVipTipTv.visibility = View.GONE
                binding.vipIv.setImageResource(R.mipmap.ic_mine_vip_end)
                binding.vipNameTv.visibility = View.VISIBLE
                binding.vipNameTv.setTextColor(mContext.resources.getColor(R.color.black_81))
                binding.vipEndTimeTv.visibility = View.VISIBLE
                // When there is no pay tag, the lapsed card falls back to a fixed VIP label.
                if (userInfo.payTag.isNullOrEmpty()) binding.vipNameTv.text = "VIP会员" else binding.vipNameTv.text = userInfo.payTag
                binding.vipEndTimeTv.text = "会员已过期"
                binding.openVipIv.visibility = View.VISIBLE
                binding.vipLayout.setBackgroundResource(R.mipmap.bg_mine_vip_end)
                binding.openVipIv.setImageResource(R.mipmap.img_mine_vip_open)
            } else {
                setVipNoUI()
            }
        }
    }

    /**
     * Shared by the guest state and by users who never bought a membership.
     */
    private fun setVipNoUI() {
        binding.vipIv.setImageResource(R.mipmap.ic_mine_vip)
        binding.huangguanIv.visibility = View.GONE
        binding.vipNameTv.visibility = View.GONE
        binding.vipEndTimeTv.visibility = View.GONE
        binding.vipTextIv.visibility = View.VISIBLE
        binding.openVipTipTv.visibility = View.VISIBLE
        binding.openVipTipTv.text = "畅享APP所有剧集"
        binding.openVipIv.visibility = View.VISIBLE
        binding.vipLayout.setBackgroundResource(R.mipmap.bg_mine_vip_no)
        binding.openVipIv.setImageResource(R.mipmap.img_mine_vip_open)
    }

    @SuppressLint("SetTextI18n")
    private fun setVipEndTime(membershipExpiryTime: String?) {
        try {
            if (membershipExpiryTime != null && membershipExpiryTime.isNotEmpty()) {
                // A value with no space gives indexOf of -1, so substring throws, and the catch
                // hides the view instead.
                val date = membershipExpiryTime.substring(0, membershipExpiryTime.indexOf(" "))
                binding.vipEndTimeTv.visibility = View.VISIBLE
                binding.vipEndTimeTv.text = "$date 到期"
            } else {
                binding.vipEndTimeTv.visibility = View.GONE
            }
        } catch (e: Exception) {
            binding.vipEndTimeTv.visibility = View.GONE
        }
    }

    /**
     * Only a success response rebuilds the grid; a failed or throwing request leaves the current
     * grid and empty-state views unchanged.
     */
    private fun getMyLikeList() {
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) { getMyLikeListResult() }
                if (res.success) {
                    initAdapter(res.result.records)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun clickListener() {
        binding.loginTv.setOnClickListener {
            startOneKeyLogin()
        }
        binding.openVipIv.setOnClickListener {
            if (isLogin()) {
                startActivity(Intent(mContext, OpenVipActivity::class.java).putExtra("prevPage", TAG))
            }
        }
        binding.pianhaoTv.setOnClickListener {
            if (isLogin()) startActivity(Intent(mContext, PianHaoActivity::class.java))
        }
        // Only an active member (status 1) goes to the VIP center; everyone else is sent to the
        // purchase screen, tagged with this fragment's TAG as the previous page.
        binding.vipCenterTv.setOnClickListener {
            if (isLogin()) {
                val userInfo = UserInfoCache.getCache(mContext)
                if (userInfo != null && userInfo.membershipStatus == 1) {
                    startActivity(Intent(mContext, VipCenterActivity::class.java))
                } else {
                    startActivity(Intent(mContext, OpenVipActivity::class.java).putExtra("prevPage", TAG))
                }
            }
        }
        binding.settingTv.setOnClickListener {
            startActivity(Intent(mContext, SettingActivity::class.java))
        }
        binding.feedbackTv.setOnClickListener {
            if (isLogin()) {
                startActivity(Intent(mContext, FeedbackActivity::class.java))
            }
        }
        // Settings, offline videos, customer service, "more" and the square button are not gated
        // by isLogin.
        binding.offlineVideoTv.setOnClickListener {
            startActivity(Intent(mContext, OfflineVideoActivity::class.java))
        }
        binding.kefuTv.setOnClickListener {
            showKefuDialog()
        }
        binding.moreTv.setOnClickListener {
            startActivity(Intent(mContext, MyLikeVideoActivity::class.java))
        }
        binding.toSquareTv.setOnClickListener {
            onMinePageListener?.invoke()
        }
    }

    /**
     * Set by the host and called when the square button is tapped; while unset, the tap does
     * nothing.
     */
    private var onMinePageListener: (() -> Unit)? = null
    fun setOnMinePageListener(listener: () -> Unit) { onMinePageListener = listener }

    /**
     * A new helper is built on each call, tied to this fragment's lifecycleScope. On success the
     * card and the liked list are refreshed straight away, without waiting for onResume.
     */
    private fun startOneKeyLogin() {
        val homeLoginHelper = HomeLoginHelper(lifecycleScope)
        homeLoginHelper.startOneKeyLogin(mContext, object : HomeLoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                updateUserInfo(userInfo)
                getMyLikeList()
            }

            // When one-key login fails, the user is sent to verify-code login; when it returns,
            // onResume repaints from the cache.
            override fun onOneKeyLoginFailure() {
                val intent = Intent(mContext, VerifyCodeLoginActivity::class.java)
                activityResultLauncher.launch(intent)
            }

            override fun onOneKeyLoginBack() {}
        })
    }

    /**
     * Has a side effect: a guest check starts the login flow and returns false, so callers only
     * act on true.
     */
    private fun isLogin(): Boolean {
        if (UserInfoCache.getCache(mContext) == null) {
            startOneKeyLogin()
            return false
        }
        return true
    }

    private fun showKefuDialog() {
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no
        // call permission is needed.
        val dialog = TipsDialog(requireContext(), "客服热线：400-000-0000", "— 客服工作时间：9:00—18:00 —")
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + "400-000-0000")
            startActivity(intent)
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reuses the whole resume path: user info, then the liked list.
            onResume()
        }
    }

    /**
     * Rebuilds the layout manager and the adapter on every call, so each reload replaces the grid
     * instead of merging into it. The list is captured by the click handler.
     */
    private fun initAdapter(list: MutableList<MyLikeBean>) {
        if (list.isEmpty()) {
            binding.noResultLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.noResultLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        // Three columns.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        val adapter = MyLikeVideoAdapter(requireContext(), list)
        adapter.setOnItemClickListener { position ->
            if (list[position].albumId != null) {
                // 按每页8集计算当前集所在页码
                val episodeIndex = if (list[position].currentEpisode > 1) list[position].currentEpisode - 1 else 0
                // Pages hold 8 episodes: index 16 gives 16/8+1 = page 3, index 7 gives page 1.
                val pageNo = episodeIndex / 8 + 1
                getShortDramaEpisodesList(list[position].albumId, pageNo, episodeIndex)
            } else {
                // Items without an albumId cannot be opened, so the user gets an error toast
                // instead.
                toast("数据有误")
            }
        }
        binding.recyclerView.adapter = adapter
    }

}
