/*
 * Chart marker that shows the date and price of the HistoryPriceInfo entry matching the
 * highlighted point. The chart first calls refreshContent with the highlighted Entry to fill both
 * text views, then calls draw to position and render the marker. An entry matches when its
 * dateWithoutYear equals the formatter's label for the point's x value.
 */
package com.fendador.browse.utils

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.fendador.browse.bean.HistoryPriceInfo
import com.dortatia.browse_sdk.LayoutIds
import com.dortatia.browse_sdk.R2

class HomeMarkerView(
    private val xAxisValueFormatter: IAxisValueFormatter,
    private val leftBean: List<HistoryPriceInfo>,
) :
    MarkerView(SDKUtils.mContext, LayoutIds.custom_marker_view) {
    private val tvData: TextView
    private val tvPrice: TextView


    init {
        tvData = findViewById(R2.tv_data)
        tvPrice = findViewById(R2.tv_price)
    }


    //设置MarkerView的显示位置
    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        val offset = MPPointF()

        val chartView = chartView
        val width: Int = width
        val chartWidth: Int = chartView.width
        val chartHeight: Int = chartView.height

        // If the marker would overflow the right edge, it is placed to the left of the point by
        // its width plus 6 dp; otherwise it sits 6 dp to the right. Example: chartWidth 1000,
        // width 300, posX 800 gives 1100 > 1000, so it moves left.
        offset.x = if ((chartWidth < width + posX)) {
            DpTool.dp2px(-6F, context) - width
        } else {
            -DpTool.dp2px(-6F, context)
        }
        //向上偏移
        offset.y = -height.toFloat() + DpTool.dp2px(0F, context)
        val saveId = canvas?.save()

        //绘制显示在界面内的MarkView
        if (canvas != null && saveId != null) {
            // The marker's top is fixed at one fifth of the chart height, regardless of posY.
            canvas.translate(posX + offset.x, chartHeight.toFloat() / 5)
            // Calls the single-argument View draw to render the marker's layout at the translated
            // origin; restoreToCount then removes the translation for the rest of the chart.
            draw(canvas)

            canvas.restoreToCount(saveId)
        }
    }

    //设置文本布局显示的位置
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -(height).toFloat())
    }

    //每次回调该方法的时候更新布局内容
    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Every matching entry is written in turn, so with duplicate labels the last match wins;
        // with no match, the views keep the previous point's text. A price of "0" shows a no-price
        // message instead of an amount.
        for (index in leftBean.indices) {
            if (leftBean[index].dateWithoutYear.equals(xAxisValueFormatter.getFormattedValue(e.x, null),
                    ignoreCase = true)
            ) {
                tvData.text = leftBean[index].date
                tvPrice.text = if ((leftBean[index].price == "0")) "暂无价格收录" else  "平台到手价¥" + leftBean[index].price
            }

        }
        super.refreshContent(e, highlight)
    }

}
