package com.telmelio.duanjuapp.square

/**
 * 新剧：和会员页一样的轮播 + 标题 + 三列网格，分类 code 为新剧分类，视频带"新片"角标。
 */
class SquareNewFragment : SquareVipFragment() {
    override val categoryCode = "bigFishShortDrama_7"
    override val tagStatus = 1
}
