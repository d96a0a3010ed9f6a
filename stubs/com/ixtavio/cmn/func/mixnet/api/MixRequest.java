// Stands in for the mixnet SDK's request value (com.ixtavio.cmn.func.mixnet, not served), written
// from what its clients and the ad request read and set. The clients read the address as host or
// url and the body as reqBody or body: each pair holds the same value.
package com.ixtavio.cmn.func.mixnet.api;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class MixRequest {
    public final long reqKey;
    public final long callId;
    public final String method;
    public final String host;
    public final String url;
    public final Map<String, String> headers;
    public final byte[] reqBody;
    public final byte[] body;
    public final boolean encrypted;
    public final boolean gzipped;

    public MixRequest(MixRequestBuilder builder) {
        this.reqKey = MixRequestBuilder.idGenerator.getAndIncrement();
        this.callId = reqKey;
        this.method = builder.method;
        this.host = builder.host;
        this.url = builder.host;
        this.headers = builder.headers;
        this.reqBody = builder.reqBody;
        this.body = builder.reqBody;
        this.encrypted = builder.encrypted;
        this.gzipped = builder.gzipped;
    }

    public static final class MixRequestBuilder {
        public static final AtomicLong idGenerator = new AtomicLong(1);
        public String method;
        public String host;
        public Map<String, String> headers;
        public byte[] reqBody;
        public boolean encrypted;
        public boolean gzipped;

        public MixRequest build() {
            return new MixRequest(this);
        }
    }
}
