/*
 * Builds a tabbed pager whose pages and tab titles both come from categoryList, which is filled
 * once by a background request started in onCreateView. The adapter and the TabLayoutMediator are
 * attached while the list is still empty. When the request succeeds, the list is replaced in
 * place, and notifyDataSetChanged makes the mediator rebuild its tabs and the pager create its
 * pages. The "更多" button reads the category at the pager's current item, so it does nothing until
 * data has arrived.
 */
package com.telmelio.duanjuapp.square

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.telmelio.duanjuapp.base.BaseFragment
import com.telmelio.duanjuapp.databinding.FragmentSquareRecBinding
import com.telmelio.duanjuapp.square.bean.CategoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 推荐：bigFishShortDrama_3 下的每个分类一页(SquareRecItemFragment)，"更多"打开当前分类的完整列表。
 */
class SquareRecFragment : BaseFragment() {

    private lateinit var binding: FragmentSquareRecBinding

    /**
     * 页面适配器直接读这个列表，只原地修改。
     */
    private val categoryList = mutableListOf<CategoryData.Sub>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSquareRecBinding.inflate(inflater, container, false)
        // The adapter has to be set before getCategoryList, because the request's result is
        // applied through binding.viewPager.adapter.
        initViewPager()
        getCategoryList()
        return binding.root
    }

    private fun initViewPager() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Reads the shared list live, so the page count follows each in-place update.
            override fun getItemCount() = categoryList.size

            // Each page is whatever newInstance returns for the category id at this position.
            override fun createFragment(position: Int): Fragment =
                SquareRecItemFragment().newInstance(categoryList[position].id)
        }
        TabLayoutMediator(binding.tabLayout1, binding.viewPager) { tab, position ->
            tab.text = categoryList[position].name
        }.attach()

        binding.moreTv.setOnClickListener {
            // getOrNull covers the time before the request returns: currentItem is 0 then, and
            // categoryList[0] would throw on the empty list.
            val category = categoryList.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
            val intent = Intent(mContext, CategoryListActivity::class.java)
            intent.putExtra("id", category.id)
            intent.putExtra("categoryName", category.name)
            startActivity(intent)
        }
    }

    //获取推荐分类
    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                // The request runs on the IO dispatcher, and the result is applied back on the
                // main thread where lifecycleScope launched.
                val response = withContext(Dispatchers.IO) { fetchSquareCategoryResult() }
                // An unsuccessful response keeps the old list, and any exception is swallowed, so
                // a failure leaves the pager as it was with no message.
                if (response.success) {
                    // Clearing and refilling keeps the same list object that the adapter and the
                    // mediator both read.
                    categoryList.clear()
                    categoryList.addAll(response.result.subList)
                    binding.viewPager.adapter?.notifyDataSetChanged()
                }
            } catch (_: Exception) {
            }
        }
    }
}
