// Stands in for the track SDK's global settings (not served): the application context and the
// switches set at the SDK's static init.
package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

public final class GlobalConfigHelper {
    public static volatile Context context;
    public static volatile boolean enableLog;
    public static volatile boolean enableLocalTestDeviceMode;

    public static Context getContext() {
        return context;
    }
}
