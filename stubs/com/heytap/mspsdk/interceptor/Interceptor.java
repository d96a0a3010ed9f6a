// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.interceptor;

import com.heytap.mspsdk.core.Invocation;

/** One step of a call chain: handles the call or hands it on through chain.proceed. */
public interface Interceptor<Req, Res> {
    Res intercept(Invocation chain);
}
