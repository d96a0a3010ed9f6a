// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.exception;

public class MspSdkException extends RuntimeException {
    public final int code;

    public MspSdkException(int code, String message) {
        super(message);
        this.code = code;
    }
}
