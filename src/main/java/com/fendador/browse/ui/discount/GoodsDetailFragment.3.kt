package com.fendador.browse.ui.discount

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.listener.c
import com.github.mikephil.charting.utils.Utils
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding

class GoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, OnInvalidateListener, c, ObusPageViewType, DefaultObusListItemExposeImpl {

    private val reportList by lazy {
        mutableListOf("1","2","3","4","5","6","7","8")
    }

    lateinit var mViewModel: DiscountDetailViewModel
    lateinit var mBinding: FragmentDiscountDetailBinding

    private var dataSetPrice: LineDataSet? = null

    /**
     * Read from the view model on every access, so it tracks the current supplier selection.
     */
    private val supplierPosition: Int
        get() = mViewModel.supplierSelectPosition

    //图表
    private fun inflateChartData() {
        // Reuses the chart's first data set when the chart already holds data, and builds and
        // styles a new one only on first fill.
        if (mBinding.chartLayout?.lineChart?.data != null && mBinding.chartLayout?.lineChart?.data?.dataSetCount!! > 0) {
            dataSetPrice = mBinding.chartLayout?.lineChart?.data?.getDataSetByIndex(0) as LineDataSet
            dataSetPrice?.entries?.clear()
            dataSetPrice?.entries = getData()
            val max = mViewModel.maxMinSize.maxOrNull()
            val min = mViewModel.maxMinSize.minOrNull()
            // With an empty maxMinSize both bounds are null and the axis range stays unchanged.
            if(max != null && min!= null){
                // Narrow spread pads 5 on each side, e.g. 100..120 gives 95..125; a min of 5 or
                // less clamps the bottom to 0, e.g. 3..20 gives 0..25.
                if (max - min < 50){
                    if(min - 5 > 0){
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = min - 5
                    }else{
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                    }
                }else if(max - min < 100){
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 100
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }else{
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + max / 2
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }
            }
            mBinding.chartLayout?.lineChart?.l()
        } else {
            dataSetPrice = LineDataSet(getData(), "")
            dataSetPrice?.apply {
                mode = LineDataSet.Mode.LINEAR
                axisDependency = YAxis.AxisDependency.LEFT
                setCircleColor(resources.getColor(R.color.detail_sku_buy_bt_nor))
                fillAlpha = 85
                lineWidth = 1.6F
                setDrawValues(true)
                setDrawCircles(true)
                setDrawCircleHole(false)
                cubicIntensity = 0.5f //其范围在0f（曲率为0，即直线）到1f之间。
                setDrawFilled(true)
            }
            dataSetPrice?.color = resources.getColor(R.color.detail_sku_buy_bt_nor)
            // The area fill is drawn down to the left axis minimum, read when the chart draws, so
            // it follows the bounds set below.
            dataSetPrice?.fillFormatter = IFillFormatter { dataSet, dataProvider ->
                mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum!!
            }
            val drawable: Drawable? =
                requireActivity().getDrawable(R.drawable.shape_chat_bg)
            dataSetPrice?.fillDrawable = drawable
            dataSetPrice?.isHighlightEnabled = true
            dataSetPrice?.highLightColor = resources.getColor(R.color.detail_sku_buy_bt_nor)
            dataSetPrice?.highlightLineWidth = 0.5F
            val lineData = LineData(dataSetPrice)
            lineData.dataSets.forEach {
                it.c0()
            }
            val max = mViewModel.maxMinSize.maxOrNull()
            val min = mViewModel.maxMinSize.minOrNull()
            if(max != null && min!= null){
                if (max - min < 50){
                    if(min - 5 > 0){
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = min - 5
                    }else{
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 5
                        mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                    }
                }else if(max - min < 100){
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + 100
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }else{
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMaximum = max + max / 2
                    mBinding.chartLayout?.lineChart?.axisLeft?.axisMinimum = 0F
                }
            }
            // Fixed offsets in left, top, right, bottom order, converted from dp, replace the
            // chart's automatic offset calculation.
            mBinding.chartLayout?.lineChart?.setViewPortOffsets(
                Utils.convertDpToPixel(35F),
                Utils.convertDpToPixel(15F),
                Utils.convertDpToPixel(8F),
                Utils.convertDpToPixel(20F)
            )
            // The data is attached last, after styling and axis bounds are in place.
            mBinding.chartLayout?.lineChart?.data = lineData
        }

    }


}
