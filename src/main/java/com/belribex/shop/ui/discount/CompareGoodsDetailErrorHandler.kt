/*
 * Handles a thrown error on the goods detail page by showing the no-network layout, hiding the
 * no-data, first-item and loading views, and reporting the error.
 */
package com.belribex.shop.ui.discount

import android.view.View
import com.fendador.browse.obus.sdk.CpsSdk

class CompareGoodsDetailErrorHandler(
    private val fragment: CompareGoodsDetailFragment,
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        fragment.mBinding?.noDataBinding?.rootLayout?.visibility = View.GONE
        fragment.mBinding?.noNetBinding?.rootLayout?.visibility = View.VISIBLE
        fragment.mBinding?.firstItemLayout?.visibility = View.GONE
        fragment.mBinding?.loadingDataBinding?.rootLayout?.visibility = View.GONE
        // Reports throwable.toString(), which is the class name plus message, not the stack trace.
        CpsSdk.dataTransfImpl?.eTrackDetailPageDataResult(throwable.toString());
    }

}
