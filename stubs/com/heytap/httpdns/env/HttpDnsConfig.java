// Stands in for the heytap HTTP-DNS SDK's settings (not served). HTTP DNS needs the vendor's DNS
// servers, so the settings are only held.
package com.heytap.httpdns.env;

public final class HttpDnsConfig {
    public final boolean enable;
    public final String region;
    public final String appVersion;
    public final boolean enableDnUnit;

    public HttpDnsConfig(boolean enable, String region, String appVersion, boolean enableDnUnit) {
        this.enable = enable;
        this.region = region;
        this.appVersion = appVersion;
        this.enableDnUnit = enableDnUnit;
    }
}
