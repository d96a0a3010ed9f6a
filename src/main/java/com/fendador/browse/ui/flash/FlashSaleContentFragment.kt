/*
 * Shows one page of flash-sale content inside a pager. initArguments reads the page's "value" and
 * gives the FlashParamsBean to the view model only for the page at index 0. It also picks the list
 * that reports are recorded in. Scroll changes go to the activity-scoped FlashSaleViewModel, which
 * every page of the same activity shares.
 */
package com.fendador.browse.ui.flash

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belribex.shop.base_common.baseconstant.Constant
import com.fendador.browse.bean.FlashParamsBean
import com.fendador.browse.model.FlashSaleContentModel
import com.fendador.browse.model.FlashSaleViewModel
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.obus.PageTypeEnum

class FlashSaleContentFragment : BaseFlashSaleContentFragment<FlashSaleContentModel>() {
    var value: String? = null
    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        value = bundle.getString("value")
        // A missing index defaults to -1, so only an explicit index 0 receives the params.
        if (bundle.getInt("index", -1) == 0) {
            bundle.getSerializable("params")?.let {
                if (it is FlashParamsBean) {
                    mViewModel.mParamsBean = it
                }
            }
        }
        // For the fixed host package the list comes from ObusListHelper, keyed by session ID plus
        // this class name; otherwise it is the host FlashSaleActivity's reportList, or null under
        // any other activity.
        reportListFragment =  if ("com.fendador.apps" == requireActivity().packageName){
            ObusListHelper.getArrlist("${Constant.APP_SESSION_ID}_FlashSaleContentFragment")
        }else{
            (requireActivity() as? FlashSaleActivity)?.reportList
        }
    }

    override fun pageType(): PageTypeEnum? {
        // Looks up the page type by the "value" argument, so it can be null when nothing matches.
        return PageTypeEnum.findByNameEng(value)
    }

    override fun viewModelClass(): Class<FlashSaleContentModel> {
        return FlashSaleContentModel::class.java
    }

    override fun updateScrollState(isScroll: Boolean) {
        ViewModelProvider(requireActivity()).get(FlashSaleViewModel::class.java).finishLine(isScroll)
    }
}
