/*
 * Passes the proxy request down the chain and returns the result; MspProxyException is caught only
 * to be rethrown unchanged, and other exceptions propagate as usual.
 */
package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.core.Invocation;
import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.interceptor.Interceptor;

public final class ProxyChainInterceptor implements Interceptor<ProxyRequest, Object> {

    @Override
    public Object intercept(Invocation chain) {
        ProxyRequest request = (ProxyRequest) chain.request;
        try {
            return chain.proceed(request);
        } catch (MspProxyException exception) {
            throw exception;
        }
    }
}
