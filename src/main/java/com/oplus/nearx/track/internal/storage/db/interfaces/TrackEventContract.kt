/*
 * Defines the ContentResolver.call vocabulary for the event provider at the host package name plus
 * .Track.TrackEventProvider. TrackEvent covers inserting, removing, querying, counting and
 * flushing events and updating their cache status, TrackBean covers flushing with a TrackBean, and
 * the outer companion holds the app id key and the URI.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 *TrackEventProvider契约类
 */
class TrackEventContract {
    class TrackEvent {

        companion object {

            //事件ID
            const val EXTRA_PARAM_KEY_ID = "_id"

            //数据类型
            const val EXTRA_PARAM_KEY_DATA_TYPE = "dataType"

            //最大的数量
            const val EXTRA_PARAM_KEY_LIMIT = "limit"

            //上传类型
            const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"

            //事件缓存状态
            const val EXTRA_PARAM_KEY_EVENT_CACHE_STATUS = "eventCacheStatus"

            //上传数量
            const val EXTRA_PARAM_KEY_UPLOAD_NUM = "num"

            //方法，插入事件
            const val METHOD_INSERT_EVENT = "insertEvent"

            //方法,删除一批事件
            const val METHOD_REMOVE_EVENT = "removeEvent"

            /**
             * Key for the ids of the events that removeEvent deletes in one call.
             */
            const val EXTRA_PARAM_KEY_ID_LIST = "idList"

            //方法,更新事件缓存状态
            const val METHOD_UPDATE_EVENT_CACHE_STATUS = "updateEventCacheStatus"

            //方法，查询事件
            const val METHOD_QUERY_EVENT = "queryEvent"

            //事件列表
            const val EXTRA_PARAM_KEY_EVENT_LIST = "eventList"

            //方法，查询事件条数
            const val METHOD_QUERY_EVENT_COUNT = "queryEventCount"

            //返回值，事件数量
            const val RESULT_PARAM_KEY_RESULT_COUNT = "count"

            /**
             * Spelled isRealTime here, while BalanceEventContract uses isRealtime; Bundle keys are
             * case-sensitive, so the two cannot be swapped.
             */
            const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealTime"

            //开始索引
            const val EXTRA_PARAM_KEY_START_INDEX = "startIndex"

            //方法，flush
            const val METHOD_FLUSH = "flush"

            //方法，flush检查
            const val METHOD_FLUSH_CHECK = "flushCheck"

            //返回值，查询数据
            const val RESULT_PARAM_KEY_QUERY_DATA = "queryData"


            //查询参数,网络类型
            const val EXTRA_PARAM_KEY_EVENT_NET_TYPE = "eventNetType"
        }
    }

    class TrackBean {
        companion object {
            //方法，使用TrackBean进行flush
            const val METHOD_FLUSH_WITH_TRACK_BEAN = "flushWithTrackBean"

            //TrackBean数据
            const val EXTRA_PARAM_KEY_TRACK_BEAN = "trackBean"
        }
    }


    companion object {

        //appId
        const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"

        /**
         * Read at companion initialization, so GlobalConfigHelper.context must be set before
         * AUTHORITY_URI is first used.
         */
        private val PACKAGE_NAME = GlobalConfigHelper.context.packageName

        private val AUTHORITY =
            PACKAGE_NAME + ".Track.TrackEventProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://" + AUTHORITY)

    }

}
