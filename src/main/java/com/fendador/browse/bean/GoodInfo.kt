/*
 * Groups a product's basic info, properties, SKUs, coupon, suppliers, recommendation and price
 * history into one serializable record.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class GoodInfo(
    var basicInfo: BasicInfo,
    var properties: List<Property>,
    var skuInfos: List<SkuInfo>,
    var couponInfo: CouponInfo,
    var supplierInfos: List<SupplierInfo>,
    var recommendInfo: RecommendInfo,
    var historyPriceInfos: List<HistoryPriceInfo>
) : Serializable
