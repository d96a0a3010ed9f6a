package com.fendador.browse.ui.discount

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.fendador.browse.adapter.BannerAdapter
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.PageUIEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.CpsSdk
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.HomeMarkerView
import com.fendador.browse.utils.StatusBarUtils
import com.dortatia.browse_sdk.ColorIds
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener, OnChartValueSelectedListener,
    ObusPageViewType,
    DefaultObusListItemExposeImpl {
        var tvMap: HashMap<String, List<TextView>> = HashMap()
        var tvChildMap: HashMap<String, List<TextView>> = HashMap()
        var viewSku: View? = null
        var goodDetailReportTag = false
        var topTabTag = false
        var compareReportTag = false
        internal var mParamsBean: DetailParamsBean? = null
        lateinit var imageAdapter: BannerAdapter
        lateinit var mBinding: FragmentDiscountDetailBinding
        internal lateinit var mViewModel: DiscountDetailViewModel
        var questCount = 0
        var dataSetPrice: LineDataSet? = null
        var mkview: HomeMarkerView? = null
        var frompageId: String? = null
        var tabIdbottom: String? = null
        var isNormalEnterPage = false
        var isBeforeRequestGoodIdAb = false
        var reportCount = 0
        private var currentPageId: String? = null

        // Switches the title bar and the highlighted tab as the page scrolls.
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Three scroll zones, each set by the title height. At the top and in its first half
            // the tab bar stays hidden. In the second half the tab bar is shown. At or past the
            // full title height no branch runs, so the bar keeps its last state.
            when {
                scrollY == 0 -> {
                    mBinding.tabLayout?.visibility = View.GONE
                    mBinding.backButton?.setImageDrawable(resources.getDrawable(DrawableIds.detail_left))
                    StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
                }
                scrollY < mViewModel.llDetailTitle / 2 -> {
                    mBinding.tabLayout?.visibility = View.GONE
                    mBinding.backButton?.setImageDrawable(resources.getDrawable(DrawableIds.detail_left))
                    StatusBarUtils.transparentStatusBarBottomWhite(requireActivity())
                }
                scrollY < mViewModel.llDetailTitle -> {
                    // The tab-navigator exposure is reported only once, while topTabTag stays
                    // true, not on every scroll event.
                    if (!topTabTag) {
                        ReportManagerImpl.reportPageUI(
                            currentPageId,
                            childId = PageUIEnum.DIDCOUNT_DETAIL_TOP_TAB_NAVIGATOR.childId,
                            frompageId = frompageId,
                            linkId = tabIdbottom
                        )
                        topTabTag = true

                    }
                    StatusBarUtils.transparentStatusBarWhite(requireActivity())
                    mBinding.tabLayout?.visibility = View.VISIBLE
                    // mutate() gives this view its own drawable state, so setting alpha does not
                    // change other views that share the same drawable resource.
                    val background = mBinding.tabLayout?.background?.mutate()
                    background?.alpha = 255
                    mBinding.backButton?.setImageDrawable(resources.getDrawable(DrawableIds.detail_left_ed))
                    setLineWidth()
                }
            }

            // A 52dp offset is added so a section counts as reached slightly before its top meets
            // the screen edge. With a 3.0 density (52dp = 156px) and
            // discountDetailCompareTitleHeight = 800, the compare tab stays selected while scrollY
            // < 644.
            if (scrollY + DpTool.dp2px(52,requireActivity()) < mViewModel.discountDetailCompareTitleHeight) {
                if (!compareReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId,
                        childId = PageUIEnum.DIDCOUNT_DETAIL_CHOOSE_COMPARE.childId,
                        frompageId = frompageId,
                        linkId = tabIdbottom
                    )
                    compareReportTag = true
                }
                clearTypeFace()
                mBinding.saleTimeText?.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
                mBinding.saleTimeText?.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
                mBinding.divider?.visibility = View.VISIBLE
                mBinding.divider?.setBackgroundColor(resources.getColor(ColorIds.text_black_alpha_90))
            } else if (scrollY + DpTool.dp2px(52,requireActivity()) < mViewModel.discountDetailListHeight) {
                if (!goodDetailReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId,
                        childId = PageUIEnum.DIDCOUNT_DETAIL_GOOD_DETAIL.childId,
                        frompageId = frompageId,
                        linkId = tabIdbottom
                    )
                    goodDetailReportTag = true
                }
                clearTypeFace()
                mBinding.remainText?.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
                mBinding.remainText?.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
                mBinding.shadowView?.visibility = View.VISIBLE
                mBinding.shadowView?.setBackgroundColor(resources.getColor(ColorIds.text_black_alpha_90))
            } else {
                clearTypeFace()
                mBinding.unitText?.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
                mBinding.unitText?.setTextColor(resources.getColor(ColorIds.text_black_alpha_90))
                mBinding.lineView?.visibility = View.VISIBLE
                mBinding.lineView?.setBackgroundColor(resources.getColor(ColorIds.text_black_alpha_90))
            }
            // Stored in the ViewModel, which outlives a configuration change of this fragment.
            mViewModel.scrollY=scrollY
            CpsSdk.getDataTransfImpl()?.getScrollView(PageTypeSDk.DETAIL,scrollY)
        }
        override fun onStop() {
            super.onStop()
            // Undoes the status bar styling that onScrollChange applies, so the next screen does
            // not inherit it.
            StatusBarUtils.transparentStatusBarBottomWhiteReset(requireActivity())
        }

        override fun onValueSelected(e: Entry, h: Highlight) {
            e.toString()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Must come before initView, initData and setListener, because mViewModel is lateinit
            // and reading it first would throw.
            mViewModel = ViewModelProvider(this)[DiscountDetailViewModel::class.java]
            initView()
            initData()
            setListener(mBinding)
        }
        inner class Pagelistener : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // ViewPager positions start at 0 but the counter starts at 1. Position 2 of 5
                // banners shows "3/5".
                val currentPosition = position + 1
                // bannerLists must already be set once pages can be selected, or the !! throws.
                mBinding.titleText?.text = currentPosition.toString() + "/" + mViewModel.bannerLists!!.size
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

        override fun pageType(): PageTypeEnum {
            return PageTypeEnum.GOOD_DETAIL_PG
        }

        override fun reportPage() {
            // pageType() always returns a non-null value, so this block always runs.
            pageType()?.let {
                // activity can be null when the fragment is detached. The intent passed on is then
                // null.
                val dpUri = DpJumpUtils.getDpUri(activity?.intent)
                val dpChannelId = DpJumpUtils.getQueryParameter(dpUri, "dp_channel_id")
                val dpSource = DpJumpUtils.getQueryParameter(dpUri, "dp_source")
                ReportManager.reportParsePage(
                    pageId = it.pageId, frompageId = frompageId, linkId = tabIdbottom,
                    id = mParamsBean?.id,
                    goodSkuId = mParamsBean?.skuId, source = mParamsBean?.source,
                    dpChannelId = dpChannelId, dpSource = dpSource,
                    dpUri = dpUri?.toString() ?: null
                )
            }

        }

        companion object {
            /**
             * Writes the extras this detail page is opened with. Code that reads them must use the
             * same key strings.
             */
            fun appendParams(
                intent: Intent,
                basicInfo: BasicInfoBean,
                url: String?
            ) {
                intent.putExtra(
                    "id",
                    basicInfo.id
                )
                intent.putExtra(
                    "title",
                    basicInfo.title
                )
                intent.putExtra(
                    "sku_id",
                    basicInfo.skuId
                )
                intent.putExtra(
                    "price",
                    basicInfo.price
                )
                intent.putExtra(
                    "root_category_id",
                    basicInfo.rootCategoryId
                )
                intent.putExtra(
                    "child_category_id",
                    basicInfo.childCategoryId
                )
                intent.putExtra(
                    "source",
                    basicInfo.source
                )
                // url may be null. A null extra is then stored under "banner_url".
                intent.putExtra(
                    "banner_url",
                    url
                )
                intent.putExtra("server_type", basicInfo.serverType)
                intent.putExtra("original_price", basicInfo.originalPrice)
            }
        }
    }
