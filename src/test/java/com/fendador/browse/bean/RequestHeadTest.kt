/*
 * Checks a request built before consent. createRequestParams gives a map with header first and
 * data second, and the header holds the default ouId and client IP. The properties of the data
 * object become a map in which null shows as empty text, and each call gets a new requestId.
 */
package com.fendador.browse.bean

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestHeadTest {

    @After
    fun tearDown() = RequestHead.reset()

    @Test
    fun requestCarriesTheHeaderBeforeConsentAndItsDataWithNullsAsEmptyText() {
        // The application's start has already initialised the header with the stored consent.
        RequestHead.reset()
        RequestHead.initialize(RuntimeEnvironment.getApplication(), false)
        // An anonymous object serves as the request data, and its property names become the keys
        // of the data map.
        val params = RequestHead.instance.createRequestParams(object {
            val query = "tv"
            val store: String? = null
        })
        assertEquals(listOf("header", "data"), params.keys.toList())
        val head = params["header"] as RequestHead.Head
        assertEquals(RequestHead.Head.DEFAULT_OU_ID, head.ouId)
        assertEquals(RequestHead.Head.DEFAULT_CLIENT_IP, head.clientIp)
        assertEquals(mapOf("query" to "tv", "store" to ""), params["data"])
        val firstRequestId = head.requestId
        val next = RequestHead.instance.createRequestParams()["header"] as RequestHead.Head
        assertNotEquals(firstRequestId, next.requestId)
    }
}
