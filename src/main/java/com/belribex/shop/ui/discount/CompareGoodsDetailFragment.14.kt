package com.belribex.shop.ui.discount

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belribex.shop.adapter.ImageAdapter
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.PageUIEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.CpsSdk
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.StatusBarUtils
import com.youth.banner.listener.OnPageChangeListener
import java.lang.ref.WeakReference
import java.util.HashMap

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, ObusPageViewType,
    DefaultObusListItemExposeImpl {
    private var tabIdbottom: String? = null
    private var frompageId: String? = null
    private var currentPageId: String? = null
    var compareReportTag = false
    var goodDetailReportTag = false
    private var mBinding: FragmentDiscountCompareDetailBinding? = null
    private var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    private var mParamsBean: CompareDetailParamsBean? = null
    var mActivity: WeakReference<ComponentActivity>? = null
    lateinit var imageAdapter: ImageAdapter
    var topTabTag = false
    var tvMap: HashMap<String, List<TextView>> = HashMap<String, List<TextView>>()
    var tvChildMap: HashMap<String, List<TextView>> = HashMap<String, List<TextView>>()
    var viewSku: View? = null
    var isBeforeRequestGoodIdAb = false
    var reportCount = 0
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = mActivity?.get() ?: return
        val fraction: Int
        val tabFraction: Int
        // With detail info, both thresholds are the list height and the third tab is hidden, so
        // only the first two tabs can be highlighted.
        if (mParamsBean?.searchBean?.detailInfo != null) {
            // The heights must already be in the view model; `!!` throws if one of them is null.
            tabFraction = mViewModel?.get()?.discountDetailListHeight!!
            fraction =  mViewModel?.get()?.discountDetailListHeight!!
            mBinding?.thirdItemLayout?.visibility = View.GONE
        }else{
            fraction = mViewModel?.get()?.discountDetailCompareTitleHeight!!
            tabFraction = mViewModel?.get()?.llDiscountDetailParamsTitle!!
        }

        // At the top, or above half of tabFraction, the top row stays hidden and the status bar
        // stays transparent.
        if (scrollY == 0) {
            mBinding?.firstRowLayout?.visibility = View.GONE
            mBinding?.imageView?.setImageDrawable(resources.getDrawable(R.mipmap.detail_left))
            StatusBarUtils.transparentStatusBarBottomWhite(activity)

        } else if (scrollY < (tabFraction / 2)) {

            mBinding?.firstRowLayout?.visibility = View.GONE
            mBinding?.imageView?.setImageDrawable(resources.getDrawable(R.mipmap.detail_left))
            StatusBarUtils.transparentStatusBarBottomWhite(activity)

        } else if (scrollY < tabFraction) {
            // The top tab bar is reported only once per fragment instance, on its first
            // appearance.
            if (!topTabTag) {
                ReportManagerImpl.reportPageUI(
                    currentPageId,
                    null,
                    PageUIEnum.DIDCOUNT_DETAIL_TOP_TAB_NAVIGATOR.childId,
                    null,
                    frompageId,
                    tabIdbottom
                )
                topTabTag = true
            }
            // 255 is fully opaque. `mutate()` keeps the alpha change off other views that share
            // the same drawable state.
            val alpha = 255

            StatusBarUtils.transparentStatusBarWhite(activity)
            mBinding?.firstRowLayout?.visibility = View.VISIBLE
            mBinding?.firstRowLayout?.background?.mutate()?.alpha = alpha
            mBinding?.imageView?.setImageDrawable(resources.getDrawable(R.mipmap.detail_left_ed))
            setLineWidth()

        }
        // Highlight the tab of the section currently scrolled to
        if (scrollY + DpTool.dp2px(
                52,
                activity
            ) < fraction
        ) {
            // Each section's exposure is reported at most once per fragment instance.
            if (!compareReportTag) {
                ReportManagerImpl.reportPageUI(
                    currentPageId,
                    null,
                    PageUIEnum.DIDCOUNT_DETAIL_CHOOSE_COMPARE.childId,
                    null,
                    frompageId,
                    tabIdbottom
                )
                compareReportTag = true
            }
            // Clears every tab's styling first, so that only the current section's tab ends up
            // highlighted.
            clearTypeFace()
            mBinding?.labelOneText?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            mBinding?.labelOneText?.setTextColor(resources.getColor(R.color.text_black_alpha_90))
            mBinding?.dividerOne?.visibility = View.VISIBLE
            mBinding?.dividerOne?.setBackgroundColor(resources.getColor(R.color.text_black_alpha_90))
        }else{
            // Below the list height the second tab is highlighted. Anything further down
            // highlights the third tab.
            if (scrollY + DpTool.dp2px(
                    52,
                    activity) < mViewModel?.get()?.discountDetailListHeight!!
            ){
                if (!goodDetailReportTag) {
                    ReportManagerImpl.reportPageUI(
                        currentPageId,
                        null,
                        PageUIEnum.DIDCOUNT_DETAIL_GOOD_DETAIL.childId,
                        null,
                        frompageId,
                        tabIdbottom)
                    goodDetailReportTag = true
                }
                clearTypeFace()
                mBinding?.labelTwoText?.typeface =  Typeface.create("sans-serif-medium", Typeface.NORMAL)
                mBinding?.labelTwoText?.setTextColor(resources.getColor(R.color.text_black_alpha_90))
                mBinding?.dividerTwo?.visibility = View.VISIBLE
                mBinding?.dividerTwo?.setBackgroundColor(resources.getColor(R.color.text_black_alpha_90))
            }else{
                clearTypeFace()
                mBinding?.labelThreeText?.typeface =  Typeface.create("sans-serif-medium", Typeface.NORMAL)
                mBinding?.labelThreeText?.setTextColor(resources.getColor(R.color.text_black_alpha_90))
                mBinding?.dividerThree?.visibility = View.VISIBLE
                mBinding?.dividerThree?.setBackgroundColor(resources.getColor(R.color.text_black_alpha_90))
            }
        }
        // The last offset is kept in the view model.
        mViewModel?.get()?.scrollY = scrollY
        CpsSdk.dataTransfImpl?.getScrollView(PageTypeSDk.DETAIL, scrollY)
    }

    override fun onStop() {
        super.onStop()
        // Restores the status bar so the next screen does not inherit this page's transparent
        // style.
        mActivity?.get()?.let { StatusBarUtils.transparentStatusBarBottomWhiteReset(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity and the view model must be set before initView and initData, because scroll
        // and report code reads them.
        mActivity = WeakReference(requireActivity())
        mViewModel = WeakReference(ViewModelProvider(this).get(CompareDiscountDetailViewModel::class.java))
        initView()
        initData()
        // Listeners are attached only when the binding exists.
        mBinding?.let { setListener(it) }
    }


    inner class Pagelistener : OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) {
            if (mViewModel?.get() != null) {
                // Banner positions are zero-based but shown one-based. For example, position 0 of
                // 5 images shows "1/5".
                val curItem = position + 1
                mBinding?.priceText?.text = "$curItem/${mViewModel?.get()?.bannerLists!!.size}"
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.GOOD_DETAIL_PG
    }

    override fun reportPage() {
        val typlPage = pageType()
        if(typlPage != null){
            // The deep link is read from the host activity's intent, and its channel and source
            // query parameters go into the page report.
            val dpIntent = DpJumpUtils.getDpUri(hostActivity()?.intent)
            ReportManager.reportParsePage(
                typlPage.pageId,
                frompageId,
                tabIdbottom,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                mParamsBean?.searchBean?.goodInfo?.basicInfo?.source,
                null,
                DpJumpUtils.getQueryParameter(dpIntent,"dp_channel_id"),
                DpJumpUtils.getQueryParameter(dpIntent,"dp_source"),
                dpIntent?.toString()
            )
        }
    }
}
