/*
 * Exercises the compare tab of the started app under Robolectric against ShopServer. Most tests
 * start the app, then use firstPage to wait until the first sub-tab's content page reports a
 * loading state. They then read that page's rows through row, or its list and paging job through
 * model. Failure cases add request paths to ShopServer.failing, and the @After method clears that
 * set. The detail tests open DetailActivity by clicking the first row through detailOfFirstRow and
 * then check its texts, its supplier list and the requests its clicks send.
 */
package com.belribex.shop

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.AppTestSupport.startApp
import com.belribex.shop.AppTestSupport.visibleTexts
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.model.CompareContentModel
import com.belribex.shop.ui.compare.CompareContentFragment
import com.belribex.shop.ui.compare.CompareFragment
import com.belribex.shop.ui.discount.DetailActivity
import com.fendador.apps.R
import com.fendador.browse.bean.DataBean
import com.fendador.browse.net.LoadingState
import com.fendador.browse.utils.DataCacheUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ShopServer

/** The compare tab (its sub-tabs, list, paging, refresh and hints), its rows and the compare detail page. */
@RunWith(RobolectricTestRunner::class)
class CompareTest {
    /**
     * Request path of the compare list; counting requests with this path shows whether a page load
     * actually went to the server.
     */
    private val list = "v1/cps/sm/product/recommend/price/comparison"
    /**
     * Title of the first product the server lists for the first sub-tab; tests wait for this text
     * to know the rows are bound.
     */
    private val first = "轻跑透气运动鞋 男款"

    /**
     * Runs after every test, so a path one test makes fail does not also fail the requests of the
     * next test.
     */
    @After
    fun serverWorks() = ShopServer.failing.clear()

    /** The first sub-tab's page once its first load from the server has finished. */
    private fun firstPage(main: MainActivity, done: LoadingState = LoadingState.INIT_SUCCESS): CompareContentFragment {
        // Set inside the wait's lambda so that the fragment matched on the final, successful check
        // can be returned.
        var page: CompareContentFragment? = null
        waitUntil {
            val compare = main.supportFragmentManager.fragments.filterIsInstance<CompareFragment>().firstOrNull()
            // The page is a child of CompareFragment; the one with the "index" argument 0 is the
            // first sub-tab, and the result stays null until both fragments exist.
            page = compare?.childFragmentManager?.fragments?.filterIsInstance<CompareContentFragment>()
                ?.firstOrNull { it.arguments?.getInt("index") == 0 }
            // True only when the page exists and its model's latest result has state done; a
            // missing page or no result yet keeps the wait going, and failure tests pass INIT_FAIL
            // instead of the default.
            page?.let { model(it).mLoadingResult.value?.loadingState == done } == true
        }
        // Non-null here because the wait ended on a check that found the page.
        return page!!
    }

    /**
     * ViewModelProvider returns the instance kept for this class in the fragment's ViewModelStore,
     * creating one only if none is stored there.
     */
    private fun model(page: CompareContentFragment) = ViewModelProvider(page)[CompareContentModel::class.java]

    /**
     * Waits for the RecyclerView to bind a holder at position, so the returned view is the row
     * laid out for that item.
     */
    private fun row(page: CompareContentFragment, position: Int): View {
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_main)
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Waits for both the expected size and the end of the load-more job, so the caller continues
     * only after the request has finished and not merely once items were appended.
     */
    private fun loadMore(page: CompareContentFragment, size: Int) {
        page.loadMoreData()
        waitUntil { model(page).mDataList.size == size && model(page).mLoadMoreJob?.isActive == false }
    }

    /** The texts of the views shown, on screen or scrolled away. */
    private fun shownTexts(v: View): List<String> = when {
        // isShown is false for a view or any of its ancestors that is not visible, so hidden
        // branches add nothing; views scrolled out of the viewport still count because isShown
        // ignores bounds.
        !v.isShown -> emptyList()
        // Depth first, in child order, so texts come out in layout order.
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> listOfNotNull((v as? TextView)?.text?.toString())
    }

    /**
     * Clicks the first row of the first sub-tab and returns the DetailActivity that MainActivity
     * started from that click.
     */
    private fun detailOfFirstRow(main: MainActivity): DetailActivity {
        row(firstPage(main), 0).performClick()
        return AppTestSupport.next(main, DetailActivity::class.java)
    }

    @Test
    fun theTabShowsTheMenuAndTheFirstPageOfProducts() {
        val main = startApp()
        val page = firstPage(main)
        // Waits for the sub-tab titles and the first product together, so the menu and the list
        // have both arrived.
        waitUntil { visibleTexts(main.window.decorView).containsAll(listOf("推荐", "鞋类", "数码", "食品饮料", "居家", first)) }
        // The first page holds 10 items.
        assertEquals(10, model(page).mDataList.size)
        val price = row(page, 0).findViewById<TextView>(R.id.tv_price).text as Spanned
        // The price text is Spanned, and none of its colour spans may be fully transparent (alpha
        // 0).
        assertTrue(price.getSpans(0, price.length, ForegroundColorSpan::class.java).none { Color.alpha(it.foregroundColor) == 0 })
    }

