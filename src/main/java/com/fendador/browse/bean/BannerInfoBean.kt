/*
 * Serializable holder of banner ActivityBean entries and tracks; either list may be null.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class BannerInfoBean(
    val bannerInfos: List<ActivityBean>? = null,
    val tracks: List<Track>? = null
) : Serializable
