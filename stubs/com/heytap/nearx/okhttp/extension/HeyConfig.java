// Stands in for the nearx OkHttp fork's client settings (not served). Of its features only the
// default User-Agent is local: the fork's client builder applies it to requests that carry none.
// HTTP DNS, cloud config, trace and the IPv6 switch use the vendor's backends and are only held.
package com.heytap.nearx.okhttp.extension;

import android.content.Context;
import android.net.SSLSessionCache;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.okhttp.extension.api.IPv6Config;
import com.heytap.trace.AppTraceConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HeyConfig {
    public final Builder settings;

    HeyConfig(Builder settings) {
        this.settings = settings;
    }

    public void applyTo(OkHttpClient.Builder client) {
        final String userAgent = settings.userAgent;
        if (userAgent == null || userAgent.isEmpty()) {
            return;
        }
        client.addInterceptor(chain -> {
            Request request = chain.request();
            if (request.header("User-Agent") == null) {
                request = request.newBuilder().header("User-Agent", userAgent).build();
            }
            return chain.proceed(request);
        });
    }

    public static final class Builder {
        public String userAgent;
        public ApiEnv env;
        public HttpDnsConfig httpDns;
        public LogLevel logLevel;
        public int cloudProductId;
        public AreaCode areaCode;
        public AppTraceConfig trace;
        public IPv6Config ipv6;
        public SSLSessionCache sessionCache;

        public Builder defaultUserAgent(String userAgent) { this.userAgent = userAgent; return this; }
        public Builder setEnv(ApiEnv env) { this.env = env; return this; }
        public Builder useHttpDns(HttpDnsConfig config) { this.httpDns = config; return this; }
        public Builder setLogLevel(LogLevel level) { this.logLevel = level; return this; }
        public Builder setCloudConfig(int productId, AreaCode areaCode) { this.cloudProductId = productId; this.areaCode = areaCode; return this; }
        public Builder useAppTrace(AppTraceConfig config) { this.trace = config; return this; }
        public Builder useIPv6Switch(IPv6Config config) { this.ipv6 = config; return this; }
        public Builder setSSLSessionCache(SSLSessionCache cache) { this.sessionCache = cache; return this; }

        public HeyConfig build(Context context) {
            return new HeyConfig(this);
        }
    }
}
