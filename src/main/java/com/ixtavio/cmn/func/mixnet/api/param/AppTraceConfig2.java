/*
 * Trace settings whose builder holds no fields; the constructor ignores it, and toString always
 * returns the same fixed text.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

public final class AppTraceConfig2 {

  public AppTraceConfig2(AppTraceConfigBuilder builder) {
  }

  @Override
  public String toString() {
    return "AppTraceConfig{enableTrace=true, traceConfigId=YOUR_TRACE_CONFIG_ID}";
  }

  public static final class AppTraceConfigBuilder {
  }
}
