/*
 * Argument holder for getDiscountDetailLink, passed to RequestHead.instance.createRequestParams;
 * only store may be null.
 */
package com.fendador.browse.repository

class GetDiscountDetailLinkParams(
    val goodId: String,
    val skuId: String,
    val supplierSkuId: String,//  商品池中的supplierSkuId
    val store: String?,//  来源商品所在店铺
    val source: Int, // 业务来源
    val goodIdAb: String, //  组合goodId
    val serverType: Int //   返回服务器类型
)
