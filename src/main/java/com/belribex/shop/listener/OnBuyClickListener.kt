/*
 * Outbound click handler for a supplier's goods item. It passes no bean to the base class, so each
 * click goes through the base load path: loadOutbound fetches the link, and onReport logs the
 * click. The link is looked up by the supplier's sku, supplier sku and shop name. Reporting
 * combines the supplierBean and subsidy fields with ids from the hosting BaseActivity.
 */
package com.belribex.shop.listener

import android.content.Context
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.SubsidyAggInfoBean
import com.fendador.browse.bean.SuppliersBean
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.repository.DiscountDetailRepository

class OnBuyClickListener(private val context: Context, private val supplierBean: SuppliersBean?, private val subsidy: SubsidyAggInfoBean?, val clazzName: String? = "", override val obusDialogImpl: ObusDialogImpl? = null) :
    OnOutboundClickListener() {

    /**
     * Created on the first loadOutbound call and reused for later clicks.
     */
    private val mRepository: DiscountDetailRepository by lazy {
        DiscountDetailRepository()
    }

    fun reportGoodClick(buttonEnum: ButtonEnum) {
        // Any context that is not a BaseActivity leaves the page, from-page and tab ids null.
        val activity = context as? BaseActivity<*>
        ReportManager.reportGoodClick(
                id = buttonEnum.id,
                buttonName = buttonEnum.nameCn,
                goodId = supplierBean?.supplierSkuId,
                goodName = subsidy?.name,
                brandName = subsidy?.brandName,
                skuId = supplierBean?.skuId ?: "",
                surplierSkuid = supplierBean?.supplierSkuId ?: "",
                surplier = supplierBean?.shopName ?: "",
                pageId = activity?.pageId,
                fromPageId = activity?.fromSpageId,
                tabId = activity?.tabIdBottom,
                provider = supplierBean?.basicInfo?.serverType.toString()
        )
    }

    override suspend fun loadOutbound(): ApiResponse<DataBean>? {
        // Missing supplier fields are sent as empty strings instead of null; the remaining
        // arguments are fixed values.
        return mRepository.getDiscountDetailLink("", supplierBean?.skuId ?: "", supplierBean?.supplierSkuId ?: "", supplierBean?.shopName ?: "", 1, "", 0)

    }

    override fun onReport() {
        // Keeps the base behaviour first, though the base onReport is a no-op.
        super.onReport()
        // ObusListHelper picks which of the two lambdas runs. In each lambda, the dialog-specific
        // enum is used only when clazzName equals SubsidyDialogProductAdapter.
        ObusListHelper.reportFunction(context, {
            if ("SubsidyDialogProductAdapter" == clazzName) {
                reportGoodClick(ButtonEnum.SUBSIDY_MAIN_LIST_ITEM_CLICK_DIALOG)
            } else {
                reportGoodClick(ButtonEnum.SUBSIDY_MAIN_LIST_ITEM_CLICK)
            }
        }, {
            if ("SubsidyDialogProductAdapter" == clazzName) {
                reportGoodClick(ButtonEnum.SEARCHDETAIL_SUBSIDY_LIST_ITEM_CLICK_DIALOG)
            } else {
                reportGoodClick(ButtonEnum.SEARCHDETAIL_SUBSIDY_LIST_ITEM_CLICK)
            }
        })
    }
}
