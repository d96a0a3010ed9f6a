// Stands in for the open-id manager of the vendor's id SDK (app.identity.openid, not served): it
// runs id requests through the stdid provider chain and takes the values the id service client
// saves.
package app.identity.openid;

import android.content.Context;

import com.oplus.stdid.sdk.OuidProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OuidManager {
    /** Keys with a request under way. */
    public final Set<String> pendingIds = ConcurrentHashMap.newKeySet();

    public void requestIds(Context context, List<String> keys, boolean force) {
        pendingIds.addAll(keys);
        OuidProvider.Holder.instance.fetch(context, new ArrayList<>(keys), force);
        pendingIds.removeAll(keys);
    }

    public void saveId(Context context, String key, String value) {
        OuidProvider.Holder.instance.values.put(key, new TimedValue(value, System.currentTimeMillis() + Durations.durationOf(key)));
    }

    public boolean isSupported(String key) {
        return false;
    }

    public boolean isUsable(String key) {
        TimedValue value = OuidProvider.Holder.instance.values.get(key);
        return value != null && value.timestamp > System.currentTimeMillis();
    }

    public static final class InstanceHolder {
        public static final OuidManager INSTANCE = new OuidManager();
    }
}
