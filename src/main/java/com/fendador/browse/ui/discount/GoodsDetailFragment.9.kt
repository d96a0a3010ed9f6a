package com.fendador.browse.ui.discount

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.mikephil.charting.listener.c
import com.fendador.browse.adapter.BannerAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.Mat
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.NetWorkUtils
import com.fendador.browse.utils.StatusBarUtils
import com.dortatia.browse_sdk.R2
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener,
    c, ObusPageViewType, DefaultObusListItemExposeImpl {
    private var currentPageId: String? = null

    private var frompageId: String? = null

    lateinit var mBinding: FragmentDiscountDetailBinding

    var mParamsBean: DetailParamsBean? = null

    lateinit var mViewModel: DiscountDetailViewModel

    private var tabIdbottom: String? = null


    private fun measureBackView() {
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The top margin adds the status bar height because measureTopView makes the status bar
        // transparent and content draws beneath it.
        lp.setMargins(
            DpTool.dp2px(12, requireActivity()),
            StatusBarUtils.statusBarHeight + DpTool.dp2px(10, requireActivity()), 0, 0
        )
        // All three state layouts use the same id for their back button, so each is looked up
        // within its own root.
        mBinding.loadingLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.layoutParams = lp
        mBinding.loadingLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.setOnClickListener { onBackClick(it) }

        mBinding.noDataLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.layoutParams = lp
        mBinding.noDataLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.setOnClickListener { onBackClickSecond(it) }

        mBinding.netErrorLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.layoutParams = lp
        mBinding.netErrorLayout?.root?.findViewById<ImageView>(R2.discount_bt_unback)?.setOnClickListener {onBackClickThird(it)}

        mBinding.noDataLayout?.root?.findViewById<TextView>(R2.tv_refresh)?.setOnClickListener {
            onNetworkClick(
                it
            )
        }
        mBinding.netErrorLayout?.root?.findViewById<TextView>(R2.tv_refresh)?.setOnClickListener {
            onNetworkClickSecond(
                it
            )
        }


        // Without a network the banner request is never made, so the empty layout is not shown
        // from here.
        if (NetWorkUtils.isNetworkAvailable(requireActivity())) {
            Glide.with(this)
                .asDrawable()
                .load(requireActivity().intent.getStringExtra("banner_url"))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the preload target; the layout stays as it was.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        mBinding.emptyLayout?.visibility = View.VISIBLE
                        val bannerData =
                            Mat(0, requireActivity().intent.getStringExtra("banner_url")!!, "", 0, -1, 0)
                        mViewModel.bannerLists = arrayListOf(bannerData)
                        // The pager gets a new adapter over a one-item list holding just the
                        // intent's banner.
                        imageAdapter = BannerAdapter(mViewModel.bannerLists!!, this@GoodsDetailFragment)
                        mBinding.pager?.adapter = imageAdapter
                        // Returning true marks the resource as consumed, so the preload target is
                        // not notified.
                        return true
                    }
                })
                .preload()
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().finish()
        ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DETAIL_GO_BACK, currentPageId = currentPageId, frompageId = frompageId, tabIdBottom = tabIdbottom)
    }

    private fun onBackClickSecond(v: View) {
        requireActivity().finish()
        ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DETAIL_GO_BACK, currentPageId = currentPageId, frompageId = frompageId, tabIdBottom = tabIdbottom)
    }

    private fun onBackClickThird(v: View) {
        requireActivity().finish()
        ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL, ButtonEnum.DETAIL_GO_BACK, currentPageId = currentPageId, frompageId = frompageId, tabIdBottom = tabIdbottom)
    }

    private fun onNetworkClick(v: View) {
        if (NetWorkUtils.isNetworkAvailable(requireActivity())) {
            loadDetailResponse()
        } else {
            // When still offline, the refresh button opens the system settings screen instead of
            // retrying; NEW_TASK lets it start as a separate task.
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(intent)
        }
    }

    private fun onNetworkClickSecond(v: View) {
        if (NetWorkUtils.isNetworkAvailable(requireActivity())) {
            loadDetailResponse()
        } else {
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(intent)
        }
    }

    private fun measureTopView() {
        // toInt drops any fraction of a pixel, so a value of 277.5 becomes 277.
        val height2: Int = DpTool.dp2px(92.5f, requireActivity()).toInt()
        val lp2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height2)

        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(
            DpTool.dp2px(12, requireActivity()),
            StatusBarUtils.statusBarHeight + DpTool.dp2px(10, requireActivity()), 0, 0
        )

        mBinding.tabLayout?.layoutParams = lp2
        mBinding.backButton?.layoutParams = lp
        // This runs after the new layout params are assigned, so the offsets are read after those
        // params are set.
        refreshHeight()

        StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
    }

    // Stores the current top offsets of the detail sections in the view model.
    private fun refreshHeight() {
        // This returns early when the fragment is detached or has no arguments, leaving the stored
        // offsets unchanged.
        if (!isAdded || arguments == null) return
        if (mBinding != null &&  mBinding.emptyLayout?.visibility == View.VISIBLE) {
            // Each !! throws if that view is absent from the current layout.
            mViewModel.setDiscountDetailBannerHeight(mBinding.pager?.top!!)
            mViewModel.setDiscountDetailCompareTitleHeight(mBinding.sortLayout?.top!!)
            mViewModel.setLlDiscountDetailParamsTitle(mBinding.footerLayout?.top!!)
            mViewModel.setLlDetailTitle(mBinding.couponLayout?.top!!)
            mViewModel.setDiscountDetailListHeight(mBinding.priceLayout?.top!!)

        }
    }

    /**
     * Strips every trailing zero, so "12.50" becomes "12.5"; input made only of zeros becomes
     * empty.
     */
    private fun replaceEndZero(value: String): String {
        var result = value
        while (result.endsWith("0")) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    private fun requestSupplier(skuId: String, styleId: String, supplierName: String) {
        // This returns without a request when there are no params.
        mParamsBean ?: return
        val mallId = mParamsBean?.id ?: ""
        val industryId = mParamsBean?.rootCategoryId ?: ""
        // Missing ids fall back to empty strings, but a null serverType throws.
        val serverType = mParamsBean?.serverType!!
        mViewModel.getSupplierData(
            mallId,
            skuId,
            styleId,
            industryId,
            supplierName,
            serverType,
        )
    }
}
