/*
 * Shows flash sale search results for the query passed in the fragment arguments under "content",
 * which it stores on the view model. A report list is read from ObusListHelper under a key built
 * from the app session id when the arguments are read. It is put back under the same key in
 * onDestroy, so a later instance in the same session continues that list. Scroll changes are
 * passed on to the listener the host set, if any.
 */
package com.fendador.browse.ui.flash

import android.os.Bundle
import com.belribex.shop.base_common.baseconstant.Constant
import com.fendador.browse.listener.CusOnScrollChangeListenerImpl
import com.fendador.browse.listener.OnScrollChangeListener
import com.fendador.browse.model.FlashSaleSearchModel
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.widget.NetHintView

class FlashSaleSearchContentFragment : BaseFlashSaleContentFragment<FlashSaleSearchModel>(),
    CusOnScrollChangeListenerImpl {

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        mViewModel.mQuery = bundle.getString("content")
        reportListFragment = ObusListHelper.getArrlist(listKey);
    }

    override fun viewModelClass(): Class<FlashSaleSearchModel> {
        return FlashSaleSearchModel::class.java
    }

    override fun initNetHintView(hintView: NetHintView) {
        super.initNetHintView(hintView)
        hintView.setViewType(NetHintView.TYPE_SEARCH)
    }

    val listKey = Constant.APP_SESSION_ID + "_FlashSaleSearchContentFragment"


    override fun updateEnableRefresh() {
    }

    override fun onDestroy() {
        super.onDestroy()
        ObusListHelper.putMutableList(listKey,reportListFragment)
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        // Rebuilds the result with the same start, count and hasMore but with its state forced to
        // INIT, so the base class handles any state that arrives here as an initial load.
        super.onInitSuccess(LoadingResult( LoadingState.INIT, loadingResult.positionStart,loadingResult.itemCount,loadingResult.hasMore))
    }

    override fun updateScrollState(isScroll: Boolean) {
        mOnScrollChangeListener?.onScrollChange(isScroll)
    }

    var mOnScrollChangeListener: OnScrollChangeListener? = null
    /**
     * SearchDetailActivity sets this before the fragment is added; while it is null,
     * updateScrollState passes the change to no one.
     */
    override fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        mOnScrollChangeListener = listener
    }
    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SEARCH_DETAIL_FLASH_SALE_SEARCH_CONTENT_FRAGMENT
    }
}
