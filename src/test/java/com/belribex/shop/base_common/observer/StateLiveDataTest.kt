/*
 * Checks that each kind of result from BaseRepository.executeHttp, once set into a StateLiveData,
 * reaches one observeState callback and no other. dispatch registers all four callbacks, each
 * adding a tag to a list, and then sets the value that executeHttp gives under runBlocking. Each
 * assertion compares the whole list, so a second call or a missing one fails the test.
 */
package com.belribex.shop.base_common.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class StateLiveDataTest {

    /**
     * The owner is RESUMED from the start, so the observer counts as active and setting value
     * calls it at once, before dispatch returns the list.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** Runs block through the repository's executeHttp and returns the callbacks it reached. */
    private fun dispatch(block: suspend () -> ApiResponse<String>): List<String> {
        val seen = mutableListOf<String>()
        val liveData = StateLiveData<String>()
        liveData.observeState(owner) {
            onSuccess { seen += "success $it" }
            onEmpty { seen += "empty" }
            onFailed { code, msg -> seen += "failed $code $msg" }
            onException { seen += "exception ${it.message}" }
        }
        liveData.value = runBlocking { BaseRepository().executeHttp(block) }
        return seen
    }

    @Test
    fun eachResultReachesOnlyItsCallback() {
        assertEquals(listOf("success ok"), dispatch { ApiResponse(data = "ok", ret = 0) })
        assertEquals(listOf("empty"), dispatch { ApiResponse(ret = 0) })
        assertEquals(listOf("failed 7 bad"), dispatch { ApiResponse(ret = 7, errorMsg = "bad") })
        assertEquals(listOf("exception down"), dispatch { throw IOException("down") })
    }
}
