/*
 * A serializable base type that carries optional data, a code, a message and a throwable.
 * isSuccess is true only when ret equals 0.
 */
package com.belribex.shop.base_common.entity

import java.io.Serializable

/**
 * api返回数据基类
 */
open class  ApiResponse<T>(
    open val data: T? = null,
    open val ret: Int?= null,
    open val errorMsg: String? = null,
    open val error: Throwable? = null
) : Serializable {
    val isSuccess: Boolean
        get() = (ret != null && ret==0) //0 成功，非0失败
}
