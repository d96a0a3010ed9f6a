package com.oplus.stdid.sdk;

import android.content.Context;

import java.util.List;

import app.identity.openid.Durations;
import app.identity.openid.TimedValue;

public final class OuidProvider extends IdProvider {
    public OuidProvider() {
        super(1);
    }

    @Override
    public final void fetch(Context context, List<String> keySet, boolean force) {
        // Both keys get fixed defaults, "" and "FALSE", rather than a lookup.
        putDefaultValue("OUID", "", keySet);
        putDefaultValue("OUID_STATUS", "FALSE", keySet);
        // hand the remaining keys on to the next provider
        ChainedIdProvider.Holder.instance.fetch(context, keySet, force);
    }

    /** Stores a default value with its expiry time for a requested key and marks the key as handled. */
    public final void putDefaultValue(String key, String defaultValue, List keySet) {
        if (keySet.contains(key)) {
            // Expiry is the current time plus the duration for that key.
            this.values.put(key, new TimedValue(defaultValue, System.currentTimeMillis() + Durations.durationOf(key)));
            // Removing a handled key keeps the next provider from answering it again.
            keySet.remove(key);
        }
    }

    public static final class Holder {
        public static final OuidProvider instance = new OuidProvider();
    }
}
