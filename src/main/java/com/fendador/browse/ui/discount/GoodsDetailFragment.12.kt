package com.fendador.browse.ui.discount

import android.util.Base64
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.app.hubert.guide.util.a
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belribex.shop.base_common.baseconstant.DpConstant
import com.belribex.shop.base_common.utils.ClipboardUtils
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.OnFastClickListener
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.R2
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding
import com.github.mikephil.charting.listener.c

/**
 * Goods detail page. It wires the style, compare and buy actions, the SKU bottom sheet and the
 * click reports that go with them.
 */
class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, OnInvalidateListener, c, ObusPageViewType,
    DefaultObusListItemExposeImpl {
    private var currentPageId: String? = null
    private var frompageId: String? = null
    private var tabIdbottom: String? = null

    private var categoryId: String? = null
    private var childCategoryId: String? = null

    private lateinit var mViewModel: DiscountDetailViewModel
    private lateinit var mBinding: FragmentDiscountDetailBinding
    private var mParamsBean:DetailParamsBean?=null

    /**
     * 设置快速点击监听器
     * 底部控件,防止多次快速点击处理
     */
    private fun setFastClick() {
        // 选择款式
        mBinding.footerLayout?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                // With no skuId, neither the style dialog nor its click report happens.
                if (mViewModel.skuId.isNullOrEmpty())return
                initSkuDialogView()
                //上报点击按钮数据
                ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_CHOOSE_STYLE,currentPageId = currentPageId,frompageId = getFrompageId(),tabIdbottom = getTabIdbottom())
            }
        })
        // 对比
        mBinding.priceText?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                initCompareDialogView()
                //上报点击按钮数据
                ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_COMPARE,currentPageId = currentPageId,frompageId = getFrompageId(),tabIdbottom = getTabIdbottom())
            }
        })
        // 购买
        mBinding.buyButton?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                // dev 模式：复制 DP 到剪切板
                if (PreferencesUtil.getBoole("dev_mode")) {
                    // If the fragment is detached or there are no params, nothing is copied and
                    // the tap does nothing.
                    val ctx = context ?: return
                    val p = mParamsBean ?: return

                    val dpUrl = DpConstant.createDpBuilder("flash_detail").apply {
                        DpConstant.appendParams(this, "id", p.id)
                        DpConstant.appendParams(this, "title", p.title)
                        DpConstant.appendParams(this, "sku_id", p.skuId)
                        DpConstant.appendParams(this, "price", p.price)
                        DpConstant.appendParams(this, "original_price", p.originalPrice)
                        DpConstant.appendParams(this, "server_type", p.serverType)
                        DpConstant.appendParams(this, "root_category_id", p.rootCategoryId)
                        DpConstant.appendParams(this, "child_category_id", p.childCategoryId)
                        DpConstant.appendParams(this, "source", p.source)
                        var bannerValue = ""
                        val bannerUrl = p.bannerUrl
                        // Base64 with NO_WRAP keeps line breaks out of the query value. When the
                        // check on bannerUrl fails, banner_url is still appended, with an empty
                        // value.
                        if (!a.k(bannerUrl)) {
                            val bytes = bannerUrl?.toByteArray()
                            if (bytes != null) {
                                bannerValue = Base64.encodeToString(bytes, Base64.NO_WRAP)
                            }
                        }
                        DpConstant.appendParams(this, "banner_url", bannerValue)
                    }.toString()

                    ClipboardUtils.copyText(ctx, dpUrl)
                    ToastUtil.showShort("DP已复制到剪切板！")
                    return
                }

                // For serverType 2, goodIdAb must be non-null or `!!` throws. Other types pass an
                // empty id.
                if (mParamsBean?.serverType==2){

                    enterPage(mViewModel.supplierBaseName?:"", true,mViewModel.goodIdAb!!, "")
                }else{
                    enterPage(mViewModel.supplierBaseName?:"", true, "", "")
                }
                //上报点击按钮数据
                ReportManagerImpl.reportGoodClick(TrackData(PageTypeSDk.DETAIL.toString(), ButtonEnum.DETAIL_PURCHASE,mParamsBean?.id, source = mParamsBean?.skuId,levelType = mParamsBean?.serverType.toString(),
                categoryLevel1Id =categoryId,categoryLevel2Id = childCategoryId,supplierSkuId = mViewModel.supplierSkuId, supplierId = mViewModel.supplierName), PageTypeSDk.DETAIL, currentPageId,getFrompageId(),getTabIdbottom())
            }
        })
    }

    /**
     * 设置文字线段
     */
    private fun setLineWidth() {
       // Needs the text views already laid out, since width and height are 0 before layout. The
       // line is 2dp tall and as wide as its text. Example: a text height of 40px plus 28dp at
       // density 3 (84px) gives a topMargin of 124px.
       var layoutParams = RelativeLayout.LayoutParams(
            mBinding.saleTimeText?.width!!, DpTool.dp2px(2, requireActivity())
        )
        //topMargin = 文字高度 + 28dp
        layoutParams.setMargins(0,  mBinding.saleTimeText.let { mBinding.saleTimeText?.height }!! + DpTool.dp2px(28, requireActivity()),0,0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding.divider?.layoutParams=layoutParams

        // Same rule for remainText and shadowView.
        layoutParams = RelativeLayout.LayoutParams(
            mBinding?.remainText?.width!!, DpTool.dp2px(2, requireActivity())
        )
        //topMargin = 文字高度 + 28dp
        layoutParams.setMargins(0, mBinding?.remainText?.height!! + DpTool.dp2px(28, requireActivity()),0,0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding?.shadowView?.layoutParams=layoutParams

        // Same rule for unitText and lineView.
        layoutParams = RelativeLayout.LayoutParams(
            mBinding?.unitText?.width!!, DpTool.dp2px(2, requireActivity())
        )
        //topMargin = 文字高度 + 28dp
        layoutParams.setMargins(0, mBinding?.unitText?.height!! + DpTool.dp2px(28, requireActivity()),0,0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mBinding?.lineView?.layoutParams=layoutParams

    }

    /**
     * 设置监听器
     * @param binding
     */
    private fun setListener(binding: FragmentDiscountDetailBinding){
        // A View keeps one OnClickListener, so buyButton, priceText and footerLayout respond to
        // whichever of this method or setFastClick runs last. The touch listener on buyButton is
        // separate and applies either way.
        binding.buyButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.priceText.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
        binding.scrollView.setOnScrollChangeListener(this)
        binding.footerLayout.setOnClickListener(this)
        val listener = ScaleTouchListener()
        binding.buyButton.setOnTouchListener(listener)
        //监听返回数据
        addResponseListener()
    }

    /**
     * 设置sku工具类组件的点击事件
     */
    private fun setSkuLisener(viewSku: View?, dialog1: BottomSheetDialog) {
        viewSku?.findViewById<TextView>(R2.tv_close)?.setOnClickListener {
            dialog1.dismiss()
            //上报点击按钮数据
            ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE,currentPageId = currentPageId,frompageId = frompageId,tabIdbottom = tabIdbottom)

        }
        viewSku?.findViewById<TextView>(R2.tv_now_buy)?.setOnClickListener {
            // While footerLayout is visible this tap is ignored and the dialog stays open.
            if (mBinding.footerLayout.isVisible)return@setOnClickListener
            dialog1.dismiss()
        }
        viewSku?.findViewById<TextView>(R2.tv_sure)?.setOnClickListener {
            // Same guard as tv_now_buy: no dismiss and no confirm report while footerLayout is
            // visible.
            if (mBinding.footerLayout.isVisible)return@setOnClickListener
            dialog1.dismiss()
            //上报点击按钮数据
            ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CONFIRM,currentPageId = currentPageId,frompageId = getFrompageId(),tabIdbottom = getTabIdbottom())
        }
        // 记录弹窗最后的滑动状态
        var state = 0
        // Reports a close only when the last sheet state seen was STATE_HIDDEN, so only a
        // swipe-down is reported here. The state is then reset so the next showing of the same
        // dialog starts clean.
        dialog1.setOnCancelListener {
            // 滑动关闭时上报关闭
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                ReportManagerImpl.reportFunctionClick(PageTypeSDk.DETAIL,ButtonEnum.DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE,currentPageId = currentPageId,frompageId = frompageId,tabIdbottom = tabIdbottom)
            }
            state = 0
        }
        // 监听 BottomSheetDialog 滑动状态
        dialog1.behavior.a(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 用户滑动关闭弹窗
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

    }


}
