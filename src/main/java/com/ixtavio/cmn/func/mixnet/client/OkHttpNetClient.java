/*
 * Performs the same blocking request flow as NearxHttpClient but on the standard okhttp3 library.
 * Here the extension settings reach the builder through HeyConfig's applyTo. execute narrows the
 * context and binds this instance to a process-wide client built once under the class lock. It
 * then converts the request, tracks its Call in callMap by callId and maps the reply into a
 * MixResponse whose body stream is passed on unread. Exceptions inside execute's try block and
 * during client construction are swallowed and appear only as a null result.
 */
package com.ixtavio.cmn.func.mixnet.client;

import android.content.Context;
import android.net.SSLSessionCache;
import android.text.TextUtils;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.okhttp.extension.api.IPv6Config;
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

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpNetClient implements NetClient {

    /**
     * Set once by ensureClient from the shared client. While building that client fails it stays
     * null, and execute returns null.
     */
    public OkHttpClient client;

    /**
     * Lock for the one-time assignment of client.
     */
    public final Object clientLock = new Object();

    /**
     * Calls in progress keyed by callId: added right before call.execute() and dropped in
     * execute's finally block. Two concurrent requests with the same callId share one slot, and
     * the later Call replaces the earlier.
     */
    public final HashMap<Long, Call> callMap = new HashMap<>();

    /**
     * Serialises access to callMap, a plain HashMap.
     */
    public final Object callLock = new Object();

    /**
     * Process-wide client shared by all instances. It remains null until a build succeeds, so a
     * failed build is tried again on the next request.
     */
    public static OkHttpClient sharedClient;

    /**
     * Any area other than CN, EU, SA or SEA maps to CN.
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
     * Only the nullness of dnsConfig matters; its contents are never read.
     */
    public static HttpDnsConfig buildDnsConfig(HttpDnsConfig2 dnsConfig, Context context) {
        if (dnsConfig == null) {
            return null;
        }

        // id begins as null, so the empty check always holds and the region always comes from
        // RequestHelper. The same applies to appVersionCode.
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
     * Builds the extension configuration. User agent, environment and log level are set every
     * time, and the SSL session cache is attempted. HttpDns, cloud config, app trace and IPv6 are
     * enabled only for the non-null fields of ext.
     */
    public static HeyConfig.Builder buildHeyConfig(HttpExtConfig extConfig,
                                                    Context context) {
        // A default-built HttpExtConfig stands in for null, so the field checks below never
        // dereference null.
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
        // Extension logging is disabled in release and dev builds alike.
        heyConfig.setLogLevel(LogLevel.LEVEL_NONE);
        if (ext.cloudConfig != null) {
            // cloudConfig acts only as an on switch; the numeric id is fixed and the area comes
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

        // getDir creates the private directory if needed. If anything here throws, setup continues
        // without a session cache.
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
     * Returns an enabled trace config with a fixed id whenever traceConfig is non-null.
     */
    public static AppTraceConfig buildTraceConfig(AppTraceConfig2 traceConfig) {
        if (traceConfig == null) {
            return null;
        }
        return new AppTraceConfig(true, 183259052372135936L);
    }

    /**
     * Returns an enabled IPv6 config with a fixed id and empty strings whenever ipv6Config is
     * non-null.
     */
    public static IPv6Config buildIpv6Config(IPv6Config2 ipv6Config) {
        if (ipv6Config == null) {
            return null;
        }

        return new IPv6Config(true, 183258695109709824L, "", "");
    }

    /**
     * Lazy double-checked creation of sharedClient under the class lock. Timeouts are set inline
     * to 30000 ms before configureClient runs. A build exception is ignored and null is returned,
     * so a later call retries.
     */
    public static OkHttpClient getSharedClient(Context context) {
        OkHttpClient theSharedClient = sharedClient;
        if (theSharedClient != null) {
            return theSharedClient;
        }
        synchronized (OkHttpNetClient.class) {
            // Another thread may have built the client while this one waited for the lock.
            if (sharedClient != null) {
                return sharedClient;
            }
            try {
                InitParameter initParams = RequestHelper.createInitParameter(context);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
                builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                configureClient(context, builder, initParams);
                // Published only after build() succeeds.
                sharedClient = builder.build();
            } catch (Exception e) {
                // ignore
            }
            return sharedClient;
        }
    }

    /**
     * A null initParameter leaves only the 30-second timeouts already on the builder. Otherwise an
     * optional SSL socket factory is applied, the timeouts are set again, and then the HeyConfig.
     */
    public static void configureClient(Context context, OkHttpClient.Builder builder,
                                        InitParameter initParameter) {
        if (initParameter != null) {
            if (initParameter.sslSocketFactory != null) {
                builder.sslSocketFactory(initParameter.sslSocketFactory);
            }
            builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            // The built HeyConfig writes its settings into this builder. An exception here reaches
            // getSharedClient and is ignored there.
            buildHeyConfig(initParameter.httpExtConfig, context).build(context).applyTo(builder);
        }
    }

    /**
     * Turns the MixRequest, as rewritten by RequestHelper.processRequest, into an okhttp3 Request
     * carrying its headers, URL, method and body.
     */
    public static Request buildRequest(Context context, MixRequest request) {
        // A null result from processRequest makes the header access below throw, which execute
        // converts to null.
        request = RequestHelper.processRequest(context, request);
        Request.Builder builder = new Request.Builder();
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
        // Matching is case-sensitive; a lower-case method name skips both branches.
        if ("GET".equals(request.method)) {
            builder.url(url);
            // GET is set explicitly with no body.
            builder.method("GET", null);
            return builder.build();
        }
        if ("POST".equals(request.method)) {
            // A POST with a null body sends zero bytes. With a null media type the body supplies
            // no Content-Type.
            if (request.body != null) {
                builder.method("POST", RequestBody.create(null, request.body));
            } else {
                builder.method("POST", RequestBody.create(null, new byte[]{}));
            }
        }

        // Methods other than GET and POST never set a method, so Request.Builder's GET default
        // applies and, for example, a "DELETE" goes out as a plain GET.
        builder.url(url);

        return builder.build();
    }

    /**
     * Maps the okhttp3 Response into a MixResponse without closing it. The body is exposed as an
     * InputStream over its source, left unread for the receiver of the MixResponse.
     */
    public static MixResponse toResponse(Response response) {
        if (response == null) {
            return null;
        }
        InputStream stream = null;
        if (response.body() != null) {
            stream = response.body().source().inputStream();
        }

        // detached copy of the response headers
        Headers.Builder builder = response.headers().newBuilder();
        Headers headers = builder.build();

        // -1 stands for unknown and survives a missing or non-numeric header. "512" gives 512,
        // while "12kb" makes parseLong throw and leaves -1.
        long contentLength = -1;
        // headers comes from newBuilder().build(), so it is never null and needs no check here.
        String contentLengthStr = headers.get("Content-Length");
        if (!TextUtils.isEmpty(contentLengthStr)) {
            try {
                contentLength = Long.parseLong(contentLengthStr);
            } catch (Exception e) {
            }
        }


        MixResponse.MixResponseBuilder mixRespbuilder = new MixResponse.MixResponseBuilder();
        mixRespbuilder.code = response.code();
        mixRespbuilder.message = response.message();
        mixRespbuilder.contentLength = contentLength;
        mixRespbuilder.headers = toHeaderMap(headers);
        // The header source receives the same detached Headers as the map.
        mixRespbuilder.headerSource = new OkHttpHeaderSource(headers);
        mixRespbuilder.stream = stream;
        return new MixResponse(mixRespbuilder);
    }

    /**
     * Has no null check, so a null headers would throw at names() and the catch would return null.
     * The map gets one entry per header name, holding the single value headers.get returns.
     */
    private static Map toHeaderMap(Headers headers) {
        try {
            Set<String> names = headers.names();
            Iterator iterator= names.iterator();
            OkHttpHeaderMap map = new OkHttpHeaderMap();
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
     * Gives the Content-Encoding header value, or null if absent. The constructor also copies all
     * headers into headerMap.
     */
    public static final class OkHttpHeaderSource implements StringSupplier {

        public final Headers headers;

        public HashMap headerMap = null;

        public OkHttpHeaderSource(Headers headers) {
            this.headers = headers;

            // headerMap is created before iterating, so a null headers throws at names() and
            // leaves headerMap as an empty map rather than null.
            try {
                this.headerMap = new HashMap();
                Set<String> names = this.headers.names();
                Iterator iterator = names.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key != null) {
                        headerMap.put(key, this.headers.get(key));
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final String get() {
            // Header names are looked up case-insensitively by okhttp3.
            if (headers != null) {
                return headers.get("Content-Encoding");
            }
            return null;
        }
    }

    /**
     * HashMap whose get answers from the wrapped Headers once setHeaders is called. Iteration,
     * size and containsKey still use the entries toHeaderMap stored.
     */
    public static class OkHttpHeaderMap<K, V> extends HashMap<K, V> {

        private Headers headers;

        private OkHttpHeaderMap() {
        }

        public void setHeaders(Headers headers) {
            this.headers = headers;
        }

        @Override
        public V get(Object key) {
            // null keys short-circuit to null.
            if (key == null) {
                return null;
            }

            // Without headers, falls back to the HashMap's own entries.
            if (headers == null) {
                return super.get(key);
            }

            // Casting a non-String key throws ClassCastException. Because Headers ignores case,
            // get("content-type") matches "Content-Type".
            String value = this.headers.get((String) key);
            return value != null ? ((V) value) : null;
        }
    }

    /**
     * Synchronous request path. A null request throws from the callId read, which sits outside the
     * try block. Any other failure, or a null context, produces null.
     */
    @Override
    public final MixResponse execute(Context context, MixRequest request) {
        final long callId = request.callId;

        try {
            if (context == null) {
                return null;
            }
            // Only the application context is passed on for building the shared client.
            context= context.getApplicationContext();

            ensureClient(context);

            if (this.client == null) {
                return null;
            }

            Request httpRequest = buildRequest(context, request);
            // The converted request is used without a null check; a failure inside buildRequest
            // arrives here as an exception and becomes null.
            Call call = this.client.newCall(httpRequest);
            // Registered before the blocking execute so the Call can be found by callId while it
            // runs.
            addCall(callId, call);
            Response httpResponse = call.execute();
            MixResponse response = toResponse(httpResponse);

            return response;
        } catch (Exception e) {
            return null;
        } finally {
            // Also runs for the early returns before addCall, where the removal finds nothing.
            removeCall(callId);
        }
    }

    /**
     * Double-checked on clientLock. A failed shared build leaves client null, so the next execute
     * repeats the attempt.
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
     * Turns any exception from getSharedClient into a null result, which ensureClient stores until
     * a later retry.
     */
    private OkHttpClient getSharedClientSafely(Context context) {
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
     * Unlike NearxHttpClient.addCall, this one has no null guard, so whatever newCall returned is
     * stored.
     */
    public final void addCall(long seq, Call call) {
        synchronized (callLock) {
            callMap.put(seq, call);
        }
    }

    /**
     * Deletes the entry for seq without cancelling the Call. It catches its own exceptions, so it
     * never overrides what execute returns or throws.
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
