// Stands in for an event of the heytap statistics SDK (not served).
package com.heytap.statistics.event;

import java.util.Map;

public final class CustomEvent {
    public final String category;
    public final String eventId;
    public final Map<String, String> properties;

    public CustomEvent(String category, String eventId, Map<String, String> properties) {
        this.category = category;
        this.eventId = eventId;
        this.properties = properties;
    }
}
