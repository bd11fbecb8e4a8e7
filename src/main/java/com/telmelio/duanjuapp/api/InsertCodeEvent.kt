/*
 * Holds the event-name strings sent to the tracking endpoint. It also builds the details payload
 * for a pay-page visit, which records which screen the user came from.
 */
package com.telmelio.duanjuapp.api

import org.json.JSONObject

object InsertCodeEvent {
    const val HUAFEI_ORDER_SUCCESS      = "app_juhai_huafei_order_success"      //话费丨首次支付成功
    const val HUAFEI_ORDER_FAILURE      = "app_juhai_huafei_order_failure"      //话费丨首次支付失败
    const val PAY_MEMBER                = "app_juhai_view_order_pj"
    const val CLICK_PAY_MEMBER          = "app_juhai_click_huafei_order"        //话费丨继续发起支付
    const val VIEW_PAY_BACK_SANFANG     = "app_juhai_view_order_sanfang_exit_retention"
    const val CLICK_PAY_BACK_SANFANG    = "app_juhai_click_order_sanfang_exit_retention"
    const val VIEW_PAY_BACK_SANFANG_WINDOW     = "app_juhai_view_order_sanfang_exit_retention_window"
    const val CLICK_PAY_BACK_SANFANG_WINDOW    = "app_juhai_click_order_sanfang_exit_retention_window"
    const val CLICK_PAY_SANFANG         = "app_juhai_click_order_sanfang"
    const val CLICK_PAY_SANFANG_WINDOW         = "app_juhai_click_order_sanfang_window"
    const val PAY_SUCCESS_SANFANG_WINDOW       = "app_juhai_click_order_sanfang_success_window"
    const val VIEW_VIP_SANFANG_WINDOW          = "app_juhai_view_order_sanfang_window"
    const val PAY_SUCCESS_SANFANG       = "app_juhai_click_order_sanfang_success"
    const val VIEW_VIP_SANFANG          = "app_juhai_view_order_sanfang"
    const val PAGE_VISIT                = "view_page"
    const val VALID_VIEWS               = "valid_views"

    /**
     * Maps the simple class name of the previous screen to a display label stored under
     * "fromPage". For example, "MineFragment" gives {"fromPage":"个人中心"}. A null or unlisted name
     * matches no branch and returns an empty JSONObject, never null.
     */
    fun getUserPayPageVisitInsertCodeDetails(prevPage:String?):JSONObject{
        val details = JSONObject()
        // Any exception from put is swallowed, so the caller always gets an object, which is empty
        // if the put failed.
        try {
            when(prevPage){
                "SplashActivity" ->  details.put("fromPage","全屏登录页")
                "MineFragment" ->  details.put("fromPage","个人中心")
                "H5OpenVIPActivity" -> details.put("fromPage","话费支付页")
                "UserVipActivity" -> details.put("fromPage","默认三方支付页面")
            }
        }catch (e:Exception){

        }
        return details
    }

}
