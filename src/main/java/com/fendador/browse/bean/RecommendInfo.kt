/*
 * Groups a mutable list of Recommend entries into one Serializable data class; nothing prevents
 * the list from being empty.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class RecommendInfo(
    var recommends: List<Recommend>
) : Serializable
