// Stands in for the nearx fork of OkHttp (com.heytap.nearx.okhttp3, not served): the members its
// callers use, carried out by OkHttp 3.
package com.heytap.nearx.okhttp3;

import java.util.Set;

public final class Headers {
    final okhttp3.Headers delegate;

    Headers(okhttp3.Headers delegate) {
        this.delegate = delegate;
    }

    public String get(String name) { return delegate.get(name); }
    public Set<String> names() { return delegate.names(); }
    public Builder newBuilder() { return new Builder(delegate.newBuilder()); }

    public static final class Builder {
        final okhttp3.Headers.Builder delegate;

        Builder(okhttp3.Headers.Builder delegate) {
            this.delegate = delegate;
        }

        public Headers build() {
            return new Headers(delegate.build());
        }
    }
}
