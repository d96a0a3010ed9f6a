/*
 * Holds the SSL socket factory and the extended HTTP config copied from a builder. toString also
 * prints fixed timeout and null verifier entries that no field backs.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

import javax.net.ssl.SSLSocketFactory;

public final class InitParameter {
  public final HttpExtConfig httpExtConfig;
  public final SSLSocketFactory sslSocketFactory;

  /**
   * The builder has no build method, so instances come only from this constructor, and nothing
   * here replaces null fields.
   */
  public InitParameter(InitParameterBuilder builder) {
    this.sslSocketFactory = builder.sslSocketFactory;
    this.httpExtConfig = builder.httpExtConfig;
  }

  @Override
  public String toString() {
    // Every entry, including the first, is appended with a leading comma, so the text begins
    // "InitParameter{, connectTimeout=30000".
    final StringBuilder sb = new StringBuilder("InitParameter{");
    sb.append(", connectTimeout=").append(30000);
    sb.append(", readTimeout=").append(30000);
    sb.append(", sslSocketFactory=").append(sslSocketFactory);
    sb.append(", hostnameVerifier=").append((Object) null);
    sb.append(", x509TrustManager=").append((Object) null);
    sb.append(", httpExtConfig=").append(httpExtConfig);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Fields are set directly; an unset httpExtConfig stays null and toString prints "null" for it.
   */
  public static final class InitParameterBuilder {

    public HttpExtConfig httpExtConfig;
    public SSLSocketFactory sslSocketFactory;

  }
}
