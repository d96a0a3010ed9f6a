/*
 * Mutable serializable attribute holding a value, check flag, id and optional mat.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class Attr(
    var value: String,
    var mat: Mat? = null,
    var isCheck: Boolean,
    var id: String
) : Serializable
