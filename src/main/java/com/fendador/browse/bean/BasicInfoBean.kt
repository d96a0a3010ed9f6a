/*
 * Holds one item's basic data, such as prices, category ids, sku fields and time bounds, as a
 * Serializable data class where every property has a default, so any subset can be given by name.
 */
package com.fendador.browse.bean

import java.io.Serializable

/**
 * Only title can be reassigned; Java serialization throws NotSerializableException if detail, mats
 * or any nested bean set here is not Serializable.
 */
data class BasicInfoBean(
    val id: String? = null,
    val mats: List<MatsBean>? = null,
    var title: String? = null,
    val source: String? = null,
    val originalPrice: String? = null,
    val price: String? = null,
    val skuId: String? = null,
    val rootCategoryId: String? = null,
    val childCategoryId: String? = null,
    val detail: Any? = null,
    val href: HrefBean? = null,
    val label: String? = null,
    val supplierInfo: SupplierInfoBean? = null,
    val skuName: String? = null,
    val styleId: String? = null,//款号

    val serverType: Int = 0,

    val supplierSkuId: String? = null,
    val minPrice: String? = null,
    val icon: String? = null,
    val goodIdAb: String? = null,

    val msStartTime: Long = 0,
    val msEndTime: Long = 0,

    val saleNum: String? = null,
    val saleNumMonth: String? = null
): Serializable
