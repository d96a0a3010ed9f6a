/*
 * Carries one coupon's display and link data as an immutable Serializable value.
 */
package com.fendador.browse.bean

import java.io.Serializable

/**
 * All fields have defaults, so an empty record is valid; both times default to zero rather than
 * null.
 */
data class Coupon(
    val id: String? = null,
    val couponPrice: String? = null,
    val title: String? = null,
    val description: String? = null,
    val source: String? = null,
    val mats: List<MatsBean>? = null,
    val href: HrefBean? = null,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val tracks: List<Track>? = null,
    val appInfo: AppInfosBean? = null,
    val subTitle: String? = null,
    val buttonName: String? = null,
    val userType: Int? = null
) : Serializable
