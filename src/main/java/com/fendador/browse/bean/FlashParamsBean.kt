/*
 * Holds a session's flash-sale list and converts each item to and from the shared goods model.
 * Going forward, the item is wrapped as a GoodInfoBean around a BasicInfoBean that keeps its image
 * in a one-entry mats list. Going back, the first mats url is read and null sale counts become
 * empty strings.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class FlashParamsBean(
    val appSessionId: String? = null,
    val ouId: String? = null,
    // 限时抢购数据列表
    val flashList: ArrayList<FlashItemBean>? = null
) : Serializable {

    /**
     * One flash-sale item. saleNum and saleNumMonth are the only non-null fields without defaults,
     * so every construction must supply them.
     */
    data class FlashItemBean(
        val id: String? = null,
        // 主图，图片
        val url: String? = null,
        // 标题
        val title: String? = null,
        // 来源
        val source: String? = null,
        // 现价
        val price: String? = null,
        // 原价
        val originalPrice: String? = null,
        // 角标
        val label: String? = null,
        // 来源图标
        val icon: String? = null,
        val goodIdAb: String? = null,
        val serverType: Int = 0,
        val msStartTime: Long = 0L,
        val msEndTime: Long = 0L,
        // 销量 1000
        val saleNum: String,
        // 月销量 1000+件
        val saleNumMonth: String,
    ) : Serializable {
        companion object {
            /**
             * A null item gives null; otherwise only basicInfo is set on the result.
             */
            fun fromFlashItemBean(itemBean: FlashItemBean?): GoodInfoBean? {
                itemBean ?: return null
                val basicInfo = BasicInfoBean(
                    itemBean.id,
                    mutableListOf(MatsBean(url = itemBean.url)),
                    title = itemBean.title,
                    source = itemBean.source,
                    originalPrice = itemBean.originalPrice,
                    price = itemBean.price,
                    label = itemBean.label,
                    serverType = itemBean.serverType,
                    icon = itemBean.icon,
                    goodIdAb = itemBean.goodIdAb,
                    msStartTime = itemBean.msStartTime,
                    msEndTime = itemBean.msEndTime,
                    saleNum = itemBean.saleNum,
                    saleNumMonth = itemBean.saleNumMonth
                )
                return GoodInfoBean(basicInfo = basicInfo)
            }

            /**
             * Does the reverse of fromFlashItemBean; a null input gives null.
             */
            fun toFlashItemBean(basicInfo: BasicInfoBean?): FlashItemBean? {
                basicInfo ?: return null
                return FlashItemBean(
                    id = basicInfo.id,
                    url = if (!basicInfo.mats.isNullOrEmpty()) basicInfo.mats[0].url else null,
                    title = basicInfo.title,
                    source = basicInfo.source,
                    price = basicInfo.price,
                    originalPrice = basicInfo.originalPrice,
                    label = basicInfo.label,
                    serverType = basicInfo.serverType,
                    icon = basicInfo.icon,
                    goodIdAb = basicInfo.goodIdAb,
                    msStartTime = basicInfo.msStartTime,
                    msEndTime = basicInfo.msEndTime,
                    saleNum = basicInfo.saleNum ?: "",
                    saleNumMonth = basicInfo.saleNumMonth ?: ""
                )
            }
        }
    }

}
