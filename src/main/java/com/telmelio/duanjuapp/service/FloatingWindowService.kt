package com.telmelio.duanjuapp.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.IntentCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.LayoutFloatingWindowBinding
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.utils.Constant

/**
 * 后台小窗播放: started by PlayerShowActivity when the app goes to the background. Plays "videoUrl"
 * from "playPosition" in an overlay window and then "nextVideoUrl". While the app is in the
 * background it keeps Constant.SmallWindow_EpisodeNum (1-based) and SmallWindow_PlayPosition (ms)
 * up to date; PlayerShowActivity jumps there when it starts again and stops this service.
 */
class FloatingWindowService : Service() {

    private var windowManager: WindowManager? = null
    private var binding: LayoutFloatingWindowBinding? = null
    private var player: ExoPlayer? = null
    private var nextVideoUrl: String? = null
    private var episodeNum = -1
    private val handler = Handler(Looper.getMainLooper())

    private val recordRunnable = object : Runnable {
        override fun run() {
            record()
            handler.postDelayed(this, RECORD_INTERVAL)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val videoUrl = intent?.getStringExtra("videoUrl")
        if (videoUrl == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        nextVideoUrl = intent.getStringExtra("nextVideoUrl")
        val simpleDrama = IntentCompat.getParcelableExtra(intent, "currentSimpleDrama", SimpleDrama::class.java)
        episodeNum = simpleDrama?.episodeCode ?: -1
        // Sent as a Serializable Long?, null when the player had no position.
        @Suppress("DEPRECATION")
        val playPosition = intent.getSerializableExtra("playPosition") as Long? ?: 0L
        Constant.SmallWindow_EpisodeNum = episodeNum
        Constant.SmallWindow_PlayPosition = playPosition

        showWindow()
        play(videoUrl, playPosition)
        return START_NOT_STICKY
    }

    private fun showWindow() {
        if (binding != null) {
            return
        }
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val view = LayoutFloatingWindowBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_DuanJuApp))
        )
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.x = resources.displayMetrics.widthPixels / 2
        params.y = resources.displayMetrics.heightPixels / 4

        view.closeIv.setOnClickListener { stopSelf() }
        // A tap goes back to the player.
        view.floatingLayout.setOnClickListener { backToApp() }
        wm.addView(view.root, params)
        windowManager = wm
        binding = view
    }

    private fun play(url: String, position: Long) {
        val exoPlayer = player ?: ExoPlayer.Builder(this).build().also {
            player = it
            binding?.playerView?.player = it
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        playNext()
                    }
                }
            })
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(url), position)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        handler.removeCallbacks(recordRunnable)
        handler.post(recordRunnable)
    }

    /**
     * At the end of an episode the next one plays from its start; with no next URL the window stays
     * on the last frame.
     */
    private fun playNext() {
        val next = nextVideoUrl ?: return
        nextVideoUrl = null
        if (episodeNum != -1) {
            episodeNum++
        }
        play(next, 0L)
    }

    /**
     * Only while the app is in the background: once an activity has started again,
     * PlayerShowActivity has read and cleared the values, and they must stay cleared.
     */
    private fun record() {
        val exoPlayer = player ?: return
        if (!MyApplication.appInBackground) {
            return
        }
        Constant.SmallWindow_EpisodeNum = episodeNum
        Constant.SmallWindow_PlayPosition = exoPlayer.currentPosition
    }

    /**
     * Brings the running player page back to the front.
     */
    private fun backToApp() {
        val intent = Intent(this, PlayerShowActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    override fun onDestroy() {
        handler.removeCallbacks(recordRunnable)
        player?.release()
        player = null
        binding?.let { windowManager?.removeView(it.root) }
        binding = null
        super.onDestroy()
    }

    companion object {
        private const val RECORD_INTERVAL = 500L
    }
}
