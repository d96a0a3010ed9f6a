// Stands in for the IPC layer of the vendor's MSP SDK (com.heytap.msp.ipc, not served). Its calls
// go to the vendor's MSP service app, which is not on this device.
package com.heytap.msp.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module interface with the kind of component that serves it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IPCModule {
    IPCType ipcType();

    enum IPCType { ACTIVITY, SERVICE, PROVIDER }
}
