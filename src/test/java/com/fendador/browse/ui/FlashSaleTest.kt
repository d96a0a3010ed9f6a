/*
 * Opens the flash sale page the way a host app does, through startAct with one item of the host's
 * own, and checks what the page lists and what its buttons start. start builds the activity from
 * the intent that startAct sent and waits until an item from the server shows. titles and row read
 * the visible texts, and row climbs from a title to its list row. The h1600dp qualifier gives a
 * tall screen, so more rows are laid out at once.
 */
package com.fendador.browse.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.dortatia.browse_sdk.R
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.AppTestSupport
import com.belribex.shop.AppTestSupport.textViews
import com.belribex.shop.AppTestSupport.visibleTexts
import com.belribex.shop.AppTestSupport.waitUntil
import com.fendador.browse.bean.FlashParamsBean
import com.fendador.browse.bean.FlashParamsBean.FlashItemBean
import com.fendador.browse.ui.discount.DiscountDetailActivity
import com.fendador.browse.ui.flash.FlashSaleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ShopServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class FlashSaleTest {

    /** The flash page as a host app starts it, with one item of its own, once its rows show. */
    private fun start(): FlashSaleActivity {
        AppTestSupport.presetConsent(true)
        val app = RuntimeEnvironment.getApplication()
        val own = FlashItemBean(id = "p12", title = "每日坚果 30袋装", price = "79", source = "淘宝", saleNum = "12050", saleNumMonth = "5000+")
        FlashSaleActivity.startAct(app, FlashParamsBean("session", "ou", arrayListOf(own)))
        // startAct only sends an intent, and the activity is built from that intent, so it sees
        // the same extras a launch from a host would give.
        val act = Robolectric.buildActivity(FlashSaleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { titles(act).contains("轻跑透气运动鞋 男款") }
        return act
    }

    private fun titles(act: FlashSaleActivity) = visibleTexts(act.window.decorView).map { it.trim() }

    /** The list row that shows [title]. */
    private fun row(act: FlashSaleActivity, title: String): View {
        var row: View = textViews(act.window.decorView).first { it.text.trim() == title }
        // Climbs through the parents to the direct child of the RecyclerView, which is the view
        // that takes the row click.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    @Test
    fun startActShowsTheCategoriesAndTheHostsItemsFirstWithACountdown() {
        val act = start()
        val texts = titles(act)
        assertTrue(texts.containsAll(listOf("秒杀精选", "3C数码", "食品")))
        // The host's own item shows once, and ahead of the items from the server.
        assertEquals(1, texts.count { it == "每日坚果 30袋装" })
        assertTrue(texts.indexOf("每日坚果 30袋装") < texts.indexOf("轻跑透气运动鞋 男款"))
        // A countdown text such as 01:02:03 结束 must be on screen.
        assertTrue(texts.any { Regex("\\d\\d:\\d\\d:\\d\\d 结束").matches(it) })
        row(act, "轻跑透气运动鞋 男款").performClick()
        val detail = AppTestSupport.next(act, DiscountDetailActivity::class.java)
        assertEquals("p01", detail.intent.getStringExtra("id"))
    }

    @Test
    fun buyWithoutThePartnerAppOpensTheMarketWithTheAdToken() {
        val act = start()
        val before = ShopServer.requests.size
        row(act, "轻跑透气运动鞋 男款").findViewById<View>(R.id.tv_buy).performClick()
        // the ad answer is in once its show track (event 1) is sent
        waitUntil { ShopServer.requests.drop(before).any { it.path == "track/ad" } }
        // The partner app is not installed, so the sheet offers to install it; installing the
        // market package then lets the install button open the market.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(visibleTexts(sheet).contains("安装“拼多多”"))
        shadowOf(act.packageManager).installPackage(PackageInfo().apply { packageName = "com.oppo.market"; applicationInfo = ApplicationInfo() })
        sheet.findViewById<View>(R.id.tv_install).performClick()
        val market = shadowOf(act).nextStartedActivity
        assertEquals("com.oppo.market", market.`package`)
        // The token query of the market link must start with dt; it is taken from the ad answer
        // fetched above.
        assertTrue(market.dataString, market.data!!.getQueryParameter("token")!!.startsWith("dt"))
    }
}
