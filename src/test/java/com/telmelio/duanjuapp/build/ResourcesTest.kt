/*
 * Checks under Robolectric that the R ids used by the app resolve to the app's own resources at
 * run time. The main layout must inflate through its view binding with every bound view present.
 * Style, attr, anim, color and string ids must map back to their names in the com.telmelio.dayu
 * package and to their values.
 */
package com.telmelio.duanjuapp.build

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The linked resources: the checked-in R.java's ids resolve to the app's own resources at run time. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * Wrapping the application in Theme_DuanJuApp lets theme attributes used by the layouts
     * resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_DuanJuApp)

    @Test
    fun mainLayoutInflatesEveryBoundView() {
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(context))
        // The binding's root must be the view with id main itself, and manageLayout must start
        // hidden.
        assertSame(binding.root, binding.main)
        assertEquals(R.id.frame_layout, binding.frameLayout.id)
        assertEquals(R.id.layout_double_speed, binding.layoutDoubleSpeed.id)
        assertEquals(View.GONE, binding.manageLayout.visibility)
        assertEquals(R.id.buttonHome, binding.buttonHome.id)
    }

    @Test
    fun idsOfAttrAnimAndStyleResolveToTheirNames() {
        val res = context.resources
        assertEquals("com.telmelio.dayu:style/Theme.DuanJuApp", res.getResourceName(R.style.Theme_DuanJuApp))
        assertEquals("com.telmelio.dayu:attr/isCheck", res.getResourceName(R.attr.isCheck))
        assertEquals("com.telmelio.dayu:anim/anim_view_flipper_in", res.getResourceName(R.anim.anim_view_flipper_in))
        assertEquals("com.telmelio.dayu:color/black_1d", res.getResourceName(R.color.black_1d))
        // black_1d must resolve to the opaque color 0xFF1D1D1D, compared as a signed Int.
        assertEquals(0xFF1D1D1D.toInt(), res.getColor(R.color.black_1d, context.theme))
        assertEquals("大鱼短剧", res.getString(R.string.app_name))
    }
}
