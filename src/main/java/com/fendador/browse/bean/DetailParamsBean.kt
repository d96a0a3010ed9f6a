/*
 * Carries nullable string fields, an integer serverType and a supportApp flag together as one
 * Serializable value. It can be built directly or copied from a BasicInfoBean through the
 * companion factory. Only title stays reassignable after construction.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class DetailParamsBean (
    val id:String? = null,
    var title:String? = null,
    val source:String? = null,
    val price:String? = null,
    val originalPrice:String? = null,
    val skuId:String? = null,
    val styleId:String? = null,
    val rootCategoryId:String? = null,
    val childCategoryId:String? = null,
    val serverType:Int = 0,
    val supplierName:String? = null,
    val bannerUrl:String? = null,
    val supportApp:Boolean = false
) : Serializable {

    companion object {
        /**
         * Copies the nine shared fields from basicInfo. An omitted supplierName or bannerUrl
         * becomes an empty string rather than null. supportApp is not passed, so it keeps its
         * default of false.
         */
        fun createBean(basicInfo:BasicInfoBean,supplierName:String = "",bannerUrl:String = ""): DetailParamsBean {
            return DetailParamsBean(
                id = basicInfo.id,
                title = basicInfo.title,
                source = basicInfo.source,
                price = basicInfo.price,
                originalPrice = basicInfo.originalPrice,
                skuId = basicInfo.skuId,
                styleId = basicInfo.styleId,
                rootCategoryId = basicInfo.rootCategoryId,
                childCategoryId = basicInfo.childCategoryId,
                serverType = basicInfo.serverType,
                supplierName = supplierName,
                bannerUrl = bannerUrl
            )
        }
    }
}
