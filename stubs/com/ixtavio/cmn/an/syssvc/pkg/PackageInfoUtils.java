// Stands in for the vendor base library's package-info helper (com.ixtavio.cmn.an.syssvc.pkg, not
// served; part of the first commit calls it under the shrunk name pkg.a): reads the package
// manager, which it keeps once found.
package com.ixtavio.cmn.an.syssvc.pkg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageInfoUtils {
    public static volatile PackageManager packageManager;

    /** The package manager, or null for a null context or when the lookup fails. */
    public static PackageManager getPackageManager(Context context) {
        if (packageManager == null && context != null) {
            try {
                packageManager = context.getApplicationContext().getPackageManager();
            } catch (Exception ignored) {
            }
        }
        return packageManager;
    }

    /** The version name of the package, or "" when it is not installed or has none. */
    public static String getVersionName(Context context, String packageName) {
        PackageManager manager = getPackageManager(context);
        if (manager == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            String name = manager.getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
