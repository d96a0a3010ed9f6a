package com.fendador.browse.ui.discount

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageUIEnum
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.HomeMarkerView
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.StatusBarUtils
import com.dortatia.browse_sdk.BackgroundDrawableIds
import com.dortatia.browse_sdk.ColorIds
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.R2
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding
import android.view.View

class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, OnInvalidateListener, c, ObusPageViewType,
    DefaultObusListItemExposeImpl {

    lateinit var mBinding: FragmentDiscountDetailBinding

    lateinit var mViewModel: DiscountDetailViewModel

    private var goodDetailReportTag = false

    private var compareReportTag = false

    private var frompageId: String? = null

    private var currentPageId: String? = null

    private var tabIdbottom: String? = null

    private var mkview: HomeMarkerView? = null

    private var supplierAdapter: SupplierAdapter? = null

    private var dialogSupplier: BottomSheetDialog? = null

    private var dialogSku: BottomSheetDialog? = null

    var appInstallDialog: AppInstallDialog? = null

    // Reapplies colours, backgrounds, fonts and scroll-dependent status bar styling for the
    // current theme, then refreshes the supplier list and closes open bottom sheets.
    @SuppressLint("NotifyDataSetChanged")
    private fun checkDarkPattern() {
        // Each context?.let block is skipped while the fragment has no context. The
        // scroll-dependent part below calls requireActivity(), which throws in that state instead.
        context?.let {
            val bg = ColorIds.detail_bg
            mBinding.emptyLayout?.setBackgroundColor(it.getColor(bg))
            mBinding.tabLayout?.setBackgroundColor(it.getColor(bg))
            mBinding.filterLayout?.setBackgroundColor(it.getColor(bg))
        }
        context?.let {
            val bg = ColorIds.detail_line
            mBinding.dividerTop?.setBackgroundColor(it.getColor(bg))
            mBinding.dividerBottom?.setBackgroundColor(it.getColor(bg))
        }
        context?.let {
            val bg = ColorIds.text_black_alpha_90
            mBinding.hintText?.setTextColor(it.getColor(bg))
            // This forces a redraw of the hint text after its colour changes.
            mBinding.hintText?.invalidate()
            mBinding.originalPriceText?.setTextColor(it.getColor(bg))
            mBinding.countText?.setTextColor(it.getColor(bg))
            mBinding.subtitleText?.setTextColor(it.getColor(bg))
            mBinding.discountText?.setTextColor(it.getColor(bg))
            mBinding.chartLayout?.title?.setTextColor(it.getColor(bg))
        }
        context?.let {
            val bg = ColorIds.text_black_alpha_price
            mBinding.moreText?.setTextColor(it.getColor(bg))
        }
        context?.let {
            val bg = ColorIds.detail_sku_second_tv
            mBinding.priceText?.setTextColor(it.getColor(bg))
        }
        context?.let {
            val bg = ColorIds.detail_chat_line
            // The line chart's axis values all take the same chart line colour. Nothing changes if
            // the chart view is absent.
            mBinding.chartLayout?.lineChart?.let { chart ->
                chart.axisLeft.g = it.getColor(bg)
                chart.axisLeft.i = it.getColor(bg)
                chart.axisLeft.G = it.getColor(bg)
                chart.xAxis.g = it.getColor(bg)
            }
            // The marker view's background is only restyled once mkview has been created.
            mkview?.findViewById<LinearLayout>(R2.ll_market)?.setBackgroundDrawable(
                it.getDrawable(BackgroundDrawableIds.detail_chat))
        }
        appInstallDialog?.changeStyle()

        // Both arms pass the current supplier position, so a position of zero is passed as zero.
        setSupplierTitleColor(if (getSupplierPosition() != 0) getSupplierPosition() else 0)
        mBinding.footerLayout.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.detail_sku))
        mBinding.sortLayout.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.drawable_detail_comment_text))
        mBinding.priceLayout.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.drawable_detail_comment_text))
        mBinding.chartLayout.root.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.drawable_detail_comment_text))
        mBinding.imageView.setBackgroundDrawable(context?.getDrawable(DrawableIds.detail_right))
        mBinding.buyButton.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.detail_common_buy))

        // The first matching branch wins. Example: with llDetailTitle = 200, scrollY 0 to 199
        // switches the back icon and status bar to one of two styles. At 200 or more, none of
        // these branches runs and both are left as they already were.
        when {
            mViewModel.scrollY == 0 -> {
                mBinding.backButton.setImageDrawable(
                    resources.getDrawable(DrawableIds.detail_left))
                StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
            }
            mViewModel.scrollY < mViewModel.llDetailTitle / 2 -> {
                mBinding.backButton.setImageDrawable(
                    resources.getDrawable(DrawableIds.detail_left))
                StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
            }
            mViewModel.scrollY < mViewModel.llDetailTitle -> {
                mBinding.backButton.setImageDrawable(
                    resources.getDrawable(
                        DrawableIds.detail_left_ed))
                StatusBarUtils.transparentStatusBarWhite(requireActivity())
            }
        }
        when {
            // The 52 dp offset is converted to pixels for the current density, so 52 dp at density
            // 3 adds 156 px. Because the compare title is checked before the list height, a
            // position below both selects the compare tab. The else branch is reached only when
            // neither height exceeds scrollY plus the offset.
            mViewModel.scrollY + DpTool.dp2px(52, requireActivity()) <
                    mViewModel.discountDetailCompareTitleHeight -> {
                // The report is sent only while compareReportTag is false. Setting the flag here
                // keeps later restyles and scrolls from reporting the same section again.
                if (!compareReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId, childId = PageUIEnum.DIDCOUNT_DETAIL_CHOOSE_COMPARE.childId,
                        fromPageId = frompageId, tabId = tabIdbottom
                    )
                    compareReportTag = true
                }
                // clearTypeFace() runs before one tab's font, colour and indicator are set. Every
                // branch calls it first.
                clearTypeFace()
                mBinding.remainText.setTypeface(Typeface.create("sans-serif-medium",
                    Typeface.NORMAL))
                mBinding.remainText.setTextColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
                mBinding.divider.visibility = View.VISIBLE
                mBinding.divider.setBackgroundColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
            }
            mViewModel.scrollY + DpTool.dp2px(52, requireActivity()) <
                    mViewModel.discountDetailListHeight -> {
                // This is the same one-shot reporting as the compare section, with its own flag,
                // so each section is reported independently.
                if (!goodDetailReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId, childId = PageUIEnum.DIDCOUNT_DETAIL_GOOD_DETAIL.childId,
                        fromPageId = frompageId, tabId = tabIdbottom
                    )
                    goodDetailReportTag = true
                }
                clearTypeFace()
                mBinding.goodDetailTabText.setTypeface(Typeface.create("sans-serif-medium",
                    Typeface.NORMAL))
                mBinding.goodDetailTabText.setTextColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
                mBinding.shadowView.visibility = View.VISIBLE
                mBinding.shadowView.setBackgroundColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
            }
            else -> {
                clearTypeFace()
                mBinding.unitText.setTypeface(Typeface.create("sans-serif-medium",
                    Typeface.NORMAL))
                mBinding.unitText.setTextColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
                mBinding.lineView.visibility = View.VISIBLE
                mBinding.lineView.setBackgroundColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
            }
        }

        mBinding.priceText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context?.getDrawable(DrawableIds.detail_right),
            null
        )
        // This rebinds every supplier row so existing rows pick up the new theme colours, which is
        // why the lint check is suppressed.
        supplierAdapter?.notifyDataSetChanged()
        mBinding.netErrorLayout?.root?.setBackgroundColor(resources.getColor(
            com.dortatia.browse_sdk.ColorIds.white_black))
        mBinding.noDataLayout?.root?.setBackgroundColor(resources.getColor(
            com.dortatia.browse_sdk.ColorIds.white_black))
        mBinding.netErrorLayout?.root?.findViewById<TextView>(R2.tv_net_not_tips)?.setTextColor(
            resources.getColor(com.dortatia.browse_sdk.ColorIds.result_title))
        mBinding.noDataLayout?.root?.findViewById<TextView>(R2.tv_no_net_tips)?.setTextColor(
            resources.getColor(com.dortatia.browse_sdk.ColorIds.result_title))
        // Open supplier and SKU sheets are dismissed on a restyle unless SDKUtils.isOPPOFold is
        // true. In that case they stay shown with their current styling.
        if (dialogSupplier?.isShowing == true && !SDKUtils.isOPPOFold) {
            dialogSupplier?.dismiss()
        }
        if (dialogSku?.isShowing == true && !SDKUtils.isOPPOFold) {
            dialogSku?.dismiss()
        }
    }
}
