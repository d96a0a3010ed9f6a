/*
 * Drives the search screens. Typing shows suggestions, and submitting either a keyword or a blank
 * field starts SearchDetailActivity with a detail_key. A keyword is stored once in the history
 * under search_commend_key, and the clear button empties that history. results opens
 * SearchDetailActivity directly for a keyword and a channel fragment, then waits for the first
 * load to end. titles reads the titles from the list, whose items are either SearchBean or
 * GoodInfoBean. Further tests check price sorting, the no-match hint, and each channel's own
 * results and paging.
 */
package com.belribex.shop

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.belribex.shop.AppTestSupport.next
import com.belribex.shop.AppTestSupport.visibleTexts
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.ui.compare.CompareSearchContentFragment
import com.belribex.shop.ui.discount.DiscountSearchContentFragment
import com.belribex.shop.ui.subsidy.SubsidySearchContentFragment
import com.belribex.shop.widget.CompareSearchView
import com.dortatia.browse_sdk.DrawableIds
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.bean.SearchBean
import com.fendador.browse.ui.flash.FlashSaleSearchContentFragment
import com.fendador.browse.ui.search.SearchActivity
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Depth-first search that returns the first view of type, or null.
     */
    private fun find(root: View, type: Class<*>): View? =
        if (type.isInstance(root)) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** The results page for [key] in the channel of [fragment], once its first load has ended. */
    private fun results(key: String, fragment: Class<*>): Pair<SearchDetailActivity, BaseListFragment<*>> {
        // The extras detail_key and fragment_name choose the keyword and the fragment class the
        // detail page hosts.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity::class.java)
            .putExtra("detail_key", key).putExtra("fragment_name", fragment.name)
        val detail = Robolectric.buildActivity(SearchDetailActivity::class.java, intent).setup().get()
        val frag = detail.supportFragmentManager.findFragmentById(com.fendador.apps.R.id.frame_layout) as BaseListFragment<*>
        // Any state whose name starts with INIT_ ends the wait, whether the load succeeded or
        // failed.
        waitUntil { frag.mViewModel.mLoadingResult.value?.loadingState?.name?.startsWith("INIT_") == true }
        return detail to frag
    }

    /**
     * An item that is neither a SearchBean nor a GoodInfoBean makes the cast throw.
     */
    private fun titles(frag: BaseListFragment<*>) = frag.mViewModel.mDataList.map {
        ((it as? SearchBean)?.goodInfo ?: it as GoodInfoBean).basicInfo!!.title!!
    }

    @Test
    fun typingSuggestsAndSubmittingSearchesOnce() {
        // Empties the stored history so the count below starts from nothing.
        PreferencesUtil.putString("search_commend_key", "")
        val main = AppTestSupport.startApp()
        waitUntil { find(main.window.decorView, CompareSearchView::class.java) != null }
        find(main.window.decorView, CompareSearchView::class.java)!!.performClick()
        val search = next(main, SearchActivity::class.java)
        val input = search.mBinding!!.searchInput
        // The field's hint is the menu's default keyword once the menu has arrived.
        waitUntil { input.hint == "运动鞋" }
        // a blank keyword searches the menu's default keyword
        input.setText("  ")
        search.mBinding!!.cancelText.performClick()
        // The submit started a detail page for the default keyword.
        assertEquals("运动鞋", shadowOf(search).nextStartedActivity.getStringExtra("detail_key"))

        input.setText("鞋")
        // Advances the clock 600 ms so suggestion work posted with a delay after typing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitUntil { "专业缓震跑步鞋" in visibleTexts(search.window.decorView) }
        // Suggestions are filtered by the typed text.
        assertTrue("无线降噪蓝牙耳机" !in visibleTexts(search.window.decorView))

        search.mBinding!!.cancelText.performClick()
        search.mBinding!!.cancelText.performClick()
        // Two submits of the same keyword leave a single "tag" entry in the stored history.
        assertEquals(1, Regex("\"tag\":\"鞋\"").findAll(PreferencesUtil.getString("search_commend_key")!!).count())
        search.mBinding!!.clearButton.performClick()
        assertEquals("", PreferencesUtil.getString("search_commend_key"))
        // The detail page started by one of these submits.
        val detail = next(search, SearchDetailActivity::class.java)
        val frag = detail.supportFragmentManager.findFragmentById(com.fendador.apps.R.id.frame_layout) as CompareSearchContentFragment
        waitUntil { frag.mViewModel.mDataList.isNotEmpty() }
        // Five products match the keyword.
        assertEquals(5, frag.mViewModel.mDataList.size)
        assertTrue(titles(frag).all { "鞋" in it })

        // a hardware Enter reaches the field on key down and on key up, and searches once
        while (shadowOf(search).nextStartedActivity != null) continue
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals("鞋", shadowOf(search).nextStartedActivity.getStringExtra("detail_key"))
        // Key down and key up together started exactly one search.
        assertNull(shadowOf(search).nextStartedActivity)
    }

    @Test
    fun priceSortFollowsTheArrowAndNoMatchShowsTheHint() {
        AppTestSupport.startApp()
        val (_, frag) = results("鞋", CompareSearchContentFragment::class.java)
        val binding = frag.mBinding!!
        for ((arrow, ascending) in listOf(DrawableIds.ic_sort_asc to true, DrawableIds.ic_sort_desc to false)) {
            // Each click on the price header flips the order, ascending first and then descending.
            binding.clPrice.performClick()
            waitUntil { frag.mViewModel.mLoadingResult.value?.loadingState?.name == "INIT_SUCCESS" }
            // The arrow shows the drawable of the current direction.
            assertEquals(arrow, shadowOf(binding.ivArrow.drawable).createdFromResId)
            // Compared as BigDecimal, so prices sort by numeric value and not as strings.
            val prices = frag.mViewModel.mDataList.map { (it as SearchBean).goodInfo!!.basicInfo!!.minPrice!!.toBigDecimal() }
            assertEquals(if (ascending) prices.sorted() else prices.sortedDescending(), prices)
            // The prices must differ, otherwise any order would pass the sort check.
            assertTrue(prices.first() != prices.last())
        }

        val (none, _) = results("zzz", CompareSearchContentFragment::class.java)
        // A keyword with no match shows the empty hint.
        waitUntil { "没有找到相关商品" in visibleTexts(none.window.decorView) }
    }

    @Test
    fun eachChannelSearchesItsOwnListAndLoadsMore() {
        AppTestSupport.startApp()
        val (_, discount) = results("耳机", DiscountSearchContentFragment::class.java)
        assertEquals(listOf("无线降噪蓝牙耳机"), titles(discount))
        val (_, flash) = results("运动鞋", FlashSaleSearchContentFragment::class.java)
        assertEquals(listOf("轻跑透气运动鞋 男款"), titles(flash))
        val (_, subsidy) = results("耳机", SubsidySearchContentFragment::class.java)
        // The subsidy channel returns one item for the keyword.
        assertEquals(1, subsidy.mViewModel.mDataList.size)

        // An empty keyword lists every discount product, 10 per page.
        val (_, all) = results("", DiscountSearchContentFragment::class.java)
        assertEquals(10, all.mViewModel.mDataList.size)
        all.loadMoreData()
        // Load more appends a second page of 10.
        waitUntil { all.mViewModel.mDataList.size == 20 }
    }
}
