/*
 * Drives the hot update handler over the Flutter method channel the same way Dart does. The
 * manifest comes from the server's version_incremental.json and sets the expected versions and
 * checksums. call binds a fresh channel to the cached engine and records any methods the app sends
 * back to Dart in toDart. It then waits for the answer. Download tests first place the previous
 * libapp as base.so when they need a patch base. They then check the checksum of libapp_update.so
 * and how install and a restart change the current version.
 */
package com.belribex.shop

import com.belribex.shop.AppTestSupport.waitUntil
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ShopApi
import server.ShopServer

/** The hot update as Dart drives it over the "hot_update" channel, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HotUpdateTest {
    /**
     * The application must be CpsApplication, since its onCreate is called again to act as a
     * restart.
     */
    private val app = RuntimeEnvironment.getApplication() as CpsApplication
    /**
     * Read over the network when the test instance is created.
     */
    private val manifest = JSONObject(URL(AppTestSupport.serverUrl + "version_incremental.json").readText())
    /**
     * A getter, so each use builds a new File for the same path.
     */
    private val update get() = File(app.filesDir, "libapp_update.so")

    /** The methods the handler sends to the Dart end of the channel. */
    private val toDart = mutableListOf<String>()

    /** Calls [method] as Dart would, on the channel the start registered, and waits for its answer. */
    private fun call(method: String): Any? {
        // Unit means no answer yet; a null success is a real answer, so null cannot serve as the
        // marker.
        var answer: Any? = Unit
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            // Errors are folded into "code: message" text so tests can compare them with
            // assertEquals.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "$errorCode: $errorMessage" }
            override fun notImplemented() { answer = "notImplemented" }
        }
        // The engine is looked up by CpsApplication.ENGINE_ID in FlutterEngineCache; !! throws if
        // the start did not cache it.
        val dart = FlutterEngineCache.getInstance().get(CpsApplication.ENGINE_ID)!!.dartExecutor.dartMessenger
        val channel = MethodChannel(dart, CpsApplication.HOT_UPDATE_CHANNEL)
        // Replaces the channel's Dart-side handler so that calls from the app, such as progress
        // reports, are recorded and never answered.
        channel.setMethodCallHandler { call, _ -> toDart += call.method }
        channel.invokeMethod(method, null, result)
        // Results can arrive on a later main-looper turn, so the call waits for one of the three
        // callbacks.
        waitUntil { answer != Unit }
        return answer
    }

    /**
     * A base file is needed because incremental download patches the previous libapp.
     */
    private fun holdPreviousLibapp() = File(app.filesDir, "base.so").writeBytes(ShopServer.previousLibapp())

    @Test
    fun checkReportsTheServersVersionAsAnUpdateFrom100() {
        assertEquals("1.0.0", call("getCurrentVersion"))
        val expected = mapOf("hasUpdate" to true, "remoteVersion" to manifest.getString("version"), "hasIncremental" to true)
        assertEquals(expected, call("checkUpdate"))
    }

    @Test
    fun patchDownloadWritesTheTargetAndTheNextStartMakesItCurrent() {
        holdPreviousLibapp()
        // With base.so present, the download takes the incremental path.
        assertEquals("增量下载完成", call("downloadUpdate"))
        // Progress reports are the only calls made to Dart.
        assertEquals("onProgress", toDart.distinct().single())
        // The patched file's MD5 equals the manifest's targetMd5 for version 1.0.0.
        assertEquals(manifest.getJSONObject("incrementalPackages").getJSONObject("1.0.0").getString("targetMd5"),
            ShopApi.md5(update.readBytes()))
        // Install reports true, but the current version stays 1.0.0 until the next start.
        assertEquals(true to "1.0.0", call("installUpdate") to call("getCurrentVersion"))
        app.onCreate() // the next start applies the pending version
        assertEquals(manifest.getString("version"), call("getCurrentVersion"))
    }

    @Test
    fun aPatchWithAnotherMd5AnswersTheChecksumErrorAndLeavesNoFile() {
        holdPreviousLibapp()
        // finally resets the flag even when the call throws, so later tests get a valid patch.
        ShopServer.badPatch = true
        val answer = try { call("downloadUpdate") } finally { ShopServer.badPatch = false }
        assertEquals("downloadUpdate: 增量下载失败: 增量包校验失败", answer)
        // Neither the patch nor the update file is left behind after the checksum failure.
        assertFalse(File(app.filesDir, "patch.bsdiff").exists() || update.exists())
        // With no update file, install reports false.
        assertEquals(false, call("installUpdate"))
    }

    @Test
    fun withoutAPatchForTheCurrentVersionTheFullPackageIsDownloaded() {
        // commit writes synchronously; for version 0.9.0 the manifest has no patch, so the
        // download falls back to the full package.
        app.getSharedPreferences("hot_update_prefs", 0).edit().putString("current_version", "0.9.0").commit()
        assertEquals("全量下载完成", call("downloadUpdate"))
        // The written file's MD5 equals the full package's MD5 in the manifest.
        assertEquals(manifest.getJSONObject("fullPackage").getString("md5"), ShopApi.md5(update.readBytes()))
    }
}
