/*
 * Groups a product with its coupons; isGet is the only mutable field and defaults to false.
 */
package com.fendador.browse.bean

import java.io.Serializable

/**
 * Here source is typed Any, unlike the String source in Coupon.
 */
data class CouponProduct(
    val id: String? = null,
    val title: String? = null,
    val source: Any? = null,
    val mats: List<MatsBean>? = null,
    val price: String? = null,
    val label: String? = null,
    val href: HrefBean? = null,
    val coupons: List<Coupon>? = null,
    val tracks: List<Track>? = null,
    val appInfo: AppInfosBean? = null,
    var isGet: Boolean = false
) : Serializable
