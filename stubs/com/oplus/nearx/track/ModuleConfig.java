// Stands in for the track SDK's per-module crash settings (com.oplus.nearx.track, not served).
package com.oplus.nearx.track;

import com.oplus.nearx.visulization_assist.KvProperties;

public interface ModuleConfig {
    /** Whether a crash of the thread with the throwable belongs to the module. */
    boolean filter(Thread thread, Throwable throwable);

    KvProperties getKvProperties();

    String getModuleVersion();
}
