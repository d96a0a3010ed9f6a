/*
 * Subsidy summary with brand display fields; total defaults to zero rather than null when absent.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SubsidyAggInfoBean(
    val id: String? = null,
    val name: String? = null,
    val brandName: String? = null,
    val brandIcon: String? = null,
    val text: String? = null,
    val total: Int = 0
) : Serializable
