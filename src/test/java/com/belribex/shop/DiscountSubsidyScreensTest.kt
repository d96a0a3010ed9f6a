/*
 * Hosts DiscountFragment and SubsidyFragment in a bare ScreenHostActivity and drives them by
 * tapping texts. It checks the activities they start and the dialogs they show, and uses
 * lastGoodsRequest to read the body of the latest subsidy goods request. A subsidy brand page is
 * also opened directly and through a deep link, and its load-more, retry and buy actions are
 * checked by the store, id, page and source those requests carry. The h800dp qualifier gives the
 * discount grid room on screen.
 */
package com.belribex.shop

import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.AppTestSupport.next
import com.belribex.shop.AppTestSupport.presetConsent
import com.belribex.shop.AppTestSupport.tapText
import com.belribex.shop.AppTestSupport.textViews
import com.belribex.shop.AppTestSupport.visibleTexts
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.ui.discount.DiscountFragment
import com.belribex.shop.ui.subsidy.SubsidyFragment
import com.belribex.shop.utils.JumpUtils
import com.belribex.shop.widget.SubsidyProductActivity
import com.fendador.apps.R
import com.fendador.browse.bean.SubsidyProductBean
import com.fendador.browse.ui.discount.DiscountDetailActivity
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.SDKUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ShopServer

/** A plain activity for the discount and subsidy screens, which no screen of the app hosts. */
class ScreenHostActivity : AppCompatActivity() {
    /**
     * The theme must be set before super.onCreate, because AppCompat views need an AppCompat theme
     * when they are inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Shop)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
// Tall enough for the discount grid under the operation row to be on screen.
@Config(qualifiers = "h800dp")
class DiscountSubsidyScreensTest {

    /**
     * Consent is recorded first; commitNow adds the fragment synchronously, so its view exists
     * when host returns.
     */
    private fun host(fragment: Fragment): ScreenHostActivity {
        presetConsent(true)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /**
     * Throws if no subsidy goods request has been sent yet.
     */
    private fun lastGoodsRequest() = ShopServer.requests.last { it.path == "v1/cps/sm/subsidy/goods" }.body

    @Test
    fun discountShowsTheOperationIconsAndFirstCategoryAndAProductTapOpensTheDetail() {
        val host = host(DiscountFragment())
        val root = host.window.decorView
        waitUntil { visibleTexts(root).containsAll(listOf("淘宝", "京东", "拼多多", "美团", "好物集", "轻跑透气运动鞋 男款")) }
        tapText(root, "轻跑透气运动鞋 男款")
        // Popping the started intent shows that the tap opened the discount detail.
        val detail = shadowOf(host).nextStartedActivity
        assertEquals(DiscountDetailActivity::class.java.name, detail.component!!.className)
        // The detail gets the tapped product's id as its "id" extra.
        assertEquals("p01", detail.getStringExtra("id"))
    }

    @Test
    fun subsidyShowsStoresAndListsMoreShowsTheBrandAndTheFoldPageLoadsMoreOfTheSameStore() {
        val host = host(SubsidyFragment())
        val root = host.window.decorView
        waitUntil { visibleTexts(root).containsAll(listOf("精选", "京东", "淘宝", "拼多多", "轻跑")) }
        // Selecting the store tab narrows the products to that store.
        tapText(root, "京东")
        // Two brands of that store appear, and a brand of another store is gone.
        waitUntil { visibleTexts(root).containsAll(listOf("轻跑", "声悦")) && "果仁铺" !in visibleTexts(root) }
        tapText(root, host.getString(R.string.shop_more))
        // A lambda, so it reads whichever dialog is latest at the time of the call.
        val sheet = { ShadowDialog.getLatestDialog().window!!.decorView }
        // Texts are trimmed because the sheet pads them with spaces.
        waitUntil { visibleTexts(sheet()).map { it.trim() }.containsAll(listOf("轻跑 轻跑运动鞋补贴", "轻跑透气运动鞋 男款")) }
        // The sheet's request named the selected store.
        assertTrue("\"store\":\"京东\"" in lastGoodsRequest())

        // An open foldable shows the same selection as a page, whose load more keeps store and id.
        val bean = SubsidyProductBean("京东", "sb07", "京选", "京选好物补贴")
        // Sets the shared SDKUtils field just before showDialogData is called on the hosted
        // fragment.
        SDKUtils.subsidyProductBean = bean
        (host.supportFragmentManager.fragments.first() as SubsidyFragment).showDialogData()
        // Waits until an activity has been started, without consuming it.
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val page = next(host, SubsidyProductActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rv_main)
        waitUntil { "京选 京选好物补贴" in visibleTexts(page.window.decorView) && list.adapter!!.itemCount >= 10 }
        // The item count after the first page, used as the baseline for load more.
        val firstPage = list.adapter!!.itemCount
        page.loadMoreData()
        waitUntil { list.adapter!!.itemCount > firstPage }
        // The page-2 request keeps the store and the id of the selection.
        assertTrue(lastGoodsRequest().let { "\"store\":\"京东\"" in it && "\"id\":\"sb07\"" in it && "\"pageNum\":2" in it })
    }

    @Test
    fun aFailedLoadShowsTheNoNetworkHintAndItsRetryAsksForTheSameBrand() {
        presetConsent(true)
        // The page gets its brand through the "params" extra, here store 京东 with id sb99.
        val intent = android.content.Intent().putExtra("params", SubsidyProductBean("京东", "sb99", "无", "无"))
        val page = Robolectric.buildActivity(SubsidyProductActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitUntil { "网络异常，请稍后重试" in visibleTexts(root) }
        // Counts requests so that only those sent by the retry are checked.
        val before = ShopServer.requests.size
        tapText(root, "刷新")
        waitUntil { ShopServer.requests.drop(before).any { it.path == "v1/cps/sm/subsidy/goods" } }
        // The retry asked again for the same id.
        assertTrue("\"id\":\"sb99\"" in lastGoodsRequest())
    }

    @Test
    fun theSubsidySearchResultLinkHostsTheListWhoseMoreOpensTheDialogAndBuyAsksForTheOutboundLink() {
        // An empty fragment, used only to get a running host activity.
        val host = host(Fragment())
        // goNext opens the subsidy search results for the link's search_content.
        JumpUtils.goNext(host, Uri.parse("open://com.fendador.apps?dp_path=subsidy_search_result&search_content=声悦"))
        val page = next(host, SearchDetailActivity::class.java)
        val root = page.window.decorView
        // Only results matching the keyword are shown.
        waitUntil { "声悦" in visibleTexts(root) && "轻跑" !in visibleTexts(root) }
        tapText(root, page.getString(R.string.shop_more))
        val title = { textViews(ShadowDialog.getLatestDialog().window!!.decorView).find { it.text.trim() == "无线降噪蓝牙耳机" } }
        waitUntil { title() != null }
        // The subsidy price line ends with its label suffix.
        val price = textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.endsWith(" 补贴价") }.text as Spanned
        // The last three characters, the label, carry no strikethrough span.
        assertTrue(price.getSpans(price.length - 3, price.length, StrikethroughSpan::class.java).isEmpty())
        var row: View = title()!!
        // Climbs from the title to the nearest ancestor with a click listener, which is the
        // clickable row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // The buy click asked for the outbound link with source 1.
        waitUntil { ShopServer.requests.any { it.path == "v1/cps/sm/product/outbound" && "\"source\":1" in it.body } }
    }
}
