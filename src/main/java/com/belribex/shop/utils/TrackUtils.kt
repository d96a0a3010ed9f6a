/*
 * Sends tracking requests for exposure (event 1) and click (event 2) through one shared OkHttp
 * client. The public methods skip null lists and pass the event code to track, which enqueues an
 * asynchronous GET to one URL. Responses are closed and failures are ignored. cancelAllTask
 * cancels every queued and running call on that client's dispatcher.
 */
package com.belribex.shop.utils

import com.fendador.browse.bean.Track
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object TrackUtils {

    private const val CONNECT_TIME_OUT = 10L
    private const val READ_TIME_OUT = 10L
    private const val WRITE_TIME_OUT = 10L
    /**
     * Built on first use and shared by all requests, so they share one dispatcher; every timeout
     * is ten seconds.
     */
    private val CLIENT by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * 上报
     * @param event Int：上报类型，1：曝光上报，2：点击上报
     */
    private fun track(tracks: List<Track>, event: Int) {
        // An invalid URL makes Request.Builder.url throw; the catch prints the error and sends
        // nothing.
        try {
            // Only the first Track whose event matches is used, and only its first URL: for event
            // 2 with urls [a, b], only a is requested.
            val url = tracks.firstOrNull { it.event == event }?.urls?.firstOrNull()
            if (url.isNullOrEmpty()) {
                return
            }
            CLIENT.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {

                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is never read, so the response is closed to release its connection.
                    response.close()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancelled calls end in onFailure, which does nothing.
     */
    fun cancelAllTask() {
        for (call in CLIENT.dispatcher().queuedCalls()) {
            call.cancel()
        }
        for (call in CLIENT.dispatcher().runningCalls()) {
            call.cancel()
        }

    }

    /**
     * 点击上报
     */
    fun clickTrack(tracks: List<Track>?){
        tracks ?: return
        track(tracks,2)
    }


    /**
     * 曝光上报
     */
    fun exposeTrack(tracks: List<Track>?){
        tracks ?: return
        track(tracks,1)
    }


}
