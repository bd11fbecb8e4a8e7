// Stand-in for com.mig35:carousellayoutmanager's CarouselLayoutManager (not on Maven Central): a
// plain horizontal (or vertical) linear layout manager with the members the app calls (it does
// not loop: circleLayout is accepted and ignored); the
// post-layout listener scales each child by its distance from the centre.
package com.mig35.carousellayoutmanager

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CarouselLayoutManager(orientation: Int, circleLayout: Boolean = false) :
    LinearLayoutManager(null, orientation, false) {

    /** Called for every child after each layout and scroll. */
    interface PostLayoutListener {
        /** itemPositionToCenterDiff: 0 at the centre, ±1 one item width away. */
        fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int)
    }

    private var postLayoutListener: PostLayoutListener? = null
    private var maxVisibleItems = 2

    fun setPostLayoutListener(listener: PostLayoutListener?) {
        postLayoutListener = listener
        requestLayout()
    }

    fun setMaxVisibleItems(maxVisibleItems: Int) {
        this.maxVisibleItems = maxVisibleItems
        requestLayout()
    }

    /** The adapter position of the child nearest the centre, or 0 with no children. */
    val centerItemPosition: Int
        get() {
            var best: View? = null
            var bestDistance = Float.MAX_VALUE
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue
                val d = abs(distanceToCenter(child))
                if (d < bestDistance) {
                    bestDistance = d
                    best = child
                }
            }
            return best?.let { getPosition(it) } ?: 0
        }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        transformChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        transformChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        transformChildren()
        return scrolled
    }

    private fun distanceToCenter(child: View): Float {
        return if (orientation == HORIZONTAL) {
            (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - width / 2f
        } else {
            (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f - height / 2f
        }
    }

    private fun transformChildren() {
        val listener = postLayoutListener ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val size = if (orientation == HORIZONTAL) child.width else child.height
            val diff = if (size > 0) distanceToCenter(child) / size else 0f
            listener.transformChild(child, diff, orientation)
        }
    }

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
    }
}
