// Stands in for the nearx fork of OkHttp (com.heytap.nearx.okhttp3, not served): the members its
// callers use, carried out by OkHttp 3.
package com.heytap.nearx.okhttp3;

public final class Request {
    final okhttp3.Request delegate;

    Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class Builder {
        private final okhttp3.Request.Builder delegate = new okhttp3.Request.Builder();

        public Builder addHeader(String name, String value) { delegate.addHeader(name, value); return this; }
        public Builder url(String url) { delegate.url(url); return this; }
        public Builder get() { delegate.get(); return this; }
        public Builder post(RequestBody body) { delegate.post(body.delegate); return this; }

        public Request build() {
            return new Request(delegate.build());
        }
    }
}
