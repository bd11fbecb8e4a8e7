/*
 * Runs a vertical feed of short-drama pages. Each page is a RecyclerView item driven by its own
 * ExoPlayerPlus, and the feed has two modes chosen by isHome: a home feed backed by
 * listRecommendDrama, or one series backed by simpleDramaList. bind picks the model, finds or
 * creates a player in playerShowFragment.playerList, seeks to the saved position and wires every
 * control. The attach and detach callbacks keep visibleViewHolderList current and pause pages that
 * leave the screen. playerPlay starts playback, the ProgressUpdater loop and a playbackSync
 * refresh of the cached user. ProgressUpdater then polls every 300 ms to move the seek bar, count
 * normal-speed time and hand off to the next item. Constant.playSpeedValue and
 * Constant.firstPlayerPosition carry the speed and a resume position across holders.
 */
package com.telmelio.duanjuapp.playerShow.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.media3.common.Player
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemPlayerEpisodeBinding
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.login.LoginHelper
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.playerShow.bean.RecommendDrama
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.playerShow.controller.ExoPlayerPlus
import com.telmelio.duanjuapp.playerShow.controller.MainPlayerManager
import com.telmelio.duanjuapp.playerShow.controller.ValidViewsUtil
import com.telmelio.duanjuapp.playerShow.controller.playbackSpeed
import com.telmelio.duanjuapp.playerShow.controller.safePause
import com.telmelio.duanjuapp.playerShow.controller.safePlay
import com.telmelio.duanjuapp.playerShow.controller.safePrepare
import com.telmelio.duanjuapp.playerShow.controller.safeStop
import com.telmelio.duanjuapp.playerShow.view.PlayerShowFragment
import com.telmelio.duanjuapp.playerShow.view.queryUserInfo
import com.telmelio.duanjuapp.square.adapter.DialogJujiGridAdapter
import com.telmelio.duanjuapp.square.adapter.DialogJujiTabAdapter
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean
import com.telmelio.duanjuapp.square.bean.JujiTabBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.EventBusNotifyEvent
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.utils.getNumberFormatStr
import com.telmelio.duanjuapp.utils.getTimeFormatByMillis
import com.telmelio.duanjuapp.widget.OpenVipDialog
import com.telmelio.duanjuapp.widget.ShareDialog
import com.telmelio.duanjuapp.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * isHome picks which list backs the items and which model fields every holder reads. isTeenager
 * hides the VIP card and the action column. playerShowFragment owns playerList, the pool of
 * players that holders search by episode id before creating a new one. It also receives position
 * jumps and the speed label.
 */
