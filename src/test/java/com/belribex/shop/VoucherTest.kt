/*
 * Drives the voucher tab of the started app. openVoucher taps the tab and waits for the sub-tab
 * titles. openTab switches to a sub-tab and picks its content page by "id" argument, and getButton
 * scrolls that page's list to a product and returns its get button. Tests check the banner
 * coupons, claiming a coupon inside or outside its window, what a reload keeps, and the hint shown
 * when loading fails inside serverDown.
 */
package com.belribex.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belribex.shop.AppTestSupport.tapText
import com.belribex.shop.AppTestSupport.visibleTexts
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.ui.voucher.VoucherContentFragment
import com.belribex.shop.ui.voucher.VoucherFragment
import com.belribex.shop.ui.voucher.VoucherPremiumFragment
import com.fendador.apps.R
import com.fendador.browse.utils.DataCacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ShopServer

@RunWith(RobolectricTestRunner::class)
class VoucherTest {

    /** Starts the app, opens the voucher tab and waits for its sub-tabs from the server. */
    private fun openVoucher(): VoucherFragment {
        val main = AppTestSupport.startApp()
        // Opens the voucher tab by its label.
        tapText(main.window.decorView, "领券")
        // Throws unless exactly one VoucherFragment exists.
        val voucher = main.supportFragmentManager.fragments.filterIsInstance<VoucherFragment>().single()
        waitUntil { menuTitle(voucher, "淘宝") != null }
        return voucher
    }

    /** The sub-tab title [name], laid out whether or not the header leaves it on screen. */
    private fun menuTitle(voucher: VoucherFragment, name: String): View? {
        // Matches a TextView by its exact text and otherwise recurses depth-first through the
        // children; off-screen titles are found too.
        fun find(v: View): View? = if ((v as? TextView)?.text == name) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(voucher.mBinding!!.miMenu)
    }

    private fun tapTab(voucher: VoucherFragment, name: String) {
        menuTitle(voucher, name)!!.performClick()
        // Runs the pending main-looper work so the page switch and the new page's creation happen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the sub-tab [name] and waits for its page's first list from the server. */
    private fun openTab(voucher: VoucherFragment, name: String, id: String): VoucherContentFragment {
        tapTab(voucher, name)
        // Picks the page whose "id" argument matches; single throws if none or several match.
        val page = voucher.childFragmentManager.fragments.filterIsInstance<VoucherContentFragment>()
            .single { it.arguments?.getString("id") == id }
        // Waits for real items (href set) and at least one bound row.
        waitUntil { page.mViewModel.mDataList.any { it.href != null } && rv(page).childCount > 0 }
        return page
    }

    private fun rv(page: VoucherContentFragment) = page.mBinding!!.rvMain

    /** The get button of the row of product [id]. */
    private fun getButton(page: VoucherContentFragment, id: String): TextView {
        val position = page.mViewModel.mDataList.indexOfFirst { it.id == id }
        // Scrolls first, so the row of a product far down the list gets a view holder.
        rv(page).scrollToPosition(position)
        waitUntil { rv(page).findViewHolderForAdapterPosition(position) != null }
        return rv(page).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.tv_get)
    }

    @Test
    fun theVoucherTabShowsTheBannerCouponsAndTheFirstCouponList() {
        val voucher = openVoucher()
        val binding = voucher.mBinding!!
        // The banner coupons have loaded.
        waitUntil { "新人立减15元" in visibleTexts(binding.recyclerView) }
        assertTrue(visibleTexts(binding.recyclerView).containsAll(listOf("满199减20", "满299减30", "无门槛5元", "满69减8")))
        val premium = voucher.childFragmentManager.fragments.filterIsInstance<VoucherPremiumFragment>().single()
        waitUntil { premium.mViewModel.mDataList.any { it.href != null } }
        // The premium list holds exactly these coupons, in this order.
        assertEquals(listOf("c01", "c02", "c03", "c04", "c05", "c09"), premium.mViewModel.mDataList.map { it.id })
        // The tab opens on its first page.
        assertEquals(0, binding.vpContent.currentItem)
    }

    @Test
    fun claimingACouponInsideItsWindowKeepsItClaimedAfterTheListReloads() {
        val page = openTab(openVoucher(), "淘宝", "202")
        getButton(page, "c01-p02").performClick()
        // A claim inside the coupon's window shows the success toast and records the claim in
        // DataCacheUtils.
        assertEquals("领券成功", ShadowToast.getTextOfLatestToast())
        assertTrue(DataCacheUtils.isVoucherGet("c01-p02"))
        val reloads = ShopServer.requests.size
        // Reloads the list from the server to check what survives a reload.
        page.mViewModel.refreshData()
        waitUntil { ShopServer.requests.drop(reloads).any { "coupon/center/premium" in it.path } }
        waitUntil { page.mViewModel.mDataList.any { it.id == "c01-p02" } }
        // After the reload the claimed product's button reads "去使用", while an unclaimed one still
        // reads "去领取".
        assertEquals("去使用", getButton(page, "c01-p02").text)
        assertEquals("去领取", getButton(page, "c01-p12").text)
    }

    @Test
    fun aCouponWhoseWindowHasPassedIsNotClaimed() {
        val page = openTab(openVoucher(), "淘宝", "202")
        val button = getButton(page, "c04-p14")
        button.performClick()
        // The toast reports no offer, the button text is unchanged and no claim is recorded.
        assertEquals("暂无优惠", ShadowToast.getTextOfLatestToast())
        assertEquals("去领取", button.text)
        assertFalse(DataCacheUtils.isVoucherGet("c04-p14"))
    }

    @Test
    fun aFailedListLoadShowsTheNoNetworkHint() {
        val voucher = openVoucher()
        // The tab switch and its first load both happen while the server is down.
        AppTestSupport.serverDown {
            tapTab(voucher, "京东")
            val page = voucher.childFragmentManager.fragments.filterIsInstance<VoucherContentFragment>()
                .single { it.arguments?.getString("id") == "203" }
            // Waits for the hint text view inside vHint to be shown.
            waitUntil { page.mBinding!!.vHint.findViewById<TextView>(R.id.tv_hint)?.isShown == true }
            assertEquals("网络异常，请稍后重试", page.mBinding!!.vHint.findViewById<TextView>(R.id.tv_hint).text)
            // A failed first load leaves the list empty.
            assertTrue(page.mViewModel.mDataList.isEmpty())
        }
    }
}
