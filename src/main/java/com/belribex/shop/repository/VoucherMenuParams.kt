/*
 * Holds only a constant type field, so every instance carries identical data.
 */
package com.belribex.shop.repository

/** 借券中心菜单请求参数：data: {"type":"coupon_center"} */
class VoucherMenuParams {
    val type: String = "coupon_center"
}