    @Test
    fun loadMoreAppendsPagesUntilTheLastAndRefreshReloadsTheFirst() {
        val page = firstPage(startApp())
        // Paging goes from 10 items to 20, then to 22; the short last page marks the end of the
        // list.
        loadMore(page, 20)
        loadMore(page, 22)
        // Number of list requests sent once the last page has been loaded.
        val sent = ShopServer.requests.count { it.path == list }
        page.loadMoreData()
        // A further load more after the last page sends no new list request.
        assertEquals(sent, ShopServer.requests.count { it.path == list })
        val compare = page.requireParentFragment().requireView()
        // the page's own layout, or the tab's while a banner shows
        listOf(page.requireView(), compare).first { it.findViewById<SmartRefreshLayout>(R.id.srl_main).autoRefresh() }
        // Advances the main looper's clock by two seconds, so the work that autoRefresh posted
        // with a delay can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { model(page).mLoadingResult.value?.loadingState == LoadingState.REFRESH_SUCCESS }
        // The refresh replaces the 22 items with a fresh first page of 10.
        assertEquals(10, model(page).mDataList.size)
        // The last list request asked for page 1.
        assertTrue(ShopServer.requests.last { it.path == list }.body.contains("\"pageNum\":1"))
    }

    @Test
    fun aServerFailureShowsTheNoNetworkHintAndRetryLoads() {
        DataCacheUtils.saveDataCacheBean("compare_101", DataBean())
        // Every request to the list path now fails until the set is cleared.
        ShopServer.failing.add(list)
        val main = startApp()
        // Waits for INIT_FAIL instead of success, because the first load cannot succeed.
        val page = firstPage(main, LoadingState.INIT_FAIL)
        assertTrue(visibleTexts(page.requireView()).contains("网络异常，请稍后重试"))
        // Clears the failure before the retry, so the retry's request gets a real answer.
        ShopServer.failing.clear()
        // tv_refresh is the retry control in the hint view.
        page.requireView().findViewById<View>(R.id.tv_refresh).performClick()
        waitUntil { visibleTexts(page.requireView()).contains(first) }
    }

    @Test
    fun buyOnAProductWhoseAppIsNotInstalledOpensTheInstallDialog() {
        val main = startApp()
        // Robolectric's package manager lists no installed apps unless a test adds them, so buying
        // on this row finds the shopping app missing.
        row(firstPage(main), 0).findViewById<View>(R.id.tv_buy_go).performClick()
        // Matches only a showing dialog whose text begins with the install prompt's opening words.
        waitUntil { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && visibleTexts(d.window!!.decorView).any { it.startsWith("安装“") } } == true }
    }

    @Test
    fun aRowOpensTheCompareDetailWithItsSuppliersAndBuyAsksForTheLink() {
        val detail = detailOfFirstRow(startApp())
        // Uses shownTexts so supplier rows scrolled below the screen still count; the product
        // title only has to occur inside a text.
        waitUntil { shownTexts(detail.window.decorView).let { t -> t.any { first in it } && t.containsAll(listOf("淘宝", "京东", "拼多多")) } }
        // The supplier list holds two items.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.compare_recycler_view).adapter!!.itemCount)
        // Records the request count so that only requests sent after the click are checked.
        val asked = ShopServer.requests.size
        // Clicking the title asks the server for the outbound link.
        detail.findViewById<View>(R.id.title_text).performClick()
        waitUntil { ShopServer.requests.drop(asked).any { it.path == "v1/cps/sm/product/outbound" } }
        // the style sheet lists each size once
        detail.findViewById<View>(R.id.fourth_row_layout).performClick()
        // A lambda, so each call looks again for the latest showing dialog that contains the size
        // heading.
        val sheet = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "尺码" in visibleTexts(it.window!!.decorView) } }
        waitUntil { sheet() != null }
        // Runs pending main-looper work so the sheet's list finishes binding before sizes are
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Size 41 appears exactly once in the sheet.
        assertEquals(1, visibleTexts(sheet()!!.window!!.decorView).count { it == "41" })
    }

    @Test
    fun aFailedDetailRequestShowsTheErrorView() {
        // Makes the detail request fail before the detail page is opened.
        ShopServer.failing.add("v1/cps/sm/sdk/product/detail")
        val detail = detailOfFirstRow(startApp())
        waitUntil { visibleTexts(detail.window.decorView).contains("网络未连接") }
    }
}
