/*
 * Sets up event tracking and sends SDK events through whichever statistics backend is present.
 * init tries the TrackApi backend first and falls back to NearMeStatistics only if the first is
 * not on the classpath, recording the choice in statisticsVersion. trackCommonEvent then sends a
 * fixed set of device and app fields to that backend. Class presence is probed with Class.forName,
 * so a missing library leaves tracking off instead of failing.
 */
package com.heytap.msp.sdk.brand.util;

import android.app.Application;
import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.oplus.nearx.track.TrackApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsHelper { // 埋点
    private static String buildCommonLog(String logTag, String eventId) {
        StringBuilder builder = new StringBuilder();
        builder.append("Statistics onCommon() logTag:\n").append(logTag).append(",eventId:").append(eventId);
        return builder.toString();
    }

    private static void initV2(Context context) {
        try {
            // Only ClassNotFoundException is caught, so other failures while starting this backend
            // propagate to the caller.
            Class.forName(DeviceUtils.base64Decode("Y29tLmhleXRhcC5zdGF0aXN0aWNzLk5lYXJNZVN0YXRpc3RpY3M="));
            NearMeStatistics.initStatistics(context);
            // The open id is set off the calling thread through TaskDispatcher, after
            // initStatistics has run.
            TaskDispatcher.getInstance().post(() -> updateOpenId(context));
            statisticsVersion.set(VERSION_2);
        } catch (ClassNotFoundException e) {
            Logger2.warn(TAG, "statistics v2 init fail");
        }
    }

    private static void initV3(Context context) {
        try {
            Class.forName(DeviceUtils.base64Decode("Y29tLm9wbHVzLm5lYXJ4LnRyYWNrLlRyYWNrQXBp"));
            boolean blocked = DeviceUtils.isBrandBlocked();
            // The blocked flag both enables the system-property lookup in getRegion and, below,
            // suppresses the custom client id.
            String region = DeviceUtils.getRegion(blocked);
            Logger2.info(TAG, "Statistics init ," + "region = " + region);
            TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder(region).enableLog(false).enableTrackInCurrentProcess(true).build();
            Application appContext = (Application) context.getApplicationContext();
            TrackApi.staticInitIfUninitialized(appContext, staticConfig);
            TrackApi.Config config = new TrackApi.Config.Builder(BRAND_APP_ID, BRAND_APP_KEY)
                    .build();
            //初始化埋点
            TrackApi.getInstance(APP_CODE).init(config);
            if (!blocked) {
                TrackApi.getInstance(APP_CODE).setCustomClientId(DeviceUtils.getAnonymousId(context));
            }
            // Set last, so an exception anywhere above leaves the version at VERSION_INIT.
            statisticsVersion.set(VERSION_3);
        } catch (ClassNotFoundException e) {
            Logger2.warn(TAG, "statistics v3 init fail");
        }
    }

    public static void init(Context context) {
        initV3(context);
        // V2 is tried only when v3 left the version unset.
        if (statisticsVersion.get() == VERSION_INIT) {
            initV2(context);
        }
    }

    private static void setOpenId(Context context) {
        // The anonymous id is passed both as the open id and as the last argument.
        NearMeStatistics.setOpenId(context, DeviceUtils.getAnonymousId(context), "", DeviceUtils.getAnonymousId(context));
    }

    public static void reportBrandIntercept(Context context) {
        try {
            Logger2.info("StatHelper", "onBrandIntercept report");
            // Throwable is caught so a reporting failure does not reach checkBrandEnv.
            StatisticsHelper.trackCommonEvent(context, "MSP_REGULATE", "msp_brand_intercept");
        } catch (Throwable e) {
            Logger2.warn("StatHelper", e.getMessage());
        }
    }

    public static void updateOpenId(Context context) {
        setOpenId(context);
    }

    public static String formatCommonLog(String logTag, String eventId) {
        // Produces e.g. "Statistics onCommon() logTag:\nMSP_REGULATE,eventId:msp_brand_intercept".
        return buildCommonLog(logTag, eventId);
    }

    public static void trackCommonEvent(Context context, String logTag, String eventId) {
        // This does nothing until init() has picked a backend.
        if (statisticsVersion.get() == VERSION_INIT) {
            return;
        }
        try {
            // Six common fields are added; the same map goes to whichever backend is active, with
            // ERROR_CODE passed as the v2 error code.
            Map<String, String> hashMap = new HashMap<>(20);
            hashMap.put("app_package", DeviceUtils.getPackageName(context));
            hashMap.put("brand", DeviceUtils.getBrand());
            hashMap.put("msp_version", "msp_1.0.1");
            hashMap.put("app_version", "msp_" + DeviceUtils.getAppVersionName(context));
            hashMap.put("os_version", DeviceUtils.getOsVersion());
            hashMap.put("model", DeviceUtils.getModel());

            if (statisticsVersion.get() == VERSION_3) {
                //普通事件埋点
                TrackApi.getInstance(APP_CODE).track(logTag, eventId, hashMap);
            } else if (statisticsVersion.get() == VERSION_2) {
                NearMeStatistics.onCommon(context, APP_CODE, logTag, ERROR_CODE, hashMap);
            }
            // The message is passed as a lambda, so it is only built when the logger calls it.
            Logger2.info(TAG, () -> formatCommonLog(logTag, eventId));
        } catch (Exception e) {
            Logger2.warn(TAG, "StatisticsUtil onCommon Exception" + e.getClass().getName());
        }
    }

    /**
     * VERSION_INIT means neither backend loaded. It is set once by init and read by every
     * trackCommonEvent call.
     */
    private static AtomicInteger statisticsVersion = new AtomicInteger(StatisticsHelper.VERSION_INIT);

    private static final int APP_CODE = 108000;
    private static final String BRAND_APP_ID = "YOUR_APP_ID";
    private static final String BRAND_APP_KEY = "YOUR_APP_KEY";
    //统一错误码
    private static final String ERROR_CODE = "110001";

    private static final int VERSION_INIT = -1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;

    private static String TAG = "f";
}
