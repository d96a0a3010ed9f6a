/*
 * Declares the tracking callbacks that ReportManagerImpl fulfils and fixes their default
 * arguments. An override cannot redeclare defaults, so these values apply to every call, whether
 * it is made through the interface or the implementing object.
 */
package com.fendador.browse.obus

import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData

interface ReportManagerListener {
    fun eTrackOnItmeClick(trackData: TrackData, pageType: PageTypeSDk, position: Int)

    fun reportFunctionClick(
        pageType: PageTypeSDk?, buttonName: ButtonEnum?, trackData: TrackData? = null,
        tabName: String? = "", pageId: String? = "", fromPageId: String? = "", tabId: String? = ""
    )

    fun reportGoodClick(
        trackData: TrackData,
        pageType: PageTypeSDk,
        pageId: String? = "",
        fromPageId: String? = "",
        tabId: String? = ""
    )

    fun reportGoodExpose(trackData: TrackData, pageType: PageTypeSDk, position: Int, pageId: String? = "", tabIdBottom: String? = "")

    /**
     * fromPageId and tabIdBottom have no default, so every caller must pass them, even if only as
     * null.
     */
    fun reportPageUI(
        pageId: String? = "",
        pageName: String = "",
        childUiId: String = "",
        childUiName: String = "",
        fromPageId: String?,
        tabIdBottom: String?
    )

    /**
     * Unlike the other methods, most optional ids here default to null rather than to an empty
     * string.
     */
    fun reportParsePage(
        pageId: String? = "",
        fromPageId: String? = null,
        tabIdBottom: String? = null,
        goodId: String? = null,
        skuId: String? = null,
        source: String? = null
    )

}
