/*
 * Shows the user ID and sends the exit button to the password page in close mode.
 */
package com.telmelio.duanjuapp.teenager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.databinding.FragmentTeenagerMineBinding
import com.telmelio.duanjuapp.utils.Constant

/**
 * 青少年模式“我的”：输入密码退出青少年模式
 * */
class TeenagerMineFragment : BaseFragment() {
    private lateinit var binding: FragmentTeenagerMineBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTeenagerMineBinding.inflate(inflater, container, false)
        // Constant.uid is read once, when the view is made.
        binding.idTv.text = "ID:" + Constant.uid
        binding.closeTeenagerTv.setOnClickListener {
            // With isClose set, a correct password turns the mode off and restarts MainActivity in
            // a cleared task.
            startActivity(Intent(mContext, SetTeenagerPwdActivity::class.java).putExtra("isClose", true))
        }
        return binding.root
    }
}
