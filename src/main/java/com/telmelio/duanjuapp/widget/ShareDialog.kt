/*
 * Presents a bottom-anchored, full-width share sheet whose buttons hand off to ShareHelper for a
 * Douyin share or a WX link share, or open a poster dialog. The optional SharePosterBean given to
 * the constructor is captured by the poster click listener and passed unchanged to
 * SharePosterDialog, even when it is null. Of the buttons here, only cancel calls dismiss.
 */
package com.telmelio.duanjuapp.widget

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window

import com.telmelio.duanjuapp.databinding.DialogShareBinding
import com.telmelio.duanjuapp.utils.ShareHelper

class ShareDialog(private val activity: Activity,sharePosterBean: SharePosterBean?=null) : Dialog(activity) {

    /**
     * Holds the cover, name, description, category and episode count that are forwarded as they
     * are to SharePosterDialog.
     */
    data class SharePosterBean(
        val coverImg:String,
        val name:String,
        val description:String,
        val category: String,
        val episodeCount: Int
    )

    val binding: DialogShareBinding

    // 回调：当点击 sharePoster 时触发
    var sharePosterListener: (() -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置窗口属性
        window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // BOTTOM gravity together with MATCH_PARENT width makes the window sit along the
            // bottom edge like a sheet.
            params.gravity = android.view.Gravity.BOTTOM
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 取消按钮点击事件
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // 抖音分享点击事件
        binding.doyin.setOnClickListener {
            ShareHelper.shareToDouyin(activity)
        }

        // 微信分享点击事件（scene 0，微信好友）
        binding.wx.setOnClickListener {
            // Both WX buttons send the same URL, title and description, and differ only in the
            // scene value.
            ShareHelper.shareUrlToWX(activity,
                url = "https://share.example/ai_vrbt/v4",
                title = "大鱼短剧",
                description = "这是什么神仙剧情。神转折一刻不停，快来和我一起追剧\n超爽短剧，就在大鱼",
                scene = 0
            )
        }

        // 朋友圈分享点击事件（scene 1）
        binding.wxFriends.setOnClickListener {
            ShareHelper.shareUrlToWX(activity,
                url = "https://share.example/ai_vrbt/v4",
                title = "大鱼短剧",
                description = "这是什么神仙剧情。神转折一刻不停，快来和我一起追剧\n超爽短剧，就在大鱼",
                scene = 1
            )
        }

        // 分享海报点击事件
        binding.sharePoster.setOnClickListener {
            // 回调 sharePoster 点击事件
            sharePosterListener?.invoke()
            // The listener runs before the poster dialog is created, and this sheet stays open
            // underneath it.
            showSharePosterDialog(sharePosterBean)
        }
    }

    /**
     * 显示分享海报窗口
     */
    private fun showSharePosterDialog(sharePosterBean: SharePosterBean?) {
        val sharePosterDialog = SharePosterDialog(activity,sharePosterBean)
        sharePosterDialog.show()
    }
}
