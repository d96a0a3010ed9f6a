package com.belribex.shop.base_common.entity

/**
 * 接口返回失败的数据
 */
data class ApiFailedResponse<T>(override val ret: Int?, override val errorMsg: String?) : ApiResponse<T>(ret = ret, errorMsg = errorMsg)
