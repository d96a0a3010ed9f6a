// Stands in for the track SDK's exception-recording base (com.oplus.nearx.track, not served): one
// process-wide adapter may take every recorded exception first.
package com.oplus.nearx.track;

import com.oplus.nearx.track.internal.db.ExceptionEntity;

public abstract class BaseTracker {
    public static volatile BaseTracker sExceptionAdapter;

    public static void setExceptionAdapter(BaseTracker adapter) {
        sExceptionAdapter = adapter;
    }

    /** True when the exception was taken. */
    public abstract boolean recordException(ExceptionEntity entity);
}
