/*
 * Pairs aggregated subsidy info with its supplier list; either may be null.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SubsidiesBean(
    val subsidyAggInfo: SubsidyAggInfoBean? = null,
    val supplierInfos: List<SupplierInfoBean>? = null
) : Serializable
