// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.exception;

import com.heytap.msp.ipc.common.exception.IPCBridgeException;

/** A failed call across to the vendor's app. */
public class MspProxyException extends RuntimeException {
    public MspProxyException(IPCBridgeException cause) {
        super(cause.getMessage(), cause);
    }
}
