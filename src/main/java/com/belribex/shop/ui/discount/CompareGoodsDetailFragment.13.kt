package com.belribex.shop.ui.discount

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belribex.shop.adapter.ImageAdapter
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.Supplier
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.utils.DpTool
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Detail page comparing goods across suppliers. Every tab click, SKU change and supplier exposure
 * is also reported with the current page, source page and tab ids.
 */
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, DefaultObusListItemExposeImpl, ObusPageViewType {
    var compareReportTag = false
    private var currentPageId: String? = null
    private var frompageId: String? = null
    var goodDetailReportTag = false
    lateinit var imageAdapter: ImageAdapter
    var isBeforeRequestGoodIdAb = false
    private var mBinding: FragmentDiscountCompareDetailBinding? = null
    private var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    private var mParamsBean: CompareDetailParamsBean? = null
    var reportCount = 0
    private var tabIdbottom: String? = null
    var topTabTag = false
    var viewSku: View? = null
    var mActivity: WeakReference<ComponentActivity>? = null
    /**
     * Keys are decimal positions "0", "1", … and each list holds the supplier's title view plus an
     * optional second view. The styling loops look up keys 0 to size-1 only, so keys must run from
     * 0 with no gaps or later entries are never restyled.
     */
    var tvMap: HashMap<String, List<TextView>> = HashMap()
    var tvChildMap: HashMap<String, List<TextView>> = HashMap()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.discount_bt_back -> {
                // The activity is finished only while the weak reference still holds it, but the
                // back click is reported either way.
                if (mActivity?.get() != null) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    button = ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

            R.id.rel_title_commodity -> {
                //商品
                mBinding?.scrollView?.smoothScrollTo(0, mViewModel?.get()?.discountDetailBannerHeight!!)
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    button = ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMMODITY,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

            R.id.rel_title_compare -> {
                mActivity?.get()?.let {
                    // Scrolls to 52dp above the recorded compare offset. For example, at density 3
                    // and an offset of 1200px the target is 1200 - 156 = 1044px. No scroll happens
                    // once the activity reference is cleared.
                    mBinding?.scrollView?.smoothScrollTo(
                        0,
                        mViewModel?.get()?.discountDetailCompareTitleHeight!! - DpTool.dp2px(52, it)
                    )
                }
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    button = ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMPARE,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }

            R.id.rel_title_details -> {
                mActivity?.get()?.let {
                    // Same 52dp lift as the compare tab, applied to the detail list offset.
                    mBinding?.scrollView?.smoothScrollTo(
                        0,
                        mViewModel?.get()?.discountDetailListHeight!! - DpTool.dp2px(52, it)
                    )
                }
                ReportManagerImpl.reportFunctionClick(
                    pageType = PageTypeSDk.DETAIL,
                    button = ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_DETAIL,
                    pageId = currentPageId,
                    fromPageId = frompageId,
                    tabId = tabIdbottom
                )
            }
        }
    }

    /**
     * 设置供应商标题颜色
     */
    private fun setSupplierChildTitleColor(from: Int) {
        // Leaves the views untouched when the fragment has no context, because resources cannot be
        // read then.
        if (context == null) return

        var salesTv1: TextView
        var salesTv2: TextView?
        val viewModel = mViewModel?.get() ?: return
        // The selection is stored on the view model before restyling, so it holds even if no views
        // are mapped yet.
        viewModel.setSupplierSelectPosition(from)
        val tvSize = tvChildMap.size
        for (i in 0 until tvSize) {
            val tvBeans = tvChildMap[i.toString()]
            if (tvBeans != null && tvBeans.isNotEmpty()) {
                salesTv1 = tvBeans[0]
                salesTv2 = if (tvBeans.size > 1) tvBeans[1] else null
                // Only the entry at from is highlighted in red at 14dip, with a bold second view.
                // If from matches no key, every entry gets the 12dip grey style.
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
     * 设置供应商标题颜色
     */
    private fun setSupplierTitleColor(from: Int) {
        if (context == null) return

        var salesTv1: TextView
        var salesTv2: TextView?
        val viewModel = mViewModel?.get() ?: return
        viewModel.setSupplierSelectPosition(from)
        // Same styling as setSupplierChildTitleColor, applied to the top-level supplier titles.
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

    private fun showSupplierDialog() {
        // Does nothing, and shows no dialog, when no supplier name was passed in.
        if (!mParamsBean?.supplierName.isNullOrEmpty()) {
            val supplierSize = mViewModel?.get()?.supplierLists?.size!!
            var i = 0
            while (i < supplierSize) {
                // The first supplier whose name matches is selected. With no match the previous
                // selection stays and the dialog still opens.
                if (mViewModel?.get()?.supplierLists?.get(i)?.name == mParamsBean?.supplierName) {
                    mViewModel?.get()?.setSupplierSelectPosition(i)
                    break
                }
                i++
            }
            initCompareDialogView()

        }
    }

    override fun changeCurrentSku(skuInfo: SkuInfo, info: String, styleId: String) {
        // The choice is saved before the dialog views are refreshed. When viewSku is null, only
        // the save and the report run.
        changeCurrentSkuSave(skuInfo, info, styleId)
        val basicInfo = skuInfo.basicInfo
        // A missing price becomes an empty string before formatting.
        val price = basicInfo?.price ?: ""
        viewSku?.run {
            findViewById<TextView>(R.id.tv_price)?.text = getPriceSkuText(price)
            findViewById<TextView>(R.id.tv_detail_title)?.text = "已选：$info"
            findViewById<ImageView>(R.id.img_photo)?.run {
                // The first material's url is used as the thumbnail.
                Glide.with(this@CompareGoodsDetailFragment).load(skuInfo.basicInfo?.mats?.get(0)?.url)
                    .transform(RoundedCorners(20)).into(this)
            }
        }
        ReportManagerImpl.reportFunctionClick(
            pageType = PageTypeSDk.DETAIL,
            button = ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_TAB,
            pageId = currentPageId,
            fromPageId = frompageId,
            tabId = tabIdbottom,
            value = info
        )

    }

    fun getSalesTxt(totally: String?, monthly: String?): String {
        val totalSales = totally?.toIntOrNull()
        val monthSales = monthly?.toIntOrNull()

        // Counts below 10, or strings that do not parse as Int, are left out. The original strings
        // are shown, not the parsed numbers. For example, ("25", "12") gives "总销25 月销12", ("25",
        // "8") gives "总销25", and ("x", "3") gives "".
        val hasTotal = totalSales != null && totalSales >= 10
        val hasMonth = monthSales != null && monthSales >= 10
        return when {
            hasTotal && hasMonth -> "总销${totally}" + " 月销${monthly}"
            hasTotal -> "总销" +totally
            hasMonth -> "月销" + monthly
            else -> ""
        }
    }

    override fun <T : Any?> listItemExposeTrack(position: Int, data: T) {
        if (getReportList() == null) {
            // 没有reportList时不上报曝光
            return
        }
        // Only Supplier items are reported. Any other item type is ignored.
        when (data) {
            is Supplier -> {
                SupplierAdapter.reportGoodExpose(getReportList(),
                    data,
                    data.supplierSkuId,
                    position,
                    currentPageId,
                    tabIdbottom)
            }
            else -> {}
        }
    }

}
