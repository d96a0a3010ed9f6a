package com.fendador.browse.obus.sdk

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * What a host app hands the SDK: its tracking and navigation hooks, and the current activity.
 */
object CpsSdk {
    /**
     * Set by the host; while null the SDK's own reports still go out.
     */
    var dataTransfImpl: FragDataTransferImpl? = null

    private var activityRef: WeakReference<Activity>? = null

    /**
     * Held weakly, so a finished activity is not kept alive.
     */
    var activity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }
}
