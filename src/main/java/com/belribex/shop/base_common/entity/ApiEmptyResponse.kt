/*
 * A response with no data. Its ret defaults to -1, so isSuccess is false unless 0 is passed.
 */
package com.belribex.shop.base_common.entity

class ApiEmptyResponse<T>(override val ret: Int? = -1) : ApiResponse<T>()
