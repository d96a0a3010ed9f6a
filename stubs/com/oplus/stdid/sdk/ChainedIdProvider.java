// Stands in for the end of the stdid SDK's provider chain (not served): the link that asks the
// phone vendor's system id service. That service is not on this device, so the keys that reach it
// stay unanswered.
package com.oplus.stdid.sdk;

import android.content.Context;

import java.util.List;

public final class ChainedIdProvider extends IdProvider {
    public ChainedIdProvider() {
        super(2);
    }

    @Override
    public void fetch(Context context, List<String> keys, boolean force) {
    }

    public static final class Holder {
        public static final ChainedIdProvider instance = new ChainedIdProvider();
    }
}
