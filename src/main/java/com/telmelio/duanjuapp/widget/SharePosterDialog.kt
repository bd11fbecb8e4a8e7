/*
 * Fills the whole window with a tinted backdrop around a poster view, fills the poster from an
 * optional bean and sets up the share and save buttons. Each share or save redraws the itemLayout
 * through posterBitmap at tap time. What is sent or saved is whatever the poster shows then,
 * including whether Glide has finished loading the cover. savePoster writes to a new file for each
 * save and returns null on any exception, which the save button turns into a toast.
 */
package com.telmelio.duanjuapp.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.DialogSharePosterBinding
import com.telmelio.duanjuapp.utils.MyToast
import com.telmelio.duanjuapp.utils.ShareHelper
import java.io.File
import java.io.FileOutputStream

/**
 * 分享海报: the drama's cover, name and description over the app's QR code. The poster (itemLayout)
 * can be shared as a picture to WeChat or Moments, shared to Douyin, or saved as a PNG under the
 * app's files ("poster/").
 */
class SharePosterDialog(
    private val activity: Activity,
    sharePosterBean: ShareDialog.SharePosterBean?
) : Dialog(activity) {

    val binding: DialogSharePosterBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSharePosterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#99000000")))
        }

        // A null bean leaves the cover, name and description as the layout defines them; the
        // buttons work the same.
        if (sharePosterBean != null) {
            // Glide loads the cover asynchronously: the placeholder color shows until the cover
            // arrives, and the error color shows if loading fails.
            Glide.with(activity)
                .load(sharePosterBean.coverImg)
                .placeholder(R.color.gray_be)
                .error(R.color.black_81)
                .into(binding.imageView)
            binding.nameTv.text = sharePosterBean.name
            binding.descTv.text = sharePosterBean.description
        }

        binding.closeIv.setOnClickListener { dismiss() }

        // 微信好友（scene 0）
        binding.wx.setOnClickListener {
            ShareHelper.shareImageToWX(activity, posterBitmap(), 0)
        }

        // 朋友圈（scene 1）
        binding.wxFriends.setOnClickListener {
            ShareHelper.shareImageToWX(activity, posterBitmap(), 1)
        }

        binding.doyin.setOnClickListener {
            // This share passes only the activity, not the drawn poster.
            ShareHelper.shareToDouyin(activity)
        }

        binding.savePicture.setOnClickListener {
            val file = savePoster()
            MyToast(activity, if (file != null) "图片已保存" else "保存失败").show()
        }
    }

    /**
     * Draws the poster area as it shows.
     */
    private fun posterBitmap(): Bitmap {
        val poster = binding.itemLayout
        // Uses the view's laid-out size, and createBitmap rejects a zero width or height. It is
        // only called from taps, which happen after the dialog is shown and laid out.
        val bitmap = Bitmap.createBitmap(poster.width, poster.height, Bitmap.Config.ARGB_8888)
        poster.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 保存海报 to files/poster/poster_<time>.png; null when writing fails.
     */
    private fun savePoster(): File? {
        return try {
            val dir = File(activity.filesDir, "poster")
            // The result of mkdirs is ignored. If the folder is missing, opening the stream throws
            // and the catch returns null.
            dir.mkdirs()
            // The millisecond timestamp gives each save its own name, so saves made in different
            // milliseconds never overwrite each other.
            val file = File(dir, "poster_${System.currentTimeMillis()}.png")
            // use closes the stream even when drawing or compressing throws.
            FileOutputStream(file).use {
                // PNG is lossless, so the quality value 100 has no effect.
                posterBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            file
        } catch (e: Exception) {
            null
        }
    }
}
