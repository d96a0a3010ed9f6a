/*
 * Runs a MixRequest as one blocking HTTP call on an extended OkHttp client and turns the reply
 * into a MixResponse. execute narrows to the application context and binds the instance to a
 * process-wide client. That client is built once from RequestHelper.createInitParameter plus a
 * HeyConfig assembled by buildHeyConfig. execute then converts the request with buildRequest and
 * records the Call in callMap under its callId until the call ends. toResponse copies status,
 * headers and Content-Length and hands the body stream over unread. Exceptions inside execute's
 * try block, and while building the shared client, are swallowed and show up only as a null
 * result.
 */
package com.ixtavio.cmn.func.mixnet.client;

import android.content.Context;
import android.net.SSLSessionCache;
import android.text.TextUtils;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.okhttp.extension.HeyConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import com.heytap.nearx.okhttp3.Call;
import com.heytap.nearx.okhttp3.Headers;
import com.heytap.nearx.okhttp3.OkHttpClient;
import com.heytap.nearx.okhttp3.Request;
import com.heytap.nearx.okhttp3.RequestBody;
import com.heytap.nearx.okhttp3.Response;
import com.heytap.trace.AppTraceConfig;
import com.ixtavio.cmn.an.dvcinfo.DeviceInfo;
import com.ixtavio.cmn.func.mixnet.BuildFlags;
import com.ixtavio.cmn.func.mixnet.api.MixRequest;
import com.ixtavio.cmn.func.mixnet.api.MixResponse;
import com.ixtavio.cmn.func.mixnet.api.StringSupplier;
import com.ixtavio.cmn.func.mixnet.api.param.AppTraceConfig2;
import com.ixtavio.cmn.func.mixnet.api.param.HttpDnsConfig2;
import com.ixtavio.cmn.func.mixnet.api.param.HttpExtConfig;
import com.ixtavio.cmn.func.mixnet.api.param.IPv6Config2;
import com.ixtavio.cmn.func.mixnet.api.param.InitParameter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class NearxHttpClient implements NetClient {

    /**
     * Per-instance reference to the shared client, set once by ensureClient. It stays null while
     * building the shared client keeps failing, and in that case execute returns null.
     */
    public OkHttpClient client;

    /**
     * Guards the first assignment of client in ensureClient, so concurrent callers bind it only
     * once.
     */
    public final Object clientLock = new Object();

    /**
     * In-flight calls keyed by MixRequest.callId, put just before call.execute() and removed in
     * execute's finally block. A repeated callId overwrites the earlier entry, and whichever call
     * ends first removes it.
     */
    public final HashMap<Long, Call> callMap = new HashMap<>();

    /**
     * Guards every read and write of callMap, since HashMap is not thread-safe.
     */
    public final Object callLock = new Object();

    /**
     * One client for the whole process, shared by all instances. It stays null until a build
     * succeeds, so a failed build is retried on the next call.
     */
    public static OkHttpClient sharedClient;

    /**
     * Maps the area reported by RequestHelper onto the cloud-control AreaCode. Any value other
     * than CN, EU, SA or SEA falls back to CN.
     */
    public static AreaCode getAreaCode(Context context) {
        AreaCode areaCode;
        switch(RequestHelper.getAreaCode(context)) {
            case CN:
                areaCode = AreaCode.CN;
                break;
            case EU:
                areaCode = AreaCode.EU;
                break;
            case SA:
                areaCode = AreaCode.SA;
                break;
            case SEA:
                areaCode = AreaCode.SEA;
                break;
            default:
                areaCode = AreaCode.CN;
                break;
        }
        return areaCode;
    }

    /**
     * Only the nullness of dnsConfig is used; none of its fields are read. The result has both
     * flags true, the region as id and the package info from RequestHelper.
     */
    public static HttpDnsConfig buildDnsConfig(HttpDnsConfig2 dnsConfig, Context context) {
        if (dnsConfig == null) {
            return null;
        }

        // id starts null, so the empty check always passes and the region from RequestHelper is
        // always used. The same holds for appVersionCode below.
        String id = null;
        if (TextUtils.isEmpty(id)) {
            id = RequestHelper.getRegion(context);
        }

        String appVersionCode = null;
        if (TextUtils.isEmpty(appVersionCode)) {
            appVersionCode = RequestHelper.getAppPackageInfo(context);
        }
        return new HttpDnsConfig(true, id, appVersionCode, true);
    }

    /**
     * Assembles the extension settings for the shared client. User agent, environment and log
     * level are always set, and the SSL session cache is attempted. HttpDns, cloud config, app
     * trace and IPv6 each apply only when the matching field of ext is non-null.
     */
    public static HeyConfig.Builder buildHeyConfig(HttpExtConfig extConfig,
                                              Context context) {
        // A null extConfig is replaced by a default-built HttpExtConfig. ext is therefore never
        // null below, and its fields decide which optional features turn on.
        HttpExtConfig ext = (extConfig == null)?
                new HttpExtConfig.HttpExtConfigBuilder().build() : extConfig;
        HeyConfig.Builder heyConfig = new HeyConfig.Builder();
        heyConfig.defaultUserAgent(DeviceInfo.userAgent());
        ApiEnv apiEnv = getApiEnv();
        heyConfig.setEnv(apiEnv);
        if (ext.httpDnsConfig != null) {
            HttpDnsConfig dnsConfig = buildDnsConfig(ext.httpDnsConfig, context);
            if (dnsConfig != null) {
                heyConfig.useHttpDns(dnsConfig);
            }
        }
        // Extension-layer logging is switched off whatever the build type.
        heyConfig.setLogLevel(LogLevel.LEVEL_NONE);
        if (ext.cloudConfig != null) {
            // Only the presence of cloudConfig matters; the numeric id is fixed and the area comes
            // from getAreaCode.
            heyConfig.setCloudConfig(54883, getAreaCode(context));
        }

        if (ext.appTraceConfig != null) {
            AppTraceConfig appTraceConfig = buildTraceConfig(ext.appTraceConfig);
            if (appTraceConfig != null) {
                heyConfig.useAppTrace(appTraceConfig);
            }
        }

        if (ext.ipv6Config != null) {
            IPv6Config ipv6Config = buildIpv6Config(ext.ipv6Config);
            if (ipv6Config != null) {
                heyConfig.useIPv6Switch(ipv6Config);
            }
        }

        // The cache lives in a private app directory, which getDir creates if absent. Any failure
        // leaves the builder without a cache rather than aborting client setup.
        try {
            heyConfig.setSSLSessionCache(new SSLSessionCache(context.getDir("ads_ssl_session", Context.MODE_PRIVATE)));
        } catch (Exception e) {
        }
        return heyConfig;
    }

    public static ApiEnv getApiEnv() {
        return BuildFlags.isRelease?  ApiEnv.RELEASE : ApiEnv.DEV;
    }

    /**
     * Only the nullness of traceConfig matters; the returned config is enabled with a fixed id.
     */
    public static AppTraceConfig buildTraceConfig(AppTraceConfig2 traceConfig) {
        if (traceConfig == null) {
            return null;
        }
        return new AppTraceConfig(true, 183259052372135936L);
    }

    /**
     * Only the nullness of ipv6Config matters; the result is enabled with a fixed id and empty
     * strings for its last two arguments.
     */
    public static IPv6Config buildIpv6Config(IPv6Config2 ipv6Config) {
        if (ipv6Config == null) {
            return null;
        }

        return new IPv6Config(true, 183258695109709824L, "", "");
    }

    /**
     * Wraps getSharedClient so that an exception yields null instead of propagating. ensureClient
     * relies on this to leave client null and let a later execute retry.
     */
    public static OkHttpClient getSharedClientSafely(Context context) {
        OkHttpClient client = null;
        try {
            OkHttpClient shared = getSharedClient(context);
            if (shared != null) {
                client = shared;
            }
        } catch (Exception e) {
        }
        return client;
    }

    /**
     * Base builder with 30-second (30000 ms) read and connect timeouts. These apply even when no
     * InitParameter is available.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        return builder;
    }

    /**
     * Applies InitParameter to the builder: a custom SSL socket factory when one is given, the
     * same 30-second timeouts, then the built HeyConfig. A null initParameter leaves the builder
     * untouched, so the client gets only the base timeouts.
     */
    public static void configureClient(Context context, OkHttpClient.Builder builder,
                                        InitParameter initParameter) {
        if (initParameter != null) {
            if (initParameter.sslSocketFactory != null) {
                builder.sslSocketFactory(initParameter.sslSocketFactory);
            }
            builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            // An exception from building the HeyConfig propagates to getSharedClient, which
            // swallows it and leaves sharedClient null.
            builder.config(buildHeyConfig(initParameter.httpExtConfig, context).build(context));
        }
    }

    /**
     * Double-checked lazy initialisation: the unlocked read serves the common case, and the class
     * lock lets only one thread build. If building throws, null is returned and a later call tries
     * again.
     */
    public static OkHttpClient getSharedClient(Context context) {
        OkHttpClient theSharedClient = sharedClient;
        if (theSharedClient != null) {
            return theSharedClient;
        }
        synchronized (NearxHttpClient.class) {
            // Checks again under the lock, because another thread may have finished building while
            // this one waited.
            if (sharedClient != null) {
                return sharedClient;
            }
            try {
                InitParameter initParams = RequestHelper.createInitParameter(context);
                OkHttpClient.Builder builder = newClientBuilder();
                configureClient(context, builder, initParams);
                // Assigned only when build() returns, so an exception anywhere above leaves the
                // field null.
                sharedClient = builder.build();
            } catch (Exception e) {
                // ignore
            }
            return sharedClient;
        }
    }

    /**
     * Converts a MixRequest into an OkHttp Request after RequestHelper.processRequest rewrites it.
     * The rewritten request, not the argument, supplies headers, URL, method and body.
     */
    public static Request buildRequest(Context context, MixRequest request) {
        // If processRequest returns null, the field reads below throw, and execute reports that as
        // a null result.
        request = RequestHelper.processRequest(context, request);
        Request.Builder builder = new Request.Builder();
        // Each map entry is added as a header. An exception from addHeader, such as for a null
        // name, reaches execute and becomes a null result.
        if (request.headers != null) {
            Map headerMap = request.headers;
            Iterator iterator = headerMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) headerMap.get(key);
                builder.addHeader(key, value);
            }
        }

        String url = request.url;
        // Method names match case-sensitively, so "get" is not caught here and falls through to
        // the default below.
        if ("GET".equals(request.method)) {
            return builder.url(url).get().build();
        }
        if ("POST".equals(request.method)) {
            // POST always gets a body; a null body is sent as zero bytes. The null media type adds
            // no Content-Type, so any content type must come from the request headers.
            if (request.body != null) {
                builder.post(RequestBody.create(null, request.body));
            } else {
                builder.post(RequestBody.create(null, new byte[]{}));
            }
        }

        // Reached for POST and for any other method. A non-POST method such as "PUT", or a null
        // method, stays at Request.Builder's default GET and is sent without a body.
        return builder.url(url).build();
    }

    /**
     * Copies status, message, headers and Content-Length into a MixResponse. The Response is not
     * closed here; its body stream is passed on unread, so reading and closing it falls to the
     * holder of the MixResponse.
     */
    public static MixResponse toResponse(Response response) {
        if (response == null) {
            return null;
        }
        int code = response.code();
        String message = response.message();
        InputStream stream = null;

        if (response.body() != null) {
            stream = response.body().byteStream();
        }
        // newBuilder().build() yields a separate Headers instance, and the header map and header
        // source below keep that copy.
        Headers headers = response.headers().newBuilder().build();

        // -1 means unknown and is kept when the header is missing or unparsable. For example,
        // "2048" yields 2048, while "abc" makes parseLong throw and leaves -1.
        long contentLength = -1;
        if (headers != null) {
            String contentLengthStr = headers.get("Content-Length");
            if (!TextUtils.isEmpty(contentLengthStr)) {
                try {
                    contentLength = Long.parseLong(contentLengthStr);
                } catch (Exception e) {
                }
            }
        }


        MixResponse.MixResponseBuilder builder = new MixResponse.MixResponseBuilder();
        builder.setCode(code);
        builder.setMessage(message);
        builder.setContentLength(contentLength);
        // The same headers feed two views: a name-to-value map, and a supplier of the
        // Content-Encoding value.
        builder.setHeaders(toHeaderMap(headers));
        builder.setHeaderSource(new NearxHeaderSource(headers));
        builder.setStream(stream);
        return builder.build();
    }

    /**
     * Builds a map with one entry per header name. headers.get returns one value per name, so a
     * repeated header contributes a single value. Any exception discards the map and returns null.
     */
    public static Map toHeaderMap(Headers headers) {
        if (headers == null) {
            return null;
        }

        try {
            Set<String> names = headers.names();
            Iterator iterator= names.iterator();
            NearxHeaderMap map = new NearxHeaderMap();
            map.setHeaders(headers);
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key != null) {
                    map.put(key, headers.get(key));
                }
            }
            return map;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Supplies the response's Content-Encoding value; the constructor also copies every header
     * into headerMap.
     */
    public static final class NearxHeaderSource implements StringSupplier {
        public final Headers headers;

        /**
         * Stays null when headers is null. If iteration throws, it keeps the entries added so far.
         */
        public HashMap headerMap = null;

        public NearxHeaderSource(Headers headers) {
            this.headers = headers;
            if (this.headers != null) {
                try {
                    this.headerMap = new HashMap();
                    Set<String> names = this.headers.names();
                    Iterator iterator = names.iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (key != null) {
                            this.headerMap.put(key, this.headers.get(key));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public final String get() {
            // OkHttp looks header names up case-insensitively, so a lower-case content-encoding
            // header is found too. The result is null when the header is absent.
            if (headers != null) {
                return headers.get("Content-Encoding");
            }
            return null;
        }
    }

    /**
     * After setHeaders, this HashMap's get reads the wrapped Headers instead of its own entries.
     * containsKey, size and iteration still use the entries that toHeaderMap put.
     */
    public static class NearxHeaderMap<K, V> extends HashMap<K, V> {
        Headers headers;

        /**
         * Private, so only the enclosing class creates instances.
         */
        private NearxHeaderMap() {
        }

        public void setHeaders(Headers headers) {
            this.headers = headers;
        }

        @Override
        public V get(Object key) {
            // A null key yields null without touching either the entries or headers.
            if (key == null) {
                return null;
            }

            // Before setHeaders is called, lookup behaves like a plain HashMap.
            if (headers == null) {
                return super.get(key);
            }

            // A non-String key throws ClassCastException here. Lookup through Headers ignores
            // case, so get("content-length") finds "Content-Length".
            String value = this.headers.get((String) key);
            return value != null ? ((V) value) : null;
        }
    }

    /**
     * Blocks the calling thread until response headers arrive or the call fails. A null request
     * throws before the try block. Every other failure, including a null context or no client,
     * returns null.
     */
    @Override
    public final MixResponse execute(Context context, MixRequest request) {
        final long callId = request.callId;
        try {
            if (context == null) {
                return null;
            }
            // Narrows to the application context so the client built from it holds no
            // shorter-lived context.
            context= context.getApplicationContext();
            ensureClient(context);
            if (this.client == null) {
                return null;
            }
            Request httpRequest = buildRequest(context, request);
            if (httpRequest == null) {
                return null;
            }
            // The Call is registered before the blocking execute, so callMap holds it under callId
            // for the whole request.
            Call call = this.client.newCall(httpRequest);
            addCall(callId, call);
            Response httpResponse = call.execute();
            MixResponse response = toResponse(httpResponse);
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit, including the early null returns where nothing was added;
            // removing an absent id changes nothing.
            removeCall(callId);
        }
    }

    /**
     * Binds this instance to the shared client once, using double-checked locking on clientLock.
     * If the shared client cannot be built, client stays null and the next call repeats the
     * attempt.
     */
    public final void ensureClient(Context context) {
        if (this.client == null) {
            synchronized (clientLock) {
                if (this.client == null) {
                    context = context.getApplicationContext();
                    this.client = getSharedClientSafely(context);
                }
            }
        }
    }

    /**
     * A null call is ignored, so callMap never holds null values.
     */
    public final void addCall(long seq, Call call) {
        if (call == null) {
            return;
        }
        synchronized (callLock) {
            callMap.put(seq, call);
        }
    }

    /**
     * Removes the entry for seq if present; the Call itself is neither cancelled nor closed.
     * Exceptions are swallowed so that, from execute's finally block, they cannot replace the
     * value or exception already leaving it.
     */
    public final void removeCall(final long seq) {
        try {
            Call call = null;
            synchronized (callLock) {
                call = callMap.get(seq);
                if (call != null) {
                    callMap.remove(seq);
                }
            }
        } catch (Exception e) {
        }
    }
}
