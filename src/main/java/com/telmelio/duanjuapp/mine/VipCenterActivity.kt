/*
 * Shows the member's state and a grid of VIP dramas. The cached user is drawn first, then
 * getUserInfo fetches the current one on the IO dispatcher, stores it in UserInfoCache and
 * redraws. getVipVideoList finds, within a fixed category code, the entry whose style code marks
 * the list, then loads page 1 of its dramas into the list the adapter holds. Tapping a drama
 * passes its id to getShortDramaEpisodesList.
 */
package com.telmelio.duanjuapp.mine

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityVipCenterBinding
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.adapter.VipCenterVideoAdapter
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.MobilUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The member's page: membership state and expiry, and the VIP dramas (the square's VIP list).
 */
class VipCenterActivity : BaseActivity() {
    private lateinit var binding: ActivityVipCenterBinding
    private lateinit var adapter: VipCenterVideoAdapter
    private val videoList = mutableListOf<VideoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }

        // Gives the page content before the network answer arrives; with no cache the fields stay
        // as laid out.
        UserInfoCache.getCache(this)?.let { showUserInfo(it) }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = VipCenterVideoAdapter(this, videoList)
        // The index is into videoList, which the adapter shares, so it names the drama drawn at
        // that position.
        adapter.setOnItemClickListener { i ->
            getShortDramaEpisodesList(videoList[i].id)
        }
        binding.recyclerView.adapter = adapter
        getUserInfo()
        getVipVideoList()
    }

    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) { getUserInfoResult() }
                if (res.success) {
                    // Cached before drawing, so other pages reading the cache get the fresh state.
                    UserInfoCache.cache(this@VipCenterActivity, res.result)
                    showUserInfo(res.result)
                } else {
                    // A failed answer is passed to isTokenInvalid with its code; the page keeps
                    // what it already shows.
                    res.isTokenInvalid(res.code)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun showUserInfo(userInfo: UserInfo) {
        binding.nameTv.text = MobilUtil.desensitizePhoneNumber(userInfo.mobile ?: "")
        binding.vipNameTv.text = if (userInfo.payTag.isNullOrEmpty()) "VIP会员" else userInfo.payTag
        val expiry = userInfo.membershipExpiryTime
        // Checked in order: a membershipStatus other than 1 shows expired even when the forever
        // flag is 1; a missing expiry shows nothing.
        binding.vipEndTimeTv.text = when {
            userInfo.membershipStatus != 1 -> "会员已过期"
            userInfo.membershipForeverStatus == 1 -> "永久会员"
            expiry.isNullOrEmpty() -> ""
            else -> "${expiry.substringBefore(" ")} 到期"
        }
    }

    private fun getVipVideoList() {
        lifecycleScope.launch {
            try {
                val apiService = RetrofitClient.getInstance().apiService
                val categories = withContext(Dispatchers.IO) { apiService.getSquareCategoryListByCode(VIP_CATEGORY_CODE) }
                // Without an entry of this style code the coroutine stops and the grid stays
                // empty.
                val listCategory = categories.result.subList.firstOrNull { it.styleCode == VIP_LIST_STYLE_CODE } ?: return@launch
                // Only page 1 is requested.
                val res = withContext(Dispatchers.IO) { apiService.getSquareVideoListById(listCategory.id, 1) }
                if (res.success) {
                    videoList.clear()
                    videoList.addAll(res.result.subList)
                    adapter.notifyDataSetChanged()
                }
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        // 与广场 VIP 页相同的分类
        private const val VIP_CATEGORY_CODE = "bigFishShortDrama_9"
        /**
         * Style code that marks the drama list entry inside the category above.
         */
        private const val VIP_LIST_STYLE_CODE = "bigFishShortDrama_11"
    }
}
