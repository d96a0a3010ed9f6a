/*
 * Drives the app's start-up under Robolectric through the launcher intent, using the consent and
 * guide flags in PreferencesUtil that AppTestSupport presets. The tests cover the privacy dialog
 * on a first start, agreeing through to MainActivity, refusing each consent dialog in turn, the
 * first-run guide blocking tab taps until it is dismissed, and a deep link routed through
 * SplashActivity to a chosen tab.
 */
package com.belribex.shop

import android.content.Intent
import android.net.Uri
import com.belribex.shop.AppTestSupport.dialog
import com.belribex.shop.AppTestSupport.launch
import com.belribex.shop.AppTestSupport.presetConsent
import com.belribex.shop.AppTestSupport.tap
import com.belribex.shop.AppTestSupport.tapText
import com.belribex.shop.AppTestSupport.visibleTexts
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.ui.dialog.BrowseModeDialogFragment
import com.belribex.shop.ui.dialog.CpsDialogFragment
import com.belribex.shop.ui.dialog.PrivacyDialogFragment
import com.fendador.apps.R
import com.fendador.browse.utils.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startWithoutConsentShowsThePrivacyDialog() {
        presetConsent(false)
        val splash = launch() as SplashActivity
        val privacy = dialog(splash, PrivacyDialogFragment::class.java)
        // The dialog's visible text must include the bracketed agreement title, and the splash
        // must stay open behind it.
        assertTrue(visibleTexts(privacy.dialog!!.window!!.decorView).any { "《用户协议》" in it })
        assertTrue(!splash.isFinishing)
    }

    @Test
    fun agreeingReachesTheMainScreenWithItsFourTabs() {
        presetConsent(false)
        val splash = launch() as SplashActivity
        tap(dialog(splash, PrivacyDialogFragment::class.java), R.id.tv_agree)
        // Agreeing both finishes the splash and stores show_privacy_dialog as true.
        assertTrue(splash.isFinishing && PreferencesUtil.getBoole("show_privacy_dialog"))
        val main = AppTestSupport.next(splash, MainActivity::class.java)
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("比价", "补贴", "领券", "我的")))
    }

    @Test
    fun refusingTheWholeChainFinishesEveryActivity() {
        presetConsent(false)
        val splash = launch() as SplashActivity
        // Refusing leads on to the browse-mode dialog, and then to the CPS dialog, where the
        // second refusal is given.
        tap(dialog(splash, PrivacyDialogFragment::class.java), R.id.tv_disagree)
        tap(dialog(splash, BrowseModeDialogFragment::class.java), R.id.tv_next)
        tap(dialog(splash, CpsDialogFragment::class.java), R.id.dialog_disagree_tv)
        val app = RuntimeEnvironment.getApplication() as CpsApplication
        // A collected reference counts as finished: get() returns null, and null != false is true.
        assertTrue(app.activitys.isNotEmpty() && app.activitys.all { it.get()?.isFinishing != false })
        assertTrue(!PreferencesUtil.getBoole("show_privacy_dialog"))
    }

    @Test
    fun afterTheGuideIsDismissedATabTapSwitchesThePage() {
        val main = AppTestSupport.startApp(guideDone = false)
        val pager = main.mBinding!!.viewPager
        main.initGuide(null)
        waitUntil { main.mGuidePageShow == true }
        tapText(main.window.decorView, "我的")
        // While the guide shows, the tap on the last tab leaves the pager at page 0.
        assertEquals(0, pager.currentItem)
        tapText(main.window.decorView, main.getString(R.string.guide_next))
        tapText(main.window.decorView, main.getString(R.string.guide_know))
        assertTrue(main.mGuidePageShow == false && PreferencesUtil.getBoole("show_guide_dialog"))
        tapText(main.window.decorView, "我的")
        // Once the guide is dismissed the same tap reaches index 3, the fourth tab.
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun aMainDeepLinkOpensTheTabItNames() {
        presetConsent(true)
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("open://com.fendador.apps?dp_path=main&menu_name=voucher"))
        // The manifest must route this link to SplashActivity, not straight to MainActivity.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, target)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        val main = AppTestSupport.next(splash, MainActivity::class.java)
        // menu_name=voucher selects index 2, the third tab.
        assertEquals(2, main.mBinding!!.viewPager.currentItem)
    }
}
