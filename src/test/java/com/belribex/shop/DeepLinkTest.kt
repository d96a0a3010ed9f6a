package com.belribex.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.belribex.shop.AppTestSupport.launch
import com.belribex.shop.AppTestSupport.next
import com.belribex.shop.AppTestSupport.presetConsent
import com.belribex.shop.AppTestSupport.serverUrl
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.ui.compare.CompareSearchContentFragment
import com.belribex.shop.ui.discount.PushDetailActivity
import com.belribex.shop.ui.mine.PushWebViewActivity
import com.fendador.apps.R
import com.fendador.browse.ui.discount.GoodsDetailFragment
import com.fendador.browse.ui.search.SearchActivity
import com.heytap.msp.sdk.brand.BrandEnvActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ShopServer

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /**
     * Opens [query] as a returning user would from outside, the main screen not running, and
     * returns the screen the link leads to, checking that the main screen was started under it.
     */
    private fun <T : Activity> open(query: String, type: Class<T>): T {
        // Consent is already recorded, so the splash goes on without the privacy dialog that
        // StartApp taps through after presetConsent(false).
        presetConsent(true)
        // query follows the "?" as it stands, so callers must encode any values themselves.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("open://com.fendador.apps?$query"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // Reads the target first; when the target is MainActivity itself, this single read covers
        // both checks.
        val target = next(splash, type)
        if (type != MainActivity::class.java) next(splash, MainActivity::class.java)
        return target
    }

    @Test
    fun flashDetailLinkOpensTheGoodsDetailOfItsIdOverTheMainScreen() {
        // Requests sent before the link opens are ignored below.
        val since = ShopServer.requests.size
        val detail = open("dp_path=flash_detail&id=p01&server_type=1", PushDetailActivity::class.java)
        // The goods detail is the fragment hosted in fl_main, and it carries the link's id as its
        // "id" argument.
        val fragment = detail.supportFragmentManager.findFragmentById(R.id.fl_main) as GoodsDetailFragment
        assertEquals("p01", fragment.requireArguments().getString("id"))
        // The page asked the server for the detail of p01.
        waitUntil { ShopServer.requests.drop(since).any { it.path.endsWith("product/detail") && "p01" in it.body } }
    }

    @Test
    fun compareSearchLinkOpensSearchOverTheMainScreen() {
        val search = open("dp_path=compare_search", SearchActivity::class.java)
        // The search screen hosts the compare search fragment; fragmetName is the activity's field
        // as spelled.
        assertEquals(CompareSearchContentFragment::class.java.name, search.fragmetName)
    }

    @Test
    fun aBadServerTypeOpensNothingButTheMainScreen() {
        // server_type=x makes the splash open only MainActivity, which then starts nothing
        // further.
        val main = open("dp_path=flash_detail&id=p01&server_type=x", MainActivity::class.java)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun webLinkOpensOnlyTheAppsOwnPagesOverTheMainScreen() {
        // A page on a foreign host opens nothing over MainActivity.
        val main = open("dp_path=h5&url=" + Uri.encode("https://elsewhere.test/page.html"), MainActivity::class.java)
        assertNull(shadowOf(main).nextStartedActivity)
        // An own page given under another host name.
        val page = "https://shop.example/v1/cps/sm/mat/activity.html"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("open://com.fendador.apps?dp_path=h5&url=" + Uri.encode(page)))
        val web = next(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get(), PushWebViewActivity::class.java)
        // The web view loaded the page's path under serverUrl, not under the host given in the
        // link.
        assertEquals(serverUrl + "v1/cps/sm/mat/activity.html", shadowOf(web.mBinding!!.mineWeb).lastLoadedUrl)
    }

    @Test
    fun onABrandOutsideTheListTheStartOpensTheBrandScreenOverTheMainScreen() {
        presetConsent(true)
        val splash = launch()
        // nextStartedActivity removes each intent it returns, so these two reads see the brand
        // screen and then MainActivity, in the order they were started.
        assertEquals(BrandEnvActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
