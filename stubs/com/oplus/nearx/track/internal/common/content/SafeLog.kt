// Stands in for the track SDK's guard of log lines that show URLs (not served): they are written
// only while the SDK's logging is on.
package com.oplus.nearx.track.internal.common.content

inline fun safeLogWithUrl(block: () -> Unit) {
    if (GlobalConfigHelper.enableLog) {
        block()
    }
}
