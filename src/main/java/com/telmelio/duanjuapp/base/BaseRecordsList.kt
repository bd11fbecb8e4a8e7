package com.telmelio.duanjuapp.base

/**
 * 分页列表：current 为服务端返回的当前页码，records 为本页数据。
 */
data class BaseRecordsList<T>(
    val current: Int = 1,
    val pages: Int = 0,
    val total: Int = 0,
    val records: MutableList<T> = mutableListOf()
)
