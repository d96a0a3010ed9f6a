package com.fendador.browse.ui.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.dialog.BottomSheetBehavior
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.dortatia.browse_sdk.LayoutIds
import com.dortatia.browse_sdk.R2

class GoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp,
    OnInvalidateListener, c, ObusPageViewType, DefaultObusListItemExposeImpl {

    lateinit var mViewModel: DiscountDetailViewModel

    private var dialogSupplier: BottomSheetDialog? = null
    private var currentPageId: String? = null
    private var frompageId: String? = null
    private var tabIdbottom: String? = null
    private var childCategoryId: String? = null

    var mParamsBean: DetailParamsBean? = null
    private var isChanged = false

    private var tvChildMap = HashMap<String, List<TextView>>()
    private var supplierAdapter: SupplierAdapter? = null
    private var supplierChildAdapter: SupplierAdapter? = null


    //region 比价dialog
    private fun initCompareDialogView() {
        val mSupplierInfo = mViewModel.supplierLists
        if (mSupplierInfo != null) {
            // The dialog opens on the currently selected supplier; when that supplier has no
            // entries nothing is built or shown.
            val suppliers = mSupplierInfo[getSupplierPosition()]?.suppliers
            if (!suppliers.isNullOrEmpty()) {
                val viewCompare: View =
                    LayoutInflater.from(requireActivity()).inflate(LayoutIds.dialog_compare_content, null)
                // A non-positive screen height falls back to a fixed 1680 pixels.
                val height = getAppScreenHeight(requireActivity()).run {
                    if (this <= 0) 1680
                    else this
                }
                // Inflating with a null parent leaves no layout params, so full-size ones are made
                // before the height is forced.
                var layoutParams = viewCompare.layoutParams
                if (null == layoutParams) {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
                layoutParams.height = height
                dialogSupplier = createBottomSheetDialog(requireActivity(), viewCompare, layoutParams)
                viewCompare.findViewById<TextView>(R2.tv_close).setOnClickListener {
                    dialogSupplier?.dismiss()
                    ReportManagerImpl.reportFunctionClick(
                        pageType = PageTypeSDk.DETAIL,
                        buttonsdk = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE,
                        currentPageId = currentPageId,
                        frompageId = frompageId,
                        tabId = tabIdbottom
                    )
                }

                val layoutManager = LinearLayoutManager(requireActivity())
                layoutManager.orientation = RecyclerView.VERTICAL
                viewCompare.findViewById<RecyclerView>(R2.rv_main)?.layoutManager = layoutManager
                viewCompare.findViewById<RecyclerView>(R2.rv_main)?.setHasFixedSize(true)
                viewCompare.findViewById<RecyclerView>(R2.rv_main)?.isNestedScrollingEnabled = false
                // Shared with the tab clicks and the dismiss listener, which each replace this
                // list before refreshing an adapter.
                mViewModel.supplierChildLists = mSupplierInfo[getSupplierPosition()]?.suppliers
                // The list adapter and buy handler are attached only when the fragment has
                // arguments.
                if (arguments != null) {
                    supplierChildAdapter = SupplierAdapter(
                        mFragment = this,
                        miniTitle = mParamsBean?.title ?: "",
                        supplierLists = mViewModel.supplierChildLists!!,
                        adapterType = 1,
                        spuId = mParamsBean?.id ?: ""
                    )
                    viewCompare.findViewById<RecyclerView>(R2.rv_main)?.adapter = supplierChildAdapter
                    // The list is read from the view model at click time, so after a tab switch
                    // the position indexes the newly shown tab; the size check skips positions
                    // past its end.
                    supplierChildAdapter?.addOnItemChildClickListener(R2.tv_buy) { adapter, view, position ->
                        mViewModel.supplierChildLists?.let { supplierChildLists ->
                            if (supplierChildLists.isNotEmpty() && position < supplierChildLists.size) {
                                run {
                                    // Stored before the report so TrackData below carries this
                                    // supplier's SKU id.
                                    mViewModel.supplierSkuId = supplierChildLists[position].supplierSkuId
                                    val url = supplierChildLists[position].source
                                    // Blank ids are passed on as empty strings, never null.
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
                                    // Cancelling also runs the dismiss listener, which restores
                                    // the page list.
                                    dialogSupplier?.cancel()
                                    ReportManagerImpl.reportGoodClick(
                                        trackData = TrackData(
                                            pageType = PageTypeSDk.DETAIL.toString(),
                                            buttonsdk = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_BUY,
                                            itemId = mParamsBean?.id,
                                            position = position,
                                            additionalInfo = mParamsBean?.serverType.toString(),
                                            skuId = mParamsBean?.skuId,
                                            rootCategoryId = mParamsBean?.rootCategoryId,
                                            childCategoryId = childCategoryId,
                                            supplierUrl = url,
                                            supplierSkuId = mViewModel.supplierSkuId,
                                            supplierInfo = SupplierInfoBean(
                                                url = url,
                                                price = supplierChildLists[position].basicInfo?.price
                                            ),
                                            query = mViewModel.supplierName
                                        ),
                                        pageType = PageTypeSDk.DETAIL,
                                        currentPageId = currentPageId,
                                        frompageId = frompageId,
                                        tabId = tabIdbottom
                                    )
                                }
                            }
                        }
                    }
                }

                // One weighted params object is shared by every header, so the tabs split the row
                // width equally.
                val layoutParam =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                layoutParam.setMargins(0, 0, 0, 0)
                for (index in mSupplierInfo.indices) {
                    val inflate = LayoutInflater.from(requireActivity()).inflate(LayoutIds.item_supplier_head, null)
                    inflate.layoutParams = layoutParam
                    val supplierName = inflate.findViewById<AppCompatTextView>(R2.item_supplier_type)
                    val supplierPrice = inflate.findViewById<TextView>(R2.item_supplier_price)
                    val supplierInfoItem = mSupplierInfo[index]
                    supplierName.text = supplierInfoItem?.name
                    supplierPrice.text = "¥${supplierInfoItem?.minPrice}" //最小值
                    // Keyed by the tab index as text; holds the name and price views of that tab.
                    tvChildMap[index.toString()] = listOf(supplierName, supplierPrice)
                    inflate.setOnClickListener {
                        setSupplierChildTitleColor(index)
                        mViewModel.supplierChildLists = supplierInfoItem.suppliers
                        supplierChildAdapter?.let { adapter -> adapter.setItems(mViewModel.supplierChildLists!!) }
                        supplierChildAdapter?.notifyDataSetChanged()
                        ReportManagerImpl.reportFunctionClick(
                            pageType = PageTypeSDk.DETAIL,
                            buttonsdk = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB,
                            additionalInfo = supplierInfoItem.name,
                            currentPageId = currentPageId,
                            frompageId = frompageId,
                            tabId = tabIdbottom
                        )
                    }
                    viewCompare.findViewById<LinearLayout>(R2.discount_detail_supplier_head)?.addView(inflate)
                }
                // Runs after the loop because the tab views are only in tvChildMap once every
                // header is inflated.
                setSupplierChildTitleColor(getSupplierPosition())
                // Registered before show() below so the compare page report is also sent on the
                // first opening.
                dialogSupplier?.setOnShowListener {
                    ReportManagerImpl.reportParsePage(
                        PageTypeEnum.PG_GOOD_DETAIL_COMPARE_DIALOG.pageId,
                        pageType()?.pageId,
                        null,
                        mParamsBean?.id
                    )
                }
                // The sheet opens only when it is not already showing and the view-model flag is
                // false, so a repeated call cannot stack a second show; the flag is cleared again
                // only inside the dismiss listener's range check.
                if (dialogSupplier != null && !dialogSupplier!!.isShowing && !mViewModel.dialogSupplierState!!) {
                    dialogSupplier!!.show()
                    mViewModel.dialogSupplierState = true
                }
                // Captured by the sheet callback below and read by the dismiss listener, so it
                // holds the last state the sheet reported before closing.
                var oldState = 0
                // The in-dialog tabs overwrite supplierChildLists, so on close the page list is
                // put back to the selected supplier's entries.
                dialogSupplier?.setOnDismissListener {
                    if (!mSupplierInfo.isNullOrEmpty() && getSupplierPosition() < mSupplierInfo.size) {
                        setSupplierTitleColor(getSupplierPosition())
                        mViewModel.supplierChildLists = mSupplierInfo[getSupplierPosition()]?.suppliers
                        supplierAdapter?.let { adapter -> adapter.setItems(mViewModel.supplierChildLists!!) }
                        supplierAdapter?.notifyDataSetChanged()
                        // last sheet state 1: the dialog was closed by dragging
                        if (1 == oldState) {
                            ReportManagerImpl.reportFunctionClick(
                                pageType = PageTypeSDk.DETAIL,
                                buttonsdk = ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE_DRAG,
                                currentPageId = currentPageId,
                                frompageId = frompageId,
                                tabId = tabIdbottom
                            )
                        }
                        mViewModel.dialogSupplierState = false
                    }
                }
                // Only records the state; the slide offset is not used.
                dialogSupplier?.behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        oldState = newState
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }

    }

    private fun initData() {
        loadDetailResponse()
        // Reset after the load starts, so later changes set the flag again.
        isChanged = false
    }
}
