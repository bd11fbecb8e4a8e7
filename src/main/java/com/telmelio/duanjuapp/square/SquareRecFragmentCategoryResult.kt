/*
 * Fetches the square category data for a fixed style code through the shared Retrofit API service,
 * and it must be called from a coroutine.
 */
package com.telmelio.duanjuapp.square

import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.square.bean.CategoryData

suspend fun fetchSquareCategoryResult(): BaseResult<CategoryData> {
    val apiService = RetrofitClient.getInstance().apiService
    return apiService.getSquareCategoryListByCode("bigFishShortDrama_3")
}
