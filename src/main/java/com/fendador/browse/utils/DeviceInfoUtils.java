package com.fendador.browse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import kotlin.Pair;

public final class DeviceInfoUtils {

    /**
     * Returns true only when a matching activity resolves and startActivity returns without
     * throwing. A null context, an empty URL or any exception gives false.
     */
    public static final boolean openDeepLink(Context context, String deepLinkUrl, String packageName) {
        boolean opened = false;
        if (context != null && !TextUtils.isEmpty(deepLinkUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector leaves only the URI, the browsable
                // category and the optional package to pick the target.
                intent.setComponent(null);
                intent.setSelector(null);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                // NEW_TASK lets a context that is not an Activity, such as the application
                // context, start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                boolean resolvable;
                if (context != null) {
                    try {
                        // Resolving first with MATCH_DEFAULT_ONLY means startActivity is called
                        // only when a handler in the default category exists.
                        resolvable = com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils.getPackageManager(context).resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                    } catch (Exception e) {
                        resolvable = false;
                    }
                } else {
                    resolvable = false;
                }
                if (resolvable) {
                    context.startActivity(intent);
                    opened = true;
                }
            } catch (Exception ignored) {
            }
        }
        return opened;
    }

    /**
     * Cache for getBrand; once it holds a non-empty value, later calls return it without reading
     * any source.
     */
    private static String sBrand = "";

    /**
     * The brand is kept in a static field. Sources are tried in order: the cached value, the
     * LAST_BRAND preference, the device info helper, then a fixed fallback. Each later source is
     * used only while the current value is empty.
     */
    public static String getBrand(Context context) {
        if (!TextUtils.isEmpty(sBrand)) {
            return sBrand;
        }
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.ixtavio.cmn.biz.ext.prefs", Context.MODE_PRIVATE);
            // The preference value replaces the cache even when it is empty; the checks below then
            // fill an empty value.
            sBrand = sharedPreferences != null ? sharedPreferences.getString("LAST_BRAND", "") : "";
        }
        if (TextUtils.isEmpty(sBrand)) {
            sBrand = com.ixtavio.cmn.an.dvcinfo.DeviceInfo.brand();
            if (TextUtils.isEmpty(sBrand)) {
                sBrand = com.ixtavio.cmn.biz.ext.ExtConstants.thirdConstant;
            }
        }
        return sBrand;
    }

    public static Pair<String, String> getNetworkInfo(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    String subtypeName = activeNetworkInfo.getSubtypeName();
                    int subtype = activeNetworkInfo.getSubtype();
                    String networkType;
                    // NR is tested before the switch and gives "5g"; the 3G codes listed below
                    // keep the preset "3g".
                    if (subtype != TelephonyManager.NETWORK_TYPE_NR) {
                        networkType = "3g";
                        switch (subtype) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "2g";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = "4g";
                                break;
                            default:
                                // Codes not listed keep "3g" only when the subtype name is
                                // TD-SCDMA, WCDMA or CDMA2000, compared case-insensitively. A null
                                // name throws here and is caught below.
                                if (!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("WCDMA")
                                        && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                                    networkType = "unknow";
                                }
                                break;
                        }
                    } else {
                        networkType = "5g";
                    }
                    return new Pair<>(networkType, getLocalIp());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // getIpAddress packs the address low byte first, so each shift extracts one octet,
                // and & 0xff keeps each octet in 0–255 even when the int is negative. For example,
                // 0x0101A8C0 gives 192.168.1.1.
                int ipAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
                String address = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                        + (ipAddress >> 24 & 0xff);
                return new Pair<>("wifi", address);
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return new Pair<>("unknow", getLocalIp());
            }
        }
        return new Pair<>("unknow", "0.0.0.0");
    }

    /**
     * Maps the code from ConnectivityUtils.getNetworkType: -2 gives "mobile", -1 gives "wifi", NR
     * gives "5g", and the listed 2G, 3G and 4G subtypes give their generation. Any other code, a
     * null context or an exception gives "none", which the return turns into "UNKNOWN".
     */
    public static String getNetworkTypeName(Context context) {
        String networkTypeName;
        if (context != null) {
            try {
                int networkType = com.ixtavio.cmn.an.syssvc.conn.ConnectivityUtils.getNetworkType(context);
                if (networkType == -2) {
                    networkTypeName = "mobile";
                } else if (networkType == -1) {
                    networkTypeName = "wifi";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
                    networkTypeName = "5g";
                } else {
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkTypeName = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkTypeName = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkTypeName = "4g";
                            break;
                        default:
                            networkTypeName = "none";
                            break;
                    }
                }
            } catch (Exception e) {
                networkTypeName = "none";
            }
        } else {
            networkTypeName = "none";
        }
        return TextUtils.isEmpty(networkTypeName) || networkTypeName.contentEquals("none") ? "UNKNOWN" : networkTypeName;
    }

    /**
     * Loads IdLoader's ouid from preferences when it is empty, and starts IdLoader while none started.
     * Null context, exceptions or a null value give "".
     */
    public static String getOuid(Context context) {
        String fallback = "";
        String ouid;
        if (context != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                // The preference is read only while the cached ouid is empty, so a non-empty value
                // is never overwritten here.
                if (applicationContext != null && TextUtils.isEmpty(com.ixtavio.cmn.third.id.IdLoader.ouid)) {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.ixtavio.cmn.third.id.prefs", Context.MODE_PRIVATE);
                    com.ixtavio.cmn.third.id.IdLoader.ouid = sharedPreferences != null ? sharedPreferences.getString("ouid", "") : "";
                }
                if (!com.ixtavio.cmn.third.id.IdLoader.started) {
                    com.ixtavio.cmn.third.id.IdLoader.loadIds(applicationContext);
                }
                ouid = com.ixtavio.cmn.third.id.IdLoader.ouid;
            } catch (Exception e) {
                ouid = "";
            }
        } else {
            ouid = "";
        }
        return ouid != null ? ouid : fallback;
    }

    /**
     * activity must be an Activity, because Field.get throws an uncaught IllegalArgumentException
     * for other types. A null activity, a missing field or an access failure returns "".
     */
    public static String getReferrer(Object activity) {
        if (activity == null) {
            return "";
        }
        try {
            // The field is looked up on Activity itself, so it is found for any subclass instance;
            // setAccessible lets it be read whatever its access modifier.
            Field declaredField = Activity.class.getDeclaredField("mReferrer");
            declaredField.setAccessible(true);
            return (String) declaredField.get(activity);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }
}
