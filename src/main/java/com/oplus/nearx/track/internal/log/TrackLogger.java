/*
 * Wraps the logging SDK's Logger in a lazily created singleton, guarded by a static check that the
 * SDK class can be loaded. Callers must call init with a Context before debugLog or uploadLogs do
 * anything, and both also need the public debugEnabled flag to be true. init builds Settings from
 * TrackImeiProvider and LogConfigCallback, then creates and initializes the Logger once.
 */
package com.oplus.nearx.track.internal.log;

import android.content.Context;

import com.heytap.log.Logger;
import com.heytap.log.Settings;

public final class TrackLogger {

    public Context appContext;

    public Logger logger = null;

    public static TrackLogger instance = null;

    public static boolean sdkAvailable = false;

    public boolean initialized = false;
    public boolean debugEnabled = false;

    static {
        try {
            // When the SDK is absent, loading fails with a Throwable; catching it keeps class
            // initialization from failing and leaves sdkAvailable false.
            Class.forName(Logger.class.getName());
            sdkAvailable = true;
        } catch (Throwable throwable) {
            sdkAvailable = false;
        }
    }

    public static TrackLogger getInstance() {
        if (instance == null) {
            synchronized (TrackLogger.class) {
                // The second check inside the lock means concurrent first callers create only one
                // instance.
                if (instance == null) {
                    instance = new TrackLogger();
                }
            }
        }
        return instance;
    }

    /**
     * 执行日志上报
     */
    public final void uploadLogs() {
        // Runs only when the SDK loaded, debug logging is on and init has created the logger.
        if (sdkAvailable && debugEnabled && logger != null) {
            logger.reportUpload(1, "log_record", new LogUploadCallback());
        }
    }

    /**
     * @param context
     */
    public final void init(Context context) {
        // Because of the initialized flag, repeated calls do nothing, so the first Context passed
        // wins.
        if (sdkAvailable && !initialized) {
            // The application context is kept instead of the caller's, so a short-lived component
            // such as an Activity is not held.
            appContext = context.getApplicationContext();

            Settings.IImeiProvider iImeiProvider = new TrackImeiProvider();
            LogConfigCallback configCallback = new LogConfigCallback();
            Settings buildSettings = new Settings.Builder(
                    appContext, "obus", "YOUR_APP_ID",
                    "YOUR_APP_SECRET", iImeiProvider, configCallback)
                    .consoleLogLevel(3)
                    .fileLogLevel(3)
                    .fileExpireDays(7)
                    .setTracePkg("com.oplus.track.demo")
                    .setDebug(true)
                    .build(appContext);
            logger = new Logger();
            logger.init(buildSettings);
            initialized = true;
        }
    }

    public final void debugLog(String tag, String msg) {
        if(sdkAvailable && debugEnabled && logger != null){
            logger.getSimpleLog().d(tag, msg);
        }
    }

}
