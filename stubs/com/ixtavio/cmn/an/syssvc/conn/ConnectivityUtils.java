// Stands in for the vendor base library's connectivity helper (com.ixtavio.cmn.an.syssvc.conn, not
// served; the first commit calls it under the shrunk name conn.a).
package com.ixtavio.cmn.an.syssvc.conn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtils {
    public static final int TYPE_WIFI = -1;
    public static final int TYPE_MOBILE = -2;

    public static ConnectivityManager getConnectivityManager(Context context) {
        return context == null ? null : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * TYPE_WIFI on wifi; on mobile data the TelephonyManager network subtype, or TYPE_MOBILE when it
     * is unknown; 0 with no connection.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = getConnectivityManager(context);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return info.getSubtype() != 0 ? info.getSubtype() : TYPE_MOBILE;
        }
        return 0;
    }
}
