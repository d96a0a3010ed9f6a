/*
 * Adapts a request from the com.heytap.nearx.net cloud config client into a TrackRequest. It sends
 * that request through the network NetworkManager builds for this appId and wraps the reply back
 * into that library's IResponse.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger

internal class CloudHttpClient(private val appId: Long) : ICloudHttpClient {
    override fun sendRequest(request: IRequest): IResponse {
        // Every request is sent as GET, whatever the caller asked for, and config values of any
        // type are turned into strings with toString.
        val trackRequest = TrackRequest.Builder().apply {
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
        logger.d("CloudHttpClient", "body=[${response.body}]")
        // Body and length are passed as lambdas over the response that has already been received,
        // and the last argument is a new empty mutable map.
        return IResponse(
            response.code,
            response.message,
            response.header,
            { response.body },
            { response.contentLength },
            mutableMapOf()
        )
    }
}
