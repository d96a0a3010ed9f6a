package com.fendador.browse.ui.discount

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.BannerAdapter
import com.fendador.browse.adapter.DetailInfoListAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.utils.TextViewHelper
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener,
    OnInvalidateListener, c, ObusPageViewType,
    DefaultObusListItemExposeImpl, SkuSelectAdapter.BasicImp,
    NestedScrollView.OnScrollChangeListener {
    lateinit var mBinding: FragmentDiscountDetailBinding
    lateinit var mViewModel: DiscountDetailViewModel
    var mParamsBean: DetailParamsBean? = null

    private var detailInfoListAdapter: DetailInfoListAdapter? = null
    private var supplierAdapter: SupplierAdapter? = null

    private var tvMap = HashMap<String, List<TextView>>()

    private fun inflateData(goods: GoodInfo) {
        mBinding.emptyLayout?.visibility = View.VISIBLE
        mBinding.loadingLayout?.root?.visibility = View.GONE
        measureTopView()

        //基础信息
        mBinding.hintText?.let {
            it.text = getPriceText(
                mBinding.root?.context!!,
                goods.basicInfo
            )
        }
        // Without arguments, only the hint text is bound.
        if (arguments != null) {
            when {
                goods.basicInfo.icon.isNullOrEmpty() -> {
                    mBinding?.originalPriceText?.text = mParamsBean?.title ?: ""
                }

                else -> {
                    TextViewHelper.setLeftImage(
                        requireActivity(), goods.basicInfo.icon,
                        mParamsBean?.title ?: "", mBinding?.originalPriceText!!
                    )
                }
            }
            mBinding?.countText?.text =
                if (mViewModel.skuDef.isNullOrEmpty()) "" else "已选：" + mViewModel.skuDef

            mViewModel.bannerLists?.let {
                imageAdapter = BannerAdapter(it, this)
                mBinding?.pager?.adapter = imageAdapter
                mBinding?.pager?.addOnPageChangeListener(Pagelistener())
                mBinding?.pager?.offscreenPageLimit = 2
            }

            // The price section is shown only when there is at least one detail row.
            if (mViewModel.detailList != null && mViewModel.detailList.size > 0) {
                mViewModel.detailList?.let {
                    detailInfoListAdapter = DetailInfoListAdapter(it)
                    val linearLayoutManager = LinearLayoutManager(requireActivity())
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    mBinding?.recyclerView?.layoutManager = linearLayoutManager
                    // Nested scrolling is off, so the list scrolls with the enclosing
                    // NestedScrollView.
                    mBinding?.recyclerView?.isNestedScrollingEnabled = false
                    mBinding?.recyclerView?.adapter = detailInfoListAdapter
                }
                mBinding?.priceLayout?.visibility = View.VISIBLE
            } else {
                mBinding?.priceLayout?.visibility = View.GONE
            }

            //供应商

            val linearLayoutManager2 = LinearLayoutManager(requireActivity())
            linearLayoutManager2.orientation = LinearLayoutManager.VERTICAL
            mBinding?.skuList?.layoutManager = linearLayoutManager2
            mBinding?.skuList?.setHasFixedSize(true)
            mBinding?.skuList?.isNestedScrollingEnabled = false
            val suppliers: List<SupplierInfo>? = mViewModel.supplierLists
            // When there are no suppliers, no heads are built, old heads are kept, and no dialog
            // is shown.
            if (!suppliers.isNullOrEmpty()) {
                // The first supplier type fills the list at first, matching the 0 passed to the
                // adapter.
                val supplierInfo: SupplierInfo = suppliers[0]
                mViewModel.supplierChildLists = supplierInfo.suppliers
                val name: String = mParamsBean?.title ?: ""
                supplierAdapter = SupplierAdapter(
                    this,
                    name,
                    mViewModel.supplierChildLists!!,
                    0,
                    mParamsBean?.id ?: ""
                )
                mBinding?.skuList?.adapter = supplierAdapter
                supplierAdapter?.addOnItemChildClickListener(R.id.tv_buy) { _, view, _ ->
                    onClick(view)
                }
                // Clear the old heads first, so that binding again does not stack a second set of
                // heads.
                mBinding?.infoLayout?.removeAllViews()
                // Both -1 values are MATCH_PARENT, and weight 1 gives every head an equal share of
                // infoLayout. This one params object is shared by all the heads.
                val params = LinearLayout.LayoutParams(-1, -1, 1f)
                params.setMargins(0, 0, 0, 0)
                val size = suppliers.size
                for (i in 0 until size) {
                    // Inflated with no parent, so the layout XML's root params are dropped; the
                    // params set below take their place.
                    val inflate = LayoutInflater.from(requireActivity())
                        .inflate(R.layout.item_supplier_head, null)
                    inflate.layoutParams = params
                    val typeText = inflate.findViewById<AppCompatTextView>(R.id.item_supplier_type)
                    val priceText =
                        inflate.findViewById<TextView>(R.id.item_supplier_price)
                    val supplierInfoSon = suppliers[i]
                    typeText.text = supplierInfoSon?.name
                    priceText.text = "¥${supplierInfoSon?.minPrice}"
                    // Each head's type and price views are stored under its index as a string, so
                    // the third head is "2"; re-inflating replaces entries with the same key.
                    tvMap[i.toString()] = listOf(typeText, priceText)
                    // switches the supplier list below to the tapped supplier type
                    val onClickListener = View.OnClickListener {
                        setSupplierTitleColor(i)
                        mViewModel.supplierChildLists = suppliers[i]?.suppliers
                        supplierAdapter?.submitList(supplierInfoSon?.suppliers)
                    }
                    inflate.setOnClickListener(onClickListener)
                    mBinding?.infoLayout?.addView(inflate)
                }

                setSupplierTitleColor(
                    if (getSupplierPosition() == 0) 0
                    else getSupplierPosition()
                )
                // The 200 ms delay gives the new heads time to be laid out before the top view is
                // measured again; the call near the start runs before any heads exist.
                mBinding?.infoLayout?.postDelayed({
                    measureTopView()
                }, 200)

                showSupplierDialog()
            }
        }
    }
}
