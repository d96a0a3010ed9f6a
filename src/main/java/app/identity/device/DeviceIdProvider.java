package app.identity.device;

import android.app.OplusNotificationManager;
import android.os.Build;

import com.android.id.impl.IdProviderImpl;

/**
 * Singleton reached through InstanceHolder. After construction, at most one of idProvider and
 * notificationManager is non-null, and both can be null.
 */
public final class DeviceIdProvider {
    public IdProviderImpl idProvider = null;
    public OplusNotificationManager notificationManager = null;

    public DeviceIdProvider() {
        // API levels 31 and 32 skip the id provider and use only the notification manager
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
            initNotificationManager();
            return;
        }
        // If constructing IdProviderImpl throws, even an Error, idProvider stays null and the
        // notification manager is tried instead.
        try {
            this.idProvider = new IdProviderImpl();
        } catch (Error | Exception e) {
            initNotificationManager();
        }
    }

    /**
     * Any failure is swallowed and leaves notificationManager null.
     */
    public final void initNotificationManager() {
        try {
            this.notificationManager = new OplusNotificationManager();
        } catch (Error | Exception e) {
        }
    }

    /**
     * The instance is built on first access to INSTANCE, and JVM class initialization makes that
     * thread-safe.
     */
    public static final class InstanceHolder {
        public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    }
}
