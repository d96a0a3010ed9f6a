// Stands in for the mixnet SDK's response value (com.ixtavio.cmn.func.mixnet, not served), written
// from its clients and the ad request. The clients fill the builder under two sets of names
// (statusCode/code, errorMsg/message, respBody/stream, encodingInfo/headerSource); each pair is one
// field of the response.
package com.ixtavio.cmn.func.mixnet.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class MixResponse {
    public final int code;
    public final String message;
    public final InputStream stream;
    public final Map<String, String> headers;
    public final long contentLength;
    /** Supplies the Content-Encoding of the body. */
    public final StringSupplier encoding;
    public final String errorInfo;
    public final long reqKey;

    public MixResponse(MixResponseBuilder b) {
        this.code = b.code != 0 ? b.code : b.statusCode;
        this.message = b.message != null ? b.message : b.errorMsg;
        this.stream = b.stream != null ? b.stream : b.respBody;
        this.headers = b.headers;
        this.contentLength = b.contentLength;
        this.encoding = b.headerSource != null ? b.headerSource : b.encodingInfo;
        this.errorInfo = b.errorInfo;
        this.reqKey = b.reqKey;
    }

    /** Closes the body stream. */
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String toString() {
        return "MixResponse{code=" + code + ", message='" + message + "', contentLength=" + contentLength + "}";
    }

    public static final class MixResponseBuilder {
        public int code;
        public int statusCode;
        public String message;
        public String errorMsg;
        public InputStream stream;
        public InputStream respBody;
        public Map headers;
        public long contentLength = -1;
        public StringSupplier headerSource;
        public StringSupplier encodingInfo;
        public String errorInfo;
        public long reqKey;

        public void setCode(int code) { this.code = code; }
        public void setMessage(String message) { this.message = message; }
        public void setContentLength(long contentLength) { this.contentLength = contentLength; }
        public void setHeaders(Map headers) { this.headers = headers; }
        public void setHeaderSource(StringSupplier headerSource) { this.headerSource = headerSource; }
        public void setStream(InputStream stream) { this.stream = stream; }

        public MixResponse build() {
            return new MixResponse(this);
        }
    }
}
