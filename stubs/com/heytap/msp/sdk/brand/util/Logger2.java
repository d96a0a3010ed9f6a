// Stands in for the brand SDK's logger (com.heytap.msp.sdk.brand.util, not served): lines go to
// android.util.Log; debug and info lines only while logging is switched on, which refresh reads
// again from the system property debug.msp.log (the vendor's own switch is a ROM setting).
package com.heytap.msp.sdk.brand.util;

import android.util.Log;

import java.util.function.Supplier;

public final class Logger2 {
    private static volatile boolean verbose = readSwitch();

    private static boolean readSwitch() {
        return Boolean.getBoolean("debug.msp.log");
    }

    public static void refresh() {
        verbose = readSwitch();
    }

    public static void debug(String tag, String msg) {
        if (verbose) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (verbose) Log.i(tag, msg);
    }

    public static void info(String tag, Supplier<String> msg) {
        if (verbose) Log.i(tag, msg.get());
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
