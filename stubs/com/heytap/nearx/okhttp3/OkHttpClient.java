// Stands in for the nearx fork of OkHttp (com.heytap.nearx.okhttp3, not served): the members its
// callers use, carried out by OkHttp 3.
package com.heytap.nearx.okhttp3;

import com.heytap.nearx.okhttp.extension.HeyConfig;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public final class OkHttpClient {
    final okhttp3.OkHttpClient delegate;

    OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    public static final class Builder {
        private final okhttp3.OkHttpClient.Builder delegate = new okhttp3.OkHttpClient.Builder();
        private HeyConfig config;

        public Builder readTimeout(long timeout, TimeUnit unit) { delegate.readTimeout(timeout, unit); return this; }
        public Builder connectTimeout(long timeout, TimeUnit unit) { delegate.connectTimeout(timeout, unit); return this; }
        @SuppressWarnings("deprecation")
        public Builder sslSocketFactory(SSLSocketFactory factory) { delegate.sslSocketFactory(factory); return this; }
        public Builder config(HeyConfig config) { this.config = config; return this; }

        public OkHttpClient build() {
            if (config != null) {
                config.applyTo(delegate);
            }
            return new OkHttpClient(delegate.build());
        }
    }
}
