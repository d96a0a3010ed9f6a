package com.fendador.browse.ui.discount

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.dortatia.browse_sdk.LayoutIds
import com.dortatia.browse_sdk.R2
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener, c, ObusPageViewType, DefaultObusListItemExposeImpl {
    lateinit var mBinding: FragmentDiscountDetailBinding
    private var supplierAdapter: SupplierAdapter? = null
    var mParamsBean: DetailParamsBean? = null
    private var categoryId: String? = null
    private var tabIdbottom: String? = null
    private var frompageId: String? = null
    private var currentPageId: String? = null

    private var tvMap: HashMap<String, List<TextView>> = HashMap()
    private var childCategoryId: String? = null
    lateinit var mViewModel: DiscountDetailViewModel

    fun resetSupplier(supplierInfos: MutableList<SupplierInfo>, title: String) {
        // An empty list returns early, so the previous tabs and items stay on screen.
        if (supplierInfos.size == 0) {
            return
        }

        // Only the first group decides whether anything is shown. If it has no suppliers, the
        // method changes nothing, even when later groups do.
        if(!supplierInfos[0].suppliers.isNullOrEmpty() && supplierInfos[0].suppliers?.size != 0){
            mBinding.sortLayout?.visibility = View.VISIBLE
            mViewModel.supplierLists = supplierInfos
            // The basic SKU is the first supplier of the first group. Tab clicks never change it.
            mViewModel.supplierSkuIdBasic = supplierInfos[0].suppliers?.get(0)?.supplierSkuId
            mViewModel.supplierChildLists =  mViewModel.supplierLists?.get(0)?.suppliers
            // A reused adapter takes the new title. A new one takes mParamsBean's title instead.
            if (supplierAdapter != null) {
                supplierAdapter!!.mTitle = title
                supplierAdapter!!.setItems(mViewModel.supplierChildLists!!)
                supplierAdapter!!.notifyDataSetChanged()
            } else {
                supplierAdapter = SupplierAdapter(this, mParamsBean?.title ?: "",mViewModel.supplierChildLists!!, 0, mParamsBean?.id ?: "")
                mBinding.skuList?.adapter = supplierAdapter
                // The click listener is registered once, when the adapter is created. It reads
                // mViewModel.supplierChildLists at click time, so it follows tab switches.
                supplierAdapter?.addOnItemChildClickListener(R2.tv_buy) { baseQuickAdapter, view, i ->
                    if (!mViewModel.supplierChildLists.isNullOrEmpty() && i < mViewModel.supplierChildLists!!.size) {
                        mViewModel.supplierSkuId = mViewModel.supplierChildLists!![i].supplierSkuId
                        // A null or empty goodIdAb or id is passed as "".
                        enterPage(mViewModel.supplierChildLists!![i].source,
                            false,
                            if (mViewModel.supplierChildLists!![i].basicInfo?.goodIdAb == null || mViewModel.supplierChildLists!![i].basicInfo?.goodIdAb!!.isEmpty()) "" else mViewModel.supplierChildLists!![i].basicInfo?.goodIdAb!!, if (mViewModel.supplierChildLists!![i].basicInfo?.id == null || mViewModel.supplierChildLists!![i].basicInfo?.id!!.isEmpty()) "" else mViewModel.supplierChildLists!![i].basicInfo?.id!!)
                        ReportManagerImpl.reportGoodClick(TrackData(PageTypeSDk.DETAIL.toString(), ButtonEnum.DETAIL_COMPARE_UI_PURCHASE, mParamsBean?.id, 0, mParamsBean?.serverType.toString(), null, mParamsBean?.skuId, null, categoryId, childCategoryId, null, mViewModel.supplierSkuId, null, null, null, null, null, null, null, null, mViewModel.supplierName),
                            PageTypeSDk.DETAIL,currentPageId,frompageId,tabIdbottom)
                    }
                }
            }
            mBinding.infoLayout?.removeAllViews()
            // Every header gets weight 1, so the groups share the row's width equally.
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
                // Keys are the group index as a string, for example "0", "1" and so on.
                tvMap.put("$index",listOf(tvTitle,tvPrice))
                view.setOnClickListener {
                    setSupplierTitleColor(index)
                    mViewModel.supplierChildLists= supplier?.suppliers
                    supplierAdapter?.setItems(mViewModel.supplierChildLists!!)
                    supplierAdapter?.notifyDataSetChanged()
                    ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB, null, supplier?.name,currentPageId,frompageId,tabIdbottom)
                }
                mBinding.infoLayout?.addView(view)
            }
            // The first tab is highlighted to match the child list set above.
            setSupplierTitleColor(0)
            // The height refresh runs about 200 ms later on the view's handler, not within this
            // call.
            mBinding.infoLayout?.postDelayed({
                refreshHeight()
            }, 200)
        }
    }


}
