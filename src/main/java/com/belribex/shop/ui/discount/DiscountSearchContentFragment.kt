/*
 * Search results page built on the discount list base, using the content argument as its query. It
 * tells an attached OnScrollChangeListener whether the list can still scroll up, checking again on
 * each scroll and each resume. Every successful first load is passed on as an INIT result.
 */
package com.belribex.shop.ui.discount

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.model.DiscountSearchModel
import com.fendador.browse.listener.CusOnScrollChangeListenerImpl
import com.fendador.browse.listener.OnScrollChangeListener
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.widget.NetHintView

class DiscountSearchContentFragment : BaseDiscountContentFragment<DiscountSearchModel>()
    , CusOnScrollChangeListenerImpl {

    var mOnScrollChangeListener: OnScrollChangeListener? = null

    override fun viewModelClass(): Class<DiscountSearchModel> {
        return DiscountSearchModel::class.java
    }

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        mViewModel.mQuery = bundle.getString("content")
    }

    override fun initNetHintView(hintView: NetHintView) {
        super.initNetHintView(hintView)
        hintView.setViewType(NetHintView.TYPE_SEARCH)
    }

    /**
     * Rebuilds the result with LoadingState.INIT and keeps positionStart, itemCount and hasMore as
     * they were, so the base handler always receives an initial-load state.
     */
    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(
            LoadingResult(
                LoadingState.INIT,
                loadingResult.positionStart,
                loadingResult.itemCount,
                loadingResult.hasMore
            )
        )
    }

    override fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        this.mOnScrollChangeListener = listener
    }

    override fun onResume() {
        super.onResume()
        // Sends the current state again on resume, so the listener gets it without waiting for a
        // scroll.
        updateScrollState(isScroll())
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SEARCH_DETAIL_DISCOUNT_SEARCH_CONTENT_FRAGMENT
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        updateScrollState(isScroll())
    }

    /**
     * 检查当前可否上拉
     * */
    private fun isScroll(): Boolean {
        // canScrollVertically(-1) is true when content lies above, meaning the list is not at its
        // top; a missing binding or list counts as false.
        return mBinding?.rvMain?.canScrollVertically(-1) ?: false
    }

    private fun updateScrollState(isScroll: Boolean) {
        // Does nothing until setOnScrollChangeListener has been called.
        mOnScrollChangeListener?.onScrollChange(isScroll)
    }

}
