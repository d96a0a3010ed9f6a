/*
 * Turns a call on a proxied interface into an IPC call. intercept checks that the request target
 * is an interface and that the invoked method carries an IPCBridgeMethod annotation. It then
 * reuses the client cached on the ProxyTarget, or builds one from the module interface's IPCModule
 * annotation, and sends it the bridge method id and arguments. For provider and service clients
 * the handler also registers itself as server filter, so filter picks the target whose package
 * matches the chain stored by the latest intercept. Any IPCBridgeException comes back as
 * MspProxyException.
 */
package com.heytap.mspsdk.proxy;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.heytap.msp.ipc.annotation.IPCBridgeMethod;
import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.client.CompatActivityClient;
import com.heytap.msp.ipc.client.CompatProviderClient;
import com.heytap.msp.ipc.client.CompatServiceClient;
import com.heytap.msp.ipc.client.IPCClient;
import com.heytap.msp.ipc.client.TargetInfo;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;
import com.heytap.msp.ipc.server.ServerFilter;
import com.heytap.mspsdk.core.Invocation;
import com.heytap.mspsdk.core.MspCore;
import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.interceptor.Interceptor;
import com.heytap.mspsdk.log.MspLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

public final class IpcProxyHandler implements Interceptor<ProxyRequest, Object>, ServerFilter {
    /**
     * Overwritten from the request on every intercept call; filter reads its packageName, so
     * filter depends on an intercept having run first.
     */
    public Invocation chain;
    /**
     * Shared across calls on the same target; its client field caches the built IPC client so
     * later calls skip the construction branch.
     */
    public final ProxyTarget holder;

    public IpcProxyHandler(ProxyTarget target) {
        this.holder = target;
    }

    @Override
    public Object intercept(Invocation chain) {
        ProxyRequest request = (ProxyRequest) chain.request;
        this.chain = request.chain;
        Class<?> targetClazz = null;
        Object object = request.target;
        if (object instanceof Class<?>) {
            targetClazz = (Class<?>) object;
        }
        // A null target, a non-Class target or a concrete class is rejected here, before any
        // client is looked up.
        if (targetClazz == null || !targetClazz.isInterface()) {
            throw new MspSdkException(2007, "target is not a interface class");
        }
        Method method = request.method;
        IPCBridgeMethod bridgeMethod = method.getAnnotation(IPCBridgeMethod.class);
        if (bridgeMethod == null) {
            throw new MspSdkException(2008, "module method no valid annotation");
        }

        // 构建对应的Client类
        IPCClient client = holder.client;
        if (client == null) {
            Class<?> moduleClazz = null;
            Object moduleObject = holder.target;
            if (moduleObject instanceof Class<?>) {
                moduleClazz = (Class<?>) moduleObject;
            }
            if (moduleClazz == null || !moduleClazz.isInterface()) {
                throw new MspSdkException(2007, "target is not a interface class");
            } else {
                MspCore coreHolder = MspCore.CoreHolder.INSTANCE;
                Context appContext = coreHolder.getAppContext();
                IPCModule ipcModule = null;
                Annotation[] annotations = moduleClazz.getAnnotations();
                // Only the first IPCModule annotation found is used; each annotation passed on the
                // way is logged by simple name.
                for (Annotation annotation : annotations) {
                    String className = annotation.annotationType().getSimpleName();
                    MspLog.iIgnore("ProxyCompat", "annotation name is " + className);
                    if (annotation instanceof IPCModule) {
                        ipcModule = (IPCModule) annotation;
                        MspLog.iIgnore("ProxyCompat", "ipcModule is " + ipcModule);
                        break;
                    }
                }
                if (ipcModule == null) {
                    throw new MspSdkException(2007, "module interface has no valid annotation");
                } else {
                    // The ordinal picks the client kind: 0 activity, 1 service, 2 provider, any
                    // other ordinal fails; the activity client is the only one built without the
                    // holder's parcelable.
                    int ipcTypeIndex = ipcModule.ipcType().ordinal();
                    Bundle bundle = request.bundle;
                    IPCClient compatClient = null;
                    switch (ipcTypeIndex) {
                        case 0:
                            compatClient = new CompatActivityClient(appContext, ipcModule, bundle);
                            break;
                        case 1:
                            compatClient = new CompatServiceClient(appContext, ipcModule, holder.parcelable, bundle);
                            break;
                        case 2:
                            compatClient = new CompatProviderClient(appContext, ipcModule, holder.parcelable, bundle);
                            break;
                        default:
                            throw new MspSdkException(2007, "module interface annotation config error");
                    }
                    // The client is cached on the holder, so the TargetModifier attached next
                    // stays bound to the chain of the call that first built it.
                    holder.client = compatClient;
                    compatClient.setTargetModifier(new TargetModifier(this.chain));
                    client = holder.client;
                }
            }
        }
        try {
            // An activity call's result is discarded, so control falls through to the final return
            // null whatever the declared return type.
            if (client instanceof CompatActivityClient) {
                ((CompatActivityClient) client).call(bridgeMethod.methodId(), request.args);
            } else {
                Class<?> resultClazz = method.getReturnType();
                Object resultObj = null;
                if (client instanceof CompatProviderClient) {
                    final CompatProviderClient compatClient = (CompatProviderClient) client;
                    // Set before each call so the server's candidate targets pass through this
                    // handler's filter.
                    compatClient.setServerFilter(this);
                    resultObj = compatClient.call(bridgeMethod.methodId(), request.args);
                } else if (client instanceof CompatServiceClient) {
                    final CompatServiceClient compatClient = (CompatServiceClient) client;
                    compatClient.setServerFilter(this);
                    resultObj = compatClient.call(bridgeMethod.methodId(), request.args);

                }
                // A void method yields null even if the client returned a value.
                if (resultClazz == void.class) {
                    return null;
                } else if (resultClazz.isPrimitive() && resultObj == null) {
                    // A fresh one-element array of a primitive type holds that type's default, so
                    // a null result for an int method becomes 0 instead of failing when the proxy
                    // unboxes it.
                    Object defaultVal = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(resultClazz, 1), 0);
                    if (defaultVal != null) {
                        return defaultVal;
                    } else {
                        return resultObj;
                    }
                } else {
                    return resultObj;
                }
            }
        } catch (IPCBridgeException exception) {
            throw new MspProxyException(exception);
        }
        return null;
    }

    @Override
    public TargetInfo filter(Context context, List<TargetInfo> list) {
        // Returns the first entry whose package name equals the chain's packageName; a null, empty
        // or unmatched list yields null.
        if (list != null && !list.isEmpty()) {
            for (TargetInfo info : list) {
                if (TextUtils.equals(info.getPackageName(), chain.packageName)) {
                    MspLog.iIgnore("PackageReplace", "filter target = " + info);
                    return info;
                }
            }
        }
        return null;
    }
}
