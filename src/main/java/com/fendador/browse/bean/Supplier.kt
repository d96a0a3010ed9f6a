package com.fendador.browse.bean

import java.io.Serializable

/**
 * Serializing a Supplier also serializes BasicInfo, which must be Serializable too.
 */
data class Supplier(
    var id: String,
    var basicInfo: BasicInfo,//基本信息
    var source: String, //电商平台来源
    var logo: String,//店铺logo url
    var shopName: String,//店铺名称
    var tags: List<String>,//商品标签
    var supplierSkuId: String
) : Serializable
