// Stands in for the track SDK's app-info helper (not served).
package com.oplus.nearx.track.internal.utils;

import android.content.Context;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

public final class PhoneMsgUtil {
    /** The app's version code, 0 when unknown. */
    public static int getVersionCode() {
        Context context = GlobalConfigHelper.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
