/*
 * Walks the internal and external cache folders recursively, totals their bytes and formats the
 * sum for display. Clearing removes the player cache's entries, then the folders' contents, and
 * shows the new size.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.widget.TextView
import com.telmelio.duanjuapp.homepage.MyApplication
import java.io.File
import java.util.Locale

/**
 * 应用缓存：计算内部与外部缓存目录的大小，清理后把新的大小写回 TextView
 * */
class AppCacheUtil {

    fun getCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        size += folderSize(context.externalCacheDir)
        return formatSize(size)
    }

    fun clearAppCache(context: Context, textView: TextView) {
        // The player's cache is emptied through its index first, so the offline page lists no removed episode.
        val playerCache = MyApplication.getInstance().simpleCache
        playerCache.keys.toList().forEach { playerCache.removeResource(it) }
        deleteContents(context.cacheDir)
        deleteContents(context.externalCacheDir)
        textView.text = getCacheSize(context)
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        // A folder whose listFiles returns null counts as 0.
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun deleteContents(dir: File?) {
        // Deletes each folder's children but keeps the folder itself; a null dir, such as a
        // missing external cache, is skipped.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun formatSize(size: Long): String {
        // Example: 1,572,864 bytes is 1536 K, which is 1.5 M, so it shows "1.50M"; the decimal
        // mark follows the default locale.
        if (size < 1024) return "${size}B"
        val kb = size / 1024.0
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.getDefault(), "%.2fK", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format(Locale.getDefault(), "%.2fM", mb)
        return String.format(Locale.getDefault(), "%.2fG", gb)
    }
}
