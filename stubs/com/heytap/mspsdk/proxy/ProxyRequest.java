// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.proxy;

import android.os.Bundle;

import com.heytap.mspsdk.core.Invocation;

import java.lang.reflect.Method;

/** A call of a module interface's method, on its way to the vendor's app. */
public final class ProxyRequest {
    public Invocation chain;
    public Object target;
    public Method method;
    public Object[] args;
    public Bundle bundle;
}
