/*
 * Shows a list of CouponProduct items inside a parent VoucherFragment and reports dialog, click
 * and exposure events through ReportManager and TrackUtils. initArguments reads the page's id,
 * value and index, and borrows the parent's report list. Both the refresh callbacks and the scroll
 * callbacks report state to the activity-scoped VoucherViewModel. That model is fetched from the
 * activity each time, so this fragment stays in step with anything else that uses it.
 */
package com.belribex.shop.ui.voucher

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.adapter.VoucherContentAdapter
import com.belribex.shop.model.VoucherContentModel
import com.belribex.shop.model.VoucherViewModel
import com.belribex.shop.utils.TrackUtils
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.bean.CouponProduct
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.dortatia.browse_sdk.databinding.FragmentListBinding

class VoucherContentFragment : BaseListFragment<VoucherContentModel>(),
    DefaultObusListItemExposeImpl, DefaultObusDialogImpl {

    /**
     * The simple class name, sent as the fragment field of every dialog report.
     */
    private val TAG: String = VoucherContentFragment::class.java.simpleName

    /**
     * 当前页面信息
     */
    private var value: String? = null

    /**
     * Comes from the parent's voucherFragmentReportList; stays null when the parent is not a
     * VoucherFragment, and then no exposure reports are sent.
     */
    private var reportListFragment: MutableList<String>? = null

    /**
     * Each dialog callback runs the interface default first, then sends a page-level dialog report
     * with its matching action.
     */
    override fun reportDialogShow(dialogName: String) {
        super<DefaultObusDialogImpl>.reportDialogShow(dialogName)
        reportDialogPg(dialogName, dialogAction = DialogAction.SHOW)
    }

    override fun <T : Any?> reportClickClose(data: T, dialogName: String) {
        super<DefaultObusDialogImpl>.reportClickClose(data, dialogName)
        // Because data is nullable, a null argument becomes the string "null" as the apk name.
        reportDialogPg(dialogName,data.toString(), dialogAction = DialogAction.CANCEL)
    }

    override fun <T : Any?> reportClickInstall(data: T, dialongName: String) {
        super<DefaultObusDialogImpl>.reportClickInstall(data, dialongName)
        reportDialogPg(dialongName,data.toString(), dialogAction = DialogAction.INTALL)
    }

    /**
     * Only the interface default runs here; no page-level report is sent.
     */
    override fun reportClickCancel() {
        super<DefaultObusDialogImpl>.reportClickCancel()
    }

    /**
     * 弹窗上报
     */
    private fun reportDialogPg(
        dialogName: String,
        apkname : String ? = null,
        dialogAction: DialogAction,
    ) {
        // The page id falls back to the raw value when value matches no PageTypeEnum.
        ReportManager.reportDialogPage(
            dialogPgid = dialogName,
            activity = activity?.javaClass?.simpleName,
            fragment = TAG,
            dialogName = dialogName,
            pageId = getPageId(value),
            dialogAction = dialogAction,
            apkName = apkname
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the line state when the page becomes visible again.
        updateLine()
    }

    private fun updateLine(){
        // canScrollVertically(-1) is true only when the list has scrolled away from the top; with
        // no binding the flag is false.
        requireActivity().let { activity ->
            ViewModelProvider(activity).get(VoucherViewModel::class.java).finishLine(
                mBinding?.rvMain?.canScrollVertically(-1) ?: false
            )
        }
    }

    override fun initArguments(bundle: Bundle) {
        mViewModel.mId = bundle.getString("id")
        value = bundle.getString("value")
        // Defaults to -1 when no index was passed.
        mViewModel.mIndex = bundle.getInt("index", -1)
        reportListFragment = (parentFragment as? VoucherFragment)?.voucherFragmentReportList
    }

    override fun initRecycleView(rv: RecyclerView, context: Context) {
        super.initRecycleView(rv, context)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter =
            VoucherContentAdapter(
                this,
                mViewModel.mDataList
            )
    }


    /**
     * Success, failure and the first load all call finishRefresh, so the activity-scoped model
     * hears that the refresh ended whatever the outcome.
     */
    override fun onRefreshSuccess(loadingResult: LoadingResult) {
        super.onRefreshSuccess(loadingResult)
        requireActivity().let { activity ->
            ViewModelProvider(activity).get(VoucherViewModel::class.java).finishRefresh()
        }
    }

    override fun onRefreshFail(loadingResult: LoadingResult) {
        super.onRefreshFail(loadingResult)
        requireActivity().let { activity ->
            ViewModelProvider(activity).get(VoucherViewModel::class.java).finishRefresh()
        }
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(loadingResult)
        requireActivity().let { activity ->
            ViewModelProvider(activity).get(VoucherViewModel::class.java).finishRefresh()
        }
    }


    override fun setListener(binding: FragmentListBinding) {
        super.setListener(binding)
        // Every emission scrolls to position 0, whatever the emitted value; the fragment is the
        // lifecycle owner.
        mViewModel.mIsScrollToTop.observe(this) {
            (mBinding?.rvMain?.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Runs on every scroll event, so the line flag follows the list position.
        updateLine()
    }

    /**
     * item 的点击埋点。
     */
    override fun <T : Any?> itemCLickTrack(pos: Int, data: T) {
        // Data that is not a CouponProduct is ignored.
        val item = (data as? CouponProduct)
        item?.run {
            ReportManager.reportVoucherClick(
                buttonId = ButtonEnum.VOUCHER_COUPON_LV_ID.id,
                position = "$pos",
                dpLink = href?.deeplink,//优惠券卡片跳转内容的通用路由id
                pageId = pageType()?.pageId,
                tabId = tabId()
            )
            TrackUtils.clickTrack(tracks)
        }
    }

    /**
     * item 的曝光埋点
     */
    override fun <T : Any?> listItemExposeTrack(pos: Int, item: T) {
        (item as? CouponProduct)?.run {
            // Exposure of id "a" twice: the first call adds "a" and reports; the second finds it
            // in the list and skips. A null id skips the report, but exposeTrack below still runs
            // each time.
            val id = id
            if (id != null) {
                reportListFragment?.run {
                    if (!this.contains(id)) {
                        this.add(
                            id
                        )
                        ReportManager.reportVoucherGoodExpose(
                            id = id,
                            couponType = "1",
                            position = "$pos",
                            pageId = pageType()?.pageId,
                            tabId = tabId(),
                            buttonId = ButtonEnum.VOUCHER_COUPON_LV_ID.id,
                        )
                    }
                }
            }


            TrackUtils.exposeTrack(tracks)
        }
    }

    /**
     * Buy clicks are not tracked on this page.
     */
    override fun <T : Any?> itemCLickBuyTrack(pos: Int, goodId: String?, appInfo: T) {

    }

    override fun viewModelClass(): Class<VoucherContentModel> {
        return VoucherContentModel::class.java
    }

    /**
     * 这个很重要，作用就是拼装pageId
     */
    override fun pageType(): PageTypeEnum? {
        // Maps the page's value argument to a page type, or null when none matches.
        return PageTypeEnum.findByNameEng(value)
    }

    fun getPageId(value: String?): String? {
        // pageType reads the field, while the fallback returns the parameter; reportDialogPg
        // passes the field, so both use the same value there.
        val type = pageType() ?: return value
        return type.pageId
    }
}
