/*
 * Serializable paging state; hasNextPage defaults to false but is nullable.
 */
package com.fendador.browse.bean

data class Pagination(
    // 是否包含下一页
    val hasNextPage: Boolean? = false,
    // 下一页页码
    val nextPageNum: Int = 0
) : java.io.Serializable
