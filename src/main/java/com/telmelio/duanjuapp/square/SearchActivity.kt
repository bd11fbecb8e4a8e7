/*
 * Switches one screen between the search history and the search results. History is loaded from
 * SharedPreferences as a JSON list of strings into historyList, which SearchHistoryAdapter shares.
 * Every search, whether from the search button, the keyboard's search key or a history tap, goes
 * through search(). That method saves the keyword first, then loads one page of results into
 * resultList and shows either the list or the empty layout. Emptying the text field brings the
 * history back.
 */
package com.telmelio.duanjuapp.square

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivitySearchBinding
import com.telmelio.duanjuapp.square.adapter.SearchHistoryAdapter
import com.telmelio.duanjuapp.square.adapter.SearchResultAdapter
import com.telmelio.duanjuapp.square.bean.VideoBean
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 搜索：按剧名搜索，关键词存入搜索历史(Constant.SEARCH_HISTORY，最新在前，最多 10 条)，点击结果打开播放页。
 */
class SearchActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchBinding
    /**
     * Shared with SearchHistoryAdapter; every change here must be followed by a notify call.
     */
    private val historyList = mutableListOf<String>()
    private val resultList = mutableListOf<VideoBean>()
    private var historyAdapter: SearchHistoryAdapter? = null
    private var resultAdapter: SearchResultAdapter? = null
    private val maxHistory = 10
    /**
     * search() always asks for page 1, so at most this many results are shown.
     */
    private val pageSize = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)

        binding.backIv.setOnClickListener { finish() }
        initHistory()
        initResult()

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text made only of spaces counts as non-empty, so the delete icon stays visible
                // and history is not shown.
                val empty = s.isNullOrEmpty()
                binding.deleteKeywordsIv.visibility = if (empty) View.GONE else View.VISIBLE
                // 清空关键词后回到搜索历史
                if (empty) showHistory()
            }
        })
        // Setting "" fires afterTextChanged, which is what switches back to history.
        binding.deleteKeywordsIv.setOnClickListener { binding.editText.setText("") }
        binding.searchTv.setOnClickListener { search(binding.editText.text.toString()) }
        // Only the search action is consumed; other IME actions return false and get their default
        // handling.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.editText.text.toString())
                true
            } else {
                false
            }
        }
        // Clears both the stored and the in-memory history; the result list is not touched.
        binding.deleteIv.setOnClickListener {
            SharedPreferencesHelper(this).remove(Constant.SEARCH_HISTORY)
            historyList.clear()
            historyAdapter?.notifyDataSetChanged()
            binding.historyRecordLayout.visibility = View.GONE
        }
    }

    private fun initHistory() {
        val json = SharedPreferencesHelper(this).getString(Constant.SEARCH_HISTORY)
        // If the stored JSON fails to parse, the exception is swallowed and history starts empty.
        if (json.isNotEmpty()) {
            try {
                historyList.addAll(Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type))
            } catch (_: Exception) {
            }
        }
        binding.recyclerViewHistory.layoutManager = GridLayoutManager(this, 4)
        historyAdapter = SearchHistoryAdapter(this, historyList)
        historyAdapter?.setOnItemClickListener {
            // setText fires afterTextChanged with non-empty text, so history is not shown again,
            // and setSelection puts the cursor at the end.
            val keyword = historyList[it]
            binding.editText.setText(keyword)
            binding.editText.setSelection(keyword.length)
            search(keyword)
        }
        binding.recyclerViewHistory.adapter = historyAdapter
        showHistory()
    }

    private fun initResult() {
        binding.recyclerViewResult.layoutManager = LinearLayoutManager(this)
        resultAdapter = SearchResultAdapter(this, resultList)
        resultAdapter?.setOnItemClickListener {
            getShortDramaEpisodesList(resultList[it].id)
        }
        binding.recyclerViewResult.adapter = resultAdapter
    }

    private fun showHistory() {
        // The history panel stays hidden while there are no saved keywords.
        binding.historyRecordLayout.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerViewResult.visibility = View.GONE
        binding.noResultLayout.visibility = View.GONE
    }

    private fun saveHistory(keyword: String) {
        // Removing first moves a repeated keyword to the front instead of duplicating it: for [a,
        // b, c], searching b gives [b, a, c]. With 10 saved, a new keyword makes 11 and the oldest
        // is dropped.
        historyList.remove(keyword)
        historyList.add(0, keyword)
        while (historyList.size > maxHistory) historyList.removeAt(historyList.size - 1)
        historyAdapter?.notifyDataSetChanged()
        SharedPreferencesHelper(this).putString(Constant.SEARCH_HISTORY, Gson().toJson(historyList))
    }

    private fun search(text: String) {
        // Surrounding spaces are trimmed, so text made only of spaces gets the toast and is never
        // saved.
        val keyword = text.trim()
        if (keyword.isEmpty()) {
            toast("请输入要搜索的剧名")
            return
        }
        // The keyword is saved before the request, so a search that fails still appears in
        // history.
        saveHistory(keyword)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.editText.windowToken, 0)
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                // Only the request runs on IO; the rest resumes on the main thread, where
                // resultList and the views are changed.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.searchShortDrama(keyword, 1, pageSize)
                }
                // The old results stay until a response arrives; a failed response leaves the list
                // empty and shows the no-result layout after its toast.
                resultList.clear()
                if (response.success) {
                    resultList.addAll(response.result.records)
                } else {
                    toast(response.message ?: "搜索失败")
                }
            } catch (_: Exception) {
                resultList.clear()
                toast("网络异常，请稍后重试")
            } finally {
                // Runs on success, failure and exception alike, and chooses between the list and
                // the empty layout from resultList alone.
                dismissLoadingDialog()
                resultAdapter?.notifyDataSetChanged()
                binding.historyRecordLayout.visibility = View.GONE
                binding.recyclerViewResult.visibility = if (resultList.isEmpty()) View.GONE else View.VISIBLE
                binding.noResultLayout.visibility = if (resultList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
