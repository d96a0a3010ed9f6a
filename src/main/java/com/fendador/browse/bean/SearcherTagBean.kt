/*
 * A mutable data class that pairs a tag string with a creatime Long.
 */
package com.fendador.browse.bean

data class SearcherTagBean(
    var tag: String,
    var creatime: Long,
)
