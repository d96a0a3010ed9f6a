package com.fendador.browse.ui.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

/**
 * Detail page for one goods item that acts as its own click, scroll and SKU-selection callback and
 * reports page views and list exposure.
 */
class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, OnInvalidateListener, c, ObusPageViewType,
    DefaultObusListItemExposeImpl {

    lateinit var mViewModel: DiscountDetailViewModel

    var mParamsBean: DetailParamsBean? = null
    private var viewSku: View? = null

    private var categoryId: String? = null
    private var childCategoryId: String? = null
    private var dialogSku: BottomSheetDialog? = null

    private var isBeforeRequestGoodIdAb = false

    private var frompageId: String? = null

    private var tabIdbottom: String? = null

    private var currentPageId: String? = null

    lateinit var mBinding: FragmentDiscountDetailBinding

    private fun initSkuDialogView() {
        val mAllSkuList = mViewModel.skuListsAll
        val currentSkuInfo = mViewModel.currentSku

        // Without the full SKU list and a current SKU there is nothing to choose from, so no
        // dialog is built.
        if (mAllSkuList.isNullOrEmpty() || currentSkuInfo == null) {
            return
        }
        checkSkuData()
        val sv = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_sku_content, null)
        viewSku = sv

        // Inflated with a null parent, the view usually carries no layout params, so both axes
        // fall back to match-parent.
        val layoutParams = sv?.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        getAppScreenHeight(requireActivity())

        viewSku?.let {
            dialogSku = createBottomSheetDialog(requireActivity(), it, layoutParams)
            val manager = LinearLayoutManager(requireActivity())
            manager.orientation = LinearLayoutManager.VERTICAL


            it.findViewById<RecyclerView>(R.id.rv_main)?.layoutManager = manager
            it.findViewById<RecyclerView>(R.id.rv_main)?.setHasFixedSize(true)
            it.findViewById<RecyclerView>(R.id.rv_main)?.isNestedScrollingEnabled = false

            it.findViewById<TextView>(R.id.tv_price)?.let {
                it.text = getPriceSkuText(mViewModel.currentSku?.basicInfo?.price.takeIf { !it.isNullOrEmpty() }.orEmpty())
            }
            it.findViewById<TextView>(R.id.tv_detail_title)?.let {
                it.text = "已选：${mViewModel.skuDef}"
            }

            Glide.with(this)
                    .load(mViewModel.currentSku?.basicInfo?.mats?.firstOrNull()?.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(RoundedCorners(20))
                    .into(it.findViewById<ImageView>(R.id.img_photo)!!)
            val skuAdapter = SkuSelectAdapter(mAllSkuList, mViewModel.skuListsCurrent,
                    mViewModel.propertiesCurrent, currentSkuInfo, mViewModel.styleId.takeIf { !it.isNullOrEmpty() }.orEmpty())
            skuAdapter.setCallBack(this)

            it.findViewById<RecyclerView>(R.id.rv_main)?.adapter = skuAdapter

            // Fires on every show, giving this page's id as the source page together with the
            // goods id.
            dialogSku?.setOnShowListener { v ->
                ReportManagerImpl.reportParsePage(PageTypeEnum.PG_GOOD_DETAIL_SKU_SEL_DIALOG.pageId, pageType()?.pageId, goodsId = mParamsBean?.id)
            }

            // The show listener is set first so the very first display is reported too.
            dialogSku?.show()

            dialogSku?.let {
                setSkuLisener(viewSku, it)
            }
        }
    }

    private fun initSupplierData(mAllBasicInfo: GoodInfo) {
        if (mAllBasicInfo.supplierInfos.isNullOrEmpty()) {
            mBinding.sortLayout?.visibility = View.GONE
            isBeforeRequestGoodIdAb = false

            // Null ids and names are sent as empty strings.
            requestSupplier(mViewModel.skuId.takeIf { !it.isNullOrEmpty() }.orEmpty(), mViewModel.styleId.takeIf { !it.isNullOrEmpty() }.orEmpty()
                    , mViewModel.supplierBaseName.takeIf { !it.isNullOrEmpty() }.orEmpty())

        } else {
            mBinding.sortLayout?.visibility = View.VISIBLE
            // Only the first supplier group is checked; when it has no suppliers, the view model
            // keeps its earlier supplier list and base supplier SKU id.
            if (!mAllBasicInfo.supplierInfos?.get(0)?.suppliers.isNullOrEmpty()) {
                mViewModel.supplierLists = mAllBasicInfo.supplierInfos
                mViewModel.supplierSkuIdBasic = mAllBasicInfo.supplierInfos?.get(0)?.suppliers?.get(0)?.supplierSkuId
            }
        }
    }

    private fun initView() {
        mBinding.emptyLayout.visibility = View.GONE
        mBinding.loadingLayout.root.visibility = View.GONE
        mBinding.noDataLayout.root.visibility = View.GONE
        mBinding.netErrorLayout.root.visibility = View.GONE
        activity?.let { it.window.navigationBarColor = resources.getColor(R.color.white) }
        measureBackView()
        val fromid = (activity as? BaseActivity)
        frompageId = fromid?.fromSpageId
        tabIdbottom = fromid?.tabIdBottom

        currentPageId = pageType()?.pageId
        // With no params loaded, this sets the string "null".
        ReportManager.platformType = mParamsBean?.serverType.toString()
    }

    private fun loadDetailResponse() {
        // Arguments only gate the load; every value below is read from the host activity's intent,
        // not from the arguments bundle.
        if (arguments != null) {
            // Missing extras come through as null strings, server_type 0 and is_support_app false.
            mParamsBean = DetailParamsBean(
                    requireActivity().intent.getStringExtra("id"),
                    requireActivity().intent.getStringExtra("title"),
                    requireActivity().intent.getStringExtra("source"),
                    requireActivity().intent.getStringExtra("price"),
                    requireActivity().intent.getStringExtra("original_price"),
                    requireActivity().intent.getStringExtra("sku_id"),
                    from = "",
                    requireActivity().intent.getStringExtra("root_category_id"),
                    requireActivity().intent.getStringExtra("child_category_id"),
                    requireActivity().intent.getIntExtra("server_type", 0),
                    "",
                    requireActivity().intent.getStringExtra("banner_url"),
                    requireActivity().intent.getBooleanExtra("is_support_app", false)
            )
            val itemId: String? = mParamsBean!!.id
            val skuId: String? = mParamsBean!!.skuId
            categoryId = mParamsBean!!.rootCategoryId
            childCategoryId = mParamsBean!!.childCategoryId
            val source: String? = mParamsBean!!.source
            val mTitle: String? = mParamsBean!!.title
            val mPrice: String? = mParamsBean!!.price
            // Stored before the id check, so the view model holds the SKU id even when the no-data
            // state is shown.
            mViewModel.skuId = skuId
            // With no item id, no request is made and only the no-data layout stays visible.
            if (itemId.isNullOrEmpty()) {
                mBinding.noDataLayout?.root?.visibility = View.VISIBLE
                mBinding.netErrorLayout?.root?.visibility = View.GONE
                mBinding.emptyLayout?.visibility = View.GONE
                mBinding.loadingLayout?.root?.visibility = View.GONE
                return
            }
            mViewModel.loadDetailData(mTitle, itemId, skuId, categoryId,
                    childCategoryId, source, mPrice, mParamsBean!!.serverType)
        }
    }
}
