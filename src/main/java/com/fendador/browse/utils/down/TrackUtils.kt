/*
 * Fires tracking URLs as fire-and-forget GET requests on one lazily built OkHttp client with
 * 10-second connect, read and write timeouts. One track overload picks a URL from the first record
 * matching an event, and the other sends a whole list. cancelAllTask cancels whatever the shared
 * client has queued or running. Responses are closed unread, and failures, cancellations included,
 * are ignored.
 */
package com.fendador.browse.utils.down

import androidx.annotation.Keep
import com.fendador.browse.utils.down.AdTrackData.TrackEvent

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Keep
object TrackUtils {

    private const val CONNECT_TIME_OUT = 10L
    private const val READ_TIME_OUT = 10L
    private const val WRITE_TIME_OUT = 10L

    private val CLIENT: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
        builder.build()
    }

    /**
     * 取消所有挂起、执行中的请求
     */
    @Keep
    fun cancelAllTask() {
        // Queued calls are cancelled before running ones. Any call cancelled here reaches
        // onFailure, which does nothing.
        for (call in CLIENT.dispatcher().queuedCalls()) {
            call.cancel()
        }
        for (call in CLIENT.dispatcher().runningCalls()) {
            call.cancel()
        }
    }

    /**
     * 根据事件 event 找到第一条对应记录，请求其第一个链接进行上报
     */
    @Keep
    fun track(tracks: List<TrackEvent>, event: Int) {
        try {
            var url: String? = null
            for (trackEvent in tracks) {
                // Only the first record with a matching event counts, since the loop breaks on it
                // even if its urls are null or empty. With records [event 1, no urls] and [event
                // 1, "u"], tracking event 1 sends nothing.
                if (trackEvent.event != event) {
                    continue
                }
                val urls = trackEvent.urls
                if (urls != null && urls.isNotEmpty()) {
                    url = urls[0]
                }
                break
            }
            if (url == null || url.isEmpty()) {
                return
            }
            val request = Request.Builder()
                .url(url)
                .build()

            CLIENT.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }
                override fun onResponse(call: Call, response: Response) {
                    // The body is never read, but the response is closed so its connection is
                    // released.
                    response.close()
                }
            })
        } catch (exception: Exception) {
            // Request.Builder.url throws on a malformed address. The exception is printed here and
            // no request is sent.
            exception.printStackTrace()
        }
    }

    /**
     * 依次请求 tracks 中的链接进行上报，遇到空链接即结束
     */
    @Keep
    fun track(tracks: List<String>) {
        try {
            for (url in tracks) {
                // An empty entry ends the whole call, so [a, "", b] sends only a. A malformed URL
                // throws out of the loop in the same way and skips the rest.
                if (url == null || url.isEmpty()) {
                    return
                }
                val request = Request.Builder()
                    .url(url)
                    .build()

                CLIENT.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }
                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                    }
                })
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
