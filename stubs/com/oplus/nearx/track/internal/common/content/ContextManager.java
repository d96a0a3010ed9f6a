// Stands in for the track SDK's registry of app ids in use (not served).
package com.oplus.nearx.track.internal.common.content;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContextManager {
    public static final List<Long> trackAppIdList = new CopyOnWriteArrayList<>();
}
