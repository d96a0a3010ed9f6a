/*
 * Entry point for the brand environment check. init prepares preference storage, statistics and a
 * settings observer once per process. checkBrandEnv decides from the device brand whether to
 * launch BrandEnvActivity and report the event. init should run first, because the report in
 * checkBrandEnv is dropped while statistics are uninitialised. PrefsStore has to be ready before
 * statistics start, because the tracking setup reads the stored anonymous id.
 */
package com.heytap.msp.sdk.brand;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.Settings;

import com.heytap.msp.sdk.brand.util.DeviceUtils;
import com.heytap.msp.sdk.brand.util.Logger2;
import com.heytap.msp.sdk.brand.util.PrefsStore;
import com.heytap.msp.sdk.brand.util.StatisticsHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 品牌拦截sdk
 *
 */
public class BrandEnvSdk {
    private static final String TAG = BrandEnvSdk.class.getSimpleName();
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Refreshes the logger whenever the watched system setting changes; with a null handler,
     * onChange runs on the thread that delivers the notification instead of being posted to a
     * Looper.
     */
    static ContentObserver settingsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            Logger2.refresh();
            super.onChange(selfChange);
        }
    };

    /**
     * 初始化函数
     *
     * @param context 任意上下文
     */
    public static synchronized int init(Context context) {
        Logger2.debug(TAG, "SdkAgent init 1.0.1");
        Logger2.debug(TAG, "env:release isDebug:false");
        // Returns 1 on repeat calls, -2 for a null context and 0 after a first full setup; the
        // flag is set only at the end, so a call that throws partway can be retried.
        if (initialized.get()) {
            Logger2.info(TAG, "SdkAgent initialized");
            return 1;
        }

        if (context == null) {
            Logger2.warn(TAG, "context is null");
            return -2;
        }
        Context appContext = context;
        if (context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }

        PrefsStore.init(appContext);

        StatisticsHelper.init(appContext);

        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), true, settingsObserver);
        initialized.set(true);
        Logger2.info(TAG, "BaseSdkAgent init finish");
        return 0;
    }

    /**
     * 主逻辑
     *
     * @param context 任意上下文
     */
    public static boolean checkBrandEnv(Context context) {
        if (context == null) {
            Logger2.warn(TAG, "context is null");
            return false;
        }

        boolean blocked = false;
        try {
            Context appContext = context;
            if (context.getApplicationContext() != null) {
                appContext = context.getApplicationContext();
            }

            // True when the brand's digest matches none of the four stored in DeviceUtils;
            // NEW_TASK is needed because the activity is started from the application context.
            blocked = !DeviceUtils.isBrandBlocked();
            if (blocked) {
                Intent intent = new Intent(appContext, BrandEnvActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                appContext.startActivity(intent);
                StatisticsHelper.reportBrandIntercept(appContext);
            }
        } catch (Exception e) {
            Logger2.info(TAG, "checkBrandEnv error:" + e.getMessage());
        }

        Logger2.info(TAG, "checkBrandEnv:" + blocked);
        return blocked;
    }
}