class NewEpisodePlayerItemAdapter(
    private val context: Context,
    var playerShowFragment: PlayerShowFragment,
    val mainPlayerManager: MainPlayerManager,
    private var simpleDramaList: ArrayList<SimpleDrama>,
    val isHome: Boolean,
    val isTeenager: Boolean,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val listRecommendDrama: ArrayList<RecommendDrama>?
) : RecyclerView.Adapter<NewEpisodePlayerItemAdapter.PlayerVH>() {

    val TAG = "PlayerShowAdapter"
    /**
     * Holds the holders currently attached to the window. onViewVisible adds to it and
     * onViewInvisible removes from it. pausePlay and the pause-icon checks walk it.
     */
    private var visibleViewHolderList = ArrayList<PlayerVH>()

    /**
     * Called with true when the episode picker panel opens over the player, and with false when
     * the panel closes or playback jumps to another position.
     */
    var onPlayerSizeChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Receives the adapter position of the item whose video is ending, from ProgressUpdater's
     * hand-off branch.
     */
    var onPlayNextPlayerListener: ((Int) -> Unit)? = null
    /**
     * Called with true when a long press shows the 2x tip. Called with false when playerPlay or
     * the end of the gesture hides it.
     */
    var onDoubleSpeedShowChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Home mode only. Taps on the name row and on tvSkitsMore pass the recommended drama and the
     * bind-time position.
     */
    var onToDetailListener: ((dramaBean: RecommendDrama, index: Int) -> Unit)? = null
    /**
     * Series mode only. Taps on the name row pass the drama id and episode id after both have been
     * checked for null.
     */
    var onToDramaDetailListener: ((dramaId: String, episodeId: String) -> Unit)? = null
    /**
     * Called from ProgressUpdater when normal-speed time passes validViewsDuration. Exactly one
     * argument is non-null, matching isHome.
     */
    var onValidViewFinish: ((simpleDrama: SimpleDrama?, recommendDrama: RecommendDrama?) -> Unit)? =
        null
    /**
     * Called when the VIP card below the player is tapped.
     */
    var toOpenVipAction: (() -> Unit)? = null

    /**
     * Set during ACTION_MOVE once the vertical travel passes 300 px in the direction that would
     * change the speed. ACTION_UP reads it. It is adapter-wide, so it is shared by all holders.
     */
    private var isValidMove: Boolean = false
    /**
     * True from a long press until the end of that gesture. A release commits a speed change only
     * while it is set.
     */
    private var isShowDoubleSpeedView = false

    /**
     * Whether 2x is locked. It decides whether the tip asks for an upward or a downward swipe, and
     * which speed a committed release stores.
     */
    var isDoubleSpeed = false
    /**
     * Clear-screen toggle shared by every holder. bind, the end of a gesture and playerPlay all
     * reapply it.
     */
    private var isFullScreenShow = false
    var toVerifyCodeLoginAction: ((Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerVH {
        return PlayerVH(
            context, ItemPlayerEpisodeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Home mode counts the recommended list, and a null list gives zero items. Series mode counts
     * simpleDramaList.
     */
    override fun getItemCount(): Int {
        return if (isHome) listRecommendDrama?.size ?: 0 else simpleDramaList.size
    }

    override fun onBindViewHolder(holder: PlayerVH, position: Int) {
        Log.e(TAG, "onBindViewHolder: position = $position")
        holder.bind(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewAttachedToWindow(holder: PlayerVH) {
        super.onViewAttachedToWindow(holder)
        // Only records visibility and adjusts the pause icon. Playback is started through play,
        // not here.
        holder.onViewVisible()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewDetachedFromWindow(holder: PlayerVH) {
        super.onViewDetachedFromWindow(holder)
        // Pauses the player, stops the progress loop and may upload watch history.
        holder.onViewInvisible()
    }

    override fun onViewRecycled(holder: PlayerVH) {
        super.onViewRecycled(holder)
        Log.e(TAG, "onViewRecycled: viewholder ${holder.currentSimpleDrama?.episodeId} 被回收")
        // Detaches and stops the player but keeps mainPlayer, so the next bind of this holder
        // takes the reuse branch and only swaps the media source.
        holder.releaseAndClear()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun pausePlay() {
        // Pauses every attached holder, including partly visible neighbours, not only the centred
        // page.
        visibleViewHolderList.forEach { holder ->
            holder.playerPause()
        }
    }

    /**
     * Holds one page's views and the player for its current episode. The holder is recycled across
     * positions, so bind and releaseAndClear reset its per-episode fields.
     */
    inner class PlayerVH(
        val context: Context, val binding: ItemPlayerEpisodeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var tabAdapter: DialogJujiTabAdapter? = null
        var playUrl: String? = null
        var currentSimpleDrama: SimpleDrama? = null
        var currentRecommendDrama: RecommendDrama? = null
        private var touchStartY = 0f
        /**
         * The ProgressUpdater posted on progressHandler. It is null while stopped, which tells
         * startProgressUpdater to create a new one.
         */
        private var progressRunnable: Runnable? = null
        val progressHandler = Handler(Looper.getMainLooper())
        /**
         * Duration in ms, read at bind time. It sets the seek bar maximum, and ProgressUpdater's
         * end-of-video checks measure the remaining time against it.
         */
        var durationLength = 0
        /**
         * Survives recycling. bind either reuses it with a new media source or, for a fresh
         * holder, finds or creates one in the fragment's pool.
         */
        var mainPlayer: ExoPlayerPlus? = null
        /**
         * Set by tab taps that scroll the grid, and cleared when the user touches the grid.
         */
        var isTabCheck = false
        /**
         * Set once the buffered position is within 100 ms of the duration. releaseAndClear clears
         * it.
         */
        var isCacheFinish = false
        var dramaId: String? = null
        var episodeId: String? = null
        /**
         * Stays at -1 until a positive duration is read. ProgressUpdater ignores the valid-view
         * threshold while it is -1.
         */
        var validViewsDuration = -1
        /**
         * Once set, onValidViewFinish no longer fires for this holder.
         */
        var isUploadValidViews = false
        /**
         * Pending fade-out of the filing-number label. Recycling and detaching remove it, so it
         * cannot run against a page that has moved on.
         */
        private var beianTextRunnable: Runnable? = null

        // 是否是可播放（有可能会出现打开vip或者登录）
        var isCanPlay = true
        /**
         * Milliseconds of normal-speed play, advanced by 300 on each ProgressUpdater tick.
         * resetValidViewsData clears it only while it is under 3000.
         */
        var normalPlayTime = 0
        var tryCount = 2
        /**
         * Armed when under 2000 ms remain. A tick with under 600 ms left then hands off to the
         * next item.
         */
        var isLoadNext = false
        /**
         * Adapter position captured in bind. It is passed to the detail and next-item callbacks.
         */
        var currentPosition = 0
        var onStartTouchSeekListener: ((seekProgress: Int) -> Unit)? = null
        var onSeekListener: ((seekProgress: Int) -> Unit)? = null
        /**
         * Episodes for the picker. JujiLoadJob fills it on the first open, and later opens reuse
         * it.
         */
        val episodeNumlist: ArrayList<AllEpisodeBean> = ArrayList()
        /**
         * Picker tabs, one per chunk of up to 30 episodes. initJujiAdapter rebuilds it each time
         * it runs.
         */
        val tabList = ArrayList<JujiTabBean>()

        /**
         * Rebinds the recycled holder to position. It picks the model by mode, refreshes the
         * views, attaches a player prepared but not playing, and sets every click and touch
         * listener again, replacing the ones from the previous bind.
         */
        fun bind(position: Int) {
            isLoadNext = false
            tryCount = 2
            currentPosition = position
            if (isHome) {
                binding.layoutBottom.visibility = View.GONE
                binding.tvSkitsMore.visibility = View.VISIBLE
                binding.imageSkitsCover.visibility = View.VISIBLE
                binding.tvSkitsName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // With a null list the views are switched to home layout, but no model, player or
                // listeners are set.
                if (listRecommendDrama == null) {
                    return
                }
                currentRecommendDrama = listRecommendDrama[position]
                dramaId = currentRecommendDrama?.dramaId
                episodeId = currentRecommendDrama?.episodeId
                playUrl = currentRecommendDrama?.episodeInfo?.m3u8PlayUrl
                updateRecommendDramaView(currentRecommendDrama!!)
            } else {
                binding.layoutBottom.visibility = View.VISIBLE
                binding.llDoubleSpeed.visibility = View.GONE
                binding.llSkitsInfo.visibility = View.VISIBLE
                binding.tvSkitsMore.visibility = View.GONE
                binding.imageSkitsCover.visibility = View.GONE
                binding.tvSkitsName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.mipmap.ic_more_white, 0
                )
                currentSimpleDrama = simpleDramaList[position]
                dramaId = currentSimpleDrama!!.dramaId
                episodeId = currentSimpleDrama!!.episodeId
                playUrl = currentSimpleDrama!!.m3u8PlayUrl
                updateShortDramaView(currentSimpleDrama!!)

                // Series pages start with the picker closed, so the host is told the player is
                // back at normal size.
                onPlayerSizeChangeListener?.invoke(false)
            }
            // Reapplies the shared clear-screen state, since this holder may last have shown a
            // page in the other state.
            setClearScreenView(isFullScreenShow)

            binding.llShortDramaInfo.visibility = View.GONE
            if (isTeenager) {
                binding.vipCardLayout.visibility = View.GONE
            } else {
                if (UserInfoCache.isVip(context)) {
                    binding.vipCardLayout.visibility = View.GONE
                } else {
                    binding.vipCardLayout.visibility = View.VISIBLE
                }
                // Posted so widths are measured first. The shine slides from 0 to the card width
                // minus its own width: a 360 px card and a 60 px shine give 0 to 300. Each pass
                // takes 900 ms and repeats forever.
                binding.guangxiaoIv.post {
                    val parentWidth = binding.vipCardLayout.width
                    val startX = 0f
                    val endX = parentWidth.toFloat() - binding.guangxiaoIv.width

                    val animator = ObjectAnimator.ofFloat(binding.guangxiaoIv, "translationX", startX, endX)
                    animator.duration = 900
                    animator.repeatCount = ObjectAnimator.INFINITE
                    animator.start()
                }
                binding.vipCardLayout.setOnClickListener {
                    toOpenVipAction?.invoke()
                }
            }

            // A player is attached only when both the URL and the episode id are present.
            // Otherwise a toast is shown and mainPlayer is dropped.
            if (!playUrl.isNullOrEmpty() && !episodeId.isNullOrEmpty()) {
                // A fresh holder first takes a pooled player already holding this episode. Only if
                // none exists does it create one and add it to the pool.
                if (mainPlayer == null) {
                    for (exoPlayerPlus in playerShowFragment.playerList) {
                        if (exoPlayerPlus.episodeId == episodeId) {
                            mainPlayer = exoPlayerPlus
                            Log.e(TAG, "bind: 从现存列表中取播放器")
                            break
                        }
                    }

                    if (mainPlayer == null) {
                        mainPlayer = mainPlayerManager.createPlayerPlus(episodeId!!, playUrl!!)
                        playerShowFragment.playerList.add(mainPlayer!!)
                        Log.e(TAG, "bind: 创建新播放器，并存到列表中")
                    }
                } else {
                    Log.e(TAG, "bind: 当前是复用的viewHolder")
                    // A recycled holder keeps its player and swaps the source only when the
                    // episode changed. resetPosition is false because seekTo follows below.
                    if (mainPlayer?.episodeId != episodeId) {
                        mainPlayer?.exoPlayer?.setMediaSource(
                            (context.applicationContext as MyApplication).createNewMediaSource(
                                Uri.parse(playUrl)
                            ), false
                        )
                        mainPlayer?.episodeId = episodeId!!
                        Log.e(TAG, "bind: 给复用viewHolder重新设置视频源")
                    }
                }
                // Series mode prefers Constant.firstPlayerPosition, which tvSkitsMore stores in
                // home mode, and falls back to the episode's saved position. The constant is then
                // cleared, so only the first bind uses it. For example, a home page left at 12000
                // ms makes the next series bind seek to 12000.
                var playPosition = if (isHome) {
                    currentRecommendDrama?.playPosition ?: 0L
                } else {
                    if (Constant.firstPlayerPosition != 0L) {
                        Constant.firstPlayerPosition
                    } else {
                        currentSimpleDrama?.playPosition ?: 0L
                    }
                }
                Constant.firstPlayerPosition = 0
                L.e("TAG", "播放位置：$playPosition=========$position")
                mainPlayer?.exoPlayer?.seekTo(playPosition)
                mainPlayer?.exoPlayer?.safePrepare()
                mainPlayer?.exoPlayer?.playbackSpeed = Constant.playSpeedValue
                binding.playerView.player = mainPlayer?.exoPlayer
                binding.playerView.tag = episodeId
                // Prepared at the stored speed with playWhenReady false, so the page is ready but
                // silent until play or a tap starts it.
                mainPlayer?.exoPlayer?.playWhenReady = false
                // Removed again in releaseAndClear, which passes the same per-holder instance.
                mainPlayer?.exoPlayer?.addListener(playerListener)

                // Only a positive duration also sets the valid-view threshold. Otherwise
                // validViewsDuration keeps its previous value.
                durationLength = if (mainPlayer?.exoPlayer?.duration == null) {
                    0
                } else {
                    mainPlayer?.exoPlayer?.duration!!.toInt()
                }
                if (durationLength > 0) {
                    validViewsDuration = ValidViewsUtil.getValidViewsStandard(durationLength)
                }
                binding.seekBar.max = durationLength
                binding.seekBarBig.max = durationLength
                binding.tvDuration.text = "/" + getTimeFormatByMillis(durationLength)
                binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this, this@NewEpisodePlayerItemAdapter))

                // If the picker panel is open, a tap only closes it. Otherwise the tap toggles
                // between play and pause and shows or hides the pause icon to match.
                binding.playerView.setOnClickListener {
                    if (binding.llShortDramaInfo.visibility == View.VISIBLE) {
                        binding.llShortDramaInfo.visibility = View.GONE
                        binding.seekBar.visibility = View.VISIBLE
                        onPlayerSizeChangeListener?.invoke(false)
                    } else {
                        if (mainPlayer?.exoPlayer?.isPlaying == true) {
                            playerPause()
                            binding.imgPause.visibility = View.VISIBLE
                        } else {
                            playerPlay()
                            binding.imgPause.visibility = View.GONE
                        }
                    }
                }
                // Ignored while the picker is open. Otherwise playback switches to 2x at once,
                // starting first if paused, and the tip appears. A locked 2x asks for a downward
                // swipe to exit, an unlocked one asks for an upward swipe to lock. Returning true
                // stops the click listener from also firing.
                binding.playerView.setOnLongClickListener {
                    if (binding.llShortDramaInfo.visibility == View.VISIBLE) {
                        return@setOnLongClickListener false
                    } else {
                        isShowDoubleSpeedView = true
                        onDoubleSpeedShowChangeListener?.invoke(true)

                        if (mainPlayer?.exoPlayer?.isPlaying == false) {
                            playerPlay()
                            binding.imgPause.visibility = View.GONE
                        }
                        mainPlayer?.exoPlayer?.playbackSpeed = 2f
                        binding.llDoubleSpeedTip.visibility = View.VISIBLE
                        if (Constant.playSpeedValue == 2f) {
                            binding.llDoubleSpeedTip.setBackgroundResource(R.drawable.shape_bg_ll_20_black)
                            binding.imgDsTrend.setImageResource(R.mipmap.to_move_down)
                            binding.tvDsTip.text = "下滑退出倍速"
                            binding.tvDsTip.setTextColor(Color.WHITE)
                            isDoubleSpeed = true
                        } else {
                            binding.llDoubleSpeedTip.setBackgroundResource(R.drawable.shape_bg_ll_20_black)
                            binding.imgDsTrend.setImageResource(R.mipmap.to_move_up)
                            binding.tvDsTip.text = "上滑锁定倍速"
                            binding.tvDsTip.setTextColor(Color.WHITE)
                            isDoubleSpeed = false
                        }
                        // Home mode leaves the tip state to the host. Series mode shows the speed
                        // row in the bottom bar in place of the drama info.
                        if (isHome) {
                            onDoubleSpeedShowChangeListener?.invoke(isShowDoubleSpeedView)
                        } else {
                            binding.layoutBottom.visibility = View.VISIBLE
                            binding.llDoubleSpeed.visibility = View.VISIBLE
                            binding.llSkitsInfo.visibility = View.GONE
                        }
                        setClearScreenView(true)
                    }
                    true
                }
                // Always returns false, so the view's own click and long-press detection still
                // receive every event.
                binding.playerView.setOnTouchListener { v, event ->
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Every gesture starts unarmed with the long-press flag cleared. A
                            // long press later in the same gesture sets the flag.
                            isValidMove = false
                            isShowDoubleSpeedView = false
                            touchStartY = event.y
                        }

                        // A vertical travel of more than 300 px arms the change. While 2x is
                        // locked, a downward swipe arms a return to 1x. Otherwise an upward swipe
                        // arms locking 2x. The speed is written to Constant only on an armed
                        // release, so sliding back before letting go keeps the old speed.
                        MotionEvent.ACTION_MOVE -> {
                            val currentY = event.y
                            val moveY = currentY - touchStartY
                            if (isDoubleSpeed) {
                                if (moveY > 0 && abs(moveY) > 300) {
                                    isValidMove = true
                                    binding.llDoubleSpeedTip.setBackgroundResource(R.drawable.shape_bg_ll_20_white)
                                    binding.imgDsTrend.setImageResource(R.mipmap.lock)
                                    binding.tvDsTip.text = "松手退出倍速"
                                    binding.tvDsTip.setTextColor(Color.parseColor("#242933"))
                                } else {
                                    isValidMove = false
                                    binding.llDoubleSpeedTip.setBackgroundResource(R.drawable.shape_bg_ll_20_black)
                                    binding.imgDsTrend.setImageResource(R.mipmap.to_move_down)
                                    binding.tvDsTip.text = "下滑退出倍速"
                                    binding.tvDsTip.setTextColor(Color.WHITE)
                                }
                            } else {
                                if (moveY < 0 && abs(moveY) > 300) {
                                    isValidMove = true
                                    binding.llDoubleSpeedTip.setBackgroundResource(R.drawable.shape_bg_ll_20_white)
                                    binding.imgDsTrend.setImageResource(R.mipmap.unlock)
                                    binding.tvDsTip.text = "松手锁定倍速"
                                    binding.tvDsTip.setTextColor(Color.parseColor("#242933"))
                                } else {
                                    isValidMove = false
                                    binding.llDoubleSpeedTip.setBackgroundResource(R.drawable.shape_bg_ll_20_black)
                                    binding.imgDsTrend.setImageResource(R.mipmap.to_move_up)
                                    binding.tvDsTip.text = "上滑锁定倍速"
                                    binding.tvDsTip.setTextColor(Color.WHITE)
                                }
                            }
                        }

                        // Commits only when a long press happened and the swipe was armed. For
                        // example: unlocked, long press, drag up 350 px, release gives a stored
                        // speed of 2f and a locked tip for 1000 ms. Any other release hides the
                        // tip at once. In both cases the player then takes
                        // Constant.playSpeedValue, so an unlocked release drops back to 1x.
                        MotionEvent.ACTION_UP -> {
                            if (isShowDoubleSpeedView && isValidMove) {
                                Constant.playSpeedValue = if (isDoubleSpeed) 1f else 2f
                                if (Constant.playSpeedValue == 2f) {
                                    isDoubleSpeed = true
                                    binding.imgDsTrend.setImageResource(R.mipmap.lock)
                                    binding.tvDsTip.text = "已锁定2.0倍速"
                                    // Also mirrors the new speed onto the fragment's speed button
                                    // label.
                                    playerShowFragment.binding.tvMoreSpeed.text =
                                        "${Constant.playSpeedValue}x"
                                } else {
                                    isDoubleSpeed = false
                                    binding.imgDsTrend.setImageResource(R.mipmap.unlock)
                                    binding.tvDsTip.text = "已恢复1x倍速"
                                    playerShowFragment.binding.tvMoreSpeed.text = "倍速"
                                }
                                Handler(Looper.getMainLooper()).postDelayed({
                                    binding.llDoubleSpeedTip.visibility = View.GONE
                                }, 1000)
                            } else {
                                binding.llDoubleSpeedTip.visibility = View.GONE
                            }
                            // Reset before the callback below, so home mode reports false.
                            isValidMove = false
                            isShowDoubleSpeedView = false
                            if (isHome) {
                                onDoubleSpeedShowChangeListener?.invoke(isShowDoubleSpeedView)
                            } else {
                                binding.layoutBottom.visibility = View.VISIBLE
                                binding.llDoubleSpeed.visibility = View.GONE
                                binding.llSkitsInfo.visibility = View.VISIBLE
                                onDoubleSpeedShowChangeListener?.invoke(false)
                            }
                            mainPlayer?.exoPlayer?.playbackSpeed = Constant.playSpeedValue

                            setClearScreenView(isFullScreenShow)
                        }
                    }
                    false
                }
            } else {
                MyToast(context, "获取视频链接失败").show()
                mainPlayer = null
            }

            // Opens the detail for the current model. Series mode refuses when either id is
            // missing.
            binding.nameLayout.setOnClickListener {
                if (isHome) {
                    if (currentRecommendDrama != null) {
                        onToDetailListener?.invoke(currentRecommendDrama!!, currentPosition)
                    }
                } else {
                    if (dramaId == null || episodeId == null) {
                        MyToast(context, "数据异常").show()
                        return@setOnClickListener
                    }
                    onToDramaDetailListener?.invoke(dramaId!!, episodeId!!)
                }
            }

            // Flips the adapter-wide flag. Other holders pick it up on their next bind or gesture
            // end.
            binding.imgScreenChange.setOnClickListener {
                isFullScreenShow = !isFullScreenShow
                setClearScreenView(isFullScreenShow)
            }
            binding.tvSkitsMore.setOnClickListener {
                // Stores where this page is, so the series bind that follows resumes at the same
                // point through Constant.firstPlayerPosition.
                Constant.firstPlayerPosition = mainPlayer?.exoPlayer?.currentPosition ?: 0L
                Log.e(
                    TAG,
                    "bind: Constant.firstPlayerPosition = ${Constant.firstPlayerPosition}"
                )
                onToDetailListener?.invoke(currentRecommendDrama!!, currentPosition)
            }
            // The empty listener makes the panel clickable, so taps on it are consumed there.
            binding.llShortDramaInfo.setOnClickListener {
            }
            // Tapping the VIP overlay closes the picker panel and restores the normal-size,
            // uncleared layout.
            binding.layoutVip.setOnClickListener {
                binding.llShortDramaInfo.visibility = View.GONE
                onPlayerSizeChangeListener?.invoke(false)
                setClearScreenView(false)
            }
            // Opens the picker and hides the seek bar. The first open loads episodes through
            // JujiLoadJob; later opens reuse episodeNumlist and only rebuild the adapters.
            binding.tvSkitsCount.setOnClickListener {
                binding.llShortDramaInfo.visibility = View.VISIBLE
                setClearScreenView(true)
                binding.seekBar.visibility = View.GONE
                onPlayerSizeChangeListener?.invoke(true)
                if (episodeNumlist.size == 0) {
                    lifecycleScope.launch {
                        JujiLoadJob(this@PlayerVH).run()
                    }
                } else {
                    initJujiAdapter()
                }
            }
            binding.likeLayout.setOnClickListener {
                if (dramaId == null || episodeId == null) {
                    MyToast(context, "数据异常").show()
                    return@setOnClickListener
                }
                // thumbUp true means the tap adds a like. Removing a like goes through the
                // confirmation dialog.
                val thumbUp = if (isHome) {
                    currentRecommendDrama != null && !currentRecommendDrama!!.liked
                } else {
                    currentSimpleDrama != null && !currentSimpleDrama!!.liked
                }
                // Inside apply, binding is the dialog's own binding, not the holder's. cancelTv is
                // relabelled as the confirm button and is the one that runs liked.
                if (!thumbUp) {
                    // 之前是点赞状态--弹窗
                    TipsDialog(context, "确认取消收藏吗？", "取消后可能找不到本剧哦～").apply {
                        binding.cancelTv.text = "确认"
                        binding.confirmTv.text = "再想想"
                        show()
                        binding.cancelTv.setOnClickListener {
                            liked(thumbUp, dramaId!!, episodeId!!)
                            dismiss()
                        }
                    }
                } else {
                    liked(thumbUp, dramaId!!, episodeId!!)
                }
            }
            binding.collectLayout.setOnClickListener {
                // Reads the follow state from the icon's selected flag rather than the model, so
                // it matches what this page last displayed. Following happens at once; unfollowing
                // asks first.
                val collect = !binding.imgChasingDramas.isSelected
                val dramaName = if (isHome) {
                    currentRecommendDrama?.dramaInfo?.name ?: ""
                } else {
                    currentSimpleDrama?.dramaName ?: ""
                }
                if (dramaId == null) {
                    MyToast(context, "数据异常").show()
                    return@setOnClickListener
                }
                if (collect) {
                    collect(collect, dramaId!!, dramaName)
                } else {
                    TipsDialog(context, "确认取消追剧吗？", "取消后可能找不到本剧哦～").apply {
                        binding.cancelTv.text = "确认"
                        binding.confirmTv.text = "再想想"
                        show()
                        binding.cancelTv.setOnClickListener {
                            collect(collect, dramaId!!, dramaName)
                            dismiss()
                        }
                    }
                }
            }
            binding.shareLayout.setOnClickListener {
                // Builds the poster from whichever model matches the mode. Missing fields become
                // empty strings or zero, and the fourth argument is always empty here.
                val sharePosterBean = if (isHome) {
                    ShareDialog.SharePosterBean(
                        currentRecommendDrama?.dramaInfo?.coverUrl ?: "",
                        currentRecommendDrama?.dramaInfo?.name ?: "",
                        currentRecommendDrama?.dramaInfo?.shortDramaDescribe ?: "",
                        "",
                        currentRecommendDrama?.dramaInfo?.episodeCount ?: 0
                    )
                } else {
                    ShareDialog.SharePosterBean(
                        currentSimpleDrama?.coverUrl ?: "",
                        currentSimpleDrama?.dramaName ?: "",
                        currentSimpleDrama?.dramaDescribe ?: "",
                        "",
                        currentSimpleDrama?.episodeCount ?: 0
                    )
                }
                // The cast needs the context to be an Activity. Once a poster is made, the like,
                // follow and share buttons on this page are hidden.
                ShareDialog(context as Activity, sharePosterBean).apply {
                    sharePosterListener = {
                        this@PlayerVH.binding.likeLayout.visibility = View.GONE
                        this@PlayerVH.binding.collectLayout.visibility = View.GONE
                        this@PlayerVH.binding.shareLayout.visibility = View.GONE
                    }
                    show()
                }
            }

            binding.tvOpenVip.setOnClickListener { // 登录

                // Without a cached user, channel builds open the pay dialog and other builds run
                // one-key login. After login, whatever the result, playback jumps to position, the
                // bind argument captured when the listener was set.
                val user = UserInfoCache.getCache(context) ?: run {
                    if (Constant.isChannel()) {
                        val openSelfDialog = OpenVipDialog(TAG)
                        openSelfDialog.show(
                            playerShowFragment.childFragmentManager, "VipOpenDialog"
                        )
                        openSelfDialog.onPaySuccessListener = {
                            binding.layoutVip.visibility = View.GONE
                            playerPlay()
                        }
                    } else {
                        LoginHelper(lifecycleScope).startOneKeyLogin(context, object : LoginHelper.LoginCallback {
                            override fun onLoginResult(
                                success: Boolean,
                                userInfo: UserInfo?,
                                errorCode: String?,
                                errorMessage: String?
                            ) {
                                Log.e(TAG, "一键登陆当前剧集为: ====${position}")
                                Log.e(TAG, "onLoginResult: 登陆成功，重新去首页一键登陆为: $position")
                                goOnPlayByPosition(position)
                            }
                        })
                    }
                    return@setOnClickListener
                }

                // A membershipStatus of 0 opens the pay dialog, and a successful payment hides the
                // overlay and plays. Any other value hides the overlay and lets the fragment
                // resume through playShowForDetail.
                if (user.membershipStatus == 0) {
                    val openSelfDialog = OpenVipDialog("PlayerShowActivity")
                    openSelfDialog.show(
                        playerShowFragment.childFragmentManager, "VipOpenDialog"
                    )
                    openSelfDialog.onPaySuccessListener = {
                        binding.layoutVip.visibility = View.GONE
                        playerPlay()
                    }
                    return@setOnClickListener
                }
                binding.layoutVip.visibility = View.GONE
                playerShowFragment.playShowForDetail()
            }
        }

        /**
         * Returns the views to their defaults, stops the player and unhooks its listener. It keeps
         * mainPlayer and the player's pool entry so that a later bind can reuse them.
         */
        fun releaseAndClear() {
            binding.playerView.visibility = View.VISIBLE
            binding.layoutVip.visibility = View.GONE
            binding.seekBar.isEnabled = true
            binding.llKeyframes.visibility = View.GONE
            binding.KeyframesCardview.visibility = View.GONE
            binding.imgKeyframes.visibility = View.GONE
            isLoadNext = false
            isCacheFinish = false
            isCanPlay = true
            binding.playerView.player = null
            mainPlayer?.exoPlayer?.safeStop()
            mainPlayer?.exoPlayer?.removeListener(playerListener)
            beianTextRunnable?.let {
                binding.beianTv.removeCallbacks(it)
            }
        }

        /**
         * One instance per holder, so the removeListener call in releaseAndClear matches the
         * addListener call in bind.
         */
        var playerListener: Player.Listener = PlayerVhPlayerListener(this, this@NewEpisodePlayerItemAdapter)

        /**
         * False while the 2x tip is visible, even before a lock, because the long press already
         * plays at 2x. Otherwise true only when the stored speed is 1.
         */
        fun isNormalSpeedPlay(): Boolean {
            return if (binding.llDoubleSpeedTip.visibility == View.VISIBLE) {
                false
            } else Constant.playSpeedValue == 1f
        }

        fun bindPlayerView(episodeId: String) {
            binding.playerView.player = mainPlayer?.exoPlayer
            binding.playerView.tag = episodeId
        }

        fun playerStop() {
            mainPlayer?.exoPlayer?.safeStop()
        }

        /**
         * Rebinds the surface, then plays only while the VIP overlay is hidden. The tip, bottom
         * bar, speed and clear-screen state are reset either way. It restarts the progress loop,
         * launches playerVhPlay when both ids exist, and always launches playbackSync.
         */
        fun playerPlay() {
            bindPlayerView(episodeId ?: "")
            if (binding.layoutVip.visibility == View.GONE) mainPlayer?.exoPlayer?.safePlay()

            binding.llDoubleSpeedTip.visibility = View.GONE
            if (isHome) {
                onDoubleSpeedShowChangeListener?.invoke(false)
            } else {
                binding.layoutBottom.visibility = View.VISIBLE
                binding.llDoubleSpeed.visibility = View.GONE
                binding.llSkitsInfo.visibility = View.VISIBLE
                onDoubleSpeedShowChangeListener?.invoke(false)
            }
            mainPlayer?.exoPlayer?.playbackSpeed = Constant.playSpeedValue
            setClearScreenView(isFullScreenShow)
            startProgressUpdater()
            if (dramaId != null && episodeId != null) {
                Log.e(TAG, "playerPlay: 刷新收藏")
                lifecycleScope.launch {
                    playerVhPlay(this@NewEpisodePlayerItemAdapter, this@PlayerVH)
                }
            }
            lifecycleScope.launch {
                playbackSync(this@PlayerVH, this@NewEpisodePlayerItemAdapter)
            }
        }

        fun playerPause() {
            mainPlayer?.exoPlayer?.safePause()
        }

        fun collect(isCollect: Boolean, dramaId: String, dramaName: String) {
            lifecycleScope.launch {
                CollectDramaJob(isCollect, this@PlayerVH, this@NewEpisodePlayerItemAdapter, dramaId, dramaName).run()
            }
        }

        /**
         * likeId receives the episode id from the like button.
         */
        fun liked(isLiked: Boolean, dramaId: String, likeId: String) {
            lifecycleScope.launch {
                playerVhLiked(isLiked, this@PlayerVH, this@NewEpisodePlayerItemAdapter, dramaId, likeId)
            }
        }

        /**
         * Each call cancels the previous fade, so repeated calls keep the label fully visible
         * until 3000 ms after the last one, then fade it over 1000 ms.
         */
        fun showBeianText() {
            // 显示备案号
            binding.beianTv.visibility = View.VISIBLE
            binding.beianTv.alpha = 1f

            // 移除之前的延迟任务，避免多次触发叠加
            beianTextRunnable?.let {
                binding.beianTv.removeCallbacks(it)
            }

            // 创建新的延迟任务
            beianTextRunnable = Runnable {
                // 渐隐效果
                binding.beianTv.animate().alpha(0f).setDuration(1000).withEndAction {
                    binding.beianTv.visibility = View.GONE
                    binding.beianTv.alpha = 1f // 重置alpha值，为下次显示做准备
                }
            }

            // 发送任务，3秒后执行
            binding.beianTv.postDelayed(beianTextRunnable!!, 3000)
        }

        fun resetValidViewsData() {
            // Discards short stretches only. For example, 2700 becomes 0 while 4200 is kept.
            if (normalPlayTime < 3000) {
                normalPlayTime = 0
            }
        }

        fun startProgressUpdater() {
            if (progressRunnable == null) {
                progressRunnable = ProgressUpdater(this, this@NewEpisodePlayerItemAdapter)
            }
            // Removing before posting keeps a single loop even after repeated calls, because
            // ProgressUpdater reposts itself.
            progressHandler.removeCallbacks(progressRunnable!!)
            progressHandler.post(progressRunnable!!)
        }

        fun stopProgressUpdater() {
            progressRunnable?.let {
                progressHandler.removeCallbacks(it)
                // Clearing the reference makes the next start create a new ProgressUpdater.
                progressRunnable = null
            }
        }

        // 开始播放，绑定播放器画面和ui
        fun play() {
            Log.e(TAG, "play: isCanPlay = $isCanPlay")
            // When isCanPlay is false the page stays as it is, but watch history is still
            // uploaded.
            if (isCanPlay) {
                // 画面bind，数据bind
                mainPlayer?.exoPlayer?.safePrepare()
                playerPlay()

                binding.imgPause.visibility = View.GONE
            }

            uploadWatchHistory()
        }

        fun onViewVisible() {
            var isHadPlay = false
            // return@forEach only ends the current iteration. The flag stays true once any
            // attached player is playing.
            visibleViewHolderList.forEach { holder ->
                if (holder.mainPlayer?.exoPlayer?.isPlaying == true) {
                    isHadPlay = true
                    return@forEach
                }
            }

            // The pause icon is hidden only when no attached holder is playing and this player
            // exists but is paused.
            if (!isHadPlay && mainPlayer?.exoPlayer?.isPlaying == false) {
                binding.imgPause.visibility = View.GONE
            }

            visibleViewHolderList.add(this)
        }

        fun onViewInvisible() {
            playerPause()
            // playerPlay starts the updater again when this item is played next.
            stopProgressUpdater()
            visibleViewHolderList.remove(this)
            // Hides the pause icon of the first remaining holder that is not playing.
            for (holder in visibleViewHolderList) {
                if (holder.mainPlayer?.exoPlayer?.isPlaying == false) {
                    holder.binding.imgPause.visibility = View.GONE
                    break
                }
            }

            beianTextRunnable?.let {
                binding.beianTv.removeCallbacks(it)
            }

            // Positions under 1000 ms skip the upload, so a page swiped past within its first
            // second records nothing.
            if ((mainPlayer?.exoPlayer?.currentPosition ?: 0L) < 1000) {
                return
            }
            uploadWatchHistory()
        }

        /**
         * Writes the current position back into the model, so a later bind resumes there, and
         * builds WatchInfo from the model. Series mode also stores the JSON under
         * WATCH_HISTORY_DATA and posts WATCH_HISTORY_UPLOAD_COMPLETE. Both modes then send the
         * record through submitWatchHistory in a coroutine.
         */
        fun uploadWatchHistory() {
            val info = if (isHome) {
                currentRecommendDrama?.playPosition = mainPlayer?.exoPlayer?.currentPosition ?: 0
                // Home mode falls back to episode number 1 when episodeInfo is missing.
                WatchInfo(
                    Constant.channel,
                    currentRecommendDrama!!.episodeInfo?.episodeNum ?: 1,
                    currentRecommendDrama!!.dramaId,
                    currentRecommendDrama!!.episodeId,
                    uid = Constant.uid,
                    dramaName = currentRecommendDrama!!.dramaInfo.name,
                    coverUrl = currentRecommendDrama!!.dramaInfo.coverUrl,
                    episodeCount = currentRecommendDrama!!.dramaInfo.episodeCount,
                    playTime = mainPlayer?.exoPlayer?.currentPosition
                )
            } else {
                currentSimpleDrama?.playPosition = mainPlayer?.exoPlayer?.currentPosition ?: 0
                WatchInfo(
                    Constant.channel,
                    currentSimpleDrama!!.episodeCode,
                    currentSimpleDrama!!.dramaId,
                    currentSimpleDrama!!.episodeId,
                    uid = Constant.uid,
                    dramaName = currentSimpleDrama!!.dramaName,
                    coverUrl = currentSimpleDrama!!.coverUrl,
                    episodeCount = currentSimpleDrama!!.episodeCount,
                    playTime = mainPlayer?.exoPlayer?.currentPosition
                )
            }

            if (!isHome) {
                val watchHistoryStr = Gson().toJson(info)
                SharedPreferencesHelper(context).putString(
                    "WATCH_HISTORY_DATA", watchHistoryStr
                )
                EventBus.getDefault().post(EventBusNotifyEvent(Constant.WATCH_HISTORY_UPLOAD_COMPLETE))
            }
            lifecycleScope.launch {
                submitWatchHistory(info)
            }
        }

        // 切换清屏状态，处理按钮显示
        fun setClearScreenView(isClear: Boolean) {
            // Clear mode hides the info and action columns. Normal mode shows the info, shows the
            // actions outside teenager mode, and refreshes the subtitle as the episode name and
            // description joined by a bar.
            if (isClear) {
                binding.imgScreenChange.setImageResource(R.mipmap.not_full_screen)
                binding.llInfo.visibility = View.GONE
                binding.llAction.visibility = View.GONE
            } else {
                binding.imgScreenChange.setImageResource(R.mipmap.full_screen)
                binding.llInfo.visibility = View.VISIBLE
                if(isTeenager){
                    binding.llAction.visibility = View.GONE
                }else{
                    binding.llAction.visibility = View.VISIBLE

                    if (isHome) {
                        binding.tvSkitsSmallTitle.setContent(
                            currentRecommendDrama?.episodeInfo?.name + "|" + currentRecommendDrama?.dramaInfo?.shortDramaDescribe
                        )
                    } else {
                        binding.tvSkitsSmallTitle.setContent(currentSimpleDrama?.episodeName + "|" + currentSimpleDrama?.dramaDescribe)
                    }
                }
            }
        }

        /**
         * Fills the series page from the model. Images load with Glide, using grey while loading
         * and a dark colour on error.
         */
        fun updateShortDramaView(shortDrama: SimpleDrama) {
            binding.beianTv.text = shortDrama.filingNumber ?: ""
            Glide.with(context)
                .load(shortDrama.coverUrl)
                .placeholder(R.color.gray_be)
                .error(R.color.black_81)
                .into(binding.imageSkitsCover)

            binding.tvSkitsName.text = shortDrama.dramaName
            binding.tvSkitsSmallTitle.setContent(shortDrama.episodeName + "|" + shortDrama.dramaDescribe)
            // A count of zero shows 1 when the model is liked and 0 otherwise. Any other count
            // goes through getNumberFormatStr.
            if (shortDrama.likeCount == 0L) {
                if (shortDrama.liked) {
                    binding.tvThumbsUpCount.text = "1"
                } else {
                    binding.tvThumbsUpCount.text = "0"
                }
            } else {
                binding.tvThumbsUpCount.text = getNumberFormatStr(shortDrama.likeCount)
            }

            // The selected flag set here is what the follow button reads to decide between
            // following and unfollowing.
            if (shortDrama.collected) {
                binding.imgChasingDramas.isSelected = true
                binding.imgChasingDramas.setImageResource(R.mipmap.chased_dramas)
                binding.tvChasingDramas.text = "已追剧"
            } else {
                binding.imgChasingDramas.isSelected = false
                binding.imgChasingDramas.setImageResource(R.mipmap.chasing_dramas)
                binding.tvChasingDramas.text = "追剧"
            }
            if (shortDrama.liked) {
                binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up_had)
            } else {
                binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up)
            }
            // dramaFreeType 0 and 1 each get their own tag, and any other value gets the third.
            val dramaTag = if (shortDrama.dramaFreeType == 0) {
                "限时全免"
            } else if (shortDrama.dramaFreeType == 1) {
                "vip免费"
            } else {
                "全免"
            }
            binding.tvSkitsCount.text =
                "选集 · 全" + shortDrama.episodeCount + "集 · " + dramaTag
        }

        /**
         * Home counterpart that reads dramaInfo and episodeInfo. A missing episodeInfo does not
         * compare equal to 0L, so the count goes through getNumberFormatStr with 0.
         */
        fun updateRecommendDramaView(recommendDrama: RecommendDrama) {
            binding.beianTv.text = recommendDrama.dramaInfo.filingNumber ?: ""
            Glide.with(context)
                .load(recommendDrama.dramaInfo.coverUrl)
                .placeholder(R.color.gray_be)
                .error(R.color.black_81)
                .into(binding.imageSkitsCover)

            binding.tvSkitsName.text = recommendDrama.dramaInfo.name
            binding.tvSkitsSmallTitle.setContent(recommendDrama.episodeInfo?.name + "|" + recommendDrama.dramaInfo.shortDramaDescribe)
            if (recommendDrama.episodeInfo?.likeCount == 0L) {
                if (recommendDrama.liked) {
                    binding.tvThumbsUpCount.text = "1"
                } else {
                    binding.tvThumbsUpCount.text = "0"
                }
            } else {
                binding.tvThumbsUpCount.text =
                    getNumberFormatStr(recommendDrama.episodeInfo?.likeCount ?: 0L)
            }

            binding.tvSkitsMore.text =
                "观看完整短剧 · 全" + recommendDrama.dramaInfo.episodeCount + "集"

            if (recommendDrama.collected) {
                binding.imgChasingDramas.isSelected = true
                binding.imgChasingDramas.setImageResource(R.mipmap.chased_dramas)
                binding.tvChasingDramas.text = "已追剧"
            } else {
                binding.imgChasingDramas.isSelected = false
                binding.imgChasingDramas.setImageResource(R.mipmap.chasing_dramas)
                binding.tvChasingDramas.text = "追剧"
            }
            if (recommendDrama.liked) {
                binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up_had)
            } else {
                binding.imgThumbsUp.setImageResource(R.mipmap.thumbs_up)
            }
        }

        private fun initJujiAdapter() {
            // Splits the episodes into tabs of 30. For example, 65 episodes give 1-30, 31-60 and
            // 61-65, and a one-episode chunk gets a single number as its label.
            val groupedByThirty = episodeNumlist.chunked(30)
            tabList.clear()
            groupedByThirty.forEach { list ->
                val tabBean = if (list.first() == list.last()) {
                    JujiTabBean(
                        list.first().episodeNum.toString(),
                        list.first().episodeNum,
                        list.first().episodeNum
                    )
                } else {
                    JujiTabBean(
                        list.first().episodeNum.toString() + "-" + list.last().episodeNum.toString(),
                        list.first().episodeNum,
                        list.last().episodeNum
                    )
                }
                tabList.add(tabBean)
            }
            if (tabList.isNotEmpty()) {
                tabList[0].checked = true
            }
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.recyclerViewJujiTab.layoutManager = layoutManager
            tabAdapter = DialogJujiTabAdapter(context, tabList)
            binding.recyclerViewJujiTab.adapter = tabAdapter
            tabAdapter?.setOnItemClickListener { data ->
                isTabCheck = true
                val gm = binding.recyclerViewJuji.layoutManager as GridLayoutManager
                // Scrolls the six-column grid to firstJuji - 1, which is the right cell when
                // episode n sits at index n-1.
                gm.scrollToPositionWithOffset(tabList[data].firstJuji - 1, 0)
            }

            // juji
            binding.recyclerViewJuji.layoutManager = GridLayoutManager(context, 6)
            val jujiAdapter = DialogJujiGridAdapter(context, episodeNumlist)
            // The grid gets the current series episode id. Home mode has no SimpleDrama here and
            // passes an empty string.
            jujiAdapter.episodeId = currentSimpleDrama?.episodeId ?: ""
            binding.recyclerViewJuji.adapter = jujiAdapter
            // Converts the tapped episode number to a zero-based position, so episode 7 becomes
            // position 6.
            jujiAdapter.setOnItemClickListener { data ->
                // 跳转播放
                goOnPlayByPosition(episodeNumlist[data].episodeNum - 1)
            }
        }

        /**
         * Asks the fragment to play the given position, then restores the normal layout with the
         * picker closed and the seek bar visible.
         */
        fun goOnPlayByPosition(position: Int) {
            onPlayerSizeChangeListener?.invoke(false)
            playerShowFragment.toPlayByPosition(position)

            binding.llShortDramaInfo.visibility = View.GONE
            setClearScreenView(false)
            binding.seekBar.visibility = View.VISIBLE
        }

        /**
         * Fills the picker header from the series model, builds the tabs and grid, and adds a
         * JujiScrollListener to the grid.
         */
        fun loadShortDramaDetailView(simpleDrama: SimpleDrama) {
            Glide.with(context)
                .load(simpleDrama.coverUrl)
                .placeholder(R.color.gray_be)
                .error(R.color.black_81)
                .into(binding.imageView)
            binding.nameTv.text = simpleDrama.dramaName
            binding.tvFreeType.text =
                if (simpleDrama.dramaFreeType == 0) "限时全免" else if (simpleDrama.dramaFreeType == 1) "vip免费" else "全免"
            // updateStatus 1 and 2 each get their own label, and any other value gets the third.
            val updateStatus =
                if (simpleDrama.updateStatus == 1) "连载中" else if (simpleDrama.updateStatus == 2) "已完结" else "停更"
            binding.tvUpdateState.text = "$updateStatus 全${simpleDrama.episodeCount}集"
            initJujiAdapter()
            binding.recyclerViewJuji.addOnScrollListener(JujiScrollListener(this))
            // Touching the grid clears isTabCheck. Returning false still lets the grid handle the
            // touch.
            binding.recyclerViewJuji.setOnTouchListener { v, event ->
                isTabCheck = false
                false
            }
        }
    }
}

