package com.fendador.browse.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializable data for an update pop-up; every field is nullable and defaults to null, so a
 * missing forceUpdate is distinct from false.
 */
@Keep
data class UpdatePopUpInfo(
    val title : String? = null,
    val type : Int? = null,
    val copywriter : String? = null,
    val forceUpdate : Boolean? = null,
    val downloadToken: String? = null
) : Serializable
