/*
 * Implements TrackCommonDao by sending each operation through ContentResolver.call to the provider
 * at TrackCommonContract.AUTHORITY_URI. A contract method name picks the operation, and the
 * arguments go in a Bundle under contract keys. AppConfig and AppIds travel as JSON strings. The
 * queries turn a null reply, a missing result key or any Throwable into null, and the saves log
 * failures at debug level and return normally.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle

import com.oplus.nearx.track.internal.ext.getLongArraySafely
import com.oplus.nearx.track.internal.ext.getStringSafely
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackCommonContract
import com.oplus.nearx.track.internal.utils.logger

class TrackCommonDaoProviderImpl(private val context: Context) :
    TrackCommonDao {

    /**
     * Sends appId as a long extra, reads back a JSON string and parses it with AppConfig.fromJson;
     * an exception while parsing is caught by the same handler and also gives null.
     */
    override fun queryAppConfig(appId: Long): AppConfig? {
        try {
            val bundle = context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppConfig.METHOD_QUERY,
                null,
                Bundle().apply {
                    putLong(TrackCommonContract.AppConfig.EXTRA_PARAM_KEY_APP_ID, appId)
                }
            )
            if (bundle == null) {
                return null
            }
            val appConfig = bundle.getStringSafely(TrackCommonContract.AppConfig.RESULT_PARAM_KEY_APP_CONFIG)
                ?: return null
            return AppConfig.fromJson(appConfig)
        } catch (e: Throwable) {
            logger.d(TAG, "queryAppConfig: error=$e")
            return null
        }
    }

    /**
     * Sends no extras; the reply holds a primitive long array, which toTypedArray boxes into the
     * Array<Long> the interface declares.
     */
    override fun queryAppIds(): Array<Long>? {
        try {
            val bundle = context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppIds.METHOD_QUERY,
                null,
                null
            )

            if (bundle == null) {
                return null
            }
            return bundle.getLongArraySafely(TrackCommonContract.AppIds.RESULT_PARAM_KEY_APP_IDS_ARRAY)?.toTypedArray()
        } catch (e: Throwable) {
            logger.d(TAG, "queryAppIds: error=$e")
            return null
        }
    }

    /**
     * The reply Bundle is discarded, so a caller cannot tell whether the provider stored the
     * config.
     */
    override fun saveAppConfig(appConfig: AppConfig) {
        try {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppConfig.METHOD_SAVE,
                null,
                Bundle().apply {
                    putString(
                        TrackCommonContract.AppConfig.EXTRA_PARAM_KEY_APP_CONFIG,
                        AppConfig.toJson(appConfig).toString()
                    )
                }
            )
        } catch (e: Throwable) {
            logger.d(TAG, "saveAppConfig: error=$e")
        }
    }

    /**
     * Saved as a JSON string under appIds, while queryAppIds reads a long array under a different
     * key, appIdsArray.
     */
    override fun saveAppIds(appIds: AppIds) {
        try {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppIds.METHOD_SAVE,
                null,
                Bundle().apply {
                    putString(
                        TrackCommonContract.AppIds.EXTRA_PARAM_KEY_APP_IDS,
                        AppIds.toJson(appIds).toString()
                    )
                }
            )
        } catch (e: Throwable) {
            logger.d(TAG, "saveAppIds: error=$e")
        }
    }

    /**
     * Sends the same AppConfig JSON under the same key as saveAppConfig; only the method name
     * differs, so the provider tells the two apart by method.
     */
    override fun saveCustomHead(appConfig: AppConfig) {
        try {
            context.contentResolver.call(
                TrackCommonContract.AUTHORITY_URI,
                TrackCommonContract.AppConfig.METHOD_SAVE_CUSTOM_HEAD,
                null,
                Bundle().apply {
                    putString(
                        TrackCommonContract.AppConfig.EXTRA_PARAM_KEY_APP_CONFIG,
                        AppConfig.toJson(appConfig).toString()
                    )
                }
            )
        } catch (e: Throwable) {
            logger.d(TAG, "saveCustomHead: error=$e")
        }
    }

    companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }
}
