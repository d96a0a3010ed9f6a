// Stands in for the IPC layer of the vendor's MSP SDK (com.heytap.msp.ipc, not served). Its calls
// go to the vendor's MSP service app, which is not on this device.
package com.heytap.msp.ipc.server;

import android.content.Context;

import com.heytap.msp.ipc.client.TargetInfo;

import java.util.List;

/** Picks the app to call among those that can serve it. */
public interface ServerFilter {
    TargetInfo filter(Context context, List<TargetInfo> targets);
}
