/*
 * Hosts the two teenager-mode tabs and runs the usage timer for as long as this activity lives.
 * Each tab's fragment is created on first use and afterwards only hidden and shown, so its state
 * survives switching.
 */
package com.telmelio.duanjuapp.teenager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityTeenagerMainBinding

/**
 * 青少年模式首页：剧集广场 + 我的（退出青少年模式）
 * */
class TeenagerMainActivity : BaseActivity() {
    private lateinit var binding: ActivityTeenagerMainBinding
    private var squareFragment: TeenagerSquareFragment? = null
    private var mineFragment: TeenagerMineFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeenagerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.buttonMine) {
                if (mineFragment == null) mineFragment = TeenagerMineFragment()
                showFragment(mineFragment!!)
            } else {
                if (squareFragment == null) squareFragment = TeenagerSquareFragment()
                showFragment(squareFragment!!)
            }
        }
        // Checking the button fires the listener above, which adds the square tab as the first
        // screen.
        binding.radioGroup.check(R.id.buttonSquare)
        // 青少年模式计时（每日 40 分钟、夜间 22:00-06:00）
        TeenagerTimeHelper.start(this)
    }

    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every other added fragment is hidden, so only one tab is visible at a time.
        supportFragmentManager.fragments.forEach { if (it !== fragment) transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fl_content, fragment)
        // commitNow applies the change at once, so isAdded is already true on the next tab switch.
        transaction.commitNow()
    }

    override fun onDestroy() {
        super.onDestroy()
        TeenagerTimeHelper.stop()
    }
}
