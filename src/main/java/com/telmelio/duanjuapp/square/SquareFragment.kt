/*
 * Builds a square screen with four tabs, a vertical auto-scrolling banner and a floating "continue
 * watching" card. Each tab click restyles the tab row and swaps child fragments in frame_layout
 * inside one hide/show transaction. The banner is filled by two chained network calls, a category
 * lookup and then a video list. The card is built from watch-history JSON kept in shared
 * preferences, and EventBus events hide it, re-show it or reload it. The global
 * Constant.is_square_history_closed keeps the card hidden once the user closes it.
 */
package com.telmelio.duanjuapp.square

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.databinding.FragmentSquareBinding
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.square.adapter.SquareFlipperBannerAdapter
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SquareFragment : BaseFragment() {

    private lateinit var binding: FragmentSquareBinding

    /**
     * Child pages are created the first time their tab is picked and then kept; null means the
     * page has not been added to childFragmentManager yet.
     */
    private var squareNewFragment: Fragment? = null
    private var squareRecFragment: Fragment? = null
    private var squareRankFragment: Fragment? = null
    private var squareVipFragment: Fragment? = null

    /**
     * Parallel lists filled in clickListener in tab order, so index i is tab i+1 and is also the
     * page index passed to initPage.
     */
    private val tabTexts = arrayListOf<TextView>()
    private val tabIvs = arrayListOf<ImageView>()
    /**
     * Nullable because colors can only be read once resources are available in onCreateView;
     * updateTabs force-unwraps them, so it must not run before they are set.
     */
    private var tabNormalColor: Int? = null
    private var tabSelectedColor: Int? = null
    private val tabNormalSize = 16f
    private val tabSelectedSize = 18f
    /**
     * Whether the history card should be showing; SQUARE_SCROLL_END uses it to decide whether to
     * fade the card back in after scrolling hid it.
     */
    private var isShowFloat = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSquareBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        // Read before clickListener and initFirstPage, because initFirstPage calls updateTabs,
        // which needs both colors.
        tabNormalColor = resources.getColor(R.color.black_81)
        tabSelectedColor = resources.getColor(R.color.main_black)

        clickListener()
        initFirstPage()
        binding.banner.setOrientation(ViewPager2.ORIENTATION_VERTICAL)//设置上下滚动
        binding.banner.viewPager2.isUserInputEnabled = false//设置手动滑动无效

        // The banner data arrives asynchronously after the view is returned; initFlipperBanner
        // restarts the carousel when it lands.
        getCategoryList()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The card is refreshed both here and in onHiddenChanged, because showing a hidden
        // fragment again does not pass through onResume.
        handleHistoryList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        handleHistoryList()
    }

    private fun handleHistoryList() {
        // Once the card is closed, this global flag keeps it hidden on every later refresh.
        if (Constant.is_square_history_closed) {
            binding.floatingLayout.visibility = View.GONE
            return
        }
        getHistoryList()
    }

    private fun getHistoryList() {
        // The card is read from the WATCH_HISTORY_DATA key as WatchInfo JSON; an empty string or
        // unparseable JSON hides the card.
        val json = SharedPreferencesHelper(
            getMContext()
        ).getString("WATCH_HISTORY_DATA")
        if (json.isNotEmpty()) {
            try {
                // The flag and visibility are set before parsing; if Gson throws, the catch block
                // resets both through hideFloatHistory.
                isShowFloat = true
                binding.floatingLayout.visibility = View.VISIBLE
                val historyBean =
                    Gson().fromJson(json, WatchInfo::class.java)
                handlePlayHistoryFloating(historyBean)
            } catch (_: Exception) {
                hideFloatHistory()
            }
        } else {
            hideFloatHistory()
        }
    }

    private fun hideFloatHistory() {
        isShowFloat = false
        binding.floatingLayout.visibility = View.GONE
    }

    private fun handlePlayHistoryFloating(historyBean: WatchInfo) {
        // Listeners are set again on every refresh, so the play click always uses the latest
        // historyBean.
        binding.closeIv.setOnClickListener {
            isShowFloat = false
            Constant.is_square_history_closed = true
            hideWithAnim(binding.floatingLayout)
        }
        // The empty listener consumes taps so they do not fall through to views under the card.
        binding.floatingLayout.setOnClickListener { }
        binding.playTv.setOnClickListener {
            // Converts the 1-based episode to a 0-based index and groups it into pages of 8. For
            // example, episode 10 gives index 9, then 9/8+1 = page 2; episode 1 or 0 gives index 0
            // and page 1.
            val selectAllIndex =
                if (historyBean.currentEpisode > 1) historyBean.currentEpisode - 1 else 0
            val index = selectAllIndex / 8 + 1
            L.e("TAG", "historyBean.playTime----${historyBean.playTime}")
            val dramaId = historyBean.dramaId ?: ""
            // A missing playTime resumes from 0 seconds, and a missing dramaId becomes an empty
            // string.
            val progressSeconds = historyBean.playTime ?: 0L
            getShortDramaEpisodesList(dramaId, index, selectAllIndex, progressSeconds = progressSeconds)
        }
        Glide.with(getMContext()).load(historyBean.coverUrl)
            .error(R.color.gray)
            .into(binding.imageView)
        binding.nameTv.text = historyBean.dramaName
        binding.descTv.text = historyBean.dramaName
        binding.descTv.text = "${historyBean.currentEpisode}/${historyBean.episodeCount}集"
    }

    /**
     * 大鱼短剧综合 列表分类
     */
    private fun getCategoryList() {
        // Launched in lifecycleScope, so it is cancelled with the fragment; any network or parse
        // error is swallowed and leaves the banner empty.
        lifecycleScope.launch {
            try {
                val ret = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSquareCategoryListByCode("bigFishShortDrama_9")
                }
                if (ret.success) {
                    // Each subcategory whose style code is bigFishShortDrama_11 starts its own
                    // video request; if several match, each response replaces the banner adapter.
                    for (sub in ret.result.subList) {
                        if (sub.styleCode == "bigFishShortDrama_11") {
                            getVideoList(sub.id)
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun getVideoList(listCategoryId: String) {
        lifecycleScope.launch {
            try {
                val ret = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVideosByListCategoryId(listCategoryId)
                }
                if (ret.success) {
                    initFlipperBanner(ret.result.subList)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun initFlipperBanner(dataArr: List<VideoBean>) {
        binding.banner.setScrollTime(1500)
        // 过滤掉 recomText 为空的数据
        val filteredData = dataArr.filter { !it.recomText.isNullOrBlank() }
        // 从过滤后的数据中取前6条
        val data = if (filteredData.size > 6) {
            filteredData.subList(0, 6)
        } else {
            filteredData
        }

        val adapter = SquareFlipperBannerAdapter(data);
        // Tapping any banner item opens SearchActivity, whatever item was tapped.
        adapter.setOnBannerListener { data, position ->
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        binding.banner.setAdapter(adapter)
        binding.banner.start()//数据晚于首次轮播到达时重新开始轮播
    }

    private fun initPage(checkedPos: Int) {
        // One transaction per switch: all existing pages are hidden, then the chosen page is added
        // or shown, and the whole change is committed together.
        val beginTransaction = childFragmentManager.beginTransaction()
        when (checkedPos) {
            0 -> {
                hideAllFragment(beginTransaction)
                if (squareRecFragment == null) {
                    squareRecFragment =
                        SquareRecFragment()
                    // The page is added only on first use; after that the same instance is shown,
                    // so its state survives tab switches.
                    beginTransaction.add(R.id.frame_layout, squareRecFragment!!)
                } else {
                    beginTransaction.show(squareRecFragment!!)
                }
            }

            1 -> {
                hideAllFragment(beginTransaction)
                if (squareNewFragment == null) {
                    squareNewFragment =
                        SquareNewFragment()
                    beginTransaction.add(R.id.frame_layout, squareNewFragment!!)
                } else {
                    beginTransaction.show(squareNewFragment!!)
                }
            }

            2 -> {
                hideAllFragment(beginTransaction)
                if (squareRankFragment == null) {
                    squareRankFragment =
                        SquareRankFragment()
                    beginTransaction.add(R.id.frame_layout, squareRankFragment!!)
                } else {
                    beginTransaction.show(squareRankFragment!!)
                }

            }

            3 -> {
                hideAllFragment(beginTransaction)
                if (squareVipFragment == null) {
                    squareVipFragment =
                        SquareVipFragment()
                    beginTransaction.add(R.id.frame_layout, squareVipFragment!!)
                } else {
                    beginTransaction.show(squareVipFragment!!)
                }
            }
        }
        beginTransaction.commit()
    }

    private fun hideAllFragment(beginTransaction: FragmentTransaction) {
        // This also hides the page about to be selected; the show later in the same transaction
        // makes it visible again.
        squareRecFragment?.let { beginTransaction.hide(it) }
        squareNewFragment?.let { beginTransaction.hide(it) }
        squareRankFragment?.let { beginTransaction.hide(it) }
        squareVipFragment?.let { beginTransaction.hide(it) }
    }

    private fun clickListener() {
        tabTexts.add(binding.tab1Tv)
        tabTexts.add(binding.tab2Tv)
        tabTexts.add(binding.tab3Tv)
        tabTexts.add(binding.tab4Tv)

        tabIvs.add(binding.tab1Iv)
        tabIvs.add(binding.tab2Iv)
        tabIvs.add(binding.tab3Iv)
        tabIvs.add(binding.tab4Iv)

        // The first tab goes through initFirstPage, which is the same path used at startup.
        binding.tab1.setOnClickListener {
            initFirstPage()
        }
        binding.tab2.setOnClickListener {
            updateTabs(1)
            initPage(1)
        }
        binding.tab3.setOnClickListener {
            updateTabs(2)
            initPage(2)
        }
        binding.tab4.setOnClickListener {
            updateTabs(3)
            initPage(3)
        }

        binding.searchLayout.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        binding.banner.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
    }

    /**
     * Public, so callers outside this fragment can switch back to the first tab.
     */
    fun initFirstPage() {
        updateTabs(0)
        initPage(0)
    }

    private fun updateTabs(selectedIndex: Int) {
        // The selected tab gets bold 18sp text, the darker color and a visible indicator. The
        // others get normal 16sp text and an INVISIBLE indicator, which still keeps its layout
        // space.
        for (i in 0 until tabTexts.size) {
            tabTexts[i].typeface = if (i == selectedIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tabTexts[i].textSize = if (i == selectedIndex) tabSelectedSize else tabNormalSize
            tabTexts[i].setTextColor(if (i == selectedIndex) tabSelectedColor!! else tabNormalColor!!)
            tabIvs[i].visibility = if (i == selectedIndex) View.VISIBLE else View.INVISIBLE
        }
    }


    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Scrolling always fades the card out. Scroll end fades it back in only when isShowFloat
        // is true, so a closed or absent card stays hidden.
        if (event.result == Constant.SQUARE_SCROLLING) {
            hideWithAnim(binding.floatingLayout)
            return
        }
        if (event.result == Constant.SQUARE_SCROLL_END) {
            if (isShowFloat) {
                showWithAnim(binding.floatingLayout)
            }
            return
        }

        // Re-reads the stored history so the card shows the newly saved progress.
        if (event.result == Constant.WATCH_HISTORY_UPLOAD_COMPLETE) {
            handleHistoryList()
        }
    }

    // 显示动画（淡入）
    private fun showWithAnim(view: View) {
        view.visibility = View.VISIBLE
        // Alpha is set to 0 before animating so the fade always starts from transparent.
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .setDuration(200)
            .withEndAction {
                view.visibility = View.VISIBLE
            }
    }

    // 隐藏动画（淡出）
    private fun hideWithAnim(view: View) {
        view.animate()
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                // GONE is applied only after the fade finishes. Alpha is restored to 1 so that a
                // plain VISIBLE, as set in getHistoryList, shows the card opaque.
                view.visibility = View.GONE
                view.alpha = 1f // 重置透明度，避免影响下次显示
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this)
    }
}
