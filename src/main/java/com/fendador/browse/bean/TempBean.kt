/*
 * Serializable record of four optional strings, each null unless given.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class TempBean(
    val id: String?=null,
    val label: String?=null,
    val icon: String?=null,
    val dp: String?=null,
):Serializable
