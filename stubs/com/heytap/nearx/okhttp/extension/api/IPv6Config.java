// Stands in for the heytap OkHttp extension's IPv6 switch settings (not served). The switch is a
// vendor cloud setting, so the settings are only held.
package com.heytap.nearx.okhttp.extension.api;

public final class IPv6Config {
    public final boolean useIpv6Switcher;
    public final long configId;
    public final String channelId;
    public final String buildNumber;

    public IPv6Config(boolean useIpv6Switcher, long configId, String channelId, String buildNumber) {
        this.useIpv6Switcher = useIpv6Switcher;
        this.configId = configId;
        this.channelId = channelId;
        this.buildNumber = buildNumber;
    }
}
