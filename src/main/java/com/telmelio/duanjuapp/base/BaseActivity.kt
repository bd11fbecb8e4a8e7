/*
 * Holds the base activity and three internal top-level helpers that BaseFragment and
 * BaseDialogFragment also call. showLoading keeps a single loading dialog per owner.
 * sendCodeClickEvent posts one tracking event. loadPlayerIntent fetches one page of episodes and
 * then their play addresses, merges them into SimpleDrama items and builds the player's Intent.
 * The activity launches both network helpers in lifecycleScope, so they are cancelled when it is
 * destroyed. onCreate registers the activity with ActivityManager, and onDestroy unregisters it
 * and dismisses any loading dialog before calling super.
 */
package com.telmelio.duanjuapp.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.playerShow.bean.SimpleDrama
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.utils.ActivityManager
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import com.telmelio.duanjuapp.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the app's activities. onCreate sets no layout (the WeChat callback activities have
 * none) and registers the activity with ActivityManager until it is destroyed.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity itself.
     */
    @JvmField
    val TAG: String = javaClass.simpleName

    @JvmField
    var mContext: Context = this

    /**
     * Created lazily by showLoading and then reused, so repeated shows never stack dialogs.
     */
    private var loadingDialog: LoadingDialog? = null

    fun getTAG(): String = TAG

    fun getMContext(): Context = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        ActivityManager.addActivity(this)
    }

    override fun onDestroy() {
        // Dismissing before the window goes away avoids Android's leaked-window error for a dialog
        // still attached to a dead activity.
        dismissLoadingDialog()
        ActivityManager.removeActivity(this)
        super.onDestroy()
    }

    fun toast(msg: String) {
        MyToast(this, msg).show()
    }

    fun showLoadingDialog() {
        // Showing a dialog on a finishing or destroyed activity makes Android throw, so the call
        // is ignored instead.
        if (isFinishing || isDestroyed) return
        loadingDialog = showLoading(loadingDialog, this)
    }

    fun dismissLoadingDialog() {
        // The dialog is kept after dismissal so the next showLoadingDialog reuses it.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Edge to edge, with the root padded by the system bars (status bar included).
     */
    fun initWindow(root: View) {
        enableEdgeToEdge()
        // Pads the root by the system bar insets on each inset pass. Returning the insets
        // unconsumed lets child views see them too.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     * Edge to edge with the content drawn under the status bar: only sides and bottom are padded.
     */
    fun setWindowFullScreen(root: View) {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // A top padding of 0 lets the content draw under the status bar while the sides and
            // bottom still clear the bars.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
    }

    fun insertCodeClickEvent(
        context: Context,
        trackCode: String,
        trackingDetails: String,
        eventName: String,
        pageSource: String,
        pageTarget: String
    ) {
        // lifecycleScope cancels the send if the activity is destroyed first.
        lifecycleScope.launch {
            sendCodeClickEvent(context, trackCode, trackingDetails, eventName, pageSource, pageTarget)
        }
    }

    /**
     * Loads the drama's page of 8 episodes and opens the player at selectAllIndex (0-based
     * position in the whole drama), resuming that episode at progressSeconds when it is not 0.
     */
    fun getShortDramaEpisodesList(
        dramaId: String?,
        pageNo: Int = 1,
        selectAllIndex: Int = 0,
        progressSeconds: Long = 0L
    ) {
        lifecycleScope.launch {
            // A null intent means loadPlayerIntent already showed a toast, so nothing more is done
            // here.
            val intent = loadPlayerIntent(this@BaseActivity, dramaId, pageNo, selectAllIndex, progressSeconds)
            if (intent != null) startActivity(intent)
        }
    }
}

/**
 * The base classes' loading dialog, made on first use and shown once at a time.
 */
internal fun showLoading(dialog: LoadingDialog?, context: Context): LoadingDialog =
    (dialog ?: LoadingDialog(context, "")).also { if (!it.isShowing) it.show() }

/**
 * Sends one tracking event to the insert-code server; a failure is only logged.
 */
internal suspend fun sendCodeClickEvent(
    context: Context,
    trackCode: String,
    trackingDetails: String,
    eventName: String,
    pageSource: String,
    pageTarget: String
) {
    // Any exception from building or sending the request, including network and HTTP errors raised
    // by Retrofit, is caught, so a tracking failure never reaches the caller.
    try {
        val result = withContext(Dispatchers.IO) {
            RetrofitClient.getCodeInstance().apiService.insertCodeEvent(
                ApiService.CodeEventBody(
                    trackCode = trackCode,
                    trackingDetails = trackingDetails,
                    eventName = eventName,
                    pageSource = pageSource,
                    pageTarget = pageTarget,
                    uid = Constant.uid,
                    channel = Constant.channel
                )
            )
        }
        // A response with success false is passed to L.e together with the track code and the
        // server message.
        if (!result.success) L.e("insertCode", "$trackCode: ${result.message}")
    } catch (e: Exception) {
        L.e("insertCode", "$trackCode: ${e.message}")
    }
}

/**
 * Builds PlayerShowActivity's intent for one drama page: "SimpleDramaList" holds the page's
 * episodes with their play URLs, "playstartNum" the start position and "IS_TEENAGER" the mode.
 * Returns null (after a toast) when the server gives nothing.
 */
internal suspend fun loadPlayerIntent(
    context: Context,
    dramaId: String?,
    pageNo: Int,
    selectAllIndex: Int,
    progressSeconds: Long
): Intent? {
    try {
        val result = withContext(Dispatchers.IO) {
            // A null dramaId becomes an empty string. The page size is fixed at 8, which is the
            // page size that openPlayer-style callers assume.
            RetrofitClient.getInstance().apiService.getShortDramaEpisodesList(
                dramaId ?: "", Constant.uid, pageNo, 8
            )
        }
        // Either a failed response or an empty result stops the load with the server's message in
        // the toast.
        if (!result.success || result.result == null) {
            MyToast(context, "获取短剧信息失败 ${result.message}").show()
            return null
        }
        val shortDrama = result.result
        // An empty page also yields no intent, so the player is never opened with an empty list.
        if (shortDrama.episodeList.isEmpty()) {
            MyToast(context, "获取短剧信息失败").show()
            return null
        }
        // Collects the ids of this page's episodes, so their addresses are fetched in one
        // getEpisodeResources call.
        val ids = shortDrama.episodeList.map { it.id }.toMutableList()
        val resources = withContext(Dispatchers.IO) {
            RetrofitClient.getInstance().apiService.getEpisodeResources(
                ApiService.EpisodeInfo(shortDrama.id, Constant.uid, ids)
            )
        }
        val list = ArrayList<SimpleDrama>()
        for (episode in shortDrama.episodeList) {
            // Matches a resource by episodeId. An episode with no matching resource, or a null
            // resources result, gets null here.
            val resource = resources.result?.find { it.episodeId == episode.id }
            list.add(
                SimpleDrama(
                    shortDrama.id,
                    shortDrama.name,
                    shortDrama.coverUrl,
                    shortDrama.shortDramaDescribe,
                    shortDrama.collected,
                    shortDrama.episodeCount,
                    shortDrama.freeType,
                    shortDrama.updateStatus,
                    filingNumber = shortDrama.filingNumber
                ).apply {
                    episodeId = episode.id
                    episodeName = episode.name
                    episodeDescribe = episode.episodeDescribe
                    // A missing or empty address is stored as "" rather than null.
                    m3u8PlayUrl = if (resource?.m3u8PlayUrl.isNullOrEmpty()) "" else resource?.m3u8PlayUrl
                    // fileType is -1 whenever no address was found; otherwise it is the resource's
                    // fileType. The !! is reached only when the address is non-empty, which means
                    // resource is non-null.
                    fileType = if (resource?.m3u8PlayUrl.isNullOrEmpty()) -1 else resource!!.fileType
                    episodeCode = episode.episodeNum
                    // Only a likeStatus of exactly 1 counts as liked.
                    liked = episode.likeStatus == 1
                    likeCount = episode.likeCount
                    episodeFreeType = episode.freeType
                    // episodeNum is 1-based and selectAllIndex is 0-based. With selectAllIndex 9
                    // and progressSeconds 120, only the episode with episodeNum 10 (on page 2)
                    // gets playPosition 120; every other episode keeps its default.
                    if (progressSeconds != 0L && episode.episodeNum - 1 == selectAllIndex) {
                        playPosition = progressSeconds
                    }
                }
            )
        }
        return Intent(context, PlayerShowActivity::class.java).apply {
            putParcelableArrayListExtra(Constant.SIMPLE_DRAMA_LIST, list)
            // The start position is the whole-drama index, not the index within this page of 8.
            putExtra(Constant.PLAY_START_NUM, selectAllIndex)
            // The teenager flag is read from SharedPreferences each time an intent is built, so it
            // reflects the current setting.
            putExtra(
                Constant.IS_TEENAGER,
                SharedPreferencesHelper(context).getBoolean(Constant.IS_TEENAGER)
            )
        }
    } catch (e: Exception) {
        // Covers failures from either request, including a failed getEpisodeResources; the user
        // sees the exception message.
        MyToast(context, "加载异常 ${e.message}").show()
        return null
    }
}
