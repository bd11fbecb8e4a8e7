package com.telmelio.duanjuapp.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.widget.LoadingDialog
import kotlinx.coroutines.launch

/**
 * Base of the app's fragments. mContext is the host activity, set in onAttach, so it is there
 * before onCreateView.
 */
abstract class BaseFragment : Fragment() {

    @JvmField
    val TAG: String = javaClass.simpleName

    @get:JvmName("mContextValue")
    lateinit var mContext: Context

    private var loadingDialog: LoadingDialog? = null

    fun getTAG(): String = TAG

    fun getMContext(): Context = mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDestroyView() {
        dismissLoadingDialog()
        super.onDestroyView()
    }

    fun toast(msg: String) {
        MyToast(mContext, msg).show()
    }

    fun showLoadingDialog() {
        if (!isAdded) return
        loadingDialog = showLoading(loadingDialog, mContext)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Loads the drama's page of 8 episodes and opens the player at selectAllIndex, resuming
     * there at progressSeconds when it is not 0 (see loadPlayerIntent).
     */
    fun getShortDramaEpisodesList(
        dramaId: String?,
        pageNo: Int = 1,
        selectAllIndex: Int = 0,
        progressSeconds: Long = 0L
    ) {
        lifecycleScope.launch {
            val intent = loadPlayerIntent(mContext, dramaId, pageNo, selectAllIndex, progressSeconds)
            if (intent != null && isAdded) startActivity(intent)
        }
    }
}
