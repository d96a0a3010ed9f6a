/*
 * Bridges the tangramconfig cloud client to the tracker's network stack. Each incoming request is
 * rebuilt as a TrackRequest with its configs, headers and params, sent through
 * NetworkManager.buildUploadNetwork for this appId, and the reply is wrapped as a tangramconfig
 * IResponse.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger

internal class TangramHttpClient(private val appId: Long) : ICloudHttpClient {
    override fun sendRequest(request: IRequest): IResponse {
        val trackRequest = TrackRequest.Builder().apply {
            // The method is always GET, whatever the incoming request carries, and config values
            // are stringified with toString.
            setRequestMethod("GET")
            request.configs.forEach {
                addConfig(it.key, it.value.toString())
            }
            request.header.forEach {
                addHeader(it.key, it.value)
            }
            addParams(request.params)
        }.build(request.url)
        val upRequest = NetworkManager.buildUploadNetwork(
            appId, trackRequest
        )
        val response = upRequest.sendRequest()
        // The log tag is the same one CloudHttpClient uses, so entries from the two clients cannot
        // be told apart by tag.
        logger.d("CloudHttpClient", "body=[${response.body}]")
        // Body and length are handed over as lambdas over the received response, and the last
        // argument is a fresh empty mutable map.
        return IResponse(
            response.code,
            response.message,
            response.header,
            body = { response.body },
            length = { response.contentLength },
            mutableMapOf()
        )
    }
}
