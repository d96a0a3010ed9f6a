package com.ixtavio.cmn.func.mixnet.api.param;

public final class IPv6Config2 {

  /**
   * The builder is ignored, and channelId and buildNumber always print empty.
   */
  public IPv6Config2(IPv6ConfigBuilder builder) {
  }

  @Override
  public String toString() {
    return "IPv6Config{useIpv6Switcher=true, ipv6ConfigId=YOUR_IPV6_CONFIG_ID, channelId='', buildNumber=''}";
  }

  public static final class IPv6ConfigBuilder {
  }
}
