// Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.AutoSizeUtils (not on Maven Central):
// dp2px computes the real value from the display density, rounded as the library does.
package me.jessyan.autosize.utils

import android.content.Context
import android.util.TypedValue

object AutoSizeUtils {
    @JvmStatic
    fun dp2px(context: Context, value: Float): Int {
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
        ) + 0.5f).toInt()
    }
}
