package com.fendador.browse.ui.discount

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.u
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.BannerAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.Supplier
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.HomeMarkerView
import com.dortatia.browse_sdk.R2
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

// This file is one part of the GoodsDetailFragment class and holds its supplier dialog,
// SKU change handling, date formatting, state properties and click handling.
// Members of the class used here, declared in other parts:
// private fun changeCurrentSkuSave(skuInfo: SkuInfo, def: String, styleId: String)
// private fun checkDarkPattern()
// private fun getPriceSkuText(price: String): SpannableStringBuilder
// private fun getReportList(): List<String>?
// private fun initCompareDialogView()
class GoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp,
    OnInvalidateListener,c,ObusPageViewType, DefaultObusListItemExposeImpl {

    companion object

    lateinit var mBinding: FragmentDiscountDetailBinding
    lateinit var mViewModel: DiscountDetailViewModel
    var mParamsBean: DetailParamsBean? = null
    var dataSetPrice: LineDataSet? = null
        private set

    var mkview: HomeMarkerView? = null
        private set

    private var isChanged: Boolean = false// 暗黑模式状态是否变更
    var viewSku: View? = null
        private set
    var frompageId: String? = null
        private set
    var questCount: Int = 0
        private set
    var reportCount: Int = 0
        private set
     var tabIdbottom: String?= null
        private set

    var isBeforeRequestGoodIdAb: Boolean = false
        private set
    //记录当前详情页的pageid 上报流量
    private var currentPageId: String?= null

    var isNormalEnterPage: Boolean = false
        private set

    var goodDetailReportTag: Boolean = false
        private set

    val tvMap: HashMap<String, List<TextView>> = HashMap()
    val tvChildMap: HashMap<String, List<TextView>> = HashMap()

    var topTabTag: Boolean = false
        private set
    var compareReportTag: Boolean = false
        private set
    lateinit var imageAdapter : BannerAdapter//图片adapter


    //弹窗选择供应商
    private fun showSupplierDialog() {
        // With no supplier name the dialog is not shown. supplierLists must be non-null here,
        // since its size is read with !!.
        if (!mParamsBean?.supplierName.isNullOrEmpty()) {
            for (i in 0 until mViewModel.supplierLists?.size!!) {
                // The first supplier with a matching name wins. With no match,
                // supplierSelectPosition keeps its previous value.
                if (mViewModel.supplierLists?.get(i)?.name == mParamsBean?.supplierName) {
                    mViewModel.supplierSelectPosition = i
                    break
                }
            }
            initCompareDialogView()
        }
    }

    override fun changeCurrentSku(skuInfo: SkuInfo, info: String, styleId: String) {
        // The selection is saved before the dialog views are refreshed from the same skuInfo.
        changeCurrentSkuSave(skuInfo, info, styleId)
        // viewSku must already be inflated, or these !! lookups throw. An empty or missing price
        // is passed on as "".
        viewSku?.findViewById<TextView>(R2.tv_price)!!.text =
            getPriceSkuText(if(skuInfo.basicInfo?.price.isNullOrEmpty()) "" else skuInfo.basicInfo?.price!!)
        viewSku?.findViewById<TextView>(R2.tv_detail_title)!!.text = "已选：$info"
        // Only the first picture is shown. An empty mats list throws here, while a null one loads
        // a null URL.
        Glide.with(this).load(skuInfo.basicInfo?.mats?.get(0)?.url).transition(DrawableTransitionOptions.withCrossFade())
            .transform(u(20)).into(viewSku?.findViewById<ImageView>(R2.img_photo)!!)
        ReportManagerImpl.reportFunctionClick(
            PageTypeSDk.DETAIL,
            ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_TAB,
            content = info,currentPageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
        )


    }

    /**
     * Leading zeros drop out through toIntOrNull, so parts "05" give 5. Fewer than three parts
     * make the destructuring throw, which runCatching turns into "", as it does for any
     * non-numeric part.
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
     * Not wrapped in runCatching: dateStr must contain at least one "-" or the destructuring
     * throws. A non-numeric year or month gives "".
     */
    fun formatDateWithoutYear(dateStr: String): String {
        val (year, month) = dateStr.split("-").map { it.toIntOrNull() }
        return if (year != null && month != null) "$year-$month".replace("/0", "/") else ""
    }



    override fun invalidateView() {
        // The flag is set first so that checkDarkPattern sees the change.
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

    override fun <T> listItemExposeTrack(position: Int, data: T) {
        // Without a report list, no exposure is reported.
        if(getReportList() == null){
            if (androidx.appcompat.graphics.drawable.a.j(GoodsDetailFragment::class.java)) {
                androidx.browser.browseractions.a.i(
                    GoodsDetailFragment::class.java,
                    "{\n            val name =\u20263, name.length)\n        }"
                )
            }
            return
        }
        (data as? Supplier)?.let { d ->
            SupplierAdapter.reportGoodExpose(
                getReportList()!!,
                d,
                d.basicInfo.id ?: "",
                position,
                currentPageId, tabIdbottom
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R2.discount_bt_back -> {
                // finish() only schedules the close, so the report below still runs.
                requireActivity().finish()
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    currentPageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
            R2.rel_title_commodity -> {
                // The commodity tab scrolls to the banner height with no offset.
                mBinding.scrollView?.smoothScrollTo(0, mViewModel.discountDetailBannerHeight)
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMMODITY,
                    currentPageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
            R2.rel_title_compare -> {
                // The compare and detail tabs scroll to 52dp above their stored section heights.
                mBinding.scrollView?.smoothScrollTo(0,mViewModel.discountDetailCompareTitleHeight - DpTool.dp2px(
                    52,requireActivity()))
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_COMPARE,
                    currentPageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
            R2.rel_title_details -> {
                mBinding.scrollView?.smoothScrollTo(0,mViewModel.discountDetailListHeight - DpTool.dp2px(
                    52,requireActivity()))
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_TOP_TAB_DETAIL,
                    currentPageId = currentPageId, fromPageId = frompageId, tabId = tabIdbottom
                )
            }
        }
    }
}
