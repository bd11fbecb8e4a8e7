/*
 * Shows a bottom sheet where the user picks an episode from a grid, with a horizontal strip of
 * range tabs that follows the grid's scrolling. initJujiAdapter builds the tabs from 30-episode
 * chunks of the list and wires both adapters. The scroll listener and the tab click handler share
 * isTabCheck, so a jump made by a tab is not overridden by scroll callbacks until the user touches
 * the grid again. A paid episode is gated on the cached user: login, VIP purchase or playback.
 * After a login or payment, the grid is redrawn and onNotifyUserDetailsJuji tells the host to
 * reload.
 */
package com.telmelio.duanjuapp.widget

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.databinding.DialogAllJujiBinding
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.OpenVipTypeHelper
import com.telmelio.duanjuapp.square.adapter.DialogJujiGridAdapter
import com.telmelio.duanjuapp.square.adapter.DialogJujiTabAdapter
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean
import com.telmelio.duanjuapp.square.bean.JujiTabBean
import com.telmelio.duanjuapp.utils.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom sheet listing every episode in a 6-column grid, with a tab for each block of 30. Tabs
 * store episode numbers, and the grid is indexed by list position, so the list is expected to run
 * in order from episode 1. The defaults serve the fragment system, which recreates a showing dialog
 * without arguments after a restore; that dialog lists no episodes.
 */
