package com.belribex.shop.ui.discount

import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import java.lang.ref.WeakReference

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, ObusPageViewType,
    DefaultObusListItemExposeImpl {

    private var mBinding: FragmentDiscountCompareDetailBinding? = null
    private var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    private var mActivity: WeakReference<ComponentActivity>? = null
    private var frompageId: String? = null
    private var currentPageId: String? = null
    private var mParamsBean: CompareDetailParamsBean? =null
    private var tabIdbottom: String? = null
    private var supplierAdapter: SupplierAdapter? =null
    /**
     * Holds each tab's name and price views, keyed by the tab index as a string.
     */
    private var tvMap: HashMap<String, List<TextView>> = java.util.HashMap()


    fun resetSupplier(
        supplierInfos: List<SupplierInfo>,
        title: String
    ) {
        val activity = mActivity?.get()
        // Stops when the activity is gone or the first group has no suppliers, because the steps
        // below read index 0 of both lists.
        if (activity == null || supplierInfos.isEmpty()) return
        if (supplierInfos[0].suppliers.isNullOrEmpty()) return
        if (supplierInfos[0].suppliers?.isEmpty() == true) return
        mBinding?.secondRowLayout?.visibility = View.VISIBLE
        mViewModel?.get()?.setSupplierLists(supplierInfos)
        // The first supplier of the first group is the basic SKU.
        mViewModel?.get()?.setSupplierSkuIdBasic(supplierInfos[0].suppliers?.get(0)?.supplierSkuId)
        mViewModel?.get()?.setSupplierChildLists(mViewModel?.get()?.supplierLists?.get(0)?.suppliers)

        // The adapter is built once, so the tv_buy listener is registered once; later calls only
        // swap its items and title.
        if (supplierAdapter != null) {
            supplierAdapter?.mTitle = title
            supplierAdapter?.setItems(mViewModel?.get()?.supplierChildLists!!)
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
            supplierAdapter?.addOnItemChildClickListener(R.id.tv_buy) { adapter, view, position ->
                resetSupplierItemClick(this, adapter, view, position)
            }
        }
        // Old tabs are removed first so repeated calls rebuild the row without duplicates.
        mBinding?.contentLayout?.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )
        layoutParams.setMargins(0, 0, 0, 0) // 去掉左右的 margin

        // One tab per supplier group; the tab index is also its key in tvMap, overwriting earlier
        // entries.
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
        // Tab 0 is highlighted to match the child list set from group 0 above.
        setSupplierTitleColor(0)
        // Height is refreshed 200 ms later, after the new tabs and items have been laid out.
        mBinding?.contentLayout?.postDelayed({
            resetSupplierRefresh(this)
        }, 200)
    }

    private fun resetSupplierItemClick(
        it: CompareGoodsDetailFragment,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val supplierChildLists = it.mViewModel?.get()?.supplierChildLists
        if (supplierChildLists.isNullOrEmpty()) return
        // Ignores positions outside the current child list, which a tab click may have replaced.
        if (position >= supplierChildLists.size) return
        it.mViewModel?.get()?.supplierSkuId = supplierChildLists[position].supplierSkuId
        it.enterPage(
            supplierName = supplierChildLists[position].source,
            isBasicClick = false
        )
    }

    private fun resetSupplierTabClick(
        it: CompareGoodsDetailFragment,
        index: Int,
        info: SupplierInfo?,
        view: View
    ) {
        val mBean = info
        it.setSupplierTitleColor(index)
        // A tab click shows that group's suppliers in the same adapter and reports the group name.
        it.mViewModel?.get()?.setSupplierChildLists(mBean?.suppliers)
        if (it.supplierAdapter != null) {
            it.supplierAdapter?.setItems(it.mViewModel?.get()?.supplierChildLists!!)
        }
        it.supplierAdapter?.notifyDataSetChanged()
        ReportManagerImpl.reportFunctionClick(
            PageTypeSDk.DETAIL,
            ButtonEnum.DISCOUNT_DETAIL_DIALOG_COMPARE_TAB,
            null,
            mBean?.name,
            it.currentPageId,
            it.frompageId,
            it.tabIdbottom)
    }

    private fun resetSupplierRefresh(it: CompareGoodsDetailFragment) {
        it.refreshHeight()
    }

    private fun scrollToIndex(
        index: Int,
        hscllView: HorizontalScrollView? = null,
        linearLayout: LinearLayout? = null
    ) {
        if (linearLayout == null || hscllView == null) return
        // Out-of-range indexes are ignored rather than scrolling.
        if (index < 0 || index >= linearLayout.childCount) {
            return
        }
        val targetChild = linearLayout.getChildAt(index)
        val childLocation = IntArray(2)
        targetChild.getLocationInWindow(childLocation)

        val parentLocation = IntArray(2)
        val parent = hscllView.parent as View
        parent.getLocationInWindow(parentLocation)
        // Offset of the child from the scroll view's parent, both in window coordinates: child at
        // x 420 and parent at x 20 gives 400.
        val targetScrollX = childLocation[0] - parentLocation[0]
        hscllView.smoothScrollTo(targetScrollX, 0)
    }

}
