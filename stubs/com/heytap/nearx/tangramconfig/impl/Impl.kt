// Stands in for the cloud-config SDK's region lookup and its host-list adapter (not served). The
// vendor reads the region from its ROM's properties; here it is the locale's country.
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.Locale

object CountryCodeHandler {
    /** Parses the country-code annotation of config interfaces; none is used here. */
    @JvmField
    val DEFAULT_PARSER: Any = Any()

    @JvmStatic
    fun getCountryCode(context: Context, logger: Logger): String = Locale.getDefault().country.uppercase()
}

object AreaHostAdapter {
    /** Adapts host-list configs; the vendor's host list is not known, so it adapts none. */
    @JvmField
    val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: TangramConfigCtrl): EntityAdapter<*, *>? = null
    }
}
