package com.fendador.browse.ui

import android.content.Intent
import android.view.View
import com.belribex.shop.AppTestSupport
import com.belribex.shop.AppTestSupport.waitUntil
import com.fendador.browse.ui.discount.DiscountDetailActivity
import com.fendador.browse.ui.discount.GoodsDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoodsDetailTest {

    private fun open(id: String, skuId: String = "$id-1"): GoodsDetailFragment {
        AppTestSupport.presetConsent(true)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DiscountDetailActivity::class.java).putExtra("id", id).putExtra("title", "轻跑透气运动鞋 男款")
            .putExtra("sku_id", skuId).putExtra("source", "淘宝").putExtra("server_type", 1)
        val activity = Robolectric.buildActivity(DiscountDetailActivity::class.java, intent).setup().get()
        return activity.getActvFragment() as GoodsDetailFragment
    }

    @Test
    fun detailShowsTitlePriceAndPriceHistoryChart() {
        val page = open("p01")
        val b = page.mBinding
        waitUntil { b.chartLayout.root.visibility == View.VISIBLE && b.chartLayout.lineChart.data != null && b.hintText.text.contains("¥") }
        assertTrue(b.originalPriceText.text.endsWith("轻跑透气运动鞋 男款"))
        assertEquals(30, (b.chartLayout.lineChart.data!!.dataSets[0] as com.github.mikephil.charting.data.LineDataSet).entries.size)
        assertTrue(b.hintText.text.toString(), b.hintText.text.contains("¥259"))
    }

    @Test
    fun anUnknownIdShowsTheNoDataView() {
        val b = open("p99").mBinding
        waitUntil { b.noDataLayout.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.netErrorLayout.root.visibility)
    }
}
