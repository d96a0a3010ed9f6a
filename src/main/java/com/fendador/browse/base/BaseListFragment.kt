/*
 * Shows a paged list screen that reloads from its view model each time it resumes, supports
 * pull-to-load-more, and can show an optional four-state sort toolbar. The view model publishes
 * LoadingResult values, and setListener routes each loadingState to an open hook. Each hook
 * updates the NetHintView, then hands the refresh layout, the RecyclerView and the result to the
 * matching LoadUtils finish call. More pages are requested either by the refresh layout's
 * load-more callback or by OnAutoLoadListener during scrolling, and both go through loadMoreData.
 * The sort toolbar writes a type from 0 to 3 into the view model, and the mSortType observer
 * restyles the toolbar from that value.
 */
package com.fendador.browse.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fendador.browse.listener.LoadMoreDataListener
import com.fendador.browse.listener.OnAutoLoadListener
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.LoadUtils
import com.fendador.browse.utils.ToastUtil
import com.fendador.browse.widget.NetHintView
import com.dortatia.browse_sdk.ColorIds
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.StringIds
import com.dortatia.browse_sdk.databinding.FragmentListBinding

/**
 * Subclasses supply initArguments and can override the open hooks; the fragment itself is the
 * LoadMoreDataListener handed to the scroll listener.
 */
abstract class BaseListFragment<VM : BaseListViewModel<*>> : BaseVMFragment<FragmentListBinding, VM>(), LoadMoreDataListener {

    /**
     * Called from initData only when the fragment has arguments, so it is skipped entirely when
     * arguments is null.
     */
    abstract fun initArguments(bundle: Bundle)

    open fun showSortToolbar(): Boolean = false


    /**
     * Handles the INIT state: it clears any hint and jumps the list back to the first item before
     * LoadUtils finishes the initial load.
     */
    open fun onInitData(loadingResult: LoadingResult) {
        mBinding?.vHint?.dismiss()

        ((mBinding?.rvMain?.layoutManager) as? LinearLayoutManager)?.scrollToPosition(0)
        LoadUtils.finishInit(mBinding?.srlMain, mBinding?.rvMain, loadingResult)

    }

    override fun initData() {
        super.initData()

        arguments?.let { initArguments(it) }
    }

    open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    open fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    /**
     * Runs from onResume and from the hint view's retry click, so a first load is requested again
     * on every resume.
     */
    open fun initNetData() = mViewModel.initData()

    @SuppressLint("NotifyDataSetChanged")
    open fun onInitSuccess(loadingResult: LoadingResult) {
        mBinding?.let {
            // An empty result shows the no-data hint, and any earlier hint is dismissed otherwise;
            // the same rule is used after a refresh.
            if (mViewModel.mDataList.isEmpty()) it.vHint.showNoData()
            else it.vHint.dismiss()
        }
        LoadUtils.finishInit(mBinding?.srlMain, mBinding?.rvMain, loadingResult)
    }

    open fun onInitFail(loadingResult: LoadingResult) {
        mBinding?.let {
            // The view model's stored init error is passed to the no-network hint, which also acts
            // as the retry entry point set up in initNetHintView.
            it.vHint.showNoNet(mViewModel.mInitThrowable)
        }
        LoadUtils.finishInit(mBinding?.srlMain, mBinding?.rvMain, loadingResult)
    }

