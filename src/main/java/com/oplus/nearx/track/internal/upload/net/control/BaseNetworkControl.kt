/*
 * Builds the upload URL by appending the request's params to its base URL as a query string, and
 * leaves header setup to subclasses.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger
import java.net.MalformedURLException
import java.net.URL

/**
 * Base class for the network controls that send track upload requests.
 */
abstract class BaseNetworkControl(val appId: Long, val trackRequest: TrackRequest) : IUploadNetwork {

    @Throws(MalformedURLException::class)
    fun buildUrl(): URL {
        var queryString = trackRequest.url
        var split = "?"
        // If the base URL already has a query, the first param joins it with & instead of starting
        // a new one, e.g. a?x=1 with {y:2} gives a?x=1&y=2.
        if (queryString.contains("?")) {
            split = "&"
        }
        for (entry in trackRequest.params.entries) {
            queryString = StringBuilder(queryString).append(split).append(entry.key).append('=').append(entry.value).toString()
            split = "&"
        }
        val url = URL(queryString)
        safeLogWithUrl {
            logger.d("TrackUpload", "sendRequest url=[$url]")
        }
        return url
    }

    abstract fun addHeader()
}
