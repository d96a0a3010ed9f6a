/*
 * Checks where RequestHead gets the ouId in its header: the value IdLoader stored in its
 * preferences, or Head.DEFAULT_OU_ID when no id source gives one. The id can arrive after
 * initialize returns. headerOuId therefore re-initialises with consent and polls the header every
 * 20 ms for up to five seconds.
 */
package com.fendador.browse.bean

import android.content.Context
import com.ixtavio.cmn.third.id.IdLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestHeadDeviceIdTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Resets the shared RequestHead and IdLoader's ouid, so that an id loaded here does not
        // reach the next test.
        RequestHead.reset()
        IdLoader.ouid = ""
    }

    private fun headerOuId(): String {
        // The application's start has already initialised the header with the stored consent.
        RequestHead.reset()
        RequestHead.initialize(context, true)
        val deadline = System.currentTimeMillis() + 5000
        var ouId = ""
        while (ouId.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ouId = (RequestHead.instance.createRequestParams()[RequestHead.KEY_HEAD] as RequestHead.Head).ouId
        }
        return ouId
    }

    @Test
    fun headerCarriesTheOuidTheIdLoaderStored() {
        context.getSharedPreferences("com.ixtavio.cmn.third.id.prefs", Context.MODE_PRIVATE)
            .edit().putString("ouid", "OUID-STORED-1").commit()
        assertEquals("OUID-STORED-1", headerOuId())
    }

    @Test
    fun headerFallsBackToTheDefaultWhenNoIdSourceAnswers() {
        assertEquals(RequestHead.Head.DEFAULT_OU_ID, headerOuId())
    }
}
