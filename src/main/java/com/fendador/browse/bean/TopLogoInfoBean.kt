/*
 * Serializable holder for an optional top-logo ActivityBean and its list of Track entries, both
 * null by default.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class TopLogoInfoBean(
    val topLogoInfo: ActivityBean? = null,
    val tracks: List<Track>? = null
) : Serializable