/**
 * The holder's progress loop, posted every 300 ms on its progressHandler so the seek bar and toast updates happen on
 * the UI thread. It keeps reposting even when not playing, so the loop keeps polling after a pause, until
 * stopProgressUpdater removes it: when the item leaves the screen, ends, or its fragment is destroyed.
 */
class ProgressUpdater(
    private val vh: NewEpisodePlayerItemAdapter.PlayerVH,
    private val adapter: NewEpisodePlayerItemAdapter
) : Runnable {
    override fun run() {
        // The nested scopes let the body use holder fields and adapter listeners unqualified.
        // Where names clash, the holder's member wins.
        with(adapter) { with(vh) {
            if (mainPlayer?.exoPlayer?.isPlaying == true) {
                val playPosition = mainPlayer?.exoPlayer?.currentPosition ?: 0L
                binding.seekBar.progress = playPosition.toInt()
                val bufferedPosition = mainPlayer?.exoPlayer?.bufferedPosition ?: 0L
                val duration = mainPlayer?.exoPlayer?.duration ?: 0L
                // Within 100 ms of the duration the buffer counts as complete. The flag keeps the
                // log from repeating.
                if (abs(bufferedPosition - duration) < 100L && !isCacheFinish) {
                    isCacheFinish = true
                    Log.e(TAG, "run: 当前视频${currentSimpleDrama?.episodeId}缓冲完成")
                }
                // Only playback at normal speed counts towards a valid view
                if (isNormalSpeedPlay()) {
                    // Time is counted in fixed 300 ms steps per tick rather than read from the
                    // player, so 40 ticks give 12000.
                    normalPlayTime += 300
                    // Fires once when the count passes the threshold. For example, a 15000
                    // threshold passes on the 51st tick, at 15300.
                    if (normalPlayTime > validViewsDuration && validViewsDuration != -1 && !isUploadValidViews) {
                        if (isHome) {
                            onValidViewFinish?.invoke(null, currentRecommendDrama)
                        } else {
                            onValidViewFinish?.invoke(currentSimpleDrama, null)
                        }
                        isUploadValidViews = true
                    }
                }
                // Under 2000 ms left arms the hand-off once. Home mode also shows a toast.
                if (durationLength - playPosition < 2000L && !isLoadNext) {
                    isLoadNext = true
                    if (isHome) {
                        MyToast(context, "即将播放下一集").show()
                    }
                }
                // Under 600 ms left with the hand-off armed, a task runs 300 ms later that pauses
                // this page, tells the host to move on from currentPosition, disarms and rewinds
                // to 0.
                if (durationLength - playPosition < 600L) {
                    if (isLoadNext) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            playerPause()
                            onPlayNextPlayerListener?.invoke(currentPosition)
                            isLoadNext = false
                            mainPlayer?.exoPlayer?.seekTo(0L)
                        }, 300L)
                    } else {
                        isLoadNext = false
                        mainPlayer?.exoPlayer?.seekTo(0L)
                    }
                }
            }
            // This reposts even when not playing, so the loop keeps polling after a pause until it is
            // stopped.
            progressHandler.postDelayed(this@ProgressUpdater, 300L)
        } }
    }
}

/**
 * Refreshes the cached user info on each play and updates the VIP card visibility.
 */
suspend fun playbackSync(
    vh: NewEpisodePlayerItemAdapter.PlayerVH,
    adapter: NewEpisodePlayerItemAdapter
) {
    with(adapter) { with(vh) {
        // Any failure of the query ends the sync quietly, leaving the cache and the card as they
        // were.
        val result = try {
            withContext(Dispatchers.IO) {
                queryUserInfo()
            }
        } catch (e: Exception) {
            return
        }

        try {
            // Only a successful result replaces the cached user, and the VIP card is then
            // re-decided from that cache.
            if (result.success) {
                UserInfoCache.cache(context, result.result as UserInfo)
                if (isTeenager) {
                    binding.vipCardLayout.visibility = View.GONE
                } else {
                    if (UserInfoCache.isVip(context)) {
                        binding.vipCardLayout.visibility = View.GONE
                    } else {
                        binding.vipCardLayout.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {

        }
    } }
}
