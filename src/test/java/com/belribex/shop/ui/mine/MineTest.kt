/*
 * Drives the running app under Robolectric through the 我的 tab and the screens it opens, against
 * the ShopServer test server, whose pages and request log the assertions read. mineTab switches to
 * the tab by its label and returns its fragment, and privacySettings goes on from there to
 * PrivacyActivity. PreferencesUtil keys and consent persist between tests, so some tests set the
 * values they rely on first, and one resets its key afterwards.
 */
package com.belribex.shop.ui.mine

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belribex.shop.AppTestSupport.dialog
import com.belribex.shop.AppTestSupport.launch
import com.belribex.shop.AppTestSupport.next
import com.belribex.shop.AppTestSupport.serverUrl
import com.belribex.shop.AppTestSupport.presetConsent
import com.belribex.shop.AppTestSupport.startApp
import com.belribex.shop.AppTestSupport.tap
import com.belribex.shop.AppTestSupport.tapText
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.MainActivity
import com.belribex.shop.SplashActivity
import com.belribex.shop.model.CompareViewModel
import com.belribex.shop.ui.dialog.BrowseModeDialogFragment
import com.belribex.shop.ui.dialog.BrowseModeExitDialogFragment
import com.belribex.shop.ui.dialog.CpsDialogFragment
import com.belribex.shop.ui.dialog.PrivacyDialogFragment
import com.belribex.shop.ui.discount.DetailActivity
import com.fendador.apps.R
import com.belribex.shop.widget.NumberPicker
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ShopServer

@RunWith(RobolectricTestRunner::class)
class MineTest {

