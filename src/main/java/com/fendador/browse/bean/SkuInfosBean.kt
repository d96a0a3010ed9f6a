/*
 * Immutable SKU record with null defaults; dict is untyped, so Java serialization fails unless its
 * value is Serializable.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SkuInfosBean(
    val id: String? = null,
    val styleId: String? = null,
    val dict: Any? = null,
    val basicInfo: BasicInfoBean? = null
) : Serializable
