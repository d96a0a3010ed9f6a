/*
 * Argument holder for getDiscountDetail; goodId and serverType are the only non-nullable fields.
 */
package com.fendador.browse.repository

class GetDiscountDetailParams(
    val title: String?,
    val goodId: String,
    val skuId: String?,
    val rootCategoryId: String?,
    val childCategoryId: String?,
    val store: String?,
    val price: String?,
    val serverType: Int
)
