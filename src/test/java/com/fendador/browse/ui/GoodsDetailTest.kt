/*
 * Opens the goods detail page by building DiscountDetailActivity from an intent with the extras a
 * list would send, then reads the GoodsDetailFragment it shows. The page loads asynchronously, so
 * each test waits until the server's answer has filled the views it checks. The tests cover the
 * plain layout with its price chart, a change of SKU in the options sheet, the buy button with
 * partner apps installed, and an id the server does not know.
 */
package com.fendador.browse.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dortatia.browse_sdk.R
import com.belribex.shop.AppTestSupport
import com.belribex.shop.AppTestSupport.waitUntil
import com.fendador.browse.ui.discount.DiscountDetailActivity
import com.fendador.browse.ui.discount.GoodsDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GoodsDetailTest {

    private fun open(id: String, title: String = "轻跑透气运动鞋 男款", price: String? = null): GoodsDetailFragment {
        AppTestSupport.presetConsent(true)
        val app = RuntimeEnvironment.getApplication()
        // sku_id is built as the id plus -1, and price stays null unless a test passes one.
        val intent = Intent(app, DiscountDetailActivity::class.java).putExtra("id", id).putExtra("title", title)
            .putExtra("sku_id", "$id-1").putExtra("source", "淘宝").putExtra("server_type", 1).putExtra("price", price)
        val activity = Robolectric.buildActivity(DiscountDetailActivity::class.java, intent).setup().get()
        return activity.getActvFragment() as GoodsDetailFragment
    }

    @Test
    fun aGoodWithoutPropsShowsTitlePriceBuyBarDetailImagesAndPriceHistoryChart() {
        val page = open("p14", "高山乌龙茶 250g")
        val b = page.mBinding
        // Waits for the chart and for a price in the hint, since both arrive after the page has
        // been set up.
        waitUntil { b.chartLayout.root.visibility == View.VISIBLE && b.chartLayout.lineChart.data != null && b.hintText.text.contains("¥") }
        assertTrue(b.originalPriceText.text.endsWith("高山乌龙茶 250g"))
        assertEquals(30, (b.chartLayout.lineChart.data!!.dataSets[0] as com.github.mikephil.charting.data.LineDataSet).entries.size)
        assertTrue(b.hintText.text.toString(), b.hintText.text.contains("¥118"))
        assertTrue(b.buyButton.isShown && b.priceLayout.isShown)
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun pickingAnotherSkuShowsItsPriceOnAPageOpenedWithAPrice() {
        val page = open("p01", price = "259")
        val b = page.mBinding
        waitUntil { b.footerLayout.visibility == View.VISIBLE && b.hintText.text.contains("¥") }
        b.footerLayout.performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        shadowOf(Looper.getMainLooper()).idle() // the options rows are laid out on the next frame
        // Choosing option 43 changes the sheet's price to 269, and confirming carries that price
        // to the page's hint, although the page was opened with 259.
        AppTestSupport.tapText(sheet, "43")
        assertTrue(sheet.findViewById<TextView>(R.id.tv_price).text.contains("269"))
        AppTestSupport.tapText(sheet, "确定")
        waitUntil { b.hintText.text.contains("¥269") }
        // Reopening the sheet must keep the price of the chosen SKU instead of the price the page
        // was opened with.
        b.footerLayout.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_price).text.contains("269"))
    }

    @Test
    fun buyWithThePartnerAppInstalledOpensItsDeepLink() {
        val page = open("p01")
        waitUntil { page.mBinding.hintText.text.contains("¥") }
        val pm = shadowOf(page.requireActivity().packageManager)
        // Registers a browsable VIEW activity for the scheme of each partner app, so deep links
        // for all three schemes resolve.
        for ((pkg, scheme) in listOf("com.taobao.taobao" to "taobao", "com.jingdong.app.mall" to "openapp.jdmobile", "com.xunmeng.pinduoduo" to "pinduoduo")) {
            val app = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(app)
            pm.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme(scheme) })
        }
        page.mBinding.buyButton.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The wait ends on either a started activity or the install dialog; the deep link must be
        // the one that happens, with no dialog.
        waitUntil { app.peekNextStartedActivity() != null || page.appInstallDialog != null }
        val started = app.nextStartedActivity
        assertEquals("taobao://item?id=p01-1-s1", started.dataString)
        assertEquals("com.taobao.taobao", started.`package`)
        assertNull(page.appInstallDialog)
    }

    @Test
    fun anUnknownIdShowsTheNoDataView() {
        val b = open("p99").mBinding
        // An unknown id must show the no-data view, not the network error view.
        waitUntil { b.noDataLayout.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.netErrorLayout.root.visibility)
    }
}
