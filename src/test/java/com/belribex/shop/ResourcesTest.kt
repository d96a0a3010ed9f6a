/*
 * Inflates item_navigator_main and binds it through its view binding, checking that the compiled
 * layout and its ids work.
 */
package com.belribex.shop

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.belribex.shop.databinding.ItemNavigatorMainBinding
import com.fendador.apps.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun navigatorItemInflatesFromCompiledResources() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ItemNavigatorMainBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_navigator_main, null, false)
        )
        binding.tvTitle.text = "Compare"
        assertEquals("Compare", binding.tvTitle.text.toString())
        // The binding's ivIcon is the view with id iv_icon in the inflated layout.
        assertEquals(R.id.iv_icon, binding.ivIcon.id)
    }
}
