/*
 * Declares the remote configuration contract the tracker reads: upload hosts, balance, upload and
 * flush intervals, event rule and blacklist maps, bitmap configs and product versions.
 * CloudCtrlUpdateInterceptor calls getProductVersion to build its version request header, and
 * calls notifyUpdate when the response header lists a compass_ product.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.model.BitMapConfig
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper

internal interface IRemoteConfig {

    /**
     * return host entity
     */
    fun getTechUploadHost(): String

    fun getBziUploadHost(): String

    fun getBalanceIntervalTime(): Long

    /**
     * hash send block count
     */
    fun getHashUploadIntervalCount(): Int

    /**
     * hash send time
     */
    fun getHashUploadIntervalTime(): Long


    fun getBalanceSwitch(): Boolean

    fun getBalanceHeadSwitch(): Long

    fun getUploadIntervalTime(): Long

    fun getUploadIntervalCount(): Int

    fun isEnableHLog(): Boolean

    fun getDisableNetConnectedFlush(): Boolean
    fun getEnableFlush(): Boolean
    fun getBalanceFlushIntervalTime(): Long

    fun getEventRuleConfig(): Map<String, EventRuleEntity>

    fun getBlackEventRuleConfig(): Map<String, EventBlackEntity>

    fun getBitMapConfig(eventGroup: String, eventId: String): BitMapConfig

    fun getBitMapConfigFormSp(eventGroup: String, eventId: String): BitMapConfig

    /**
     * 初始化相关配置
     */
    fun init(isTest: Boolean = SharePreferenceHelper.getTrackSp().getBoolean("enableScanTestDeviceMode", false)
            || GlobalConfigHelper.enableLocalTestDeviceMode)

    /**
     * These init-state flags are separate from init. Init's default isTest is true when the
     * SharedPreferences flag enableScanTestDeviceMode is set or
     * GlobalConfigHelper.enableLocalTestDeviceMode is on, and that default is evaluated anew on
     * each call that omits it.
     */
    fun getDccConfigInitState(): Boolean

    fun getAppEventRuleConfigInitState(): Boolean

    fun setRemoteEventRuleCallback(callback: RemoteEventRuleCallback)

    /**
     * The interceptor joins these pairs as id:version into one comma-separated header, so if two
     * pairs share an ID, the later one overwrites the earlier.
     */
    fun getProductVersion(): List<Pair<String, Int>>

    /**
     * This return type is nullable, unlike getProductVersion, so callers must handle the case
     * where no app product is present.
     */
    fun getAppProductVersion(): Pair<String, Int>?

    fun notifyUpdate(productId: String, version: Int)

    /**
     * 释放DCC相关资源
     */
    fun release()

    fun checkUpdate()

    fun enableUploadTrack(): Boolean
    fun reInitGlobalDomainControl()
}
