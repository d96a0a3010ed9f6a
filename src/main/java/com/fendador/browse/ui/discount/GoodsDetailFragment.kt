/*
 * Shows the detail page of one goods item: a banner pager, a price block, SKU choice, a supplier
 * comparison list with a full-height compare sheet, and a price-history line chart. onViewCreated
 * gets DiscountDetailViewModel, then initView sets the page ids and fallback layouts, initData
 * reads the launching activity's intent extras into mParamsBean and starts the detail request, and
 * setListener wires clicks and the observers whose handlers take results. Public methods such as
 * initLocalData, resetSupplier, resetBanner and resetBasic apply loaded data, and most page state
 * lives in the view model: the selected SKU, the supplier groups, the selected group index,
 * section top offsets and the last scroll position. Scroll callbacks compare scrollY with the
 * offsets saved by refreshHeight to restyle the title bar, move the tab underline and send
 * one-time section reports, and a theme change through invalidateView reapplies every colour.
 */
package com.fendador.browse.ui.discount

import android.animation.ObjectAnimator
import android.app.Dialog
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belribex.shop.base_common.baseconstant.DpConstant
import com.belribex.shop.base_common.utils.ClipboardUtils
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.BaseQuickAdapter
import com.dortatia.browse_sdk.BackgroundDrawableIds
import com.dortatia.browse_sdk.ColorIds
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.LayoutIds
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.R2
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding
import com.fendador.browse.adapter.BannerAdapter
import com.fendador.browse.adapter.DetailInfoListAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.Attr
import com.fendador.browse.bean.BasicInfo
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.Detail
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.Mat
import com.fendador.browse.bean.Property
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.Supplier
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.bean.TempSkuSave
import com.fendador.browse.listener.OnFastClickListener
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.PageUIEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.CpsSdk
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.utils.DialogUtils
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.HomeMarkerView
import com.fendador.browse.utils.NetWorkUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.TextViewHelper
import com.fendador.browse.utils.ToastUtil
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.EntryXComparator
import com.github.mikephil.charting.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * 单品页
 * Detail page for one goods item that acts as its own click, scroll and SKU-selection callback and
 * reports page views and list exposure.
 */
