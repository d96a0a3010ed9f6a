/*
 * Event pairing a type code with the product bean that subscribers act on.
 */
package com.fendador.browse.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.fendador.browse.bean.SubsidyProductBean

class SearchDialogEvent(val type: Int, val dialogContent: SubsidyProductBean) :
    LiveEvent {

    companion object {

        /**
         * The only type code defined here.
         */
        const val OPPOFOLD_TYPE = 1
    }


}
