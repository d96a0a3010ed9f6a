// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.proxy;

import android.os.Parcelable;

import com.heytap.msp.ipc.client.IPCClient;

/** A module interface with the client built for it. */
public final class ProxyTarget {
    public IPCClient client;
    public Object target;
    public Parcelable parcelable;
}
