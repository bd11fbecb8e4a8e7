package com.telmelio.duanjuapp.mine

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.base.BaseRecordsList
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.mine.adapter.MyLikeVideoAdapter
import com.telmelio.duanjuapp.mine.bean.MyLikeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Page size of the liked-drama lists (Mine tab and my-likes page). */
private const val MY_LIKE_PAGE_SIZE = 9

/** The logged-in user, as the server has it now (token header). */
suspend fun getUserInfoResult(): BaseResult<UserInfo> = ApiService.fetchUserInfo()

/** The first page of liked dramas shown on the Mine tab. */
suspend fun getMyLikeListResult(): BaseResult<BaseRecordsList<MyLikeBean>> =
    RetrofitClient.getInstance().apiService.getMyLikeList(1, MY_LIKE_PAGE_SIZE)

/**
 * Loads page pageNo of the liked dramas into the my-likes page: page 1 replaces the list, a later
 * page is appended. Ends the refresh/load-more and stops the spinner. Returns true when the page
 * was loaded, so the caller can advance its page number.
 */
suspend fun loadMyLikeList(pageNo: Int, activity: MyLikeVideoActivity): Boolean {
    val refreshLayout = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
    val loadingIv = activity.findViewById<ImageView>(R.id.loadingIv)
    var loaded = false
    try {
        val res = withContext(Dispatchers.IO) {
            RetrofitClient.getInstance().apiService.getMyLikeList(pageNo, MY_LIKE_PAGE_SIZE)
        }
        val adapter = recyclerView.adapter as MyLikeVideoAdapter
        if (res.success) {
            if (pageNo == 1) adapter.list.clear()
            adapter.list.addAll(res.result.records)
            adapter.notifyDataSetChanged()
            loaded = true
            if (res.result.records.size < MY_LIKE_PAGE_SIZE) refreshLayout.finishLoadMoreWithNoMoreData()
            else refreshLayout.setNoMoreData(false)
        } else {
            activity.toast(res.message)
        }
    } catch (_: Exception) {
    } finally {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        (loadingIv.drawable as? Animatable)?.stop()
        loadingIv.visibility = View.GONE
    }
    return loaded
}
