/*
 * Handles download broadcasts that carry ACTION_MARKET. For type "2000" it compares the
 * broadcast's package with a record that saveReportData stored earlier in preferences under
 * key_app_download. On status 0 it fires the saved tracking URLs, and on status 9 it tries the
 * saved deep link. For any status that is present, it reports the status and progress through
 * ReportManager. A record must be saved before the broadcast arrives for the tracking or deep-link
 * steps to run.
 */
package com.fendador.browse.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.DeviceInfoUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.down.TrackUtils
import org.json.JSONArray
import org.json.JSONObject

class PostbackReceiver : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        // Broadcasts with any other action are ignored.
        if (ACTION_MARKET == intent.getAction()) {
            updateFromMarket(context, intent)
        }
    }

    private fun updateFromMarket(context: Context, intent: Intent) {
        try {
            // A missing type or pkgName throws on !!. The exception is caught below, so the
            // broadcast is dropped without a report.
            val type: String = intent.getStringExtra("type")!!
            // 下载的包名
            val pkgName: String = intent.getStringExtra("pkgName")!!
            // Only "2000" does any work. The other listed codes, and any unlisted code, fall into
            // empty branches.
            when (type) {
                "1000" -> {}

                "2000" -> {
                    // 状态 0 时上报追踪链接，状态 9 时打开 deep link
                    val downloadStatus: Int =
                        intent.getIntExtra("downloadStatus", -9999)
                    val downloadProgress: Int = intent.getIntExtra(
                        "downloadProgress", -1
                    )
                    // -9999 is the default used when downloadStatus is absent, and then nothing is
                    // reported. A missing progress instead defaults to -1 and is still reported.
                    if (downloadStatus != -9999) {
                        var openDeepLinkResult = ""
                        val report = getReportData(context)
                        // With no saved record, or with a different package, no tracking or deep
                        // link happens. The install report below still runs with the bare status.
                        if (report != null && pkgName == report.packageName) {
                            when (downloadStatus) {
                                0 -> {
                                    // Status 0 for the package com.fendador.apps skips tracking.
                                    if ("com.fendador.apps" != pkgName) {
                                        val urls = report.urls
                                        if (urls != null) {
                                            TrackUtils.track(urls)
                                        }
                                    }
                                }

                                // "0" means openDeepLink returned true and "1" means it returned
                                // false.
                                9 -> {
                                    openDeepLinkResult = if (DeviceInfoUtils.openDeepLink(
                                            context, report.dp, report.packageName
                                        )
                                    ) "0" else "1"
                                }
                            }
                        }
                        // The result is appended to the status. For example, status 9 with a
                        // successful open gives "90" and a failed one gives "91", while status 0
                        // gives just "0". Progress 100 is sent as "100".
                        ReportManager.reportAppInstall(
                            pkgName,
                            if (openDeepLinkResult.isEmpty()) downloadStatus.toString() else downloadStatus.toString() + openDeepLinkResult,
                            downloadProgress.toString()
                        )
                    }
                }

                "3000", "3001", "4000", "4001" -> {}
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the saved record from JSON. It returns null when the stored string is empty, when
     * packageName is empty, or when the urls array is empty. A missing urls key makes getJSONArray
     * throw, which is caught and also yields null.
     */
    private fun getReportData(context: Context?): Entity? {
        try {
            val json = PreferencesUtil.getString("key_app_download", "")
            if (TextUtils.isEmpty(json)) return null
            val jo = JSONObject(json)
            val packageName = jo.getString("packageName")
            if (TextUtils.isEmpty(packageName)) return null
            val urls: MutableList<String>
            val ja = jo.getJSONArray("urls")
            if (ja.length() == 0) return null
            urls = ArrayList()
            for (i in 0..<ja.length()) {
                urls.add(ja.getString(i))
            }
            val report = Entity()
            report.packageName = packageName
            // isNull is true both for an absent key and for a JSON null, so either case leaves dp
            // null.
            report.dp = if (jo.isNull("dp")) null else jo.getString("dp")
            report.urls = urls
            return report
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Holds one saved download record: the package to match, an optional deep link and the
     * tracking URLs.
     */
    class Entity {
        var packageName: String? = null
        var dp: String? = null
        var urls: List<String>? = null
    }

    companion object {
        private const val TAG = "PostbackReceiver"

        const val ACTION_MARKET = "com.oplus.market.download.action"

        /**
         * Only one record is kept, and each call overwrites the previous one. An empty packageName
         * or a null or empty urls list stores an empty string, which makes getReportData return
         * null.
         */
        fun saveReportData(context: Context?, packageName: String?, dp: String?, urls: List<String>?) {
            try {
                if (TextUtils.isEmpty(packageName) || urls == null || urls.isEmpty()) {
                    PreferencesUtil.putString("key_app_download", "")
                    return
                }
                val jo = JSONObject()
                val ja = JSONArray()
                for (item in urls) {
                    ja.put(item)
                }
                jo.put("packageName", packageName)
                // Putting a null dp removes the key from the JSON, which getReportData reads back
                // as a null dp.
                jo.put("dp", dp)
                jo.put("urls", ja)
                val json = jo.toString()
                PreferencesUtil.putString("key_app_download", json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
