/*
 * Subsidy product entry with store, dialog id, brand name and type, all optional strings.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SubsidyProductBean(
    val store: String? = null,
    val dialogId: String? = null,
    val brandName: String? = null,
    val type: String? = null,
) : Serializable
