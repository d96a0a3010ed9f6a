/*
 * Shows subsidy search results. It reads the query from the "content" argument into its view model
 * and reuses the base content list. Scroll state is forwarded to the listener set through
 * setOnScrollChangeListener.
 */
package com.belribex.shop.ui.subsidy

import android.os.Bundle
import com.belribex.shop.model.SubsidySearchModel
import com.fendador.browse.listener.CusOnScrollChangeListenerImpl
import com.fendador.browse.listener.OnScrollChangeListener
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.widget.NetHintView

class SubsidySearchContentFragment : BaseSubsidyContentFragment<SubsidySearchModel>(), CusOnScrollChangeListenerImpl {
    var mOnScrollChangeListener: OnScrollChangeListener? = null

    override fun viewModelClass(): Class<SubsidySearchModel> {
        return SubsidySearchModel::class.java
    }

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        // The query is null when the bundle has no "content" entry.
        mViewModel.mQuery = bundle.getString("content")
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        // Rebuilds the result with state INIT while keeping position, count and hasMore. The base
        // class therefore always handles this result as an initial load.
        super.onInitSuccess(
            LoadingResult(LoadingState.INIT, loadingResult.positionStart, loadingResult.itemCount, loadingResult.hasMore)
        )
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SEARCH_DETAIL_SUBSIDY_SEARCH_CONTENT_FRAGMENT
    }

    override fun updateEnableRefresh() {

    }

    override fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        this.mOnScrollChangeListener = listener
    }

    override fun updateScrollState(isScroll: Boolean) {
        // Does nothing until a listener has been set.
        mOnScrollChangeListener?.onScrollChange(isScroll)
    }

    override fun initNetHintView(hintView: NetHintView) {
        super.initNetHintView(hintView)
        // Switches the hint to its search presentation after the base setup.
        hintView.setViewType(NetHintView.TYPE_SEARCH)
    }

    override fun showSortToolbar() = false
}
