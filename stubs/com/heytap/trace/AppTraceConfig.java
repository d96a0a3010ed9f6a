// Stands in for the heytap trace SDK's settings (not served). Tracing reports to the vendor's
// backend, so the settings are only held.
package com.heytap.trace;

public final class AppTraceConfig {
    public final boolean enable;
    public final long configId;

    public AppTraceConfig(boolean enable, long configId) {
        this.enable = enable;
        this.configId = configId;
    }
}
