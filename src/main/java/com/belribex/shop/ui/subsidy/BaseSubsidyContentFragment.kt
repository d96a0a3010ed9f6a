/*
 * Shared base for the subsidy product list screens, built on BaseListFragment. It sets up a
 * vertical RecyclerView whose SubsidyProductAdapter reads the view model's data list, and
 * pull-to-refresh calls refreshData on the view model. On resume and on every scroll it passes to
 * the subclass whether the list is away from the top.
 */
package com.belribex.shop.ui.subsidy

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.adapter.SubsidyProductAdapter
import com.belribex.shop.model.SubsidyContentModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.net.LoadingResult

abstract class BaseSubsidyContentFragment<VM : SubsidyContentModel> :
    BaseListFragment<VM>() {

    /**
     * Receives true when the list is scrolled below its top and false when it is at the top or the
     * binding is missing.
     */
    abstract fun updateScrollState(isScroll: Boolean)

    // True when the list can still scroll up, i.e. it is not at the top.
    private fun isScroll(): Boolean {
        val recyclerView = mBinding?.rvMain ?: return false
        return recyclerView.canScrollVertically(-1)
    }

    override fun initArguments(bundle: Bundle) {
        // A missing store argument stays null here, and the adapter then gets an empty string.
        mViewModel.mStore = bundle.getString("store")
        val adapter = mBinding?.rvMain?.adapter
        if (adapter is SubsidyProductAdapter) {
            adapter.setStore(mViewModel.mStore ?: "")
        }
    }

    override fun initRecycleView(rv: RecyclerView, context: Context) {
        super.initRecycleView(rv, context)
        rv.layoutManager = LinearLayoutManager(context)
        // The adapter holds the view model's mDataList, so changes to that list are what the
        // adapter reads.
        rv.adapter = SubsidyProductAdapter(this, mViewModel.mDataList)
    }

    override fun initRefreshView(srl: SmartRefreshLayout) {
        super.initRefreshView(srl)
        srl.setOnRefreshListener {
            mViewModel.refreshData()
        }
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(loadingResult)
        // Pull-to-refresh is switched on only after the first load succeeds, and subclasses can
        // override this.
        updateEnableRefresh()
    }

    override fun onResume() {
        super.onResume()
        updateScrollState(isScroll())
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        updateScrollState(isScroll())
    }

    open fun updateEnableRefresh() {
        mBinding?.srlMain?.setEnableRefresh(true)
    }
}
