/*
 * Fills the detail page from a DataBean's detail section by calling the fragment's reset methods
 * in order, or toasts a load failure when detail is null.
 */
package com.belribex.shop.ui.discount

import android.widget.Toast
import com.fendador.apps.R
import com.fendador.browse.bean.DataBean

class CompareGoodsDetailPopulateHandler(
    private val fragment: CompareGoodsDetailFragment,
) : Function1<DataBean, Unit> {
    override fun invoke(data: DataBean) {
        data.detail?.run {
            // A null or empty source is passed as "", otherwise the source unchanged.
            fragment.resetSourceName(if (basicInfo?.source.isNullOrEmpty()) "" else data.detail?.basicInfo?.source)
            fragment.resetBanner(basicInfo?.mats ?: emptyList())
            basicInfo?.run {
                // skuId is asserted non-null, so a missing view model or skuId throws here.
                fragment.resetBasic(fragment.mViewModel?.get()?.skuId!!, data.detail?.basicInfo?.icon, this)
            }
            supplierInfos?.run {
                fragment.resetSupplier(this, fragment.mViewModel?.get()?.currentSku?.basicInfo?.title ?: "")
            }
            basicInfo?.detail?.run {
                fragment.resetDetailList(this)
            }
            fragment.mViewModel?.get()?.goodIdAb = data.detail?.basicInfo?.goodIdAb
            // goodIdAb is stored before this check; enterPage runs only when the fragment's flag
            // is set and supplierBaseName is non-null.
            if(fragment.isBeforeRequestGoodIdAb) {
                fragment.mViewModel?.get()?.supplierBaseName?.let {
                    fragment.enterPage(it, true)
                }
            }
        } ?: run {
            Toast.makeText(
                fragment.context,
                fragment.resources.getString(R.string.hint_fail_load),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
