/*
 * Holds the authority URI, method names and Bundle keys used by TrackCommonDaoProviderImpl and the
 * provider it calls, with AppConfig and AppIds grouping the strings for each kind of data.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

class TrackCommonContract {

    companion object {

        /**
         * Initialized with the companion, so GlobalConfigHelper.context must already be set before
         * AUTHORITY_URI is first read.
         */
        private val PACKAGE_NAME = GlobalConfigHelper.context.packageName

        private val AUTHORITY =
            "$PACKAGE_NAME.Track.TrackCommonProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    }

    class AppConfig {
        companion object {
            const val METHOD_QUERY = "queryAppConfig"
            const val METHOD_SAVE = "saveAppConfig"
            const val METHOD_SAVE_CUSTOM_HEAD = "saveCustomHead"

            //app id
            const val EXTRA_PARAM_KEY_APP_ID = "appId"
            /**
             * The argument key and the result key share the literal appConfig, one used in
             * requests and the other in replies.
             */
            const val EXTRA_PARAM_KEY_APP_CONFIG = "appConfig"
            const val RESULT_PARAM_KEY_APP_CONFIG = "appConfig"
        }
    }

    class AppIds {
        companion object {
            const val METHOD_QUERY = "queryAppIds"

            const val METHOD_SAVE = "saveAppIds"

            const val EXTRA_PARAM_KEY_APP_IDS = "appIds"

            const val RESULT_PARAM_KEY_APP_IDS_ARRAY = "appIdsArray"
        }
    }
}
