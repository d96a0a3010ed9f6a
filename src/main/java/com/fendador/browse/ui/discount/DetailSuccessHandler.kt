/*
 * Fills the detail page from a successful DataBean, in this order: source name, banner, basic
 * info, suppliers, detail list, then goodIdAb on the view model. When goodIdAb was awaited before
 * entering the page, enterPage is called after it is stored. A null detail only shows a
 * load-failure toast, and questCount is incremented either way.
 */
package com.fendador.browse.ui.discount

import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.browse.bean.DataBean
import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class DetailSuccessHandler(
    private val fragment: GoodsDetailFragment,
    private val observeState: StateLiveData<DataBean>.ListenerBuilder
) : (DataBean) -> Unit {
    override fun invoke(data: DataBean) {
        val detail = data.detail
        if (detail == null) {
            ToastUtil.showShort(fragment.resources.getString(StringIds.hint_fail_load))
        } else {
            // A null or empty source becomes an empty string.
            fragment.resetSourceName(
                if (detail?.basicInfo?.source.isNullOrEmpty())
                    ""
                else
                    detail.basicInfo.source
            )

            fragment.resetBanner(detail.basicInfo.mats)
            // resetBasic gets the view model's skuId, or an empty string when skuId is null.
            fragment.mViewModel.skuId?.let {
                fragment.resetBasic(
                    it,
                    detail.basicInfo.icon,
                    detail.basicInfo
                )
            } ?: fragment.resetBasic("", detail.basicInfo.icon, detail.basicInfo)
            detail.supplierInfos?.let {
                val title =
                    fragment.mViewModel.currentSku?.basicInfo?.title
                        ?: ""
                fragment.resetSupplier(it, title)
            }
            fragment.resetDetailList(detail.basicInfo.detail)
            // Stored before the branch below, which reads goodIdAb back from the view model.
            fragment.mViewModel.goodIdAb = detail.basicInfo.goodIdAb
            if (fragment.isBeforeRequestGoodIdAb) {
                with(detail) {
                    // A non-null goodIdAb, even an empty one, goes to enterPage with the detail's
                    // source; a null one falls to run, where supplierBaseName is used and the
                    // takeIf chain yields an empty string.
                    fragment.mViewModel.goodIdAb?.also {
                        fragment.enterPage(basicInfo.source, true, it, "")
                    }
                        ?: run {
                            fragment.enterPage(
                                fragment.mViewModel.supplierBaseName,
                                true,
                                fragment.mViewModel.goodIdAb
                                    ?.takeIf { it.isNotEmpty() }
                                    ?: "",
                                ""
                            )
                        }
                }
            }
        }
        // Counted on both branches, including when detail is null and only a toast was shown.
        fragment.questCount++
    }
}
