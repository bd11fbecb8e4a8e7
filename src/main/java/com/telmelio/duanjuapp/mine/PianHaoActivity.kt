/*
 * Edits a viewing preference made of gender, an age range and a set of categories, and saves it on
 * the server. On open, loadPianHao fetches the category list and then the saved preference, which
 * is a JSON string parsed with Gson into PianHaoConfig. Selections live in the two adapters as
 * positions, and the age position and category positions are turned back into an ageType and
 * category ids when saving. Subclasses can replace what happens after a successful save through
 * onSaved.
 */
package com.telmelio.duanjuapp.mine

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityPianhaoBinding
import com.telmelio.duanjuapp.mine.adapter.PianHaoAgeAdapter
import com.telmelio.duanjuapp.mine.adapter.PianHaoCategoryAdapter
import com.telmelio.duanjuapp.mine.bean.PianHaoConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Edits the user's viewing preference (gender, age range, liked categories) and saves it on the
 * server. The saved preference is loaded and shown when the page opens.
 */
open class PianHaoActivity : BaseActivity() {
    /**
     * Protected so subclasses can reach the views.
     */
    protected lateinit var binding: ActivityPianhaoBinding
    private lateinit var ageAdapter: PianHaoAgeAdapter
    private lateinit var categoryAdapter: PianHaoCategoryAdapter

    // ageType = position + 1
    private val ageList = listOf("00后", "95后", "90后", "80后", "70后", "其他")
    /**
     * Kept in step with categoryIdList: the name at index i belongs to the id at index i, and this
     * list is the one the category adapter displays.
     */
    private val categoryNameList = mutableListOf<String>()
    private val categoryIdList = mutableListOf<String>()

    // 1 男, 2 女
    private var gender: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPianhaoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.manView.setOnClickListener { setGender(1) }
        binding.womanView.setOnClickListener { setGender(2) }

        ageAdapter = PianHaoAgeAdapter(this, ageList)
        binding.recyclerViewAge.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerViewAge.adapter = ageAdapter
        categoryAdapter = PianHaoCategoryAdapter(this, categoryNameList)
        binding.recyclerViewCategory.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewCategory.adapter = categoryAdapter

        binding.saveTv.setOnClickListener { savePianHao() }
        loadPianHao()
    }

    /**
     * A null value clears both highlights.
     */
    private fun setGender(value: Int?) {
        gender = value
        binding.manView.setBackgroundResource(if (value == 1) R.drawable.shape_bg_sex_selected_man else R.drawable.shape_bg_gray_15)
        binding.womanView.setBackgroundResource(if (value == 2) R.drawable.shape_bg_sex_selected_woman else R.drawable.shape_bg_gray_15)
    }

    private fun loadPianHao() {
        lifecycleScope.launch {
            try {
                val apiService = RetrofitClient.getInstance().apiService
                // Categories are loaded before the preference, because saved category ids are
                // mapped to positions by looking them up in categoryIdList.
                val categories = withContext(Dispatchers.IO) { apiService.getSquareCategoryListByCode(PIANHAO_CATEGORY_CODE) }
                if (categories.success) {
                    categoryNameList.clear()
                    categoryIdList.clear()
                    for (bean in categories.result.subList) {
                        categoryNameList.add(bean.name)
                        categoryIdList.add(bean.id)
                    }
                }
                val res = withContext(Dispatchers.IO) { apiService.getPreference() }
                val json = res.result?.preferenceConfig
                // A failed request or an empty config leaves everything unselected.
                if (res.success && !json.isNullOrEmpty()) {
                    val config = Gson().fromJson(json, PianHaoConfig::class.java)
                    setGender(config.gender)
                    // A saved ageType of 3 selects position 2; a missing ageType gives -1, meaning
                    // nothing selected.
                    ageAdapter.selectedPosition = (config.ageType ?: 0) - 1
                    categoryAdapter.selectedPositions.clear()
                    // Ids no longer in the category list are skipped.
                    for (id in config.categoryIds) {
                        val index = categoryIdList.indexOf(id)
                        if (index >= 0) categoryAdapter.selectedPositions.add(index)
                    }
                }
            } catch (_: Exception) {
            } finally {
                // Runs even when a request fails, so any loaded category names are still drawn.
                categoryAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun savePianHao() {
        // Position 0 is saved as ageType 1; no selection is saved as null.
        val ageType = if (ageAdapter.selectedPosition >= 0) ageAdapter.selectedPosition + 1 else null
        // Sorting keeps the id order stable: selected positions {4, 1} give the ids at positions 1
        // and 4, in that order.
        val categoryIds = categoryAdapter.selectedPositions.sorted().map { categoryIdList[it] }
        lifecycleScope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.savePreference(PianHaoConfig(gender, ageType, categoryIds))
                }
                if (res.success) {
                    onSaved()
                } else {
                    toast(res.message)
                }
            } catch (_: Exception) {
                toast("保存失败")
            }
        }
    }

    /**
     * Called only after the server reports success.
     */
    protected open fun onSaved() {
        toast("保存成功")
        finish()
    }

    companion object {
        // 剧集分类（偏好可选的类型）
        const val PIANHAO_CATEGORY_CODE = "bigFishShortDrama_3"
    }
}