    /**
     * single() fails if the tab holds no MineFragment or more than one, so a duplicated fragment
     * does not pass unnoticed.
     */
    private fun mineTab(main: MainActivity): MineFragment {
        tapText(main.window.decorView, "我的")
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    private fun privacySettings(main: MainActivity): PrivacyActivity {
        mineTab(main).mBinding!!.privacyLy.performClick()
        return next(main, PrivacyActivity::class.java)
    }

    @Test
    fun theMineTabShowsTheVersionAndWhetherAnUpdateIsAvailable() {
        val binding = mineTab(startApp()).mBinding!!
        assertEquals("当前版本：1.0.0", binding.appVersion.text.toString())
        // The update check answers asynchronously, so the text is read only once it has been
        // filled.
        waitUntil { binding.chickTvContent.text.isNotEmpty() }
        assertEquals("有新版本", binding.chickTvContent.text.toString())
    }

    @Test
    fun fiveQuickTapsOnTheIconToggleDeveloperMode() {
        PreferencesUtil.putBoole("dev_mode", false)
        val binding = mineTab(startApp()).mBinding!!
        // Four taps leave developer mode off and the fifth turns it on and shows appMode, so the
        // threshold is exactly five.
        repeat(4) { binding.appIconImg.performClick() }
        assertFalse(PreferencesUtil.getBoole("dev_mode"))
        binding.appIconImg.performClick()
        val on = PreferencesUtil.getBoole("dev_mode") && binding.appMode.visibility == View.VISIBLE
        PreferencesUtil.putBoole("dev_mode", false) // the preferences outlive the test
        assertTrue(on)
    }

    @Test
    fun pickingATimeRangeReloadsTheListWithThatRange() {
        val main = startApp()
        mineTab(main).mBinding!!.mineMsgLy.performClick()
        val info = next(main, PersonalInformationActivity::class.java)
        val web = shadowOf(info.mBinding!!.wvContent)
        // The list page comes from the test server, and picking a range adds that range to the
        // same page as an encoded value query.
        val page = serverUrl + "v1/cps/sm/mat/personal-information-list.html"
        assertEquals(page, web.lastLoadedUrl)
        info.mBinding!!.llTime.performClick()
        val picker = ShadowDialog.getLatestDialog()
        // Value 2 on the picker gives the range 近 3 个月 that the assertions below expect.
        picker.findViewById<NumberPicker>(R.id.np_main).setValue(2)
        picker.findViewById<View>(R.id.tv_sure).performClick()
        // Runs whatever the main looper has due within the next 500 ms before the title and the
        // URL are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("近 3 个月", info.mBinding!!.tvTime.text.toString())
        assertEquals(page + "?value=" + Uri.encode("近 3 个月"), web.lastLoadedUrl)
    }

    @Test
    fun theEntriesOpenTheirPagesFromTheServer() {
        val main = startApp()
        val mine = mineTab(main).mBinding!!
        mine.shareListLy.performClick()
        val web = next(main, WebViewActivity::class.java)
        assertEquals("第三方信息共享清单", web.mBinding!!.webTitleTv.text.toString())
        assertEquals(serverUrl + "v1/cps/sm/mat/third-party.html", shadowOf(web.mBinding!!.mineWeb).lastLoadedUrl)
        // Each back button must finish its activity, not just leave the page.
        web.mBinding!!.webBackImg.performClick()
        assertTrue(web.isFinishing)
        mine.privacyCode.performClick()
        val code = next(main, OpenCodeActivity::class.java)
        code.mBinding!!.webBackImg.performClick()
        assertTrue(code.isFinishing)
    }

    @Test
    fun turningPersonalisedRecommendationOffSendsToggleStatusFalse() {
        // Starts with recommendation on, so unchecking the switch is a real change, which is then
        // confirmed through the CpsDialogFragment button.
        PreferencesUtil.putBoole("individuation_key", true)
        val privacy = privacySettings(startApp())
        privacy.mBinding!!.individuationSwitchBt.isChecked = false
        tap(dialog(privacy, CpsDialogFragment::class.java), R.id.dialog_button_tv)
        // Requests logged before the restart are skipped, so only the comparison list fetched by
        // the new start is checked for toggleStatus false.
        val before = ShopServer.requests.size
        startApp()
        val list = { ShopServer.requests.drop(before).firstOrNull { it.path.endsWith("recommend/price/comparison") } }
        waitUntil { list() != null }
        assertTrue(list()!!.body, "\"toggleStatus\":false" in list()!!.body)
    }

    @Test
    fun withdrawingConsentReturnsToThePrivacyDialogAtTheNextStart() {
        val main = startApp()
        val privacy = privacySettings(main)
        privacy.mBinding!!.cancelLy.performClick()
        tap(dialog(privacy, CpsDialogFragment::class.java), R.id.dialog_button_tv)
        // Withdrawing consent finishes both the main screen and the settings page, and the next
        // launch shows PrivacyDialogFragment again.
        assertTrue(main.isFinishing && privacy.isFinishing)
        dialog(launch() as SplashActivity, PrivacyDialogFragment::class.java)
    }

    @Test
    fun inBrowsingModeAListTapAsksForConsentAndAgreeingOpensTheItem() {
        // Starts with consent not given and the guide done, then declines privacy and goes on into
        // browsing mode through the two follow-up dialogs.
        presetConsent(false, guideDone = true)
        val splash = launch() as SplashActivity
        tap(dialog(splash, PrivacyDialogFragment::class.java), R.id.tv_disagree)
        tap(dialog(splash, BrowseModeDialogFragment::class.java), R.id.tv_next)
        tap(dialog(splash, CpsDialogFragment::class.java), R.id.dialog_button_tv)
        val main = next(splash, MainActivity::class.java)
        waitUntil { main.window.decorView.findViewById<View>(R.id.fl_compare) != null }
        main.window.decorView.findViewById<View>(R.id.fl_compare).performClick()
        // Declining keeps browsing mode: no activity starts, and the compare banner stays null.
        tap(dialog(main, BrowseModeExitDialogFragment::class.java), R.id.tv_disagree)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.window.decorView.findViewById<View>(R.id.fl_compare).performClick()
        val compare = ViewModelProvider(main)[CompareViewModel::class.java]
        assertEquals(null, compare.mBannerBean.value)
        tap(dialog(main, BrowseModeExitDialogFragment::class.java), R.id.tv_agree)
        // Agreeing sets show_privacy_dialog and opens the tapped item in DetailActivity.
        assertTrue(PreferencesUtil.getBoole("show_privacy_dialog"))
        assertEquals(DetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // MainActivity.onBrowseModeExit asks again for the compare banner, sent only with consent.
        waitUntil { compare.mBannerBean.value != null }
    }
}
