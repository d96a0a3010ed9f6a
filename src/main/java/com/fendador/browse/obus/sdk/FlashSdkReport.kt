/*
 * Sends flash entry clicks and exposures to ReportManager. Each method first calls
 * TrackManager.init4 with a fixed code and true, then passes along the item fields it was given. A
 * click sends one item and its position under the FLASH_ENTER_BTN button id. An exposure sends up
 * to two items under the FLASH_ENTER_VIEW page id.
 */
package com.fendador.browse.obus.sdk

import android.content.Context
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.TrackManager

object FlashSdkReport {
    /**
     * index is sent as the position, alongside the item's id, title and price.
     */
    fun obusReportCLick(
        context: Context,
        index: String? = "",
        id: String? = "",
        title: String? = "",
        price: String? = ""
    ) {
        // Runs on every call, so init4 repeats for each click.
        TrackManager.getInstance(context).init4("1860929", true)
        ReportManager.reportFunctionClick(
            ButtonEnum.FLASH_ENTER_BTN.id,
            gId = id,
            title = title,
            price = price,
            position = index,
            context = context
        )
    }

    /**
     * Reports two items together; id2, title2 and price2 describe the second, and every field may
     * be null.
     */
    fun obusReportExpose(
        context: Context,
        id: String? = "",
        title: String? = "",
        price: String? = "",
        id2: String? = "",
        title2: String? = "",
        price2: String? = ""
    ) {
        TrackManager.getInstance(context).init4("1860929", true)
        ReportManager.reportSdkEnterExpose(
            context,
            PageTypeEnum.FLASH_ENTER_VIEW.pageId,
            gId = id,
            title = title,
            price = price,
            gId2 = id2,
            title2 = title2,
            price2 = price2
        )
    }
}
