package app.identity.openid;

import android.os.Build;

public interface ApiLevels {
    /**
     * Always 32, the higher of the two levels DeviceIdProvider special-cases.
     */
    public static final int MAX_API_LEVEL = Math.max(Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2);
}
