// Stands in for the track SDK's remote event rule and event blacklist entries (not served).
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

data class EventRuleEntity(val eventKey: String = "", val uploadType: Int = 0)

data class EventBlackEntity(val eventKey: String = "")
