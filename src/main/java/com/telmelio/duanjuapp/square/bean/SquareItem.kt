/*
 * Sealed item types let one list mix a banner header, category titles and video entries.
 */
package com.telmelio.duanjuapp.square.bean

// 数据模型，标识不同类型的项
sealed class SquareItem {
    data class HeaderItem(val title: String, val bannerList: List<VideoBean>) : SquareItem()  //轮播
    data class VideoTitleItem(val title: String) : SquareItem()  //分类标题
    data class VideoItem(val videoBean: VideoBean) : SquareItem() //分类视频item
}
