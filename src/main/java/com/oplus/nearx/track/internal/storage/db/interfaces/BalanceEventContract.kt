/*
 * Names the methods, argument keys and result keys used with ContentResolver.call against the
 * balance provider, whose authority is the host app's package name plus
 * .Track.BalanceEventProvider. The Balance companion holds the per-operation strings, and the
 * outer companion holds the app id key and the URI.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 *BalanceEventProvider契约类
 */
class BalanceEventContract {

    class Balance {

        companion object {

            //上传类型
            const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"

            //本次查询数量
            const val EXTRA_PARAM_KEY_BALANCE_NUM = "num"

            // 事件时间
            const val EXTRA_PARAM_KEY_EVENT_TIME = "eventTime"

            //是否实时
            const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealtime"

            //方法，插入balance创建数量
            const val METHOD_INSERT_BALANCE_CREATE_NUM = "insertBalanceCreateCount"

            //方法，插入balance上传数量
            const val METHOD_INSERT_BALANCE_UPLOAD_NUM = "insertBalanceUploadCount"

            //方法，查询balance全量数据完整性
            const val METHOD_QUERY_BALANCE_COMPLETENESS = "queryBalanceCompleteness"

            //方法，查询balance实时数据完整性
            const val METHOD_QUERY_BALANCE_REALTIME_COMPLETENESS = "queryBalanceRCompleteness"

            //方法，查询balance hash分片完整性
            const val METHOD_QUERY_BALANCE_HASH_COMPLETENESS = "queryBalanceHashCompleteness"

            //返回值，完整性数据
            const val RESULT_PARAM_KEY_QUERY_BALANCE_COMPLETENESS = "queryBalanceCompletenessData"
            //返回值实时，完整性数据
            const val RESULT_PARAM_KEY_QUERY_BALANCE_REALTIME_COMPLETENESS =
                "queryBalanceRCompletenessData"
            //返回hash 分片完整性数据
            const val RESULT_PARAM_KEY_QUERY_BALANCE_HASH_COMPLETENESS =
                "queryBalanceHashCompletenessData"
            //删除
            const val METHOD_REMOVE_BALANCE = "removeBalance"
            //清理过期的balance数据
            const val METHOD_CLEAN_OVERDUE_BALANCE = "cleanOverdueBalance"
            //balance列表
            const val EXTRA_PARAM_KEY_BALANCE_LIST = "balanceList"
        }
    }

    companion object {

        //appId
        const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"

        /**
         * Read when the companion is first initialized, so GlobalConfigHelper.context must be set
         * before AUTHORITY_URI is touched; the const appId key is inlined at use sites and does
         * not trigger this.
         */
        private val PACKAGE_NAME = GlobalConfigHelper.context.packageName

        private val AUTHORITY =
            PACKAGE_NAME + ".Track.BalanceEventProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://" + AUTHORITY)

    }

}
