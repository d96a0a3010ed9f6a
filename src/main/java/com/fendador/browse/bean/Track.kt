/*
 * Serializable tracking entry made of an Int event code, 0 by default, and an optional list of URL
 * strings.
 */
package com.fendador.browse.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Track(
    val event: Int = 0,
    val urls: List<String>? = null
) : Serializable
