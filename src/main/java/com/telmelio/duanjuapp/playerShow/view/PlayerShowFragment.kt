/*
 * Hosts a vertical feed of short-drama videos that pages one item at a time and runs in two modes:
 * a home feed built from a server recommendation list, and a detail feed with one slot per episode
 * of a single drama. Coroutines on lifecycleScope query on Dispatchers.IO, patch the lists in
 * place and then notify the adapter; in detail mode, unloaded episodes stay as placeholders until
 * their page of eight is fetched. A scroll listener waits until paging settles on one item, makes
 * that item current, binds and starts its player, prefetches nearby data, and checks VIP gating
 * before detail playback. Episode players are kept in playerList, and a separate preview player
 * renders keyframes while seeking. In detail mode, initDataFromDetail must run before the view is
 * created, because onCreateView builds the adapter from the list and start index it fills.
 */
package com.telmelio.duanjuapp.playerShow.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.collect.bean.HistoryBean
import com.telmelio.duanjuapp.databinding.FragmentPlayerShowBinding
import com.telmelio.duanjuapp.homepage.MainActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.VerifyCodeLoginDialogActivity
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.mine.OpenVipTypeHelper
import com.telmelio.duanjuapp.playerShow.adapter.NewEpisodePlayerItemAdapter
import com.telmelio.duanjuapp.playerShow.adapter.NewEpisodePlayerItemAdapter.PlayerVH
import com.telmelio.duanjuapp.playerShow.bean.EpisodeResource
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.playerShow.bean.ShortDrama
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.controller.ExoPlayerPlus
import com.telmelio.duanjuapp.playerShow.controller.MainPlayerManager
import com.telmelio.duanjuapp.playerShow.controller.PreviewPlayerManager
import com.telmelio.duanjuapp.playerShow.controller.ScrollDisabledLinearLayoutManager
import com.telmelio.duanjuapp.playerShow.controller.safePause
import com.telmelio.duanjuapp.playerShow.controller.safePrepare
import com.telmelio.duanjuapp.playerShow.controller.safeRelease
import com.telmelio.duanjuapp.playerShow.controller.safeStop
import com.telmelio.duanjuapp.square.SearchActivity
import com.telmelio.duanjuapp.square.VideoDetailsActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.widget.MoreSpeedDialog
import com.telmelio.duanjuapp.widget.OpenVipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import kotlin.math.abs

/**
 * isHome selects the mode. True loads the recommendation feed here and shows the search button;
 * false shows the detail title bar and expects its data from initDataFromDetail. isTeenager
 * suppresses the VIP float and the jump to VideoDetailsActivity, and both flags are passed to the
 * adapter.
 */
