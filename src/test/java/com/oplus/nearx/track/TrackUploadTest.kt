/*
 * Runs the upload path of the track SDK against a local HTTP server that the test starts and
 * points to through the shop.server.url system property. The server records the URI, the
 * TAP-APP-CONF-VER header and the body of each request, and answers every request with a config
 * version. Each track call must have uploaded by the time it returns, because the count is checked
 * straight after. The checks cover the first upload's address and JSON, and the version from the
 * first answer being sent back with the second upload.
 */
package com.oplus.nearx.track

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackUploadTest {

    /**
     * An event goes out through the SDK's upload sender; a config version the upload server
     * announces (TAP-APP-CONF-VER) is sent back with the next upload.
     */
    @Test
    fun eventIsUploadedAndAnnouncedConfigVersionIsSentBack() {
        val received = CopyOnWriteArrayList<Triple<String, String?, String>>()
        // Port 0 lets the system pick a free port, which is then read back into the URL property.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                received += Triple(ex.requestURI.toString(), ex.requestHeaders.getFirst("TAP-APP-CONF-VER"),
                    ex.requestBody.readBytes().toString(Charsets.UTF_8))
                ex.responseHeaders.add("TAP-APP-CONF-VER", "compass_demo:7")
                // A length of -1 sends the 200 status with no body.
                ex.sendResponseHeaders(200, -1)
                ex.close()
            }
            start()
        }
        // The previous value is restored in finally, so other tests keep their server URL.
        val previous = System.getProperty("shop.server.url")
        System.setProperty("shop.server.url", "http://127.0.0.1:${server.address.port}/")
        try {
            TrackApi.staticInit(RuntimeEnvironment.getApplication(), TrackApi.StaticConfig.Builder("CN").build())
            val tracker = TrackApi.getInstance(136202L)
            tracker.init(TrackApi.Config.Builder("key", "secret").setChannel("store").build())
            tracker.customHead = JSONObject().put("sdk_version", "1.0")

            tracker.track("page", "page_view", mapOf("page" to "home"))
            tracker.track("page", "page_view", mapOf("page" to "mine"))

            assertEquals(2, received.size)
            assertEquals("/track/upload?appId=136202", received[0].first)
            val event = JSONObject(received[0].third)
            assertEquals("page_view", event.getString("eventId"))
            assertEquals("home", event.getJSONObject("properties").getString("page"))
            assertEquals("1.0", event.getJSONObject("head").getString("sdk_version"))
            // The first upload has no version to send back yet.
            assertEquals("", received[0].second)
            assertEquals("compass_demo:7", received[1].second)
        } finally {
            if (previous == null) System.clearProperty("shop.server.url") else System.setProperty("shop.server.url", previous)
            server.stop(0)
        }
    }
}
