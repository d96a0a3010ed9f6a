// Stands in for the IPC layer of the vendor's MSP SDK (com.heytap.msp.ipc, not served). Its calls
// go to the vendor's MSP service app, which is not on this device.
package com.heytap.msp.ipc.client;

/** One app that can serve a call. */
public final class TargetInfo {
    private final String packageName;

    public TargetInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "TargetInfo{" + packageName + "}";
    }
}
