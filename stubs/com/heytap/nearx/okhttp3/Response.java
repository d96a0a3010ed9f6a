// Stands in for the nearx fork of OkHttp (com.heytap.nearx.okhttp3, not served): the members its
// callers use, carried out by OkHttp 3.
package com.heytap.nearx.okhttp3;

import java.io.InputStream;

public final class Response {
    final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    public int code() { return delegate.code(); }
    public String message() { return delegate.message(); }
    public Headers headers() { return new Headers(delegate.headers()); }
    public void close() { delegate.close(); }

    public ResponseBody body() {
        return delegate.body() == null ? null : new ResponseBody(delegate.body());
    }

    public static final class ResponseBody {
        final okhttp3.ResponseBody delegate;

        ResponseBody(okhttp3.ResponseBody delegate) {
            this.delegate = delegate;
        }

        public InputStream byteStream() {
            return delegate.byteStream();
        }
    }
}
