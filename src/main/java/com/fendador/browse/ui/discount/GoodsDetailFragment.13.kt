package com.fendador.browse.ui.discount

import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.dortatia.browse_sdk.R
import kotlin.jvm.internal.Ref

class GoodsDetailFragment : Fragment()
        , View.OnClickListener
        , NestedScrollView.OnScrollChangeListener
        , SkuSelectAdapter.BasicImp,
        OnInvalidateListener,
        c,
        ObusPageViewType,
        DefaultObusListItemExposeImpl
{

    private var categoryId: String? = null
    private var childCategoryId: String? = null
    private var currentPageId: String? = null
    private var frompageId: String? = null
    //请求供应商前由规格弹窗的按钮设置的标记
    private var isBeforeRequestGoodIdAb = false
    var mParamsBean: DetailParamsBean? = null
    lateinit var mViewModel: DiscountDetailViewModel
    private var tabIdbottom: String? = null
    // Keys are string positions "0", "1", …; each list holds the title TextView and an optional
    // second one.
    private var tvMap: HashMap<String, List<TextView>> = HashMap()
    private var tvChildMap: HashMap<String, List<TextView>> = HashMap()

    /**
     * 规格弹窗的购买按钮
     * 取消弹窗, 按当前规格请求供应商并上报点击
     */
    private fun onSkuSureClick(it: BottomSheetDialog, fragment: GoodsDetailFragment, view: View?) {
        (it).cancel()
        fragment.changeCurrentSkuValue()
        val supplierBaseName = fragment.mViewModel.supplierBaseName
        if (supplierBaseName != null) {
            // Only this supplier name with serverType 2 takes this branch. Unlike the else branch,
            // it does not reject an empty supplier name, only a null one.
            if (supplierBaseName == "京东" && fragment.mParamsBean?.serverType == 2) {
                // An empty skuId returns before the click report, so no BUY event is sent for that
                // tap either.
                if (fragment.mViewModel.skuId.isNullOrEmpty()) return
                // This path sets the flag to true, and onSkuBuyClick sets it to false, so
                // requestSupplier can tell which dialog button led to it.
                fragment.isBeforeRequestGoodIdAb = true
                fragment.requestSupplier(
                    fragment.mViewModel.skuId!!,
                    fragment.mViewModel.styleId.takeIf { !it.isNullOrEmpty() } ?: "",
                    supplierBaseName
                )
            } else {
                // An empty skuId or supplier name skips both the request and the report below.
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
        // Reached only when neither early return fired, including when supplierBaseName is null
        // and no request was made.
        ReportManagerImpl.reportGoodClick(
            TrackData(
                page_type = PageTypeSDk.DETAIL.toString(),
                button_name = ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_BUY,
                style_id = fragment.mParamsBean?.skuId,
                coupon_id = fragment.mParamsBean?.id,
                from_category_id = fragment.categoryId,
                from_child_category_id = fragment.childCategoryId,
                supplier_product_id = fragment.mViewModel.supplierSkuId,
                event_belong = fragment.mParamsBean?.serverType.toString(),
                supplier = fragment.mViewModel.supplierName
            ), PageTypeSDk.DETAIL, fragment.currentPageId, fragment.frompageId, fragment.tabIdbottom
        )
    }

    /**
     * 规格弹窗的确定按钮
     * 请求供应商(必要时请求历史价格), 关闭弹窗并上报点击
     */
    private fun onSkuBuyClick(fragment: GoodsDetailFragment, it: BottomSheetDialog, view: View?) {
        // For serverType 2 the style is always sent as "", so styleId is not required. The other
        // branch requires a non-empty styleId.
        if (fragment.mParamsBean != null && fragment.mParamsBean?.serverType == 2) {
            if (
                !fragment.mViewModel.tempSkuSave?.skuId.isNullOrEmpty()
                && !fragment.mViewModel.supplierBaseName.isNullOrEmpty()
                && !fragment.mViewModel.skuId.isNullOrEmpty()
            ) {
                // changeCurrentSkuValue runs only when all three values are non-empty. Otherwise
                // the current SKU is left as it was.
                fragment.changeCurrentSkuValue()
                fragment.isBeforeRequestGoodIdAb = false
                fragment.requestSupplier(
                    fragment.mViewModel.skuId!!,
                    "",
                    fragment.mViewModel.supplierBaseName!!
                )
            }
            // This runs whether or not the supplier request above was made. It reads skuId
            // directly, not through the checks above.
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
        // The dialog is dismissed and the SURE click is reported on every tap, even when no
        // request was made.
        it.dismiss()
        ReportManagerImpl.reportFunctionClick(
            PageTypeSDk.DETAIL,
            ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_SURE,
            currentPageId = fragment.currentPageId,
            frompageId = fragment.frompageId,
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
        if (1 == oldstate.element) {
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE_DRAG,
                currentPageId = fragment.currentPageId,
                frompageId = fragment.frompageId,
                tabId = fragment.tabIdbottom
            )
        }
    }

    /**
     * 设置点击选中子供应商
     */
    private fun setSupplierChildTitleColor(position: Int) {
        // Child and parent suppliers share this one selection index.
        mViewModel.supplierSelectPosition = position
        if (tvChildMap.isNotEmpty()) {
            // Keys are looked up as "0" to size-1, so keys must be contiguous. Any entry with a
            // higher key is never restyled.
            for (index in 0 until tvChildMap.size) {
                tvChildMap["$index"]?.let { list ->
                    if (list.size > 0) {
                        val tv = list[0]
                        // A missing second view is skipped through the null-safe calls.
                        val tv2 = if (list.size > 1) list[1] else null
                        if (index == position) {
                            tv?.setTextColor(resources.getColor(R.color.text_red));
                            tv2?.setTextColor(resources.getColor(R.color.text_red))
                            tv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                            tv2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                            // When selected, the first view stays normal weight and the second
                            // becomes bold, both at 14dp in text_red. Unselected views go back to
                            // 12dp regular in detail_sku_second_tv.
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
        // The selection index is stored on mViewModel. This can be called before mViewModel is
        // assigned, and then it does nothing.
        if (!::mViewModel.isInitialized) return
        mViewModel.supplierSelectPosition = position
        if (tvMap.isNotEmpty()) {
            // Same styling rules as setSupplierChildTitleColor, applied to tvMap.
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

}
