package com.belribex.shop.ui.discount

import android.content.DialogInterface
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.utils.DpTool
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

// Goods comparison detail page: supplier comparison dialog callbacks,
// detail image sizing and local data setup.
class CompareGoodsDetailFragment : Fragment(),
    View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp,
    ObusPageViewType,
    DefaultObusListItemExposeImpl {

    private var mActivity: WeakReference<ComponentActivity>? = null

    var mBinding: FragmentDiscountCompareDetailBinding? = null
    private var dialogSupplier: BottomSheetDialog? = null
    private var mParamsBean: CompareDetailParamsBean? = null

    var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null

    private var supplierAdapter: SupplierAdapter? = null
    private var supplierChildAdapter: SupplierAdapter? = null

    private var frompageId: String? = null
    private var currentPageId: String? = null
    private var tabIdbottom: String? = null

    private var childCategoryId: String? = null

    private fun initData() {
        loadDetailResponse()
    }

    private fun initDetailData(goodInfo: GoodInfo?) {
        // Cleared before refilling so repeated calls do not append duplicate images.
        mViewModel?.get()?.detailList?.clear()
        // If the activity reference has been cleared, the list stays empty after the clear above.
        mActivity?.get()?.let { context ->
            val displayWidth = resources.displayMetrics.widthPixels - DpTool.dp2px(20, context)
            val size = goodInfo?.basicInfo?.detail?.mats?.size ?: 0
            for (i in 0 until size) {
                // Only type 0 entries are added to the detail list. Other types are skipped
                // entirely.
                if (goodInfo?.basicInfo?.detail?.mats?.get(i)?.type == 0) {
                    // Scale the image to the display width, keeping its aspect ratio
                    if (goodInfo.basicInfo?.detail?.mats?.get(i)?.weight != 0) {
                        // Scale is width over height. For example, a 1000x500 image on a 1060px
                        // display width gives scale 2.0, so it becomes 1060x530.
                        val scale = goodInfo.basicInfo?.detail?.mats?.get(i)?.weight!!
                            .toFloat() / goodInfo.basicInfo?.detail?.mats?.get(i)?.height!!.toFloat()
                        // Height must be computed before weight is overwritten, because scale was
                        // taken from the old values.
                        goodInfo.basicInfo?.detail?.mats?.get(i)?.height = (displayWidth / scale).toInt()
                        goodInfo.basicInfo?.detail?.mats?.get(i)?.weight = displayWidth
                    }
                    mViewModel?.get()?.detailList?.add(goodInfo.basicInfo?.detail?.mats?.get(i)!!)
                }
            }
        }
    }

    private fun initLocalData(goodInfo: GoodInfo?, isAutoShow: Boolean = false) {
        initBannerBasicData(goodInfo)
        // Auto-show hides the second row and leaves supplier data unloaded.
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

    companion object {

        private fun onCompareDialogDismiss(
            supplierLists: MutableList<SupplierInfo>,
            fragment: CompareGoodsDetailFragment,
            oldstate: Ref.IntRef, di: DialogInterface
        ) {
            // An empty list or an out-of-range position skips everything below, including
            // resetting dialogSupplierState.
            if (supplierLists.isNotEmpty() && fragment.getSupplierPosition() < supplierLists.size) {
                fragment.setSupplierTitleColor(fragment.getSupplierPosition())
                // The scroll is delayed 200ms and posted on contentLayout. If the binding is null,
                // no scroll happens.
                fragment.mBinding?.contentLayout?.postDelayed(
                    { scrollToSupplierPosition(fragment) }, 200
                )
                // The child list for the selected supplier goes to supplierAdapter here. Tab
                // clicks update supplierChildAdapter instead.
                fragment.mViewModel?.get()?.supplierChildLists = supplierLists[fragment.getSupplierPosition()]?.suppliers
                fragment.mViewModel?.get()?.supplierChildLists?.let { supplierChildLists ->
                    fragment.supplierAdapter?.setItems(supplierChildLists)
                }
                fragment.supplierAdapter?.notifyDataSetChanged()
                // 点击下拉上绘事件
                if (1 == oldstate.element) {
                    ReportManagerImpl.reportFunctionClick(
                        PageTypeSDk.DETAIL,
                        ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE_DRAG,
                        currentPageId = fragment.currentPageId,
                        frompageId = fragment.frompageId,
                        tabId = fragment.tabIdbottom)
                }
                fragment.mViewModel?.get()?.dialogSupplierState = false
            }
        }

        /**
         * Reports the dialog page view with this fragment's page id as the source.
         */
        private fun onCompareDialogShow(di: DialogInterface,  fragment: CompareGoodsDetailFragment) {
            ReportManagerImpl.reportParsePage(PageTypeEnum.PG_GOOD_DETAIL_COMPARE_DIALOG.pageId,
                fragment.pageType()?.pageId,
                goodId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.id)
        }

        private fun onCompareTabClick(i: Int, supplierInfoItem: SupplierInfo, it: View,  fragment: CompareGoodsDetailFragment) {
            fragment.setSupplierChildTitleColor(i)
            fragment.mViewModel?.get()?.supplierChildLists = supplierInfoItem.suppliers
            fragment.mViewModel?.get()?.supplierChildLists?.let { supplierChildLists ->
                fragment.supplierChildAdapter?.setItems(supplierChildLists)
            }
            fragment.supplierChildAdapter?.notifyDataSetChanged()
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB, content = supplierInfoItem.name,
                currentPageId = fragment.currentPageId, frompageId = fragment.frompageId,
                tabId = fragment.tabIdbottom
            )
        }

        private fun onCompareBuyItemClick( adapter: BaseQuickAdapter<*, *>,  view: View, i: Int, fragment: CompareGoodsDetailFragment) {
            val lists = fragment.mViewModel?.get()?.supplierChildLists
            if (!lists.isNullOrEmpty()) {
                // An index past the child list is ignored, so nothing is selected or reported.
                if (i >= lists.size) return

                // Stored before reporting because the report reads supplierSkuId back from the
                // view model.
                fragment.mViewModel?.get()?.supplierSkuId = lists[i].supplierSkuId
                val sourceStr = lists[i].source
                fragment.enterPage(sourceStr, false)
                // 埋点
                fragment.dialogSupplier?.cancel()
                ReportManagerImpl.reportGoodClick(
                    TrackData(
                        eventId = PageTypeSDk.DETAIL.toString(),
                        buttonId = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_BUY,
                        traceId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                        sort = i,
                        status = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString(),
                        goodTagId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                        goodTagIdx = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.rootCategoryId,
                        goodTagLv1 = fragment.childCategoryId,
                        goodTagLv2 = sourceStr,
                        goodTagLv3 = fragment.mViewModel?.get()?.supplierSkuId,
                        supplierInfoBean = SupplierInfoBean(
                            sourceStr,
                            lists[i]?.basicInfo?.price
                        ),
                        goodTagLv5 = fragment.mViewModel?.get()?.supplierName),
                    PageTypeSDk.DETAIL,
                    currentPageId = fragment.currentPageId,
                    frompageId = fragment.frompageId,
                    tabId = fragment.tabIdbottom
                )

            }
        }

        /**
         * This is a dismiss, unlike the cancel used after a buy click.
         */
        private fun onCompareCloseClick( it: View, fragment: CompareGoodsDetailFragment) {
            fragment.dialogSupplier?.dismiss()

            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE,
                currentPageId = fragment.currentPageId,
                frompageId = fragment.frompageId, tabId = fragment.tabIdbottom
            )
        }

        /**
         * Scrolls the dialog's own header views, not the page binding, to the current supplier
         * position.
         */
        private fun onSupplierHeadLayoutScroll( it: View,  fragment: CompareGoodsDetailFragment) {
            fragment.scrollToIndex(
                fragment.getSupplierPosition(), it.findViewById(R.id.hz_scroll),
                it.findViewById(R.id.discount_detail_supplier_head)
            )
        }

        /**
         * Uses the page binding's scroll views. Nothing scrolls if the binding is null.
         */
        private fun scrollToSupplierPosition(fragment: CompareGoodsDetailFragment) {
            fragment.scrollToIndex(
                fragment.getSupplierPosition(),
                fragment.mBinding?.horizontalScrollView,
                fragment.mBinding?.contentLayout
            )
        }
    }
}
