/*
 * Holds only a constant type field, so every instance carries identical data.
 */
package com.belribex.shop.repository

/** 运营弹窗请求参数：data: {"type":"operation_dialog"} */
class RequestOperationParams {
    val type: String = "operation_dialog"
}
