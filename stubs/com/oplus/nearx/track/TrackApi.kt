// Stands in for the entry of the track (analytics) SDK (com.oplus.nearx.track, not served), with the
// members its callers use. An event is built with the custom head and sent at once through the
// SDK's upload sender (OkHttpClientNetworkControl) to <upload host>track/upload. The vendor's
// analytics and cloud-config servers are not rebuilt: the upload host is the stand-in remote
// config's (the shop.server.url setting), and with none set an event goes nowhere.
package com.oplus.nearx.track

import android.app.Application
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Keeps one tracker per app id in a concurrent map; getInstance creates it on the first request
 * for that id and only then adds the id to ContextManager's list. init stores the Config and
 * starts the remote config, and only init, never getInstance, can make a tracker the app instance.
 * The Map overload of track copies each entry into JSON, naming it by the key's text, then takes
 * the JSONObject path.
 */
class TrackApi private constructor(val appId: Long) {
    private val remoteConfig = RemoteConfigManager(appId)
    private val uploadManager by lazy { TrackUploadManager(appId) }
    private var config: Config? = null
    private var clientId: String = ""
    var customHead: JSONObject? = null
    var exceptionProcess: ModuleConfig? = null

    fun init(config: Config) {
        this.config = config
        remoteConfig.init()
        if (appInstance == null) appInstance = this
    }

    fun setCustomClientId(clientId: String) {
        this.clientId = clientId
    }

    fun track(eventGroup: String, eventId: String, properties: Map<*, *>?) {
        val json = JSONObject()
        properties?.forEach { (key, value) -> json.put(key.toString(), value) }
        track(eventGroup, eventId, json)
    }

    /** Sends the event; dropped before init and while no upload host is known. */
    fun track(eventGroup: String, eventId: String, properties: JSONObject) {
        val config = config ?: return
        val host = remoteConfig.getBziUploadHost()
        if (host.isEmpty()) return
        val event = JSONObject()
            .put("eventGroup", eventGroup).put("eventId", eventId).put("eventTime", System.currentTimeMillis())
            .put("clientId", clientId).put("channel", config.channel.orEmpty())
            .put("head", customHead ?: JSONObject()).put("properties", properties)
        val request = TrackRequest.Builder()
            .setRequestMethod("POST")
            .addParams(mapOf("appId" to appId.toString()))
            .addHeader("Content-Type", "application/json")
            .addHeader("appKey", config.appKey)
            .setBody(event.toString().toByteArray())
            .build(host + "track/upload")
        val response = NetworkManager.buildUploadNetwork(appId, request).sendRequest()
        logger.d("TrackApi", "upload $eventGroup/$eventId -> ${response.code}")
    }

    internal fun getRemoteConfigManager(): IRemoteConfig = remoteConfig

    fun getTrackUploadManager(): Any = uploadManager

    class StaticConfig(val region: String, val enableLog: Boolean, val trackInCurrentProcess: Boolean) {
        class Builder(private val region: String) {
            private var enableLog = false
            private var trackInCurrentProcess = false
            fun enableLog(enable: Boolean) = apply { enableLog = enable }
            fun enableTrackInCurrentProcess(enable: Boolean) = apply { trackInCurrentProcess = enable }
            fun build() = StaticConfig(region, enableLog, trackInCurrentProcess)
        }
    }

    class Config(val appKey: String, val appSecret: String, val channel: String?) {
        class Builder(private val appKey: String, private val appSecret: String) {
            private var channel: String? = null
            fun setChannel(channel: String?) = apply { this.channel = channel }
            fun build() = Config(appKey, appSecret, channel)
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<Long, TrackApi>()
        @Volatile
        private var appInstance: TrackApi? = null

        @JvmStatic
        fun staticInit(application: Application, config: StaticConfig) {
            GlobalConfigHelper.context = application
            GlobalConfigHelper.enableLog = config.enableLog
        }

        @JvmStatic
        fun staticInitIfUninitialized(application: Application, config: StaticConfig) {
            if (GlobalConfigHelper.context == null) staticInit(application, config)
        }

        @JvmStatic
        fun getInstance(appId: Long): TrackApi = instances.getOrPut(appId) {
            ContextManager.trackAppIdList.add(appId)
            TrackApi(appId)
        }

        /** The tracker of the app itself: the first one initialised. */
        @get:JvmName("instanceForAppOrNull")
        val instanceForApp: TrackApi?
            get() = appInstance

        @JvmStatic
        fun getInstanceForApp(): TrackApi? = appInstance
    }
}
