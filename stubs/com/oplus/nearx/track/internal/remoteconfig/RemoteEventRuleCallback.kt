// Stands in for the track SDK's listener of remote event rules (not served).
package com.oplus.nearx.track.internal.remoteconfig

interface RemoteEventRuleCallback {
    fun onEventRuleChanged(rules: Map<String, String>)
}
