// Stands in for the track SDK's access to the settings shared by its app ids (not served).
package com.oplus.nearx.track.internal.storage.db.common.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

interface TrackCommonDao {
    fun queryAppConfig(appId: Long): AppConfig?
    fun queryAppIds(): Array<Long>?
    fun saveAppConfig(appConfig: AppConfig)
    fun saveAppIds(appIds: AppIds)
    fun saveCustomHead(appConfig: AppConfig)
}
