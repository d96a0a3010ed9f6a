package com.fendador.browse.ui.discount

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.chad.library.adapter4.BaseQuickAdapter
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.j
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.bean.GoodInfo
import com.fendador.browse.bean.SupplierInfo
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.utils.HomeMarkerView
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener,
    OnChartValueSelectedListener, ObusPageViewType, DefaultObusListItemExposeImpl {

    private var categoryId: String? = null
    private var childCategoryId: String? = null
    private var currentPageId: String? = null
    private var frompageId: String? = null
    internal lateinit var mBinding: FragmentDiscountDetailBinding
    internal var mParamsBean: DetailParamsBean? = null
    internal lateinit var mViewModel: DiscountDetailViewModel
    private var mkview: HomeMarkerView? = null
    private var supplierAdapter: SupplierAdapter? = null
    private var tabIdbottom: String? = null

    /* ------------------------------ Listener ------------------------------*/
    private fun onInflateGoodItemClick(
        that: GoodsDetailFragment,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // With no supplier list, or a position past its end, the method returns early, so it
        // neither navigates nor reports.
        val suppliers = that.mViewModel.supplierChildLists
        if (suppliers.isNullOrEmpty() || position >= suppliers.size)
            return
        that.mViewModel.supplierSkuId = suppliers[position].supplierSkuId
        val supplier = suppliers[position].source
        // A null or empty goodIdAb or id is passed on as "", so enterPage always gets a non-null
        // string.
        val goodIdAb = if (suppliers[position].basicInfo.goodIdAb.isNullOrEmpty()) {
            ""
        } else {
            suppliers[position].basicInfo.goodIdAb
        }
        val goodId = if (suppliers[position].basicInfo.id.isNullOrEmpty()) {
            ""
        } else {
            suppliers[position].basicInfo.id
        }
        that.enterPage(supplier, false, goodIdAb, goodId)

        // report the purchase click on the compared supplier
        val pageType = PageTypeSDk.DETAIL
        val reportTag = ButtonEnum.DETAIL_COMPARE_UI_PURCHASE
        val trackData = TrackData(
            pageType.toString(), reportTag,
            that.mParamsBean?.id, serverType = that.mParamsBean?.serverType.toString(),
            skuId = that.mParamsBean?.skuId,
            category = that.categoryId,
            secondaryCategory = that.childCategoryId,
            supplier = supplier, buyInSite = that.mViewModel.supplierName
        )

        ReportManagerImpl.reportGoodClick(
            trackData,
            pageType,
            currentPageId = that.currentPageId,
            formPageId = that.frompageId,
            tabId = that.tabIdbottom,
        )
    }

    private fun onInflateSupplierItemClick(
        views: List<View>?,
        that: GoodsDetailFragment,
        position: Int,
        bean: SupplierInfo?,
        view: View?
    ) {
        // With no views, nothing changes: the title color, the adapter's list and the report all
        // stay untouched.
        if (views.isNullOrEmpty()) {
            return
        }
        that.setSupplierTitleColor(position)


        // The view model and the adapter share the tab's supplier list, so later item clicks index
        // the same list the adapter shows.
        that.mViewModel.supplierChildLists = bean?.suppliers
        that.supplierAdapter?.items = that.mViewModel.supplierChildLists!!
        // The whole list is swapped, so the adapter is refreshed in full rather than per item.
        that.supplierAdapter?.notifyDataSetChanged()
        ReportManagerImpl.reportFunctionClick(
            pageType = PageTypeSDk.DETAIL,
            reportTag = ButtonEnum.DETAIL_COMPARE_UI_TAB,
            tabId = bean?.name,
            currentPageId = that.currentPageId,
            formPageId = that.frompageId,
            tabIdbottom = that.tabIdbottom,
        )
    }

    private fun onInflateDataDone(that: GoodsDetailFragment) {
        // The height is recomputed only after the data has been inflated, so it reflects the new
        // content.
        that.refreshHeight()
    }

    private fun initBannerBasicData(data: GoodInfo) {
        // With no media, the method returns before touching the view model, so the banner list,
        // supplier name, skuId and goodIdAb keep their earlier values.
        if(data.basicInfo.mats.isNullOrEmpty())
            return
        // The first media entry is overwritten in place with the banner URL from the page
        // parameters.
        data.basicInfo.mats.first().url = mParamsBean?.bannerUrl.toString()
        data.basicInfo.mats.first().height = -1
        mViewModel.bannerLists = data.basicInfo.mats
        // The counter starts at the first image, e.g. four images give "1/4".
        mBinding.titleText?.text = "1/${mViewModel.bannerLists!!.size}"
        mViewModel.supplierBaseName = data.basicInfo.source
        // skuId is replaced only by a non-empty value; otherwise the earlier one stays.
        if (data.basicInfo.skuId.isNullOrEmpty().not())
            mViewModel.skuId = data.basicInfo.skuId
        mViewModel.goodIdAb = data.basicInfo.goodIdAb
    }

    private fun initChartView() {
        mParamsBean?.let {
            // History is requested only when an id is present and supportApp is false.
            if (it.id != null && it.supportApp.not()){
                mViewModel.getHisPriceData(
                    it.id!!,
                    it.skuId,
                    30,
                    it.source,
                    it.serverType
                )
            }
        }
    }
    internal fun initChatData() {
        // The chart layout becomes visible even when lineChart is null and none of the setup below
        // runs.
        mBinding.chartLayout?.root?.visibility = View.VISIBLE
        mBinding.chartLayout?.lineChart?.let {
            it.setOnChartValueSelectedListener(this)
            it.description?.isEnabled = false
            // enable touch gestures
            it.setTouchEnabled(true)

            // enable scaling and dragging
            it.dragDecelerationFrictionCoef = 0.9f
            it.setDragEnabled(true) //是否可以拖动
            it.setScaleEnabled(false) //是否可以缩放
            it.setDrawGridBackground(false)
            it.isHighlightPerDragEnabled = true
            it.setPinchZoom(true)

            // animate the line in along the x axis over one second
            val chartAnimator = it.v

            val easing = Easing.a
            // ObjectAnimator sets "phaseX" by reflection, so chartAnimator must keep a matching
            // setPhaseX setter.
            val animator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0f, 1f)
            animator.interpolator = easing
            animator.duration = 1000
            animator.addUpdateListener(chartAnimator.a)
            animator.start()
            val legend = it.legend!!
            legend.l = Legend.LegendForm.LINE
            legend.a()
            legend.e = Color.BLUE //文字颜色
            //显示位置
            legend.h = Legend.LegendVerticalAlignment.BOTTOM
            legend.g = Legend.LegendHorizontalAlignment.LEFT
            legend.i = Legend.LegendOrientation.HORIZONTAL
            legend.j_2 = false
            legend.isEnabled = false
            //X轴设置显示位置在底部
            val xAxis = it.xAxis!!
            xAxis.a()
            xAxis.e = Color.GRAY
            xAxis.r = true
            xAxis.G = XAxis.XAxisPosition.BOTTOM
            xAxis.s = false
            xAxis.h = j.c(0.5f)


            xAxis.o = 5.0f
            xAxis.p = true
            xAxis.n = 6

            xAxis.q = true
            // label each x value with its entry from the view model
            xAxis.f = IAxisValueFormatter { value, axis ->
                mViewModel.xEntryList[value.toInt()].let {
                    it
                }
            }


            val leftAxis = it.axisLeft!!
            val rightAxis = it.axisRight
            leftAxis.f = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // Left axis labels drop the fraction, e.g. 12.9 shows as "12".
                    return value.toInt().toString()
                }
            }
            rightAxis.isEnabled = false

            it.setHardwareAccelerationEnabled(false)

            leftAxis.e = Color.GRAY
            leftAxis.r = true
            leftAxis.h = j.c(0.5f)
            leftAxis.n = 6
            leftAxis.q = true
            leftAxis.p = true
            leftAxis.c = j.c(0f)
            leftAxis.b = j.c(10f)

            leftAxis.a()

            leftAxis.F = false
            leftAxis.K = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            leftAxis.g = resources.getColor(R.color.detail_chat_line)
            leftAxis.i = resources.getColor(R.color.detail_chat_line)
            leftAxis.G  = resources.getColor(R.color.detail_chat_line)
            xAxis.F = true
            xAxis.g = resources.getColor(R.color.detail_chat_line)
            // Data is inflated before the marker is built. The marker receives the x formatter set
            // above, so its labels match the axis.
            inflateChartData()
            val markerView = HomeMarkerView(xAxis.valueFormatter, mViewModel.dataBean).apply {
                chartView = it // For bounds control
            }
            this.mkview = markerView
            it.marker = markerView

        }

    }

}
