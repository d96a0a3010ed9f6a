/*
 * Relays tracking events to two sinks: each call first notifies CpsSdk.dataTransfImpl, which is
 * skipped when that is null, then sends a flattened set of TrackData fields to ReportManager. It
 * keeps no state of its own. The only shared data is the caller's TrackData, which
 * reportFunctionClick may change in place.
 */
package com.fendador.browse.obus

import com.fendador.browse.obus.sdk.CpsSdk
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData

object ReportManagerImpl:ReportManagerListener {
    /**
     * The SDK is always given LIST, whatever pageType is passed. The item-click event goes out
     * before the jump event. ReportManager then gets the good click with trackData.source in the
     * eighth slot and the position as a string.
     */
    override fun eTrackOnItmeClick(trackData: TrackData, pageType: PageTypeSDk, position: Int) {
        CpsSdk.dataTransfImpl?.eTrackOnItemClick(trackData, PageTypeSDk.LIST, position)
        CpsSdk.dataTransfImpl?.eTrackJump(trackData, PageTypeSDk.LIST)
        ReportManager.reportGoodClick(
            trackData.click_type?.id,
            null,
            trackData.title,
            null,
            null,
            trackData.skuId,
            trackData.surplierSkuid,
            trackData.source,
            trackData.rootCategoryId,
            trackData.childCategoryId,
            null,
            trackData.price,
            null,
            "${trackData.position}"
        )
    }

    /**
     * This method is not part of ReportManagerListener. It passes its six arguments unchanged and
     * in order, so it has the same effect as reportParsePage.
     */
    fun reportDialogParsePage(
        pageId: String?,
        fromPageId: String?,
        tabIdBottom: String?,
        gooId: String?,
        skuId: String?,
        source: String?
    ) {
        ReportManager.reportParsePage(pageId,fromPageId,tabIdBottom,gooId,skuId,source)
    }

    override fun reportFunctionClick(
        pageType: PageTypeSDk?,
        buttonEnum: ButtonEnum?,
        trackData: TrackData?,
        tabName: String?,
        pageId: String?,
        fromPageId: String?,
        tabId: String?
    ) {

        // The go-back button is dropped before any TrackData is built, so neither the SDK nor
        // ReportManager records it.
        if (buttonEnum == ButtonEnum.SHOPSDK_DETAIL_GOBACK) return
        // With no trackData, a fresh one is built. The tabName argument is read only on this
        // branch, because the ReportManager call takes its tab name from temp.
        val temp = if (trackData == null) {
            TrackData(
                pageType = pageType?.name,
                click_type = buttonEnum,
                tabName = tabName
            )
        } else {
            // An existing trackData is changed in place, so the caller's object keeps the new
            // click_type and pageType after the call. A null pageType clears the stored one.
            trackData.click_type = buttonEnum
            trackData.pageType = pageType?.name
            trackData
        }
        // A null pageType reaches the SDK as LIST, while temp.pageType stays null.
        CpsSdk.dataTransfImpl?.eTrackFunctionClick(
            temp,
            pageType ?: PageTypeSDk.LIST,
            buttonEnum
        )

        // ReportManager receives this fromPageId and tabId under their own names.
        ReportManager.reportFunctionClick(
            buttonEnum?.id, buttonEnum?.nameCn, temp.tabName,
            temp.skuId, temp.styleId, temp.gId, temp.title, pageId = pageId, fromPageId = fromPageId, tabId = tabId
        )
    }

    override fun reportGoodClick(
        trackData: TrackData,
        pageType: PageTypeSDk,
        pageId: String?,
        fromPageId: String?,
        tabId: String?
    ) {
        // Unlike eTrackOnItmeClick, this passes the caller's pageType through and sends only the
        // jump event.
        CpsSdk.dataTransfImpl?.eTrackJump(trackData, pageType)
        // The eighth slot carries the supplier name from supplierInfoBean, or null when there is
        // no bean; eTrackOnItmeClick sends source in that slot. A position of 3 is sent as "3".
        ReportManager.reportGoodClick(
            trackData.click_type?.id,
            trackData.click_type?.nameCn,
            null,
            null,
            trackData.gId,
            trackData.skuId,
            trackData.surplierSkuid,
            trackData.supplierInfoBean?.name,
            trackData.rootCategoryId,
            trackData.childCategoryId,
            null,
            null,
            null,
            trackData.position.toString(),
            pageId,
            fromPageId,
            tabId,
            trackData.provider
        )
    }




    override fun reportGoodExpose(
        trackData: TrackData,
        pageType: PageTypeSDk,
        position: Int,
        pageId: String?,
        tabIdBottom: String?
    ) {
        // The SDK always gets LIST. ReportManager gets pageType.toString(), and tabIdBottom is
        // sent as tabId. The position argument is not used.
        CpsSdk.dataTransfImpl?.eTrackGoodExpose(trackData, PageTypeSDk.LIST)
        ReportManager.reportGoodExpose(
            trackData.title,
            trackData.gId,
            trackData.skuId,
            trackData.source,
            trackData.surplierSkuid,
            cateId = null,
            trackData.rootCategoryId,
            trackData.childCategoryId,
            null,
            null,
            trackData.supplierInfoList,
            trackData.tags,
            trackData.logo,
            trackData.shopName,
            pageType.toString(),
            price = null,
            origPrice = null,
            pageId = pageId,
            tabId = tabIdBottom,
            trackData.provider
        )
    }

    /**
     * cps 目前主要 记录  orderVoListStr ，传入 cart_new转 DisplayOrder
     */
    override fun reportPageUI(
        pageId: String?,
        pageName: String,
        childUiId: String,
        childUiName: String,
        fromPageId: String?,
        tabIdBottom: String?
    ) {
        // Only pageId reaches ReportManager, with null turned into an empty string, together with
        // the two child UI values.
        ReportManager.reportPageUI(
            pageId ?: "",
            childUiId = childUiId,
            childUiName = childUiName
        )
    }


    override fun reportParsePage(
        pageId: String?,
        fromPageId: String?,
        tabIdBottom: String?,
        gooId: String?,
        skuId: String?,
        source: String?
    ) {
        // The listener's goodId arrives here as gooId and is forwarded unchanged in the fourth
        // slot.
        ReportManager.reportParsePage(
            pageId,
            fromPageId,
            tabIdBottom,
            gooId,
            skuId,
            source
        )
    }

}
