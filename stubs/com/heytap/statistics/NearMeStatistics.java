// Stands in for the heytap statistics SDK (not served). It reports to the vendor's analytics
// server, which is not rebuilt: events are taken and not sent.
package com.heytap.statistics;

import android.content.Context;

import com.heytap.statistics.event.CustomEvent;

import java.util.Map;

public final class NearMeStatistics {
    public static void initStatistics(Context context) {
    }

    public static void setOpenId(Context context, String openId, String guid, String duid) {
    }

    public static void onCommon(Context context, int appCode, String logTag, String eventId, Map<String, String> properties) {
    }

    public static void onBaseEvent(Context context, int appCode, CustomEvent event) {
    }
}
