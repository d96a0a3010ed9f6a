package com.belribex.shop.ui.discount

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.NetWorkUtils
import com.fendador.browse.utils.StatusBarUtils
import java.lang.ref.WeakReference

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, ObusPageViewType, DefaultObusListItemExposeImpl {

    private var mActivity: WeakReference<ComponentActivity>? = null
    private var mParamsBean: CompareDetailParamsBean? = null
    private var categoryId: String? = null
    private var childCategoryId: String? = null
    private var currentPageId: String? = null
    private var frompageId: String? = null
    private var tabIdbottom: String? = null
    internal var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    internal var mBinding: FragmentDiscountCompareDetailBinding? = null


    /**
     * Reads the detail parameters from the arguments and either renders the detail already carried
     * in them or asks the view model to load it. Does nothing when the fragment has no arguments.
     */
    private fun loadDetailResponse() {
        if (arguments != null) {
            // API 33 and above use the typed getSerializable; older releases only have the untyped
            // one. Either way, a missing "detail_params" entry makes the cast to a non-null type
            // throw.
            mParamsBean = if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getSerializable("detail_params", CompareDetailParamsBean::class.java) as CompareDetailParamsBean
            } else {
                arguments?.getSerializable("detail_params") as CompareDetailParamsBean
            }
            val id = mParamsBean!!.searchBean.goodInfo?.basicInfo?.id
            val skuId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.skuId
            categoryId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.rootCategoryId
            childCategoryId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.childCategoryId
            val pageId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.source
            val title = mParamsBean!!.searchBean.goodInfo?.basicInfo?.title
            val price = mParamsBean!!.searchBean.goodInfo?.basicInfo?.price
            val styleId = mParamsBean!!.searchBean.goodInfo?.basicInfo?.styleId
            // The view model receives the sku id before either the local render or the remote load
            // below runs.
            mViewModel?.get()?.skuId = skuId
            // A detail already present in the search bean is shown directly, with no network
            // request.
            if (mParamsBean!!.searchBean.detailInfo != null) {
                // 已加载应用信息，展示首屏数据
                if ((mParamsBean!!.searchBean.detailInfo != null)) {
                    initLocalData(mParamsBean!!.searchBean.detailInfo!!, true)
                } else {
                    mBinding?.firstItemLayout?.visibility = View.GONE
                    mBinding?.noDataBinding?.root?.visibility = View.VISIBLE
                    mBinding?.noNetBinding?.root?.visibility = View.GONE
                    mBinding?.loadingDataBinding?.root?.visibility = View.GONE
                }
            } else {
                // Without a goods id there is nothing to request, so the no-data state is shown
                // instead.
                if (id.isNullOrEmpty()){
                    mBinding?.firstItemLayout?.visibility = View.GONE
                    mBinding?.noDataBinding?.root?.visibility = View.VISIBLE
                    mBinding?.noNetBinding?.root?.visibility = View.GONE
                    mBinding?.loadingDataBinding?.root?.visibility = View.GONE
                }else{
                    // serverType falls back to 0 and supplierSkuId to an empty string when they
                    // are absent.
                    mViewModel?.get()?.loadDetailData(title,id,skuId,styleId,categoryId,childCategoryId,pageId,price,mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType?: 0,
                        mParamsBean?.searchBean?.goodInfo?.basicInfo?.supplierSkuId?: ""
                    )
                }
            }

        }
    }


    private fun measureBackView() {
        if (mBinding != null) {
            // This one LayoutParams instance is given to the back buttons of the loading, no-data
            // and no-network layouts. If the activity is gone, they keep zero margins.
            val backLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val activity = mActivity?.get()
            if (null != activity) {
                val margin12 = DpTool.dp2px(12, activity)
                val margin10 = DpTool.dp2px(10, activity)
                val statusHeight = StatusBarUtils.getStatusBarHeight()
                // The top margin pushes the button below the status bar. For example, a 72px
                // status bar at density 3 gives 72 + 30 = 102px, with a 36px left margin.
                val top = statusHeight + margin10
                backLayoutParams.setMargins(margin12, top, 0, 0)
            }

            mBinding?.loadingDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.layoutParams = backLayoutParams
            mBinding?.loadingDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.setOnClickListener { v ->
                if (null != mActivity?.get()) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    null,
                    null,
                    currentPageId,
                    frompageId,
                    tabIdbottom
                )
            }


            mBinding?.noDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.layoutParams = backLayoutParams
            mBinding?.noDataBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.setOnClickListener {
                if (null != mActivity?.get()) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    null,
                    null,
                    currentPageId,
                    frompageId,
                    tabIdbottom
                )
            }
            mBinding?.noDataBinding?.rootLayout?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
                val context = mActivity?.get()
                if (null != context) {
                    // Refresh retries the whole load when the network is up. Otherwise it opens
                    // the system settings screen in a new task.
                    if (NetWorkUtils.isNetWorkAvailable(context)) {
                        loadDetailResponse()
                    } else {
                        val goSetting = Intent(Settings.ACTION_SETTINGS)
                        goSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(goSetting)
                    }
                }
            }


            mBinding?.noNetBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.layoutParams = backLayoutParams
            mBinding?.noNetBinding?.rootLayout?.findViewById<ImageView>(R.id.discount_bt_unback)?.setOnClickListener { v ->
                if (null != mActivity?.get()) {
                    requireActivity().finish()
                }
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.SHOPSDK_DETAIL_GOBACK,
                    null,
                    null,
                    currentPageId,
                    frompageId,
                    tabIdbottom
                )
            }


            mBinding?.noNetBinding?.rootLayout?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
                val context = mActivity?.get()
                if (null != context) {
                    if (NetWorkUtils.isNetWorkAvailable(context)) {
                        loadDetailResponse()
                    } else {
                        val goSetting = Intent(Settings.ACTION_SETTINGS)
                        goSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(goSetting)
                    }
                }
            }
        }
    }



    private fun measureTopView() {
        val activity = mActivity?.get()
        if (null != activity) {
            // The 92.5dp header height is truncated to whole pixels. At density 3, 277.5 becomes
            // 277px.
            val firstTitleLayoutHeight = DpTool.dp2px(92.5f, activity).toInt()
            val firstLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstTitleLayoutHeight)
            val backLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin12 = DpTool.dp2px(12, activity)
            val margin10 = DpTool.dp2px(10, activity)
            val statusHeight = StatusBarUtils.getStatusBarHeight()
            // Same back-button offset as the error and loading layouts: status bar height plus
            // 10dp.
            val top = statusHeight + margin10
            backLayoutParams.setMargins(margin12, top, 0, 0)
            mBinding?.firstRowLayout?.layoutParams = firstLayoutParams
            mBinding?.imageView?.setLayoutParams(backLayoutParams)
            refreshHeight()

            // 设置状态栏颜色
            StatusBarUtils.transparentStatusBarBottomWhite(activity)

        }
    }


}
