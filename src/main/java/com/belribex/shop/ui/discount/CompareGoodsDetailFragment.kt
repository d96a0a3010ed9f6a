/*
 * Shows the detail page of one compared product and handles everything the user does on it.
 * onViewCreated stores weak references to the host activity and to a
 * CompareDiscountDetailViewModel, sets up the status views, listeners and LiveData observers, then
 * reads the serialized CompareDetailParamsBean from the arguments. It either renders the bundled
 * detailInfo at once or asks the view model to load the detail. Rendering fills view-model state
 * in a fixed order (banner, suppliers, detail images, SKU selection) before inflateData binds the
 * views. Two bottom sheets, one for style (SKU) choice and one for supplier comparison, change
 * that shared state and request supplier or link data. Most taps are also reported through
 * ReportManagerImpl.
 */
package com.belribex.shop.ui.discount

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.adapter.ImageAdapter
import com.belribex.shop.base_common.baseconstant.DpConstant
import com.belribex.shop.base_common.utils.ClipboardUtils
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.fendador.apps.R
import com.fendador.browse.adapter.DetailInfoListAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.Attr
import com.fendador.browse.bean.BasicInfo
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.Detail
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.Mat
import com.fendador.browse.bean.Property
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.Supplier
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.bean.TempSkuSave
import com.fendador.browse.listener.OnFastClickListener
import com.fendador.browse.listener.ScaleTouchListener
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
import com.fendador.browse.utils.DeviceInfoUtils
import com.fendador.browse.utils.DialogUtils
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.NetWorkUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.TextViewHelper
import com.fendador.browse.utils.ToastUtil
import com.fendador.browse.utils.hideLastChildViewIfOverflow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.youth.banner.listener.OnPageChangeListener
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * Detail page for one compared product: banner, price and sales, detail list, and supplier groups
 * with a header per group and a spec list for the first. It acts as its own click, scroll,
 * SKU-adapter and exposure listener.
 */
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp,
    ObusPageViewType, DefaultObusListItemExposeImpl {
    /**
     * Held through a WeakReference and read with get() at each use, so any access can give null.
     * onViewCreated sets it before the observers and click handlers that read it are registered.
     * The fragment's ViewModelStore keeps the strong reference, so the referent stays reachable
     * while the fragment lives.
     */
    internal var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null

    /**
     * Created in onCreateView. Most reads go through ?. so a call made without a binding does
     * nothing. The !! reads in inflateData, resetBasic, setLineWidth and refreshHeight need it to
     * be present.
     */
    internal var mBinding: FragmentDiscountCompareDetailBinding? = null

    /**
     * Parsed from the "detail_params" argument by loadDetailResponse and null until then.
     * enterPage and requestSupplier return early while it is null, and most report fields read it
     * null-safely.
     */
    private var mParamsBean: CompareDetailParamsBean? = null

    /**
     * Holds the install prompt that the purchase button opens when the outbound app's package
     * cannot be found.
     */
    internal var appInstallDialog: AppInstallDialog? = null

    /**
     * Loading dialog. It is created the first time loadingLivedata emits while an activity is
     * attached, and is then shown or dismissed for each later value.
     */
    private var dialog: Dialog? = null

    /**
     * Style sheet. initSkuDialogView replaces it on every call, and the button listeners receive
     * the instance that was current when they were attached.
     */
    private var dialogSku: BottomSheetDialog? = null

    /**
     * Compare sheet. initCompareDialogView replaces it on every call, while the buy, close and
     * dismiss handlers act on whichever instance this field holds at that moment.
     */
    private var dialogSupplier: BottomSheetDialog? = null

    /**
     * Banner adapter, assigned in inflateData and resetBanner. Being lateinit, it must not be read
     * before one of those has run.
     */
    lateinit var imageAdapter: ImageAdapter

    /**
     * Adapter of the supplier list on the page, built with type 0. It is created in inflateData or
     * resetSupplier and refilled when a head is tapped or the compare sheet closes.
     */
    private var supplierAdapter: SupplierAdapter? = null

    /**
     * Adapter of the supplier list inside the compare sheet, built with type 1. It is recreated
     * with each sheet and refilled by onCompareTabClick.
     */
    private var supplierChildAdapter: SupplierAdapter? = null

    /**
     * Root view of the latest style sheet. changeCurrentSku updates its price, selected text and
     * image in place while the sheet is open.
     */
    private var viewSku: View? = null

    /**
     * Weak reference to the host activity, set in onViewCreated. Most layout, inflation and finish
     * calls are skipped when get() returns null.
     */
    var mActivity: WeakReference<ComponentActivity>? = null

    /**
     * Maps a supplier head's index, as a string, to its title and price TextViews on the page.
     * setSupplierTitleColor looks keys up from "0" to size - 1, so the keys must run on without
     * gaps.
     */
    var tvMap: HashMap<String, List<TextView>> = HashMap()

    /**
     * Same map for the heads inside the compare sheet. Each initCompareDialogView call writes keys
     * from "0" again, overwriting the entries of earlier sheets.
     */
    var tvChildMap: HashMap<String, List<TextView>> = HashMap()

    /**
     * Set to true by the style sheet's buy button and to false by its confirm button, right before
     * either one calls requestSupplier.
     */
    var isBeforeRequestGoodIdAb: Boolean = false

    /**
     * Fixed list of eight labels, built on first access by the lazy delegate.
     */
    private val reportList: List<String> by lazy {
        arrayListOf(
            "商品侵权",
            "虚假宣传",
            "物流配送问题",
            "商家服务态度差",
            "该商品为盗版商品",
            "商品质量差",
            "商品下架失效",
            "该商品图片非实物图"
        )
    }

    /**
     * Page id from pageType(), set in initView and sent as pageId with most reports.
     */
    private var currentPageId: String? = null

    /**
     * Read in initView from the host when the host is a BaseActivity, otherwise left null.
     */
    private var frompageId: String? = null

    /**
     * Makes the top-bar exposure report in onScrollChange a one-time event. A detail load failure
     * or exception also sets it, and that suppresses the report.
     */
    private var topTabTag = false

    /**
     * Makes the exposure report for the second tab's section in onScrollChange a one-time event.
     */
    private var goodDetailReportTag = false

    /**
     * Makes the compare-section exposure report a one-time event. It is also set when the link
     * request fails and the page falls back to the compare sheet.
     */
    private var compareReportTag = false

    /**
     * Root category id from the params, set in loadDetailResponse and sent with the style-sheet
     * buy and purchase reports.
     */
    private var categoryId: String? = null

    private var childCategoryId: String? = null

    /**
     * Bottom tab id from a BaseActivity host, passed as tabId to the reports.
     */
    private var tabIdbottom: String? = null

    /**
     * Counts page-view reports. onResume reports only while it is 0, so the page view is sent once
     * per fragment instance.
     */
    private var reportCount = 0

    /**
     * Subscribes to the view model's streams with this fragment as lifecycle owner, so the
     * observers stop with the fragment. setListener calls it from onViewCreated before initData
     * starts loading, so responses to the first request already find an observer.
     */
    private fun addResponseListener() {
        mViewModel?.get()?.detailLivedata?.observeState(this) {
            // A successful detail is dropped when the binding is gone. Otherwise it goes to the
            // success handler together with this observer scope and the fragment.
            onSuccess { result ->
                mBinding ?: return@onSuccess
                CompareGoodsDetailSuccessHandler(this, this@CompareGoodsDetailFragment)(result)
            }
            // Failure and exception are handled alike: topTabTag is set and the page shows its
            // no-data view (failure) or no-network view (exception).
            onFailed { code, msg ->
                topTabTag = true
                CompareGoodsDetailFailureHandler(this@CompareGoodsDetailFragment)(code, msg)
            }
            onException { e ->
                topTabTag = true
                CompareGoodsDetailErrorHandler(this@CompareGoodsDetailFragment)(e)
            }
        }
        mViewModel?.get()?.detailSupplier?.observeState(this) {
            // The suppliers of the chosen SKU refresh the page; a failure only toasts.
            onSuccess(CompareGoodsDetailPopulateHandler(this@CompareGoodsDetailFragment))
            onFailed(CompareGoodsDetailFailToastHandler(this@CompareGoodsDetailFragment))
            onException(CompareGoodsDetailErrorToastHandler(this@CompareGoodsDetailFragment))
        }
        mViewModel?.get()?.detaliDplink?.observeState(this) {
            onSuccess(CompareGoodsDetailJumpHandler(this, this@CompareGoodsDetailFragment))
            // When the deep link cannot be fetched, falls back to the compare dialog with
            // compareReportTag set, then toasts.
            onFailed { code, msg ->
                compareReportTag = true
                this@CompareGoodsDetailFragment.initCompareDialogView()
                LoadFailToast(this@CompareGoodsDetailFragment)(code, msg)
            }
            onException { e ->
                compareReportTag = true
                this@CompareGoodsDetailFragment.initCompareDialogView()
                LoadErrorToast(this@CompareGoodsDetailFragment)(e)
            }
        }
        // true shows the dialog; false and null dismiss it. With no attached activity no dialog
        // can be created, and the value then changes nothing.
        mViewModel?.get()?.loadingLivedata?.observe(this) {
            if (dialog == null) {
                activity?.let { context ->
                    dialog =
                        DialogUtils.createLoadingDialog(context)
                }
            }
            if (it == true) {
                dialog?.show()
            } else {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Stages the style sheet's pick in tempSkuSave and leaves the committed skuId, styleId,
     * currentSku and skuDef as they are. changeCurrentSkuValue copies the pick over only when the
     * buy or confirm button is pressed, so a sheet closed any other way discards it.
     */
    private fun changeCurrentSkuSave(skuInfo: SkuInfo, def: String, styleId: String) {
        mViewModel?.get()?.tempSkuSave =
            TempSkuSave(

                skuId = skuInfo.id,
                styleId = styleId,
                skuDef = def,
                currentSku = skuInfo

            )

    }

    // 把临时保存的 sku 信息同步到 ViewModel
    private fun changeCurrentSkuValue() {
        val model = mViewModel?.get()
        val tempkSkuSave = model?.tempSkuSave
        if (!tempkSkuSave?.skuId.isNullOrEmpty()) {

            model?.skuId = tempkSkuSave?.skuId
        }
        if (!tempkSkuSave?.styleId.isNullOrEmpty()) {

            model?.styleId = tempkSkuSave?.styleId
        }
        if (tempkSkuSave?.currentSku != null) {

            model?.currentSku = tempkSkuSave?.currentSku
        }
        // A field is copied only when present, so an empty staged value keeps the committed one.
        // skuDef is a mutable builder, so it is cleared and refilled instead of replaced.
        if (!tempkSkuSave?.skuDef.isNullOrEmpty()) {


            model?.skuDef?.clear()
            model?.skuDef?.append(tempkSkuSave?.skuDef)
        }
    }

    /**
     * Clears the isCheck flag of every attribute in tempGoodInfo, then reruns initSkuData on it,
     * which marks only the current sku's values. This removes marks left by an earlier sheet.
     * tempGoodInfo and its properties must be set, or the !! reads throw.
     */
    private fun checkSkuData() {
        for (index in 0 until mViewModel?.get()?.tempGoodInfo?.properties!!.size) {
            for (i in 0 until mViewModel?.get()?.tempGoodInfo?.properties?.get(index)?.attrs!!.size) {
                mViewModel?.get()?.tempGoodInfo?.properties?.get(index)?.attrs!![i].isCheck = false
            }
        }
        initSkuData(mViewModel?.get()?.tempGoodInfo!!)
    }

    /**
     * Returns all three top tabs to the unselected look (hidden underline, normal weight, title
     * colour), so onScrollChange can then highlight exactly one of them.
     */
    private fun clearTypeFace() {
        mBinding?.dividerThree?.visibility = View.INVISIBLE
        mBinding?.dividerOne?.visibility = View.INVISIBLE
        mBinding?.dividerTwo?.visibility = View.INVISIBLE

        mBinding?.labelOneText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding?.labelOneText?.setTextColor(resources.getColor(R.color.detail_top_list_title))

        mBinding?.labelTwoText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding?.labelTwoText?.setTextColor(resources.getColor(R.color.detail_top_list_title))

        mBinding?.labelThreeText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding?.labelThreeText?.setTextColor(resources.getColor(R.color.detail_top_list_title))

    }

    /**
     * Opens the sheet fully expanded. skipCollapsed makes a downward drag hide it instead of
     * stopping at the peek height, and isHideable allows that hide. The content is added with the
     * given LayoutParams when there are any.
     */
    private fun createBottomSheetDialog(
        context: Context,
        viewContent: View,
        params: ViewGroup.LayoutParams? = null
    ): BottomSheetDialog {

        val mBottomSheetDialog = CompareBottomSheetDialog(context, this)
        mBottomSheetDialog.setDismissWithAnimation(true)
        val behavior = mBottomSheetDialog.behavior

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true

        if (params != null) {
            mBottomSheetDialog.setContentView(viewContent, params)
        } else {
            mBottomSheetDialog.setContentView(viewContent)
        }

        return mBottomSheetDialog
    }

    /**
     * A value of -1 means "leave unset" for size and colour. Since opaque white is the int -1,
     * that colour cannot be applied through this helper.
     */
    private fun createSpannable(
        text: String,
        textSize: Int = -1,
        textColor: Int = -1,
        isBold: Boolean = false,
        isStrike: Boolean = false
    ): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            // Every span covers the whole text. AbsoluteSizeSpan with one argument takes pixels,
            // which is why the callers pass getDimensionPixelSize values.
            if (textSize != -1) {
                setSpan(
                    AbsoluteSizeSpan(textSize),
                    0,
                    text.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            if (textColor != -1) {
                setSpan(
                    ForegroundColorSpan(textColor),
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            if (isBold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (isStrike) {
                setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * Requests the outbound link for a supplier. supplierName is stored first and also passed as
     * store. isBasicClick selects supplierSkuIdBasic (group 0's first supplier) instead of
     * supplierSkuId (the row that was tapped). Missing ids go as empty strings, serverType as 0,
     * and source is always 2. Nothing is requested without params or a view model.
     */
    internal fun enterPage(
        supplierName: String,
        isBasicClick: Boolean
    ) {

        val goodInfoBean = mParamsBean ?: return
        mViewModel?.get()?.supplierName = supplierName

        val modelValue = mViewModel?.get() ?: return

        modelValue.getDiscountDetailLink(
            goodId = goodInfoBean.searchBean.goodInfo?.basicInfo?.id ?: "",
            skuId = mViewModel?.get()?.skuId ?: "",
            supplierSkuId = if (isBasicClick) mViewModel?.get()?.supplierSkuIdBasic
                ?: "" else mViewModel?.get()?.supplierSkuId ?: "",
            store = mViewModel?.get()?.supplierName,
            source = 2,
            goodIdAb = if (mViewModel?.get()?.goodIdAb.isNullOrEmpty()) "" else mViewModel?.get()?.goodIdAb!!,
            serverType = goodInfoBean.searchBean.goodInfo?.basicInfo?.serverType ?: 0
        )
    }

    /**
     * Returns the height in pixels of the default display from Display.getSize, or -1 when the
     * window service is not a WindowManager. initCompareDialogView replaces any value of 0 or less
     * with its own fallback height.
     */
    internal fun getAppScreenHeight(context: Context): Int {
        var screenHeight = -1
        val wm = context.getSystemService(Context.WINDOW_SERVICE)
        if (wm is WindowManager) {
            val point = Point()
            val mDisplay = wm.defaultDisplay
            mDisplay.getSize(point)
            screenHeight = point.y
        }

        return screenHeight
    }

    /**
     * Builds a price as a small bold ¥, a large bold integer part and, when non-zero decimals
     * remain, a small bold fraction. Example: "129.50" splits into "129" and "50", and
     * replaceEndZero trims "50" to "5", giving ¥129.5. "129.00" gives ¥129 because the fraction
     * trims to nothing. A null price gives ¥ alone.
     */
    private fun getPriceSkuText(price: String?): SpannableStringBuilder {

        val stringBuilder = createSpannable(
            "¥",
            textSize = resources.getDimensionPixelSize(R.dimen.text_detail_mini),
            isBold = true
        )

        val tempPrice = price ?: ""
        val priceStr = tempPrice.split(".")
        var priceBefore = priceStr[0]
        var priceAfter = ""

        // Only a price with exactly one dot keeps its fraction. A string with two or more dots
        // shows just the part before the first dot.
        if (priceStr.size == 2) {
            priceAfter = replaceEndZero(priceStr[1])
        }

        stringBuilder.append(
            createSpannable(
                priceBefore, textSize = resources.getDimensionPixelSize(
                    R.dimen.text_detail_large
                ),
                isBold = true
            )
        )

        if (priceAfter.isNotEmpty()) {
            stringBuilder.append(
                createSpannable(
                    ".${priceAfter}", textSize = resources.getDimensionPixelSize(
                        R.dimen.text_detail_mini
                    ),
                    isBold = true
                )
            )
        }

        return stringBuilder
    }

    /**
     * Lays out the price like getPriceSkuText, then adds a small suffix label. When the price is
     * below the original price, it also writes the struck-through original price into
     * labelFiveText.
     */
    private fun getPriceText(context: Context, basicInfo: BasicInfo): SpannableStringBuilder {

        val stringBuilder = createSpannable(
            "¥", textSize = context.resources.getDimensionPixelSize(
                R.dimen.text_detail_mini
            ), isBold = true
        )

        val tempPrice = basicInfo.price ?: ""
        val priceStr = tempPrice.split(".")
        var priceBefore = priceStr[0]
        var priceAfter = ""

        if (priceStr.size == 2) {
            priceAfter = replaceEndZero(priceStr[1])
        }

        stringBuilder.append(
            createSpannable(
                priceBefore, textSize = context.resources.getDimensionPixelSize(
                    R.dimen.text_detail_large
                ), isBold = true
            )
        )

        if (priceAfter.isNotEmpty()) {
            stringBuilder.append(
                createSpannable(
                    ".${priceAfter}", textSize = context.resources.getDimensionPixelSize(
                        R.dimen.text_detail_mini
                    ), isBold = true
                )
            )
        }

        stringBuilder.append(
            createSpannable(
                " 到手价", textSize = context.resources.getDimensionPixelSize(
                    R.dimen.text_detail_mini
                )
            )
        )
        // A missing originalPrice becomes "0", which skips the comparison. Example: price "99"
        // against originalPrice "129" gives 99 < 129, so labelFiveText shows ¥129 struck through.
        // If the price is not lower, labelFiveText is left as it was. Non-numeric text makes
        // toFloat throw; the catch below keeps the price text that was built.
        val originalPrice = basicInfo.originalPrice ?: "0"
        try {
            if (tempPrice.isNotEmpty() && originalPrice.isNotEmpty() && originalPrice != "0") {
                if (tempPrice.toFloat() < originalPrice.toFloat()) {
                    stringBuilder.append(
                        createSpannable(
                            " ",
                            textSize = context.resources.getDimensionPixelSize(R.dimen.text_detail_lit)
                        )
                    )

                    mBinding?.labelFiveText?.text = "¥$originalPrice"
                    // This adds the strike-through flag to the flags already set on that paint.
                    mBinding?.labelFiveText?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                    mBinding?.labelFiveText?.setTextColor(resources.getColor(R.color.text_black_alpha_price))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stringBuilder
    }

    /**
     * Selected supplier group, or 0 when the view model is gone or holds no position.
     */
    private fun getSupplierPosition(): Int {
        return mViewModel?.get()?.supplierSelectPosition ?: 0
    }

    /**
     * Binds the first screen from a GoodInfo once initLocalData has filled the view model. It
     * shows the content, sizes the top bar, sets price, sales, title, selected spec, banner and
     * detail list, then fills the page list with group 0's suppliers and adds one head per group.
     * It reads bannerLists, detailList, supplierLists and skuDef as the earlier init steps left
     * them.
     */
    private fun inflateData(good: GoodInfo) {
        mBinding?.firstItemLayout?.visibility = View.VISIBLE
        mBinding?.loadingDataBinding?.rootLayout?.visibility = View.INVISIBLE

        measureTopView()
        mBinding?.let {
            it.tvPrice?.text = (getPriceText(it.rootLayout.context, good.basicInfo))
        }
        // The sales line is shown when either count is present, though getSalesTxt can still
        // return an empty string for counts under 10. When both are null, the line's visibility is
        // not changed here.
        if (good.basicInfo.saleNum != null || good.basicInfo.saleNumMonth != null) {
            mBinding?.tvSales?.visibility = View.VISIBLE
            mBinding?.tvSales?.text = (getSalesTxt(
                good.basicInfo?.saleNum,
                good.basicInfo?.saleNumMonth
            ))
            hideLastChildViewIfOverflow(
                mBinding?.constraintLayout,
                *arrayOf<View>(mBinding!!.tvPrice, mBinding!!.tvSales, mBinding!!.tvPriceMini)
            )
        }

        // Everything below needs arguments. Without them only the price and sales are bound.
        if (arguments != null) {
            val title: String
            //品牌logo
            if (good.basicInfo.icon.isNullOrEmpty()) {
                // Without a brand icon the title from the params is set as plain text. Otherwise
                // TextViewHelper gets the icon together with the title.
                mBinding?.countText?.text =
                    mParamsBean?.searchBean?.goodInfo?.basicInfo?.title ?: ""
            } else {
                mActivity?.get()?.let {
                    TextViewHelper.setLeftImage(
                        it,
                        good.basicInfo.icon,
                        mParamsBean?.searchBean?.goodInfo?.basicInfo?.title ?: "",
                        mBinding?.countText!!
                    )
                }
            }
            // skuDef is filled by initSkuData. While it is empty, the selected-spec line stays
            // blank.
            mBinding?.brandText?.text =
                if (mViewModel?.get()?.skuDef.isNullOrEmpty()) "" else "已选：${mViewModel?.get()?.skuDef}"
            // A new adapter is built each time, over a copy of bannerLists.
            // addBannerLifecycleObserver ties the banner to this fragment's lifecycle.
            imageAdapter = ImageAdapter(this, mViewModel?.get()?.bannerLists?.toMutableList())
            mBinding?.banner?.setAdapter(imageAdapter)?.addBannerLifecycleObserver(this)
            mBinding?.banner?.addOnPageChangeListener(Pagelistener())

            // The detail image list appears only when initDetailData added at least one image. It
            // uses a fixed-size vertical list with nested scrolling turned off, so the outer
            // NestedScrollView does all the scrolling.
            if ((mViewModel?.get()?.detailList?.size ?: 0) > 0) {
                mBinding?.thirdRowLayout?.visibility = View.VISIBLE
                mActivity?.get()?.let {
                    val layoutManager = LinearLayoutManager(it)
                    layoutManager.orientation = RecyclerView.VERTICAL
                    mBinding?.compareRecyclerView?.layoutManager = layoutManager
                }
                mBinding?.compareRecyclerView?.setHasFixedSize(true)
                mBinding?.compareRecyclerView?.isNestedScrollingEnabled = false
                mBinding?.compareRecyclerView?.adapter = mViewModel?.get()?.detailList?.let {
                    DetailInfoListAdapter(it)
                }
            } else {
                mBinding?.thirdRowLayout?.visibility = View.GONE
            }

            // The spec list gets its layout manager before the supplier check, so it has one even
            // when the method returns early below.
            mActivity?.get()?.let {
                val layoutManager = LinearLayoutManager(it)
                layoutManager.orientation = RecyclerView.VERTICAL
                mBinding?.specRecyclerView?.layoutManager = layoutManager
            }
            mBinding?.specRecyclerView?.setHasFixedSize(true)
            mBinding?.specRecyclerView?.isNestedScrollingEnabled = false
            val suppliers = mViewModel?.get()?.supplierLists
            // With no supplier groups the method stops here. No supplier adapter, heads or compare
            // sheet are set up, and the only action posted is a 200 ms delayed no-op runnable.
            if (suppliers.isNullOrEmpty()) {
                mBinding?.firstItemLayout?.postDelayed({
                }, 200)
                return
            }
            // The page list always starts from group 0 here. supplierChildLists is pointed at that
            // group so the buy listener and later refills read the same list.
            val supplier = suppliers[0]
            mViewModel?.get()?.supplierChildLists = supplier.suppliers
            title = mParamsBean?.searchBean?.goodInfo?.basicInfo?.title ?: ""
            supplierAdapter = SupplierAdapter(
                this,
                title,
                mViewModel?.get()?.supplierChildLists!!,
                0,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.id ?: ""
            )
            mBinding?.specRecyclerView?.adapter = supplierAdapter
            supplierAdapter?.addOnItemChildClickListener(
                R.id.tv_buy,
                SupplierBuyClickListener(this, 0)
            )

            /********** 以下为SupplierTitle适配 */
            mBinding?.contentLayout?.removeAllViews()
            val textTitleParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                )
            textTitleParams.setMargins(0, 0, 0, 0)
            // Inflates one head per group, showing its name and ¥ plus minPrice, and stores its
            // two TextViews in tvMap under the index. Heads are added only while the activity
            // reference is alive. Each head's click listener shows that group on the page.
            for (i in 0 until suppliers.size) {
                mActivity?.get()?.let {
                    val item = it.let { ctl ->
                        LayoutInflater.from(ctl)
                            .inflate(R.layout.item_supplier_head, null)
                    }
                    item.layoutParams = textTitleParams
                    val tvTitle = item.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                    val tvPrice = item.findViewById<TextView>(R.id.item_supplier_price)
                    val supplierInfo = suppliers[i]

                    tvTitle.apply {
                        text = supplierInfo?.name
                    }
                    tvPrice.text = "¥${supplierInfo?.minPrice}"
                    val childTvs = listOf(tvTitle, tvPrice)
                    tvMap[i.toString()] = childTvs
                    item.setOnClickListener(
                        SupplierItemClickListener2(
                            suppliers,
                            this,
                            i,
                            supplierInfo,
                            0
                        )
                    )
                    mBinding?.contentLayout?.addView(item)
                }
            }
            // Highlights the stored supplier position, which is 0 unless something chose another
            // group.
            setSupplierTitleColor(if (getSupplierPosition() != 0) getSupplierPosition() else 0)
            // The scroll to the selected head is posted with a 200 ms delay, so the new heads have
            // been laid out and report their window positions.
            mBinding?.contentLayout?.postDelayed(
                SupplierPositionRunnable(
                    this,
                    1
                ), 200
            )
            // If the params name a supplier, the compare sheet opens right away on the group with
            // that name.
            showSupplierDialog()
        }
    }

    private var descriptionText: TextView?=null

    private var heightStatu=true

    /**
     * Stores the banner materials, the base supplier name (source) and goodIdAb in the view model
     * and sets the counter to "1/N". When mats is null or empty nothing is stored, not even
     * source, skuId or goodIdAb. A non-empty skuId from the detail replaces the one
     * loadDetailResponse took from the params.
     */
    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    private fun initBannerBasicData(goodInfo: GoodInfo) {
        if (goodInfo.basicInfo.mats.isNullOrEmpty()) return
        mViewModel?.get()?.bannerLists = goodInfo.basicInfo.mats
        mBinding?.priceText?.text="1/" + mViewModel?.get()?.bannerLists!!.size.toString()
        mViewModel?.get()?.supplierBaseName = goodInfo.basicInfo.source
        if (!goodInfo.basicInfo.skuId.isNullOrEmpty()) mViewModel?.get()?.skuId = goodInfo.basicInfo.skuId
        mViewModel?.get()?.goodIdAb = goodInfo.basicInfo.goodIdAb
    }

    /**
     * 设置供应商标题颜色
     */
    private fun setSupplierTitleColor(from: Int) {
        // Stores from as the selected position, even when no heads exist. It then styles head from
        // in red, 14 dp, medium weight, and every other head in grey, 12 dp, regular. The check on
        // context returns before resources is read while the fragment is detached.
        if (context == null) return

        var salesTv1: TextView
        var salesTv2: TextView?
        val viewModel = mViewModel?.get() ?: return
        viewModel.supplierSelectPosition = from
        if (!tvMap.isNullOrEmpty()) {
            val tvSize = tvMap.size
            for (i in 0 until tvSize) {
                val tvBeans = tvMap[i.toString()]
                if (tvBeans != null && tvBeans.isNotEmpty()) {
                    salesTv1 = tvBeans[0]
                    salesTv2 = if (tvBeans.size > 1) tvBeans[1] else null
                    if (i == from) {
                        salesTv1.setTextColor(resources.getColor(R.color.text_red))
                        salesTv2?.setTextColor(resources.getColor(R.color.text_red))
                        salesTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        salesTv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

                        salesTv1.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        salesTv2?.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    } else {
                        salesTv1.setTextColor(resources.getColor(R.color.detail_sku_second_tv))
                        salesTv2?.setTextColor(resources.getColor(R.color.detail_sku_second_tv))
                        salesTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        salesTv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                        salesTv1.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        salesTv2?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                    }

                }
            }
        }

    }

    /**
     * 设置供应商标题颜色
     */
    private fun setSupplierChildTitleColor(from: Int) {
        // Applies the same styling to the heads in the compare sheet through tvChildMap. It also
        // writes supplierSelectPosition, so a tab tapped in the sheet becomes the group the page
        // shows once onCompareDialogDismiss runs.
        if (context == null) return

        var salesTv1: TextView
        var salesTv2: TextView?
        val viewModel = mViewModel?.get() ?: return
        viewModel.supplierSelectPosition = from
        val tvSize = tvChildMap.size
        for (i in 0 until tvSize) {
            val tvBeans = tvChildMap[i.toString()]
            if (tvBeans != null && tvBeans.isNotEmpty()) {
                salesTv1 = tvBeans[0]
                salesTv2 = if (tvBeans.size > 1) tvBeans[1] else null
                if (i == from) {
                    salesTv1.setTextColor(resources.getColor(R.color.text_red))
                    salesTv2?.setTextColor(resources.getColor(R.color.text_red))
                    salesTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    salesTv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

                    salesTv1.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    salesTv2?.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                } else {
                    salesTv1.setTextColor(resources.getColor(R.color.detail_sku_second_tv))
                    salesTv2?.setTextColor(resources.getColor(R.color.detail_sku_second_tv))
                    salesTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    salesTv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                    salesTv1.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                    salesTv2?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                }

            }
        }

    }



    /**
     * Taps within 500 ms of DoubleClickUtil.getLastTime() are ignored. The tab cases scroll to
     * offsets that refreshHeight stored; those !! reads throw if refreshHeight has not run.
     */
    override fun onClick(v: View?) {
        if(System.currentTimeMillis()-DoubleClickUtil.getLastTime()<500){
            return
        }

        when (v?.id) {
            // The activity is finished only while the weak reference is alive. The back report is
            // sent in both cases.
            R.id.discount_bt_back -> {
                if (mActivity?.get() != null) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    buttonEnum = ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

            // Scrolls to the banner's stored top offset and reports the first tab.
            R.id.rel_title_commodity -> {
                //商品
                mBinding?.scrollView?.smoothScrollTo(0, mViewModel?.get()?.discountDetailBannerHeight!!)
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    buttonEnum = ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMMODITY,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

            // Scrolls to the compare row's top minus 52 dp, the same margin onScrollChange adds.
            // Example: with the compare row at 1000 and 52 dp = 156 px, the target is 844. 844 +
            // 156 is not below 1000, so onScrollChange then highlights the second tab.
            R.id.rel_title_compare -> {
                mActivity?.get()?.let {
                    mBinding?.scrollView?.smoothScrollTo(
                        0,
                        mViewModel?.get()?.discountDetailCompareTitleHeight!! - DpTool.dp2px(52, it)
                    )
                }
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    buttonEnum = ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMPARE,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

            // Scrolls to the detail list's top minus 52 dp. This leaves scrollY + 52 dp equal to
            // the list's top, which makes onScrollChange highlight the third tab when there is no
            // bundled detailInfo.
            R.id.rel_title_details -> {
                mActivity?.get()?.let {
                    mBinding?.scrollView?.smoothScrollTo(
                        0,
                        mViewModel?.get()?.discountDetailListHeight!! - DpTool.dp2px(52, it)
                    )
                }
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    buttonEnum = ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_DETAIL,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }
        }
    }


    /**
     * Builds a new compare sheet on each call, with a head row of all supplier groups and a list
     * of the selected group's suppliers. It builds nothing when the activity, supplierLists, the
     * selected group or its suppliers are missing. The sheet is shown only if it is not showing
     * and dialogSupplierState is false. That flag is set on show and cleared by
     * onCompareDialogDismiss and onResume.
     */
    private fun initCompareDialogView() {
        mActivity?.get()?.let { activity ->
            val suppliers = mViewModel?.get()?.supplierLists ?: return

            val supplier = suppliers.getOrNull(getSupplierPosition()) ?: return
            val suppliersList = supplier.suppliers ?: return

            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_compare_content, null)
            val screenHeight = getAppScreenHeight(activity)

            // A view inflated with a null parent carries no LayoutParams. The sheet then gets full
            // width and the screen height, or the fixed fallback of 1680 px when
            // getAppScreenHeight returns 0 or less.
            var layoutParams = view?.layoutParams
            if (layoutParams == null) {
                val height = if (screenHeight <= 0) 1680 else screenHeight
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
            dialogSupplier = createBottomSheetDialog(activity, view, layoutParams)
            view.findViewById<TextView>(R.id.tv_close).setOnClickListener {
                onCompareCloseClick(it, this)
            }
            var layoutManager = LinearLayoutManager(activity)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            view.findViewById<RecyclerView?>(R.id.rv_main)?.apply {
                this.layoutManager=layoutManager
                this.setHasFixedSize(true);
                this.isNestedScrollingEnabled = false
            }

            // The sheet and the page share supplierChildLists. Opening the sheet points it at the
            // selected group, and the sheet's buy handler reads it by position.
            mViewModel?.get()?.supplierChildLists = suppliersList
            if (arguments != null) {
                supplierChildAdapter =SupplierAdapter(this,mParamsBean?.searchBean?.goodInfo?.basicInfo?.title?:"",suppliersList,
                    1,mParamsBean?.searchBean?.goodInfo?.basicInfo?.id?:"")
                view.findViewById<RecyclerView?>(R.id.rv_main)?.adapter = supplierChildAdapter
                // A buy tap within 500 ms of getLastTime() is ignored.
                supplierChildAdapter?.addOnItemChildClickListener(R.id.tv_buy) { adapter, view, position ->
                   if(System.currentTimeMillis()-DoubleClickUtil.getLastTime()<500){
                       return@addOnItemChildClickListener
                   }
                    // Buys from the suppliers the dialog shows, closes it and reports the tap.
                    onCompareBuyItemClick(adapter, view, position, this)
                }
            }

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
            )
            params.setMargins(0, 0, 0, 0)
            // The heads go into the newly inflated sheet view. tvChildMap is refilled under keys 0
            // to size - 1, so setSupplierChildTitleColor reaches exactly these heads.
            for (i in 0 until suppliers.size) {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_supplier_head, null)
                itemView.layoutParams = params
                val itemTitleView = itemView.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                val itemPriceView = itemView.findViewById<TextView>(R.id.item_supplier_price)
                val supp = suppliers[i]
                itemTitleView.setText(supp?.name)
                itemPriceView.setText("¥" + supp?.minPrice)
                val tvList=listOf<TextView>(itemTitleView,itemPriceView)
                tvChildMap.put(i.toString(),tvList)
                itemView.setOnClickListener {
                    // The tapped header becomes the highlighted one and the dialog's list shows
                    // its suppliers.
                    onCompareTabClick(i, supp, it, this)
                }
                view.findViewById<LinearLayout?>(R.id.discount_detail_supplier_head)?.addView(itemView)

            }
            // Highlights the group the page currently shows, so the sheet opens on the same
            // selection.
            setSupplierChildTitleColor(getSupplierPosition())
            dialogSupplier?.setOnShowListener {
                mViewModel?.get()?.dialogSupplierState = true
                onCompareDialogShow(it, this@CompareGoodsDetailFragment)
            }
           if (dialogSupplier?.isShowing?.not() == true&&mViewModel?.get()?.dialogSupplierState==false) {
                dialogSupplier?.show()
               mViewModel?.get()?.dialogSupplierState = true
            }
            val outCount = Ref.IntRef()
            // On close the page list goes back to the selected supplier; a drag-close is reported.
            dialogSupplier?.setOnDismissListener {
                onCompareDialogDismiss(suppliers.toMutableList(), this, outCount, it)
            }

            // Records the dragging state for the dismiss listener
            dialogSupplier?.behavior?.addBottomSheetCallback(CompareSheetCallback(outCount))

            // 设置bottomsheet可以滑动的范围
            mBinding?.contentLayout?.postDelayed({
                refreshHeight()
            }, 200)
        }
    }

    private fun initData() {
        loadDetailResponse()
    }

    /**
     * Rebuilds detailList from the type-0 detail materials, resizing each to the display width
     * minus 20 dp with its proportions kept. Example: 1080 px minus 60 px (20 dp at density 3)
     * gives 1020. Weight 750 and height 1500 give scale 0.5, so the image becomes weight 1020,
     * height 2040. The new sizes are written into the GoodInfo's own Mat objects. Nothing is added
     * while the activity reference is gone.
     */
    private fun initDetailData(goodInfo: GoodInfo?) {
        mViewModel?.get()?.detailList?.clear()
        mActivity?.get()?.let { context ->
            val displayWidth = resources.displayMetrics.widthPixels - DpTool.dp2px(20, context)
            val size = goodInfo?.basicInfo?.detail?.mats?.size ?: 0
            for (i in 0 until size) {
                if (goodInfo?.basicInfo?.detail?.mats?.get(i)?.type == 0) {
                    // Scale the image to the display width, keeping its aspect ratio
                    if (goodInfo.basicInfo?.detail?.mats?.get(i)?.weight != 0) {
                        val scale = goodInfo.basicInfo?.detail?.mats?.get(i)?.weight!!
                            .toFloat() / goodInfo.basicInfo?.detail?.mats?.get(i)?.height!!.toFloat()
                        goodInfo.basicInfo?.detail?.mats?.get(i)?.height = (displayWidth / scale).toInt()
                        goodInfo.basicInfo?.detail?.mats?.get(i)?.weight = displayWidth
                    }
                    mViewModel?.get()?.detailList?.add(goodInfo.basicInfo?.detail?.mats?.get(i)!!)
                }
            }
        }
    }

    /**
     * The order matters. initBannerBasicData sets skuId before initSkuData looks for the current
     * sku, and inflateData reads the banner, supplier, detail and skuDef state the earlier steps
     * fill. isAutoShow, used for bundled detail, skips supplier data and hides the compare row, so
     * inflateData then stops before the heads.
     */
    fun initLocalData(goodInfo: GoodInfo, isAutoShow: Boolean = false) {
        initBannerBasicData(goodInfo)
        if (!isAutoShow) {
            initSupplierData(goodInfo) // 供应商数据
        } else {
            mBinding?.secondRowLayout?.visibility = View.GONE
        }
        initDetailData(goodInfo) // 详情大图数据
        initSkuData(goodInfo)
        // 属性信息插入
        inflateData(goodInfo)

        // 注册快速点击连续点击
        setFastClick()

    }

    /**
     * These helpers take the fragment as a parameter so that listener objects and lambdas can call
     * them. They read the fragment's private state directly.
     */
    companion object {

        /**
         * Supplier head tap handed on by DispatchClickListener: shows that supplier group.
         */
        @JvmStatic
        fun onCompareSupplierClick(fragment: CompareGoodsDetailFragment, position: Int, supplierInfo: SupplierInfo, view: View) =
            fragment.resetSupplierTabClick(fragment, position, supplierInfo, view)

        /**
         * Back button of the loading, no-data and no-network views, handed on by ClickRouter.
         */
        fun onMeasureBackBottomClick(fragment: CompareGoodsDetailFragment, v: View) {
            if (null != fragment.mActivity?.get()) {
                fragment.requireActivity().finish()
            }
            ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.SHOPSDK_DETAIL_GOBACK, null, null,
                fragment.currentPageId, fragment.frompageId, fragment.tabIdbottom)
        }

        /**
         * Brings the page in line with the closing compare sheet. The selected group's head is
         * highlighted, the head row scrolls to it after 200 ms, and the page list shows that
         * group's suppliers. With an empty list or an out-of-range position nothing happens,
         * including the reset of dialogSupplierState. The drag-close report is sent only if the
         * callback last recorded STATE_DRAGGING.
         */
        private fun onCompareDialogDismiss(
            supplierLists: MutableList<SupplierInfo>,
            fragment: CompareGoodsDetailFragment,
            oldstate: Ref.IntRef, di: DialogInterface
        ) {
            if (supplierLists.isNotEmpty() && fragment.getSupplierPosition() < supplierLists.size) {
                fragment.setSupplierTitleColor(fragment.getSupplierPosition())
                fragment.mBinding?.contentLayout?.postDelayed(
                    { scrollToSupplierPosition(fragment) }, 200
                )
                fragment.mViewModel?.get()?.supplierChildLists = supplierLists[fragment.getSupplierPosition()]?.suppliers
                fragment.mViewModel?.get()?.supplierChildLists?.let { supplierChildLists ->
                    fragment.supplierAdapter?.items = supplierChildLists
                }
                fragment.supplierAdapter?.notifyDataSetChanged()
                // 点击下拉上绘事件
                if (BottomSheetBehavior.STATE_DRAGGING == oldstate.element) {
                    ReportManagerImpl.reportFunctionClick(
                        PageTypeSDk.DETAIL,
                        ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE_DRAG,
                        pageId = fragment.currentPageId,
                        fromPageId = fragment.frompageId,
                        tabId = fragment.tabIdbottom)
                }
                fragment.mViewModel?.get()?.dialogSupplierState = false
            }
        }

        /**
         * Reports the compare sheet as its own page view, with the detail page as the source page
         * and the goods id.
         */
        private fun onCompareDialogShow(di: DialogInterface,  fragment: CompareGoodsDetailFragment) {
            ReportManagerImpl.reportParsePage(PageTypeEnum.PG_GOOD_DETAIL_COMPARE_DIALOG.pageId,
                fragment.pageType()?.pageId,
                gooId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.id)
        }

        /**
         * Besides refilling the sheet's list, this writes supplierChildLists, which the page list
         * is refilled from when the sheet closes. It reports the tab with the group's name.
         */
        private fun onCompareTabClick(i: Int, supplierInfoItem: SupplierInfo, view: View,  fragment: CompareGoodsDetailFragment) {
            fragment.setSupplierChildTitleColor(i)
            fragment.mViewModel?.get()?.supplierChildLists = supplierInfoItem.suppliers
            fragment.mViewModel?.get()?.supplierChildLists?.let { supplierChildLists ->
                fragment.supplierChildAdapter?.items = supplierChildLists
            }
            fragment.supplierChildAdapter?.notifyDataSetChanged()
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB, tabName = supplierInfoItem.name,
                pageId = fragment.currentPageId, fromPageId = fragment.frompageId,
                tabId = fragment.tabIdbottom
            )
        }

        /**
         * Positions past the end of supplierChildLists are ignored. The row's supplierSkuId is
         * stored before enterPage so that the link request, with isBasicClick false, uses it. The
         * sheet is then cancelled and the buy is reported with the row's source and price.
         */
        private fun onCompareBuyItemClick( adapter: BaseQuickAdapter<*, *>,  view: View, i: Int, fragment: CompareGoodsDetailFragment) {
            val lists = fragment.mViewModel?.get()?.supplierChildLists
            if (!lists.isNullOrEmpty()) {
                if (i >= lists.size) return

                fragment.mViewModel?.get()?.supplierSkuId = lists[i].supplierSkuId
                val sourceStr = lists[i].source
                fragment.enterPage(sourceStr, false)
                // 埋点
                fragment.dialogSupplier?.cancel()
                ReportManagerImpl.reportGoodClick(
                    TrackData(
                        pageType = PageTypeSDk.DETAIL.toString(),
                        click_type = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_BUY,
                        gId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                        position = i,
                        provider = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString(),
                        skuId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                        rootCategoryId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.rootCategoryId,
                        childCategoryId = fragment.childCategoryId,
                        source = sourceStr,
                        surplierSkuid = fragment.mViewModel?.get()?.supplierSkuId,
                        supplierInfoBean = SupplierInfoBean(
                            sourceStr,
                            lists[i]?.basicInfo?.price
                        ),
                        shopName = fragment.mViewModel?.get()?.supplierName),
                    PageTypeSDk.DETAIL,
                    pageId = fragment.currentPageId,
                    fromPageId = fragment.frompageId,
                    tabId = fragment.tabIdbottom
                )

            }
        }

        /**
         * Dismisses rather than cancels, so the cancel path is not used. The dismiss listener
         * still syncs the page, and the close tap is reported.
         */
        private fun onCompareCloseClick( view: View, fragment: CompareGoodsDetailFragment) {
            fragment.dialogSupplier?.dismiss()

            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE,
                pageId = fragment.currentPageId,
                fromPageId = fragment.frompageId, tabId = fragment.tabIdbottom
            )
        }

        /**
         * Scrolls the head row inside a given sheet view (hz_scroll) to the selected group.
         */
        private fun onSupplierHeadLayoutScroll( view: View,  fragment: CompareGoodsDetailFragment) {
            fragment.scrollToIndex(
                fragment.getSupplierPosition(), view.findViewById(R.id.hz_scroll),
                view.findViewById(R.id.discount_detail_supplier_head)
            )
        }

        /**
         * Scrolls the page's own head row to the selected group. It is used after the compare
         * sheet closes and from SupplierPositionRunnable.
         */
        private fun scrollToSupplierPosition(fragment: CompareGoodsDetailFragment) {
            fragment.scrollToIndex(
                fragment.getSupplierPosition(),
                fragment.mBinding?.horizontalScrollView,
                fragment.mBinding?.contentLayout
            )
        }



        /**
         * Reports the style sheet as a page view, with the detail page as the source page and the
         * goods id.
         */
        private fun CompareGoodsDetailFragment.onSkuDialogShown() =
            ReportManagerImpl.reportParsePage(
                PageTypeEnum.PG_GOOD_DETAIL_SKU_SEL_DIALOG.pageId,
                this.pageType()?.pageId,
                null,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                null,
                null
            )

        private fun onSkuDialogClose(dialog: BottomSheetDialog, fragment: CompareGoodsDetailFragment, view: View) {
            dialog.dismiss()
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE, pageId = fragment.currentPageId, fromPageId = fragment.frompageId, tabId = fragment.tabIdbottom)
        }

        /**
         * Commits the staged pick. When skuId and supplierBaseName are both set, it requests
         * suppliers for the pick, with an empty styleId if none is set, and reports the buy.
         * cancel() also fires DialogCancelListener, which reports a drag-close only if the sheet
         * was last seen dragging.
         */
        private fun onSkuBuyClick(dialog: BottomSheetDialog, fragment: CompareGoodsDetailFragment, view: View) {
            dialog.cancel()
            fragment.changeCurrentSkuValue()
            if (!fragment.mViewModel?.get()?.skuId.isNullOrEmpty() && !fragment.mViewModel?.get()?.supplierBaseName.isNullOrEmpty()) {
                fragment.isBeforeRequestGoodIdAb = true
                fragment.requestSupplier(fragment.mViewModel?.get()?.skuId!!,
                    if (fragment.mViewModel?.get()?.styleId.isNullOrEmpty()) "" else fragment.mViewModel?.get()?.styleId!!,
                    fragment.mViewModel?.get()?.supplierBaseName!!)
                ReportManagerImpl.reportGoodClick(
                    TrackData(
                        pageType =  PageTypeSDk.DETAIL.toString(),
                        click_type = ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_BUY,
                        skuId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId ,
                        gId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.id ,
                        rootCategoryId = fragment.categoryId,
                        childCategoryId = fragment.childCategoryId,
                        surplierSkuid = fragment.mViewModel?.get()?.supplierSkuId,
                        shopName = fragment.mViewModel?.get()?.supplierName,
                        provider = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString()
                    ),
                    PageTypeSDk.DETAIL,fragment.currentPageId, fragment.frompageId,fragment.tabIdbottom
                )
            }
        }

        /**
         * Makes a request only when a pick is staged and skuId, styleId and supplierBaseName are
         * set; those values are checked before the pick is committed. The sheet is dismissed and
         * the tap reported in every case. dismiss() does not fire the cancel listener.
         */
        private fun onSkuDialogClick(fragment: CompareGoodsDetailFragment, dialog: BottomSheetDialog, view: View) {
            if (!fragment.mViewModel?.get()?.tempSkuSave?.skuId.isNullOrEmpty() && !fragment.mViewModel?.get()?.supplierBaseName.isNullOrEmpty() && !fragment.mViewModel?.get()?.skuId.isNullOrEmpty() && !fragment.mViewModel?.get()?.styleId.isNullOrEmpty()) {
                fragment.changeCurrentSkuValue()
                fragment.isBeforeRequestGoodIdAb = false
                fragment.requestSupplier(fragment.mViewModel?.get()?.skuId!!, fragment.mViewModel?.get()?.styleId!!, fragment.mViewModel?.get()?.supplierBaseName!!)
            }
            dialog.dismiss()
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_SURE, pageId = fragment.currentPageId, fromPageId = fragment.frompageId, tabId = fragment.tabIdbottom)
        }

        /**
         * Runs for every cancel of the style sheet: back key, tap outside, drag-hide, or the buy
         * button's cancel().
         */
        private fun onSkuDialogCancel(oldState: Ref.IntRef, fragment: CompareGoodsDetailFragment, di: DialogInterface) {
            // 1: the sheet was being dragged when it got cancelled
            if (oldState.element == BottomSheetBehavior.STATE_DRAGGING) {
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE_DRAG, pageId = fragment.currentPageId, fromPageId = fragment.frompageId, tabId = fragment.tabIdbottom)
            }
        }
    }

    private lateinit var mSkuAttrAdapter: SkuSelectAdapter

    /**
     * Derives the style-sheet state from a GoodInfo. A sku's dict holds one value per property,
     * joined by "_". Example: skuId s2 with dict "Red_L", and properties Colour [Red, Blue] and
     * Size [M, L]. Red and L are checked, styleId becomes Red's id, skuDef becomes "Colour【Red】
     * Size【L】  ", and skuListsCurrent holds every sku whose dict contains Red.
     */
    private fun initSkuData(data: GoodInfo) {
        mBinding?.let { mVb ->
            mViewModel?.get()?.tempGoodInfo = data
            // Without skus or properties the page switches to the no-data view and hides the spec
            // row, and nothing else is derived.
            if (data.skuInfos.isNullOrEmpty() || data.properties.isNullOrEmpty()) {
                mVb.noDataBinding?.rootLayout?.visibility = View.VISIBLE
                mVb.noNetBinding?.rootLayout?.visibility = View.GONE
                mVb.firstItemLayout?.visibility = View.GONE
                mVb.loadingDataBinding?.rootLayout?.visibility = View.GONE
                mVb.fourthRowLayout?.visibility = View.GONE
                return
            }
            mVb.fourthRowLayout?.visibility = View.VISIBLE
            mViewModel?.get()?.skuListsAll = data.skuInfos
            mViewModel?.get()?.propertiesAll = data.properties
            // Find the SKU whose id matches the selected sku id
            var index = -1
            for (i in 0 until mViewModel?.get()?.skuListsAll?.size!!) {
                if (mViewModel?.get()?.skuListsAll?.get(i)?.id == mViewModel?.get()?.skuId) {
                    index = i
                    break
                }
            }
            // When no sku matches skuId, skuDef, styleId, currentSku and the check marks all keep
            // what an earlier run left.
            if (index < 0) {
                return
            }
            val currentSkuItem = mViewModel?.get()?.skuListsAll?.get(index)?.dict.toString()
            mViewModel?.get()?.currentSku = mViewModel?.get()?.skuListsAll?.get(index)
            // toString() on a null dict gives the text "null", so this check stops only an empty
            // dict.
            if (currentSkuItem.isEmpty()) {
                return
            }
            val attrStr = currentSkuItem.split("_")[0]
            // Collect the SKUs that share the first attribute value
            mViewModel?.get()?.skuListsCurrent?.clear()
            for (i in 0 until mViewModel?.get()?.skuListsAll?.size!!) {
                val dictValues = mViewModel?.get()?.skuListsAll?.get(i)?.dict?.split("_")
                // contains matches attrStr in any slot of the split dict, not only slot 0. Matches
                // are appended to skuListsCurrent, which is emptied just before this loop.
                if (dictValues!!.contains(attrStr)) {
                    mViewModel?.get()?.skuListsCurrent?.add(mViewModel?.get()?.skuListsAll?.get(i)!!)
                }
            }
            mViewModel?.get()?.skuDef?.clear()
            // Each property is compared with every dict value, not just the one in its own slot. A
            // value that appears under two properties is therefore checked in both, and only
            // property 0 sets styleId.
            for (i in 0 until data.properties?.size!!) {
                for (j in currentSkuItem.split("_").indices) {
                    for (k in 0 until data.properties?.get(i)?.attrs?.size!!) {
                        if (data.properties?.get(i)?.attrs?.get(k)?.value == currentSkuItem.split(
                                "_"
                            )[j]
                        ) {
                            if (i == 0) {
                                mViewModel?.get()?.styleId = data.properties?.get(i)?.attrs?.get(k)?.id
                            }
                            data.properties?.get(i)?.attrs?.get(k)?.isCheck = true
                            mViewModel?.get()?.skuDef?.append(data.properties?.get(i)?.name.toString() + "【" + currentSkuItem.split("_")[j] + "】  ")
                        }
                    }
                }
            }
            // runCatching swallows any exception. If the dict has more slots than there are
            // properties, or a sku in skuListsCurrent has a shorter dict, the build stops part-way
            // and propertiesCurrent keeps only the entries added so far.
            runCatching {
                mViewModel?.get()?.propertiesCurrent?.clear()
                for (index1 in currentSkuItem.split("_").indices) { //有几个属性
                    if (index1 == 0) {
                        mViewModel?.get()?.propertiesCurrent?.add(data.properties?.get(0)!!)
                    } else {
                        // For a later property, each sku in skuListsCurrent adds one Attr holding
                        // its value in that slot, checked when it equals the current sku's value.
                        // Duplicates are not merged. Example: current "Red_L" and skus "Red_M",
                        // "Red_L" give [M unchecked, L checked].
                        val list = mutableListOf<Attr>()
                        for (j in mViewModel?.get()?.skuListsCurrent!!.indices) { //可选情况
                            if (currentSkuItem.split("_")[index1] == mViewModel?.get()?.skuListsCurrent?.get(j)?.dict?.split(
                                    "_"
                                )?.get(index1)
                            ) {
                                list.add(
                                    Attr(
                                        mViewModel?.get()?.skuListsCurrent?.get(j)?.dict?.split("_")!![index1],
                                        null,
                                        true,
                                        ""
                                    )
                                )
                            } else {
                                list.add(
                                    Attr(
                                        mViewModel?.get()?.skuListsCurrent?.get(j)?.dict?.split("_")!![index1],
                                        null,
                                        false,
                                        ""
                                    )
                                )
                            }
                        }
                        mViewModel?.get()?.propertiesCurrent?.add(
                            Property(
                                "",
                                data.properties?.get(index1)?.name!!,
                                list.toList(),
                                0
                            )
                        )
                    }
                }
            }
        }
    }





    /**
     * Builds and shows a new style sheet on each call. It needs skuListsAll and currentSku and
     * returns silently without them. It first runs checkSkuData so only the current sku's values
     * are marked. The header shows the current price, the selected text and the first image. The
     * adapter gets all skus, the matching subset, the derived properties and styleId, and sends
     * picks back through changeCurrentSku.
     */
    private fun initSkuDialogView() {

        val lists = mViewModel?.get()?.skuListsAll
        val basicInfo = mViewModel?.get()?.currentSku
        if (lists.isNullOrEmpty() || basicInfo == null) {
            return
        }
        checkSkuData()
        mActivity?.get()?.let {
            viewSku = LayoutInflater.from(it).inflate(R.layout.dialog_sku_content, null)
        }

        // Falls back to MATCH_PARENT in both directions, since a root inflated with a null parent
        // carries no LayoutParams.
        val params = viewSku?.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        viewSku?.let {
            mActivity?.get()?.let { activity ->
                dialogSku = createBottomSheetDialog(activity, it, params)
                val manager = LinearLayoutManager(activity)
                manager.orientation = RecyclerView.VERTICAL
                it.findViewById<RecyclerView>(R.id.rv_main)?.layoutManager = manager
            }
            it.findViewById<RecyclerView>(R.id.rv_main)?.setHasFixedSize(true)
            it.findViewById<RecyclerView>(R.id.rv_main)?.isNestedScrollingEnabled = false
            it.findViewById<TextView>(R.id.tv_price)?.apply {
                // A null or empty price is passed as an empty string, which getPriceSkuText shows
                // as ¥ alone.
                text = getPriceSkuText(mViewModel?.get()?.currentSku?.basicInfo?.price.let{
                    if(it.isNullOrEmpty()){
                        ""
                    }else{
                        mViewModel?.get()?.currentSku?.basicInfo?.price!!
                    }
                })
            }
            it.findViewById<TextView>(R.id.tv_detail_title)?.apply {
                text = "已选：${mViewModel?.get()?.skuDef}"
            }
            // Only the first image in mats is loaded; a missing or empty list gives a null URL.
            Glide.with(this).load(mViewModel?.get()?.currentSku?.basicInfo?.mats?.firstOrNull()?.url)
                .transform(RoundedCorners(20)).into(it.findViewById<ImageView>(R.id.img_photo)!!)

            // These !! reads need the lists that initSkuData fills; checkSkuData above has just
            // rerun it on tempGoodInfo.
            val currentSkuList = mViewModel?.get()?.skuListsCurrent!!
            val propertiesBasic = mViewModel?.get()?.propertiesCurrent!!
            val styleId = mViewModel?.get()?.styleId.let {
                if (it.isNullOrEmpty()) {
                    ""
                } else {
                    mViewModel?.get()?.styleId!!
                }
            }
            val skuDialogAdapter =
                SkuSelectAdapter(lists.toMutableList(), currentSkuList, propertiesBasic, basicInfo, styleId)
            skuDialogAdapter.setCallBack(this)
            it.findViewById<RecyclerView>(R.id.rv_main)?.adapter = skuDialogAdapter
            val listener = DialogInterface.OnShowListener {
                onSkuDialogShown()
            }
            dialogSku?.setOnShowListener(listener)
            dialogSku?.show()
            dialogSku?.let { dialog ->
                it.let { skuView -> setSkuLisener(skuView, dialog) }
            }
        }
    }

    /**
     * With no supplier groups the compare row and thirdItemLayout are hidden. supplierLists is set
     * only when group 0 has suppliers. supplierSkuIdBasic, which enterPage uses for base clicks,
     * then becomes group 0's first supplier. Groups whose first entry is empty leave the earlier
     * state as it was.
     */
    private fun initSupplierData(info: GoodInfo) {
        val viewModel = mViewModel?.get() ?: return
        if (info.supplierInfos.isNullOrEmpty()) {
            mBinding?.apply {
                secondRowLayout.visibility = View.GONE
                thirdItemLayout.visibility = View.GONE
            }

        } else if (!info.supplierInfos?.get(0)?.suppliers.isNullOrEmpty()) {
            viewModel.supplierLists = info.supplierInfos
            viewModel.supplierSkuIdBasic = info.supplierInfos?.get(0)?.suppliers?.get(0)?.supplierSkuId
        }
    }

    /**
     * Starts in the loading state with the content invisible, so inflateData or the no-data paths
     * must switch it over. It also reads the page ids the reports use. mParamsBean is still null
     * on the first run here, so loadDetailResponse sets the platform type again.
     */
    private fun initView() {
        mBinding?.apply {
            firstItemLayout.visibility = View.INVISIBLE
            loadingDataBinding.rootLayout.visibility = View.VISIBLE
            noDataBinding.rootLayout.visibility = View.GONE
            noNetBinding.rootLayout.visibility = View.GONE
        }
        activity?.window?.navigationBarColor = resources.getColor(R.color.white)

        measureBackView()

        // A host that is not a BaseActivity leaves the source page id and bottom tab id null.
        val baseActivity = requireActivity() as? BaseActivity<*>
        frompageId = baseActivity?.fromSpageId //页面参数
        tabIdbottom = baseActivity?.tabIdBottom //页面参数
        currentPageId = pageType()?.pageId  //页面参数
        ReportManager.platformType = mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString()

    }

    /**
     * Reads the params, stores skuId and the category ids, and picks how to fill the page. Bundled
     * detailInfo is rendered at once with isAutoShow true. A missing goods id shows the no-data
     * view. Otherwise the view model's loadDetailData is called with the basic fields. The refresh
     * buttons call this method again.
     */
    private fun loadDetailResponse() {
        if (arguments != null) {
            // Android 13 (TIRAMISU) and later use the typed getSerializable. In both branches the
            // cast is non-null, so the argument must be present and of this type.
            mParamsBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("detail_params", CompareDetailParamsBean::class.java) as CompareDetailParamsBean
            } else {
                arguments?.getSerializable("detail_params") as CompareDetailParamsBean
            }
            val id = mParamsBean!!.searchBean.goodInfo?.basicInfo?.id
            val skuId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.skuId
            categoryId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.rootCategoryId
            childCategoryId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.childCategoryId
            ReportManager.platformType = mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString()
            val source = mParamsBean!!.searchBean.goodInfo?.basicInfo?.source
            val title = mParamsBean!!.searchBean.goodInfo?.basicInfo?.title
            val price = mParamsBean!!.searchBean.goodInfo?.basicInfo?.price
            val styleId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.styleId
            mViewModel?.get()?.skuId = skuId
            if (mParamsBean!!.searchBean.detailInfo != null) {
                // 已加载应用信息，展示首屏数据
                if ((mParamsBean!!.searchBean.detailInfo != null)) {
                    initLocalData(mParamsBean!!.searchBean.detailInfo!!, true)
                } else {
                    mBinding?.firstItemLayout?.visibility = View.GONE
                    mBinding?.noDataBinding?.root?.visibility = View.VISIBLE
                    mBinding?.noNetBinding?.root?.visibility = View.GONE
                    mBinding?.loadingDataBinding?.root?.visibility = View.GONE
                }
            } else {
                if (id.isNullOrEmpty()){
                    mBinding?.firstItemLayout?.visibility = View.GONE
                    mBinding?.noDataBinding?.root?.visibility = View.VISIBLE
                    mBinding?.noNetBinding?.root?.visibility = View.GONE
                    mBinding?.loadingDataBinding?.root?.visibility = View.GONE
                }else{
                    mViewModel?.get()?.loadDetailData(title,id,skuId,styleId,categoryId,childCategoryId,source,price,mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType?: 0,
                        mParamsBean?.searchBean?.goodInfo?.basicInfo?.supplierSkuId?: ""
                    )
                }
            }

        }
    }

    /**
     * Puts the back icon of the loading, no-data and no-network views 12 dp from the left and 10
     * dp below the status bar, and wires their back and refresh buttons. One LayoutParams object
     * is shared by all three icons. Without an activity the margins stay 0.
     */
    private fun measureBackView() {
        if (mBinding != null) {
            val backLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val activity = mActivity?.get()
            if (null != activity) {
                val margin12 = DpTool.dp2px(12, activity)
                val margin10 = DpTool.dp2px(10, activity)
                val statusHeight = StatusBarUtils.getStatusBarHeight()
                val top = statusHeight + margin10
                backLayoutParams.setMargins(margin12, top, 0, 0)
            }

            mBinding?.loadingDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.layoutParams = backLayoutParams
            mBinding?.loadingDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.setOnClickListener { v ->
                if (null != mActivity?.get()) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    null,
                    null,
                    currentPageId,
                    frompageId,
                    tabIdbottom
                )
            }


            mBinding?.noDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.layoutParams = backLayoutParams
            mBinding?.noDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.setOnClickListener {
                if (null != mActivity?.get()) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    null,
                    null,
                    currentPageId,
                    frompageId,
                    tabIdbottom
                )
            }
            // Refresh reloads when the network is available. Otherwise it opens the system
            // Settings screen in a new task.
            mBinding?.noDataBinding?.rootLayout?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
                val context = mActivity?.get()
                if (null != context) {
                    if (NetWorkUtils.isNetWorkAvailable(context)) {
                        loadDetailResponse()
                    } else {
                        val goSetting = Intent(Settings.ACTION_SETTINGS)
                        goSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(goSetting)
                    }
                }
            }


            mBinding?.noNetBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.layoutParams = backLayoutParams
            mBinding?.noNetBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.setOnClickListener { v ->
                if (null != mActivity?.get()) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    null,
                    null,
                    currentPageId,
                    frompageId,
                    tabIdbottom
                )
            }


            mBinding?.noNetBinding?.rootLayout?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
                val context = mActivity?.get()
                if (null != context) {
                    if (NetWorkUtils.isNetWorkAvailable(context)) {
                        loadDetailResponse()
                    } else {
                        val goSetting = Intent(Settings.ACTION_SETTINGS)
                        goSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(goSetting)
                    }
                }
            }
        }
    }

    /**
     * Fixes the top bar at 92.5 dp, places its back icon with the same margins measureBackView
     * uses, stores the section offsets through refreshHeight and makes the status bar transparent.
     * inflateData calls it after making the content visible, which refreshHeight requires.
     */
    private fun measureTopView() {
        val activity = mActivity?.get()
        if (null != activity) {
            val firstTitleLayoutHeight = DpTool.dp2px(92.5f, activity).toInt()
            val firstLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstTitleLayoutHeight)
            val backLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin12 = DpTool.dp2px(12, activity)
            val margin10 = DpTool.dp2px(10, activity)
            val statusHeight = StatusBarUtils.getStatusBarHeight()
            val top = statusHeight + margin10
            backLayoutParams.setMargins(margin12, top, 0, 0)
            mBinding?.firstRowLayout?.layoutParams = firstLayoutParams
            mBinding?.imageView?.setLayoutParams(backLayoutParams)
            refreshHeight()

            // 设置状态栏颜色
            StatusBarUtils.transparentStatusBarBottomWhite(activity)

        }
    }

    /**
     * 重新计算布局高度
     */
    private fun refreshHeight() {
        // Stores the top offsets of the banner, compare row, params row and detail list. onClick
        // scrolls to them and onScrollChange compares against them. It returns early when the
        // fragment is detached, has no arguments or no binding, or the content is not visible.
        if (!isAdded || arguments == null) return

        if (mBinding == null) return
        if (mBinding?.firstItemLayout?.visibility != View.VISIBLE) return
        mViewModel?.get()?.discountDetailBannerHeight = mBinding?.banner?.top!!
        mViewModel?.get()
            ?.discountDetailCompareTitleHeight = mBinding?.secondRowLayout?.top!!
        mViewModel?.get()?.llDiscountDetailParamsTitle = mBinding?.fourthRowLayout?.top!!
        mViewModel?.get()?.discountDetailListHeight = mBinding?.thirdRowLayout?.top!!
    }

    /**
     * 去除尾部的0
     */
    private fun replaceEndZero(value: String): String {
        // Strips every trailing "0": "50" gives "5", while "00" and "0" give "". Callers apply it
        // only to the part after the dot, where trailing zeros do not change the value.
        var value = value
        while (value.endsWith("0")) {
            value = value.substring(0, value.length - 1)
        }
        return value
    }

    /**
     * 请求供应商信息
     */
    private fun requestSupplier(skuId: String?, styleId: String?, supplierName: String?) {
        // Asks the view model for the supplier groups of a sku. The goods id, root category and
        // server type come from the params, and anything missing is sent as an empty string or 0.
        if (mParamsBean == null) return
        val model = mViewModel?.get() ?: return
        val goodInfo = mParamsBean!!.searchBean.goodInfo
        val goodsId = goodInfo?.basicInfo?.id ?: ""
        val rootCategoryId: String = goodInfo?.basicInfo?.rootCategoryId ?: ""
        val serverType: Int = goodInfo?.basicInfo?.serverType ?: 0

        // 请求接口
        model.getSupplierData(
            goodsId,
            skuId ?: "",
            styleId ?: "",
            rootCategoryId,
            supplierName ?: "",
            serverType
        )
    }

    /**
     * 刷新banner
     */
    fun resetBanner(mats: List<Mat>?) {
        // Replaces the banner only for a non-empty list and resets the counter to "1/N". The page
        // listener added in inflateData keeps updating that counter.
        if (mats != null && mats.isNotEmpty()) {
            mViewModel?.get()?.bannerLists = mats
            mBinding?.priceText?.text = "1/" + mViewModel?.get()?.bannerLists!!.size
            imageAdapter = ImageAdapter(this, mViewModel?.get()?.bannerLists?.toMutableList())
            mBinding?.banner?.setAdapter(imageAdapter)?.addBannerLifecycleObserver(this)
        }
    }

    /**
     * 页面第一栏视图数据展示
     */
    fun resetBasic(skuId: String, url: String? = "", basicInfo: BasicInfo) {
        // Rebinds the first block after a sku change. The price comes from currentSku's basic info
        // when it has an originalPrice, and otherwise from the passed basicInfo. Unlike
        // inflateData, this hides the sales line when both counts are null.
        mViewModel?.get()?.skuId = skuId

        // 划线价
        if (mViewModel?.get()?.currentSku?.basicInfo?.originalPrice.isNullOrEmpty()) {
            mBinding?.tvPrice?.text = getPriceText(mBinding?.rootLayout?.context!!, basicInfo)
        } else {
            mBinding?.tvPrice?.text =
                getPriceText(mBinding?.rootLayout?.context!!, mViewModel?.get()?.currentSku?.basicInfo!!)
        }


        // 销量信息, 默认，月销售，总销售
        if (basicInfo.saleNum == null && basicInfo.saleNumMonth == null) {
            mBinding?.tvSales?.visibility = View.GONE
        } else {
            mBinding?.tvSales?.visibility = View.VISIBLE
            mBinding?.tvSales
                ?.text = getSalesTxt(basicInfo.saleNum, basicInfo.saleNumMonth)

            hideLastChildViewIfOverflow(
                mBinding?.constraintLayout,
                mBinding!!.tvPrice, mBinding!!.tvSales, mBinding!!.tvPriceMini
            )
        }

        //标题前面加图片
        if (mBinding != null && url != null) {
            // 标题信息
            mActivity?.get()?.let {
                if (mViewModel?.get()?.currentSku?.basicInfo?.title.isNullOrEmpty()) {
                    TextViewHelper.setLeftImage(
                        it,
                        url,
                        basicInfo.title,
                        mBinding!!.countText
                    )
                } else {
                    TextViewHelper.setLeftImage(
                        it,
                        url,
                        mViewModel?.get()?.currentSku?.basicInfo?.title!!,
                        mBinding!!.countText
                    )
                }
            }
        }


        // 已选
        mBinding?.brandText?.text = "已选：" + mViewModel?.get()?.skuDef
    }

    /**
     * 刷新列表
     */
    fun resetDetailList(detail: Detail?) {
        // Resizes like initDetailData but to the full screen width, with no 20 dp margin, and then
        // notifies the list adapter. Example: screen 1080, weight 540, height 720 give scale 0.75,
        // so the item becomes weight 1080, height 1440. A null detail or mats changes nothing.
        if (detail == null || detail.mats == null) return

        // 清理数据
        mViewModel?.get()?.detailList?.clear()

        // 等比例填充
        val screenWidth = resources.displayMetrics.widthPixels
        for (i in 0 until detail.mats!!.size) {
            if (detail.mats!![i]?.type == 0) {
                if (detail.mats!![i]?.weight != 0) {
                    val scale: Float = detail.mats!![i]?.weight?.toFloat()!! / detail?.mats!![i]?.height!!
                    detail.mats!![i]?.height = (screenWidth / scale).toInt()
                    detail.mats!![i]?.weight = screenWidth
                }
                mViewModel?.get()?.detailList?.add(detail.mats!![i]!!)
            }
        }
        mBinding?.compareRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * 刷新供货商名称
     */
    fun resetSourceName(source: String?) {
        mViewModel?.get()?.supplierBaseName = source
    }

    /**
     * Installs a new set of supplier groups. It shows the compare row, points supplierLists,
     * supplierSkuIdBasic and supplierChildLists at group 0, reuses or creates the page adapter,
     * rebuilds the heads and highlights group 0. Without an activity, or with group 0 empty,
     * nothing changes. title is applied only to an existing adapter; a new one takes the title
     * from the params.
     */
    fun resetSupplier(
        supplierInfos: List<SupplierInfo>,
        title: String
    ) {
        val activity = mActivity?.get()
        if (activity == null || supplierInfos.isEmpty()) return
        if (supplierInfos[0].suppliers.isNullOrEmpty()) return
        if (supplierInfos[0].suppliers?.isEmpty() == true) return
        mBinding?.secondRowLayout?.visibility = View.VISIBLE
        mViewModel?.get()?.supplierLists = supplierInfos
        mViewModel?.get()?.supplierSkuIdBasic = supplierInfos[0].suppliers?.get(0)?.supplierSkuId
        mViewModel?.get()?.supplierChildLists = mViewModel?.get()?.supplierLists?.get(0)?.suppliers

        if (supplierAdapter != null) {
            supplierAdapter?.mTitle = title
            supplierAdapter?.items = mViewModel?.get()?.supplierChildLists!!
            supplierAdapter?.notifyDataSetChanged()
        } else {
            supplierAdapter = SupplierAdapter(
                this,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.title ?: "",
                mViewModel?.get()?.supplierChildLists!!,
                0,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.id ?: "",
            )
            mBinding?.specRecyclerView?.adapter = supplierAdapter
            // The buy listener of a newly created adapter goes straight to resetSupplierItemClick,
            // with no 500 ms check.
            supplierAdapter?.addOnItemChildClickListener(R.id.tv_buy) { adapter, view, position ->
                resetSupplierItemClick(this, adapter, view, position)
            }
        }
        mBinding?.contentLayout?.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )
        layoutParams.setMargins(0, 0, 0, 0) // 去掉左右的 margin

        // 0..< is an open-ended range, so the heads are indexed from 0 to size - 1, matching the
        // tvMap keys.
        for (item in 0..< mViewModel?.get()?.supplierLists?.size!!) {
            val layout = LayoutInflater.from(activity).inflate(
                R.layout.item_supplier_head,
                null)
            layout.layoutParams = layoutParams // 应用布局参数

            val supplierType = layout.findViewById<AppCompatTextView>(R.id.item_supplier_type)
            val supplierPrice = layout.findViewById<TextView>(R.id.item_supplier_price)
            val mBean = mViewModel?.get()?.supplierLists?.get(item)

            supplierType.text = mBean?.name
            supplierPrice.text = "¥${mBean?.minPrice}"

            tvMap[item.toString()] = listOf(supplierType, supplierPrice)
            layout.setOnClickListener {
                resetSupplierTabClick(this, item, mBean, it)
            }
            mBinding?.contentLayout?.addView(layout)
        }
        // The selection goes back to group 0, matching the list just loaded. The posted
        // refreshHeight reads the offsets again once the new heads are laid out.
        setSupplierTitleColor(0)
        mBinding?.contentLayout?.postDelayed({
            resetSupplierRefresh(this)
        }, 200)
    }

    /**
     * Handles a buy on a row of the page's list. It stores the row's supplierSkuId and opens the
     * link for the row's source through enterPage with isBasicClick false. An empty list or an
     * out-of-range position is ignored.
     */
    private fun resetSupplierItemClick(
        fragment: CompareGoodsDetailFragment,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val supplierChildLists = fragment.mViewModel?.get()?.supplierChildLists
        if (supplierChildLists.isNullOrEmpty()) return
        if (position >= supplierChildLists.size) return
        fragment.mViewModel?.get()?.supplierSkuId = supplierChildLists[position].supplierSkuId
        fragment.enterPage(
            supplierName = supplierChildLists[position].source,
            isBasicClick = false
        )
    }

    /**
     * Highlights the tapped head, points supplierChildLists at its group and refills the page
     * list. info and its suppliers must be non-null while the adapter exists, because of the !!
     * read. The tap is reported with the group's name.
     */
    private fun resetSupplierTabClick(
        fragment: CompareGoodsDetailFragment,
        index: Int,
        info: SupplierInfo?,
        view: View
    ) {
        fragment.setSupplierTitleColor(index)
        fragment.mViewModel?.get()?.supplierChildLists = info?.suppliers
        if (fragment.supplierAdapter != null) {
            fragment.supplierAdapter?.items = fragment.mViewModel?.get()?.supplierChildLists!!
        }
        fragment.supplierAdapter?.notifyDataSetChanged()
        ReportManagerImpl.reportFunctionClick(
            PageTypeSDk.DETAIL,
            ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB,
            null,
            info?.name,
            fragment.currentPageId,
            fragment.frompageId,
            fragment.tabIdbottom)
    }

    private fun resetSupplierRefresh(fragment: CompareGoodsDetailFragment) {
        fragment.refreshHeight()
    }

    /**
     * Scrolls a head row so that the child at index lines up with the scroll view's parent. The
     * target is the child's window x minus the parent's window x, passed to smoothScrollTo as an
     * absolute position. With no prior scroll and the parent at x 0, a child at x 600 gives
     * smoothScrollTo(600, 0). Null views or an out-of-range index do nothing.
     */
    private fun scrollToIndex(
        index: Int,
        hscllView: HorizontalScrollView? = null,
        linearLayout: LinearLayout? = null
    ) {
        if (linearLayout == null || hscllView == null) return
        if (index < 0 || index >= linearLayout.childCount) {
            return
        }
        val targetChild = linearLayout.getChildAt(index)
        val childLocation = IntArray(2)
        targetChild.getLocationInWindow(childLocation)

        val parentLocation = IntArray(2)
        val parent = hscllView.parent as View
        parent.getLocationInWindow(parentLocation)
        val targetScrollX = childLocation[0] - parentLocation[0]
        hscllView.smoothScrollTo(targetScrollX, 0)
    }

    // Wires up the click listeners of the detail page's action buttons (style choice,
    // compare, purchase and a developer copy action) and reports them.
    private fun setFastClick() {

        // This replaces the listener setListener gave fourthRowLayout. The style sheet opens only
        // when a skuId is known, and the tap is reported only then.
        mBinding?.fourthRowLayout?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                val skuId = mViewModel?.get()?.skuId
                if (skuId.isNullOrEmpty()) {
                    return
                }
                initSkuDialogView()

                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_CHOOSE_STYLE,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

        })


        // This replaces the onClick routing setListener gave nameText. The tap opens the compare
        // sheet and is reported.
        mBinding?.nameText?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                initCompareDialogView()
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_COMPARE,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

        })


        mBinding?.titleText?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {

                //开发者模式
                if (PreferencesUtil.getBoole("dev_mode")) {
                    // When the dev_mode preference is on, the tap only copies the built parameters
                    // to the clipboard and returns. Nothing is opened or reported in that case.
                    val context = context ?: return
                    val goodInfo =
                        mParamsBean?.searchBean?.goodInfo
                    goodInfo?.let {
                        val dpParams = goodInfo.basicInfo?.run {
                            val builder = DpConstant.createDpBuilder(path = "compare_detail")
                            DpConstant.appendParams(builder, "id", id)
                            DpConstant.appendParams(builder, "title", title)
                            DpConstant.appendParams(builder, "source", source)
                            DpConstant.appendParams(builder, "price", price)
                            DpConstant.appendParams(builder, "sku_id", skuId)
                            DpConstant.appendParams(
                                builder,
                                "root_category_id",
                                rootCategoryId
                            )
                            DpConstant.appendParams(
                                builder,
                                "child_category_id",
                                childCategoryId
                            )
                            DpConstant.appendParams(builder, "style_id", styleId)
                            DpConstant.appendParams(
                                builder,
                                "server_type",
                                serverType
                            )
                            DpConstant.appendParams(
                                builder,
                                "supplier_sku_id",
                                supplierSkuId
                            )
                            DpConstant.appendParams(
                                builder,
                                "supplier_name",
                                this@CompareGoodsDetailFragment.mParamsBean?.supplierName ?: ""
                            )
                            builder
                        }
                        dpParams?.let {
                            ClipboardUtils.copyText(
                                context,
                                dpParams.toString()
                            )
                            ToastUtil.showShort("DP已复制到剪切板！")
                        }

                    }

                    return
                }

                // Without bundled detailInfo, the base supplier's link is requested with
                // isBasicClick true, so enterPage uses supplierSkuIdBasic. With bundled
                // detailInfo, the outbound deeplink is opened directly. getPackageInfo throws
                // NameNotFoundException when the app's package is missing, and the install dialog
                // is shown instead. A missing link shows a failure toast. The purchase is then
                // reported.
                val detailInfo = mParamsBean?.searchBean?.detailInfo
                if (detailInfo == null) {
                    enterPage(mViewModel?.get()?.supplierBaseName ?: "", true)
                } else {
                    val deeplinkStr = mParamsBean?.searchBean?.outboundInfo?.basicInfo?.href?.deeplink
                    deeplinkStr?.let {
                        if (mParamsBean?.searchBean?.outboundInfo != null) {
                            try {
                                val packageManager =
                                    requireActivity().packageManager
                                packageManager.getPackageInfo(
                                    mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appPkg!!,
                                    PackageManager.GET_ACTIVITIES
                                )
                                DeviceInfoUtils.openDeepLink(
                                    requireActivity().applicationContext,
                                    it,
                                    mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appPkg
                                )
                            } catch (e: PackageManager.NameNotFoundException) {
                                val data = AppInstallDialog.createPacketInstallData(
                                    appName = mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appName,
                                    iconUrl = mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.iconUrl!!,
                                    packetName = mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appPkg!!,
                                    deepLink = it
                                )
                                appInstallDialog = AppInstallDialog(requireActivity(), data)
                                    .show(
                                        autoInstall = true,
                                        dp = it,
                                        posId = "207835_2020752_2020770_2049271"
                                    )
                            }
                        }
                    } ?: run {
                        ToastUtil.showShort(resources.getString(R.string.hint_fail_dp))
                    }
                }

                ReportManagerImpl.reportGoodClick(
                    TrackData(
                        pageType = PageTypeSDk.DETAIL.toString(),
                        click_type = ButtonEnum.DETAIL_PURCHASE,
                        gId = mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                        provider = mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString(),
                        skuId = mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                        rootCategoryId = categoryId,
                        childCategoryId = childCategoryId,
                        surplierSkuid = mViewModel?.get()?.supplierSkuId
                            ?: mParamsBean?.searchBean?.goodInfo?.basicInfo?.supplierSkuId,
                        shopName = mViewModel?.get()?.supplierName
                            ?: mParamsBean?.searchBean?.goodInfo?.basicInfo?.supplierInfo?.name
                    ),
                    pageType = PageTypeSDk.DETAIL,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

        })
    }

    /**
     * Sizes each tab underline to its label's measured width, 2 dp high, placed 28 dp plus the
     * label's height from the top and centred. onScrollChange calls it once the top bar is
     * visible, so the labels have been measured.
     */
    private fun setLineWidth() {
        val activity = mActivity?.get() ?: return
        val binding = mBinding!!
        var paramsOne = RelativeLayout.LayoutParams(binding.labelOneText.width, DpTool.dp2px(2, activity))
        paramsOne.setMargins(0, DpTool.dp2px(28, activity) + binding.labelOneText.height, 0, 0)
        paramsOne.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        binding.dividerOne?.layoutParams = paramsOne

        var paramsTwo = RelativeLayout.LayoutParams(binding.labelTwoText.width, DpTool.dp2px(2, activity))
        paramsTwo.setMargins(0, DpTool.dp2px(28, activity) + binding.labelTwoText.height, 0, 0)
        paramsTwo.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        binding.dividerTwo?.layoutParams = paramsTwo

        var paramsThree = RelativeLayout.LayoutParams(binding.labelThreeText.width, DpTool.dp2px(2, activity))
        paramsThree.setMargins(0, DpTool.dp2px(28, activity) + binding.labelThreeText.height, 0, 0)
        paramsThree.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        binding.dividerThree?.layoutParams = paramsThree
    }

    /**
     * Routes the top-bar taps to onClick and page scrolling to onScrollChange. nameText and
     * fourthRowLayout get this listener here, and setFastClick replaces it once data is bound. The
     * observers are registered last.
     */
    private fun setListener(binding: FragmentDiscountCompareDetailBinding) {
        binding.imageView.setOnClickListener(this)
        binding.nameText.setOnClickListener(this)
        binding.secondItemLayout.setOnClickListener(this)
        binding.thirdItemLayout.setOnClickListener(this)
        binding.fourthItemLayout.setOnClickListener(this)
        binding.scrollView.setOnScrollChangeListener(this)
        binding.fourthRowLayout.setOnClickListener(this)

        val scaleTouchListener = ScaleTouchListener()
        binding.titleText.setOnTouchListener(scaleTouchListener)
        addResponseListener()
    }

    /**
     * Wires the sheet's close, buy and confirm buttons. A cancel listener and a sheet callback
     * share one state holder, so a cancel can tell whether the sheet was being dragged.
     */
    private fun setSkuLisener(viewSku: View?,skuDialog: BottomSheetDialog) {
        viewSku?.findViewById<TextView>(R.id.tv_close)?.setOnClickListener { view ->
            onSkuDialogClose(skuDialog, this, view)
        }
        viewSku?.findViewById<TextView>(R.id.tv_now_buy)?.setOnClickListener { view ->
            onSkuBuyClick(skuDialog, this, view)
        }
        viewSku?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener { view ->
            onSkuDialogClick(this, skuDialog, view)
        }
        // Shared with the sheet callback, which records the last sheet state
        val oldState = Ref.IntRef()
        skuDialog.setOnCancelListener(DialogCancelListener(oldState, this))
        skuDialog.behavior.addBottomSheetCallback(SkuSheetCallback(oldState))
    }

    /**
     * Passes a cancel of the style sheet, together with the shared state holder, to
     * onSkuDialogCancel.
     */
    private class DialogCancelListener(
        val oldState: Ref.IntRef,
        val fragment: CompareGoodsDetailFragment,
    ) : DialogInterface.OnCancelListener {
        override fun onCancel(d: DialogInterface) = onSkuDialogCancel(oldState, fragment, d)
    }

    /**
     * Buy button of a supplier row on the page: opens that supplier's outbound link.
     */
    private class SupplierBuyClickListener(val fragment: CompareGoodsDetailFragment, val type: Int) :
        BaseQuickAdapter.OnItemChildClickListener<Supplier> {
        override fun onItemClick(adapter: BaseQuickAdapter<Supplier, *>, view: View, position: Int) =
            fragment.resetSupplierItemClick(fragment, adapter, view, position)
    }

    /**
     * Supplier head (tab) on the page: shows the suppliers of the tapped group.
     */
    private class SupplierItemClickListener2(
        val suppliers: List<SupplierInfo>,
        val fragment: CompareGoodsDetailFragment,
        val index: Int,
        val info: SupplierInfo?,
        val type: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) = fragment.resetSupplierTabClick(fragment, index, info, v)
    }

    /**
     * Posted once the supplier heads are laid out: scrolls the page's head row to the selected
     * supplier.
     */
    private class SupplierPositionRunnable(val fragment: CompareGoodsDetailFragment, val type: Int) :
        Runnable {
        override fun run() = scrollToSupplierPosition(fragment)
    }

    /**
     * When the params name a supplier, selects the first group with that name and opens the
     * compare sheet on it. If no group matches, the old position stays. supplierLists must be set,
     * since its size is read with !!.
     */
    private fun showSupplierDialog() {
        if (!mParamsBean?.supplierName.isNullOrEmpty()) {
            val supplierSize = mViewModel?.get()?.supplierLists?.size!!
            var i = 0
            while (i < supplierSize) {
                if (mViewModel?.get()?.supplierLists?.get(i)?.name == mParamsBean?.supplierName) {
                    mViewModel?.get()?.supplierSelectPosition = i
                    break
                }
                i++
            }
            initCompareDialogView()

        }
    }

    /**
     * Called by SkuSelectAdapter for each pick. It stages the pick, updates the open sheet's
     * price, selected text and image, and reports the tab. The page itself does not change until
     * buy or confirm commits the pick.
     */
    override fun changeCurrentSku(skuInfo: SkuInfo, info: String, styleId: String) {
        changeCurrentSkuSave(skuInfo, info, styleId)
        val basicInfo = skuInfo.basicInfo
        val price = basicInfo?.price ?: ""
        viewSku?.run {
            findViewById<TextView>(R.id.tv_price)?.text = getPriceSkuText(price)
            findViewById<TextView>(R.id.tv_detail_title)?.text = "已选：$info"
            findViewById<ImageView>(R.id.img_photo)?.run {
                // The first material's url is used as the thumbnail; an empty list gives a null URL.
                Glide.with(this@CompareGoodsDetailFragment).load(skuInfo.basicInfo?.mats?.firstOrNull()?.url)
                    .transform(RoundedCorners(20)).into(this)
            }
        }
        ReportManagerImpl.reportFunctionClick(
            pageType = PageTypeSDk.DETAIL,
            buttonEnum = ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_TAB,
            pageId = currentPageId,
            fromPageId = frompageId,
            tabId = tabIdbottom,
            tabName = info
        )

    }

    /**
     * Counts under 10, and text that does not parse as an Int, are left out; the original strings
     * are shown. Example: "1200" and "35" give both parts separated by a space, "1200" and "8"
     * give only the total part, and "5" with null gives "".
     */
    fun getSalesTxt(totally: String?, monthly: String?): String {
        val totalSales = totally?.toIntOrNull()
        val monthSales = monthly?.toIntOrNull()

        val hasTotal = totalSales != null && totalSales >= 10
        val hasMonth = monthSales != null && monthSales >= 10
        return when {
            hasTotal && hasMonth -> "总销${totally}" + " 月销${monthly}"
            hasTotal -> "总销" +totally
            hasMonth -> "月销" + monthly
            else -> ""
        }
    }

    /**
     * The exposure list of the current list page, kept by ObusListHelper, so each supplier is
     * reported once per list.
     */
    @JvmName("supplierReportList") private fun getReportList(): MutableList<String>? = CompareReportListProvider() as? MutableList<String>

    /**
     * Only Supplier items are reported, with their supplierSkuId and position. Other data, or no
     * report list, is ignored.
     */
    override fun <T : Any?> listItemExposeTrack(position: Int, data: T) {
        if (getReportList() == null) {
            // 没有reportList时不上报曝光
            return
        }
        when (data) {
            is Supplier -> {
                SupplierAdapter.reportGoodExpose(getReportList()!!,
                    data,
                    data.supplierSkuId,
                    position,
                    currentPageId,
                    tabIdbottom)
            }
            else -> {}
        }
    }

    /**
     * Drives the top bar and the tabs from scrollY, using the offsets refreshHeight stored. Below
     * half of tabFraction the bar is hidden and imageView shows detail_left. From there up to
     * tabFraction the bar is shown opaque with detail_left_ed. At tabFraction and beyond, the bar
     * is left as it was. Example: tabFraction 1200 keeps the bar hidden at scrollY 500 and shows
     * it at 800.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = mActivity?.get() ?: return
        val fraction: Int
        val tabFraction: Int
        // With bundled detailInfo both thresholds are the detail list's top, and thirdItemLayout
        // is hidden on every scroll. Otherwise the bar follows the params row and the tabs follow
        // the compare row.
        if (mParamsBean?.searchBean?.detailInfo != null) {
            tabFraction = mViewModel?.get()?.discountDetailListHeight!!
            fraction =  mViewModel?.get()?.discountDetailListHeight!!
            mBinding?.thirdItemLayout?.visibility = View.GONE
        }else{
            fraction = mViewModel?.get()?.discountDetailCompareTitleHeight!!
            tabFraction = mViewModel?.get()?.llDiscountDetailParamsTitle!!
        }

        if (scrollY == 0) {
            mBinding?.firstRowLayout?.visibility = View.GONE
            mBinding?.imageView?.setImageDrawable(resources.getDrawable(R.mipmap.detail_left))
            StatusBarUtils.transparentStatusBarBottomWhite(activity)

        } else if (scrollY < (tabFraction / 2)) {

            mBinding?.firstRowLayout?.visibility = View.GONE
            mBinding?.imageView?.setImageDrawable(resources.getDrawable(R.mipmap.detail_left))
            StatusBarUtils.transparentStatusBarBottomWhite(activity)

        } else if (scrollY < tabFraction) {
            // The exposure report for the top bar is sent once, unless a load failure already set
            // the flag.
            if (!topTabTag) {
                ReportManagerImpl.reportPageUI(
                    currentPageId,
                    "",
                    PageUIEnum.DIDCOUNT_DETAIL_TOP_TAB_NAVIGATOR.childId,
                    "",
                    frompageId,
                    tabIdbottom
                )
                topTabTag = true
            }
            // An alpha of 255 keeps the bar fully opaque. mutate() keeps the change from reaching
            // other views that share the same drawable.
            val alpha = 255

            StatusBarUtils.transparentStatusBarWhite(activity)
            mBinding?.firstRowLayout?.visibility = View.VISIBLE
            mBinding?.firstRowLayout?.background?.mutate()?.alpha = alpha
            mBinding?.imageView?.setImageDrawable(resources.getDrawable(R.mipmap.detail_left_ed))
            setLineWidth()

        }
        // Highlight the tab of the section currently scrolled to
        if (scrollY + DpTool.dp2px(
                52,
                activity
            ) < fraction
        ) {
            // Example: fraction 1000 and 52 dp = 156 px give the first tab for any scrollY below
            // 844. The compare exposure report is sent once per page.
            if (!compareReportTag) {
                ReportManagerImpl.reportPageUI(
                    currentPageId,
                    "",
                    PageUIEnum.DIDCOUNT_DETAIL_CHOOSE_COMPARE.childId,
                    "",
                    frompageId,
                    tabIdbottom
                )
                compareReportTag = true
            }
            clearTypeFace()
            mBinding?.labelOneText?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            mBinding?.labelOneText?.setTextColor(resources.getColor(R.color.text_black_alpha_90))
            mBinding?.dividerOne?.visibility = View.VISIBLE
            mBinding?.dividerOne?.setBackgroundColor(resources.getColor(R.color.text_black_alpha_90))
        }else{
            // Below the list height, or whenever detail info hides the third tab, the second tab
            // is highlighted. Anything further down highlights the third tab.
            if (mParamsBean?.searchBean?.detailInfo != null || scrollY + DpTool.dp2px(
                    52,
                    activity) < mViewModel?.get()?.discountDetailListHeight!!
            ){
                if (!goodDetailReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId,
                        "",
                        PageUIEnum.DIDCOUNT_DETAIL_GOOD_DETAIL.childId,
                        "",
                        frompageId,
                        tabIdbottom)
                    goodDetailReportTag = true
                }
                clearTypeFace()
                mBinding?.labelTwoText?.typeface =  Typeface.create("sans-serif-medium", Typeface.NORMAL)
                mBinding?.labelTwoText?.setTextColor(resources.getColor(R.color.text_black_alpha_90))
                mBinding?.dividerTwo?.visibility = View.VISIBLE
                mBinding?.dividerTwo?.setBackgroundColor(resources.getColor(R.color.text_black_alpha_90))
            }else{
                clearTypeFace()
                mBinding?.labelThreeText?.typeface =  Typeface.create("sans-serif-medium", Typeface.NORMAL)
                mBinding?.labelThreeText?.setTextColor(resources.getColor(R.color.text_black_alpha_90))
                mBinding?.dividerThree?.visibility = View.VISIBLE
                mBinding?.dividerThree?.setBackgroundColor(resources.getColor(R.color.text_black_alpha_90))
            }
        }
        // The position is kept in the view model and passed to CpsSdk's data transfer hook when
        // one is set.
        mViewModel?.get()?.scrollY = scrollY
        CpsSdk.dataTransfImpl?.getScrollView(PageTypeSDk.DETAIL, scrollY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false; the fragment adds the returned root itself.
        mBinding = FragmentDiscountCompareDetailBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so the next initCompareDialogView call can show the compare
        // sheet again.
        mViewModel?.get()?.dialogSupplierState = false
        // Report the page view only on the first resume, as the goods detail page does
        if (reportCount == 0) {
            reportPage()
            reportCount++
        }
    }

    override fun onStop() {
        super.onStop()
        // Calls the reset counterpart of the status bar setup when the page stops.
        mActivity?.get()?.let { StatusBarUtils.transparentStatusBarBottomWhiteReset(it) }
    }

    /**
     * The order matters. The weak references come first because every later step reads them.
     * initView and setListener prepare the views and observers. initData starts loading last, so
     * its results find the observers in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = WeakReference(requireActivity())
        mViewModel = WeakReference(ViewModelProvider(this).get(CompareDiscountDetailViewModel::class.java))
        initView()
        mBinding?.let { setListener(it) }
        initData()
    }

    /**
     * Only page selection updates anything: the counter shows the 1-based position over the banner
     * size. Example: position 2 of 5 banners shows "3/5".
     */
    inner class Pagelistener : OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) {
            if (mViewModel?.get() != null) {
                val curItem = position + 1
                mBinding?.priceText?.text = "$curItem/${mViewModel?.get()?.bannerLists!!.size}"
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Always the goods detail page type, so the null checks on it in reportPage and elsewhere
     * always pass.
     */
    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.GOOD_DETAIL_PG
    }

    /**
     * Reports a page view with the goods id, sku id and source from the params, plus the
     * dp_channel_id and dp_source query parameters of the URI DpJumpUtils reads from the host
     * intent, and that URI as a string.
     */
    override fun reportPage() {
        val typlPage = pageType()
        if(typlPage != null){
            val dpIntent = DpJumpUtils.getDpUri(activity?.intent)
            ReportManager.reportParsePage(
                typlPage.pageId,
                frompageId,
                tabIdbottom,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.source,
                null,
                DpJumpUtils.getQueryParameter(dpIntent,"dp_channel_id"),
                DpJumpUtils.getQueryParameter(dpIntent,"dp_source"),
                dpIntent?.toString()
            )
        }
    }

}
