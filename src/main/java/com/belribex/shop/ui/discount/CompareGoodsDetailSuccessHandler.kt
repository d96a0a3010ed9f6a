/*
 * On a successful load, hands the detail to the fragment's initLocalData, or shows the no-data
 * layout and hides the other views when detail is null, then reports the outcome to the SDK
 * tracker.
 */
package com.belribex.shop.ui.discount

import android.view.View
import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.browse.bean.DataBean
import com.fendador.browse.obus.sdk.CpsSdk

class CompareGoodsDetailSuccessHandler(
    private val observeState: StateLiveData<DataBean>.ListenerBuilder,
    private val fragment: CompareGoodsDetailFragment
) : Function1<DataBean, Unit> {
    override fun invoke(data: DataBean) {
        data.run {
            detail?.run {
                fragment.initLocalData(this)
            } ?: run {
                fragment.mBinding?.noDataBinding?.rootLayout?.visibility = View.VISIBLE
                fragment.mBinding?.noNetBinding?.rootLayout?.visibility = View.GONE
                fragment.mBinding?.firstItemLayout?.visibility = View.GONE
                fragment.mBinding?.loadingDataBinding?.rootLayout?.visibility = View.GONE
            }

            // Runs in both branches and passes the whole DataBean with the "onSuccess" tag.
            CpsSdk.dataTransfImpl?.eTrackDetailPageDataResult("onSuccess", this);
        }

    }

}
