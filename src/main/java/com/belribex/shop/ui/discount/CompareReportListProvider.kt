/*
 * Function object returning the string list stored under the current unique key, or an empty list
 * when there is no current key.
 */
package com.belribex.shop.ui.discount

import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.utils.UniqueKeyGenerator

object CompareReportListProvider : () -> List<String> {

    override fun invoke(): List<String> {
        val currentKey: String? = UniqueKeyGenerator.getInstance().getCurrentKey()
        var reportList: List<String> = ArrayList<String>()
        currentKey?.let {
            reportList = ObusListHelper.getArrlist(it)
        }
        return reportList
    }

}
