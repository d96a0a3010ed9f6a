/*
 * Plain int codes for an event's cache state, passed instead of an enum.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

object EventCacheStatus {
    const val EVENT_CACHE_STATUS_ABANDON = -1  //丢弃
    const val EVENT_CACHE_STATUS_NOT_VERIFY = 0  //等待校验
    const val EVENT_CACHE_STATUS_UPLOAD = 1 //等待上传

}
