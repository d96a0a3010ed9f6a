/*
 * Serializable data class with a mutable id, name, list of Attr values and an integer type.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class Property(
    var id: String,
    var name: String,
    var attrs: List<Attr>,
    var type: Int
) : Serializable
