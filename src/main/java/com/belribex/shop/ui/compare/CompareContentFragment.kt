/*
 * Compare tab fragment whose page type is looked up from the "value" argument. The tab with index
 * 0 loads its data in onViewCreated instead of going through the normal initNetData path, and that
 * flag is cleared on the first resume. Scroll state goes to the activity-scoped CompareViewModel
 * through finishLine. Load outcomes end that view model's refresh whenever this fragment has no
 * pull-to-refresh of its own, which is enabled only by the is_support_refresh argument.
 */
package com.belribex.shop.ui.compare

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.belribex.shop.model.CompareContentModel
import com.belribex.shop.model.CompareViewModel
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.obus.PageTypeEnum

class CompareContentFragment : BaseCompareContentFragment<CompareContentModel>() {
    companion object {
        const val IS_SUPPORT_REFRESH = "is_support_refresh"
    }

    /**
     * Page type name taken from the arguments; it is null until initArguments runs, and pageType()
     * gives whatever findByNameEng returns for it.
     */
    private var value: String? = null

    private var isSupportRefresh = false
    private var inAdvanceInitNetData = false

    override fun updateScrollState(isScroll: Boolean) {
        ViewModelProvider(requireActivity()).get(CompareViewModel::class.java)
            .finishLine(isScroll)
    }

    override fun pageType() = PageTypeEnum.findByNameEng(value)

    override fun viewModelClass(): Class<CompareContentModel> {
        return CompareContentModel::class.java
    }

    override fun initArguments(bundle: Bundle) {
        super.initArguments(bundle)
        value = bundle.getString("value")
        mViewModel.mIndex = bundle.getInt("index", -1)
        // The index defaults to -1 when absent, so only an explicit index 0 takes the early-load
        // path.
        inAdvanceInitNetData = mViewModel.mIndex == 0
        updateSupportRefresh()
    }

    override fun initNetData() {
        // The early-loading tab skips the base load here because onViewCreated performs it.
        if (inAdvanceInitNetData) {
            return
        }
        super.initNetData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (inAdvanceInitNetData) {
            super.initNetData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared after the first resume, so any later initNetData call goes through the base
        // load.
        inAdvanceInitNetData = false
    }

    private fun finishRefresh() {
        // With its own refresh disabled, every load outcome stops the activity-level refresh; with
        // it enabled, the activity is left untouched.
        if (!isSupportRefresh) {
            ViewModelProvider(requireActivity()).get(CompareViewModel::class.java)
                .finishRefresh()
        }
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(loadingResult)
        finishRefresh()
    }

    override fun onRefreshFail(loadingResult: LoadingResult) {
        super.onRefreshFail(loadingResult)
        finishRefresh()
    }

    override fun onRefreshSuccess(loadingResult: LoadingResult) {
        super.onRefreshSuccess(loadingResult)
        finishRefresh()
    }

    fun updateSupportRefresh() {
        // The flag defaults to false. If mBinding is still null when this runs, only the flag
        // changes and no listener is attached.
        isSupportRefresh = this.arguments?.getBoolean(IS_SUPPORT_REFRESH) ?: false
        mBinding?.srlMain?.let { refreshLayout ->
            refreshLayout.setOnRefreshListener({
                mViewModel.refreshData()
            })
            // The listener is attached even when refresh is disabled; this setting decides whether
            // the gesture can trigger it.
            refreshLayout.setEnableRefresh(isSupportRefresh)
        }
    }
}
