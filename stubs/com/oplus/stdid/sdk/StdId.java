// Stands in for the entry of the stdid SDK (standard device ids: OUID, DUID, GUID...; not served;
// the first commit calls it under shrunk names). Ids are asked for by type bits; the answers come
// from the provider chain that starts at OuidProvider. The vendor's id service is not on this
// device, so the SDK reports itself unsupported and never uses the service.
package com.oplus.stdid.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.identity.openid.OuidManager;
import app.identity.openid.TimedValue;

public final class StdId {
    public static final int TYPE_DUID = 4;
    public static final int TYPE_OUID = 8;

    /** Set by init. */
    public static volatile boolean initialized;
    /** Whether ids come from the vendor's bound id service (which must not be called on the main thread). */
    public static volatile boolean useService;
    /** Whether that service is connected. */
    public static volatile boolean serviceConnected;
    static volatile Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        initialized = true;
    }

    /** Whether the device has the vendor's id service. */
    public static boolean isSupported() {
        return false;
    }

    /** The keys that the type bits ask for. */
    static List<String> keysOf(int types) {
        List<String> keys = new ArrayList<>();
        if ((types & TYPE_OUID) != 0) {
            keys.add("OUID");
            keys.add("OUID_STATUS");
        }
        if ((types & TYPE_DUID) != 0) {
            keys.add("DUID");
        }
        return keys;
    }

    /** The ids of the types, through the provider chain: key to value, answered keys only. */
    public static Map<String, String> getIds(int types) {
        Map<String, String> ids = new HashMap<>();
        if (appContext == null) {
            return ids;
        }
        List<String> keys = keysOf(types);
        OuidManager.InstanceHolder.INSTANCE.requestIds(appContext, new ArrayList<>(keys), false);
        for (String key : keys) {
            TimedValue value = OuidProvider.Holder.instance.values.get(key);
            if (value != null && value.timestamp > System.currentTimeMillis()) {
                ids.put(key, value.value);
            }
        }
        return ids;
    }

    /** The ids of the types from the vendor's service; without it, the same answers as getIds. */
    public static Map<String, String> requestIds(int types) {
        return getIds(types);
    }

    /** One id, or "" when it is not answered. */
    public static String getId(int types, String key) {
        String id = getIds(types).get(key);
        return id == null ? "" : id;
    }
}
