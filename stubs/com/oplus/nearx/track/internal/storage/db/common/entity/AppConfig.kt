// Stands in for the track SDK's shared settings of one app id and its list of app ids (not
// served), with their JSON forms.
package com.oplus.nearx.track.internal.storage.db.common.entity

import org.json.JSONArray
import org.json.JSONObject

data class AppConfig(val appId: Long, val channel: String = "", val customHead: String = "") {
    companion object {
        fun fromJson(json: String): AppConfig = JSONObject(json).let {
            AppConfig(it.getLong("appId"), it.optString("channel"), it.optString("customHead"))
        }

        fun toJson(config: AppConfig): JSONObject = JSONObject()
            .put("appId", config.appId).put("channel", config.channel).put("customHead", config.customHead)
    }
}

data class AppIds(val appIds: List<Long>) {
    companion object {
        fun toJson(ids: AppIds): JSONObject = JSONObject().put("appIds", JSONArray(ids.appIds))
    }
}
