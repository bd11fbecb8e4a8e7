// Stand-in for com.mig35:carousellayoutmanager's CarouselZoomPostLayoutListener (not on Maven
// Central): shrinks children away from the centre.
package com.mig35.carousellayoutmanager

import android.view.View
import kotlin.math.abs

class CarouselZoomPostLayoutListener : CarouselLayoutManager.PostLayoutListener {
    override fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int) {
        val scale = 1f - 0.2f * minOf(abs(itemPositionToCenterDiff), 1f)
        child.scaleX = scale
        child.scaleY = scale
    }
}
