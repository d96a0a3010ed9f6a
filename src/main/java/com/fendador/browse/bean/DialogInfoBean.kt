/*
 * A Serializable pair of an optional ActivityBean and an optional Track list, both null by
 * default.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class DialogInfoBean(

	val dialogInfo: ActivityBean? = null,

	val tracks: List<Track>? = null
) : Serializable
