/*
 * Holds one user's account record as a flat value type that UserInfoCache turns into JSON with
 * Gson and back. It carries account, device, channel and membership data.
 */
package com.telmelio.duanjuapp.login.bean

/**
 * Only membershipStatus and membershipForeverStatus are var, so they can be changed in place. Four
 * String fields may be null: payTag, membershipExpiryTime, subSourceChannel and sourceChannel.
 */
data class UserInfo(
    val accountStatus: Int, //账号状态
    val activeDays: Int,  //帐号活跃天数
    val appVersion: String, //客户端应用版本号
    val cancelingReason: String, //注销原因
    val channelId: String, //渠道号
    val createBy: String, //创建人
    val createTime: String, //创建时间
    val dailyUsageTime: Int, //日常使用时长
    val deviceType: String, //设备型号
    val id: String,
    val lastUsingTime: String, //上次登录时间
    val loginType: Int, //登录方式
    var membershipStatus: Int, //会员状态，1-会员中
    var membershipForeverStatus: Int, //是否开通过长期无时限会员
    val mobile: String, //手机号
    val mobileDeviceInfo: String, //手机设备信息
    val nickName: String,
    val oaid: String,
    val province: String, //省份
    val subscribeStatus: Int, //订阅状态
    val updateBy: String, //更新人
    val membershipType: Int,
    val payTag: String?,
    val membershipExpiryTime: String?, //会员到期时间
    val updateTime: String, //更新时间
    val useCost: String, //使用费用
    val subSourceChannel: String?,
    val sourceChannel: String?,
    val defaultPaymentStrategy: Int,
    val goldCoinBalance: Int,
    val hasContinuousSubscription: Int,
    val hasPurchasedMembership: Int
)
