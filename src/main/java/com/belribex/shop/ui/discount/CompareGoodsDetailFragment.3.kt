package com.belribex.shop.ui.discount

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.adapter.ImageAdapter
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.DetailInfoListAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.utils.TextViewHelper
import com.fendador.browse.utils.hideLastChildViewIfOverflow
import java.lang.ref.WeakReference

/**
 * Detail page for one compared product: banner, price and sales, detail list, and supplier groups
 * with a header per group and a spec list for the first.
 */
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp,
    ObusPageViewType, DefaultObusListItemExposeImpl {
    private var mParamsBean: CompareDetailParamsBean? = null
    /**
     * Held weakly, so every use goes through get(); once cleared, the dependent step is skipped.
     */
    internal var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    internal var mBinding: FragmentDiscountCompareDetailBinding? = null
    private var mActivity: WeakReference<ComponentActivity>? = null
    private var supplierAdapter: SupplierAdapter? = null
    private var tvMap: HashMap<String, List<TextView>> = HashMap()

    /**
     * Shows the content layout and hides the loading placeholder, then fills the page from good
     * and the view model.
     */
    private fun inflateData(good: GoodInfo) {
        mBinding?.firstItemLayout?.visibility = View.VISIBLE
        mBinding?.loadingDataBinding?.rootLayout?.visibility = View.INVISIBLE

        measureTopView()
        mBinding?.let {
            it.tvPrice?.text = (getPriceText(it.rootLayout.context, good.basicInfo))
        }
        // The sales line appears when either count is present; otherwise its visibility is left as
        // the layout sets it.
        if (good.basicInfo.saleNum != null || good.basicInfo.saleNumMonth != null) {
            mBinding?.tvSales?.visibility = View.VISIBLE
            mBinding?.tvSales?.text = (getSalesTxt(
                good.basicInfo?.saleNum,
                good.basicInfo?.saleNumMonth
            ))
            // Runs only after the sales text is set, so the overflow check sees the row with its
            // final content.
            hideLastChildViewIfOverflow(
                mBinding?.constraintLayout,
                arrayOf<View>(mBinding!!.tvPrice, mBinding!!.tvSales, mBinding!!.tvPriceMini)
            )
        }

        // Everything below needs arguments; without them only the price and sales are filled.
        if (arguments != null) {
            val title: String
            //品牌logo
            if (good.basicInfo.icon.isNullOrEmpty()) {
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
            // Empty when skuDef is null or empty, otherwise it is shown after the "已选：" prefix.
            mBinding?.brandText?.text =
                if (mViewModel?.get()?.skuDef.isNullOrEmpty()) "" else "已选：${mViewModel?.get()?.skuDef}"
            imageAdapter = ImageAdapter(this, mViewModel?.get()?.bannerLists)
            mBinding?.banner?.setAdapter(imageAdapter)?.addBannerLifecycleObserver(this)
            mBinding?.banner?.addOnPageChangeListener(Pagelistener())

            // A null detail list counts as size 0 and hides the row.
            if ((mViewModel?.get()?.detailList?.size ?: 0) > 0) {
                mBinding?.thirdRowLayout?.visibility = View.VISIBLE
                mActivity?.get()?.let {
                    val layoutManager = LinearLayoutManager(it)
                    layoutManager.orientation = RecyclerView.VERTICAL
                    mBinding?.compareRecyclerView?.layoutManager = layoutManager
                }
                mBinding?.compareRecyclerView?.setHasFixedSize(true)
                // The list scrolls with the outer page instead of on its own.
                mBinding?.compareRecyclerView?.isNestedScrollingEnabled = false
                mBinding?.compareRecyclerView?.adapter = mViewModel?.get()?.detailList?.let {
                    DetailInfoListAdapter(it)
                }
            } else {
                mBinding?.thirdRowLayout?.visibility = View.GONE
            }

            mActivity?.get()?.let {
                val layoutManager = LinearLayoutManager(it)
                layoutManager.orientation = RecyclerView.VERTICAL
                mBinding?.specRecyclerView?.layoutManager = layoutManager
            }
            mBinding?.specRecyclerView?.setHasFixedSize(true)
            mBinding?.specRecyclerView?.isNestedScrollingEnabled = false
            val suppliers = mViewModel?.get()?.supplierLists
            // With no supplier groups, return early: no spec adapter, supplier headers or supplier
            // dialog are set up.
            if (suppliers.isNullOrEmpty()) {
                mBinding?.firstItemLayout?.postDelayed({
                }, 200)
                return
            }
            // The spec list always starts on the first group, matching index 0 passed to the
            // adapter and the buy listener.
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
            // One params instance is shared by every header; weight 1.0 gives each header an equal
            // share.
            val textTitleParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                )
            textTitleParams.setMargins(0, 0, 0, 0)
            for (i in 0 until suppliers.size) {
                // If the activity is gone, no header is added for this index and tvMap gets no
                // entry for it.
                mActivity?.get()?.let {
                    val item = it.let { ctl ->
                        LayoutInflater.from(ctl)
                            .inflate(R.layout.item_supplier_head, null)
                    }
                    item.layoutParams = textTitleParams
                    val tvTitle = item.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                    val tvPrice = item.findViewById<TextView>(R.id.item_supplier_price)
                    val pos = suppliers[i]

                    tvTitle.apply {
                        text = pos?.name
                    }
                    tvPrice.text = "¥${pos?.minPrice}"
                    val childTvs = listOf(tvTitle, tvPrice)
                    // Keyed by the group index as a string, with the title first and the price
                    // second.
                    tvMap[i.toString()] = childTvs
                    item.setOnClickListener(
                        SupplierItemClickListener2(
                            suppliers,
                            this,
                            i,
                            pos,
                            0
                        )
                    )
                    mBinding?.contentLayout?.addView(item)
                }
            }
            setSupplierTitleColor(if (getSupplierPosition() != 0) getSupplierPosition() else 0)
            mBinding?.contentLayout?.postDelayed(
                SupplierPositionRunnable(
                    this,
                    1
                ), 200
            )
            showSupplierDialog()
        }
    }
}
