// Stands in for the IPC layer of the vendor's MSP SDK (com.heytap.msp.ipc, not served). Its calls
// go to the vendor's MSP service app, which is not on this device.
package com.heytap.msp.ipc.common.exception;

public class IPCBridgeException extends Exception {
    public IPCBridgeException(String message) {
        super(message);
    }
}
