/*
 * Serializable supplier offer whose fields all default to null; beyond Supplier's fields it also
 * carries skuId, price and title.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SuppliersBean(
    val id: String?=null,
    val basicInfo: BasicInfoBean?=null,
    val skuId: String?=null,
    val supplierSkuId: String?=null,
    val source: Any?=null,
    val price: String?=null,
    val logo: String?=null,
    val shopName: String?=null,
    val title: String?=null,
    val tags: List<String>? =null
): Serializable
