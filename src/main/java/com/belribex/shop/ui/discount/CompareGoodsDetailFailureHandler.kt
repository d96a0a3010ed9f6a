/*
 * On a code-and-message failure, shows the no-data layout, hides the no-network, first-item and
 * loading views, and reports both values.
 */
package com.belribex.shop.ui.discount

import android.view.View
import com.fendador.browse.obus.sdk.CpsSdk

class CompareGoodsDetailFailureHandler(
    private val fragment: CompareGoodsDetailFragment,
) : Function2<Int?, String?, Unit> {
    override fun invoke(code: Int?, message: String?) {
        fragment.mBinding?.noDataBinding?.rootLayout?.visibility = View.VISIBLE
        fragment.mBinding?.noNetBinding?.rootLayout?.visibility = View.GONE
        fragment.mBinding?.firstItemLayout?.visibility = View.GONE
        fragment.mBinding?.loadingDataBinding?.rootLayout?.visibility = View.GONE
        // Nulls appear literally, e.g. code 404 with no message gives "code =404 msg :null".
        CpsSdk.dataTransfImpl?.eTrackDetailPageDataResult("code =$code msg :$message");
    }

}
