/*
 * Immutable serializable record; goodId and openFrom may be null and have defaults when omitted.
 */
package com.fendador.browse.obus.sdk

import java.io.Serializable

data class AppSourceDta(
    val searchKey: String, // 搜索关键词
    val ouid: String,// 用户标识
    val goodId: String? = "",// 商品id
    val openFrom: String? = "",// 打开来源
) : Serializable
