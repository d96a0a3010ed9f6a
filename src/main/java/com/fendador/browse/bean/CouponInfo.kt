/*
 * Wraps a single required, mutable coupon price string as a Serializable value.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class CouponInfo(
    var couponPrice: String
) : Serializable
