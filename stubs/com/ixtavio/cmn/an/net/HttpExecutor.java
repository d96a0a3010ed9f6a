// Stands in for the vendor base library's HTTP executor (com.ixtavio.cmn.an.net, not served): runs a
// NetRequest over HttpURLConnection and hands back status, headers and the unread body stream.
package com.ixtavio.cmn.an.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;

/**
 * Only POST sends a body. Each header keeps its first value, and the status line is kept as well,
 * under a null key. From status 400 up, the body is the error stream, which can be null; it is
 * returned unread and open.
 */
public final class HttpExecutor {
    public static final AtomicLong ID_GENERATOR = new AtomicLong(1);

    /** Returns a response with status 0 and the error text when the exchange fails. */
    public static NetResponse execute(Context context, long id, NetRequest request) {
        NetResponse response = new NetResponse();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                if (request.sslSocketFactory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(request.sslSocketFactory);
                }
                if (request.hostnameVerifier != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(request.hostnameVerifier);
                }
            }
            conn.setRequestMethod(request.method);
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.readTimeout);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.body != null && "POST".equals(request.method)) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.body);
                }
            }
            response.statusCode = conn.getResponseCode();
            response.errorMsg = conn.getResponseMessage();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getValue() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.headers = headers;
            InputStream body = response.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            response.respBody = body;
        } catch (IOException e) {
            response.errorMsg = e.getMessage();
            response.errorInfo = e.toString();
        }
        return response;
    }
}