    open fun onRefreshSuccess(loadingResult: LoadingResult) {
        mBinding?.let {
            if (mViewModel.mDataList.isEmpty()) it.vHint.showNoData()
            else it.vHint.dismiss()
        }
        LoadUtils.finishRefresh(mBinding?.srlMain, mBinding?.rvMain, loadingResult)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun onRefreshFail(loadingResult: LoadingResult) {
        // A failed refresh keeps the current list and hint state, and only a toast reports the
        // failure.
        LoadUtils.finishRefresh(mBinding?.srlMain, mBinding?.rvMain, loadingResult)
        ToastUtil.showShort(getString(StringIds.hint_fail_refresh))
    }

    open fun onLoadSuccess(loadingResult: LoadingResult) {
        LoadUtils.finishLoadMore(mBinding?.srlMain, mBinding?.rvMain, loadingResult)
    }

    open fun onLoadFail(loadingResult: LoadingResult) {
        // A failed page load likewise leaves the hint alone and reports the failure by toast.
        LoadUtils.finishLoadMore(mBinding?.srlMain, mBinding?.rvMain, loadingResult)
        ToastUtil.showShort(getString(StringIds.hint_fail_load_more))
    }

    override fun loadMoreData() = mViewModel.loadMoreData()

    override fun onResume() {
        super.onResume()
        // Placing the load here instead of in initData means that returning to this screen fetches
        // the list again.
        initNetData()
    }

    override fun onDestroy() {
        // Both listener callbacks are cleared before super.onDestroy so that the refresh layout no
        // longer calls back into this fragment.
        mBinding?.srlMain?.setOnRefreshListener(null)
        mBinding?.srlMain?.setOnLoadMoreListener(null)
        super.onDestroy()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }

    override fun initView(binding: FragmentListBinding) {
        initRefreshView(binding.srlMain)
        initRecycleView(binding.rvMain, requireActivity())
        initNetHintView(binding.vHint)
        initSortToolbar(binding)
    }

    override fun setListener(binding: FragmentListBinding) {
        super.setListener(binding)

        mViewModel.mLoadingResult.observe(this) {
            // A null value is ignored, and states without a branch fall into the empty else.
            if (it == null) return@observe
            when (it.loadingState) {
                LoadingState.INIT -> onInitData(it)
                LoadingState.INIT_SUCCESS -> onInitSuccess(it)
                LoadingState.INIT_FAIL -> onInitFail(it)

                LoadingState.REFRESH_SUCCESS -> onRefreshSuccess(it)
                LoadingState.REFRESH_FAIL -> onRefreshFail(it)

                LoadingState.LOAD_SUCCESS -> onLoadSuccess(it)
                LoadingState.LOAD_FAIL -> onLoadFail(it)

                else -> {}
            }
        }

        // Only types 0 to 3 restyle the toolbar, and any other value or null leaves the toolbar as
        // it is.
        mViewModel.mSortType.observe(this) {
            when (it) {
                0 -> {
                    changeSortToolbarUI(binding, it)
                }

                1 -> {
                    changeSortToolbarUI(binding, it)
                }

                2 -> {
                    changeSortToolbarUI(binding, it)
                }

                3 -> {
                    changeSortToolbarUI(binding, it)
                }
            }
        }
    }

    open fun initRefreshView(srl: SmartRefreshLayout) {
        // Sets the refresh layout's rebound duration to 150.
        srl.setReboundDuration(150)

        srl.setOnLoadMoreListener { _ ->
            loadMoreData()
        }
    }

    open fun initNetHintView(hintView: NetHintView) {
        hintView.setLifecycleOwner(this).setOnRefreshClickListener {
            initNetData()
        }
    }

    open fun initRecycleView(rv: RecyclerView, context: Context) {
        // The scroll listener keeps its own auto-load behaviour by calling super first, then
        // forwards the same events to this fragment's open onScrolled and onScrollStateChanged
        // hooks.
        rv.addOnScrollListener(object : OnAutoLoadListener(mBinding?.srlMain, this) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                this@BaseListFragment.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this@BaseListFragment.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * First resets all three labels to normal weight and the muted colour and resets the arrow to
     * its default icon, then highlights only the selected one, so switching type never leaves two
     * labels bold.
     */
    private fun changeSortToolbarUI(binding: FragmentListBinding, type: Int) {
        binding.tvComprehensive.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        binding.tvComprehensive.setTextColor(resources.getColor(ColorIds.text_black_54))

        binding.tvSales.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        binding.tvSales.setTextColor(resources.getColor(ColorIds.text_black_54))

        binding.ivArrow.setImageResource(DrawableIds.ic_sort_default)
        binding.tvPrice.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        binding.tvPrice.setTextColor(resources.getColor(ColorIds.text_black_54))

        when (type) {
            0 -> {
                binding.tvComprehensive.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                binding.tvComprehensive.setTextColor(
                    resources.getColor(
                        ColorIds.text_black_alpha_90
                    )
                )
            }

            1 -> {
                binding.tvSales.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                binding.tvSales.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
            }

            // Types 2 and 3 both highlight the price label and differ only in the arrow: type 2
            // shows the ascending icon and type 3 the descending one.
            2 -> {
                binding.tvPrice.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                binding.tvPrice.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))

                binding.ivArrow.setImageResource(DrawableIds.ic_sort_asc)
            }

            3 -> {
                binding.tvPrice.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                binding.tvPrice.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))

                binding.ivArrow.setImageResource(DrawableIds.ic_sort_desc)
            }
        }

    }

    open fun initSortToolbar(binding: FragmentListBinding) {
        // When this returns false, no click listeners are set and the toolbar keeps its visibility
        // from the layout.
        if (showSortToolbar()) {
            binding.llSortToolbar.visibility = View.VISIBLE

            // Reports a page view and an initial click at position "0" once, when the toolbar is
            // set up.
            ReportManager.reportPageUI(
                PageTypeEnum.SEARCH_DETAIL_COMPARE_SEARCH_CONTENT_FG.pageId,
                "0",
                buttonId = ButtonEnum.BTN_SEARCH_CONTENT.id
            )

            ReportManager.reportFunctionClick(
                ButtonEnum.BTN_SEARCH_CONTENT.id, pageId = pageType()?.pageId, position = "0"
            )

            binding.tvComprehensive.setOnClickListener {
                // Each report's position string equals the sort type just requested, for example
                // "1" for sales.
                mViewModel.changeSortType(0)

                ReportManager.reportFunctionClick(
                    ButtonEnum.BTN_SEARCH_CONTENT.id, pageId = pageType()?.pageId, position = "0"
                )
            }

            binding.tvSales.setOnClickListener {
                mViewModel.changeSortType(1)

                ReportManager.reportFunctionClick(
                    ButtonEnum.BTN_SEARCH_CONTENT.id, pageId = pageType()?.pageId, position = "1"
                )
            }

            // The price button toggles between ascending (2) and descending (3)
            binding.clPrice.setOnClickListener { dispatchSortPriceToggle(this, it) }
        }

    }

    companion object {
        /**
         * The price button of the sort toolbar (ClickRouter type 6).
         */
        @JvmStatic
        fun dispatchSortPriceToggle(fragment: BaseListFragment<*>, v: View) = with(fragment) {
            // Toggles by reading the current value: 2 becomes 3, and anything else, including 0,
            // 1, 3 or null, becomes 2. For example, tapping twice from comprehensive goes 0 to 2
            // to 3.
            if (mViewModel.mSortType.value == 2) {
                mViewModel.changeSortType(3)

                ReportManager.reportFunctionClick(
                    ButtonEnum.BTN_SEARCH_CONTENT.id, pageId = pageType()?.pageId, position = "3"
                )

            } else {
                mViewModel.changeSortType(2)

                ReportManager.reportFunctionClick(
                    ButtonEnum.BTN_SEARCH_CONTENT.id, pageId = pageType()?.pageId, position = "2"
                )
            }
        }
    }
}
