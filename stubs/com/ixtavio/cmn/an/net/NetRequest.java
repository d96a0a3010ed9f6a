// Stands in for the vendor base library's HTTP request value (com.ixtavio.cmn.an.net, not served),
// with the fields DefaultNetClient sets.
package com.ixtavio.cmn.an.net;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Copies the Builder's fields once; headers and body stay the builder's own objects, not copies,
 * and toString shows only the method and URL.
 */
public final class NetRequest {
    public final String url;
    public final Map<String, String> headers;
    public final String method;
    public final byte[] body;
    public final int connectTimeout;
    public final int readTimeout;
    public final HostnameVerifier hostnameVerifier;
    public final SSLSocketFactory sslSocketFactory;

    public NetRequest(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.method = builder.method;
        this.body = builder.body;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.sslSocketFactory = builder.sslSocketFactory;
    }

    @Override
    public String toString() {
        return "NetRequest{" + method + " " + url + "}";
    }

    public static final class Builder {
        public String url;
        public Map<String, String> headers;
        public String method;
        public byte[] body;
        public int connectTimeout;
        public int readTimeout;
        public HostnameVerifier hostnameVerifier;
        public SSLSocketFactory sslSocketFactory;
    }
}
