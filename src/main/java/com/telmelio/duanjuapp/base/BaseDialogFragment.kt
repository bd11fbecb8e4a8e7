/*
 * Gives dialog fragments the same toast, loading-dialog and tracking helpers as BaseActivity,
 * through the shared showLoading and sendCodeClickEvent. mContext is usable only after onAttach.
 */
package com.telmelio.duanjuapp.base

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.widget.LoadingDialog
import kotlinx.coroutines.launch

/**
 * Base of the app's dialog fragments. mContext is the host activity, set in onAttach.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Being lateinit, reading it before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    private var loadingDialog: LoadingDialog? = null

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
        // Skips showing while the fragment is not attached to an activity.
        if (!isAdded) return
        loadingDialog = showLoading(loadingDialog, mContext)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun insertCodeClickEvent(
        context: Context,
        trackCode: String,
        trackingDetails: String,
        eventName: String,
        pageSource: String,
        pageTarget: String
    ) {
        // Uses the fragment's own lifecycleScope, so the send survives view destruction until the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            sendCodeClickEvent(context, trackCode, trackingDetails, eventName, pageSource, pageTarget)
        }
    }
}
