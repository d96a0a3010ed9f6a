/*
 * Checks work the app does away from the visible screens, each against ShopServer's record of
 * requests. The tests cover the activation upload and its once-a-day repeat, analytics held back
 * until consent, the market-download broadcast handled by PostbackReceiver, a connectivity
 * broadcast reloading a flash-sale list, server-time sync, and the launcher shortcuts.
 * agreeOnFirstLaunch goes through the privacy dialog and then destroys the splash. Most tests
 * measure the server's lists from a size taken at their start, since those lists are not cleared
 * here.
 */
package com.belribex.shop

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import com.belribex.shop.AppTestSupport.dialog
import com.belribex.shop.AppTestSupport.launch
import com.belribex.shop.AppTestSupport.presetConsent
import com.belribex.shop.AppTestSupport.serverUrl
import com.belribex.shop.AppTestSupport.tap
import com.belribex.shop.AppTestSupport.waitUntil
import com.belribex.shop.ui.dialog.PrivacyDialogFragment
import com.fendador.apps.R
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.receiver.PostbackReceiver
import com.fendador.browse.ui.flash.FlashSaleActivity
import com.fendador.browse.ui.flash.FlashSaleFragment
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.ServerTimeUtils
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import server.ShopServer

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric made for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Launches, agrees to the privacy dialog and closes the splash screen as the system does. */
    private fun agreeOnFirstLaunch() {
        presetConsent(false)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        tap(dialog(splash.get(), PrivacyDialogFragment::class.java), R.id.tv_agree)
        // The splash is driven through pause, stop and destroy as if the system closed it, and the
        // main looper then runs a second of posted work.
        splash.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun activationIsUploadedOnTheFirstLaunchThenOnlyOnTheNextDay() {
        // Clearing both flags makes this run count as the very first activation.
        PreferencesUtil.putBoole("app_first_active", false)
        PreferencesUtil.putLong("app_day_first_active", 0L)
        val since = ShopServer.activations.size
        agreeOnFirstLaunch()
        // The stored day timestamp shows the first activation has been handled before the next
        // launch.
        waitUntil { PreferencesUtil.getLong("app_day_first_active", 0L) > 0 }
        launch()
        // Moving the timestamp back by 86,400,000 ms (one day) makes the following launch count as
        // a new day.
        PreferencesUtil.putLong("app_day_first_active", System.currentTimeMillis() - 24 * 3600_000L)
        launch()
        waitUntil { ShopServer.activations.size > since + 1 }
        // The pause lets any extra upload arrive, so the check below sees it.
        Thread.sleep(300)
        // Exactly two uploads must follow since, with event values 1 and 2 in that order; an
        // upload from the same-day launch at 792 would make three.
        assertEquals(listOf("1", "2"), ShopServer.activations.drop(since).map { it["event"] })
    }

    @Test
    fun analyticsEventsReachTheTrackUploadAfterConsentOnly() {
        val since = ShopServer.requests.size
        // A local function, so each call re-reads the server's requests as they grow.
        fun uploads() = ShopServer.requests.drop(since).filter { it.path == "track/upload" }
            .map { JSONObject(it.body) }
        presetConsent(false)
        // This page event is recorded before consent exists.
        ReportManager.reportParsePage("pg_before_consent")
        agreeOnFirstLaunch()
        // The start event's upload shows that uploading is running once consent is given.
        waitUntil { uploads().any { it.getString("eventId") == "\$app_start" } }
        // The page recorded before consent must be in none of the uploads, so it was not held back
        // for later.
        assertTrue(uploads().none { "pg_before_consent" in it.toString() })
    }

    @Test
    fun aFinishedMarketDownloadOpensTheSavedDeepLink() {
        presetConsent(true)
        val dp = "open://com.fendador.apps?dp_path=main&menu_name=mine"
        PostbackReceiver.saveReportData(app, app.packageName, dp, listOf(serverUrl + "track/install"))
        // The broadcast names the package saved just above, whose record holds a deep link.
        app.sendBroadcast(Intent(PostbackReceiver.ACTION_MARKET).putExtra("type", "2000")
            .putExtra("pkgName", app.packageName).putExtra("downloadStatus", 9))
        ShadowLooper.idleMainLooper()
        // The saved deep link is started as an activity.
        assertEquals(dp, shadowOf(app).nextStartedActivity.dataString)

        // a finished download of an app saved without a deep link reports its tracking links
        PostbackReceiver.saveReportData(app, "com.taobao.taobao", null, listOf(serverUrl + "track/install?pkg=taobao"))
        // This package's record has no deep link, so its saved tracking URL is requested instead,
        // with its query intact.
        app.sendBroadcast(Intent(PostbackReceiver.ACTION_MARKET).putExtra("type", "2000")
            .putExtra("pkgName", "com.taobao.taobao").putExtra("downloadStatus", 0))
        waitUntil { ShopServer.requests.any { it.path == "track/install" && it.query == "pkg=taobao" } }
    }

    @Test
    fun aConnectivityBroadcastWhileTheNoNetworkHintShowsReloadsTheList() {
        presetConsent(true)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Robolectric is told that a connected Wi-Fi network is active; its type name is set by
        // reflection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            .also { ReflectionHelpers.setField(it, "mTypeName", "WIFI") })
        // The server is down only while the activity is built, so the first load fails and the
        // hint shows. serverDown restarts the server before returning.
        val fragment = AppTestSupport.serverDown {
            val activity = Robolectric.buildActivity(FlashSaleActivity::class.java).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_main) as FlashSaleFragment
            waitUntil { fragment.mBinding!!.vHint.visibility == View.VISIBLE }
            fragment
        }
        // The content stays hidden while the no-network hint shows.
        assertTrue(fragment.mBinding!!.llContent.visibility != View.VISIBLE)
        // With the server back, this broadcast alone must set off the reload that shows the
        // content.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { fragment.mBinding!!.llContent.visibility == View.VISIBLE }
    }

    @Test
    fun serverTimeFollowsTheServersClockNotTheDevices() {
        presetConsent(true)
        // The start's own sync, answered before the offset was set, is dropped once recycled.
        ServerTimeUtils.recycle()
        // Waits 500 ms of real time so the reply already in flight is dropped.
        val drained = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > drained }
        // The server's clock runs 3,600,000 ms (one hour) ahead of the device's.
        ShopServer.clockOffset = 3600_000L
        try {
            ServerTimeUtils.init()
            // getServerTime is compared in seconds with the device clock, waiting until it leads
            // by more than 3000.
            waitUntil { ServerTimeUtils.getServerTime() - System.currentTimeMillis() / 1000 > 3000 }
            // The lead must be 3600 s, give or take 5 s.
            assertEquals(3600.0, (ServerTimeUtils.getServerTime() - System.currentTimeMillis() / 1000).toDouble(), 5.0)
        } finally {
            // Reset in finally, so later tests see the server's normal clock and no sync left
            // running.
            ShopServer.clockOffset = 0L
            ServerTimeUtils.recycle()
        }
    }

    @Test
    fun theMainScreenPublishesTheOperationAppsAsLauncherShortcuts() {
        AppTestSupport.startApp()
        // The shortcuts are published some time after the main screen starts, so the test waits
        // for them.
        waitUntil { ShortcutManagerCompat.getDynamicShortcuts(app).isNotEmpty() }
        // Exactly these four data URIs, compared as a set, so order does not matter.
        assertEquals(setOf("taobao://home", "openapp.jdmobile://home", "pinduoduo://home", "imeituan://home"),
            ShortcutManagerCompat.getDynamicShortcuts(app).map { it.intent.dataString }.toSet())
    }
}
