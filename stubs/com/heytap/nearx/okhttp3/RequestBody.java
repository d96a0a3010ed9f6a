// Stands in for the nearx fork of OkHttp (com.heytap.nearx.okhttp3, not served): the members its
// callers use, carried out by OkHttp 3.
package com.heytap.nearx.okhttp3;

import okhttp3.MediaType;

public final class RequestBody {
    final okhttp3.RequestBody delegate;

    RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(okhttp3.RequestBody.create(contentType, content));
    }
}
