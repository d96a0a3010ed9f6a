package com.dortatia.browse_sdk

import com.support.responsive.ResponsiveDimens
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The holders carry the resource ids the code was built with; public.xml must make aapt give the
 * same numbers.
 */
class PinnedIdsTest {

    private fun assertPinned(holder: Class<*>, generated: Class<*>, skip: (String) -> Boolean = { false }) {
        for (f in holder.fields) {
            if (skip(f.name)) continue
            assertEquals("${holder.name}.${f.name}", f.getInt(null), generated.getField(f.name).getInt(null))
        }
    }

    @Test
    fun holdersMatchTheGeneratedIds() {
        assertPinned(LayoutIds::class.java, R.layout::class.java)
        assertPinned(StringIds::class.java, R.string::class.java)
        assertPinned(StyleIds::class.java, R.style::class.java)
        // the shape_* fields are drawables read from R; the numbered ones are mipmaps
        assertPinned(DrawableIds::class.java, R.mipmap::class.java) { it.startsWith("shape_") }
        assertPinned(ResponsiveDimens::class.java, R.dimen::class.java)
        assertPinned(androidx.recyclerview.R.dimen::class.java, R.dimen::class.java)
        assertPinned(androidx.recyclerview.R.id::class.java, R.id::class.java)
        for (type in com.heytap.msp.sdk.brand.R::class.java.classes) {
            assertPinned(type, Class.forName("com.dortatia.browse_sdk.R$" + type.simpleName))
        }
    }
}
