// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.core;

import android.content.Context;

/** Holds the application context the SDK was started with. */
public final class MspCore {
    private volatile Context appContext;

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public static final class CoreHolder {
        public static final MspCore INSTANCE = new MspCore();
    }
}
