package com.belribex.shop.base_common.entity

/**
 * 接口异常返回的数据
 */
data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>(error = throwable)
