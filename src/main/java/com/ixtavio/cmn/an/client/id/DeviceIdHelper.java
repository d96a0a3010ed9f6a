/*
 * Resolves a phone hardware identifier and keeps it in a shared static field. Below Android 10,
 * with READ_PHONE_STATE granted, it tries the slot 0 IMEI, then the slot 0 MEID, then a vendor
 * telephony class found by reflection, and any failure gives an empty string. Placeholder results
 * are reported as empty.
 */
package com.ixtavio.cmn.an.client.id;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceIdHelper {
    /**
     * An empty value means not yet resolved, so the next qualifying call retries the lookup.
     */
    public static String cachedId;

    public static String getDeviceId(Context pContext) {
        if (pContext != null) {
            Context applicationContext = pContext.getApplicationContext();
            // On Android 10 and later no lookup runs, so the result stays empty unless the field
            // already holds a value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && TextUtils.isEmpty(cachedId)) {
                synchronized (DeviceIdHelper.class) {
                    // Rechecked under the lock so a concurrent caller does not repeat the lookup.
                    if (TextUtils.isEmpty(cachedId)) {
                        String imei = "";
                        try {
                            if (applicationContext.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                                TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                                imei = telephonyManager.getImei(0);
                                if (TextUtils.isEmpty(imei)) {
                                    imei = telephonyManager.getMeid(0);
                                }
                            }
                        } catch (Exception unused) {
                        }
                        // Any exception above, such as a security or service failure, leaves the
                        // empty default.
                        cachedId = imei;
                        if (TextUtils.isEmpty(imei)) {
                            cachedId = getColorOsImei(applicationContext);
                        }
                    }
                }
            }
        }
        // A cached placeholder like "Unknown" is never retried but is returned as an empty string.
        if (!TextUtils.isEmpty(cachedId) && !"unknown".equalsIgnoreCase(cachedId) && !"null".equalsIgnoreCase(cachedId) && !"0".equalsIgnoreCase(cachedId)) {
            return cachedId;
        }
        return "";
    }

    /**
     * Reads the slot 0 identifier through a reflectively loaded vendor class and the instance from
     * its static getDefault(Context); a missing permission, class or method yields an empty
     * string.
     */
    public static String getColorOsImei(Context pContext) {
        String imei;
        try {
            if (pContext.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            Class<?> cls = Class.forName("android.telephony.ColorOSTelephonyManager");
            Method getDefault = cls.getMethod("getDefault", Context.class);
            Method colorGetImei = cls.getMethod("colorGetImei", int.class);
            imei = (String) colorGetImei.invoke(getDefault.invoke(cls, pContext), 0);
        } catch (Exception unused) {
            imei = "";
        }
        return imei;
    }
}
