/*
 * Carries one tracking event for a goods item as a serializable value, built either directly or
 * through createBean from a BasicInfoBean and a SupplierInfoBean. pageType and click_type are var,
 * so they can be reassigned after creation; the other fields are fixed once built.
 */
package com.fendador.browse.obus.sdk

import com.belribex.shop.base_common.baseconstant.DpConstant
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.obus.ButtonEnum
import java.io.Serializable

/**
 * One goods click or exposure, as handed to the host (FragDataTransferImpl) and to ReportManager.
 * pageType is a PageTypeSDk name; provider is the goods' serverType as text.
 */
data class TrackData(
    var pageType: String? = null,
    var click_type: ButtonEnum? = null,
    val gId: String? = null,
    val position: Int = 0,
    val provider: String? = null,
    val title: String? = null,
    val skuId: String? = null,
    val styleId: String? = null,
    val rootCategoryId: String? = null,
    val childCategoryId: String? = null,
    val price: String? = null,
    val surplierSkuid: String? = null,
    val source: String? = null,
    val supplierInfoBean: SupplierInfoBean? = null,
    val supplierInfoList: List<SupplierInfoBean>? = null,
    val tags: String? = null,
    val logo: String? = null,
    val shopName: String? = null,
    val tabName: String? = null,
    val nextDp: String? = null
) : Serializable {

    /**
     * NEXT_DP_LIST_COMPARE is a compile-time constant copied from DpConstant, so it can sit in
     * const contexts.
     */
    companion object {
        /**
         * Where a compare-list click leads; callers append "/<supplier name>".
         */
        const val NEXT_DP_LIST_COMPARE = DpConstant.Value.PATH_COMPARE_DETAIL

        /**
         * Copies the goods fields of basicInfo, each of them null when basicInfo is null, and
         * stores pageType as the enum constant's name. supplierInfoList, tags, logo and shopName
         * are always left null here, and provider stays null unless the caller passes one.
         */
        fun createBean(
            pageType: PageTypeSDk,
            basicInfo: BasicInfoBean?,
            supplierInfoBean: SupplierInfoBean?,
            position: Int,
            clickType: ButtonEnum?,
            tabName: String?,
            nextDp: String?,
            provider: String? = null
        ): TrackData {
            // position is stored as given. surplierSkuid takes basicInfo.supplierSkuId, so readers
            // must use the record's own field name, not the bean's.
            return TrackData(
                pageType = pageType.name,
                click_type = clickType,
                gId = basicInfo?.id,
                position = position,
                provider = provider,
                title = basicInfo?.title,
                skuId = basicInfo?.skuId,
                styleId = basicInfo?.styleId,
                rootCategoryId = basicInfo?.rootCategoryId,
                childCategoryId = basicInfo?.childCategoryId,
                price = basicInfo?.price,
                surplierSkuid = basicInfo?.supplierSkuId,
                source = basicInfo?.source,
                supplierInfoBean = supplierInfoBean,
                tabName = tabName,
                nextDp = nextDp
            )
        }
    }
}
