/*
 * Sends an ad-list POST through DefaultMixnet to the local ShopServer and checks both ends. The
 * answer must come back with status 200, ret 0 and an entry for the requested position, and the
 * server must log the same method and body.
 */
package com.ixtavio.cmn.func.mixnet

import com.ixtavio.cmn.func.mixnet.api.DefaultMixnet
import com.ixtavio.cmn.func.mixnet.api.MixRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ShopServer

@RunWith(RobolectricTestRunner::class)
class MixnetAdRequestTest {

    /** The ad-list POST as AppInstallAdApi builds it, sent through the mixnet client. */
    @Test
    fun adListRequestReachesTheServerAndReturnsItsAnswer() {
        // start gives the server's base URL, and the ad_list path is added to it to form the
        // request host.
        val base = ShopServer.start()
        val body = JSONObject().put("data", JSONObject()
            .put("posIds", org.json.JSONArray().put("pos-1"))
            .put("ext", JSONObject().put("downPkgs", "com.example.game")))
        val request = MixRequest.MixRequestBuilder().apply {
            method = "POST"
            host = base + "v1/mixapi/ad_list"
            headers = hashMapOf("Content-type" to "application/json")
            reqBody = body.toString().toByteArray()
        }.build()

        val response = DefaultMixnet().execute(RuntimeEnvironment.getApplication(), request)!!
        // The stream is read fully here, before close; the text is parsed only after the response
        // has been closed.
        val text = response.stream.use { it.readBytes().toString(Charsets.UTF_8) }
        response.close()

        assertEquals(200, response.code)
        // The client asked for gzip itself and unpacked it, so the app must not unpack again.
        assertNull(response.encoding.get())
        val answer = JSONObject(text)
        assertEquals(0, answer.getInt("ret"))
        assertTrue(answer.getJSONObject("data").getJSONObject("posMap").has("pos-1"))
        // last takes the newest ad_list request, since the shared log may hold earlier ones.
        val received = ShopServer.requests.last { it.path == "v1/mixapi/ad_list" }
        assertEquals("POST", received.method)
        assertEquals(body.toString(), received.body)
    }
}
