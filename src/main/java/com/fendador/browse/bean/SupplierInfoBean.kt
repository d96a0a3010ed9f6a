/*
 * Same shape as SupplierInfo, but every field is nullable and defaults to null, so it can be built
 * empty.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SupplierInfoBean(
    val name: String?=null,
    val minPrice: String?=null,
    val suppliers: List<SuppliersBean>?=null

) : Serializable