class PlayerShowFragment(
    private var isHome: Boolean = true,
    private var isTeenager: Boolean = false
) : BaseFragment() {
    lateinit var binding: FragmentPlayerShowBinding
    private lateinit var mainPlayerManager: MainPlayerManager
    private lateinit var previewPlayerManager: PreviewPlayerManager
    /**
     * The single preview player. initPreviewPlayer creates it lazily and reuses it for each new
     * episode; it only draws keyframes into the seek overlay and is released in onDestroy.
     */
    private var previewPlayer: ExoPlayer? = null
    lateinit var myApplication: MyApplication
    /**
     * Detail-mode data, with one entry per episode: index i holds the episode whose episodeCode is
     * i + 1. Entries not yet fetched are placeholders with a null episodeId, and
     * loadEpisodeAndConvertData fills them in place. The adapter receives this same instance, so
     * the list must be mutated rather than replaced.
     */
    private var simpleDramaTotalList = ArrayList<SimpleDrama>()
    internal var episodePlayerItemAdapter: NewEpisodePlayerItemAdapter? = null
    /**
     * Its scrolling can be switched off. The fragment switches it off while double speed is shown
     * or the player is full size, so a swipe cannot change the page.
     */
    var linearLayoutManager: ScrollDisabledLinearLayoutManager? = null
    /**
     * Home-mode data: the recommendation feed. loadRecommendList appends to it, history and play
     * URLs patch it, and the adapter holds this same instance.
     */
    var listRecommendDrama = ArrayList<RecommendDrama>()
    var currentSimpleDrama: SimpleDrama? = null
    var currentRecommendDrama: RecommendDrama? = null
    /**
     * Adapter position of the page the last settled scroll landed on; it stays -1 until the first
     * settle.
     */
    var currentPosition: Int = -1
    /**
     * Players created for episodes, each tagged with its episodeId. Every addition first checks
     * that no entry already has that id. setSpeedValue and pauseAllPlayer act on all entries, and
     * onDestroy releases each one.
     */
    val playerList = ArrayList<ExoPlayerPlus>()
    private val historyList = mutableListOf<HistoryBean>()
    /**
     * Mirrors the last onHiddenChanged value. currentViewHolderToPlay does nothing while it is
     * true, so a hidden home tab does not start playback.
     */
    private var isHidden: Boolean = false
    var currentEpisodeId: String? = null
    /**
     * Detail mode: the URL of the episode being shown. nextPlayPath below holds the next episode's
     * URL, and playShowForDetail sets both.
     */
    var currentPlayPath: String? = null
    var nextPlayPath: String? = null
    var currentPlayerVH: PlayerVH? = null
    /**
     * Guards against overlapping fetches. This flag covers loadRecommendList and forward
     * prefetches, and the flag below covers backward prefetches. Each is set inside its coroutine
     * and cleared in that coroutine's finally block.
     */
    var isLoadingAfterData: Boolean = false
    var isLoadingBeforeData: Boolean = false
    /**
     * Seek position in milliseconds at which the preview was last moved. It is set when a
     * touch-seek starts and after each applied seek, and drags within 1000 ms of it are ignored.
     */
    private var startProgress = 0
    private var isSeeking = false
    /**
     * Wall-clock time of the last preview seek that was actually issued; safeSeekTo uses it for
     * its 300 ms debounce.
     */
    var lastSeekTime: Long = 0

    /**
     * Applies the speed to every player in playerList that has an ExoPlayer. The preview player is
     * not included.
     */
    fun setSpeedValue(speedValue: Float) {
        playerList.forEach {
            it.exoPlayer?.setPlaybackSpeed(speedValue)
        }
    }

    /**
     * Created once by showOpenVipDialog and then reused, so repeated gating does not stack several
     * dialogs.
     */
    private var openVipDialog: OpenVipDialog? = null

    /**
     * Builds the pager: a PagerSnapHelper over a vertical list makes each item one full page, and
     * the scroll listener turns each settled page into playback. Home mode starts an async load
     * that creates the adapter later, while detail mode creates the adapter at once from data
     * supplied beforehand.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPlayerShowBinding.inflate(inflater, container, false)
        myApplication = mContext.applicationContext as MyApplication
        mainPlayerManager = myApplication.mainPlayerManager
        previewPlayerManager = myApplication.previewPlayerManager
        linearLayoutManager = ScrollDisabledLinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        if (isHome) {
            binding.llDetailTitle.visibility = View.GONE
            binding.ivSearch.visibility = View.VISIBLE

            initDataFromHome(mContext)
        } else {
            binding.llDetailTitle.visibility = View.VISIBLE

            // Normal speed shows the default label; any other value shows the shared speed
            // followed by x, for example 1.5x.
            if (Constant.playSpeedValue == 1.0f) {
                binding.tvMoreSpeed.text = "倍速"
            } else {
                binding.tvMoreSpeed.text = "${Constant.playSpeedValue}x"
            }

            binding.ivSearch.visibility = View.GONE
            // The list is only non-empty here if initDataFromDetail ran before the view was
            // created. Otherwise a toast is shown and no adapter is set.
            if (simpleDramaTotalList.size != 0) {
                episodePlayerItemAdapter =
                    NewEpisodePlayerItemAdapter(
                        mContext,
                        this,
                        mainPlayerManager,
                        simpleDramaTotalList,
                        isHome,
                        isTeenager,
                        lifecycleScope,
                        listRecommendDrama
                    )
                binding.recyclerView.adapter = episodePlayerItemAdapter
                // playStartNum is an adapter index. Zero means the first episode, which needs no
                // scroll.
                if (playStartNum != 0) {
                    binding.recyclerView.scrollToPosition(playStartNum)
                }
            } else {
                MyToast(mContext, "数据未初始化").show()
            }
            addAdapterEventListener()

            if (playStartNum != 0) {
                binding.recyclerView.scrollToPosition(playStartNum)
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener)

        binding.ivBack.setOnClickListener {
            activity?.finish()
        }
        // The chosen speed is handled by a SpeedSelectAction, which is given this fragment and the
        // dialog.
        binding.tvMoreSpeed.setOnClickListener {
            var dialog = MoreSpeedDialog()
            dialog.setOnSelectResultListener(SpeedSelectAction(this, dialog))
            dialog.show(childFragmentManager, "MoreSpeedDialog")
        }
        binding.ivSearch.setOnClickListener {
            startActivity(Intent(mContext, SearchActivity::class.java))
        }

        initVipFloat()

        return binding.root
    }
    /**
     * Refreshes the cached user. In home mode, it also re-syncs each recommendation with the
     * latest watch history returned for the feed's drama ids.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()

        // The animated float image is loaded only when the float is visible, the mode is not
        // teenager and the user is not VIP. onPause swaps it back to the static resource.
        if (binding.vipFloatLayout.visibility == View.VISIBLE && !isTeenager) {
            if (!UserInfoCache.isVip(mContext)) {
                Glide.with(this).load(R.raw.gif_vip_float).into(binding.vipFloatIv)
            }
        }

        if (isHome) {
            lifecycleScope.launch {
                try {
                    // Joins the feed's drama ids with commas and no trailing comma, so three ids
                    // give two separators. An empty feed gives an empty string, and the refresh
                    // stops there.
                    var sb = StringBuffer()
                    for (i in listRecommendDrama.indices) {
                        sb.append(listRecommendDrama[i].dramaId)
                        if (i != listRecommendDrama.size - 1) {
                            sb.append(",")
                        }
                    }
                    if (sb.toString().isEmpty()) return@launch
                    var result =
                        withContext(Dispatchers.IO) {
                            queryLastedHistory(sb)
                        }
                    if (!result.success) return@launch
                    val listHistory = result.result
                    // For each history entry, every recommendation of the same drama is checked. A
                    // recommendation whose shown episode differs from the history's episode is
                    // repointed to the history episode.
                    for (lh in listHistory) {
                        for (index in 0 until listRecommendDrama.size) {
                            val recommendDrama = listRecommendDrama[index]
                            if (recommendDrama.dramaId == lh.dramaId) {
                                val episodeInfo = recommendDrama.episodeInfo
                                if (episodeInfo != null && lh.currentEpisode == episodeInfo.episodeNum) {

                                } else {
                                    // The recommendation that is currently playing is skipped, so
                                    // its source is not replaced under the running player.
                                    if (currentRecommendDrama?.episodeId != recommendDrama.episodeId) {
                                        val episodeInfo = ApiService.EpisodeInfo(
                                            lh.dramaId, Constant.uid, mutableListOf(lh.episodeId)
                                        )

                                        val resourceResult =
                                            withContext(Dispatchers.IO) {
                                                queryEpisodeResources(episodeInfo)
                                            }
                                        if (resourceResult.success) {
                                            val listResource = resourceResult.result
                                            // Only the history episode's resources are requested.
                                            // The first result supplies the URL, and the item at
                                            // the same index is redrawn.
                                            if (listResource.size > 0) {
                                                recommendDrama.episodeId = lh.episodeId
                                                recommendDrama.episodeInfo?.m3u8PlayUrl =
                                                    listResource[0].m3u8PlayUrl
                                                recommendDrama.episodeInfo?.episodeNum =
                                                    lh.currentEpisode
                                                recommendDrama.episodeInfo?.name =
                                                    "第${lh.currentEpisode}集"
                                                episodePlayerItemAdapter?.notifyItemChanged(index)
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }

                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Fetches the user on IO, caches it with UserInfoCache and re-evaluates the VIP float. A
     * failure makes no cache call.
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                var result = withContext(Dispatchers.IO) {
                    queryUserInfo()
                }
                if (result.success) {
                    UserInfoCache.cache(requireContext(), result.result as UserInfo)
                    initVipFloat()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Connects the adapter's callbacks to this fragment. It only has an effect once an adapter
     * exists; with a null adapter it does nothing, and initDataFromHome calls it again after
     * creating its adapter.
     */
    fun addAdapterEventListener() {
        episodePlayerItemAdapter?.apply {
            // Paging is disabled while the double-speed overlay is shown and enabled again when it
            // hides. In home mode, the host activity is cast to MainActivity so that it shows its
            // own overlay.
            onDoubleSpeedShowChangeListener = { isDoubleSpeed ->
                if (isHome) (activity as MainActivity).showDoubleSpeedLayoutView(isDoubleSpeed)

                Log.e(getTAG(), "addAdapterEventListener: ${!isDoubleSpeed}")
                linearLayoutManager?.setScrollEnabled(
                    !isDoubleSpeed
                )
            }
            onValidViewFinish = { sd, rd ->
                lifecycleScope.launch {
                    insertValidViews(sd, rd)
                }
            }
            // Full-size playback hides the detail title and locks paging; leaving full size
            // restores both.
            onPlayerSizeChangeListener = { isFullPlayer ->
                if (isFullPlayer) {
                    binding.llDetailTitle.visibility = View.GONE
                    linearLayoutManager?.setScrollEnabled(
                        false
                    )
                } else {
                    binding.llDetailTitle.visibility = View.VISIBLE
                    linearLayoutManager?.setScrollEnabled(
                        true
                    )
                }

            }
            // Called when an episode ends. Home mode calls getShortDramaEpisodesList for the next
            // episode: episode startNum + 1 sits at zero-based index startNum, which is on page
            // startNum / 8 + 1. For example, when episode 8 ends, page 2 is requested with start
            // 8. Detail mode moves to the next slot only if one exists.
            onPlayNextPlayerListener = { pos ->
                if (isHome) {
                    if (currentRecommendDrama?.dramaId != null) {
                        val startNum = currentRecommendDrama!!.episodeInfo?.episodeNum ?: 1

                        getShortDramaEpisodesList(
                            currentRecommendDrama!!.dramaId,
                            startNum / 8 + 1,
                            startNum
                        )

                    }
                } else {
                    if (pos + 1 < itemCount) {
                        playNextEpisode(pos)
                    }
                }
            }


            // Opening a recommendation in full uses the episode it shows. Episode n sits at index
            // n - 1 on page (n - 1) / 8 + 1, so episode 9 gives page 2 and index 8. A missing
            // episode number counts as 1.
            onToDetailListener = { recommendDrama, position ->
                var startNum: Int = recommendDrama.episodeInfo?.episodeNum ?: 1

                getShortDramaEpisodesList(
                    recommendDrama.dramaId,
                    (startNum - 1) / 8 + 1,
                    (recommendDrama.episodeInfo?.episodeNum ?: 1) - 1
                )
            }

            // Teenager mode ignores the request. Otherwise the detail screen's result comes back
            // through activityResultLauncher.
            onToDramaDetailListener = { dramaId, episodeId ->
                if (!isTeenager) {
                    var intent = Intent(context, VideoDetailsActivity::class.java).apply {
                        putExtra("id", dramaId)
                        putExtra("episodeId", episodeId)
                    }
                    activityResultLauncher.launch(intent);
                }
            }
            toOpenVipAction = {
                handleOpenVip()
            }
            // Records which item asked for login before opening VerifyCodeLoginDialogActivity.
            toVerifyCodeLoginAction = {
                toLoginPosition = it
                var intent = Intent(mContext, VerifyCodeLoginDialogActivity::class.java)
                verifyCodeLoginLauncher.launch(intent)
            }
        }

    }

    /**
     * Precondition: position + 1 lies inside simpleDramaTotalList. The smooth scroll only moves
     * the pager, and playback starts when the scroll listener sees the new page settle. If the
     * next slot is unloaded, a toast is shown instead of scrolling.
     */
    internal fun playNextEpisode(position: Int) {
        val drama = simpleDramaTotalList[position + 1]
        if (drama?.episodeId != null) {
            binding.recyclerView.smoothScrollToPosition(position + 1)
        } else {
            MyToast(mContext, "下一集播放地址获取失败").show()
        }
    }

    /**
     * Jumps directly to a detail slot. A loaded slot is scrolled to at once. For a placeholder,
     * loadEpisodeAndConvertData first fetches its page of eight, and the jump happens only if that
     * fetch filled the slot.
     */
    fun toPlayByPosition(position: Int) {
        Log.e("TAG", "toPlayByPosition: " + position)
        if (simpleDramaTotalList[position]?.episodeId != null) {
            L.e("TAG", "scrollToPosition--" + position)
            binding.recyclerView.scrollToPosition(position)
        } else {
            lifecycleScope.launch {
                try {
                    loadEpisodeAndConvertData(
                        position
                    )
                    if (simpleDramaTotalList[position]?.episodeId == null) {
                        MyToast(mContext, "数据加载失败").show()
                        return@launch
                    } else {
                        L.e("TAG", "scrollToPosition-11-" + position)
                        binding.recyclerView.scrollToPosition(position)
                    }
                } catch (e: Exception) {
                    MyToast(mContext, "异常 ${e.message}").show()
                }
            }
        }
    }

    /**
     * Must be called before the view is created. It places the received episodes into a list of
     * episodeCount slots by episodeCode, fills the gaps with drama-level placeholders, and
     * prepares a player for the first received episode. For example, episodeCount 30 with episodes
     * 1 to 8 gives slots 0 to 7 loaded and 22 placeholders. An empty input leaves the list empty.
     */
    fun initDataFromDetail(
        mainPlayerManager: MainPlayerManager,
        simpleDramaList: ArrayList<SimpleDrama>,
        playStartNum: Int
    ) {
        simpleDramaTotalList.clear()
        if (simpleDramaList.size > 0) {
            val totalEpisode: Int = simpleDramaList[0].episodeCount
            var existsPlayer = false
            for (ep in playerList) {
                // A player for the first episode is created only if none with its episodeId exists
                // yet and both its id and URL are present.
                if (ep.episodeId == simpleDramaList[0].episodeId) {
                    existsPlayer = true
                    break
                }
            }

            if (!existsPlayer) {
                if (simpleDramaList[0].episodeId != null && simpleDramaList[0].m3u8PlayUrl != null)
                    playerList.add(
                        mainPlayerManager.createPlayerPlus(
                            simpleDramaList[0].episodeId!!, simpleDramaList[0].m3u8PlayUrl!!
                        )
                    )
            }

            val tempSimpleDramaList = arrayOfNulls<SimpleDrama>(totalEpisode)
            for (sd in simpleDramaList) {
                // Episodes with codes outside 1..episodeCount are dropped. A later duplicate code
                // overwrites an earlier one.
                if (sd.episodeCode - 1 in 0 until totalEpisode) {
                    tempSimpleDramaList[sd.episodeCode - 1] = sd
                }
            }
            // Placeholders copy the drama fields of the first received episode. Episode fields are
            // not passed, so they take the constructor's defaults.
            for (i in 0 until tempSimpleDramaList.size) {
                if (tempSimpleDramaList[i] == null) {
                    tempSimpleDramaList[i] = SimpleDrama(
                        simpleDramaList[0].dramaId,
                        simpleDramaList[0].dramaName,
                        simpleDramaList[0].coverUrl,
                        simpleDramaList[0].dramaDescribe,
                        simpleDramaList[0].collected,
                        simpleDramaList[0].episodeCount,
                        simpleDramaList[0].dramaFreeType,
                        simpleDramaList[0].updateStatus,
                        filingNumber = simpleDramaList[0].filingNumber
                    )
                }
            }
            // After the fill loop every slot is non-null, so the cast to a non-null collection
            // holds.
            simpleDramaTotalList.addAll(tempSimpleDramaList.toList() as Collection<SimpleDrama>)
        }
        // Stored for onCreateView, which scrolls to this index.
        this.playStartNum = playStartNum
    }

    private var toLoginPosition = -1;
    /**
     * Result of the verify-code login opened when startOneKeyLogin fails. Result code 1100
     * continues through handleLoginSuccess with the user that was just cached.
     */
    val loginActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                handleLoginSuccess(UserInfoCache.getCache(mContext))
            }
        }


    val verifyCodeLoginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }

    /**
     * Return path from VideoDetailsActivity. With result 1200 and data, three cases follow: a
     * different episode of the current drama jumps to the returned slot through toPlayByPosition,
     * the same episode simply resumes, and a different drama shows an error toast. With 1200 and
     * no data, playback resumes.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 1200) {
                if (it.data != null) {
                    val dramaId = it.data!!.getStringExtra("dramaId")
                    val playStartNum = it.data!!.getIntExtra("playstartNum", 0);
                    val episodeId = it.data!!.getStringExtra("episodeId");


                    Log.e("TAG", "playStartNum: " + playStartNum);
                    Log.e("TAG", "currentSimpleDrama?.dramaId: " + currentSimpleDrama?.dramaId);
                    if (dramaId == currentSimpleDrama?.dramaId) {
                        Log.e("TAG", "dramaId: " + dramaId);
                        Log.e("TAG", "episodeCode: " + currentSimpleDrama?.episodeCode);
                        if (episodeId != currentSimpleDrama?.episodeId) {
                        toPlayByPosition(playStartNum)
                        } else {
                            Log.e("TAG", "playerPlay: " + playStartNum);
                            currentPlayerVH?.playerPlay()
                        }
                    } else {
                        MyToast(mContext, "数据异常").show()
                    }

                } else {
                    currentPlayerVH?.playerPlay()
                }

            }

        }


    /**
     * Loads the home feed in order: fetch the recommendations, overlay each drama's latest watched
     * episode from history, then resolve one play URL per drama, all before the list is published.
     * The finally block always builds the adapter, even after an error, possibly over an empty
     * list.
     */
    fun initDataFromHome(mContext: Context) {
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                // A reload starts from an empty feed.
                listRecommendDrama.clear()
                val result = withContext(Dispatchers.IO) {
                    queryRecommendList()
                }
                if (!result.success) {
                    MyToast(mContext, "获取数据失败").show()
                } else {
                    val listRecommend = result.result as List<RecommendDrama>
                    if (listRecommend.isNotEmpty()) {
                        val sb = StringBuffer()
                        for (i in listRecommend.indices) {
                            sb.append(listRecommend[i].dramaId)
                            if (i != listRecommend.size - 1) {
                                sb.append(",")
                            }
                        }
                        if (sb.toString().isNotEmpty()) {
                            try {
                                val historyResult =
                                    withContext(Dispatchers.IO) {
                                        queryLastedHistory(sb)
                                    }
                                if (historyResult.success) {
                                    val listHistory = historyResult.result
                                    // Because of the break, each history entry updates only the
                                    // first recommendation with a matching drama.
                                    for (lh in listHistory) {
                                        for (drama in listRecommend) {
                                            if (drama.dramaId == lh.dramaId) {
                                                drama.episodeId = lh.episodeId
                                                drama.episodeInfo?.episodeNum = lh.currentEpisode
                                                drama.episodeInfo?.name = "第${lh.currentEpisode}集"
                                                break
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                        // URLs are resolved one drama at a time, with one IO request each, and the
                        // loading dialog stays up until all of them return. A drama gets a URL
                        // only when exactly one resource comes back. A failed response or an
                        // exception sets fileType -1 and an empty URL, and a successful response
                        // with another count leaves the drama unchanged.
                        listRecommend.forEach { recommendDrama ->
                            val episodeInfo = ApiService.EpisodeInfo(
                                recommendDrama.dramaId, Constant.uid, mutableListOf(
                                    recommendDrama.episodeId
                                )
                            )

                            try {
                                val resourceResult =
                                    withContext(Dispatchers.IO) {
                                        queryEpisodeResources(episodeInfo)
                                    }
                                if (resourceResult.success) {
                                    val listResource = resourceResult.result as ArrayList<EpisodeResource>
                                    if (listResource.isNotEmpty() && listResource.size == 1) {
                                        recommendDrama?.episodeInfo?.fileType =
                                            listResource[0].fileType
                                        recommendDrama?.episodeInfo?.m3u8PlayUrl =
                                            listResource[0].m3u8PlayUrl
                                    }
                                } else {
                                    recommendDrama?.episodeInfo?.fileType = -1
                                    recommendDrama?.episodeInfo?.m3u8PlayUrl = ""
                                }
                            } catch (e: Exception) {
                                recommendDrama?.episodeInfo?.fileType = -1
                                recommendDrama?.episodeInfo?.m3u8PlayUrl = ""
                                Log.e(getTAG(), "异常 getPlayUrl: ${e.message}")
                            }
                        }
                        // The list is published only after every URL lookup has finished, and the
                        // adapter is created afterwards.
                        listRecommendDrama.addAll(listRecommend)
                    }
                    if (listRecommendDrama.size == 0) {
                        MyToast(mContext, "当前没有数据").show()
                    }
                }
            } catch (e: Exception) {
                MyToast(mContext, "加载异常 ${e.message}").show()
            } finally {
                dismissLoadingDialog()
                episodePlayerItemAdapter = NewEpisodePlayerItemAdapter(
                    mContext,
                    this@PlayerShowFragment,
                    mainPlayerManager,
                    simpleDramaTotalList,
                    isHome,
                    isTeenager,
                    lifecycleScope,
                    listRecommendDrama
                )
                binding.recyclerView.adapter = episodePlayerItemAdapter

                // Creates a player for the first item when it has a URL and no player for its
                // episode exists yet.
                if (listRecommendDrama.size > 0 && !playerList.any { it.episodeId == listRecommendDrama[0].episodeId }) {
                    listRecommendDrama[0].episodeInfo?.m3u8PlayUrl?.let {
                        playerList.add(mainPlayerManager.createPlayerPlus(listRecommendDrama[0].episodeId, it))
                    }
                }

                addAdapterEventListener()
            }
        }
    }

    /**
     * Turns a settled page into playback. A page counts as current only when exactly one item is
     * visible, that is, when the first and last visible positions are equal. While two pages are
     * partly visible, only the scroll-direction trackers are updated.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // 获取第一个可见视图的位置
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            if (firstVisibleItemPosition == lastVisibleItemPosition) {
                val holder = recyclerView.findViewHolderForLayoutPosition(
                    firstVisibleItemPosition
                ) as PlayerVH
                currentPlayerVH = holder
                currentPosition = firstVisibleItemPosition
                Log.e(getTAG(), "onScrolled: play")

                if (isHome) {
                    if (listRecommendDrama.isEmpty()) return
                    // A new episode on the page becomes current and starts playing. Coming back to
                    // the same episode only resumes its player.
                    if (currentRecommendDrama?.episodeId != listRecommendDrama[firstVisibleItemPosition].episodeId) {
                        currentRecommendDrama = listRecommendDrama[firstVisibleItemPosition]

                        // Loads more recommendations once fewer than 18 items lie after this one.
                        // With 30 items, position 12 gives 31 > 30 and triggers the load, while
                        // position 11 does not. loadRecommendList ignores the call while a load is
                        // running.
                        if (firstVisibleItemPosition + 19 > listRecommendDrama.size) {
                            loadRecommendList()
                        }
                        // Binds the player and starts playback, then resets the holder's
                        // per-episode state and restarts its progress updates. The seek listeners
                        // below move only the preview player.
                        currentViewHolderToPlay(currentRecommendDrama?.episodeId)
                        currentPlayerVH?.apply {
                            resetValidViewsData()
                            showBeianText()
                            startProgressUpdater()
                            // A drag moves the preview only when it is more than 1000 ms from the
                            // last applied position. Starting from 10000, a drag to 10800 is
                            // ignored, while 11200 seeks and becomes the new base.
                            onSeekListener = { newPosition ->
                                if (abs(newPosition - startProgress) > 1000 && !isSeeking) {
                                    safeSeekTo(newPosition)
                                    startProgress = newPosition
                                }
                            }
                            // When a touch starts, the base is reset, and the keyframe overlay is
                            // shown if the item has a URL.
                            onStartTouchSeekListener = {
                                startProgress = it
                                if (currentRecommendDrama?.episodeInfo?.m3u8PlayUrl != null) {
                                    currentPlayerVH?.binding?.KeyframesCardview?.visibility = View.VISIBLE
                                    currentPlayerVH?.binding?.imgKeyframes?.visibility = View.VISIBLE
                                }
                            }
                        }
                        // Points the preview player at this episode's URL. A null URL hides the
                        // keyframe area instead.
                        initPreviewPlayer(currentRecommendDrama?.episodeInfo?.m3u8PlayUrl)
                    } else {
                        currentPlayerVH?.playerPlay()
                    }
                } else {
                    // Detail mode: the title follows the page. A placeholder or a different
                    // episode is handled as a new episode, while the same loaded episode only
                    // re-checks gating and resumes.
                    binding.tvBack.text = simpleDramaTotalList[firstVisibleItemPosition]?.episodeName
                    if (simpleDramaTotalList[firstVisibleItemPosition]?.episodeId == null || currentSimpleDrama?.episodeId != simpleDramaTotalList[firstVisibleItemPosition]?.episodeId) {

                        currentSimpleDrama = simpleDramaTotalList[firstVisibleItemPosition]

                        // Prefetches unloaded slots up to eight positions ahead of and behind the
                        // new page before gating runs.
                        getBeforeAndAfterData(firstVisibleItemPosition)

                        // An episode with episodeFreeType 1 needs a cached user whose
                        // membershipStatus is not 0. Otherwise the page is locked: playback is
                        // blocked, the seekbar is disabled, the video is hidden, the VIP overlay
                        // shows the drama and episode names, and the user is prompted.
                        if (currentSimpleDrama != null && currentSimpleDrama!!.episodeFreeType == 1) {
                            var userInfo = UserInfoCache.getCache(mContext)
                            if (userInfo == null) {
                                currentPlayerVH?.isCanPlay = false
                                vipLayoutVisible()
                                currentPlayerVH!!.binding.seekBar.isEnabled = false
                                currentPlayerVH!!.binding.playerView.setVisibility(View.INVISIBLE)
                                currentPlayerVH!!.binding.tvInfo.text =
                                    "《${currentSimpleDrama?.dramaName}》 ${currentSimpleDrama?.episodeName}"

                                // With no cached user, the VIP dialog opens when
                                // Constant.isChannel() is true, and startOneKeyLogin runs
                                // otherwise. A logged-in user who is not VIP gets the VIP dialog.
                                if (UserInfoCache.getCache(mContext) == null) {
                                    if (Constant.isChannel()) {
                                        showOpenVipDialog()
                                    } else {
                                        startOneKeyLogin()
                                    }
                                } else if (!UserInfoCache.isVip(mContext)) {
                                    showOpenVipDialog()
                                }
                            } else if (userInfo.membershipStatus == 0) {
                                currentPlayerVH!!.isCanPlay = false
                                vipLayoutVisible()
                                currentPlayerVH!!.binding.seekBar.isEnabled = false
                                currentPlayerVH!!.binding.playerView.setVisibility(View.INVISIBLE)
                                currentPlayerVH!!.binding.tvInfo.text =
                                    "《${currentSimpleDrama?.dramaName}》 ${currentSimpleDrama?.episodeName}"

                                if (UserInfoCache.getCache(mContext) == null) {
                                    if (Constant.isChannel()) {
                                        showOpenVipDialog()
                                    } else {
                                        startOneKeyLogin()
                                    }
                                } else if (!UserInfoCache.isVip(mContext)) {
                                    showOpenVipDialog()
                                }
                            } else {
                                // Allowed episodes go through playShowForDetail, which also sets
                                // the next-episode URL and the preview.
                                playShowForDetail()
                            }
                        } else {
                            playShowForDetail()
                        }

                    } else {
                        // Returning to the same episode repeats the gate without prompting. A
                        // locked page only shows the VIP overlay, and an allowed page rebinds and
                        // plays.
                        if (simpleDramaTotalList[firstVisibleItemPosition] != null && simpleDramaTotalList[firstVisibleItemPosition].episodeFreeType == 1) {
                            var userInfo = UserInfoCache.getCache(mContext)
                            if (userInfo == null) {
                                vipLayoutVisible()
                            } else if (userInfo.membershipStatus == 0) {
                                vipLayoutVisible()
                            } else {
                                currentPlayerVH!!.binding.layoutVip.visibility = View.GONE
                                currentPlayerVH?.bindPlayerView(currentSimpleDrama?.episodeId ?: "")
                                currentPlayerVH?.playerPlay()
                            }
                        } else {
                            currentPlayerVH!!.binding.layoutVip.visibility = View.GONE
                            currentPlayerVH?.bindPlayerView(currentSimpleDrama?.episodeId ?: "")
                            currentPlayerVH?.playerPlay()
                        }
                    }

                }
            } else {
                // Mid-scroll tracking: moving down remembers the last visible position, and moving
                // up remembers the first visible one. A repeat of the same position returns early.
                if (dy > 0) {
                    if (lastVisibleItemPositionDown == lastVisibleItemPosition) return
                    lastVisibleItemPositionDown = lastVisibleItemPosition
                    val holder = recyclerView.findViewHolderForLayoutPosition(
                        firstVisibleItemPosition
                    ) as PlayerVH
                }
                if (dy < 0) {
                    if (lastVisibleItemPositionUp == firstVisibleItemPosition) return
                    lastVisibleItemPositionUp = firstVisibleItemPosition
                    val holder = recyclerView.findViewHolderForLayoutPosition(
                        firstVisibleItemPosition
                    ) as PlayerVH
                }
            }

        }


    }

    /**
     * Appends a new batch of recommendations, with at most one batch running at a time because of
     * isLoadingAfterData, which finally resets even on failure. The steps match initDataFromHome,
     * but an exception in any step, even a single URL lookup, abandons the whole batch with a
     * toast, and nothing is appended.
     */
    fun loadRecommendList() {
        if (isLoadingAfterData) return
        lifecycleScope.launch {
            try {
                isLoadingAfterData = true
                val result = withContext(Dispatchers.IO) {
                    queryRecommendList()
                }
                if (!result.success) {
                    MyToast(mContext, "获取数据失败").show()
                    return@launch
                }

                val listRecommend = result.result as List<RecommendDrama>
                if (listRecommend.isEmpty()) return@launch

                val sb = StringBuffer()
                for (i in listRecommend.indices) {
                    sb.append(listRecommend[i].dramaId)
                    if (i != listRecommend.size - 1) {
                        sb.append(",")
                    }
                }
                if (sb.toString().isNotEmpty()) {
                    try {
                        val historyResult =
                            withContext(Dispatchers.IO) {
                                queryLastedHistory(sb)
                            }
                        if (historyResult.success) {
                            val listHistory = historyResult.result
                            for (lh in listHistory) {
                                for (drama in listRecommend) {
                                    if (drama.dramaId == lh.dramaId) {
                                        drama.episodeId = lh.episodeId
                                        drama.episodeInfo?.episodeNum = lh.currentEpisode
                                        drama.episodeInfo?.name = "第${lh.currentEpisode}集"
                                        break
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                // URLs are resolved one at a time. A failed response leaves that drama's URL as
                // received, whereas the initial load marks it -1.
                listRecommend.forEach { recommendDrama ->
                    val episodeInfo = ApiService.EpisodeInfo(
                        recommendDrama.dramaId, Constant.uid, mutableListOf(
                            recommendDrama.episodeId
                        )
                    )

                    val resourceResult =
                        withContext(Dispatchers.IO) {
                            queryEpisodeResources(episodeInfo)
                        }
                    if (resourceResult.success) {
                        val listResource = resourceResult.result as ArrayList<EpisodeResource>
                        if (listResource.isNotEmpty() && listResource.size == 1) {
                            recommendDrama?.episodeInfo?.fileType = listResource[0].fileType
                            recommendDrama?.episodeInfo?.m3u8PlayUrl = listResource[0].m3u8PlayUrl
                        }
                    }
                }
                // Only the appended range is announced. With 20 items and 10 new ones, positions
                // 20 to 29 are inserted, and existing pages are not rebound.
                val currentSize = listRecommendDrama.size
                listRecommendDrama.addAll(listRecommend)
                episodePlayerItemAdapter?.notifyItemRangeInserted(currentSize, listRecommend.size)

            } catch (e: Exception) {
                MyToast(mContext, "加载异常 ${e.message}").show()
            } finally {
                isLoadingAfterData = false
            }
        }
    }

    /**
     * Resumes the current page: it rebinds the holder to the current episode id for the active
     * mode (an empty id when there is none), hides the pause icon and plays.
     */
    fun goOnPlay() {
        Log.e(getTAG(), "goOnplay: 继续播放")
        currentPlayerVH?.bindPlayerView(if (isHome) currentRecommendDrama?.episodeId ?: "" else currentSimpleDrama?.episodeId
            ?: "")
        currentPlayerVH?.binding?.imgPause?.visibility = View.GONE
        currentPlayerVH?.playerPlay()
    }

    fun pausePlay() {
        episodePlayerItemAdapter?.pausePlay()
    }


    /**
     * Playback pauses when the fragment stops. Detail mode also uploads the watch history of the
     * current holder.
     */
    override fun onStop() {
        super.onStop()
        episodePlayerItemAdapter?.pausePlay()
        if (!isHome) {
            currentPlayerVH?.uploadWatchHistory()
        }
    }

    /**
     * Home mode pauses when hidden and restarts the current recommendation when shown. isHidden is
     * updated first, so currentViewHolderToPlay sees the new value.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHidden = hidden

        Log.e(getTAG(), "onHiddenChanged: " + hidden)
        if (isHome) {
            if (hidden) {
                episodePlayerItemAdapter?.pausePlay()
            } else {
                currentViewHolderToPlay(currentRecommendDrama?.episodeId)
            }
        }

        if (!hidden) {
            initVipFloat()
        }
    }

    /**
     * Detail start index set by initDataFromDetail and read by onCreateView.
     */
    private var playStartNum: Int = 0
    /**
     * Starts the current detail episode once gating has passed. It needs currentPlayerVH, which
     * the scroll listener sets, because the holder is dereferenced with !!. It records the current
     * and next URLs, unlocks the page, plays, installs the seek listeners and retargets the
     * preview. It also runs after login or payment succeeds.
     */
    fun playShowForDetail() {
        currentPlayPath = currentSimpleDrama?.m3u8PlayUrl
        currentEpisodeId = currentSimpleDrama?.episodeId


        var temp = 0
        temp = currentSimpleDrama?.episodeCode ?: 0

        // episodeCode is 1-based, so it equals the next episode's index: code 3 looks at slot 3,
        // which holds episode 4. The last episode has no next slot and leaves nextPlayPath
        // unchanged.
        if (temp in 1..<simpleDramaTotalList.size) {

            val drama = simpleDramaTotalList[temp]

            // The next URL is kept only when the next episode is free or the cached user has
            // membershipStatus 1. This check requires status 1, while the page gate only rejects
            // 0.
            if (drama != null && drama.episodeFreeType == 1) {
                var userInfo = UserInfoCache.getCache(mContext)
                if (userInfo != null && userInfo.membershipStatus == 1) {
                    nextPlayPath = simpleDramaTotalList[temp]?.m3u8PlayUrl
                } else {
                    nextPlayPath = null
                }
            } else {
                nextPlayPath = simpleDramaTotalList[temp]?.m3u8PlayUrl
            }
        }

        currentPlayerVH!!.binding.layoutVip.visibility = View.GONE
        currentPlayerVH!!.binding.playerView.setVisibility(View.VISIBLE)

        currentPlayerVH?.isCanPlay = true
        currentViewHolderToPlay(currentSimpleDrama?.episodeId)
        currentPlayerVH?.apply {
            resetValidViewsData()
            showBeianText()
            startProgressUpdater()  // 启动进度更新
            // The same preview-only seek handling as home mode, except that currentSimpleDrama's
            // URL decides whether the overlay is shown.
            onSeekListener = { newPosition ->
                // 处理拖动事件
                if (abs(newPosition - startProgress) > 1000 && !isSeeking) {
                    safeSeekTo(newPosition)
                    startProgress = newPosition
                }
            }
            onStartTouchSeekListener = {
                startProgress = it
                if (currentSimpleDrama?.m3u8PlayUrl != null) {
                    currentPlayerVH?.binding?.KeyframesCardview?.visibility = View.VISIBLE
                    currentPlayerVH?.binding?.imgKeyframes?.visibility = View.VISIBLE
                }
            }
        }

        initPreviewPlayer(currentSimpleDrama?.m3u8PlayUrl)
    }


    /**
     * For each of the eight slots after and then before the page, a placeholder starts
     * loadEpisodeAndConvertData for its page of eight. lifecycleScope launches on the immediate
     * main dispatcher, so on the main thread the flag is set before the next iteration. Each
     * direction therefore starts at most one fetch per call, and later gaps wait for another
     * settle.
     */
    private fun getBeforeAndAfterData(firstVisibleItemPosition: Int) {
        for (i in 1..8) {
            if (firstVisibleItemPosition + i < simpleDramaTotalList.size) {
                val drama = simpleDramaTotalList[firstVisibleItemPosition + i]
                if (drama?.episodeId == null) {
                    Log.e(getTAG(), "onScrolled: episodeId == null " + (firstVisibleItemPosition + i))
                    if (!isLoadingAfterData) {
                        Log.e(getTAG(), "onScrolled: 没有数据，加载数据")
                        lifecycleScope.launch {
                            isLoadingAfterData = true
                            try {
                                loadEpisodeAndConvertData(
                                    firstVisibleItemPosition + i
                                )
                            } catch (e: Exception) {
                                MyToast(mContext, "异常 ${e.message}").show()
                            } finally {
                                isLoadingAfterData = false
                            }
                        }
                    }
                } else {
                    Log.e(getTAG(), "onScrolled: 有数据，直接开始准备 " + (firstVisibleItemPosition + i))
                }
            }
        }
        // The backward pass uses its own flag, so it can run alongside the forward fetch.
        for (i in 1..8) {
            if (firstVisibleItemPosition - i > 0 && firstVisibleItemPosition - i < simpleDramaTotalList.size) {
                val drama = simpleDramaTotalList[firstVisibleItemPosition - i]
                if (drama?.episodeId == null) {
                    if (!isLoadingBeforeData) {
                        lifecycleScope.launch {
                            isLoadingBeforeData = true
                            try {
                                loadEpisodeAndConvertData(
                                    firstVisibleItemPosition - i
                                )
                            } catch (e: Exception) {
                                MyToast(mContext, "异常 ${e.message}").show()
                            } finally {
                                isLoadingBeforeData = false
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * While paused, the float shows the static resource instead of the Glide animation.
     */
    override fun onPause() {
        super.onPause()
        if (binding.vipFloatLayout.visibility == View.VISIBLE) {
            Glide.with(this).clear(binding.vipFloatIv)
            binding.vipFloatIv.setImageResource(R.raw.gif_vip_float)
        }
    }

    /**
     * Pauses every tracked player. The preview player is not included.
     */
    fun pauseAllPlayer() {
        playerList.forEach {
            it.exoPlayer?.safePause()
        }
    }

    /**
     * Releases every tracked player, stops the holder's progress updates, and releases the preview
     * player after clearing its surface.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (binding.vipFloatLayout.visibility == View.VISIBLE) {
            Glide.with(this).clear(binding.vipFloatIv)
        }
        playerList.forEach {
            it.exoPlayer?.safeRelease()
        }
        currentPlayerVH?.stopProgressUpdater()
        previewPlayer?.clearVideoSurface()
        previewPlayer?.safeRelease()
    }

    /**
     * A preview error only stops the preview; nothing else is touched here.
     */
    private var previewListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Log.e(getTAG(), "onPlayerError: 预览播放器 出错")
            previewPlayer?.safeStop()
        }
    }

    /**
     * Retargets the single preview player at playUrl and renders it into the current holder's
     * keyframe view. currentPlayerVH must already point at the page, because the surface is taken
     * from it.
     */
    fun initPreviewPlayer(playUrl: String?) {
        if (playUrl == null) {
            currentPlayerVH?.binding?.llKeyframes?.setVisibility(View.GONE)
            return
        }
        // An existing player is detached from the listener and stopped before reuse, so the
        // listener added below stays registered once. When there is no player yet, a new one is
        // created.
        previewPlayer?.let {
            it.removeListener(previewListener)
            it.safeStop()
        } ?: run {
            previewPlayer = previewPlayerManager.createNewPlayer()
        }
        // Passing true to setMediaSource resets the position to the start of the new media.
        previewPlayer?.setMediaSource(
            (mContext.applicationContext as MyApplication).createPreviewNewMediaSource(
                Uri.parse(playUrl)
            ), true
        )
        previewPlayer?.addListener(previewListener)

        previewPlayer?.setVideoSurfaceView(currentPlayerVH?.binding?.imgKeyframes)
        previewPlayer?.safePrepare()
        Log.e(getTAG(), "initPreviewPlayer: 预览播放器准备完成")
    }

    /**
     * The slot at position must already exist and carry a dramaId, because the !! throws
     * otherwise. Every caller wraps this call in a try/catch.
     */
    suspend fun loadEpisodeAndConvertData(
        position: Int
    ) {
        // Requests page position / 8 + 1 of eight episodes for the slot's drama, so position 17
        // asks for page 3. On failure it shows a toast and returns without touching the list.
        var result = withContext(Dispatchers.IO) {
            RetrofitClient.getInstance().apiService.getShortDramaEpisodesList(
                simpleDramaTotalList[position]?.dramaId!!,
                Constant.uid,
                position / 8 + 1,
                8
            )
        }
        if (!result.success) {
            MyToast(mContext, "获取短剧信息失败 ${result.message}").show()
            return
        }
        val shortDrama = result.result as ShortDrama

        // The resources for all episode ids on the page are resolved in a single request.
        val ids = mutableListOf<String>()
        for (episode in shortDrama.episodeList) {
            ids.add(episode.id)
        }
        val episodeInfo = ApiService.EpisodeInfo(
            shortDrama.id, Constant.uid, ids
        )
        val resourceResult =
            withContext(Dispatchers.IO) {
                queryEpisodeResources(episodeInfo)
            }

        if (resourceResult.success) {
            val listResource = resourceResult.result as ArrayList<EpisodeResource>
            for (episode in shortDrama.episodeList) {
                if (listResource.size > 0) {
                    // Each episode takes the resource whose episodeId matches its id. An episode
                    // without a match, or with an empty URL, ends up with an empty URL and
                    // fileType -1.
                    val episodeResource = listResource.find {
                        episode.id == it.episodeId
                    }
                    if (episodeResource != null) {
                        episode.fileType = episodeResource.fileType
                        episode.m3u8PlayUrl = episodeResource.m3u8PlayUrl
                    }
                }
                if (episode.m3u8PlayUrl.isNullOrEmpty()) {
                    episode.m3u8PlayUrl = ""
                    episode.fileType = -1
                }

                // episodeNum is 1-based, so the fetched episode fills the placeholder at
                // episodeNum - 1 in place and that page is redrawn.
                simpleDramaTotalList[episode.episodeNum - 1]?.apply {
                    episodeId = episode.id
                    episodeName = episode.name
                    episodeDescribe = episode.episodeDescribe
                    m3u8PlayUrl = episode.m3u8PlayUrl
                    episodeCode = episode.episodeNum
                    liked = episode.likeStatus == 1
                    likeCount = episode.likeCount
                    fileType = episode.fileType
                    episodeFreeType = episode.freeType
                }
                // Each filled slot is redrawn on its own. An episodeNum outside the list throws,
                // and the callers catch it.
                episodePlayerItemAdapter?.notifyItemChanged(episode.episodeNum - 1)
            }
        } else {
            // A failed resource lookup leaves every slot of the page unchanged.
            MyToast(mContext, "获取播放链接失败 ${resourceResult.message}").show()
        }
    }

    /**
     * Hides the float for VIP users. Teenager mode returns before touching it.
     */
    private fun initVipFloat() {
        if (isTeenager) return
        if (!UserInfoCache.isVip(mContext)) {
            if (binding.vipFloatLayout.visibility == View.GONE) {
            }
        } else {
            binding.vipFloatLayout.visibility = View.GONE
        }
    }

    /**
     * Handles the adapter's open-VIP action. Without a cached user, the VIP dialog opens when
     * Constant.isChannel() is true, and startOneKeyLogin runs otherwise. With a user,
     * OpenVipTypeHelper decides and may ask for the dialog through the callback.
     */
    private fun handleOpenVip() {
        if (UserInfoCache.getCache(mContext) == null) {
            if (Constant.isChannel()) {
                showOpenVipDialog()
            } else {
                startOneKeyLogin()
            }
        } else {
            var openVipTypeHelper = OpenVipTypeHelper(lifecycleScope)
            openVipTypeHelper.toOpenVip(
                mContext,
                this@PlayerShowFragment.getTAG(),
                false,
                true,
                object : OpenVipTypeHelper.OnOpenVipCallBack {
                    override fun onShowOpenVipDialog() {
                        showOpenVipDialog()
                    }

                    override fun isVipOpen() {}
                })
        }
    }

    /**
     * On success, control continues in handleLoginSuccess. On failure,
     * VerifyCodeLoginDialogActivity opens, and its result returns through
     * loginActivityResultLauncher.
     */
    private fun startOneKeyLogin() {
        var loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(mContext, object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                handleLoginSuccess(userInfo)
            }

            override fun onOneKeyLoginFailure() {
                var intent = Intent(mContext, VerifyCodeLoginDialogActivity::class.java)
                loginActivityResultLauncher.launch(intent)
            }
        })
    }

    /**
     * A user with membershipStatus 0 is sent into the VIP flow, and playback resumes only when the
     * helper reports isVipOpen. Any other status, or a null user, refreshes the float and calls
     * playShowForDetail directly.
     */
    private fun handleLoginSuccess(userInfo: UserInfo?) {
        if (userInfo != null && userInfo.membershipStatus == 0) {
            var openVipTypeHelper = OpenVipTypeHelper(lifecycleScope)
            openVipTypeHelper.toOpenVip(
                mContext,
                this@PlayerShowFragment.getTAG(),
                false,
                true,
                object : OpenVipTypeHelper.OnOpenVipCallBack {
                    override fun onShowOpenVipDialog() {
                        showOpenVipDialog()
                    }

                    override fun isVipOpen() {
                        initVipFloat()
                        playShowForDetail()
                    }
                })
        } else {
            initVipFloat()
            playShowForDetail()
        }
    }

    /**
     * Shows the shared dialog unless it is already added and showing. Every call sets the
     * pay-success listener after show; on payment it refreshes the user and restarts the current
     * detail episode.
     */
    private fun showOpenVipDialog() {
        if (openVipDialog == null) {
            openVipDialog = OpenVipDialog(getTAG())
        }
        if (openVipDialog?.isAdded == true && openVipDialog?.dialog?.isShowing == true) {
            return
        }
        openVipDialog?.show(childFragmentManager, "VipOpenDialog")
        openVipDialog?.onPaySuccessListener = {
            getUserInfo()
            playShowForDetail()
        }
    }

    private fun setupDragAndAttach() {
        var dX = 0f
        var dY = 0f
        var startX = 0f
        var startY = 0f
        binding.vipFloatLayout.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY
                    startX = view.x
                    startY = view.y
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val newX = event.rawX + dX
                    val newY = event.rawY + dY
                    val maxX = binding.root.width.toFloat() - view.width
                    val maxY = binding.root.height.toFloat() - view.height
                    view.x = newX.coerceIn(AutoSizeUtils.dp2px(mContext, 16f).toFloat(), maxX)
                    view.y = newY.coerceIn(AutoSizeUtils.dp2px(mContext, 118f).toFloat(), maxY)
                }

                MotionEvent.ACTION_UP -> {
                    attachToSide(view)
                    // 移动距离很小时视为点击
                    if (abs(view.x - startX) < 20f && abs(view.y - startY) < 20f) {
                        binding.vipFloatLayout.performClick()
                    }
                }
            }
            true
        }
    }

    // 松手后吸附到最近的左右边缘
    private fun attachToSide(view: View) {
        val parentWidth = binding.root.width
        val viewWidth = view.width
        val targetX = if (view.x + viewWidth / 2 < parentWidth / 2) {
            AutoSizeUtils.dp2px(mContext, 16f).toFloat()
        } else {
            (parentWidth - viewWidth - AutoSizeUtils.dp2px(mContext, 16f)).toFloat()
        }
        ObjectAnimator.ofFloat(view, "x", view.x, targetX).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Scroll-direction trackers that the listener's mid-scroll branch uses to ignore repeated
     * positions.
     */
    private var lastVisibleItemPositionDown = 0
    private var lastVisibleItemPositionUp = 0

    /**
     * Held so that vipLayoutVisible can cancel the previous infinite shine before starting a new
     * one.
     */
    private var vipShineAnimator: ObjectAnimator? = null
    /**
     * The animation is posted so that both widths are measured before it starts. The shine image
     * sweeps from 0 to the button width minus half its own width, every 900 ms, until the next call
     * cancels it and starts its own.
     */
    private fun vipLayoutVisible() {
        currentPlayerVH!!.binding.layoutVip.visibility = View.VISIBLE
        currentPlayerVH!!.binding.tvOpenVip.post {
            val parentWidth = (currentPlayerVH!!.binding.tvOpenVip.width)
            val moveDistance = parentWidth.toFloat() - (currentPlayerVH!!.binding.openVipGuangxiaoIv.width.toFloat() / 2)

            vipShineAnimator?.cancel()
            vipShineAnimator = ObjectAnimator.ofFloat(
                currentPlayerVH!!.binding.openVipGuangxiaoIv,
                "translationX",
                0f,
                moveDistance
            ).apply {
                duration = 900
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }


    /**
     * Binds the holder to the episode (an empty id when it is null) and plays, unless the fragment
     * is hidden.
     */
    private fun currentViewHolderToPlay(episodeId: String?) {
        Log.e(getTAG(), "currentViewHolderToPlay: episodeId = $episodeId")
        if (!isHidden) {
            currentPlayerVH?.bindPlayerView(episodeId ?: "")
            currentPlayerVH?.play()
        }
    }

    fun safeSeekTo(positionMs: Int) {
        // Only the preview player is moved; the main player's position is not changed here. With
        // calls at 0, 200 and 350 ms, the first and third seek and the second is dropped.
        val currentTime = System.currentTimeMillis()

        // 防抖：300ms 内不执行新的 seek 操作
        if (currentTime - lastSeekTime > 300) {
            // 执行时间点设置操作
            previewPlayer?.seekTo(positionMs.toLong())

            // 更新最后一次设置时间
            lastSeekTime = currentTime
        }
    }

}
