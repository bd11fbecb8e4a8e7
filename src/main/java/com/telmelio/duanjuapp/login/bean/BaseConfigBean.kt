/*
 * Holds one immutable set of configuration values; the six nullable properties may be absent,
 * while the other ten must always be supplied.
 */
package com.telmelio.duanjuapp.login.bean

/**
 * As a data class, equality, hashCode and copy compare all sixteen properties.
 */
data class BaseConfigBean(
    val adSwitchStatue: Int,
    val channelId: String,
    val newUserFirstVisitPage: String?,
    val firstVisitPage: String?,
    val id: String,
    val membershipProductId: String?,
    val phoneBillPayChannel: String,
    val phoneBillPaySwitchStatue: Int,
    val preHomeLoginType: Int?,
    val sourceChannel: String,
    val subSourceChannel: String,
    val touristBuyMembershipStatus: Int,
    val defaultPayType: Int,
    val appVersion: String,
    val firstVisitPageCategoryId: String?,
    val membershipProductPriorityType: Int?,
)
