// Stands in for the vendor base library's device-info reader (com.ixtavio.cmn.an.dvcinfo, not
// served; the first commit calls it under shrunk names). The vendor reads its ROM's own system
// properties; here the values come from the public Build and Locale fields. The vendor's routing
// value for requests is not known, so none is sent.
package com.ixtavio.cmn.an.dvcinfo;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class DeviceInfo {
    public static String brand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String romVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String region(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static String userAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String routeData(Context context) {
        return "";
    }
}
