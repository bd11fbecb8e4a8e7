package com.telmelio.duanjuapp.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.telmelio.duanjuapp.R

/**
 * A toast with the app's own look (layout_my_toast), shown in the middle of the screen.
 */
class MyToast(private val context: Context, private val message: String?) {

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_my_toast, null)
        view.findViewById<TextView>(R.id.tv_toast).text = message ?: ""
        val toast = Toast(context.applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        @Suppress("DEPRECATION")
        toast.view = view
        toast.show()
    }
}
