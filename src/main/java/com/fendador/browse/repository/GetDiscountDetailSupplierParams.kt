/*
 * Argument holder for getDiscountDetailSupplier; rootCategoryId is an Int here, while
 * getDiscountDetail sends it as a String.
 */
package com.fendador.browse.repository

class GetDiscountDetailSupplierParams(
    val goodId: String,
    val skuId: String,
    val styleId: String,// 转链返回的styleID
    val rootCategoryId: Int, //  商品一级分类ID
    val store: String?, //  来源商品所在店铺
    val serverType: Int
)
