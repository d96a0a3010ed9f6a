package com.belribex.shop.ui.discount

import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.utils.DpTool
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Hosts the compare-detail page and acts as its own click, scroll, SKU-adapter and exposure
 * listener.
 */
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, ObusPageViewType, DefaultObusListItemExposeImpl{

    internal var mBinding: FragmentDiscountCompareDetailBinding? = null
    /**
     * Held weakly, so every access goes through get() and may see null; the SKU handlers then skip
     * their request.
     */
    internal var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    private var mActivity: WeakReference<ComponentActivity>? = null
    /**
     * Set to true when the supplier request comes from the buy button and to false when it comes
     * from the confirm button.
     */
    private var isBeforeRequestGoodIdAb: Boolean = false
    private var mParamsBean: CompareDetailParamsBean? = null
    private var frompageId : String? = ""
    private var currentPageId :String? = ""
    private var categoryId :String? = ""
    private var childCategoryId:String? = ""
    private var tabIdbottom : String? = ""

    /**
     * Reads the label widths and heights, so it must run after layout; before measuring they are
     * 0. The top margin is 28dp plus the label height, so a 40px label at density 2 gives 56 + 40
     * = 96px.
     */
    private fun setLineWidth() {
        val activity = mActivity?.get() ?: return
        // Callers must only run this while the binding is set.
        val binding = mBinding!!
        var paramsOne = RelativeLayout.LayoutParams(binding.labelOneText.width, DpTool.dp2px(2, activity))
        paramsOne.setMargins(0, DpTool.dp2px(28, activity) + binding.labelOneText.height, 0, 0)
        paramsOne.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // The dividers are nullable in the binding, so a layout without one just skips it.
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
     * Each button is optional; a sheet layout lacking one simply gets no handler for it.
     */
    private fun setSkuLisener(viewSku: View?,dialog1: BottomSheetDialog) {
        viewSku?.findViewById<TextView>(R.id.tv_close)?.setOnClickListener { view ->
            onSkuDialogClose(dialog1, this, view)
        }
        viewSku?.findViewById<TextView>(R.id.tv_now_buy)?.setOnClickListener { view ->
            onSkuBuyClick(dialog1, this, view)
        }
        viewSku?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener { view ->
            onSkuDialogClick(this, dialog1, view)
        }
        // Shared with the sheet callback, which records the last sheet state
        val oldState = Ref.IntRef()
        dialog1.setOnCancelListener(DialogCancelListener(oldState, this))
        // The drag callback writes the same IntRef that the cancel listener reads.
        dialog1.behavior.a(DialogDragCallback(oldState))
    }

    /**
     * Static nested class that holds the fragment explicitly, because the handlers live in the
     * companion.
     */
    private class DialogCancelListener(
        val oldState: Ref.IntRef,
        val fragment: CompareGoodsDetailFragment,
    ) : DialogInterface.OnCancelListener {
        override fun onCancel(d: DialogInterface) = onSkuDialogCancel(oldState, fragment, d)
    }

    companion object {
        private fun onSkuDialogClose(dialog: BottomSheetDialog, fragment: CompareGoodsDetailFragment, view: View) {
            // dismiss() does not fire the cancel listener, so closing never reports the drag-close
            // event.
            dialog.dismiss()
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE, currentPageId = fragment.currentPageId, frompageId = fragment.frompageId, tabIdbottom = fragment.tabIdbottom)
        }

        private fun onSkuBuyClick(dialog: BottomSheetDialog, fragment: CompareGoodsDetailFragment, view: View) {
            // cancel() fires DialogCancelListener, which reports a drag-close only if the last
            // sheet state was 1.
            dialog.cancel()
            // Runs before the check, so the check sees the updated skuId.
            fragment.changeCurrentSkuValue()
            if (!fragment.mViewModel?.get()?.skuId.isNullOrEmpty() && !fragment.mViewModel?.get()?.supplierBaseName.isNullOrEmpty()) {
                fragment.isBeforeRequestGoodIdAb = true
                fragment.requestSupplier(fragment.mViewModel?.get()?.skuId!!,
                    if (fragment.mViewModel?.get()?.styleId.isNullOrEmpty()) "" else fragment.mViewModel?.get()?.styleId!!,
                    fragment.mViewModel?.get()?.supplierBaseName!!)
                ReportManagerImpl.reportGoodClick(
                    TrackData(
                        pageButtonId =  PageTypeSDk.DETAIL.toString(),
                        buttonId = ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_BUY,
                        skuId = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId ,
                        design_id = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.id ,
                        excure_categoryid = fragment.categoryId,
                        excure_subcategoryid = fragment.childCategoryId,
                        specialty_supplier_skuid = fragment.mViewModel?.get()?.supplierSkuId,
                        brand_supplier_name = fragment.mViewModel?.get()?.supplierName,
                        is_supply = fragment.mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString()
                    ),
                    PageTypeSDk.DETAIL,fragment.currentPageId, fragment.frompageId,fragment.tabIdbottom
                )
            }
        }

        private fun onSkuDialogClick(fragment: CompareGoodsDetailFragment, dialog: BottomSheetDialog, view: View) {
            // Unlike buy, this also requires a pending tempSkuSave SKU and a non-empty styleId.
            // The values are checked before changeCurrentSkuValue runs.
            if (!fragment.mViewModel?.get()?.tempSkuSave?.skuId.isNullOrEmpty() && !fragment.mViewModel?.get()?.supplierBaseName.isNullOrEmpty() && !fragment.mViewModel?.get()?.skuId.isNullOrEmpty() && !fragment.mViewModel?.get()?.styleId.isNullOrEmpty()) {
                fragment.changeCurrentSkuValue()
                fragment.isBeforeRequestGoodIdAb = false
                fragment.requestSupplier(fragment.mViewModel?.get()?.skuId!!, fragment.mViewModel?.get()?.styleId!!, fragment.mViewModel?.get()?.supplierBaseName!!)
            }
            // The sheet is dismissed and the click reported even when no request was made.
            dialog.dismiss()
            ReportManagerImpl.reportFunctionClick(
                PageTypeSDk.DETAIL,
                ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_SURE, currentPageId = fragment.currentPageId, frompageId = fragment.frompageId, tabIdbottom = fragment.tabIdbottom)
        }

        private fun onSkuDialogCancel(oldState: Ref.IntRef, fragment: CompareGoodsDetailFragment, di: DialogInterface) {
            // 1: the sheet was being dragged when it got cancelled
            if (oldState.element == 1) {
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE_DRAG, currentPageId = fragment.currentPageId, frompageId = fragment.frompageId, tabIdbottom = fragment.tabIdbottom)
            }
        }
    }
}
