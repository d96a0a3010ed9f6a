/*
 * Handles loaded goods data by storing a non-empty price history list in the fragment's view model
 * and then calling the fragment's chart setup.
 */
package com.fendador.browse.ui.discount

import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.HistoryPriceInfo

internal class HistoryPriceLoadedHandler(private val fragment: GoodsDetailFragment) :
    (DataBean) -> Unit {
    override operator fun invoke(data: DataBean) {
        // A null detail, a null history list or an empty one leaves the view model and chart
        // untouched.
        if (data.detail != null && data.detail?.historyPriceInfos != null && data.detail
                ?.historyPriceInfos
                ?.size != 0) {
            fragment.mViewModel.dataBean = data.detail?.historyPriceInfos as MutableList<HistoryPriceInfo>
            fragment.initChatData()
        }
    }
}
