package com.belribex.shop.ui.discount

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.u
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import java.lang.ref.WeakReference

/**
 * Compare-detail page fragment that also hosts the SKU selection bottom sheet and reports page
 * views for it.
 */
class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp,
    ObusPageViewType, DefaultObusListItemExposeImpl {

    private var mParamsBean: CompareDetailParamsBean? = null
    private var mActivity: WeakReference<ComponentActivity>? = null
    private var viewSku: View? = null
    private var dialogSku: BottomSheetDialog? = null

    var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null

    private var frompageId: String? = null
    private var tabIdbottom: String? = null
    private var currentPageId: String? = null

    var mBinding: FragmentDiscountCompareDetailBinding? = null
    private fun initSkuDialogView() {

        val lists = mViewModel?.get()?.skuListsAll
        val basicInfo = mViewModel?.get()?.currentSku
        // With no SKU list or no current SKU, nothing is inflated and no dialog is shown.
        if (lists.isNullOrEmpty() || basicInfo == null) {
            return
        }
        checkSkuData()
        // If the activity reference is gone, viewSku keeps whatever it held before and no new
        // dialog is created.
        mActivity?.get()?.let {
            viewSku = LayoutInflater.from(it).inflate(R.layout.dialog_sku_content, null)
        }

        // Inflated with a null parent, the view has no layout params, so it falls back to
        // MATCH_PARENT in both directions.
        val params = viewSku?.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        viewSku?.let {
            mActivity?.get()?.let { activity ->
                dialogSku = createBottomSheetDialog(activity, it, params)
                val manager = LinearLayoutManager(activity)
                manager.orientation = RecyclerView.VERTICAL
                it.findViewById<RecyclerView>(R.id.rv_main)?.layoutManager = manager
            }
            it.findViewById<RecyclerView>(R.id.rv_main)?.setHasFixedSize(true)
            it.findViewById<RecyclerView>(R.id.rv_main)?.isNestedScrollingEnabled = false
            it.findViewById<TextView>(R.id.tv_price)?.apply {
                // A null or empty price is passed on as "".
                text = getPriceSkuText(mViewModel?.get()?.currentSku?.basicInfo?.price.let{
                    if(it.isNullOrEmpty()){
                        ""
                    }else{
                        mViewModel?.get()?.currentSku?.basicInfo?.price!!
                    }
                })
            }
            it.findViewById<TextView>(R.id.tv_detail_title)?.apply {
                text = "已选：${mViewModel?.get()?.skuDef}"
            }
            // Only the first image in mats is loaded; a missing list gives a null URL.
            Glide.with(this).load(mViewModel?.get()?.currentSku?.basicInfo?.mats?.get(0)?.url)
                .transform(u(20)).into(it.findViewById<ImageView>(R.id.img_photo)!!)

            // Requires skuListsCurrent and propertiesCurrent to be set; otherwise this throws.
            val skuLists1 = mViewModel?.get()?.skuListsCurrent!!
            val propertiesBasic = mViewModel?.get()?.propertiesCurrent!!
            val styleId = mViewModel?.get()?.styleId.let {
                if (it.isNullOrEmpty()) {
                    ""
                } else {
                    mViewModel?.get()?.styleId!!
                }
            }
            val skuDialogAdapter =
                SkuSelectAdapter(lists, skuLists1, propertiesBasic, basicInfo, styleId)
            skuDialogAdapter.setCallBack(this)
            it.findViewById<RecyclerView>(R.id.rv_main)?.adapter = skuDialogAdapter
            // The listener is set before show() so the dialog-view report fires on this first
            // showing.
            val listener = DialogInterface.OnShowListener {
                onSkuDialogShown()
            }
            dialogSku?.setOnShowListener(listener)
            dialogSku?.show()
            dialogSku?.let { dialog ->
                it.let { skuView -> setSkuLisener(skuView, dialog) }
            }
        }
    }

    /**
     * Only the first supplier group's first supplier becomes the basic supplier SKU. If groups
     * exist but the first has no suppliers, the rows stay as they are and the view model is not
     * touched.
     */
    private fun initSupplierData(info: GoodInfo) {
        val viewModel = mViewModel?.get() ?: return
        if (info.supplierInfos.isNullOrEmpty()) {
            mBinding?.apply {
                secondRowLayout.visibility = View.GONE
                thirdItemLayout.visibility = View.GONE
            }

        } else if (!info.supplierInfos?.get(0)?.suppliers.isNullOrEmpty()) {
            viewModel.supplierLists = info.supplierInfos
            viewModel.supplierSkuIdBasic = info.supplierInfos?.get(0)?.suppliers?.get(0)?.supplierSkuId
        }
    }
    private fun initView() {
        mBinding?.apply {
            // INVISIBLE keeps the space reserved while loading shows.
            firstItemLayout.visibility = View.INVISIBLE
            loadingDataBinding.rootLayout.visibility = View.VISIBLE
            noDataBinding.rootLayout.visibility = View.GONE
            noNetBinding.rootLayout.visibility = View.GONE
        }
        activity?.window?.navigationBarColor = resources.getColor(R.color.white)

        measureBackView()

        // Outside a BaseActivity both page ids stay null.
        val baseActivity = requireActivity() as? BaseActivity
        frompageId = baseActivity?.fromSpageId //页面参数
        tabIdbottom = baseActivity?.tabIdBottom //页面参数
        currentPageId = pageType()?.pageId  //页面参数
        // A null serverType is sent as the string "null".
        ReportManager.setPlatformType(mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString())

    }




    companion object {


        /**
         * Reports the SKU dialog page, with this fragment's page as the source page.
         */
        private fun CompareGoodsDetailFragment.onSkuDialogShown() =
            ReportManagerImpl.reportParsePage(
                PageTypeEnum.PG_GOOD_DETAIL_SKU_SEL_DIALOG.pageId,
                this.pageType()?.pageId,
                null,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                null,
                null
            )

    }
}
