// Stands in for the track SDK's crash tracker of one module (com.oplus.nearx.track, not served):
// the module event that the crash reporter reads.
package com.oplus.nearx.track;

import android.content.Context;

import com.oplus.nearx.track.internal.ModuleEvent;

public final class ExceptionTracker {
    public final Context context;
    public final long moduleId;
    public ModuleEvent event;

    public ExceptionTracker(Context context, long moduleId) {
        this.context = context;
        this.moduleId = moduleId;
    }

    public ModuleEvent getModuleEvent() {
        return event;
    }

    public void setModuleEvent(ModuleEvent event) {
        this.event = event;
    }
}
