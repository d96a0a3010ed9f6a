/*
 * Groups the cloud, DNS, trace and IPv6 settings into one immutable holder. The builder exposes
 * public fields that callers set directly, and build() fills any null field with a default
 * instance before copying all four into the holder. toString nests the four parts' own texts.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

public final class HttpExtConfig {
  public final CloudConfig cloudConfig;
  public final HttpDnsConfig2 httpDnsConfig;
  public final AppTraceConfig2 appTraceConfig;
  public final IPv6Config2 ipv6Config;

  /**
   * Copies fields as they are, so building this directly from a builder with unset fields keeps
   * those nulls; only build() supplies defaults.
   */
  public HttpExtConfig(HttpExtConfigBuilder builder) {
    this.cloudConfig = builder.cloudConfig;
    this.httpDnsConfig = builder.httpDnsConfig;
    this.ipv6Config = builder.ipv6Config;
    this.appTraceConfig = builder.appTraceConfig;
  }

  @Override
  public String toString() {
    // Each part contributes its own toString; the closing httpStatConfig and closeNetLog text does
    // not depend on any field.
    return "HttpExtConfig{cloudConfig=" + cloudConfig + ", httpDnsConfig=" + httpDnsConfig + ", appTraceConfig="
        + appTraceConfig + ", iPv6Config=" + ipv6Config + ", httpStatConfig=null, closeNetLog=true}";
  }

  public static final class HttpExtConfigBuilder {
    /**
     * Public and mutable so callers assign them before build(); any left null is replaced there.
     */
    public CloudConfig cloudConfig;
    public HttpDnsConfig2 httpDnsConfig;
    public IPv6Config2 ipv6Config;
    public AppTraceConfig2 appTraceConfig;

    // Fills every config that was not set with its default.
    public HttpExtConfig build() {
      // For example, a builder with only ipv6Config set ends up with new default cloud, DNS and
      // trace configs plus the caller's IPv6 config.
      if (this.cloudConfig == null) {
        CloudConfig.CloudConfigBuilder cloudConfigBuilder = new CloudConfig.CloudConfigBuilder();
        this.cloudConfig = new CloudConfig(cloudConfigBuilder);
      }
      if (this.httpDnsConfig == null) {
        HttpDnsConfig2.HttpDnsConfigBuilder httpDnsConfigBuilder = new HttpDnsConfig2.HttpDnsConfigBuilder();
        this.httpDnsConfig = new HttpDnsConfig2(httpDnsConfigBuilder);
      }
      if (this.ipv6Config == null) {
        IPv6Config2.IPv6ConfigBuilder ipv6ConfigBuilder = new IPv6Config2.IPv6ConfigBuilder();
        this.ipv6Config = new IPv6Config2(ipv6ConfigBuilder);
      }
      if (this.appTraceConfig == null) {
        AppTraceConfig2.AppTraceConfigBuilder traceConfigBuilder = new AppTraceConfig2.AppTraceConfigBuilder();
        this.appTraceConfig = new AppTraceConfig2(traceConfigBuilder);
      }
      // The defaults were written back into the builder, so a second build() on the same builder
      // reuses those same config objects.
      return new HttpExtConfig(this);
    }

  }
}
