/*
 * Static device, package and identity helpers. isBrandBlocked hashes the upper-cased build brand
 * with MD5 (md5 then toHex) and compares it with four stored digests. getRegion reads system
 * properties through reflection, with locale fallbacks. getAnonymousId keeps a time-stamped random
 * id in PrefsStore, which must be initialised first. Package info is cached in a volatile field
 * after the first successful lookup.
 */
package com.heytap.msp.sdk.brand.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    /**
     * 获取手机品牌
     *
     * @return 品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return 型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return 版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取应用版本名
     *
     * @param context 上下文
     * @return 版本
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        // Returned when package info could not be loaded, for example after a
        // NameNotFoundException.
        return "V1.0";
    }

    /**
     * 获取包名
     *
     * @param context 上下文
     * @return 包名
     */
    public static String getPackageName(Context context) {
        if (context != null) {
            return context.getPackageName();
        }
        // A null context gives an empty string rather than an exception.
        return "";
    }

    /**
     * 获取PackageInfo
     *
     * @param context 上下文
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        // double check
        if (packageInfoCache == null) {
            // Double-checked locking on the volatile cache: the lock is taken only while nothing
            // is cached, and a failed lookup leaves the field null so a later call tries again
            // with its own context.
            synchronized (DeviceUtils.class) {
                if (packageInfoCache == null) {
                    try {
                        String pkgName = context.getPackageName();
                        PackageManager pm = context.getPackageManager();
                        packageInfoCache = pm.getPackageInfo(pkgName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger2.error(TAG, e);
                    }
                }
            }
        }
        return packageInfoCache;
    }

    /**
     * 检查品牌是否在名单内
     *
     * @return boolean
     */
    public static boolean isBrandBlocked() {
        String brand = Build.BRAND;
        // md5 yields lowercase 32-digit hex, so the case-insensitive and exact comparisons below
        // behave the same against these lowercase constants.
        String md5Brand = md5(brand.toUpperCase());
        if (STATUS_BAR_HEAGHT_LESS_THAN_28DP.equalsIgnoreCase(md5Brand)
                || NAVIGATION_BAR_HEAGHT_LESS_THAN_48PX.equalsIgnoreCase(md5Brand)
                || STATUS_NAVIGATION_BAR_HEAGHT_LESS_THAN_82PX.equalsIgnoreCase(md5Brand)
                || TextUtils.equals(STATUS_BAR_HEAGHT_LESS_THAN_84PX, md5Brand)) {
            return true;
        }
        return false;
    }

    /**
     * brand config detection
     */
    private static final String STATUS_BAR_HEAGHT_LESS_THAN_28DP = "67843bc0e7e7b09cc369beabf05e9d30";
    private static final String NAVIGATION_BAR_HEAGHT_LESS_THAN_48PX = "60c89617499cd5202c71062b5f22087d";
    private static final String STATUS_NAVIGATION_BAR_HEAGHT_LESS_THAN_82PX = "5836b6c1f251363d1ebc8e1c2e1fb9b9";
    private static final String STATUS_BAR_HEAGHT_LESS_THAN_84PX = "aa322c17aafd058d5253126fe5d3ef60";

    /**
     * 生成UUID
     *
     * @return UUID
     */
    public static String generateUuid() {
        // A UUID string has 36 characters including four hyphens, so the result is 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 取得statusBar高度
     *
     * @param context 上下文
     * @return 结果
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Looks up the framework's own dimension by name; 0 comes back when the platform defines
        // no such resource.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 取得NavigationBar高度
     *
     * @param context 上下文
     * @return 结果
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Same lookup as getStatusBarHeight for the navigation bar dimension, also 0 when absent.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, String packageName) {
        // Any failure, including an unknown package, is printed and answered with an empty string.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成32位md5码
     */
    public static String md5(String string) {
        MessageDigest md5 = getMessageDigest("MD5");
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        md5.update(string.getBytes());
        return toHex(md5.digest());
    }

    public static String toHex(byte[] bytes) {
        // Signum 1 reads the digest as a positive number, and %032x pads leading zero digits back,
        // so a 16-byte digest starting with 0x00 still yields 32 characters.
        BigInteger bi = new BigInteger(1, bytes);
        return String.format("%032x", bi);
    }

    /**
     * base64 解码
     */
    public static String base64Decode(String base64Str) {
        byte[] decode = Base64.decode(base64Str,
                Base64.DEFAULT);
        return new String(decode);
    }

    /**
     * get Region
     *
     * @param checkSystemProps checkSystemProps
     * @return region
     */
    public static String getRegion(boolean checkSystemProps) {
        String region = "";
        if (checkSystemProps) {
            // Properties are tried in a fixed order and the first non-empty value wins; with
            // checkSystemProps false the method goes straight to the default locale's country,
            // such as "US", and only then to ro.product.locale.
            region = getSystemProperty(base64Decode("cm8ub3BsdXMucGlwZWxpbmUucmVnaW9u"), "");
            if (TextUtils.isEmpty(region)) {
                region = getSystemProperty(base64Decode("cm8udmVuZG9yLm9wbHVzLnJlZ2lvbm1hcms="), "");
            }
            if (TextUtils.isEmpty(region)) {
                region = getSystemProperty(base64Decode("cm8ub3Bwby5yZWdpb25tYXJr"), "");
            }
            if (TextUtils.isEmpty(region)) {
                region = getSystemProperty(base64Decode("cGVyc2lzdC5zeXMub3BsdXMucmVnaW9u"), "");
                if (TextUtils.isEmpty(region)) {
                    region = getSystemProperty(base64Decode("cGVyc2lzdC5zeXMub3Bwby5yZWdpb24="), "");
                }
            }
        }

        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }

        if (TextUtils.isEmpty(region)) {
            region = getSystemProperty("ro.product.locale", "");
        }

        return region;
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            // Only NoSuchAlgorithmException is wrapped; callers such as md5 receive it as an
            // unchecked exception.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Will not happen.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * get system property
     *
     * @param key key
     * @param defValue defValue
     * @return String
     */
    public static String getSystemProperty(String key, String defValue) {
        String ret = defValue;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; any
            // reflection failure is logged and defValue is returned.
            ret = (String) (get.invoke(c, key, defValue));
        } catch (Exception e) {
            Logger2.warn("DeviceUtils", "getProperty: " + e.getMessage());
        }
        return ret;
    }

    public static String getAnonymousId(Context context) {
        return loadOrCreateAnonymousId(context);
    }

    public static String createTimeStampedId() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHH", Locale.US);
        // The yyMMddHH prefix gives eight digits, so ids are 40 alphanumeric characters.
        String dateStr = fmt.format(new Date());

        return dateStr +
                generateUuid();
    }

    /**
     * @param context 上下文
     * @return 结果
     */
    private static String loadOrCreateAnonymousId(Context context) {

        String anonymousId = "";
        try {
            anonymousId = (String) PrefsStore.get(KEY_ANONYMOUS_ID, "");
            // The pattern needs at least one character, so an empty or missing stored value also
            // triggers a new id. If PrefsStore was never initialised the lookup throws, the error
            // is logged and an empty string is returned.
            if (!anonymousId.matches("^[0-9a-zA-Z]+$")) {
                anonymousId = createTimeStampedId();
                PrefsStore.put(KEY_ANONYMOUS_ID, anonymousId);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getAnonymousId:", e);
        }

        return anonymousId;
    }

    private static final String KEY_ANONYMOUS_ID = "anonymousID";

    private static final String TAG = "DeviceUtils";

    /**
     * Filled by getPackageInfo; volatile so the unlocked first check sees a fully published
     * object.
     */
    private static volatile PackageInfo packageInfoCache = null;
}
