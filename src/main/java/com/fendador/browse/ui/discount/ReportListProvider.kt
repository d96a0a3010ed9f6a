/*
 * Supplies the report list for the current unique key, obtained through ObusListHelper.getArrlist;
 * when there is no current key it returns a new empty list.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.utils.UniqueKeyGenerator

internal object ReportListProvider : Function0<List<String>> {
    override fun invoke(): List<String> {
        val reportString = UniqueKeyGenerator.getInstance().getCurrentKey()
        return if (reportString != null) ObusListHelper.getArrlist(reportString) else ArrayList()
    }
}
