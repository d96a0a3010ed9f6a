/*
 * Shows a list of premium coupons inside a VoucherFragment and reports clicks, exposures and
 * dialog events for it. Arguments give an id and index to the view model and a value that selects
 * the page type used for report page ids. Whether the first load or a refresh succeeds or fails,
 * the activity-scoped VoucherViewModel is told to finish refreshing. On resume and on every
 * scroll, the list's upward-scroll state is passed to that same view model through finishLine.
 * Exposure reports are deduplicated by coupon id through a list taken from the parent fragment.
 */
package com.belribex.shop.ui.voucher

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.adapter.VoucherPremiumAdapter
import com.belribex.shop.model.VoucherPremiumModel
import com.belribex.shop.model.VoucherViewModel
import com.belribex.shop.utils.TrackUtils
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.bean.Coupon
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.dortatia.browse_sdk.databinding.FragmentListBinding

class VoucherPremiumFragment :
    BaseListFragment<VoucherPremiumModel>(), DefaultObusListItemExposeImpl,
    DefaultObusDialogImpl {
    private val TAG = "VoucherPremiumFragment"
    override fun viewModelClass(): Class<VoucherPremiumModel> {
        return VoucherPremiumModel::class.java
    }

    private var value: String? = null

    // Shared with the parent VoucherFragment so each coupon is exposed only once
    private var reportListFragment: MutableList<String>? = null

    override fun initArguments(bundle: Bundle) {
        mViewModel.mId = bundle.getString("id")
        value = bundle.getString("value")
        // Index defaults to -1 when the bundle has no "index" entry.
        mViewModel.mIndex = bundle.getInt("index", -1)
        // Stays null when the parent is not a VoucherFragment; listItemExposeTrack then sends no
        // ReportManager expose at all but still sends TrackUtils exposes.
        reportListFragment = (parentFragment as? VoucherFragment)?.voucherFragmentReportList
    }

    override fun initRecycleView(rv: RecyclerView, context: Context) {
        super.initRecycleView(rv, context)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = VoucherPremiumAdapter(this, mViewModel.mDataList)
    }

    override fun setListener(binding: FragmentListBinding) {
        super.setListener(binding)
        // The observer follows this fragment's lifecycle; each emission scrolls to the first row,
        // and does nothing if the binding or a LinearLayoutManager is missing.
        mViewModel.mIsScrollToTop.observe(this) {
            (mBinding?.rvMain?.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
        }
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(loadingResult)
        // ViewModelProvider with the activity returns the one VoucherViewModel kept for that
        // activity, so the parent's refresh state is ended from here.
        ViewModelProvider(requireActivity())[VoucherViewModel::class.java].finishRefresh()
    }

    override fun onRefreshSuccess(loadingResult: LoadingResult) {
        super.onRefreshSuccess(loadingResult)
        ViewModelProvider(requireActivity())[VoucherViewModel::class.java].finishRefresh()
    }


    override fun onRefreshFail(loadingResult: LoadingResult) {
        super.onRefreshFail(loadingResult)
        // Also called on failure, so the refresh is finished whatever the outcome.
        ViewModelProvider(requireActivity())[VoucherViewModel::class.java].finishRefresh()
    }


    override fun <T> itemCLickTrack(pos: Int, data: T) {
        // Items that are not a Coupon are ignored: no report and no track.
        val data = data as? Coupon
        data?.let {
            ReportManager.reportVoucherClick(
                ButtonEnum.VOUCHER_PREMIUM_LV_ID.id,
                null,
                null,
                pos.toString(),
                null,
                null,
                it.href?.deeplink,
                pageType()?.pageId,
                tabId()
            )
            TrackUtils.clickTrack(it.tracks)
        }

    }

    override fun <T> itemCLickBuyTrack(pos: Int, goodId: String?, appInfo: T) {
    }

    override fun <K> listItemChildClickTrack(pos: Int, item: K) {
        super<DefaultObusListItemExposeImpl>.listItemChildClickTrack(pos, item)
    }

    override fun <T> listItemExposeTrack(pos: Int, coupon: T) {
        // Only a coupon with a non-null id is reported, and only if its id is not yet in the
        // shared list; it is added before reporting so later calls skip it.
        if (coupon is Coupon) {
            coupon.id?.let { coupId ->
                val reportList = reportListFragment
                if (reportList != null) {
                    if (!reportList.contains(coupId)) {
                        reportList.add(coupId)
                        ReportManager.reportVoucherGoodExpose(
                            coupon.id,
                            coupon.title,
                            null,
                            "0",
                            pos.toString(),
                            null,
                            null,
                            null
                        )
                    }

                }
            }
            // Runs on every expose call, including repeats and coupons with a null id, so only the
            // ReportManager report is deduplicated.
            TrackUtils.exposeTrack(coupon.tracks)
        }
    }

    fun getPageId(value: String?): String? {
        // If findByNameEng finds no page type for value, the raw value string is returned as the
        // page id; otherwise the type's pageId is used.
        val pageType = pageType() ?: return value
        return pageType.pageId
    }

    override fun pageType(): PageTypeEnum? {
        return PageTypeEnum.findByNameEng(value)
    }

    override fun reportDialogShow(dialogName: String) {
        super<DefaultObusDialogImpl>.reportDialogShow(dialogName)
        ReportManager.reportDialogPage(
            pageId = getPageId(value),
            activity = activity?.javaClass?.simpleName,
            fragment = this.javaClass.simpleName,
            dialogName = dialogName,
            dialogAction = DialogAction.SHOW
        )
    }

    override fun <T> reportClickInstall(data: T, dialongName: String) {
        super<DefaultObusDialogImpl>.reportClickInstall(data, dialongName)
        ReportManager.reportDialogPage(
            pageId = getPageId(value),
            activity = activity?.javaClass?.simpleName,
            fragment = this.javaClass.simpleName,
            apkName = data.toString(),
            dialogName = dialongName,
            dialogAction = DialogAction.INTALL
        )
    }

    /**
     * Only forwards to the default; unlike show, install and close, no ReportManager dialog page
     * event is sent.
     */
    override fun reportClickCancel() {
        super<DefaultObusDialogImpl>.reportClickCancel()
    }

    override fun <T> reportClickClose(data: T, dialogName: String) {
        super<DefaultObusDialogImpl>.reportClickClose(data, dialogName)
        ReportManager.reportDialogPage(
            pageId = getPageId(value),
            activity = activity?.javaClass?.simpleName,
            fragment = this.javaClass.simpleName,
            apkName = data.toString(),
            dialogName = dialogName,
            dialogAction = DialogAction.CANCEL
        )
    }

    private fun updateLine() {
        val isTop = mBinding?.let {
            // isTop is true when the list can still scroll upward, that is, when it is not at its
            // first row, and false when it is at the top or the binding is null.
            if (it.rvMain?.canScrollVertically(-1) == true) {
                true
            } else {
                false
            }
        } ?: false
        ViewModelProvider(requireActivity())[VoucherViewModel::class.java].finishLine(isTop)
    }

    override fun onResume() {
        super.onResume()
        // Sends the scroll state again once the fragment is visible, so the view model matches
        // this list without waiting for a scroll.
        updateLine()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Called for each scroll step, so finishLine receives every change in upward-scroll state.
        updateLine()
    }
}
