/*
 * Lists the episodes found in the player's disk cache and lets the user delete them. loadCache
 * reads the cache keys on the IO dispatcher, groups them into one VideoCacheItem per episode, and
 * fills the list that the adapter also holds, then shows the count and total size. In manage mode
 * the adapter tracks a selection; delete asks for confirmation, removes every key of each chosen
 * item from the cache, leaves manage mode and reloads. The labels of the select-all and delete
 * buttons follow the selection through the adapter's listener.
 */
package com.telmelio.duanjuapp.mine

import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityOfflineVideoBinding
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.mine.adapter.VideoCacheAdapter
import com.telmelio.duanjuapp.mine.adapter.VideoCacheItem
import com.telmelio.duanjuapp.widget.TipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The episodes held in the player's disk cache (MyApplication's SimpleCache "exo_cache") with
 * their sizes; in manage mode selected episodes are removed from the cache.
 */
class OfflineVideoActivity : BaseActivity() {
    private lateinit var binding: ActivityOfflineVideoBinding
    private lateinit var adapter: VideoCacheAdapter
    /**
     * The same list instance is given to the adapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    private val list = mutableListOf<VideoCacheItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow(binding.root)
        binding.backIv.setOnClickListener { finish() }

        adapter = VideoCacheAdapter(this, list)
        adapter.setOnSelectChangeListener { selected ->
            val count = selected.size
            binding.deleteTv.text = if (count > 0) "删除($count)" else "删除"
            // With 3 episodes and all 3 selected the button offers to cancel all; with 2 of 3 it
            // offers to select all.
            binding.allSelectTv.text = if (count > 0 && count == list.size) "取消全选" else "全选"
        }
        binding.recyclerViewCache.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewCache.adapter = adapter

        binding.manageTv.setOnClickListener { setManage(!adapter.isManage) }
        binding.allSelectTv.setOnClickListener {
            // When every item is already selected this passes false and clears the selection;
            // otherwise it selects all.
            adapter.selectAll(adapter.selectList.size != list.size)
        }
        binding.deleteTv.setOnClickListener {
            // With nothing selected no dialog is shown.
            if (adapter.selectList.isEmpty()) return@setOnClickListener
            val dialog = TipsDialog(this, "确认删除缓存？", "删除后需重新联网播放")
            dialog.show()
            dialog.binding.confirmTv.setOnClickListener {
                dialog.dismiss()
                deleteSelected()
            }
        }
        loadCache()
    }

    /**
     * Resets both button labels, since they describe the selection of the mode being left.
     */
    private fun setManage(manage: Boolean) {
        binding.manageTv.isSelected = manage
        binding.manageTv.text = if (manage) "完成" else "管理"
        binding.deleteLayout.visibility = if (manage) View.VISIBLE else View.GONE
        binding.allSelectTv.text = "全选"
        binding.deleteTv.text = "删除"
        adapter.isManage = manage
    }

    private fun loadCache() {
        lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) { readCachedEpisodes() }
            list.clear()
            list.addAll(items)
            adapter.notifyDataSetChanged()
            // Sums the byte sizes of all episodes for the header text.
            val total = items.sumOf { it.size }
            binding.videoCacheTv.text = "已缓存${items.size}集，共占用${Formatter.formatFileSize(this@OfflineVideoActivity, total)}"
            binding.noResultLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerViewCache.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Groups the cache keys (play URLs) by episode: an HLS episode's playlist and segments share
     * their folder, an MP4 episode is one key.
     */
    private fun readCachedEpisodes(): List<VideoCacheItem> {
        val cache = MyApplication.getInstance().simpleCache
        val groups = linkedMapOf<String, MutableList<String>>()
        // Sorting the keys makes the grouping, and so the list order, the same on every load.
        for (key in cache.keys.sorted()) {
            // Parses the key as a URI so the host and query are dropped; a key with no path is
            // used whole.
            val path = Uri.parse(key).path ?: key
            val fileName = path.substringAfterLast('/')
            // For ".../show/ep1/index.m3u8" and ".../show/ep1/seg0.ts" both file names match, so
            // both group under ".../show/ep1"; ".../show/ep2.mp4" matches none and is its own
            // group.
            val episodePath = if (HLS_FILE.any { fileName.endsWith(it) }) path.substringBeforeLast('/') else path
            groups.getOrPut(episodePath) { mutableListOf() }.add(key)
        }
        return groups.map { (episodePath, keys) ->
            val size = keys.sumOf { key -> cache.getCachedSpans(key).filter { it.isCached }.sumOf { it.length } }
            // Leading and trailing slashes are cut, so "/show/ep1" is shown as "show/ep1"; groups
            // with no cached bytes are dropped by the filter below.
            VideoCacheItem(episodePath.trim('/'), keys, size)
        }.filter { it.size > 0 }
    }

    private fun deleteSelected() {
        // Copied before the coroutine starts, because leaving manage mode and reloading change the
        // adapter's state afterwards.
        val selected = adapter.selectList.toList()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val cache = MyApplication.getInstance().simpleCache
                for (item in selected) {
                    for (key in item.keys) cache.removeResource(key)
                }
            }
            // The list is reloaded only after all removals have finished on the IO dispatcher.
            setManage(false)
            toast("已删除")
            loadCache()
        }
    }

    companion object {
        private val HLS_FILE = listOf(".m3u8", ".ts", ".m4s", ".aac")
    }
}
