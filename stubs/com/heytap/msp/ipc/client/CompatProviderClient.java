// Stands in for the IPC layer of the vendor's MSP SDK (com.heytap.msp.ipc, not served). Its calls
// go to the vendor's MSP service app, which is not on this device.
package com.heytap.msp.ipc.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.msp.ipc.annotation.IPCModule;

/** A client whose module is served by another app's provider. */
public final class CompatProviderClient extends IPCClient {
    public final Parcelable parcelable;

    public CompatProviderClient(Context context, IPCModule module, Parcelable parcelable, Bundle bundle) {
        super(context, module, bundle);
        this.parcelable = parcelable;
    }
}
