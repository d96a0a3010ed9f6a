// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
// A call going through a chain of interceptors; getInstance gives the SDK's view of the vendor's
// kit app, which is not installed here (no package, version 0).
package com.heytap.mspsdk.core;

import android.content.Context;

import com.heytap.mspsdk.interceptor.Interceptor;

import java.util.List;

public final class Invocation {
    private static Invocation instance;

    public final Object request;
    public final String packageName;
    public final String kitPkg;
    public final int kitVersion;
    private final List<Interceptor<?, ?>> interceptors;
    private final int index;

    public Invocation(Object request, String packageName, List<Interceptor<?, ?>> interceptors, int index) {
        this.request = request;
        this.packageName = packageName;
        this.interceptors = interceptors;
        this.index = index;
        this.kitPkg = "";
        this.kitVersion = 0;
    }

    public static synchronized Invocation getInstance(Context context) {
        if (instance == null) {
            instance = new Invocation(null, context.getPackageName(), java.util.Collections.emptyList(), 0);
        }
        return instance;
    }

    /** Runs the next interceptor with the request; null past the end of the chain. */
    public Object proceed(Object request) {
        if (interceptors == null || index >= interceptors.size()) {
            return null;
        }
        return interceptors.get(index).intercept(new Invocation(request, packageName, interceptors, index + 1));
    }
}
