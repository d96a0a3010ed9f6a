/*
 * Dispatches a view click to one of ten static handlers on different screens and dialogs, chosen
 * by the integer actionType given at construction. The stored target is cast to the type that
 * handler expects, so one listener class can serve many screens.
 */
package com.belribex.shop.ui.dialog

import android.view.View

import com.belribex.shop.ui.discount.CompareGoodsDetailFragment
import com.belribex.shop.ui.mine.MineFragment
import com.belribex.shop.ui.mine.PersonalInformationActivity
import com.belribex.shop.ui.mine.PrivacyActivity
import com.belribex.shop.widget.SubsidyProductActivity
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.ui.flash.FlashSaleFragment
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.WebViewActivity

import kotlin.jvm.internal.Ref

/**
 * The caller must pair each actionType with a target of the matching type. A mismatched pair fails
 * with ClassCastException at click time, not at construction.
 */
class ClickRouter(val target: Any, val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> CpsDialogFragment.onDisagreeClicked(target as CpsDialogFragment, v)
            1 -> CompareGoodsDetailFragment.onMeasureBackBottomClick(target as CompareGoodsDetailFragment, v)
            2 -> MineFragment.openPersonalInfoPage(target as MineFragment, v)
            // Unlike the other branches, this target is a Kotlin Ref.ObjectRef holder and not the
            // activity itself.
            3 -> PersonalInformationActivity.onOutsideClick(target as Ref.ObjectRef<*>, v)
            4 -> PrivacyActivity.onPrivacyPolicyClick(target as PrivacyActivity, v)
            5 -> SubsidyProductActivity.onCloseClick(target as SubsidyProductActivity, v)
            6 -> BaseListFragment.dispatchSortPriceToggle(target as BaseListFragment<*>, v)
            7 -> FlashSaleFragment.onRetryClick(target as FlashSaleFragment, v)
            // Any actionType other than 0 through 8, including negative values, falls through to
            // the WebViewActivity handler.
            8 -> SearchDetailActivity.onBackClick(target as SearchDetailActivity, v)
            else -> WebViewActivity.onBackClicked(target as WebViewActivity, v)
        }
    }
}
