// Stands in for the stdid SDK's id-provider link (not served; the first commit extends it under a
// shrunk name): each link answers some of the requested keys into values, with an expiry, and
// removes them from the list before handing the rest on.
package com.oplus.stdid.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.identity.openid.TimedValue;

public abstract class IdProvider {
    public final int type;
    public final Map<String, TimedValue> values = new ConcurrentHashMap<>();

    protected IdProvider(int type) {
        this.type = type;
    }

    public abstract void fetch(Context context, List<String> keys, boolean force);
}
