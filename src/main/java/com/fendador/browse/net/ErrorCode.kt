package com.fendador.browse.net

/**
 * Numeric codes for client-side failures: no network, and an empty response body.
 */
object ErrorCode {
    /**
     * 无网络
     */
    const val neterror = 10000

    /**
     * 网络请求body为空
     */
    const val BODY_NULL = 10001
}
