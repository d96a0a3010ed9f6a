// Stands in for the IPC layer of the vendor's MSP SDK (com.heytap.msp.ipc, not served). Its calls
// go to the vendor's MSP service app, which is not on this device.
package com.heytap.msp.ipc.client;

import android.content.Context;
import android.os.Bundle;

import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;
import com.heytap.msp.ipc.server.ServerFilter;
import com.heytap.mspsdk.proxy.TargetModifier;

/** A client of one module; every call fails, as no app serves the module here. */
public abstract class IPCClient {
    public final Context context;
    public final IPCModule module;
    public final Bundle bundle;
    public TargetModifier targetModifier;
    public ServerFilter serverFilter;

    protected IPCClient(Context context, IPCModule module, Bundle bundle) {
        this.context = context;
        this.module = module;
        this.bundle = bundle;
    }

    public void setTargetModifier(TargetModifier modifier) {
        this.targetModifier = modifier;
    }

    public void setServerFilter(ServerFilter filter) {
        this.serverFilter = filter;
    }

    public Object call(int methodId, Object[] args) throws IPCBridgeException {
        throw new IPCBridgeException("no app serves " + module + " on this device");
    }
}
