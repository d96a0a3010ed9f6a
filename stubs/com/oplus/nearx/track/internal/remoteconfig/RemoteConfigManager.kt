// Stands in for the track SDK's remote configuration of one app id (not served). The values come
// from the vendor's cloud-config server, which is not rebuilt: these are fixed defaults, with
// uploads going to the address that the shop.server.url setting names (none when it is unset).
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

internal class RemoteConfigManager(val appId: Long) : IRemoteConfig {
    private val productVersions = mutableMapOf<String, Int>()
    private var ruleCallback: RemoteEventRuleCallback? = null
    private var initialized = false

    override fun getTechUploadHost(): String = getBziUploadHost()
    /**
     * The property is read on every call, so setting it later changes the host. When it is unset,
     * both hosts are empty and enableUploadTrack is false.
     */
    override fun getBziUploadHost(): String = System.getProperty("shop.server.url").orEmpty()
    override fun getBalanceIntervalTime(): Long = 60_000L
    override fun getHashUploadIntervalCount(): Int = 1
    override fun getHashUploadIntervalTime(): Long = 0L
    override fun getBalanceSwitch(): Boolean = false
    override fun getBalanceHeadSwitch(): Long = 0L
    override fun getUploadIntervalTime(): Long = 0L
    override fun getUploadIntervalCount(): Int = 1
    override fun isEnableHLog(): Boolean = false
    override fun getDisableNetConnectedFlush(): Boolean = false
    override fun getEnableFlush(): Boolean = true
    override fun getBalanceFlushIntervalTime(): Long = 0L
    override fun getEventRuleConfig(): Map<String, EventRuleEntity> = emptyMap()
    override fun getBlackEventRuleConfig(): Map<String, EventBlackEntity> = emptyMap()
    /**
     * The same fixed flags are returned for every event, whatever group or id is passed.
     */
    override fun getBitMapConfig(eventGroup: String, eventId: String) = BitMapConfig(true, false, true, false)
    override fun getBitMapConfigFormSp(eventGroup: String, eventId: String) = getBitMapConfig(eventGroup, eventId)
    /**
     * isTest is ignored. The flag only makes the two init-state getters report true.
     */
    override fun init(isTest: Boolean) {
        initialized = true
    }
    override fun getDccConfigInitState(): Boolean = initialized
    override fun getAppEventRuleConfigInitState(): Boolean = initialized
    override fun setRemoteEventRuleCallback(callback: RemoteEventRuleCallback) {
        ruleCallback = callback
    }
    override fun getProductVersion(): List<Pair<String, Int>> = synchronized(productVersions) { productVersions.toList() }
    override fun getAppProductVersion(): Pair<String, Int>? = getProductVersion().firstOrNull()
    override fun notifyUpdate(productId: String, version: Int) {
        synchronized(productVersions) { productVersions[productId] = version }
    }
    /**
     * Only the rule callback is dropped; the product versions recorded by notifyUpdate are kept.
     */
    override fun release() {
        ruleCallback = null
    }
    /**
     * Fetches nothing, so the getters above keep their fixed values.
     */
    override fun checkUpdate() {}
    override fun enableUploadTrack(): Boolean = getBziUploadHost().isNotEmpty()
    override fun reInitGlobalDomainControl() {}
}
