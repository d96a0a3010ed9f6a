// Stands in for the track SDK's event-field writer (not served): puts an object's @ElementName
// fields into the event's JSON, as ModuleEvent reads them.
package com.oplus.nearx.track.internal.utils;

import com.oplus.nearx.track.internal.ModuleEvent;
import com.oplus.nearx.visulization_assist.KvProperties;

import org.json.JSONObject;

import java.util.Iterator;

public final class TrackParseUtil {
    public static void convertToJsonByTrackField(KvProperties source, JSONObject target) {
        try {
            JSONObject fields = ModuleEvent.toJsonObject(source);
            if (fields == null) {
                return;
            }
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                target.put(key, fields.get(key));
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().w("TrackParseUtil", e.toString());
        }
    }
}
