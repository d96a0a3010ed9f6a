/*
 * Search-result variant of the compare list. It takes its query from the "content" argument, uses
 * the search hint style, shows a sort toolbar, and forwards scroll state to whichever listener is
 * registered. Initial successes are passed to the base as INIT results.
 */
package com.belribex.shop.ui.compare

import android.os.Bundle

import com.belribex.shop.model.CompareSearchModel
import com.fendador.browse.listener.CusOnScrollChangeListenerImpl
import com.fendador.browse.listener.OnScrollChangeListener
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.widget.NetHintView

class CompareSearchContentFragment : BaseCompareContentFragment<CompareSearchModel>(),
    CusOnScrollChangeListenerImpl {
    /**
     * Null until a listener is registered; scroll updates before that are dropped.
     */
    var mOnScrollChangeListener: OnScrollChangeListener? = null
    override fun updateScrollState(isScroll: Boolean) {
        mOnScrollChangeListener?.onScrollChange(isScroll)
    }

    override fun initNetHintView(hintView: NetHintView) {
        super.initNetHintView(hintView)
        hintView.setViewType(NetHintView.TYPE_SEARCH)
    }
    override fun pageType() = PageTypeEnum.SEARCH_DETAIL_COMPARE_SEARCH_CONTENT_FG

    override fun viewModelClass(): Class<CompareSearchModel> {
        return CompareSearchModel::class.java
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        // Forces the state to INIT and keeps positionStart, itemCount and hasMore, so the base
        // treats every initial success as an init whatever state the model reported.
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
        mOnScrollChangeListener = listener
    }

    override fun showSortToolbar() = true

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        // Read after super so the id and the exposure list are set first; a missing "content"
        // leaves mQuery null.
        mViewModel.mQuery = bundle.getString("content")
    }

}
