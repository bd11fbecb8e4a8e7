package com.telmelio.duanjuapp.mine

import com.telmelio.duanjuapp.api.ApiService
import com.telmelio.duanjuapp.api.BaseResult
import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.login.bean.UserInfo
import com.telmelio.duanjuapp.mine.bean.VipOpenTypeBean
import com.telmelio.duanjuapp.mine.bean.VipPriceBean
import com.telmelio.duanjuapp.utils.Constant

/** Whether this (guest) uid is already bound to a third-party purchase (OpenVipActivity). */
suspend fun queryUserIsBind(): BaseResult<Boolean?> =
    RetrofitClient.getInstance().apiService.thirdPartyPayStatus(ApiService.UserIsBindBody(Constant.uid))

/** The membership packages; a guest (no token) asks with uid 0, as OpenVipDialog does. */
suspend fun queryPriceList(): BaseResult<List<VipPriceBean>?> =
    RetrofitClient.getInstance().apiService.getPriceList(
        ApiService.PriceListBody(if (Constant.token.isEmpty()) 0 else Constant.uid)
    )

/** The logged-in user as the server has it now (OpenVipTypeHelper). */
suspend fun fetchUserInfo(): BaseResult<UserInfo> = ApiService.fetchUserInfo()

/** How this user opens VIP: phone-bill H5 page (payStrategy 1) or third-party pay. */
suspend fun fetchUserVipOpenType(mobile: String, versionName: String?): BaseResult<VipOpenTypeBean> =
    RetrofitClient.getInstance().apiService.getUserVipOpenType(mobile, versionName)
