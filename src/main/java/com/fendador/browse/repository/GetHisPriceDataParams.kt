/*
 * Argument holder for getHisPriceData; skuId and store may be null.
 */
package com.fendador.browse.repository

class GetHisPriceDataParams(
    val goodId: String,
    val skuId: String?,
    val recentDays: Int,// 查询最近多少天
    val store: String?, //  来源商品所在店铺
    val serverType: Int //  返回服务器类型
)
