/*
 * Serializable product details; every part defaults to null, and properties, coupon and
 * recommendation data stay untyped (Any).
 */
package com.fendador.browse.bean

import java.io.Serializable

data class GoodInfoBean(
    val basicInfo : BasicInfoBean? = null,
    var properties : Any? = null,
    var skuInfos : List<SkuInfosBean>? = null,
    var couponInfo : Any? = null,
    var supplierInfos : List<SupplierInfoBean>?= null,
    var recommendInfo : Any? = null
) : Serializable