class AllJujiDialog(
    private val allJujiList: ArrayList<AllEpisodeBean> = arrayListOf(),
    private val episodeId:String = "",
    private val TAG: String = ""
) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier, for example through notifyAdapter, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAllJujiBinding
        private set
    /**
     * Holds one entry per 30-episode block and is the same list the tab adapter draws. Selection
     * changes are made in place on the entries and then the adapter is notified.
     */
    val tabList = arrayListOf<JujiTabBean>()
    private var tabAdapter: DialogJujiTabAdapter? = null

    //是否通过tab控制非滑动控制
    private var isTabCheck = false

    /**
     * Receives the episode id and episode number. It fires only when the episode may play: it is
     * free, the user is a member, or the VIP check reports membership as open.
     */
    var onItemClickListener: ((String,Int) -> Unit)? = null

    /**
     * Fires after a login or a user-info refresh, so the host can reload anything that depends on
     * the user.
     */
    var onNotifyUserDetailsJuji: (() -> Unit)? = null


    // VerifyCodeLoginDialogActivity login
    // 注册用于 Activity Result 的 Launcher
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1100) {
                // Only result code 1100 from the verification-code login screen causes this
                // refresh. The launcher is registered in a field initializer because the Activity
                // Result API requires registration before the fragment starts.
                binding.recyclerViewJuji.adapter?.notifyDataSetChanged()
                onNotifyUserDetailsJuji?.invoke()
            }
        }




    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no container. The dialog attaches
        // the returned root itself.
        binding = DialogAllJujiBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Edits the window attributes in place: full width and pinned to the bottom, with the
        // window's default background made transparent.
        dialog?.window?.let { window ->
            // 设置弹窗宽度并且贴近屏幕底部
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // 高度使用 wrap_content
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        binding.closeTv.setOnClickListener { dismiss() }
        binding.allNumTv.text = "（已完结 全${allJujiList.size}集）"
        initJujiAdapter()

        binding.recyclerViewJuji.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.e("tag", "onScrolled: dx=$dx,dy=$dy")
                val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                Log.e("tag", "firstVisibleItem: $firstVisibleItem")
                // While a tab-driven jump is in effect, recomputing the selection is skipped.
                // Otherwise the tab the user tapped could lose its check when the first visible
                // row still belongs to the previous block.
                if (isTabCheck) {
                    return
                }
                // Checks the tab whose firstJuji..lastJuji range holds the first visible episode.
                // For example, if episode 37 is at the top, tab 31-60 is checked and all others
                // are cleared.
                for (i in tabList.indices) {
                    tabList[i].checked = false
                    if (allJujiList[firstVisibleItem].episodeNum >= tabList[i].firstJuji && allJujiList[firstVisibleItem].episodeNum <= tabList[i].lastJuji) {
                        tabList[i].checked = true
                    }
                }
                // 滑到最后一集时选中最后一个 tab
                val last = gridLayoutManager.findLastVisibleItemPosition()
                // Once the final item is visible (this only applies above 48 episodes), the last
                // tab is forced on. A short final block may never reach the top row, so the
                // first-visible rule would leave the previous tab checked. With 65 episodes, for
                // example, tab 61-65 is checked when episode 65 shows, even if the top row is in
                // 31-60.
                if (allJujiList.size > 48 && last == allJujiList.size - 1) {
                    for (i in tabList.indices) {
                        tabList[i].checked = false
                    }
                    tabList[tabList.size - 1].checked = true
                }
                tabAdapter?.notifyDataSetChanged()
            }
        })

        // Any touch on the grid clears isTabCheck, so user scrolling drives the tabs again.
        // Returning false leaves the touch to the RecyclerView's own scrolling.
        binding.recyclerViewJuji.setOnTouchListener { _, _ ->
            isTabCheck = false
            return@setOnTouchListener false
        }
    }

    /**
     * Runs from onViewCreated. It appends to tabList rather than replacing it, then attaches the
     * tab adapter and the grid adapter to their RecyclerViews.
     */
    private fun initJujiAdapter() {
        //按照 30 个切割

        val blocks = allJujiList.chunked(30)
        // Each chunk becomes one tab. For 65 episodes the chunks are 30, 30 and 5, labelled
        // "1-30", "31-60" and "61-65".
        for (part in blocks) {
            val firstJuji = part.first().episodeNum
            val lastJuji = part.last().episodeNum
            var jujiTabBean: JujiTabBean
            // True for a one-element chunk, which gets a single-number label; with 61 episodes,
            // for example, the last tab reads "61".
            if (part.first() == part.last()) {
                jujiTabBean = JujiTabBean("${part.first().episodeNum}", firstJuji, firstJuji)
            } else {
                jujiTabBean =
                    JujiTabBean("${part.first().episodeNum}-${part.last().episodeNum}", firstJuji, lastJuji)
            }
            // Pre-checks the block that holds the current episodeId. If no episode matches, no tab
            // starts checked.
            for (jujiBean in part) {
                if (jujiBean.id == episodeId) {
                    jujiTabBean.checked = true
                }
            }
            tabList.add(jujiTabBean)
        }

        // 横向
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.recyclerViewJujiTab.layoutManager = linearLayoutManager

        // The adapter holds the same tabList, so the in-place checked changes below appear after
        // notifyDataSetChanged.
        tabAdapter = DialogJujiTabAdapter(requireContext(), tabList)
        binding.recyclerViewJujiTab.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener {
            // Set before scrolling so the scroll listener ignores the movement this jump causes.
            isTabCheck = true
            for (i in tabList.indices) {
                tabList[i].checked = false
            }
            tabList[it].checked = true
            tabAdapter?.notifyDataSetChanged()
            try {
                var firstJuji = tabList[it].firstJuji
                // Converts the episode number to a list position, which relies on the list running
                // in order from episode 1. Tab 31-60 gives position 30, and offset 0 puts that
                // item at the top.
                if (firstJuji >= 1) {
                    firstJuji = firstJuji - 1
                    val layoutManager = binding.recyclerViewJuji.layoutManager as? GridLayoutManager
                    layoutManager?.scrollToPositionWithOffset(firstJuji, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // 使用 6 列的 grid 样式
        binding.recyclerViewJuji.layoutManager = GridLayoutManager(context, 6)
        val gridAdapter = DialogJujiGridAdapter(requireContext(), allJujiList)
        gridAdapter.episodeId = episodeId
        binding.recyclerViewJuji.adapter = gridAdapter
        gridAdapter.apply {
            setOnItemClickListener {
                // freeType 1 marks a paid episode, which needs a cached user. Any other value
                // plays immediately.
                if (allJujiList[it].freeType == 1) {
                    val have = UserInfoCache.getCache(requireContext())
                    // With no cached user, the click does not play anything. Channel builds show
                    // the VIP dialog, where a successful payment triggers getUserInfo; other
                    // builds start one-key login. The user then taps the episode again.
                    if (have == null) {
                        if (Constant.isChannel()){
                            val openVipDialog = OpenVipDialog(TAG)
                            openVipDialog.show(childFragmentManager, "VipOpenDialog")
                            openVipDialog.setOnPaySuccessListener {
                                getUserInfo()
                            }
                        }else{
                            startOneKeyLogin()
                        }
                        return@setOnItemClickListener
                    }

                    // Members play directly. For everyone else, OpenVipTypeHelper picks the
                    // outcome: isVipOpen plays the episode, onShowOpenVipDialog opens the purchase
                    // dialog, and onJumpToOpenVip does nothing here. The callbacks use the
                    // position captured at click time.
                    if (have.membershipStatus == 1){
                        onItemClickListener?.invoke(allJujiList[it].id, allJujiList[it].episodeNum)
                    }else{
                        val openVipTypeHelper = OpenVipTypeHelper(lifecycleScope)
                        openVipTypeHelper.toOpenVip(requireContext(), TAG, true,true, object : OpenVipTypeHelper.OnOpenVipCallBack {
                            override fun isVipOpen() {
                                onItemClickListener?.invoke(allJujiList[it].id, allJujiList[it].episodeNum)
                            }
                            override fun onShowOpenVipDialog() {
                                val openVipDialog = OpenVipDialog(TAG)
                                openVipDialog.show(childFragmentManager, "VipOpenDialog")
                                openVipDialog.setOnPaySuccessListener {
                                    getUserInfo()
                                }
                            }
                            override fun onJumpToOpenVip() {

                            }
                        })
                    }
                }
                else {
                    //免费直接点开打开
                    onItemClickListener?.invoke(allJujiList[it].id, allJujiList[it].episodeNum)
                }
            }
        }
    }

    /**
     * Fetches the user on the IO dispatcher and resumes on lifecycleScope to cache the result and
     * redraw. An unsuccessful result changes nothing. A thrown exception, including a failed
     * UserInfo cast, is swallowed by the empty catch.
     */
    private fun getUserInfo(){
        lifecycleScope.launch {
            try {
                val baseResult =
                    withContext(Dispatchers.IO) {
                        ApiService.fetchUserInfo()
                    }
                if (baseResult.success) {
                    UserInfoCache.cache(requireContext(), baseResult.result as UserInfo)
                    binding.recyclerViewJuji.adapter?.notifyDataSetChanged()
                    onNotifyUserDetailsJuji?.invoke()
                }
            } catch (e: Exception) {
            }
        }
    }



    // login
    private fun startOneKeyLogin(){
        // On success the grid and host are refreshed. If one-key login fails, the
        // verification-code screen is launched, and its result is handled by
        // activityResultLauncher.
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(requireContext(), object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                binding.recyclerViewJuji.adapter?.notifyDataSetChanged()
                onNotifyUserDetailsJuji?.invoke()
            }

            override fun onOneKeyLoginFailure() {
                val intent = Intent(requireContext(), VerifyCodeLoginDialogActivity::class.java)
                activityResultLauncher.launch(intent)
            }
        })
    }

    /**
     * Lets the host redraw the grid from outside. It requires the view to exist because binding is
     * lateinit.
     */
    fun notifyAdapter(){
        binding.recyclerViewJuji.adapter?.notifyDataSetChanged()
    }
}
