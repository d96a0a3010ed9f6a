/*
 * Shows a full-height bottom sheet that lists the subsidy suppliers for one store and id, loaded
 * page by page from SubsidyRepository. Showing the dialog attaches an adapter over the shared
 * mDataList and calls initData, which shows placeholder rows and requests page 1. Later pages come
 * from the refresh layout's load-more callback or from the scroll listener through loadMoreData.
 * Each response either shows the hint view or appends suppliers and tells LoadUtils how many rows
 * were added. Dismissing cancels the coroutine scope and reports a close event that depends on the
 * host activity.
 */
package com.belribex.shop.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.belribex.shop.MainActivity
import com.belribex.shop.adapter.SubsidyDialogProductAdapter
import com.belribex.shop.base_common.entity.ApiErrorResponse
import com.belribex.shop.databinding.DialogSubsidyProductBinding
import com.belribex.shop.repository.SubsidyRepository
import com.fendador.browse.bean.SubsidiesBean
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
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.LoadUtils
import com.fendador.browse.utils.SDKUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * obusDialogImpl is used here only by passing it to the adapter.
 */
class SubsidyProductDialog(
    context: Context,
    bean: SubsidyProductDialog.SpDataBean,
    private val obusDialogImpl: ObusDialogImpl? = null
) : BaseBottomSheetDialog<DialogSubsidyProductBinding, SubsidyProductDialog.SpDataBean>(context, bean),
    LoadMoreDataListener{

    data class SpDataBean(
        val store: String,
        val id: String,
        val brandName: String,
        val type: String
    )

    private val mRepository by lazy { SubsidyRepository() }

    private var mLoadMoreJob: Job? = null
    private val mPageSize = 10
    /**
     * Page the next load-more asks for; set after every successful response.
     */
    private var mNextPageNum = 1
    /**
     * Gates loadMoreData, so scrolling past the last page sends no request.
     */
    private var mHasNext = false

    /**
     * Main dispatcher lets responses update views directly; the scope is cancelled in onDismiss.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * The adapter holds this same list, so rows added or cleared here appear once LoadUtils
     * refreshes the RecyclerView.
     */
    private val mDataList = ArrayList<SuppliersBean>()

    override fun getContentViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSubsidyProductBinding {
        return DialogSubsidyProductBinding.inflate(inflater, container, false)
    }

    override fun getContentViewLayoutParams(binding: DialogSubsidyProductBinding): ViewGroup.LayoutParams {

        val layoutParams = binding.root.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val screenHeight = getAppScreenHeight(binding.root.context)

        // getAppScreenHeight returns -1 when no WindowManager is available, and 1680 is used in
        // that case.
        layoutParams.height = if (screenHeight <= 0) 1680 else screenHeight

        return layoutParams
    }

    private fun getAppScreenHeight(context: Context): Int {
        var screenHeight = -1
        val wm = context.getSystemService(Context.WINDOW_SERVICE)
        if (wm is WindowManager) {
            val point = Point()
            wm.defaultDisplay.getSize(point)
            screenHeight = point.y
        }
        return screenHeight
    }

    @SuppressLint("SetTextI18n")
    override fun initContentView(binding: DialogSubsidyProductBinding, data: SpDataBean) {
        // Retry from the hint view reloads from page 1 with placeholders.
        binding.vHint.setOnRefreshClickListener {
            initData()
        }

        binding.tvClose.setOnClickListener {
            cancel()
        }

        binding.tvTitle.text = "${data.brandName} ${data.type}"

        val manager = LinearLayoutManager(context)
        binding.rvMain.layoutManager = manager

        // Pull-up load-more requests the page number stored by the last successful response.
        binding.srlMain.setOnLoadMoreListener {
            loadData(mNextPageNum)
        }
        // The dialog is passed as the LoadMoreDataListener, so its loadMoreData checks run for
        // scroll-triggered loads.
        binding.rvMain.addOnScrollListener(OnAutoLoadListener(binding.srlMain, this))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        mBinding?.vHint?.dismiss()
        mBinding?.srlMain?.isVisible = true

        // Placeholders are shown while the list is in the INIT state and are cleared when page 1
        // succeeds.
        resetListData()
        LoadUtils.finishInit(
            mBinding?.srlMain,
            mBinding?.rvMain,
            LoadingResult(LoadingState.INIT)
        )
        loadData(1)
    }

    private fun loadData(pageNum: Int) {
        // The job is kept so loadMoreData can tell whether a request is still running; each call
        // replaces it.
        mLoadMoreJob = mCoroutineScope.launch {
            val apiResponse = mRepository.getSubsidyGoods(bean.store, bean.id, pageNum, mPageSize)

            if (!BaseListViewModel.isLoadSuccess(apiResponse)) {
                // A failed first page hides the list and shows the no-network hint, with the
                // throwable when the response is an ApiErrorResponse. A failed later page only
                // ends the load-more spinner and leaves mNextPageNum unchanged, so the next
                // attempt asks for the same page.
                if (pageNum == 1) {
                    mBinding?.srlMain?.isInvisible = true
                    mBinding?.vHint?.showNoNet((apiResponse as? ApiErrorResponse)?.throwable)
                } else {
                    LoadUtils.finishLoadMore(mBinding?.srlMain)
                }
                return@launch
            } else {
                mBinding?.srlMain?.isVisible = true
                mBinding?.vHint?.dismiss()
            }

            val pageData = apiResponse.data
            // Without pagination data the next page is pageNum + 1, for example 3 becomes 4.
            mNextPageNum = pageData?.pagination?.nextPageNum ?: pageNum + 1
            // Only the first subsidies entry is shown.
            val subsidiesBean = pageData?.subsidies?.getOrNull(0)
            mHasNext = pageData?.pagination?.hasNextPage ?: false

            updateContentUi(subsidiesBean, pageNum, mHasNext)

            // An empty list after updating means page 1 returned no suppliers.
            if (mDataList.isEmpty()) {
                mBinding?.vHint?.showNoData()
            }
        }
    }

    // Fills the list with empty items until the first page arrives
    private fun resetListData() {
        mDataList.clear()
        repeat(6) {
            mDataList.add(SuppliersBean())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateContentUi(subsidiesBean: SubsidiesBean?, pageNum: Int, hasNext: Boolean) {
        val binding = mBinding ?: return
        val tempList = mutableListOf<SuppliersBean>()
        // Flattens the suppliers of every supplierInfo into one list and skips null supplier
        // lists.
        subsidiesBean?.supplierInfos?.forEach {
            it.suppliers?.let { suppliers ->
                tempList.addAll(suppliers)
            }
        }

        // Page 1 drops the placeholders and any earlier rows before appending.
        if (pageNum == 1) {
            mDataList.clear()
        }

        // With 10 rows already present and 10 new ones, LoadUtils gets oldCount 10 and addCount
        // 10.
        val oldCount = mDataList.size
        val addCount = tempList.size
        mDataList.addAll(tempList)

        val adapter = binding.rvMain.adapter

        // Set only while still null, so the first non-null value is kept across pages.
        if (adapter is SubsidyDialogProductAdapter && adapter.subsidyAggInfo == null) {
            adapter.subsidyAggInfo = subsidiesBean?.subsidyAggInfo
        }

        // An empty result is finished as a successful init rather than as a load-more.
        if (mDataList.isEmpty()) {
            LoadUtils.finishInit(
                binding.srlMain,
                binding.rvMain,
                LoadingResult(LoadingState.INIT_SUCCESS)
            )
        } else {
            LoadUtils.finishLoadMore(
                binding.srlMain,
                binding.rvMain,
                LoadingResult(LoadingState.LOAD_SUCCESS, oldCount, addCount, hasNext)
            )
        }
    }

    override fun loadMoreData() {
        // Loads only when more pages exist and no request is running, which avoids duplicate
        // requests for the same page.
        if (mHasNext && mLoadMoreJob?.isActive != true) {
            loadData(mNextPageNum)
        }
    }

    override fun onDismiss(dialog: DialogInterface?, binding: DialogSubsidyProductBinding) {
        super.onDismiss(dialog, binding)
        // Cancelling drops any response still in flight, so it cannot touch views after dismissal.
        mCoroutineScope.cancel()
        // Only the MainActivity host clears the SDKUtils subsidy dialog state.
        if (acvitity is MainActivity) {
            SDKUtils.mainSubsidyDialogShow = false
            SDKUtils.subsidyProductBean = null
            ReportManager.reportFunctionClick(ButtonEnum.SUBSIDY_MAIN_PRODUCT_DIALOG_CLOSE.id, ButtonEnum.SUBSIDY_MAIN_PRODUCT_DIALOG_CLOSE.nameCn)
        } else if (acvitity is SearchDetailActivity) {
            ReportManager.reportFunctionClick(ButtonEnum.SEARCHDETAIL_SUBSIDY_PRODUCT_DIALOG_CLOSE.id, ButtonEnum.SEARCHDETAIL_SUBSIDY_PRODUCT_DIALOG_CLOSE.nameCn)
        }
    }

    override fun onShow(dialog: DialogInterface?, binding: DialogSubsidyProductBinding) {
        super.onShow(dialog, binding)
        // Without an activity, no adapter is set and nothing is loaded.
        acvitity?.let {
            binding.rvMain.adapter = SubsidyDialogProductAdapter(it, mDataList, obusDialogImpl)
            initData()
        }
    }

    /**
     * The page type follows the host activity, and it is null for any other host.
     */
    override fun pageType(): PageTypeEnum? {
        return if (acvitity is MainActivity) {
            PageTypeEnum.SUBSIDY_PRODUCT_DIALOG
        } else if (acvitity is SearchDetailActivity) {
            PageTypeEnum.SEARCHDETAIL_SUBSIDY_PRODUCT_DIALOG
        } else {
            null
        }
    }
}
