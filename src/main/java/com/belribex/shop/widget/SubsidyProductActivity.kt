/*
 * Shows a paged list of subsidy supplier entries for the SubsidyProductBean passed in the intent
 * under "params". initView wires the close button, the retry hint, the auto-load scroll listener
 * and the load-more listener, then initDatas seeds placeholder rows and requests page 1. Each
 * loadData call launches a main-thread coroutine that asks SubsidyRepository for one page and
 * either appends the results through updateContentUi or shows an error hint. mNextPageNum,
 * mHasNext and mLoadMoreJob carry the paging state between calls, and onDestroy cancels the scope
 * before reporting the close.
 */
package com.belribex.shop.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.belribex.shop.adapter.SubsidyDialogProductAdapter
import com.belribex.shop.base_common.entity.ApiErrorResponse
import com.belribex.shop.databinding.ActivitySubsidyProductBinding
import com.belribex.shop.repository.SubsidyRepository
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.SubsidiesBean
import com.fendador.browse.bean.SubsidyProductBean
import com.fendador.browse.bean.SuppliersBean
import com.fendador.browse.listener.LoadMoreDataListener
import com.fendador.browse.listener.OnAutoLoadListener
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.utils.LoadUtils
import com.fendador.browse.utils.SDKUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SubsidyProductActivity : BaseVMActivity<ActivitySubsidyProductBinding, BaseViewModel>(),
    LoadMoreDataListener {
    private var obusDialogImpl: ObusDialogImpl? = if (this is ObusDialogImpl) this else null
    private val mRepository: SubsidyRepository by lazy {
        SubsidyRepository()
    }
    /**
     * Page size sent with every request; paging starts at page 1.
     */
    private val mPageSize = 10
    private var mNextPageNum = 1
    private var mHasNext = false

    /**
     * Holds the most recent load so loadMoreData can skip a request while one is still active.
     */
    private var mLoadMoreJob: Job? = null
    /**
     * Runs on the main dispatcher so results can update views directly; it is cancelled in
     * onDestroy.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * The adapter is built on this same list instance, so it is only mutated in place and never
     * reassigned.
     */
    private val mDataList = arrayListOf<SuppliersBean>()

    var acvitity: Context? = null

    var data: SubsidyProductBean? = null



    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.SUBSIDY_PRODUCT_DIALOG
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivitySubsidyProductBinding {
        return ActivitySubsidyProductBinding.inflate(layoutInflater)
    }

    override fun initView(binding: ActivitySubsidyProductBinding) {
        val bean: SubsidyProductBean? = intent.getSerializableExtra("params") as? SubsidyProductBean
        data = bean
        binding.vHint.setOnRefreshClickListener {
            initDatas(bean)
        }
        binding.tvClose.setOnClickListener { onCloseClick(this, it) }
        binding.tvTitle.text = "${bean?.brandName} ${bean?.type}"
        val layoutManager = LinearLayoutManager(acvitity)
        binding.rvMain.layoutManager = layoutManager

        binding.rvMain.adapter =
            SubsidyDialogProductAdapter(this, mDataList, obusDialogImpl)

        binding.rvMain.addOnScrollListener(OnAutoLoadListener(binding.srlMain, this))
        binding.srlMain.setOnLoadMoreListener {
            loadData(mNextPageNum,bean)
        }

        initDatas(bean)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initDatas(bean: SubsidyProductBean?=null) {
        mBinding?.vHint?.dismiss()
        mBinding?.srlMain?.isVisible = true
        // Placeholder rows are visible until the first page succeeds, because page 1 clears the
        // list in updateContentUi.
        resetListData()
        LoadUtils.finishInit(
            mBinding?.srlMain,
            mBinding?.rvMain,
            LoadingResult(
                LoadingState.INIT
            )
        )
        loadData(1,bean)
    }

    private fun loadData(pageNum: Int,bean: SubsidyProductBean?=null) {
        // Replaces the stored job reference without cancelling the previous job.
        mLoadMoreJob = mCoroutineScope.launch {
            val response =
                mRepository.getSubsidyGoods(bean?.store,bean?.dialogId, pageNum, mPageSize)
            val isSuccess = BaseListViewModel.isLoadSuccess(response)
            if (isSuccess) {
                mBinding?.srlMain?.isVisible = true
                mBinding?.vHint?.dismiss()
                val responseData = response.data
                // Falls back to the next sequential page, so after loading page 3 without a server
                // value the next request is page 4.
                mNextPageNum = responseData?.pagination?.nextPageNum ?: (pageNum + 1)
                // Only the first subsidies entry of the response is used; any further entries are
                // ignored.
                val data = responseData?.subsidies?.firstOrNull()
                mHasNext = responseData?.pagination?.hasNextPage ?: false
                updateContentUi(
                    subsidiesBean = data,
                    pageNum = pageNum,
                    hasNextPage = mHasNext
                )
                // Reached after page 1 yields no suppliers, since the placeholders were already
                // cleared.
                if (mDataList.isEmpty()) {
                    mBinding?.vHint?.showNoData()
                }
            } else {
                // A page 1 failure hides the list and shows the hint, whose refresh reruns
                // initDatas. Later page failures only end the load-more state.
                if (pageNum == 1) {
                    mBinding?.srlMain?.isInvisible = true
                    mBinding?.vHint?.showNoNet((response as? ApiErrorResponse)?.throwable)
                } else {
                    LoadUtils.finishLoadMore(mBinding?.srlMain)
                }
            }

        }
    }

    private fun resetListData() {
        mDataList.clear()
        // 先加 6 个空数据
        for (i in 0 until 6) {
            mDataList.add(SuppliersBean())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateContentUi(
        subsidiesBean: SubsidiesBean?,
        pageNum: Int,
        hasNextPage: Boolean
    ) {
        val binding = mBinding ?: return
        // Flattens the suppliers of every supplierInfo in order, so two infos with 3 and 2
        // suppliers give 5 entries.
        val productList = arrayListOf<SuppliersBean>()
        subsidiesBean?.supplierInfos?.forEach {
            it.suppliers?.forEach { product ->
                productList.add(product)
            }
        }
        if (pageNum == 1) {
            // 第一页，覆盖
            mDataList.clear()
        }

        // oldSize marks where the new rows start. With 10 rows loaded and a page of 10, the call
        // gets oldSize 10 and newSize 10.
        val oldSize = mDataList.size
        val newSize = productList.size
        mDataList.addAll(productList)
        (binding.rvMain.adapter as? SubsidyDialogProductAdapter)?.let {
            // The aggregate info is taken from the first successful response that carries it and
            // is kept for later pages.
            if (it.subsidyAggInfo == null) {
                it.subsidyAggInfo = subsidiesBean?.subsidyAggInfo
            }
        }
        // The list is empty only when page 1 returned no suppliers.
        if (mDataList.isEmpty()) {
            LoadUtils.finishInit(
                smartRefreshLayout = binding.srlMain,
                recyclerView = binding.rvMain,
                loadingResult = LoadingResult(
                    LoadingState.INIT_SUCCESS
                )
            )
        } else {
            LoadUtils.finishLoadMore(
                smartRefreshLayout = binding.srlMain,
                recyclerView = binding.rvMain,
                loadingResult = LoadingResult(
                    LoadingState.LOAD_SUCCESS,
                    oldSize,
                    newSize,
                    hasNextPage
                )
            )
        }
    }



    override fun loadMoreData() {
        // With no job started yet, the state counts as not loading.
        val isLoading = mLoadMoreJob?.isActive ?: false
        if (mHasNext && !isLoading) {
            loadData(mNextPageNum, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!SDKUtils.isOPPOFoldOpen(this)) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending requests before they can touch the destroyed views.
        mCoroutineScope.cancel()
        val buttonEnum = ButtonEnum.SUBSIDY_MAIN_PRODUCT_DIALOG_CLOSE
        ReportManager.reportFunctionClick(buttonEnum.id, buttonEnum.nameCn)
    }

    companion object {
        /**
         * The close button (ClickRouter type 5).
         */
        @JvmStatic
        fun onCloseClick(activity: SubsidyProductActivity, v: View) = activity.finish()
    }
}
