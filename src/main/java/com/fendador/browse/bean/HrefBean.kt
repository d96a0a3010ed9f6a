/*
 * Serializable deeplink holder; unlike Herf, the deeplink is nullable and defaults to null.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class HrefBean(
    val deeplink : String? = null
) : Serializable
