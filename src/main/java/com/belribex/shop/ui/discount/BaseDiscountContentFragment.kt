/*
 * Base for discount product lists: it stores the "id" argument on the list view model and shows
 * that model's data in a two-column grid. Once the first load succeeds, and after any refresh,
 * whether it succeeds or fails, it tells the activity-scoped DiscountViewModel to finish its
 * refresh. A scroll-to-top signal from the view model moves the grid back to its first item.
 */
package com.belribex.shop.ui.discount

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belribex.shop.adapter.DiscountProductAdapter
import com.belribex.shop.model.DiscountContentModel
import com.belribex.shop.model.DiscountViewModel
import com.fendador.apps.R
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.net.LoadingResult
import com.dortatia.browse_sdk.databinding.FragmentListBinding

abstract class BaseDiscountContentFragment<VM : DiscountContentModel> :
    BaseListFragment<VM>() {

    override fun initArguments(bundle: Bundle) {
        // Bundle.getString returns null when "id" is absent, so mId may be null.
        mViewModel.mId = bundle.getString("id")
    }

    override fun initRecycleView(rv: RecyclerView, context: Context) {
        super.initRecycleView(rv, context)
        rv.layoutManager = GridLayoutManager(context, 2)
        val padding = resources.getDimensionPixelSize(R.dimen.list_horizontal_padding)
        // Only left and right get padding; top and bottom stay zero.
        rv.setPadding(padding, 0, padding, 0)
        rv.adapter = DiscountProductAdapter(this, mViewModel.mDataList)
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(loadingResult)
        // The activity-scoped provider returns the DiscountViewModel instance shared by all
        // fragments in that activity.
        ViewModelProvider(requireActivity())[DiscountViewModel::class.java].finishRefresh()
    }

    override fun onRefreshFail(loadingResult: LoadingResult) {
        super.onRefreshFail(loadingResult)
        ViewModelProvider(requireActivity())[DiscountViewModel::class.java].finishRefresh()
    }

    override fun onRefreshSuccess(loadingResult: LoadingResult) {
        super.onRefreshSuccess(loadingResult)
        ViewModelProvider(requireActivity())[DiscountViewModel::class.java].finishRefresh()
    }

    override fun setListener(binding: FragmentListBinding) {
        super.setListener(binding)
        mViewModel.mIsScrollToTop.observe(this) {
            // When the binding is null, the signal is ignored.
            mBinding?.rvMain?.let {
                it.layoutManager?.scrollToPosition(0)
            }
        }
    }
}
