package com.belribex.shop.base_common.entity

/**
 * 接口返回成功的数据
 */
data class ApiSuccessResponse<T>(val response: T) : ApiResponse<T>(data = response)
