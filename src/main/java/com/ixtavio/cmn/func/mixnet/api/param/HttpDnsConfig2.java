/*
 * DNS settings whose constructor ignores its empty builder, so every instance reports the
 * identical fixed text from toString.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

public final class HttpDnsConfig2 {

  public HttpDnsConfig2(HttpDnsConfigBuilder builder) {
  }

  @Override
  public String toString() {
    return "HttpDnsConfig{enableHttpDns=true, region='null', appVersion='null', enableDnUnit=true, innerWhiteList=null, accountCallback=null}";
  }

  public static final class HttpDnsConfigBuilder {
  }
}
