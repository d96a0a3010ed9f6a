/*
 * Runs a MixRequest over the shared HttpExecutor when NetClientFactory finds no OkHttp-based
 * client. execute first makes sure the lazily built InitParameter exists. RequestHelper then
 * rewrites the request, and it is turned into a NetRequest and run under a fresh call id taken
 * from HttpExecutor's shared counter. The NetResponse is converted back into a MixResponse. While
 * a call runs, pendingRequests maps its reqKey to that call id under mapLock, and any exception on
 * the way makes execute return null.
 */
package com.ixtavio.cmn.func.mixnet.client;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.net.HttpExecutor;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetResponse;
import com.ixtavio.cmn.func.mixnet.api.MixRequest;
import com.ixtavio.cmn.func.mixnet.api.MixResponse;
import com.ixtavio.cmn.func.mixnet.api.StringSupplier;
import com.ixtavio.cmn.func.mixnet.api.param.InitParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 缺省的实现
 */
public final class DefaultNetClient implements NetClient {

    /**
     * Maps each caller's reqKey to the HttpExecutor call id of its running request; it is read and
     * written only under mapLock.
     */
    public final HashMap<Long, Long> pendingRequests = new HashMap<>();
    public final Object mapLock = new Object();

    public InitParameter params;
    public final Object paramsLock = new Object();

    public static MixResponse convertResponse(NetResponse response, long requestKey) {
        if (response == null) {
            return null;
        }

        CaseInsensitiveMap<String, String> copyHeaders = null;
        Map<String, String> netRespHeaders = response.headers;
        if (netRespHeaders != null) {
            try {
                // This removes the null key from the response's own map, not from a copy; if the
                // copy loop throws partway, the partly filled copy is kept.
                netRespHeaders.remove(null);
                copyHeaders = new CaseInsensitiveMap<>();
                for (Map.Entry<String, String> entry : netRespHeaders.entrySet()) {
                    copyHeaders.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                // Methods may throw ConcurrentModificationException if the
                // map has changed during the iteration.
            }
        }

        MixResponse.MixResponseBuilder builder = new MixResponse.MixResponseBuilder();
        builder.respBody = response.respBody;
        builder.statusCode = response.statusCode;
        builder.errorMsg = response.errorMsg;
        builder.headers = copyHeaders;
        // This wraps the original header map rather than the copy, and the response's reqKey below
        // is the executor call id, not the caller's key.
        builder.encodingInfo = new ContentEncodingSource(netRespHeaders);
        builder.errorInfo = response.errorInfo;
        builder.reqKey = requestKey;
        return new MixResponse(builder);
    }

    @Override
    public final MixResponse execute(Context context, MixRequest request) {
        // request must be non-null, because its reqKey is read before the try.
        long reqKey = request.reqKey;
        if (context == null) {
            return null;
        }

        MixResponse mixResponse = null;
        try {
            Context appContext = context.getApplicationContext();
            //一. 确保参数可用
            ensureParams(appContext);

            //二. 初始化request
            NetRequest realRequest = buildRequest(appContext, request);

            //三. 执行请求
            AtomicLong atomicLong = HttpExecutor.ID_GENERATOR;
            long nextLong = atomicLong.getAndIncrement();
            addPending(reqKey, nextLong);
            mixResponse = convertResponse(HttpExecutor.execute(appContext, nextLong, realRequest), nextLong);
        } catch (Exception e) {
            return null;
        } finally {
            removePending(reqKey);
        }

        return mixResponse;
    }

    public final NetRequest buildRequest(Context context, MixRequest originRequest) {
        MixRequest request = RequestHelper.processRequest(context, originRequest);

        NetRequest.Builder builder = new NetRequest.Builder();
        builder.url = request.host;

        Map<String, String> headers = request.headers;
        if (headers != null) builder.headers = headers;

        String method = request.method;
        // Only GET and POST are passed on; any other method leaves builder.method empty, so the
        // check below throws and execute returns null.
        if ("GET".equals(method)) builder.method = "GET";
        if ("POST".equals(method)) builder.method = "POST";

        byte[] reqBody = request.reqBody;
        if (reqBody != null) builder.body = reqBody;

        // Each getClass call throws NullPointerException when params is null, so ensureParams must
        // run first; both timeouts are fixed at 30000 ms, which is 30 seconds.
        params.getClass();
        builder.connectTimeout = 30000;
        params.getClass();
        builder.readTimeout = 30000;

        params.getClass();
        builder.hostnameVerifier = null;
        builder.sslSocketFactory = params.sslSocketFactory;
        if (TextUtils.isEmpty(builder.method) || TextUtils.isEmpty(builder.url)) {
            throw new NullPointerException("httpMethod or url is null.");
        }
        return new NetRequest(builder);
    }

    public final void ensureParams(Context context) {
        // params is checked once without the lock and again inside it; if createInitParameter
        // returns null, the next call tries again.
        if (params == null) {
            synchronized (paramsLock) {
                if (params == null) {
                    params = RequestHelper.createInitParameter(context);
                }
            }
        }
    }

    public final void addPending(long reqKey, long callKey) {
        synchronized (mapLock) {
            // A second request with the same reqKey replaces the earlier call id.
            pendingRequests.put(reqKey, callKey);
        }
    }

    public final void removePending(long reqKey) {
        try {
            synchronized (mapLock) {
                // Removal is by reqKey alone, so if two calls share a key, the first to finish
                // also drops the other's entry; a missing key does nothing.
                Long wannaRemove = pendingRequests.get(reqKey);
                if (null == wannaRemove) {
                    return;
                }
                pendingRequests.remove(reqKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * HashMap with case-insensitive about key.
     *
     * @param <K> case-insensitive type.
     * @param <V> as normal.
     */
    public static class CaseInsensitiveMap<K, V> extends HashMap<K, V> {
        private CaseInsensitiveMap() {
        }

        /**
         * Scans every entry with equalsIgnoreCase, so get("content-encoding") finds a value stored
         * under "Content-Encoding". Keys must be Strings or the cast throws. Since put is not
         * overridden, keys that differ only in case are stored side by side, and the first one met
         * in iteration wins.
         */
        @Override
        public V get(Object key) {
            if (key == null) {
                return null;
            }
            String skey = (String) key;
            String mVal = null;
            for (Entry<K, V> entry : entrySet()) {
                K k = entry.getKey();
                if (skey.equalsIgnoreCase((String) k)) {
                    mVal = (String) entry.getValue();
                    break;
                }
            }
            if (mVal != null) return (V) mVal;
            return null;
        }
    }

    public static final class ContentEncodingSource implements StringSupplier {
        public final Map<String, String> headers;

        public ContentEncodingSource(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public final String get() {
            // Returns the value of the first key equal to Content-Encoding ignoring case, or null
            // when the map is null or empty or has no such key.
            if (null != headers && headers.size() != 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    if ("Content-Encoding".equalsIgnoreCase(key)) {
                        return entry.getValue();
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

}
