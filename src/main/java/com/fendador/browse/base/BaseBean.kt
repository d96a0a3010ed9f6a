/*
 * Envelope holding a return code, a typed payload and an optional message; covariant in T.
 */
package com.fendador.browse.base

data class BaseBean<out T>(
    val ret: Int,
    val data: T,
    val msg: String?
)
