/*
 * Wraps a required list of Mat values in a Serializable holder.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class Detail(
    var mats: List<Mat>
) : Serializable
