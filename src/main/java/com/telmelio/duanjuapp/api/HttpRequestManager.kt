/*
 * Forwards the paged short-drama list request, unchanged, to the shared Retrofit service, with
 * paging values passed as strings.
 */
package com.telmelio.duanjuapp.api

import com.telmelio.duanjuapp.base.BaseRecordsList
import com.telmelio.duanjuapp.square.bean.VideoBean

/**
 * 不挂在具体页面上的通用请求。
 */
object HttpRequestManager {

    /**
     * 短剧列表：按分类 id 过滤(空串为全部)，sort 为排序方式(如 sort_ranking)，分页。
     */
    suspend fun getShortDramaList(
        pageNo: String,
        pageSize: String,
        sort: String,
        categoryId: String
    ): BaseResult<BaseRecordsList<VideoBean>> {
        return RetrofitClient.getInstance().apiService.getShortDramaList(pageNo, pageSize, sort, categoryId)
    }
}
