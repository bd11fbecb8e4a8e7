/*
 * Gathers app-wide values in one companion object. It holds string keys whose text matches their
 * names, integer event codes, fixed URLs, and mutable properties that act as shared process-wide
 * state. Any class can read or assign those properties. They live only in memory, so each starts
 * again at the default shown here whenever the process starts.
 */
package com.telmelio.duanjuapp.utils

class Constant {
    companion object {

        const val WATCH_HISTORY_DATA = "WATCH_HISTORY_DATA"
        const val IS_AGREE_XIEYI = "IS_AGREE_XIEYI"

        const val IS_TEENAGER = "IS_TEENAGER"
        const val TEENAGER_XIEYI_URL =
            "https://portal.example/app_embed_common/?id=1955570645754519553&channelId=bigFishShortDrama"

        const val IS_FIRST_ENTER = "IS_FIRST_ENTER"

        const val USERINFO = "USERINFO"
        const val ONE_KEY_APP_ID = "YOUR_ONE_KEY_APP_ID"//一键登录
        const val ONE_KEY_APP_KEY = "YOUR_ONE_KEY_APP_KEY"//一键登录

        const val TOKEN = "TOKEN"
        const val IS_INIT_LIKE = "IS_INIT_LIKE"

        // 是否是青少年模式
        const val isTeenager = "isTeenager"

        // 青少年模式弹窗
        const val TEENAGER_TIME_OUT = 20032

        const val TEENAGER_TIME_IN_NIGHT = 20034
        const val SEARCH_HISTORY = "SEARCH_HISTORY"
        const val SHARE_URL = "https://share.example/ai_vrbt/v4"
        const val THIRD_SHARE_URL =
            "https://portal.example/app_embed_wp/pages/pact/userInfoList"
        const val XUFEI_XIEYI_URL = "https://portal.example/app_embed_wp/pages/pact/userPact"
        const val USER_XIEYI_URL = "https://portal.example/app_embed_common/?id=1955570087849172993&channelId=bigFishShortDrama"
        const val PERSONAL_INFO_URL = "https://portal.example/app_embed_common/?id=1955798800704544770&channelId=bigFishShortDrama"
        const val MEMBER_AGREEMENT_URL = "https://portal.example/app_embed_common/?id=1955799602638692354&channelId=bigFishShortDrama"
        const val PRIVACY_XIEYI_URL =
            "https://portal.example/app_embed_common/?id=1955569395499606017&channelId=bigFishShortDrama"
        const val IS_BACK_PLAY = "IS_BACK_PLAY"

        const val channelId = "bigFishShortDrama"

        // 登录渠道
        const val JU_LIANG = "juliang"
        const val KUAI_SHOU = "kuaishou"

        /**
         * Returns true only when sourceChannel exactly matches "juliang" or "kuaishou". The
         * comparison is case-sensitive, so the starting value "default" gives false.
         */
        fun isChannel(): Boolean {
            return sourceChannel == JU_LIANG || sourceChannel == KUAI_SHOU
        }

        /**
         * From here on, each var starts at the value shown and changes only when other code
         * assigns it. Nothing in this object writes to them.
         */
        var channel: String = ""
        var sourceChannel: String = "default"
        var deviceInfo: String = ""
        var IP_ADDRESS: String = ""
        var oaId: String = ""
        var token: String = ""
        var uid: String = ""

        // 注册落地页
        var newUserFirstVisitPage: String = ""
        var firstVisitPage: String = ""
        /**
         * Watch the types. phoneBillPayChannel is a String ("2") while defaultPayType is an Int
         * (2), so each must be compared against a value of its own type.
         */
        var phoneBillPaySwitchStatue: Int = 1
        var phoneBillPayChannel: String = "2"
        var membershipProductId: String = ""
        var defaultPayType: Int =2


        // 登录页面渠道
        var preHomeLoginType: Int = 0

        /**
         * Unlike most keys here, this value differs from its constant name ("playstartNum").
         * Anything stored under it depends on this exact string.
         */
        const val PLAY_START_NUM = "playstartNum"

        const val WX_APP_ID = "YOUR_WX_APP_ID"

        // 微信支付成功
        const val WX_PAY_SUCCESS = 20022

        // 微信支付取消
        const val WX_PAY_CANCEL = 20023

        /**
         * The Int codes in this object (20022 to 20026, 20030 to 20035, and 30033) are all
         * distinct, so one receiver can switch on them without two codes colliding.
         */
        const val LOGIN_AGREE_XIEYI=20024

        // 获取验证码类型 1 正常登录
        const val GET_CODE_TYPE_LOGIN = 1

        // 获取验证码类型 10 账号注销
        const val GET_CODE_TYPE_DELETE = 10
        var isToastShowing = false

        // 预加载条数
        const val PreLoadNum = 8

        const val ALIPAY_FLAG=30033

        // 巨量渠道上报
        const val IS_JULIANG_REPORT = "IS_JULIANG_REPORT"
        const val JULIANG_APPID = "YOUR_JULIANG_APP_ID"

        var touristBuyMembershipStatus: Int = 0


        var firstPlayerPosition: Long = 0

        // 接收短剧列表
        const val SIMPLE_DRAMA_LIST: String = "SimpleDramaList"

        // 接收当前播放短剧详情
        const val DRAMA_ID: String = "dramaId"

        // 接收当前播放集列表
        const val EPISODE_PATH_LIST: String = "EpisodeResourceList"

        var isUpdateDialogShow = false

        // 最后一条消息
        var lastMessage: String? = null

        // 广告开关
        var adSwitchStatue = 0
        var SmallWindow_PlayPosition: Long = 0

        // 小窗返回应用、更新播放位置
        const val FLOATING_BACK_APP = 20026
        const val FLOATING_UPDATE_POSITION = 20025


        /**
         * Starts at -1 rather than 0, so -1 can mean "not set" while 0 stays a usable episode
         * value.
         */
        var SmallWindow_EpisodeNum: Int = -1
        /**
         * Multiplier starting at 1.0f. It is a Float, so compare it with a tolerance rather than
         * with ==.
         */
        var playSpeedValue: Float = 1.0f

        // 广场滚动状态
        const val SQUARE_SCROLLING = 20030
        const val SQUARE_SCROLL_END = 20031
        const val WATCH_HISTORY_UPLOAD_COMPLETE = 20033

        var firstVisitPageCategoryId: String = ""

        var membershipProductPriorityType = 1
        var is_square_history_closed: Boolean =false
        const val SWITCH_TO_SQUARE = 20035  //切换广场按钮

        const val SERVICE_PHONE = "400-000-0000"

        // 是否稍后更新
        var isUpdateLater = false
    }
}
