package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.utils.refresh.RefreshProgressDrawable

/**
 * The turning spinner with an optional line of text (none when content is empty). Back does not
 * close it; its owner dismisses it when the work is done.
 */
class LoadingDialog(context: Context, content: String) : Dialog(context) {

    private val progressDrawable = RefreshProgressDrawable()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.loadingIv).setImageDrawable(progressDrawable)
        val textView = findViewById<TextView>(R.id.contentTv)
        textView.text = content
        textView.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun show() {
        super.show()
        progressDrawable.start()
    }

    override fun dismiss() {
        progressDrawable.stop()
        super.dismiss()
    }
}