class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, OnInvalidateListener, OnChartValueSelectedListener, ObusPageViewType,
    DefaultObusListItemExposeImpl {
    /**
     * Set in onCreateView; every method that touches a view needs it, so nothing that reads it may
     * run before the view is created.
     */
    lateinit var mBinding: FragmentDiscountDetailBinding

    /**
     * Assigned in onViewCreated. setSupplierTitleColor checks isInitialized first, and every other
     * method assumes it is set.
     */
    lateinit var mViewModel: DiscountDetailViewModel

    /**
     * Once-per-instance flag so the goods-detail section report goes out only the first time the
     * scroll position enters that band; both checkDarkPattern and onScrollChange read and set it.
     */
    private var goodDetailReportTag = false

    /**
     * Once-per-instance flag for the compare section report, shared the same way by
     * checkDarkPattern and onScrollChange.
     */
    private var compareReportTag = false

    /**
     * Previous page id, read from BaseActivity.fromSpageId in initView and attached to every
     * report this page sends.
     */
    private var frompageId: String? = null

    //记录当前详情页的pageid 上报流量
    private var currentPageId: String? = null

    /**
     * Read from BaseActivity.tabIdBottom in initView and passed as the tab id on every report.
     */
    private var tabIdbottom: String? = null

    /**
     * Marker built in initChatData; checkDarkPattern restyles the background of its ll_market
     * layout, and stays null if the chart was never set up.
     */
    private var mkview: HomeMarkerView? = null

    /**
     * Adapter of the inline supplier list in skuList. inflateData or resetSupplier creates it, and
     * resetSupplier reuses one that already exists instead of making another.
     */
    private var supplierAdapter: SupplierAdapter? = null

    /**
     * Compare bottom sheet; initCompareDialogView builds a new one on each call and replaces this
     * reference.
     */
    private var dialogSupplier: BottomSheetDialog? = null

    /**
     * SKU bottom sheet; initSkuDialogView builds a new one on each call.
     */
    private var dialogSku: BottomSheetDialog? = null

    /**
     * Public so another class can create it; checkDarkPattern only restyles it when present.
     */
    var appInstallDialog: AppInstallDialog? = null

    /**
     * Created on the first loading event in addResponseListener and reused afterwards.
     */
    private var loadingDialog: Dialog? = null

    // Reapplies colours, backgrounds, fonts and scroll-dependent status bar styling for the
    // current theme, then refreshes the supplier list and closes open bottom sheets.
    @SuppressLint("NotifyDataSetChanged")
    private fun checkDarkPattern() {
        // Each colour group below runs only while a context is present; a null context skips that
        // group silently.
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
            mBinding.chartLayout?.lineChart?.let { chart ->
                chart.axisLeft.gridColor = it.getColor(bg)
                chart.axisLeft.axisLineColor = it.getColor(bg)
                chart.axisLeft.zeroLineColor = it.getColor(bg)
                chart.xAxis.gridColor = it.getColor(bg)
            }
            mkview?.findViewById<LinearLayout>(R2.ll_market)?.setBackgroundDrawable(
                it.getDrawable(BackgroundDrawableIds.detail_chat))
        }
        appInstallDialog?.changeStyle()

        // Both branches pass the stored position, so the supplier head that was selected is
        // highlighted again in the new colours; for position 2 the call is
        // setSupplierTitleColor(2).
        setSupplierTitleColor(if (getSupplierPosition() != 0) getSupplierPosition() else 0)
        mBinding.footerLayout.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.detail_sku))
        mBinding.sortLayout.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.drawable_detail_comment_text))
        mBinding.priceLayout.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.drawable_detail_comment_text))
        mBinding.chartLayout.root.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.drawable_detail_comment_text))
        mBinding.imageView.setBackgroundDrawable(context?.getDrawable(DrawableIds.detail_right))
        mBinding.buyButton.setBackgroundDrawable(context?.getDrawable(BackgroundDrawableIds.detail_common_buy))

        // Mirrors the first branch set of onScrollChange using the scrollY saved there. Example
        // with llDetailTitle 800: scrollY 300 takes the second branch and the light back icon, 500
        // takes the third and detail_left_ed; at 800 or more no branch matches and the icon is
        // left unchanged.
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
            // The 52dp added to scrollY equals the offset onClick subtracts when scrolling to a
            // section. Example: compare title top 1200 and 52dp = 156px; scrollY 1000 gives 1156 <
            // 1200, so saleTimeText and divider are highlighted. After a tap on the compare tab
            // scrollY is 1044, giving 1200, which is not less, so the second band applies.
            mViewModel.scrollY + DpTool.dp2px(52, requireActivity()) <
                    mViewModel.discountDetailCompareTitleHeight -> {
                if (!compareReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId, childUiId = PageUIEnum.DIDCOUNT_DETAIL_CHOOSE_COMPARE.childId,
                        fromPageId = frompageId, tabIdBottom = tabIdbottom
                    )
                    compareReportTag = true
                }
                // clearTypeFace resets all three tab texts and hides all three underlines first,
                // so exactly one indicator is shown after this branch.
                clearTypeFace()
                mBinding.saleTimeText.setTypeface(Typeface.create("sans-serif-medium",
                    Typeface.NORMAL))
                mBinding.saleTimeText.setTextColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
                mBinding.divider.visibility = View.VISIBLE
                mBinding.divider.setBackgroundColor(resources.getColor(
                    com.dortatia.browse_sdk.ColorIds.text_black_alpha_90))
            }
            mViewModel.scrollY + DpTool.dp2px(52, requireActivity()) <
                    mViewModel.discountDetailListHeight -> {
                if (!goodDetailReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId, childUiId = PageUIEnum.DIDCOUNT_DETAIL_GOOD_DETAIL.childId,
                        fromPageId = frompageId, tabIdBottom = tabIdbottom
                    )
                    goodDetailReportTag = true
                }
                clearTypeFace()
                mBinding.remainText.setTypeface(Typeface.create("sans-serif-medium",
                    Typeface.NORMAL))
                mBinding.remainText.setTextColor(resources.getColor(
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

        // The right-side arrow drawable of priceText is fetched again so it follows the current
        // theme's resources.
        mBinding.priceText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context?.getDrawable(DrawableIds.detail_right),
            null
        )
        // Rebinds every supplier row so they pick up the newly applied theme.
        supplierAdapter?.notifyDataSetChanged()
        mBinding.netErrorLayout?.root?.setBackgroundColor(resources.getColor(
            com.dortatia.browse_sdk.ColorIds.white_black))
        mBinding.noDataLayout?.root?.setBackgroundColor(resources.getColor(
            com.dortatia.browse_sdk.ColorIds.white_black))
        mBinding.netErrorLayout?.root?.findViewById<TextView>(R2.tv_net_not_tips)?.setTextColor(
            resources.getColor(com.dortatia.browse_sdk.ColorIds.result_title))
        mBinding.noDataLayout?.root?.findViewById<TextView>(R2.tv_no_net_tips)?.setTextColor(
            resources.getColor(com.dortatia.browse_sdk.ColorIds.result_title))
        // Open sheets keep their old styling, so they are dismissed here, except on devices for
        // which SDKUtils.isOPPOFold returns true.
        if (dialogSupplier?.isShowing == true && !SDKUtils.isOPPOFold()) {
            dialogSupplier?.dismiss()
        }
        if (dialogSku?.isShowing == true && !SDKUtils.isOPPOFold()) {
            dialogSku?.dismiss()
        }
    }

        /**
         * While this is 0, getPriceText replaces the loaded price and original price with the ones
         * carried in the intent.
         */
        var questCount = 0

        /**
         * Set to true by enterPage; public, so other classes can read it.
         */
        var isNormalEnterPage = false

    /**
     * Built from the activity intent in loadDetailResponse; null before that and stays null when
     * the fragment has no arguments, which makes several calls below return early.
     */
    var mParamsBean: DetailParamsBean? = null

    /**
     * 清空所有规格的选中状态并重新初始化
     */
    private fun checkSkuData() {
        // Clears isCheck on every attr of every property, then initSkuData marks again only the
        // values in the current SKU's dict, so the dialog opens with just the active choice
        // checked. The !! calls throw if tempGoodInfo or its properties are null;
        // initSkuDialogView only calls this after initSkuData has set skuListsAll and currentSku,
        // which needs non-empty properties.
        val n = mViewModel.tempGoodInfo?.properties!!.size
        for (i in 0 until n) {
            val attrCount = mViewModel.tempGoodInfo?.properties?.get(i)?.attrs!!.size
            for (j in 0 until attrCount) {
                mViewModel.tempGoodInfo?.properties?.get(i)?.attrs!![j].isCheck = false
            }
        }
        initSkuData(mViewModel.tempGoodInfo!!)
    }

    private fun clearTypeFace() {
        // INVISIBLE rather than GONE keeps each underline's space in the layout, so the tab texts
        // do not shift as the highlight moves.
        mBinding.lineView?.visibility = View.INVISIBLE
        mBinding.divider?.visibility = View.INVISIBLE
        mBinding.shadowView?.visibility = View.INVISIBLE
        mBinding.saleTimeText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.saleTimeText?.setTextColor(resources.getColor(R.color.detail_top_list_title))
        mBinding.remainText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.remainText?.setTextColor(resources.getColor(R.color.detail_top_list_title))
        mBinding.unitText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.unitText?.setTextColor(resources.getColor(R.color.detail_top_list_title))
    }

    /**
     * 生成底部弹窗
     */
    private fun createBottomSheetDialog(
        context: Context,
        viewContent: View,
        params: ViewGroup.LayoutParams? = null
    ):
            BottomSheetDialog {
        // The dialog receives this fragment and the custom sheet style; everything after
        // configures the behaviour before any content is set.
        val dialog = GoodsDetailBottomSheetDialog(
            context,
            this,
            R.style.fendador_bottom_sheet_dialog_cus
        )
        dialog.setDismissWithAnimation(true)
        val behavior = dialog.behavior
        // Opening expanded with skipCollapsed means the sheet never rests at the peek height: a
        // downward drag hides it, and BottomSheetDialog then cancels it, which the sheet callbacks
        // and cancel listeners rely on.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        behavior.isHideable = true


        // Explicit params let the compare sheet take the full screen height; without them the
        // content view keeps its inflated size.
        if (params != null) dialog.setContentView(viewContent, params) else dialog.setContentView(viewContent)
        return dialog
    }

    /**
     * -1 means "not set" for size and colour, so the colour whose int value is -1 (opaque white)
     * adds no colour span. Each span covers the whole text; callers build one builder per piece
     * and append them.
     */
    private fun createSpannable(
        text: String,
        textSize: Int = -1,
        textColor: Int = -1,
        isBold: Boolean = false,
        isStrike: Boolean = false
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        if (textSize != -1) {
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(textSize),
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (textColor != -1) {
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(textColor), 0, text.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        if (isBold) {
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (isStrike) {
            spannableStringBuilder.setSpan(
                StrikethroughSpan(), 0,
                text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * 进详情内页
     */
    fun enterPage(supplierName: String?, isBasicClick: Boolean, goodIdAb: String, supplierId: String) {
        // Also writes supplierName into the view model so the click report that follows can read
        // it as shopName.
        isNormalEnterPage = true
        mViewModel.supplierName = supplierName
        // The sku id sent is the page's current mViewModel.skuId, empty when none has been loaded.
        val supplierSkuId = mViewModel.skuId ?: ""
        // A basic click sends supplierSkuIdBasic, and any other click sends supplierSkuId. A
        // missing id is sent as "". An empty supplierId (the page's own buy) sends this page's id.
        val supplierSkuIdBasic = if (isBasicClick) {
            mViewModel.supplierSkuIdBasic ?: ""
        } else {
            mViewModel.supplierSkuId ?: ""
        }
        // Requests the outbound link; its result arrives through detaliDplink, observed in
        // addResponseListener. The position argument is always 0 here, and the !! on serverType
        // throws when mParamsBean is null.
        mViewModel.getDiscountDetailLink(
            supplierId.ifEmpty { mParamsBean?.id ?: "" },
            supplierSkuId,
            supplierSkuIdBasic,
            mViewModel.supplierName,
            0,
            goodIdAb,
            mParamsBean?.serverType!!
        )
    }

    /**
     * Returns the display height in pixels from WindowManager; returns -1 when the service is not
     * a WindowManager, and initCompareDialogView then uses 1680 instead.
     */
    fun getAppScreenHeight(context: Context): Int {
        val service = context.getSystemService(Context.WINDOW_SERVICE)
        return if (service is WindowManager) {
            val size = Point()
            service.getDefaultDisplay().getSize(size)
            size.y
        } else -1
    }

    /**
     * Builds one entry per price point with x set to its index, so x doubles as the index into
     * xEntryList used by the axis formatter. Each call rewrites the date strings of dataBean in
     * place, so they must still be in dash form when this runs; maxMinSize is cleared first, while
     * xEntryList and allEntryList are appended to. Example: prices 12.5 and 13 give Entry(0, 12.5)
     * and Entry(1, 13).
     */
    private fun getData(): List<Entry> {
        mViewModel.maxMinSize.clear()
        for (i in mViewModel.dataBean.indices) {
            mViewModel.maxMinSize.add(mViewModel.dataBean[i].price.toFloat())
            mViewModel.dataBean[i].date = formatDate(mViewModel.dataBean[i].date)
            mViewModel.dataBean[i].dateWithoutYear =
                formatDateWithoutYear(
                    mViewModel.dataBean[i].dateWithoutYear
                )
            mViewModel.xEntryList.add(mViewModel.dataBean[i].dateWithoutYear)
            mViewModel.allEntryList.add(
                Entry(
                    i.toFloat(),
                    mViewModel.dataBean[i].price.toFloat()
                )
            )

        }
        // The entries are already in x order because x is the loop index; the sort keeps the order
        // the chart library expects.
        Collections.sort(mViewModel.allEntryList, EntryXComparator())
        return mViewModel.allEntryList

    }

    /**
     * 获取商品价格文本
     */
    private fun getPriceSkuText(price: String?): SpannableStringBuilder {
        val spannableStringBuilder =
            createSpannable(
                "¥",
                resources.getDimensionPixelSize(R.dimen.text_detail_mini),
                isBold = true
            )
        var priceText = price ?: ""
        val split = priceText.split(".")
        priceText = split[0]
        var pricePoint = ""
        if (split.size == 2) {
            pricePoint = replaceEndZero(split[1])
        }
        spannableStringBuilder.append(
            createSpannable(
                priceText,
                resources.getDimensionPixelSize(R.dimen.text_detail_large), isBold = true
            )
        )
        if (pricePoint.isNotEmpty()) {
            spannableStringBuilder.append(
                createSpannable(
                    ".$pricePoint",
                    resources.getDimensionPixelSize(R.dimen.text_detail_mini),
                    isBold = true
                )
            )
        }
        return spannableStringBuilder
    }

    /**
     * Builds the price text the same way as getPriceSkuText, adds a small fixed suffix label and,
     * as a side effect, fills moreText with the struck-through original price.
     */
    private fun getPriceText(context: Context, basicInfo: BasicInfo): SpannableStringBuilder {
        // Only the first pass overwrites basicInfo's fields with the intent values; the object
        // passed in is changed, not copied.
        if (questCount == 0) {//第一次用进详情页传递的价格显示
            mParamsBean?.price?.let {
                basicInfo.price = it
            }
            mParamsBean?.originalPrice?.let {
                basicInfo.originalPrice = it
            }
        }
        val spannableStringBuilder =
            createSpannable(
                "¥",
                context.resources.getDimensionPixelSize(R.dimen.text_detail_mini),
                isBold = true
            )
        val priceText = basicInfo.price ?: ""
        val split = priceText.split(".")
        val priceInt = split[0]
        var pricePoint = ""
        if (split.size == 2) {
            pricePoint = replaceEndZero(split[1])
        }
        spannableStringBuilder.append(
            createSpannable(
                priceInt,
                context.resources.getDimensionPixelSize(R.dimen.text_detail_large), isBold = true
            )
        )
        if (pricePoint.isNotEmpty()) {
            spannableStringBuilder.append(
                createSpannable(
                    ".$pricePoint",
                    context.resources.getDimensionPixelSize(R.dimen.text_detail_mini), isBold = true
                )
            )
        }
        spannableStringBuilder.append(
            createSpannable(
                " 到手价", context.resources.getDimensionPixelSize(
                    R.dimen.text_detail_lit
                )
            )
        )
        // A missing original price becomes "0", which skips the comparison. In that case moreText
        // is not touched and keeps whatever it showed before.
        var oldPrice = basicInfo.originalPrice ?: "0"
        if (priceText.isNotEmpty() && oldPrice.isNotEmpty() && oldPrice != "0") {
            try {
                // Example: price "99" and original "129" give moreText "¥129" struck through;
                // price "129" and original "99" clear moreText. A string that fails to parse goes
                // to the catch and leaves moreText as it was.
                if (priceText.toFloat() < oldPrice.toFloat()) {
                    spannableStringBuilder.append(
                        createSpannable(
                            " ", context.resources.getDimensionPixelSize(
                                R.dimen.text_detail_lit
                            )
                        )
                    )
                    mBinding.moreText?.text = "¥$oldPrice"
                    // This adds the strike-through flag to the flags already set on that paint.
                    mBinding.moreText?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG } //中划线
                    mBinding.moreText?.setTextColor(resources.getColor(R.color.text_black_alpha_price))
                } else {
                    mBinding.moreText?.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return spannableStringBuilder
    }

    private val reportList by lazy {
        mutableListOf("1","2","3","4","5","6","7","8")
    }

    /**
     * The single price line; on later updates it is taken from index 0 of the chart's data.
     */
    private var dataSetPrice: LineDataSet? = null

    /**
     * Selected supplier group index, shared by the inline heads, the compare sheet heads and the
     * dismiss listener that syncs them.
     */
    private fun getSupplierPosition(): Int = mViewModel.supplierSelectPosition

    //图表
    private fun inflateChartData() {
        // An existing chart data set is reused and only its entries are swapped; otherwise a new
        // styled data set is built. Both paths set the same y-axis range.
        if (mBinding.chartLayout?.lineChart?.data != null && mBinding.chartLayout?.lineChart?.data?.dataSetCount!! > 0) {
            dataSetPrice = mBinding.chartLayout?.lineChart?.data?.getDataSetByIndex(0) as LineDataSet
            dataSetPrice?.entries?.clear()
            dataSetPrice?.entries = getData()
            val max = mViewModel.maxMinSize.maxOrNull()
            val min = mViewModel.maxMinSize.minOrNull()
            // Range rule: a spread under 50 gives min-5 to max+5, with the lower bound raised to 0
            // when min is 5 or less; a spread under 100 gives 0 to max+100; otherwise 0 to 1.5
            // times max. Example: prices 95 to 120 give 90 to 125, 3 to 20 give 0 to 25, and 20 to
            // 150 give 0 to 225.
            if(max != null && min!= null){
                if (max - min < 50){
                    if(min - 5 > 0){
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = min - 5
                    }else{
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                    }
                }else if(max - min < 100){
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 100
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }else{
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + max / 2
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }
            }
            mBinding.chartLayout?.lineChart?.notifyDataSetChanged()
        } else {
            // First time: a new data set with an empty label; the legend that would show it is
            // disabled in initChatData.
            dataSetPrice = LineDataSet(getData(), "")
            dataSetPrice?.apply {
                mode = LineDataSet.Mode.LINEAR
                axisDependency = YAxis.AxisDependency.LEFT
                setCircleColor(resources.getColor(R.color.detail_sku_buy_bt_nor))
                fillAlpha = 85
                lineWidth = 1.6F
                setDrawValues(true)
                setDrawCircles(true)
                setDrawCircleHole(false)
                cubicIntensity = 0.5f //其范围在0f（曲率为0，即直线）到1f之间。
                setDrawFilled(true)
            }
            dataSetPrice?.color = resources.getColor(R.color.detail_sku_buy_bt_nor)
            // The fill is drawn down to the current axis minimum, so the shaded area reaches the
            // chart bottom even when that minimum is above zero.
            dataSetPrice?.fillFormatter = IFillFormatter { dataSet, dataProvider ->
                mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum!!
            }
            val drawable: Drawable? =
                requireActivity().getDrawable(R.drawable.shape_chat_bg)
            dataSetPrice?.fillDrawable = drawable
            dataSetPrice?.isHighlightEnabled = true
            dataSetPrice?.highLightColor = resources.getColor(R.color.detail_sku_buy_bt_nor)
            dataSetPrice?.highlightLineWidth = 0.5F
            val lineData = LineData(dataSetPrice)
            val max = mViewModel.maxMinSize.maxOrNull()
            val min = mViewModel.maxMinSize.minOrNull()
            // Same range rule as in the update branch above, applied before the data is attached.
            if(max != null && min!= null){
                if (max - min < 50){
                    if(min - 5 > 0){
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = min - 5
                    }else{
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                    }
                }else if(max - min < 100){
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 100
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }else{
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + max / 2
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }
            }
            // The 35dp left offset leaves room for the y labels, which initChatData places outside
            // the chart.
            mBinding.chartLayout?.lineChart?.setViewPortOffsets(
                Utils.convertDpToPixel(35F),
                Utils.convertDpToPixel(15F),
                Utils.convertDpToPixel(8F),
                Utils.convertDpToPixel(20F)
            )
            mBinding.chartLayout?.lineChart?.data = lineData
        }

    }

    /**
     * Adapter of the detail image list; resetDetailList feeds it a rebuilt list through
     * setDataNotify.
     */
    private var detailInfoListAdapter: DetailInfoListAdapter? = null

    /**
     * Key is the supplier group index as a string, value the name and price views of that inline
     * head; setSupplierTitleColor walks keys 0 until the map size. Cleared in onDestroy.
     */
    private var tvMap: HashMap<String, List<TextView>> = HashMap()

    private fun inflateData(goods: GoodInfo) {
        // Shows the content and hides the loading layout before filling views, so measureTopView
        // and refreshHeight see the content as visible.
        mBinding.emptyLayout?.visibility = View.VISIBLE
        mBinding.loadingLayout?.root?.visibility = View.GONE
        measureTopView()

        //基础信息
        mBinding.hintText?.let {
            it.text = getPriceText(
                mBinding.root?.context!!,
                goods.basicInfo
            )
        }
        // Without arguments, none of the views below are filled; only the price text is set.
        if (arguments != null) {
            when {
                goods.basicInfo.icon.isNullOrEmpty() -> {
                    mBinding?.originalPriceText?.text = mParamsBean?.title ?: ""
                }

                else -> {
                    TextViewHelper.setLeftImage(
                        requireActivity(), goods.basicInfo.icon,
                        mParamsBean?.title ?: "", mBinding?.originalPriceText!!
                    )
                }
            }
            // countText stays empty until initSkuData has built skuDef, which initLocalData runs
            // just before this.
            mBinding?.countText?.text =
                if (mViewModel.skuDef.isNullOrEmpty()) "" else "已选：" + mViewModel.skuDef

            // Each call adds another page listener to the pager; all of them write the same
            // counter text.
            mViewModel.bannerLists?.let {
                imageAdapter = BannerAdapter(it, this)
                mBinding?.pager?.adapter = imageAdapter
                mBinding?.pager?.addOnPageChangeListener(Pagelistener())
                mBinding?.pager?.offscreenPageLimit = 2
            }

            // The detail section (priceLayout) is shown only when initDetailData kept at least one
            // image.
            if (mViewModel.detailList != null && mViewModel.detailList.size > 0) {
                mViewModel.detailList?.let {
                    detailInfoListAdapter = DetailInfoListAdapter(it)
                    val linearLayoutManager = LinearLayoutManager(requireActivity())
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    mBinding?.recyclerView?.layoutManager = linearLayoutManager
                    mBinding?.recyclerView?.isNestedScrollingEnabled = false
                    mBinding?.recyclerView?.adapter = detailInfoListAdapter
                }
                mBinding?.priceLayout?.visibility = View.VISIBLE
            } else {
                mBinding?.priceLayout?.visibility = View.GONE
            }

            //供应商

            val linearLayoutManager2 = LinearLayoutManager(requireActivity())
            linearLayoutManager2.orientation = LinearLayoutManager.VERTICAL
            mBinding?.skuList?.layoutManager = linearLayoutManager2
            mBinding?.skuList?.setHasFixedSize(true)
            mBinding?.skuList?.isNestedScrollingEnabled = false
            // The inline list always starts with the first supplier group, passed with type 0; the
            // compare sheet passes type 1.
            val suppliers: List<SupplierInfo>? = mViewModel.supplierLists
            if (!suppliers.isNullOrEmpty()) {
                val supplierInfo: SupplierInfo = suppliers[0]
                mViewModel.supplierChildLists = supplierInfo.suppliers
                val name: String = mParamsBean?.title ?: ""
                supplierAdapter = SupplierAdapter(
                    this,
                    name,
                    mViewModel.supplierChildLists!!,
                    0,
                    mParamsBean?.id ?: ""
                )
                mBinding?.skuList?.adapter = supplierAdapter
                supplierAdapter?.addOnItemChildClickListener(R.id.tv_buy) { adapter, view, position ->
                    onInflateGoodItemClick(this, adapter, view, position)
                }
                // Heads are rebuilt from scratch; tvMap entries for the same indices are
                // overwritten.
                mBinding?.infoLayout?.removeAllViews()
                // Weight 1 gives every head an equal share of infoLayout. This one params object is
                // shared by all the heads.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                params.setMargins(0, 0, 0, 0)
                val size = suppliers.size
                for (i in 0 until size) {
                    val headView = LayoutInflater.from(requireActivity())
                        .inflate(R.layout.item_supplier_head, null)
                    headView.layoutParams = params
                    val typeText = headView.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                    val priceText =
                        headView.findViewById<TextView>(R.id.item_supplier_price)
                    val supplierInfoSon = suppliers[i]
                    typeText.text = supplierInfoSon?.name
                    priceText.text = "¥${supplierInfoSon?.minPrice}"
                    tvMap[i.toString()] = listOf(typeText, priceText)
                    // switches the supplier list below to the tapped supplier type
                    val onClickListener = View.OnClickListener {
                        setSupplierTitleColor(i)
                        mViewModel.supplierChildLists = suppliers[i]?.suppliers
                        supplierAdapter?.submitList(supplierInfoSon?.suppliers)
                    }
                    headView.setOnClickListener(onClickListener)
                    mBinding?.infoLayout?.addView(headView)
                }

                setSupplierTitleColor(
                    if (getSupplierPosition() == 0) 0
                    else getSupplierPosition()
                )
                // Measures again 200ms later, after the added heads have had time to lay out, so
                // refreshHeight stores the shifted section tops used by scrolling.
                mBinding?.infoLayout?.postDelayed({
                    measureTopView()
                }, 200)

                // Opens the compare sheet straight away only when mParamsBean carries a supplier
                // name.
                showSupplierDialog()
            }
        }
    }

    /**
     * Root category id from the intent, set in loadDetailResponse and sent on click reports.
     */
    private var categoryId: String? = null

    private var childCategoryId: String? = null

    /* ------------------------------ Listener ------------------------------*/
    private fun onInflateGoodItemClick(
        that: GoodsDetailFragment,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The fragment comes in as a parameter, and every field is read through it. A position
        // past the current group's size, or an empty group, does nothing.
        val suppliers = that.mViewModel.supplierChildLists
        if (suppliers.isNullOrEmpty() || position >= suppliers.size)
            return
        // supplierSkuId must be set before enterPage, because a non-basic click sends this field
        // as the supplier sku id.
        that.mViewModel.supplierSkuId = suppliers[position].supplierSkuId
        val supplier = suppliers[position].source
        // Missing ids become "" so enterPage always gets non-null strings; an empty goodId makes
        // enterPage fall back to this page's own id.
        val goodIdAb = if (suppliers[position].basicInfo.goodIdAb.isNullOrEmpty()) {
            ""
        } else {
            suppliers[position].basicInfo.goodIdAb
        }
        val goodId = if (suppliers[position].basicInfo.id.isNullOrEmpty()) {
            ""
        } else {
            suppliers[position].basicInfo.id
        }
        that.enterPage(supplier, false, goodIdAb, goodId)

        // report the purchase click on the compared supplier
        val pageType = PageTypeSDk.DETAIL
        val reportTag = ButtonEnum.DETAIL_COMPARE_UI_PURCHASE
        val trackData = TrackData(
            pageType.toString(), reportTag,
            that.mParamsBean?.id, provider = that.mParamsBean?.serverType.toString(),
            skuId = that.mParamsBean?.skuId,
            rootCategoryId = that.categoryId,
            childCategoryId = that.childCategoryId,
            source = supplier, shopName = that.mViewModel.supplierName
        )

        ReportManagerImpl.reportGoodClick(
            trackData,
            pageType,
            pageId = that.currentPageId,
            fromPageId = that.frompageId,
            tabId = that.tabIdbottom,
        )
    }

    /**
     * Reached through the companion's onCompareSupplierClick, which always passes a one-element
     * list, so the empty check only stops direct calls with no views.
     */
    private fun onInflateSupplierItemClick(
        views: List<View>?,
        that: GoodsDetailFragment,
        position: Int,
        bean: SupplierInfo?,
        view: View?
    ) {
        if (views.isNullOrEmpty()) {
            return
        }
        that.setSupplierTitleColor(position)


        that.mViewModel.supplierChildLists = bean?.suppliers
        // The !! throws if bean or its supplier list is null; a non-null list replaces the adapter
        // items and all rows are rebound.
        that.supplierAdapter?.items = that.mViewModel.supplierChildLists!!
        that.supplierAdapter?.notifyDataSetChanged()
        ReportManagerImpl.reportFunctionClick(
            pageType = PageTypeSDk.DETAIL,
            buttonEnum = ButtonEnum.DETAIL_COMPARE_UI_TAB,
            tabName = bean?.name,
            pageId = that.currentPageId,
            fromPageId = that.frompageId,
            tabId = that.tabIdbottom,
        )
    }

    private fun onInflateDataDone(that: GoodsDetailFragment) {
        that.refreshHeight()
    }

    /**
     * Does nothing when the item has no pictures. Otherwise the first picture's URL is replaced by
     * the intent's banner_url and its height set to -1, matching the single banner that
     * measureBackView shows while loading.
     */
    private fun initBannerBasicData(data: GoodInfo) {
        if(data.basicInfo.mats.isNullOrEmpty())
            return
        data.basicInfo.mats.first().url = mParamsBean?.bannerUrl.toString()
        data.basicInfo.mats.first().height = -1
        mViewModel.bannerLists = data.basicInfo.mats
        // Counter text "1/N"; Pagelistener updates the first number as pages change.
        mBinding.titleText?.text = "1/${mViewModel.bannerLists!!.size}"
        mViewModel.supplierBaseName = data.basicInfo.source
        // An empty sku id from the response keeps the id read from the intent.
        if (data.basicInfo.skuId.isNullOrEmpty().not())
            mViewModel.skuId = data.basicInfo.skuId
        mViewModel.goodIdAb = data.basicInfo.goodIdAb
    }

    /**
     * Price history is requested only for a known id and when supportApp is false; 30 is passed as
     * a fixed request argument, and the result comes back through detailHisPrice.
     */
    private fun initChartView() {
        mParamsBean?.let {
            if (it.id != null && it.supportApp.not()){
                mViewModel.getHisPriceData(
                    it.id!!,
                    it.skuId,
                    30,
                    it.source,
                    it.serverType
                )
            }
        }
    }

    /**
     * Configures the chart, starts its entry animation, loads the data through inflateChartData
     * and attaches the marker; the chart layout is made visible first.
     */
    internal fun initChatData() {
        mBinding.chartLayout?.root?.visibility = View.VISIBLE
        mBinding.chartLayout?.lineChart?.let {
            it.setOnChartValueSelectedListener(this)
            it.description?.isEnabled = false
            // enable touch gestures
            it.setTouchEnabled(true)

            // enable scaling and dragging
            it.dragDecelerationFrictionCoef = 0.9f
            it.setDragEnabled(true) //是否可以拖动
            it.setScaleEnabled(false) //是否可以缩放
            it.setDrawGridBackground(false)
            it.isHighlightPerDragEnabled = true
            it.setPinchZoom(true)

            // animate the line in along the x axis over one second
            val chartAnimator = it.animator

            val easing = Easing.Linear
            // Animates the chart animator's phaseX from 0 to 1 over one second; each update calls
            // postInvalidate so the line is redrawn left to right as the phase grows.
            val animator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f)
            animator.interpolator = easing
            animator.duration = 1000
            animator.addUpdateListener { _ -> it.postInvalidate() }
            animator.start()
            val legend = it.legend!!
            legend.form = Legend.LegendForm.LINE
            legend.textSize = 10f
            legend.textColor = Color.BLUE //文字颜色
            //显示位置
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
            legend.isEnabled = false
            //X轴设置显示位置在底部
            val xAxis = it.xAxis!!
            xAxis.textSize = 10f
            xAxis.textColor = Color.GRAY
            xAxis.setDrawGridLines(true)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawAxisLine(false)
            xAxis.gridLineWidth = 0.5f


            // A granularity of 5 with a forced label count of 6 spaces the date labels across the
            // range instead of labelling every point.
            xAxis.granularity = 5.0f
            xAxis.isGranularityEnabled = true
            xAxis.setLabelCount(6, true)

            // label each x value with its entry from the view model
            xAxis.valueFormatter = IAxisValueFormatter { value, axis ->
                mViewModel.xEntryList[value.toInt()]
            }


            val leftAxis = it.axisLeft!!
            val rightAxis = it.axisRight
            // Labels are truncated to whole numbers: 12.9 shows as "12".
            leftAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return value.toInt().toString()
                }
            }
            rightAxis.isEnabled = false

            // Chart drawing falls back to software rendering for this view.
            it.setHardwareAccelerationEnabled(false)

            leftAxis.textColor = Color.GRAY
            leftAxis.setDrawGridLines(true)
            leftAxis.gridLineWidth = 0.5f
            leftAxis.setLabelCount(6, true)
            leftAxis.isGranularityEnabled = true
            leftAxis.yOffset = 0f
            leftAxis.xOffset = 10f

            leftAxis.textSize = 10f

            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            leftAxis.gridColor = resources.getColor(R.color.detail_chat_line)
            leftAxis.axisLineColor = resources.getColor(R.color.detail_chat_line)
            leftAxis.zeroLineColor = resources.getColor(R.color.detail_chat_line)
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.gridColor = resources.getColor(R.color.detail_chat_line)
            inflateChartData()
            // The marker receives the same x formatter and the raw price list, so its popup reads
            // from the same data as the axis labels.
            val markerView = HomeMarkerView(xAxis.valueFormatter, mViewModel.dataBean).apply {
                chartView = it // For bounds control
            }
            this.mkview = markerView
            it.marker = markerView

        }

    }

    /**
     * Set by invalidateView and cleared by initData; when set, initLocalData reapplies theme
     * colours before filling the page.
     */
    private var isChanged: Boolean = false// 暗黑模式状态是否变更

    /**
     * Same layout as tvMap, but for the heads inside the compare sheet; used by
     * setSupplierChildTitleColor.
     */
    private var tvChildMap: HashMap<String, List<TextView>> = HashMap()

    /**
     * Adapter of the compare sheet's list; a new one is made each time the sheet is built.
     */
    private var supplierChildAdapter: SupplierAdapter? = null

    //region 比价dialog
    private fun initCompareDialogView() {
        // Builds a fresh compare sheet on each call, showing the supplier group at the stored
        // position; nothing happens when there are no groups or that group is empty.
        val mSupplierInfo = mViewModel.supplierLists
        if (mSupplierInfo != null) {
            val suppliers = mSupplierInfo[getSupplierPosition()]?.suppliers
            if (!suppliers.isNullOrEmpty()) {
                val viewCompare: View =
                    LayoutInflater.from(requireActivity()).inflate(LayoutIds.dialog_compare_content, null)
                // The content is forced to the full screen height, or 1680px when the height could
                // not be read.
                val height = getAppScreenHeight(requireActivity()).run {
                    if (this <= 0) 1680
                    else this
                }
                var layoutParams = viewCompare.layoutParams
                if (null == layoutParams) {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                layoutParams.height = height
                dialogSupplier = createBottomSheetDialog(requireActivity(), viewCompare, layoutParams)
                viewCompare.findViewById<TextView>(R2.tv_close).setOnClickListener {
                    dialogSupplier?.dismiss()
                    ReportManagerImpl.reportFunctionClick(
                        pageType = PageTypeSDk.DETAIL,
                        buttonEnum = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE,
                        pageId = currentPageId,
                        fromPageId = frompageId,
                        tabId = tabIdbottom
                    )
                }

                val layoutManager = LinearLayoutManager(requireActivity())
                layoutManager.orientation = RecyclerView.VERTICAL
                viewCompare.findViewById<RecyclerView>(R2.rv_main)?.layoutManager = layoutManager
                viewCompare.findViewById<RecyclerView>(R2.rv_main)?.setHasFixedSize(true)
                viewCompare.findViewById<RecyclerView>(R2.rv_main)?.isNestedScrollingEnabled = false
                // The shared child list is switched to the selected group, so buy clicks in the
                // sheet index into the group currently on screen.
                mViewModel.supplierChildLists = mSupplierInfo[getSupplierPosition()]?.suppliers
                if (arguments != null) {
                    supplierChildAdapter = SupplierAdapter(
                        fragment = this,
                        title = mParamsBean?.title ?: "",
                        list = mViewModel.supplierChildLists!!,
                        type = 1,
                        goodId = mParamsBean?.id ?: ""
                    )
                    viewCompare.findViewById<RecyclerView>(R2.rv_main)?.adapter = supplierChildAdapter
                    // A buy in the sheet sets supplierSkuId, opens the supplier link as a
                    // non-basic click, cancels the sheet and reports with the row position and the
                    // supplier's price.
                    supplierChildAdapter?.addOnItemChildClickListener(R2.tv_buy) { adapter, view, position ->
                        mViewModel.supplierChildLists?.let { supplierChildLists ->
                            if (supplierChildLists.isNotEmpty() && position < supplierChildLists.size) {
                                run {
                                    mViewModel.supplierSkuId = supplierChildLists[position].supplierSkuId
                                    val url = supplierChildLists[position].source
                                    val jumpUrl = if (supplierChildLists[position].basicInfo.goodIdAb.isNullOrEmpty()) {
                                        ""
                                    } else {
                                        supplierChildLists[position].basicInfo.goodIdAb
                                    }
                                    val goodId = if (!supplierChildLists[position].basicInfo.id.isNullOrEmpty())
                                        supplierChildLists[position].basicInfo.id
                                    else ""
                                    enterPage(
                                        supplierName = url,
                                        isBasicClick = false,
                                        goodIdAb = jumpUrl,
                                        supplierId = goodId
                                    )
                                    dialogSupplier?.cancel()
                                    ReportManagerImpl.reportGoodClick(
                                        trackData = TrackData(
                                            pageType = PageTypeSDk.DETAIL.toString(),
                                            click_type = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_BUY,
                                            gId = mParamsBean?.id,
                                            position = position,
                                            provider = mParamsBean?.serverType.toString(),
                                            skuId = mParamsBean?.skuId,
                                            rootCategoryId = mParamsBean?.rootCategoryId,
                                            childCategoryId = childCategoryId,
                                            source = url,
                                            surplierSkuid = mViewModel.supplierSkuId,
                                            supplierInfoBean = SupplierInfoBean(
                                                name = url,
                                                minPrice = supplierChildLists[position].basicInfo?.price
                                            ),
                                            shopName = mViewModel.supplierName
                                        ),
                                        pageType = PageTypeSDk.DETAIL,
                                        pageId = currentPageId,
                                        fromPageId = frompageId,
                                        tabId = tabIdbottom
                                    )
                                }
                            }
                        }
                    }
                }

                val layoutParam =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                layoutParam.setMargins(0, 0, 0, 0)
                for (index in mSupplierInfo.indices) {
                    val headView = LayoutInflater.from(requireActivity()).inflate(LayoutIds.item_supplier_head, null)
                    headView.layoutParams = layoutParam
                    val supplierName = headView.findViewById<AppCompatTextView>(R2.item_supplier_type)
                    val supplierPrice = headView.findViewById<TextView>(R2.item_supplier_price)
                    val supplierInfoItem = mSupplierInfo[index]
                    supplierName.text = supplierInfoItem?.name
                    supplierPrice.text = "¥${supplierInfoItem?.minPrice}" //最小值
                    tvChildMap[index.toString()] = listOf(supplierName, supplierPrice)
                    // A head tap changes only the sheet's list and highlight; the inline list is
                    // synced to the same group when the sheet is dismissed.
                    headView.setOnClickListener {
                        setSupplierChildTitleColor(index)
                        mViewModel.supplierChildLists = supplierInfoItem.suppliers
                        supplierChildAdapter?.let { adapter -> adapter.items = mViewModel.supplierChildLists!! }
                        supplierChildAdapter?.notifyDataSetChanged()
                        ReportManagerImpl.reportFunctionClick(
                            pageType = PageTypeSDk.DETAIL,
                            buttonEnum = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB,
                            tabName = supplierInfoItem.name,
                            pageId = currentPageId,
                            fromPageId = frompageId,
                            tabId = tabIdbottom
                        )
                    }
                    viewCompare.findViewById<LinearLayout>(R2.discount_detail_supplier_head)?.addView(headView)
                }
                // setSupplierChildTitleColor also writes supplierSelectPosition, so the stored
                // index always names the group highlighted in the sheet.
                setSupplierChildTitleColor(getSupplierPosition())
                // Each time the sheet appears, a page report for the compare sheet is sent with
                // this page as the source.
                dialogSupplier?.setOnShowListener {
                    ReportManagerImpl.reportParsePage(
                        PageTypeEnum.PG_GOOD_DETAIL_COMPARE_DIALOG.pageId,
                        pageType()?.pageId,
                        null,
                        mParamsBean?.id
                    )
                }
                // dialogSupplierState stops a second sheet from opening while one is already up;
                // it is set here, cleared on dismiss and reset in onResume. The !! throws if the
                // state is null.
                if (dialogSupplier != null && !dialogSupplier!!.isShowing && !mViewModel.dialogSupplierState!!) {
                    dialogSupplier!!.show()
                    mViewModel.dialogSupplierState = true
                }
                // Captured by the sheet callback below and read by the dismiss listener, so it
                // holds the last state the sheet reported before closing, other than settling and
                // hidden.
                var oldState = 0
                // On dismiss, the inline heads and list follow the group last chosen in the sheet.
                // The guard keeps an out-of-range position from indexing past the list, in which
                // case dialogSupplierState also stays true.
                dialogSupplier?.setOnDismissListener {
                    if (!mSupplierInfo.isNullOrEmpty() && getSupplierPosition() < mSupplierInfo.size) {
                        setSupplierTitleColor(getSupplierPosition())
                        mViewModel.supplierChildLists = mSupplierInfo[getSupplierPosition()]?.suppliers
                        supplierAdapter?.let { adapter -> adapter.items = mViewModel.supplierChildLists!! }
                        supplierAdapter?.notifyDataSetChanged()
                        // Example: a swipe reports DRAGGING, then SETTLING and HIDDEN, which are
                        // skipped, so oldState is still DRAGGING and the drag-close report is
                        // sent; the close button leaves it at EXPANDED, so no drag report is sent.
                        if (BottomSheetBehavior.STATE_DRAGGING == oldState) {
                            ReportManagerImpl.reportFunctionClick(
                                pageType = PageTypeSDk.DETAIL,
                                buttonEnum = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE_DRAG,
                                pageId = currentPageId,
                                fromPageId = frompageId,
                                tabId = tabIdbottom
                            )
                        }
                        mViewModel.dialogSupplierState = false
                    }
                }
                dialogSupplier?.behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState != BottomSheetBehavior.STATE_SETTLING && newState != BottomSheetBehavior.STATE_HIDDEN) {
                            oldState = newState
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }

    }

    /**
     * isChanged is cleared only after the request starts, so a theme change that arrives later is
     * still applied by initLocalData.
     */
    private fun initData() {
        loadDetailResponse()
        isChanged = false
    }

    /**
     * Keeps only pictures of type 0 and scales each to the screen width minus 20dp, keeping its
     * aspect, with weight used as the width. Example: 750x1000 on a 1080px screen with 20dp = 60px
     * gives width 1020 and height 1360. A width of 0 keeps the picture unscaled; a height of 0
     * makes the ratio infinite and the new height 0.
     */
    private fun initDetailData(goodInfo: GoodInfo) {
        mViewModel.detailList.clear()
        val screenWidth = resources.displayMetrics.widthPixels
        val contentWidth = screenWidth - DpTool.dp2px(20, requireActivity())
        for (index in 0 until (goodInfo.basicInfo?.detail?.mats?.size ?: 0)) {
            if (goodInfo.basicInfo.detail.mats?.get(index)?.type == 0) {
                if (goodInfo.basicInfo.detail.mats?.get(index)?.weight != 0) {
                    //计算比例
                    val ratio = goodInfo.basicInfo.detail.mats?.get(index)?.weight!!
                        .toFloat() / goodInfo.basicInfo.detail.mats?.get(index)?.height!!
                    goodInfo.basicInfo.detail.mats?.get(index)?.height =
                        (contentWidth / ratio).toInt()
                    goodInfo.basicInfo.detail.mats?.get(index)?.weight =
                        contentWidth
                }
                mViewModel.detailList.add(goodInfo.basicInfo.detail.mats?.get(index)!!)
            }
        }
    }

    /**
     * Order matters: the banner step sets skuId and source, the supplier step may request
     * suppliers with them, the SKU step sets skuDef and currentSku that inflateData shows, and
     * setFastClick runs last because it replaces the click listeners setListener put on the
     * footer, priceText and buy button.
     */
    fun initLocalData(goodInfo: GoodInfo) {
        if (isChanged) {
            checkDarkPattern()
        }
        initBannerBasicData(goodInfo)
        initSupplierData(goodInfo)
        initDetailData(goodInfo)
        initSkuData(goodInfo)
        inflateData(goodInfo)
        initChartView()
        setFastClick()
    }

    /**
     * Each SKU's dict joins its attribute values with "_". Example: current dict "Red_XL" keeps
     * every SKU whose dict contains "Red", checks Red and XL in the properties and builds skuDef
     * as each property name with its value in brackets. styleId takes the id of the matching value
     * in the first property.
     */
    private fun initSkuData(goodInfo: GoodInfo) {
        mViewModel.tempGoodInfo = goodInfo
        if (!goodInfo.skuInfos.isNullOrEmpty() &&
            !goodInfo.properties.isNullOrEmpty()
        ) {
            mBinding.footerLayout?.visibility = View.VISIBLE
            mViewModel.skuListsAll = goodInfo.skuInfos
            mViewModel.propertiesAll = goodInfo.properties
            var skuDict = ""
            for (i in 0 until mViewModel.skuListsAll!!.size) {
                if (mViewModel.skuListsAll?.get(i)?.id == mViewModel.skuId) {
                    skuDict = mViewModel.skuListsAll?.get(i)?.dict.toString()
                    mViewModel.currentSku = mViewModel.skuListsAll?.get(i)
                    break
                }
            }
            // When no SKU matches skuId, the method stops here and leaves skuListsCurrent, skuDef
            // and propertiesCurrent as they were before.
            if (skuDict.isEmpty()) {
                return
            }
            val split = skuDict.split("_")
            val list: MutableList<String> = ArrayList()
            for (index in split.indices) {
                list.add(split[index])
            }
            val containString = list[0]
            mViewModel.skuListsCurrent.clear()
            for (i in 0 until mViewModel.skuListsAll!!.size) {
                val items = mViewModel.skuListsAll?.get(i)?.dict?.split("_")
                if (containString != null && items!!.contains(containString)) {
                    mViewModel.skuListsCurrent.add(mViewModel.skuListsAll?.get(i)!!)
                }
            }
            mViewModel.skuDef.clear()
            for (i in 0 until goodInfo.properties!!.size) {
                for (j in 0 until split.size) {
                    for (k in 0 until goodInfo.properties?.get(i)?.attrs?.size!!) {
                        if (goodInfo.properties?.get(i)?.attrs?.get(k)?.value == split[j]) {
                            if (i == 0) {
                                mViewModel.styleId = goodInfo.properties?.get(i)?.attrs?.get(k)?.id
                            }
                            goodInfo.properties?.get(i)?.attrs?.get(k)?.isCheck = true
                            mViewModel.skuDef?.append(
                                goodInfo.properties?.get(i)?.name + "【" + split[j] + "】" + "  "
                            )
                        }
                    }
                }
            }
            // propertiesCurrent holds the full first property, then for every later position the
            // values found at that position among the SKUs sharing the first value, each checked
            // when it equals the current choice; distinct drops repeats by equality.
            try {
                mViewModel.propertiesCurrent.clear()
                for (i in 0 until split.size) {
                    if (i == 0) {
                        mViewModel.propertiesCurrent.add(goodInfo.properties?.get(0)!!)
                    } else {
                        val attrList: MutableList<Attr> = ArrayList()
                        for (j in 0 until mViewModel.skuListsCurrent.size) {
                            attrList.add(
                                Attr(
                                    mViewModel.skuListsCurrent[j].dict.split("_")[i],
                                    null,
                                    split[i] == mViewModel.skuListsCurrent[j].dict.split("_")[i],
                                    ""
                                )
                            )
                        }
                        mViewModel.propertiesCurrent.add(
                            Property("", goodInfo.properties?.get(i)?.name!!, attrList.distinct(), 0)
                        )
                    }
                }
            } catch (e: Throwable) {
                // SKU data that does not line up with the properties is ignored
            }
        } else {
            // With no SKUs or no properties, the no-data view is shown and the content and footer
            // are hidden; inflateData, which initLocalData runs next, makes emptyLayout visible
            // again.
            mBinding.noDataLayout?.contentLayout?.visibility = View.VISIBLE
            mBinding.netErrorLayout?.contentLayout?.visibility = View.GONE
            mBinding.emptyLayout?.visibility = View.GONE
            mBinding.loadingLayout?.contentLayout?.visibility = View.GONE
            mBinding.footerLayout?.visibility = View.GONE
        }
    }

    /**
     * Content view of the open SKU sheet; changeCurrentSku writes the staged price, title and
     * picture into it, and onDestroyView clears it.
     */
    private var viewSku: View? = null

    //请求供应商前由规格弹窗的按钮设置的标记
    var isBeforeRequestGoodIdAb = false

    /**
     * Needs the full SKU list and a current SKU, which initSkuData sets; otherwise nothing opens.
     */
    private fun initSkuDialogView() {
        val mAllSkuList = mViewModel.skuListsAll
        val currentSkuInfo = mViewModel.currentSku

        if (mAllSkuList.isNullOrEmpty() || currentSkuInfo == null) {
            return
        }
        checkSkuData()
        val skuView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_sku_content, null)
        viewSku = skuView

        val layoutParams = skuView?.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        viewSku?.let {
            dialogSku = createBottomSheetDialog(requireActivity(), it, layoutParams)
            val manager = LinearLayoutManager(requireActivity())
            manager.orientation = LinearLayoutManager.VERTICAL


            it.findViewById<RecyclerView>(R.id.rv_main)?.layoutManager = manager
            it.findViewById<RecyclerView>(R.id.rv_main)?.setHasFixedSize(true)
            it.findViewById<RecyclerView>(R.id.rv_main)?.isNestedScrollingEnabled = false

            it.findViewById<TextView>(R.id.tv_price)?.let {
                it.text = getPriceSkuText(mViewModel.currentSku?.basicInfo?.price.takeIf { !it.isNullOrEmpty() }.orEmpty())
            }
            it.findViewById<TextView>(R.id.tv_detail_title)?.let {
                it.text = "已选：${mViewModel.skuDef}"
            }

            Glide.with(this)
                    .load(mViewModel.currentSku?.basicInfo?.mats?.firstOrNull()?.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(RoundedCorners(20))
                    .into(it.findViewById<ImageView>(R.id.img_photo)!!)
            // The adapter gets every SKU, the SKUs sharing the first value, the current
            // properties, the current SKU and styleId; choices come back through this fragment's
            // changeCurrentSku and are only staged until a sheet button commits them.
            val skuAdapter = SkuSelectAdapter(mAllSkuList.toMutableList(), mViewModel.skuListsCurrent,
                    mViewModel.propertiesCurrent, currentSkuInfo, mViewModel.styleId.takeIf { !it.isNullOrEmpty() }.orEmpty())
            skuAdapter.setCallBack(this)

            it.findViewById<RecyclerView>(R.id.rv_main)?.adapter = skuAdapter

            dialogSku?.setOnShowListener { v ->
                ReportManagerImpl.reportParsePage(PageTypeEnum.PG_GOOD_DETAIL_SKU_SEL_DIALOG.pageId, pageType()?.pageId, gooId = mParamsBean?.id)
            }

            dialogSku?.show()

            dialogSku?.let {
                setSkuLisener(viewSku, it)
            }
        }
    }

    /**
     * With no supplier groups in the detail, the compare section is hidden and suppliers are
     * requested separately. styleId is set later by initSkuData, so on the first load it sends
     * whatever the view model already held, or empty.
     */
    private fun initSupplierData(mAllBasicInfo: GoodInfo) {
        if (mAllBasicInfo.supplierInfos.isNullOrEmpty()) {
            mBinding.sortLayout?.visibility = View.GONE
            isBeforeRequestGoodIdAb = false

            requestSupplier(mViewModel.skuId.takeIf { !it.isNullOrEmpty() }.orEmpty(), mViewModel.styleId.takeIf { !it.isNullOrEmpty() }.orEmpty()
                    , mViewModel.supplierBaseName.takeIf { !it.isNullOrEmpty() }.orEmpty())

        } else {
            mBinding.sortLayout?.visibility = View.VISIBLE
            if (!mAllBasicInfo.supplierInfos?.get(0)?.suppliers.isNullOrEmpty()) {
                mViewModel.supplierLists = mAllBasicInfo.supplierInfos
                // The first supplier's sku id in the first group becomes the one sent for basic
                // clicks from the page's own buy button.
                mViewModel.supplierSkuIdBasic = mAllBasicInfo.supplierInfos?.get(0)?.suppliers?.get(0)?.supplierSkuId
            }
        }
    }

    private fun initView() {
        mBinding.emptyLayout.visibility = View.GONE
        mBinding.loadingLayout.root.visibility = View.GONE
        mBinding.noDataLayout.root.visibility = View.GONE
        mBinding.netErrorLayout.root.visibility = View.GONE
        activity?.let { it.window.navigationBarColor = resources.getColor(R.color.white) }
        measureBackView()
        // Page ids come from the hosting activity when it is a BaseActivity; otherwise both stay
        // null.
        val fromid = (activity as? BaseActivity<*>)
        frompageId = fromid?.fromSpageId
        tabIdbottom = fromid?.tabIdBottom

        currentPageId = pageType()?.pageId
        // Shared platform type for reports, reset to null in onDestroy.
        ReportManager.platformType = mParamsBean?.serverType.toString()
    }

    private fun loadDetailResponse() {
        // arguments only gate the load; every value is read from the activity's intent, using the
        // keys the companion's appendParams writes. is_support_app is not written there, so it
        // reads as false unless set elsewhere.
        if (arguments != null) {
            mParamsBean = DetailParamsBean(
                    requireActivity().intent.getStringExtra("id"),
                    requireActivity().intent.getStringExtra("title"),
                    requireActivity().intent.getStringExtra("source"),
                    requireActivity().intent.getStringExtra("price"),
                    requireActivity().intent.getStringExtra("original_price"),
                    requireActivity().intent.getStringExtra("sku_id"),
                    styleId = "",
                    requireActivity().intent.getStringExtra("root_category_id"),
                    requireActivity().intent.getStringExtra("child_category_id"),
                    requireActivity().intent.getIntExtra("server_type", 0),
                    "",
                    requireActivity().intent.getStringExtra("banner_url"),
                    requireActivity().intent.getBooleanExtra("is_support_app", false)
            )
            val itemId: String? = mParamsBean!!.id
            val skuId: String? = mParamsBean!!.skuId
            categoryId = mParamsBean!!.rootCategoryId
            childCategoryId = mParamsBean!!.childCategoryId
            val source: String? = mParamsBean!!.source
            val mTitle: String? = mParamsBean!!.title
            val mPrice: String? = mParamsBean!!.price
            mViewModel.skuId = skuId
            // With no item id, the no-data view is shown and no request is made.
            if (itemId.isNullOrEmpty()) {
                mBinding.noDataLayout?.root?.visibility = View.VISIBLE
                mBinding.netErrorLayout?.root?.visibility = View.GONE
                mBinding.emptyLayout?.visibility = View.GONE
                mBinding.loadingLayout?.root?.visibility = View.GONE
                return
            }
            // The detail result arrives through detailLivedata, observed in addResponseListener.
            mViewModel.loadDetailData(mTitle, itemId, skuId, categoryId,
                    childCategoryId, source, mPrice, mParamsBean!!.serverType)
        }
    }

    private fun measureBackView() {
        // One params object places the back button of each fallback layout 12dp from the left and
        // 10dp below the status bar.
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(
            DpTool.dp2px(12, requireActivity()),
            StatusBarUtils.getStatusBarHeight() + DpTool.dp2px(10, requireActivity()), 0, 0
        )
        mBinding.loadingLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.layoutParams = lp
        mBinding.loadingLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.setOnClickListener { onBackClick(it) }

        mBinding.noDataLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.layoutParams = lp
        mBinding.noDataLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.setOnClickListener { onBackClickSecond(it) }

        mBinding.netErrorLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.layoutParams = lp
        mBinding.netErrorLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.setOnClickListener {onBackClickThird(it)}

        // Both retry buttons reload when the network is up and otherwise open the system settings
        // screen.
        mBinding.noDataLayout?.root?.findViewById<TextView>(R2.tv_refresh)?.setOnClickListener {
            onNetworkClick(
                it
            )
        }
        mBinding.netErrorLayout?.root?.findViewById<TextView>(R2.tv_refresh)?.setOnClickListener {
            onNetworkClickSecond(
                it
            )
        }


        // While the detail loads, the intent banner is fetched with no disk cache; once it is
        // ready the content is shown with that one picture as the whole banner. Returning true
        // from both callbacks stops Glide from handling the result further.
        if (NetWorkUtils.isNetWorkAvailable(requireActivity())) {
            Glide.with(this)
                .asDrawable()
                .load(requireActivity().intent.getStringExtra("banner_url"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        mBinding.emptyLayout?.visibility = View.VISIBLE
                        val bannerData =
                            Mat(0, requireActivity().intent.getStringExtra("banner_url")!!, "", 0, -1, 0)
                        mViewModel.bannerLists = arrayListOf(bannerData)
                        imageAdapter = BannerAdapter(mViewModel.bannerLists!!, this@GoodsDetailFragment)
                        mBinding.pager?.adapter = imageAdapter
                        return true
                    }
                })
                .preload()
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().finish()
        ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DETAIL_GO_BACK, pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom)
    }

    private fun onBackClickSecond(v: View) {
        requireActivity().finish()
        ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DETAIL_GO_BACK, pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom)
    }

    private fun onBackClickThird(v: View) {
        requireActivity().finish()
        ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DETAIL_GO_BACK, pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom)
    }

    /**
     * Same retry behaviour as onNetworkClickSecond; one is bound to the no-data layout and the
     * other to the network-error layout.
     */
    private fun onNetworkClick(v: View) {
        if (NetWorkUtils.isNetWorkAvailable(requireActivity())) {
            loadDetailResponse()
        } else {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(intent)
        }
    }

    private fun onNetworkClickSecond(v: View) {
        if (NetWorkUtils.isNetWorkAvailable(requireActivity())) {
            loadDetailResponse()
        } else {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(intent)
        }
    }

    private fun measureTopView() {
        // The tab bar is fixed at 92.5dp, and the back button gets the same placement as the
        // fallback layouts' back buttons.
        val tabHeight: Int = DpTool.dp2px(92.5f, requireActivity()).toInt()
        val tabLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tabHeight)

        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(
            DpTool.dp2px(12, requireActivity()),
            StatusBarUtils.getStatusBarHeight() + DpTool.dp2px(10, requireActivity()), 0, 0
        )

        mBinding.tabLayout?.layoutParams = tabLayoutParams
        mBinding.backButton?.layoutParams = lp
        refreshHeight()

        StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
    }

    // Stores the current top offsets of the detail sections in the view model.
    private fun refreshHeight() {
        // Offsets are saved only while the fragment is attached and the content is visible, so a
        // hidden page keeps the previous values; these tops feed onScrollChange, checkDarkPattern
        // and the tab scrolls in onClick.
        if (!isAdded || arguments == null) return
        if (mBinding != null &&  mBinding.emptyLayout?.visibility == View.VISIBLE) {
            mViewModel.discountDetailBannerHeight = mBinding.pager?.top!!
            mViewModel.discountDetailCompareTitleHeight = mBinding.sortLayout?.top!!
            mViewModel.llDiscountDetailParamsTitle = mBinding.footerLayout?.top!!
            mViewModel.llDetailTitle = mBinding.couponLayout?.top!!
            mViewModel.discountDetailListHeight = mBinding.priceLayout?.top!!

        }
    }

    /**
     * Examples: "50" becomes "5", "00" becomes "", and "05" stays "05", so only trailing zeros are
     * removed.
     */
    private fun replaceEndZero(value: String): String {
        var result = value
        while (result.endsWith("0")) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    /**
     * Nothing is requested before mParamsBean exists; the answer comes back through
     * detailSupplier.
     */
    private fun requestSupplier(skuId: String, styleId: String, supplierName: String) {
        mParamsBean ?: return
        val mallId = mParamsBean?.id ?: ""
        val industryId = mParamsBean?.rootCategoryId ?: ""
        val serverType = mParamsBean?.serverType!!
        mViewModel.getSupplierData(
            mallId,
            skuId,
            styleId,
            industryId,
            supplierName,
            serverType,
        )
    }

    fun resetBanner(mats: List<Mat>?) {
        // For serverType 2, or an empty list, the current banner is kept.
        if (mParamsBean?.serverType == 2 || mats == null || mats.isEmpty()) {
            return
        }
        mViewModel.bannerLists = mats
        imageAdapter = BannerAdapter(mViewModel.bannerLists!!, this)
        mBinding.pager?.adapter = imageAdapter
        mBinding.titleText?.text = "1/" + mViewModel.bannerLists!!.size
        // Each call adds another page listener, as inflateData does.
        mBinding.pager?.addOnPageChangeListener(this.Pagelistener())
        mBinding.pager?.offscreenPageLimit = 2
    }

    fun resetBasic(skuId: String?, url: String?, basicInfo: BasicInfo) {
        mViewModel.skuId = skuId
        // The current SKU's prices are used only when it has an original price; otherwise the
        // basicInfo passed in is shown.
        if (mViewModel.currentSku?.basicInfo?.originalPrice.isNullOrEmpty()) {
            mBinding.hintText?.text = getPriceText(mBinding.root.context, basicInfo)
        } else {
            mBinding.hintText?.text = getPriceText(
                    mBinding.root.context,
                    mViewModel.currentSku?.basicInfo!!
            )
        }
        // The title with its leading icon is redrawn only when an icon URL is given, preferring
        // the current SKU's title when it has one.
        if (url != null) {
            if (mViewModel.currentSku?.basicInfo?.title.isNullOrEmpty())
                TextViewHelper.setLeftImage(
                        requireActivity(),
                        url, basicInfo.title
                        , mBinding.originalPriceText!!
                )
            else
                TextViewHelper.setLeftImage(
                        requireActivity(),
                        url, mViewModel.currentSku
                        ?.basicInfo?.title!!
                        , mBinding.originalPriceText!!
                )
        }

        mBinding.countText?.text = "已选：" + mViewModel.skuDef
    }

    /**
     * Same filter and scaling as initDetailData, except that pictures are scaled to the full
     * screen width with no 20dp margin.
     */
    fun resetDetailList(detail: Detail?) {
        if (detail == null || detail.mats == null) {
            return
        }
        mViewModel.detailList.clear()
        val metric = resources.displayMetrics
        val screenWidth = metric.widthPixels // 屏幕宽度（像素）
        val siz = detail.mats!!.size
        for (i in 0 until siz) {
            if (detail.mats?.get(i)?.type == 0) {
                if (detail.mats?.get(i)?.weight != 0) {
                    val ratio = detail.mats?.get(i)?.weight!!.toFloat() / detail.mats?.get(i)?.height!!.toFloat()
                    detail.mats?.get(i)?.height = (screenWidth / ratio).toInt()
                    detail.mats?.get(i)?.weight = screenWidth
                }
                mViewModel.detailList.add(detail.mats?.get(i)!!)
            }
        }
        if (mViewModel.detailList != null) {
            detailInfoListAdapter?.setDataNotify(mViewModel.detailList)
        }
    }

    fun resetSourceName(source: String?) {

        mViewModel.supplierBaseName = source

    }

    /**
     * Applies a supplier answer only when the first group has suppliers. The existing adapter is
     * reused and retitled; without one, an adapter is created whose buy handler mirrors
     * onInflateGoodItemClick but reports position 0.
     */
    fun resetSupplier(supplierInfos: List<SupplierInfo>, title: String) {
        if (supplierInfos.size == 0) {
            return
        }

        if(!supplierInfos[0].suppliers.isNullOrEmpty() && supplierInfos[0].suppliers?.size != 0){
            mBinding.sortLayout?.visibility = View.VISIBLE
            mViewModel.supplierLists = supplierInfos
            mViewModel.supplierSkuIdBasic = supplierInfos[0].suppliers?.get(0)?.supplierSkuId
            mViewModel.supplierChildLists =  mViewModel.supplierLists?.get(0)?.suppliers
            if (supplierAdapter != null) {
                supplierAdapter!!.mTitle = title
                supplierAdapter!!.items = mViewModel.supplierChildLists!!
                supplierAdapter!!.notifyDataSetChanged()
            } else {
                supplierAdapter = SupplierAdapter(this, mParamsBean?.title ?: "",mViewModel.supplierChildLists!!, 0, mParamsBean?.id ?: "")
                mBinding.skuList?.adapter = supplierAdapter
                supplierAdapter?.addOnItemChildClickListener(R2.tv_buy) { baseQuickAdapter, view, i ->
                    if (!mViewModel.supplierChildLists.isNullOrEmpty() && i < mViewModel.supplierChildLists!!.size) {
                        mViewModel.supplierSkuId = mViewModel.supplierChildLists!![i].supplierSkuId
                        enterPage(mViewModel.supplierChildLists!![i].source,
                            false,
                            if (mViewModel.supplierChildLists!![i].basicInfo?.goodIdAb == null || mViewModel.supplierChildLists!![i].basicInfo?.goodIdAb!!.isEmpty()) "" else mViewModel.supplierChildLists!![i].basicInfo?.goodIdAb!!, if (mViewModel.supplierChildLists!![i].basicInfo?.id == null || mViewModel.supplierChildLists!![i].basicInfo?.id!!.isEmpty()) "" else mViewModel.supplierChildLists!![i].basicInfo?.id!!)
                        ReportManagerImpl.reportGoodClick(TrackData(PageTypeSDk.DETAIL.toString(), ButtonEnum.DETAIL_COMPARE_UI_PURCHASE, mParamsBean?.id, 0, mParamsBean?.serverType.toString(), null, mParamsBean?.skuId, null, categoryId, childCategoryId, null, mViewModel.supplierSkuId, shopName = mViewModel.supplierName),
                            PageTypeSDk.DETAIL,currentPageId,frompageId,tabIdbottom)
                    }
                }
            }
            // Heads are rebuilt and overwrite the tvMap entries; a head tap swaps the inline list
            // and sends the compare-tab report.
            mBinding.infoLayout?.removeAllViews()
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            params.setMargins(0, 0, 0, 0)
            for (index in 0 until mViewModel.supplierLists!!.size) {
                val supplier: SupplierInfo? = mViewModel.supplierLists?.get(index)
                val view: View = LayoutInflater.from(requireActivity()).inflate(LayoutIds.item_supplier_head, null)
                view.layoutParams = params
                var tvTitle=view.findViewById<AppCompatTextView>(R2.item_supplier_type)
                var tvPrice=view.findViewById<TextView>(R2.item_supplier_price)
                tvTitle.text = supplier?.name
                tvPrice.text = "¥" + supplier?.minPrice
                tvMap.put("$index",listOf(tvTitle,tvPrice))
                view.setOnClickListener {
                    setSupplierTitleColor(index)
                    mViewModel.supplierChildLists= supplier?.suppliers
                    supplierAdapter?.items = mViewModel.supplierChildLists!!
                    supplierAdapter?.notifyDataSetChanged()
                    ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB, null, supplier?.name,currentPageId,frompageId,tabIdbottom)
                }
                mBinding.infoLayout?.addView(view)
            }
            // Always highlights the first group, which also resets supplierSelectPosition to 0 to
            // match the list just shown.
            setSupplierTitleColor(0)
            mBinding.infoLayout?.postDelayed({
                refreshHeight()
            }, 200)
        }
    }

    /**
     * 设置快速点击监听器
     * 底部控件,防止多次快速点击处理
     */
    private fun setFastClick() {
        // 选择款式
        mBinding.footerLayout?.setOnClickListener(object : OnFastClickListener() {
            // The SKU sheet opens only once a sku id is known; the style report is sent even when
            // the sheet cannot open for lack of SKU data.
            override fun onViewClick(v: View?) {
                if (mViewModel.skuId.isNullOrEmpty())return
                initSkuDialogView()
                //上报点击按钮数据
                ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_CHOOSE_STYLE,pageId = currentPageId,fromPageId = frompageId,tabId = tabIdbottom)
            }
        })
        // 对比
        mBinding.priceText?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                initCompareDialogView()
                //上报点击按钮数据
                ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_COMPARE,pageId = currentPageId,fromPageId = frompageId,tabId = tabIdbottom)
            }
        })
        // 购买
        mBinding.buyButton?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                // dev 模式：复制 DP 到剪切板
                if (PreferencesUtil.getBoole("dev_mode")) {
                    val ctx = context ?: return
                    val params = mParamsBean ?: return

                    val dpUrl = DpConstant.createDpBuilder("flash_detail").apply {
                        DpConstant.appendParams(this, "id", params.id)
                        DpConstant.appendParams(this, "title", params.title)
                        DpConstant.appendParams(this, "sku_id", params.skuId)
                        DpConstant.appendParams(this, "price", params.price)
                        DpConstant.appendParams(this, "original_price", params.originalPrice)
                        DpConstant.appendParams(this, "server_type", params.serverType)
                        DpConstant.appendParams(this, "root_category_id", params.rootCategoryId)
                        DpConstant.appendParams(this, "child_category_id", params.childCategoryId)
                        DpConstant.appendParams(this, "source", params.source)
                        var bannerValue = ""
                        val bannerUrl = params.bannerUrl
                        if (!bannerUrl.isNullOrEmpty()) {
                            val bytes = bannerUrl?.toByteArray()
                            if (bytes != null) {
                                bannerValue = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            }
                        }
                        DpConstant.appendParams(this, "banner_url", bannerValue)
                    }.toString()

                    ClipboardUtils.copyText(ctx, dpUrl)
                    ToastUtil.showShort("DP已复制到剪切板！")
                    return
                }

                // Both paths are basic clicks that send the page's own id. For serverType 2 the
                // stored goodIdAb is passed, and the !! throws if it is null.
                if (mParamsBean?.serverType==2){

                    enterPage(mViewModel.supplierBaseName?:"", true,mViewModel.goodIdAb!!, "")
                }else{
                    enterPage(mViewModel.supplierBaseName?:"", true, "", "")
                }
                //上报点击按钮数据
                ReportManagerImpl.reportGoodClick(TrackData(PageTypeSDk.DETAIL.toString(), ButtonEnum.DETAIL_PURCHASE,mParamsBean?.id, skuId = mParamsBean?.skuId,provider = mParamsBean?.serverType.toString(),
                rootCategoryId =categoryId,childCategoryId = childCategoryId,surplierSkuid = mViewModel.supplierSkuId, shopName = mViewModel.supplierName), PageTypeSDk.DETAIL, currentPageId,frompageId,tabIdbottom)
            }
        })
    }

    /**
     * 设置文字线段
     */
    private fun setLineWidth() {
       // Each underline is as wide as its tab text, 2dp tall and centred; it is recomputed on
       // scroll because the text sizes are only known after layout.
       var layoutParams = RelativeLayout.LayoutParams(
            mBinding.saleTimeText?.width!!, DpTool.dp2px(2, requireActivity())
        )
        //topMargin = 文字高度 + 28dp
        layoutParams.setMargins(0,  mBinding.saleTimeText.let { mBinding.saleTimeText?.height }!! + DpTool.dp2px(28, requireActivity()),0,0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding.divider?.layoutParams=layoutParams

        layoutParams = RelativeLayout.LayoutParams(
            mBinding?.remainText?.width!!, DpTool.dp2px(2, requireActivity())
        )
        //topMargin = 文字高度 + 28dp
        layoutParams.setMargins(0, mBinding?.remainText?.height!! + DpTool.dp2px(28, requireActivity()),0,0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding?.shadowView?.layoutParams=layoutParams

        layoutParams = RelativeLayout.LayoutParams(
            mBinding?.unitText?.width!!, DpTool.dp2px(2, requireActivity())
        )
        //topMargin = 文字高度 + 28dp
        layoutParams.setMargins(0, mBinding?.unitText?.height!! + DpTool.dp2px(28, requireActivity()),0,0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding?.lineView?.layoutParams=layoutParams

    }

    /**
     * 设置监听器
     * @param binding
     */
    private fun setListener(binding: FragmentDiscountDetailBinding){
        // The buy button, priceText and footerLayout go to onClick until setFastClick replaces
        // their listeners after data loads; onClick itself acts only on the back button and the
        // three title tabs.
        binding.buyButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.priceText.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
        binding.scrollView.setOnScrollChangeListener(this)
        binding.footerLayout.setOnClickListener(this)
        val listener = ScaleTouchListener()
        binding.buyButton.setOnTouchListener(listener)
        //监听返回数据
        addResponseListener()
    }

    /**
     * 监听返回数据
     * Each request's result goes to the handlers beside this page: the detail fills the page or
     * shows its error view, the supplier answer refreshes it, the outbound link opens the partner
     * app and the price history draws the chart.
     */
    private fun addResponseListener() {
        mViewModel.detailLivedata.observeState(this) {
            onSuccess(DetailDataBindingHandler(this@GoodsDetailFragment))
            onFailed(DetailErrorCodeHandler(this@GoodsDetailFragment))
            onException(DetailThrowableHandler(this@GoodsDetailFragment))
        }
        mViewModel.detailSupplier.observeState(this) {
            onSuccess(DetailSuccessHandler(this@GoodsDetailFragment, this))
            onFailed(DetailToastErrorCodeHandler(this@GoodsDetailFragment))
            onException(DetailToastThrowableHandler(this@GoodsDetailFragment))
        }
        mViewModel.detaliDplink.observeState(this) {
            onSuccess(DeepLinkHandler(this@GoodsDetailFragment, this))
            onFailed(LoadFailedNormalPageHandler(this@GoodsDetailFragment))
            onException(LoadFailedNormalPageThrowableHandler(this@GoodsDetailFragment))
        }
        mViewModel.detailHisPrice.observeState(this) {
            onSuccess(HistoryPriceLoadedHandler(this@GoodsDetailFragment))
            onFailed(LoadFailedToastHandler(this@GoodsDetailFragment))
            onException(ThrowableToastHandler(this@GoodsDetailFragment))
        }
        // Shows the dialog only for true; false or null dismisses it.
        mViewModel.loadingLivedata.observe(this) {
            // Same loading dialog as the compare page: created once, shown only for true.
            if (loadingDialog == null) {
                activity?.let { context -> loadingDialog = DialogUtils.createLoadingDialog(context) }
            }
            if (it == true) loadingDialog?.show() else loadingDialog?.dismiss()
        }
    }

    /**
     * 设置sku工具类组件的点击事件
     */
    private fun setSkuLisener(viewSku: View?, dialog: BottomSheetDialog) {
        viewSku?.findViewById<TextView>(R2.tv_close)?.setOnClickListener {
            dialog.dismiss()
            //上报点击按钮数据
            ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE,pageId = currentPageId,fromPageId = frompageId,tabId = tabIdbottom)

        }
        viewSku?.findViewById<TextView>(R2.tv_now_buy)?.setOnClickListener {
            // 购买: takes the staged SKU, requests its suppliers and then buys
            onSkuSureClick(dialog, this, it)
        }
        viewSku?.findViewById<TextView>(R2.tv_sure)?.setOnClickListener {
            // 确定: takes the staged SKU and requests its suppliers
            onSkuBuyClick(this, dialog, it)
        }
        // 记录弹窗最后的滑动状态
        var state = 0
        // BottomSheetDialog cancels itself when dragged to HIDDEN, so the close report here fires
        // only for a swipe-away; a cancel from onSkuSureClick finds another state and is not
        // reported.
        dialog.setOnCancelListener {
            // 滑动关闭时上报关闭
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE,pageId = currentPageId,fromPageId = frompageId,tabId = tabIdbottom)
            }
            state = 0
        }
        // 监听 BottomSheetDialog 滑动状态
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 用户滑动关闭弹窗
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

    }

    /**
     * 规格弹窗的购买按钮
     * 取消弹窗, 按当前规格请求供应商并上报点击
     */
    private fun onSkuSureClick(dialog: BottomSheetDialog, fragment: GoodsDetailFragment, view: View?) {
        // The sheet is cancelled and the staged SKU committed before the checks, so the choice is
        // kept even when no request follows.
        dialog.cancel()
        fragment.changeCurrentSkuValue()
        val supplierBaseName = fragment.mViewModel.supplierBaseName
        if (supplierBaseName != null) {
            // A fixed supplier name with serverType 2 needs only a sku id; any other case also
            // needs a non-empty base name. A return here also skips the click report below.
            if (supplierBaseName == "京东" && fragment.mParamsBean?.serverType == 2) {
                if (fragment.mViewModel.skuId.isNullOrEmpty()) return
                fragment.isBeforeRequestGoodIdAb = true
                fragment.requestSupplier(
                    fragment.mViewModel.skuId!!,
                    fragment.mViewModel.styleId.takeIf { !it.isNullOrEmpty() } ?: "",
                    supplierBaseName
                )
            } else {
                if (fragment.mViewModel.skuId.isNullOrEmpty()) return
                if (fragment.mViewModel.supplierBaseName.isNullOrEmpty()) return
                fragment.isBeforeRequestGoodIdAb = true
                fragment.requestSupplier(
                    fragment.mViewModel.skuId!!,
                    fragment.mViewModel.styleId.takeIf { !it.isNullOrEmpty() } ?: "",
                    supplierBaseName
                )
            }
        }
        ReportManagerImpl.reportGoodClick(
            TrackData(
                pageType = PageTypeSDk.DETAIL.toString(),
                click_type = ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_BUY,
                skuId = fragment.mParamsBean?.skuId,
                gId = fragment.mParamsBean?.id,
                rootCategoryId = fragment.categoryId,
                childCategoryId = fragment.childCategoryId,
                surplierSkuid = fragment.mViewModel.supplierSkuId,
                provider = fragment.mParamsBean?.serverType.toString(),
                source = fragment.mViewModel.supplierName
            ), PageTypeSDk.DETAIL, fragment.currentPageId, fragment.frompageId, fragment.tabIdbottom
        )
    }

    /**
     * 规格弹窗的确定按钮
     * 请求供应商(必要时请求历史价格), 关闭弹窗并上报点击
     */
    private fun onSkuBuyClick(fragment: GoodsDetailFragment, dialog: BottomSheetDialog, view: View?) {
        // serverType 2 commits and requests suppliers with an empty style id when a SKU is staged
        // and both skuId and the base name exist, then asks for the price history unless
        // supportApp is set. Other types also require a style id. The sheet is dismissed and the
        // click reported in every case.
        if (fragment.mParamsBean != null && fragment.mParamsBean?.serverType == 2) {
            if (
                !fragment.mViewModel.tempSkuSave?.skuId.isNullOrEmpty()
                && !fragment.mViewModel.supplierBaseName.isNullOrEmpty()
                && !fragment.mViewModel.skuId.isNullOrEmpty()
            ) {
                fragment.changeCurrentSkuValue()
                fragment.isBeforeRequestGoodIdAb = false
                fragment.requestSupplier(
                    fragment.mViewModel.skuId!!,
                    "",
                    fragment.mViewModel.supplierBaseName!!
                )
            }
            if (fragment.mParamsBean != null && fragment.mParamsBean?.supportApp == false) {
                fragment.mViewModel.getHisPriceData(
                    fragment.mParamsBean?.id!!,
                    fragment.mViewModel.skuId!!,
                    30,
                    fragment.mParamsBean?.source,
                    fragment.mParamsBean?.serverType!!
                )
            }

        } else {
            if (!fragment.mViewModel.tempSkuSave?.skuId.isNullOrEmpty()
                && !fragment.mViewModel.supplierBaseName.isNullOrEmpty()
                && !fragment.mViewModel.skuId.isNullOrEmpty()
                && !fragment.mViewModel.styleId.isNullOrEmpty()
            ) {
                fragment.changeCurrentSkuValue()
                fragment.isBeforeRequestGoodIdAb = false
                fragment.requestSupplier(
                    fragment.mViewModel.skuId!!,
                    fragment.mViewModel.styleId!!,
                    fragment.mViewModel.supplierBaseName!!
                )
            }

        }
        dialog.dismiss()
        ReportManagerImpl.reportFunctionClick(
            PageTypeSDk.DETAIL,
            ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_SURE,
            pageId = fragment.currentPageId,
            fromPageId = fragment.frompageId,
            tabId = fragment.tabIdbottom
        )
    }

    /**
     * 关闭
     */
    private fun onSkuDialogDismiss(
        oldstate: Ref.IntRef,
        fragment: GoodsDetailFragment,
        dialogInterface: DialogInterface
    ) {
        //只有向下拖拽关闭才需要埋点
        if (BottomSheetBehavior.STATE_DRAGGING == oldstate.element) {
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE_DRAG,
                pageId = fragment.currentPageId,
                fromPageId = fragment.frompageId,
                tabId = fragment.tabIdbottom
            )
        }
    }

    /**
     * 设置点击选中子供应商
     */
    private fun setSupplierChildTitleColor(position: Int) {
        // Writes the shared position as well as the colours, which is how the dismiss listener
        // knows which group was last chosen in the sheet. The chosen head turns red at 14dp with a
        // bold price; the others are 12dp, and a position outside the map leaves none highlighted.
        mViewModel.supplierSelectPosition = position
        if (tvChildMap.isNotEmpty()) {
            for (index in 0 until tvChildMap.size) {
                tvChildMap["$index"]?.let { list ->
                    if (list.size > 0) {
                        val tv = list[0]
                        val tv2 = if (list.size > 1) list[1] else null
                        if (index == position) {
                            tv?.setTextColor(resources.getColor(R.color.text_red));
                            tv2?.setTextColor(resources.getColor(R.color.text_red))
                            tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                            tv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                            tv?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                            tv2?.typeface =
                                Typeface.create("sans-serif-medium", Typeface.BOLD)
                        } else {
                            tv?.setTextColor(resources.getColor(R.color.detail_sku_second_tv));
                            tv2?.setTextColor(resources.getColor(R.color.detail_sku_second_tv))
                            tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                            tv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                            tv?.typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                            tv2?.typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置点击选中父供应商
     */
    private fun setSupplierTitleColor(position: Int) {
        // Can run from checkDarkPattern before onViewCreated has set the view model, hence the
        // guard.
        if (!::mViewModel.isInitialized) return
        mViewModel.supplierSelectPosition = position
        if (tvMap.isNotEmpty()) {
            for (index in 0 until tvMap.size) {
                tvMap["$index"]?.let { list ->
                    if (list.size > 0) {
                        val tv = list[0]
                        val tv2 = if (list.size > 1) list[1] else null
                        if (index == position) {
                            tv?.setTextColor(resources.getColor(R.color.text_red));
                            tv2?.setTextColor(resources.getColor(R.color.text_red))
                            tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                            tv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                            tv?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                            tv2?.typeface =
                                Typeface.create("sans-serif-medium", Typeface.BOLD)
                        } else {
                            tv?.setTextColor(resources.getColor(R.color.detail_sku_second_tv));
                            tv2?.setTextColor(resources.getColor(R.color.detail_sku_second_tv))
                            tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                            tv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                            tv?.typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                            tv2?.typeface = Typeface.create("sans-serif", Typeface.NORMAL);
                        }
                    }
                }
            }
        }
    }

        companion object {
            /**
             * Supplier head tap handed on by DispatchClickListener: shows that supplier group.
             */
            @JvmStatic
            fun onCompareSupplierClick(fragment: GoodsDetailFragment, position: Int, supplierInfo: SupplierInfo, view: View) =
                fragment.onInflateSupplierItemClick(listOf(view), fragment, position, supplierInfo, view)

            /**
             * Writes the extras that loadDetailResponse reads, under the same keys.
             */
            fun appendParams(
                intent: Intent,
                basicInfo: BasicInfoBean,
                url: String?
            ) {
                intent.putExtra(
                    "id",
                    basicInfo.id
                )
                intent.putExtra(
                    "title",
                    basicInfo.title
                )
                intent.putExtra(
                    "sku_id",
                    basicInfo.skuId
                )
                intent.putExtra(
                    "price",
                    basicInfo.price
                )
                intent.putExtra(
                    "root_category_id",
                    basicInfo.rootCategoryId
                )
                intent.putExtra(
                    "child_category_id",
                    basicInfo.childCategoryId
                )
                intent.putExtra(
                    "source",
                    basicInfo.source
                )
                intent.putExtra(
                    "banner_url",
                    url
                )
                intent.putExtra("server_type", basicInfo.serverType)
                intent.putExtra("original_price", basicInfo.originalPrice)
            }
        }

    /**
     * Counts resumes that sent a page report; only the first one sends it.
     */
    private var reportCount = 0

    /**
     * Readable from outside, set only inside when the top tab bar is first reported.
     */
    var topTabTag: Boolean = false
        private set

    /**
     * Set by inflateData, resetBanner or the banner preload; reading it before any of these
     * throws.
     */
    lateinit var imageAdapter : BannerAdapter//图片adapter

    //弹窗选择供应商
    private fun showSupplierDialog() {
        // Selects the group whose name matches mParamsBean's supplier name, keeping the stored
        // position when none matches. It is only called from inflateData after the groups were
        // checked non-empty, which makes the !! hold.
        if (!mParamsBean?.supplierName.isNullOrEmpty()) {
            for (i in 0 until mViewModel.supplierLists?.size!!) {
                if (mViewModel.supplierLists?.get(i)?.name == mParamsBean?.supplierName) {
                    mViewModel.supplierSelectPosition = i
                    break
                }
            }
            initCompareDialogView()
        }
    }

    /**
     * Staged only; the SKU sheet's buttons move it into the view model through
     * changeCurrentSkuValue.
     */
    private fun changeCurrentSkuSave(skuInfo: SkuInfo, def: String, styleId: String) {
        mViewModel.tempSkuSave =
            TempSkuSave(skuId = skuInfo.id, styleId = styleId, skuDef = def, currentSku = skuInfo)
    }

    // 把临时保存的 sku 信息同步到 ViewModel; empty staged fields leave the model's values as they are
    private fun changeCurrentSkuValue() {
        val tempSkuSave = mViewModel.tempSkuSave ?: return
        if (tempSkuSave.skuId.isNotEmpty()) mViewModel.skuId = tempSkuSave.skuId
        if (tempSkuSave.styleId.isNotEmpty()) mViewModel.styleId = tempSkuSave.styleId
        mViewModel.currentSku = tempSkuSave.currentSku
        if (tempSkuSave.skuDef.isNotEmpty()) {
            mViewModel.skuDef.clear()
            mViewModel.skuDef.append(tempSkuSave.skuDef)
        }
    }

    /**
     * Called by SkuSelectAdapter on each choice. It stages the choice, shows its price, label and
     * picture in the open sheet and reports the tab; the !! calls throw if the sheet view is gone.
     */
    override fun changeCurrentSku(skuInfo: SkuInfo, info: String, styleId: String) {
        changeCurrentSkuSave(skuInfo, info, styleId)
        viewSku?.findViewById<TextView>(R2.tv_price)!!.text =
            getPriceSkuText(if(skuInfo.basicInfo?.price.isNullOrEmpty()) "" else skuInfo.basicInfo?.price!!)
        viewSku?.findViewById<TextView>(R2.tv_detail_title)!!.text = "已选：$info"
        // Only the first picture is shown. An empty or null mats list loads a null URL.
        Glide.with(this).load(skuInfo.basicInfo?.mats?.firstOrNull()?.url).transition(DrawableTransitionOptions.withCrossFade())
            .transform(RoundedCorners(20)).into(viewSku?.findViewById<ImageView>(R2.img_photo)!!)
        ReportManagerImpl.reportFunctionClick(
            PageTypeSDk.DETAIL,
            ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_TAB,
            tabName = info,pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
        )


    }

    /**
     * Example: "2024-03-05" becomes "2024/3/5", since each part is parsed to an int. Fewer than
     * three parts, or a part that is not a number, gives "".
     */
    fun formatDate(dateStr: String): String {
        return runCatching {
            val (year, month, day) = dateStr.split("-").map { it.toIntOrNull() }
            if (year != null && month != null && day != null) {
                "$year/$month/$day".replace("/0", "/")
            } else ""
        }.onFailure { it.printStackTrace() }.getOrDefault("")
    }

    /**
     * Keeps the first two dash parts as numbers joined by a dash, so "2024-03-05" becomes
     * "2024-3"; a non-numeric part gives "", and fewer than two parts throws.
     */
    fun formatDateWithoutYear(dateStr: String): String {
        val (year, month) = dateStr.split("-").map { it.toIntOrNull() }
        return if (year != null && month != null) "$year-$month".replace("/0", "/") else ""
    }

    /**
     * Theme-change callback: the flag makes initLocalData restyle again if data arrives later.
     */
    override fun invalidateView() {
        isChanged = true
        checkDarkPattern()
    }

    override fun <T> itemCLickBuyTrack(index: Int, text: String?, item: T) {
        super.itemCLickBuyTrack(index, text, item)
    }

    override fun <T> itemCLickTrack(index: Int, item: T) {
        super.itemCLickTrack(index, item)
    }

    override fun <K> listItemChildClickTrack(index: Int, item: K) {
        super.listItemChildClickTrack(index, item)
    }

    /**
     * The exposure list of the current list page, kept by ObusListHelper, so each supplier is
     * reported once per list.
     */
    @JvmName("supplierReportList") private fun getReportList(): MutableList<String>? = ReportListProvider() as? MutableList<String>

    /**
     * Only Supplier items are reported, and nothing is sent when no exposure list is available.
     */
    override fun <T> listItemExposeTrack(position: Int, data: T) {
        if(getReportList() == null){
            return
        }
        (data as? Supplier)?.let { supplier ->
            SupplierAdapter.reportGoodExpose(
                getReportList()!!,
                supplier,
                supplier.basicInfo.id ?: "",
                position,
                currentPageId, tabIdbottom
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R2.discount_bt_back -> {
                requireActivity().finish()
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
            R2.rel_title_commodity -> {
                // Each tab scrolls to its section's top; the compare and detail targets sit 52dp
                // higher, which puts them in the matching band of onScrollChange.
                mBinding.scrollView?.smoothScrollTo(0, mViewModel.discountDetailBannerHeight)
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMMODITY,
                    pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
            R2.rel_title_compare -> {
                mBinding.scrollView?.smoothScrollTo(0,mViewModel.discountDetailCompareTitleHeight - DpTool.dp2px(
                    52,requireActivity()))
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMPARE,
                    pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
            R2.rel_title_details -> {
                mBinding.scrollView?.smoothScrollTo(0,mViewModel.discountDetailListHeight - DpTool.dp2px(
                    52,requireActivity()))
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_DETAIL,
                    pageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
        }
    }

    override fun onNothingSelected() {}

    override fun onResume() {
        super.onResume()
        // Clearing the flag lets the compare sheet open again after returning to this page.
        mViewModel.dialogSupplierState = false
        // Report the page view only on the first resume
        if (reportCount == 0) {
            reportPage()
            reportCount++
        }
        StatusBarUtils.transparentStatusBarBottomWhiteResetResume(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own inflater and not attached to the container. The initial
        // background differs when the intent has is_support_app set.
        mBinding = FragmentDiscountDetailBinding.inflate(layoutInflater)
        if (requireActivity().intent
                .getBooleanExtra(
                    "is_support_app", false
                )
        ) {
            mBinding.root
                .setBackgroundDrawable(
                    context?.getDrawable(
                        R.drawable.detail_initdata_app
                    )
                )
        } else {
            mBinding.root
                .setBackgroundDrawable(
                    context?.getDrawable(
                        R.drawable.detail_initdata
                    )
                )
        }
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the head views held by both maps and clears the shared platform type set in
        // initView.
        tvMap.clear()
        tvChildMap.clear()
        ReportManager.platformType = null
    }

    override fun onDestroyView() {
        // Later writes to the SKU sheet through viewSku then find nothing.
        viewSku = null
        if (mBinding.chartLayout != null && mBinding.chartLayout.root != null) {
            if (mBinding.chartLayout.root.visibility == View.VISIBLE) {
                mBinding.chartLayout?.lineChart?.animate()?.cancel()
            }
        }
        super.onDestroyView()
    }

        // Switches the title bar and the highlighted tab as the page scrolls.
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Example with llDetailTitle 800: below 400 the tab bar is hidden and the light back
            // icon used; from 400 to 799 it shows at full alpha with detail_left_ed and its first
            // appearance is reported once; at 800 or more the bar keeps its last state.
            when {
                scrollY == 0 -> {
                    mBinding.tabLayout?.visibility = View.GONE
                    mBinding.backButton?.setImageDrawable(resources.getDrawable(DrawableIds.detail_left))
                    StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
                }
                scrollY < mViewModel.llDetailTitle / 2 -> {
                    mBinding.tabLayout?.visibility = View.GONE
                    mBinding.backButton?.setImageDrawable(resources.getDrawable(DrawableIds.detail_left))
                    StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
                }
                scrollY < mViewModel.llDetailTitle -> {
                    if (!topTabTag) {
                        ReportManagerImpl.reportPageUI(
                            currentPageId,
                            childUiId = PageUIEnum.DIDCOUNT_DETAIL_TOP_TAB_NAVIGATOR.childId,
                            fromPageId = frompageId,
                            tabIdBottom = tabIdbottom
                        )
                        topTabTag = true

                    }
                    StatusBarUtils.transparentStatusBarWhite(requireActivity())
                    mBinding.tabLayout?.visibility = View.VISIBLE
                    // mutate gives this view its own drawable state, so setting alpha does not
                    // change other users of the same drawable.
                    val background = mBinding.tabLayout?.background?.mutate()
                    background?.alpha = 255
                    mBinding.backButton?.setImageDrawable(resources.getDrawable(DrawableIds.detail_left_ed))
                    setLineWidth()
                }
            }

            // Same bands and one-time reports as in checkDarkPattern, here driven by the live
            // scroll position.
            if (scrollY + DpTool.dp2px(52,requireActivity()) < mViewModel.discountDetailCompareTitleHeight) {
                if (!compareReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId,
                        childUiId = PageUIEnum.DIDCOUNT_DETAIL_CHOOSE_COMPARE.childId,
                        fromPageId = frompageId,
                        tabIdBottom = tabIdbottom
                    )
                    compareReportTag = true
                }
                clearTypeFace()
                mBinding.saleTimeText?.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
                mBinding.saleTimeText?.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
                mBinding.divider?.visibility = View.VISIBLE
                mBinding.divider?.setBackgroundColor(resources.getColor(ColorIds.text_black_alpha_90))
            } else if (scrollY + DpTool.dp2px(52,requireActivity()) < mViewModel.discountDetailListHeight) {
                if (!goodDetailReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId,
                        childUiId = PageUIEnum.DIDCOUNT_DETAIL_GOOD_DETAIL.childId,
                        fromPageId = frompageId,
                        tabIdBottom = tabIdbottom
                    )
                    goodDetailReportTag = true
                }
                clearTypeFace()
                mBinding.remainText?.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
                mBinding.remainText?.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
                mBinding.shadowView?.visibility = View.VISIBLE
                mBinding.shadowView?.setBackgroundColor(resources.getColor(ColorIds.text_black_alpha_90))
            } else {
                clearTypeFace()
                mBinding.unitText?.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
                mBinding.unitText?.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
                mBinding.lineView?.visibility = View.VISIBLE
                mBinding.lineView?.setBackgroundColor(resources.getColor(ColorIds.text_black_alpha_90))
            }
            // Saved so checkDarkPattern can restyle for the same position, then forwarded to
            // CpsSdk when an implementation is set.
            mViewModel.scrollY=scrollY
            CpsSdk.dataTransfImpl?.getScrollView(PageTypeSDk.DETAIL,scrollY)
        }

        override fun onStop() {
            super.onStop()
            StatusBarUtils.transparentStatusBarBottomWhiteReset(requireActivity())
        }

        override fun onValueSelected(e: Entry, h: Highlight) {
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The view model must exist before initView, because later steps read and write it.
            mViewModel = ViewModelProvider(this)[DiscountDetailViewModel::class.java]
            initView()
            initData()
            setListener(mBinding)
        }

        inner class Pagelistener : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /**
             * Pages are 0-based, so the first page shows "1/N".
             */
            override fun onPageSelected(position: Int) {
                val currentPosition = position + 1
                mBinding.titleText?.text = currentPosition.toString() + "/" + mViewModel.bannerLists!!.size
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

        override fun pageType(): PageTypeEnum {
            return PageTypeEnum.GOOD_DETAIL_PG
        }

        /**
         * The page report adds the channel and source query parameters of the launching deep link
         * when the intent has one.
         */
        override fun reportPage() {
            pageType()?.let {
                val dpUri = DpJumpUtils.getDpUri(activity?.intent)
                val dpChannelId = DpJumpUtils.getQueryParameter(dpUri, "dp_channel_id")
                val dpSource = DpJumpUtils.getQueryParameter(dpUri, "dp_source")
                ReportManager.reportParsePage(
                    pageId = it.pageId, fromPageId = frompageId, tabIdBottom = tabIdbottom,
                    goodId = mParamsBean?.id,
                    skuId = mParamsBean?.skuId, source = mParamsBean?.source,
                    dpChannelID = dpChannelId, dpSource = dpSource,
                    dpLink = dpUri?.toString() ?: null
                )
            }

        }

}
